/*
 * Builds a collage screen: stored images, emoji drawables and rendered text each become a
 * PhotoShort123 layer in the layers container, and the background of lay_background comes from
 * built-in drawables or a gallery pick. Each new layer takes the current value of count as its
 * view id and appends its ImageView to iv_array, and paste_id names the entry the opacity seek bar
 * changes. Each toolbar button toggles its own option panel, hiding some or all of the others, and
 * most taps bump a shared click counter that drives interstitial ads. Done captures the
 * sidephotolayout frame to a PNG and opens the share screen.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import yuku.ambilwarna.AmbilWarnaDialog;

public class PasteActivity extends AppCompatActivity {

	/**
	 * Requested by loadAds and shown from its own listener once a request finishes loading.
	 */
	private InterstitialAd mInterstitialAd;
	Context c;
	Drawable d;
	/**
	 * layers receives every PhotoShort123 layer; img_bg_changer is looked up but not used
	 * afterwards.
	 */
	RelativeLayout img_bg_changer ,layers;
	ImageView iv_paste,bcolor;
	LinearLayout lay_background,lv_adview;
	/**
	 * The frame whose drawing cache is written out by SaveImg.
	 */
	FrameLayout flv;

	Uri savedUri;
	Intent scanIntent;	
	Bitmap resultingImage;
	/**
	 * Absolute paths of the files in the Utils.app_name1 folder, read once in onCreate; positions
	 * in the paste list index this list.
	 */
	ArrayList<String> imageList;
	/**
	 * Image view of each layer in creation order, so entry i belongs to the layer whose id is i.
	 */
	ArrayList<ImageView> iv_array;
	HorizontalListView hsv_background,hsv_pastelistview ,hsv_emoji;
	public static final int REQUEST_CODE_GALLERY = 1;
	/**
	 * count is the next view id to hand out; paste_id is the id of the layer the opacity bar acts
	 * on.
	 */
	int count,paste_id;
	LinearLayout lv_background,lv_background_listview ,lv_brightness,lv_opacity,lv_text,lv_emoji,lv_paste,lv_paste_listview,lv_emoji_listview,lv_seekbar_opacity,lv_done,lv_back;
	EditText editAddText;
	SandboxView view;
	SeekBar opacity;
	/**
	 * Current text colour, white at start; shared by the text dialog, the colour picker and
	 * AddText.
	 */
	int textColor=Color.parseColor("#ffffff");
	/**
	 * Font asset names; their order is the order of the grid in the text dialog.
	 */
	String[] font={"f.ttf","d.TTF","i.TTF","a.ttf","b.ttf","e.TTF","g.TTF","h.TTF","c.ttf","j.TTF","k.TTF","n.OTF","o.TTF","l.TTF","m.TTF"};
	int progressB;
	private AdView mAdView;
	/**
	 * Entry 0 stands for the gallery picker; every other entry is applied directly as a
	 * background.
	 */
	int[] backgroundimg = { R.drawable.ic_photo,R.drawable.back1,R.drawable.back2, R.drawable.back3, R.drawable.back4,
			R.drawable.back5,R.drawable.back6,R.drawable.back7,	R.drawable.back8, R.drawable.back9};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.paste_activity);
		c = this;
		imageList = new ArrayList<String>();
		img_bg_changer = (RelativeLayout) findViewById(R.id.img_bg_changer);
		lay_background=(LinearLayout)findViewById(R.id.lay_background);
		flv=(FrameLayout)findViewById(R.id.sidephotolayout);
		iv_array=new ArrayList<ImageView>();

		lv_background=(LinearLayout)findViewById(R.id.lv_background);
		lv_brightness=(LinearLayout)findViewById(R.id.lv_brightness);
		lv_opacity=(LinearLayout)findViewById(R.id.lv_opacity);
		lv_text=(LinearLayout)findViewById(R.id.lv_text);
		lv_emoji=(LinearLayout)findViewById(R.id.lvemoji);
		lv_paste_listview=(LinearLayout)findViewById(R.id.lv_paste_listview);
		lv_done=(LinearLayout)findViewById(R.id.lvdone);
		layers=(RelativeLayout)findViewById(R.id.photosortr123);

		lv_background_listview = (LinearLayout) findViewById(R.id.lv_background_listview);
		lv_emoji_listview = (LinearLayout) findViewById(R.id.lv_emoji_listview);
		lv_seekbar_opacity = (LinearLayout) findViewById(R.id.lv_seekbar_opacity);
		lv_paste = (LinearLayout) findViewById(R.id.lvpaste);
		lv_back = (LinearLayout) findViewById(R.id.lv_back);
	
		hsv_background = (HorizontalListView) findViewById(R.id.hlvbackground);
		hsv_pastelistview = (HorizontalListView) findViewById(R.id.hlvpaste);

		hsv_emoji = (HorizontalListView) findViewById(R.id.hlvemoji);
		opacity=(SeekBar)findViewById(R.id.skb_opacity);
		// Starting at max gives alpha progress/max = 1, so the first change only lowers opacity.
		opacity.setProgress(opacity.getMax());
		opacity.setOnSeekBarChangeListener(OpacityChangeListener);
		
		// The folder is created if absent and then listed; each file in it, in listFiles order,
		// becomes a paste candidate.
		File direc = new File(Environment.getExternalStorageDirectory().toString() + "/" + Utils.app_name1);
		direc.mkdirs();
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+Utils.app_name1);
		File list[] = dir.listFiles();
		for (File f : list) {
			imageList.add(f.getAbsolutePath());
		}
		if(layers.getVisibility()==View.GONE)
			layers.setVisibility(View.VISIBLE);
		hsv_pastelistview.setAdapter(new ImageAdpter(c, imageList));

		final PhotoShort123 layer = new PhotoShort123(c);

		// The first listed file becomes the initial layer with id 0, so the folder needs at least
		// one entry.
		Bitmap bm = BitmapFactory.decodeFile(imageList.get(0));
		PhotoShort123.image.setImageBitmap(bm);
		layers.addView(layer);
		layer.setId(count++);
		// paste_id is the id just assigned, which is this view's position in iv_array.
		paste_id=count-1;
		iv_array.add(PhotoShort123.image);
		// Tapping this layer makes it the opacity target, runs disableall on all layers and closes
		// the paste list.
		layer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.total_click++;
				loadAds();
				paste_id=layer.getId();
				disableall();
				lv_paste_listview.setVisibility(View.GONE);
			}
		});
		lv_adview = (LinearLayout) findViewById(R.id.lv_adview);

		// The banner is only requested when a connected network exists; otherwise lv_adview keeps
		// its layout visibility.
		if (isNetworkAvailable()) {

			lv_adview.setVisibility(View.VISIBLE);
			mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			mAdView.loadAd(adRequest);
		}
		// For fullscreen Add
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.ad_unit_id));
		// Shows the interstitial as soon as a request sent by loadAds finishes; a failed load is
		// only logged.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.e("", "Ad Load");
				displayInterstitial();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.e("", "Ad fail");
			}

		});
		lv_background.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.total_click++;
				loadAds();
				disableall();
				if (lv_background_listview.getVisibility() == View.GONE) {
					lv_background_listview.setVisibility(View.VISIBLE);
					lv_emoji_listview.setVisibility(View.GONE);
					lv_seekbar_opacity.setVisibility(View.GONE);
					lv_paste_listview.setVisibility(View.GONE);
					// Adapter and item listener are set again each time the panel opens.
					hsv_background.setAdapter(new ImageAdapter3(c,backgroundimg));

					hsv_background.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Utils.total_click++;
							loadAds();

							// The first item opens the gallery, the others are built-in backgrounds
							if(position==0)
							{
								Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
								photoPickerIntent.setType("image/*");
								startActivityForResult(photoPickerIntent, REQUEST_CODE_GALLERY);
							}

							else
								lay_background.setBackgroundResource(backgroundimg[position]);
						}

					});
				}
				else
					lv_background_listview.setVisibility(View.GONE);
			}
		});

		// Toggles the seek bar panel; the bar changes the layer named by paste_id.
		lv_opacity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				disableall();
				Utils.total_click++;
				loadAds();
				if (lv_seekbar_opacity.getVisibility() == View.GONE) {
					lv_background_listview.setVisibility(View.GONE);
					lv_emoji_listview.setVisibility(View.GONE);
					lv_seekbar_opacity.setVisibility(View.VISIBLE);
					lv_paste_listview.setVisibility(View.GONE);
				}

				else
					lv_seekbar_opacity.setVisibility(View.GONE);
			}
		});
		// Unlike the other buttons this one does not toggle: it hides all panels and opens the
		// text dialog each time.
		lv_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.total_click++;
				loadAds();
				lv_background_listview.setVisibility(View.GONE);
				lv_emoji_listview.setVisibility(View.GONE);
				lv_seekbar_opacity.setVisibility(View.GONE);
				lv_paste_listview.setVisibility(View.GONE);
				if(layers.getVisibility()==View.GONE)
					layers.setVisibility(View.VISIBLE);
				disableall();
				addtext();
			}

		});
		lv_emoji.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				disableall();
				Utils.total_click++;
				loadAds();
				if (lv_emoji_listview.getVisibility() == View.GONE) {
					lv_background_listview.setVisibility(View.GONE);
					lv_emoji_listview.setVisibility(View.VISIBLE);
					lv_seekbar_opacity.setVisibility(View.GONE);
					lv_paste_listview.setVisibility(View.GONE);
					hsv_emoji.setAdapter(new ImageAdapter3(c,Utils.mThumbIds_emogies));
					hsv_emoji.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
							Utils.total_click++;
							loadAds();
							lv_emoji_listview.setVisibility(View.GONE);
							if(layers.getVisibility()==View.GONE)
								layers.setVisibility(View.VISIBLE);
							final PhotoShort123 layer = new PhotoShort123(c);
							// The emoji drawable is set as the view background, not its image;
							// paste_id is not changed, so the opacity bar keeps acting on the last
							// selected pasted image.
							PhotoShort123.image.setBackgroundResource(Utils.mThumbIds_emogies[position]);
							layers.addView(layer);
							// Every layer that takes an id from count also takes its iv_array
							// entry, so a pasted layer's id stays its index in iv_array.
							layer.setId(count++);
							iv_array.add(PhotoShort123.image);
							layer.setOnClickListener(new View.OnClickListener() {
								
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
				}

				else {
					lv_emoji_listview.setVisibility(View.GONE);
				}
			}
		});

		// Closes every panel before saving so none of them are in the saved state.
		lv_done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.total_click++;
				loadAds();
				disableall();
				lv_background_listview.setVisibility(View.GONE);
				lv_emoji_listview.setVisibility(View.GONE);
				lv_seekbar_opacity.setVisibility(View.GONE);
				lv_paste_listview.setVisibility(View.GONE);
				SaveImg();
			}
		});
		lv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.total_click++;
				loadAds();
				finish();
				overridePendingTransition(R.anim.pull_in_right,
						R.anim.push_out_left);
			}
		});
		// Toggles the paste list; the emoji panel is not hidden here.
		lv_paste.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.total_click++;
				loadAds();
				disableall();
				if(lv_paste_listview.getVisibility()==View.VISIBLE)
					lv_paste_listview.setVisibility(View.GONE);
				else
				{
					lv_paste_listview.setVisibility(View.VISIBLE);
					lv_background_listview.setVisibility(View.GONE);
					lv_seekbar_opacity.setVisibility(View.GONE);

					hsv_pastelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
							lv_paste_listview.setVisibility(View.GONE);
							Utils.total_click++;
							loadAds();
							
							if(layers.getVisibility()==View.GONE)
								layers.setVisibility(View.VISIBLE);
							final PhotoShort123 layer = new PhotoShort123(c);

							// position indexes imageList because the paste adapter was built from
							// the same list.
							Bitmap bm = BitmapFactory.decodeFile(imageList.get(position));
							PhotoShort123.image.setImageBitmap(bm);
							layers.addView(layer);
							layer.setId(count++);
							// The new paste becomes the opacity target right away.
							paste_id=count-1;
							iv_array.add(PhotoShort123.image);
							layer.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Utils.total_click++;
									loadAds();
									paste_id=layer.getId();
									disableall();
									lv_paste_listview.setVisibility(View.GONE);
								}
							});
						}

					});
				}
		}});

	}
	/**
	 * Renders the current content of flv into a PNG under the Utils.app_name folder, announces it
	 * to the media scanner, stores its Uri in Utils.uri and opens ShareFaceChanger.
	 */
	protected void SaveImg() {
		// Enabling the cache lets getDrawingCache return a bitmap of the frame as it is now drawn.
		flv.setDrawingCacheEnabled(true);
		Bitmap bitmap = flv.getDrawingCache();
		File root = new File(Environment.getExternalStorageDirectory().toString() + "/" + Utils.app_name);
		root.mkdirs();
		// The millisecond timestamp makes each saved name distinct per save.
		File imageFile = new File(root, "cutpaste"+ System.currentTimeMillis()+ ".png");
		// If a file of that name exists it is deleted and nothing is saved on this call.
		if (imageFile.exists()) {
			imageFile.delete();
		} else {

			try {
				imageFile.createNewFile();
				FileOutputStream out = new FileOutputStream(imageFile);

				// PNG is lossless, so the quality of 10 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 10, out);
				out.close();

				// The scan broadcast makes the new file visible to gallery apps; Utils.uri hands
				// the same Uri to the share screen.
				scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				savedUri = Uri.fromFile(imageFile);
				Utils.uri = savedUri;
				scanIntent.setData(savedUri);
				sendBroadcast(scanIntent);
				startActivity(new Intent(getApplicationContext(), ShareFaceChanger.class));
				overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
			} catch (IOException e) {
				e.printStackTrace();
				// A partly written file is removed before telling the user.
				imageFile.delete();
				Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful gallery pick is handled; its content Uri is resolved to a file path
		// through the MediaStore DATA column of the first row.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_GALLERY) {
			Uri selectedImageUri = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			CursorLoader cursorLoader = new CursorLoader(this,
					selectedImageUri, filePathColumn, null, null, null);
			Cursor cursor = cursorLoader.loadInBackground();
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			String selectedImagePath = cursor.getString(column_index);
			cursor.close();

			BitmapFactory.Options options = new BitmapFactory.Options();
			// First pass reads only the image size without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(selectedImagePath, options);
			// Halve the sample size until either side would drop below 200 px
			int scale = 1;
			// Example: 1600x1200 gives scale 2 (800, 600), then 4 (400, 300), then stops since
			// 1200/4/2 = 150 < 200, so the image decodes at 400x300.
			while (options.outWidth / scale / 2 >= 200
					&& options.outHeight / scale / 2 >= 200)
				scale *= 2;
			options.inSampleSize = scale;
			options.inJustDecodeBounds = false;

			Bitmap bm = BitmapFactory.decodeFile(selectedImagePath, options);
			BitmapDrawable bmp=new BitmapDrawable(bm);
			// The decoded bitmap replaces the background, the same view the built-in choices set.
			lay_background.setBackgroundDrawable(bmp);
		}
	}

	/**
	 * Opens the text dialog: an edit box, a colour button and a grid of fonts where tapping a font
	 * both chooses it and confirms the text.
	 */
	private void addtext() {
		final Dialog alertDialog=new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.text_tab_text_dialog);

		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		alertDialog.show();

		editAddText=(EditText)alertDialog.findViewById(R.id.edtText);
		bcolor=(ImageView)alertDialog.findViewById(R.id.bcolor);
		editAddText.setTextColor(textColor);
		GridView list=(GridView)alertDialog.findViewById(R.id.list);
		list.setAdapter(new ListAdapter1(c,font));
		alertDialog.show();

		// Hides the keyboard first so the colour picker is not covered.
		bcolor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Utils.total_click++;
				loadAds();
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				colorpicker();

			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Utils.total_click++;
				loadAds();

				// Empty text only shows a toast and leaves the dialog open; otherwise the text is
				// rendered and the dialog closed.
				if(editAddText.getText().toString().equals(""))
					Toast.makeText(c, "Add Text", Toast.LENGTH_SHORT).show();
				else
				{
					AddText(editAddText.getText().toString(),position);
					alertDialog.dismiss();	
				}

			}
		});
	}

	/**
	 * onOk stores the colour in textColor, so the edit box, the next AddText and the next dialog
	 * use it; cancel leaves it unchanged.
	 */
	protected void colorpicker() {
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, textColor,
				new AmbilWarnaDialog.OnAmbilWarnaListener() {
			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {
				editAddText.setTextColor(color);
				textColor=color;
			}

			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
			}
		});
		dialog.show();
	}
	/**
	 * Renders text in the chosen font at size 100 into a bitmap just big enough for it, then adds
	 * it as a new layer with the next id.
	 */
	private void AddText(final String text,int fontPosition) {
		try{
			// fontPosition is the grid position in the font dialog, so it indexes font and must stay
			// below its length.
			Typeface typ=Typeface.createFromAsset(getAssets(),  font[fontPosition]);
			Paint paint = new Paint();
			paint.setTextSize(100.0f); 
			paint.setTypeface(typ);
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setColor(textColor); 
			// Baseline is the ascent rounded to whole pixels so the tallest glyph starts at y = 0.
			float baseline =(int) (-paint.ascent() + 0.5f); 
			// Example: ascent -92.8 and descent 24.4 give baseline 93 and height (int)(93 + 24.4 +
			// 50) = 167; width is the measured text width rounded.
			int width = (int) (paint.measureText(text) + 0.5f); int height = (int) (baseline + paint.descent() + 50f); 
			Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); 
			Canvas canvas = new Canvas(image); 
			canvas.drawText(text, 0, baseline, paint); 
			d=new BitmapDrawable(getResources(),image);


			final PhotoShort123 layer = new PhotoShort123(this);
			PhotoShort123.image.setImageDrawable(d);

			layers.addView(layer);
			// Text layers do not change paste_id, so opacity keeps its previous target.
			layer.setId(count++);
			iv_array.add(PhotoShort123.image);

			layer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				disableall();

			}
		});
		}catch (Exception e) {
		}
		


	}

	private SeekBar.OnSeekBarChangeListener OpacityChangeListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			// Example: progress 50 with the default max of 100 gives alpha 0.5.
			float alpha = (float) progress / seekBar.getMax();
				// paste_id, an id, is used as an index into iv_array.
				iv_paste=iv_array.get(paste_id);
				iv_paste.setAlpha(alpha);

		}

	};
	/**
	 * Calls disableAll on every PhotoShort123 child of layers; other children are skipped.
	 */
	public void disableall() {

		for (int i = 0; i < layers.getChildCount(); i++) {
			if (layers.getChildAt(i) instanceof PhotoShort123) {
				((PhotoShort123) layers.getChildAt(i)).disableAll();
			}
		}

	}
	/**
	 * Guarded by isLoaded so show is only called on a loaded ad.
	 */
	public void displayInterstitial() {
		if (mInterstitialAd.isLoaded()) 
		{
			mInterstitialAd.show();

		}
	}
	// Requests a new interstitial after every fourth counted click
	protected void loadAds() {

		// Example: the fourth counted tap raises total_click to 4, which resets it to 0 and sends
		// a request; the ad listener then shows the ad once loaded.
		if (Utils.total_click >= 4) {
			Utils.total_click = 0;
			AdRequest adRequest1 = new AdRequest.Builder().addTestDevice("83F3D8C4674098ADF52959A12FC7C64A").build();
			mInterstitialAd.loadAd(adRequest1);
		}
	}
	/**
	 * True only when an active network exists and reports itself connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}


/**
 * Adapter for the paste list: one thumbnail row per path in img_list.
 */
public class ImageAdpter extends BaseAdapter {

	Context context;
	ArrayList<String> img_list;
	private LayoutInflater inflater;

	public ImageAdpter(Context activity, ArrayList<String> imglist) {
		context = activity;
		img_list = imglist;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return img_list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself; callers use the position to index imageList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		View rowView;
		rowView = inflater.inflate(R.layout.emogies_item, null);
		holder.img = (ImageView) rowView.findViewById(R.id.ivimg);
		Bitmap bm = BitmapFactory.decodeFile(img_list.get(position));
		holder.img.setImageBitmap(bm);
		holder.img.setPadding(8, 5, 5, 8);
		return rowView;
	}

	public class Holder {
		ImageView img;

	}

}
}
