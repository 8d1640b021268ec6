/*
 * Robolectric tests of the edit screen, Final_Activity, driven by clicks and touches and checked
 * by drawing views into bitmaps with native graphics. Each test starts from a 40x40 grey cut-out
 * in Utils.resultingImage and a zeroed tap counter, since both are static and outlive a test. The
 * paste screen tests reuse the helpers click, chooseBackgrounds, addEmoji and done, so these look
 * views up by id on whichever screen they are given.
 */
package com.c3.cutpastephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditScreenTest {
	/**
	 * Opaque mid grey, easy to tell apart from transparent and from the brightened value checked
	 * below.
	 */
	static final int GREY = Color.rgb(100, 100, 100);
	Final_Activity edit;

	@Before
	public void open() {
		// Static, so a count left over from another test could tip a tool tap into the
		// interstitial path.
		Utils.total_click = 0;
		// Set before the activity is built, because the edit screen takes its cut-out from here
		// when created.
		Utils.resultingImage = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		Utils.resultingImage.eraseColor(GREY);
		edit = Robolectric.buildActivity(Final_Activity.class).setup().get();
	}

	/**
	 * Renders the view into a bitmap of its own size and reads one pixel, so the check sees what
	 * draw produces, such as SandboxView's matrix and colour filter.
	 */
	static int colorOf(View view, int x, int y) {
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return shot.getPixel(x, y);
	}

	static int backgroundColor(Activity screen) {
		// Pixel (1,1) lies in the corner, clear of the centred cut-out, so it shows the background
		// alone.
		return colorOf(screen.findViewById(R.id.lay_background), 1, 1);
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/** A built-in background; the first entry opens the gallery, whose picture becomes the background. */
	static void chooseBackgrounds(Activity screen) throws Exception {
		click(screen, R.id.lv_background);
		HorizontalListView backgrounds = (HorizontalListView) screen.findViewById(R.id.hlvbackground);
		// Built-in entry 3 is expected to paint the background solid rgb(40, 80, 200).
		backgrounds.performItemClick(null, 3, 3);
		assertEquals(Color.rgb(40, 80, 200), backgroundColor(screen));

		// Entry 0 does not set a background itself but starts a gallery pick.
		backgrounds.performItemClick(null, 0, 0);
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A 500x500 green PNG that GalleryProvider serves under a content URI, which the screen
		// then opens.
		Uri picture = GalleryProvider.picture(new File(screen.getCacheDir(), "bg.png"), 500, 500, Color.GREEN);
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		Bitmap shown = ((BitmapDrawable) screen.findViewById(R.id.lay_background).getBackground()).getBitmap();
		// The 500-pixel picture is expected to come back at half size, 250 wide.
		assertEquals(250, shown.getWidth());
		assertEquals(Color.GREEN, backgroundColor(screen));
	}

	@Test
	public void backgroundBuiltInAndFromGallery() throws Exception {
		chooseBackgrounds(edit);
	}

	@Test
	public void brightnessChangesTheDrawnCutout() {
		View cutout = ((RelativeLayout) edit.findViewById(R.id.img_bg_changer)).getChildAt(0);
		// SandboxView centres a 40x40 cut-out without enlarging it, so the view's centre lies on
		// grey.
		int cx = cutout.getWidth() / 2, cy = cutout.getHeight() / 2;
		assertEquals(GREY, colorOf(cutout, cx, cy));
		click(edit, R.id.lv_brightness);
		assertEquals(View.VISIBLE, edit.findViewById(R.id.lv_seekbar_brightness).getVisibility());

		((SeekBar) edit.findViewById(R.id.skb_brighness)).setProgress(355);
		// Grey 100 reads 200 only if progress 355 becomes an offset of +100 per channel, which is
		// 355 less 255.
		assertEquals(Color.rgb(200, 200, 200), colorOf(cutout, cx, cy));
	}

	@Test
	public void dragMovesTheCutout() {
		View cutout = ((RelativeLayout) edit.findViewById(R.id.img_bg_changer)).getChildAt(0);
		int cx = cutout.getWidth() / 2, cy = cutout.getHeight() / 2;
		// A 100-pixel drag shifts SandboxView's matrix, so the centre turns transparent and the
		// grey shows 100 pixels to the right, past the cut-out's 20-pixel half width.
		RotateAndCutTest.touch(cutout, MotionEvent.ACTION_DOWN, cx, cy);
		RotateAndCutTest.touch(cutout, MotionEvent.ACTION_MOVE, cx + 100, cy);
		assertEquals(Color.TRANSPARENT, colorOf(cutout, cx, cy));
		assertEquals(GREY, colorOf(cutout, cx + 100, cy));
	}

	@Test
	public void opacityChangesTheCutoutLayer() {
		click(edit, R.id.lv_opacity);
		((SeekBar) edit.findViewById(R.id.skb_opacity)).setProgress(40);
		// The opacity bar acts on the cut-out's layer view itself, progress 40 giving alpha 0.4.
		assertEquals(0.4f, edit.findViewById(R.id.img_bg_changer).getAlpha(), 0.001f);
	}

	@Test
	public void textStickerInChosenFontAndColour() {
		RelativeLayout stickers = (RelativeLayout) edit.findViewById(R.id.photosortr123);
		click(edit, R.id.lv_text);
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView fonts = (GridView) dialog.findViewById(R.id.list);
		// Tapping a font while the text field is still empty is expected to show a toast and add
		// no sticker.
		fonts.performItemClick(null, 2, 2);
		assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
		assertEquals(0, stickers.getChildCount());

		dialog.findViewById(R.id.bcolor).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		// Idling the main looper lets the colour picker lay out, so its views have sizes to touch.
		shadowOf(Looper.getMainLooper()).idle();
		View satVal = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
		// The top-right of the saturation and value square means full saturation and brightness;
		// the later check expects that to give pure red.
		RotateAndCutTest.touch(satVal, MotionEvent.ACTION_DOWN, satVal.getWidth(), 0);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		((EditText) dialog.findViewById(R.id.edtText)).setText("Hi");
		// The same font tap with text present now adds exactly one sticker.
		fonts.performItemClick(null, 2, 2);
		assertEquals(1, stickers.getChildCount());
		Bitmap text = ((BitmapDrawable) ((ImageView) ((PhotoShort123) stickers.getChildAt(0)).getChildAt(0))
				.getDrawable()).getBitmap();
		Paint serif = new Paint();
		// The sticker's bitmap is expected to be exactly as wide as "Hi" measured at size 100 in
		// i.TTF, the font expected at grid position 2.
		serif.setTextSize(100);
		serif.setTypeface(Typeface.createFromAsset(edit.getAssets(), "i.TTF"));
		// Adding .5 before the int cast rounds the measured width to the nearest pixel.
		assertEquals((int) (serif.measureText("Hi") + .5f), text.getWidth());
		assertTrue(hasColor(text, Color.RED));
	}

	/**
	 * Looks for an exact match, so blended edge pixels never count, but any fully coloured pixel
	 * inside a letter does.
	 */
	static boolean hasColor(Bitmap bitmap, int color) {
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0; y < bitmap.getHeight(); y++)
				if (bitmap.getPixel(x, y) == color)
					return true;
		return false;
	}

	/** Adds an emoji sticker and returns its layer. */
	static PhotoShort123 addEmoji(Activity screen) {
		RelativeLayout stickers = (RelativeLayout) screen.findViewById(R.id.photosortr123);
		click(screen, R.id.lvemoji);
		((HorizontalListView) screen.findViewById(R.id.hlvemoji)).performItemClick(null, 1, 1);
		// The newest layer is the last child, whatever stickers came before it.
		PhotoShort123 emoji = (PhotoShort123) stickers.getChildAt(stickers.getChildCount() - 1);
		Drawable face = ((ImageView) emoji.getChildAt(0)).getBackground();
		// Emoji entry 1 is expected to be orange at (24,24); its bitmap is held in the ImageView's
		// background, not its image drawable.
		assertEquals(Color.rgb(255, 120, 0), ((BitmapDrawable) face).getBitmap().getPixel(24, 24));
		return emoji;
	}

	@Test
	public void emojiStickerDragsWithAFrameThatAToolHides() {
		PhotoShort123 emoji = addEmoji(edit);
		// PhotoShort123 adds each move's delta to its translation, so going from (5,5) to (65,35)
		// shifts the layer by exactly 60 by 30.
		RotateAndCutTest.touch(emoji, MotionEvent.ACTION_DOWN, 5, 5);
		RotateAndCutTest.touch(emoji, MotionEvent.ACTION_MOVE, 65, 35);
		assertEquals(60f, emoji.getTranslationX(), 0f);
		assertEquals(30f, emoji.getTranslationY(), 0f);
		// ACTION_DOWN gave the layer its frame background.
		assertNotNull(emoji.getBackground());

		// Choosing another tool is expected to take the frame away.
		click(edit, R.id.lv_opacity);
		assertNull(emoji.getBackground());
	}

	/** Done writes the frame as a PNG, sets Utils.uri and opens the share screen. */
	static Bitmap done(Activity screen) {
		click(screen, R.id.lvdone);
		// Counting files alone skips the Cutouts subfolder, which sits inside app_name's folder
		// because app_name1 is CutPastePhotoEditor/Cutouts.
		File[] saved = new File(Environment.getExternalStorageDirectory(), Utils.app_name).listFiles(File::isFile);
		// Exactly one file is expected, so a test using this helper needs the pictures folder
		// otherwise empty.
		assertEquals(1, saved.length);
		assertEquals(Uri.fromFile(saved[0]), Utils.uri);
		assertEquals(ShareFaceChanger.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		return BitmapFactory.decodeFile(saved[0].getPath());
	}

	@Test
	public void doneSavesBackgroundAndCutoutThenShares() {
		click(edit, R.id.lv_background);
		((HorizontalListView) edit.findViewById(R.id.hlvbackground)).performItemClick(null, 1, 1);
		Bitmap saved = done(edit);
		// Built-in entry 1 is expected to fill the background with solid rgb(200, 40, 40), which
		// the saved corner pixel shows.
		assertEquals(Color.rgb(200, 40, 40), saved.getPixel(1, 1));
		// The cut-out appears at the centre of the saved frame.
		assertEquals(GREY, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
	}

	@Test
	public void backAndHomeGoHome() {
		click(edit, R.id.lv_back);
		assertEquals(MainActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
		// Back finishes the edit screen, while Home opens the home screen with
		// FLAG_ACTIVITY_CLEAR_TASK.
		assertTrue(edit.isFinishing());
		click(edit, R.id.lvhome);
		Intent home = shadowOf(edit).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
	}

	@Test
	public void fourthCountedTapRequestsAnInterstitial() {
		// Starting from 2, the third counted tap only increments to 3; the fourth resets the
		// counter to 0 and requests an ad, whose failure here logs "Ad fail" under the empty tag.
		ShadowLog.clear();
		Utils.total_click = 2;
		click(edit, R.id.lv_opacity);
		assertEquals(3, Utils.total_click);
		assertTrue(ShadowLog.getLogsForTag("").isEmpty());
		click(edit, R.id.lv_opacity);
		assertEquals(0, Utils.total_click);
		assertEquals("Ad fail", ShadowLog.getLogsForTag("").get(0).msg);
	}
}
