/*
 * Hosts the final editing screen, where the cut-out image from Utils.resultingImage is shown in a
 * SandboxView over a background the user can change. The user can add emoji and text layers,
 * adjust opacity and brightness, and then save. Toolbar buttons toggle one bottom panel at a time
 * and call disableall so existing layers leave their editing state. Most taps increment the shared
 * Utils.total_click counter and call loadAds, which requests an interstitial that the ad listener
 * shows as soon as it loads. Saving snapshots the sidephotolayout frame to a PNG, registers it
 * with the media scanner and passes its Uri to ShareFaceChanger through Utils.uri.
 */
package com.c3.cutpastephotoeditor;

import android.app.Dialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

public class Final_Activity extends AppCompatActivity {
	LinearLayout  lv_brightness, lv_opacity,lv_done,	 lv_back,	lv_background_listview,lv_emoji_listview,lv_text,lv_background ,lv_emoji,lv_seekbar_brightness,	lv_seekbar_opacity,lv_home,lv_adview;
	RelativeLayout img_bg_changer, layers;
	Bitmap resultingImage;
	LinearLayout lay_background;
	ImageView bcolor;
	Context c;
	FrameLayout flv;
	private AdView mAdView;
	public static final int REQUEST_CODE_GALLERY = 1;
	/**
	 * Next view id for a new emoji or text layer; it is read and then incremented, so ids start at
	 * 0 and go up by one per layer.
	 */
	int count;
	Drawable d;
	/**
	 * Color for new text layers and for the dialog's preview text; it starts white and changes
	 * only when the color picker's OK is pressed.
	 */
	int textColor = Color.parseColor("#ffffff");
	/**
	 * Font asset file names; the text dialog's font grid is built from this array, so a grid
	 * position indexes straight back into it in AddText.
	 */
	String[] font = { "f.ttf", "d.TTF", "i.TTF",
			"a.ttf", "b.ttf", "e.TTF", "g.TTF",
			"h.TTF", "c.ttf", "j.TTF",
			"k.TTF", "n.OTF", "o.TTF",
			"l.TTF", "m.TTF", };
	SandboxView view;
	EditText editAddText;
	Intent scanIntent;
	Uri savedUri;
	private InterstitialAd mInterstitialAd;
	HorizontalListView hsv_background,hsv_emoji;

	/**
	 * Background thumbnails; entry 0 is the photo icon that opens the gallery, and every later
	 * entry is applied directly as the background.
	 */
	int[] backgroundimg = new int[] { R.drawable.ic_photo, R.drawable.back1,
			R.drawable.back2, R.drawable.back3, R.drawable.back4,
			R.drawable.back5, R.drawable.back6, R.drawable.back7,
			R.drawable.back8, R.drawable.back9 };
	SeekBar opacity,brightness;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.final_activity);
		c=this;

		img_bg_changer = (RelativeLayout) findViewById(R.id.img_bg_changer);
		lay_background = (LinearLayout) findViewById(R.id.lay_background);
		flv = (FrameLayout) findViewById(R.id.sidephotolayout);

		lv_background = (LinearLayout) findViewById(R.id.lv_background);
		lv_brightness=(LinearLayout)findViewById(R.id.lv_brightness);
		lv_opacity=(LinearLayout)findViewById(R.id.lv_opacity);
		lv_text = (LinearLayout) findViewById(R.id.lv_text);
        lv_emoji=(LinearLayout)findViewById(R.id.lvemoji);
		lv_done= (LinearLayout) findViewById(R.id.lvdone);
		layers = (RelativeLayout) findViewById(R.id.photosortr123);

		lv_background_listview=(LinearLayout)findViewById(R.id.lv_background_listview);
		lv_emoji_listview=(LinearLayout)findViewById(R.id.lv_emoji_listview);
		lv_seekbar_brightness=(LinearLayout)findViewById(R.id.lv_seekbar_brightness);
		lv_seekbar_opacity=(LinearLayout)findViewById(R.id.lv_seekbar_opacity);
		lv_home = (LinearLayout) findViewById(R.id.lvhome);
		lv_back = (LinearLayout) findViewById(R.id.lv_back);
		hsv_background=(HorizontalListView)findViewById(R.id.hlvbackground);
		hsv_emoji=(HorizontalListView)findViewById(R.id.hlvemoji);

		opacity	=	(SeekBar)findViewById(R.id.skb_opacity);
		brightness=(SeekBar)findViewById(R.id.skb_brighness);
		// This is set before the listener is attached, so the bar starts full without a callback
		// changing img_bg_changer's alpha.
		opacity.setProgress(opacity.getMax());
		opacity.setOnSeekBarChangeListener(OpacityChangeListener);
		brightness.setOnSeekBarChangeListener(BrightnessChangeListener);

		lv_adview=(LinearLayout)findViewById(R.id.lv_adview);
		// The banner is requested, and its container shown, only when a connected network exists;
		// the interstitial below is set up either way.
		if(isNetworkAvailable())
		{
			lv_adview.setVisibility(View.VISIBLE);
			//For Ad
			mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.build();
			mAdView.loadAd(adRequest);
		}
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_id));
		// Every successful interstitial load is shown at once, so loadAds alone decides when an ad
		// appears.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
            	Log.e("","Ad Load");
        		displayInterstitial();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
            	Log.e("","Ad fail");
        	}
		});
		// Without a cut-out image the sandbox is never created and view stays null; the brightness
		// and opacity panels open only while Utils.resultingImage is non-null.
		if (Utils.resultingImage != null) {
			view = new SandboxView(this, Utils.resultingImage);
			img_bg_changer.removeAllViews();
			img_bg_changer.addView(view);
		} else {
			Toast.makeText(this, "Image not Loaded", Toast.LENGTH_LONG).show();
		}

		lv_background.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				disableall();
				Utils.total_click++;
				loadAds();
				// Toggle: opening the background strip closes the other three panels, and a second
				// tap only hides this strip.
				if(lv_background_listview.getVisibility()==View.GONE)
				{
					lv_background_listview.setVisibility(View.VISIBLE);
					lv_emoji_listview.setVisibility(View.GONE);
					lv_seekbar_brightness.setVisibility(View.GONE);
					lv_seekbar_opacity.setVisibility(View.GONE);

					// The adapter and listener are rebuilt each time the strip opens, and a tap
					// position indexes the same backgroundimg array given to the adapter.
					hsv_background.setAdapter(new ImageAdapter3(c,backgroundimg));
					hsv_background.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Utils.total_click++;
							loadAds();
							// First entry opens the gallery, the rest are built-in backgrounds
							if (position == 0) {
								Intent photoPickerIntent = new Intent(
										Intent.ACTION_PICK);
								photoPickerIntent.setType("image/*");
								startActivityForResult(photoPickerIntent,
										REQUEST_CODE_GALLERY);
							} else {
								lay_background
										.setBackgroundResource(backgroundimg[position]);
							}
						}
					});
				}else
				{
					lv_background_listview.setVisibility(View.GONE);
				}
			}
		});

		lv_brightness.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				disableall();

				Utils.total_click++;
				loadAds();
				if (Utils.resultingImage != null)
				{
					if(lv_seekbar_brightness.getVisibility()==View.GONE)
					{
						lv_background_listview.setVisibility(View.GONE);
						lv_emoji_listview.setVisibility(View.GONE);
						lv_seekbar_brightness.setVisibility(View.VISIBLE);
						lv_seekbar_opacity.setVisibility(View.GONE);
					}else
					{
						lv_seekbar_brightness.setVisibility(View.GONE);
					}
				}
			}
		});
		lv_opacity.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disableall();
				Utils.total_click++;
				loadAds();
				if (Utils.resultingImage != null) {
					if(lv_seekbar_opacity.getVisibility()==View.GONE)
					{
						lv_background_listview.setVisibility(View.GONE);
						lv_emoji_listview.setVisibility(View.GONE);
						lv_seekbar_brightness.setVisibility(View.GONE);
						lv_seekbar_opacity.setVisibility(View.VISIBLE);
					}else
					{
						lv_seekbar_opacity.setVisibility(View.GONE);
					}
				}
			}
		});
		lv_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.total_click++;
				loadAds();
				lv_background_listview.setVisibility(View.GONE);
				lv_emoji_listview.setVisibility(View.GONE);
				lv_seekbar_brightness.setVisibility(View.GONE);
				lv_seekbar_opacity.setVisibility(View.GONE);
				if (layers.getVisibility()==View.GONE) {
					layers.setVisibility(View.VISIBLE);
				}
				disableall();
				addtext();
			}
		});

		lv_emoji.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disableall();
				Utils.total_click++;
				loadAds();
				if(lv_emoji_listview.getVisibility()==View.GONE)
				{
					lv_background_listview.setVisibility(View.GONE);
					lv_emoji_listview.setVisibility(View.VISIBLE);
					lv_seekbar_brightness.setVisibility(View.GONE);
					lv_seekbar_opacity.setVisibility(View.GONE);

					// The emoji strip uses the same adapter over Utils.mThumbIds_emogies, and the
					// click position indexes that same array.
					hsv_emoji.setAdapter(new ImageAdapter3(c, Utils.mThumbIds_emogies));
					hsv_emoji.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								Utils.total_click++;
								loadAds();
								lv_emoji_listview.setVisibility(View.GONE);
								if (layers.getVisibility()==View.GONE) {
									layers.setVisibility(View.VISIBLE);
								}
								// Each chosen emoji becomes a new PhotoShort123 layer inside
								// layers. Its image is set through PhotoShort123's static image
								// field right after construction, and the layer then gets the next
								// id from count.
								final	PhotoShort123 layer=new PhotoShort123(Final_Activity.this);
								PhotoShort123.image.setBackgroundResource(Utils.mThumbIds_emogies[position]);
								layers.addView(layer);
								layer.setId(count++);
								// Tapping a placed emoji clears the editing state of all layers
								// and closes the emoji strip.
								layer.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										Utils.total_click++;
										loadAds();
										disableall();
										lv_emoji_listview.setVisibility(View.GONE);
									}
								});
							}
					});
				}else{
					lv_emoji_listview.setVisibility(View.GONE);
				}
				}
			});

		lv_done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.total_click++;
				loadAds();
				disableall();
				lv_background_listview.setVisibility(View.GONE);
				lv_emoji_listview.setVisibility(View.GONE);
				lv_seekbar_brightness.setVisibility(View.GONE);
				lv_seekbar_opacity.setVisibility(View.GONE);
				// disableall runs before SaveImg, so every layer has been through disableAll
				// before the frame is snapshotted.
				SaveImg();
			}
		});

		lv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.total_click++;
				loadAds();
				// Back starts MainActivity and finishes only this screen.
				Intent i = new Intent(Final_Activity.this, MainActivity.class);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.pull_in_right,
						R.anim.push_out_left);
			}
		});

		lv_home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.total_click++;
				loadAds();
				Intent ii = new Intent(getApplicationContext(),
						MainActivity.class);
				// NEW_TASK with CLEAR_TASK removes every activity in the task, this one included,
				// so MainActivity starts as the only screen.
				ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(ii);
				overridePendingTransition(R.anim.slid_in, R.anim.slid_out);
			}
		});

	}

	protected void SaveImg()
	{
		// Enabling the drawing cache lets getDrawingCache return the sidephotolayout frame as it
		// is currently drawn.
		flv.setDrawingCacheEnabled(true);
		Bitmap bitmap = flv.getDrawingCache();
		File root = new File(Environment.getExternalStorageDirectory().toString()
				+ "/"+ Utils.app_name);
		root.mkdirs();
		// The name is made unique with the current time in milliseconds: "cutpaste", then the
		// millisecond count, then ".png".
		File imageFile = new File(root, "cutpaste"+System.currentTimeMillis() + ".png");
		if (imageFile.exists()) {
			imageFile.delete();
		} else {
			try {
				imageFile.createNewFile();
				FileOutputStream out = new FileOutputStream(imageFile);
				bitmap.compress(Bitmap.CompressFormat.PNG, 10,out);
				out.close();
				// Let the media scanner pick up the new file
				this.scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				this.savedUri = Uri.fromFile(imageFile);
				// The Uri is published in Utils.uri before ShareFaceChanger is started.
				Utils.uri=savedUri;
				this.scanIntent.setData(this.savedUri);
				sendBroadcast(this.scanIntent);
				startActivity(new Intent(getApplicationContext(),ShareFaceChanger.class));
				overridePendingTransition(	R.anim.pull_in_left, R.anim.push_out_right);

			} catch (IOException e) {
				// On an I/O failure the partial file is removed and a toast is shown, and no next
				// screen opens.
				e.printStackTrace();
				imageFile.delete();
				Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
			}
        }
	}

	private OnSeekBarChangeListener OpacityChangeListener=new OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Alpha is progress divided by max; for example, 50 of 100 gives 0.5. The whole
			// img_bg_changer container fades, not only the image.
			float alpha=(float)progress/seekBar.getMax();
			img_bg_changer.setAlpha(alpha);
		}
	};
/**
 * Last brightness offset passed to the sandbox.
 */
int progressB;
	private OnSeekBarChangeListener BrightnessChangeListener=new OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Shift the progress so the seekbar's midpoint means no change
progressB=progress-255;
			// For example, progress 255 passes 0, 300 passes 45 and 0 passes -255; view is the
			// sandbox built in onCreate.
			view.setBrightProgress(progressB);
		}
	};


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and any other request code are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_GALLERY) {

			// The picked content Uri is resolved to a file path through the MediaStore DATA
			// column, read from the first row.
			Uri selectedImageUri = data.getData();
			String[] projection = { MediaStore.Images.Media.DATA };
			CursorLoader cursorLoader = new CursorLoader(this,
			selectedImageUri, projection, null, null, null);
			Cursor cursor = cursorLoader.loadInBackground();
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			String selectedImagePath = cursor.getString(column_index);
			cursor.close();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A bounds-only decode fills outWidth and outHeight without allocating pixels, and the
			// sample-size loop needs those values.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(selectedImagePath, options);
			// Example: for a 1600x1200 photo, 800 and 600 pass so the size becomes 2, then 400 and
			// 300 pass so it becomes 4, then 200 and 150 fails. That leaves 4, and the photo
			// decodes at 400x300.
			int inSampleSize = 1;

			// Halve the sample size while both sides stay at least 200 px
			while (options.outWidth / inSampleSize / 2 >= 200
                 && options.outHeight / inSampleSize / 2 >= 200) {
				inSampleSize *= 2;
			}

			options.inSampleSize = inSampleSize;
			options.inJustDecodeBounds = false;
			Bitmap bm = BitmapFactory.decodeFile(selectedImagePath, options);
			// The decoded bitmap replaces lay_background's background, the same view that the
			// built-in backgrounds set.
			BitmapDrawable bmp = new BitmapDrawable(bm);
		    lay_background.setBackgroundDrawable(bmp);
		  }
		}
	}
	private void addtext() {
		// Shows a dialog for text entry with a color button and a font grid; tapping a font while
		// the text is non-empty renders the layer and closes the dialog.
		final Dialog	alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.text_tab_text_dialog);
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		alertDialog.show();
		editAddText = (EditText) alertDialog.findViewById(R.id.edtText);
		bcolor = (ImageView) alertDialog.findViewById(R.id.bcolor);
		editAddText.setTextColor(textColor);
		final GridView list = (GridView) alertDialog.findViewById(R.id.list);
		list.setAdapter(new ListAdapter1(c, font));
		alertDialog.show();
		bcolor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.total_click++;
				loadAds();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				colorpicker();
			}
		});
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Utils.total_click++;
				loadAds();

				// Empty text keeps the dialog open with a prompt; only non-empty text reaches
				// AddText, with the tapped grid position as the font index.
				if (editAddText.getText().toString().equals("")) {
					Toast.makeText(Final_Activity.this, "Add Text", Toast.LENGTH_SHORT).show();
				} else {
					AddText(editAddText.getText().toString(), position);
					alertDialog.dismiss();
				}
			}
		});
	}

	protected void colorpicker() {
		// The picker starts at the current textColor; OK updates both the preview text and
		// textColor for later layers, and cancel leaves both unchanged.
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, textColor,
				new OnAmbilWarnaListener() {
					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						editAddText.setTextColor(color);
						textColor = color;
					}
					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
					}
				});
		dialog.show();
	}

	/**
	 * Renders the text at size 100 in the chosen font and color into a bitmap sized to fit, then
	 * adds it as a new PhotoShort123 layer; any exception leaves no layer added.
	 */
	private void AddText(String text, int fontPosition) {
		try {
			Typeface typ = Typeface.createFromAsset(getAssets(), font[fontPosition]);
			Paint paint = new Paint();
			paint.setTextSize(100);
			paint.setTypeface(typ);
			paint.setTextAlign(Align.LEFT);
			paint.setColor(textColor);
			// The baseline is the ascent made positive and rounded; for example, an ascent of
			// -92.8 gives 93, so glyph tops start at y 0.
			float baseline = (int) (-paint.ascent() + 0.5f);
			// Width is the measured text width rounded to the nearest pixel; height is the
			// baseline plus the descent plus 50 extra pixels below the text.
			Bitmap image = Bitmap.createBitmap((int) (paint.measureText(text)+.5f), (int) (paint.descent() + baseline + 50f),Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(image);
			canvas.drawText(text, 0, baseline, paint);
			d = new BitmapDrawable(getResources(), image);
			final PhotoShort123 layer = new PhotoShort123(this);
			PhotoShort123.image.setImageDrawable(d);
			layers.addView(layer);
			layer.setId(count++);
			// Tapping a text layer only clears the editing state of all layers and does not count
			// toward ads.
			layer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					disableall();
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Calls disableAll on every PhotoShort123 child of layers and skips any other kind of child.
	 */
	public void disableall() {
		for (int i = 0; i < layers.getChildCount(); i++) {
			if (layers.getChildAt(i) instanceof PhotoShort123) {
				((PhotoShort123) layers.getChildAt(i)).disableAll();
			}
		}
	}

	public void displayInterstitial() {
	    // Shows nothing unless an interstitial has finished loading.
	    if (mInterstitialAd.isLoaded()) {
	    		mInterstitialAd.show();
	    }
	}
	// Requests an interstitial after every fourth counted click
	protected void loadAds() {
		// Uses >= rather than ==, so a count already above 4 also triggers a request and resets to
		// 0; the resulting load is shown by onAdLoaded.
		if(Utils.total_click>=4)
		{
			Utils.total_click=0;

			AdRequest adRequest = new AdRequest.Builder().addTestDevice("83F3D8C4674098ADF52959A12FC7C64A").build();
			mInterstitialAd.loadAd(adRequest);
		}
	}
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
		= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// True only when an active network exists and is connected; no active network gives false.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
