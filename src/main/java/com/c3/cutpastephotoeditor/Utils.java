package com.c3.cutpastephotoeditor;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * State that the screens hand on to each other, and the app's fixed names.
 */
public class Utils {
	/** The photo picked at home, as the rotate and cut screens leave it. */
	public static Bitmap bmp;
	/** The last cut-out, shown by the edit screen. */
	public static Bitmap resultingImage;
	/** The last saved picture, shared by the share screen. */
	public static Uri uri;
	/** Taps counted by every screen; the fourth requests an interstitial. */
	public static int total_click;
	/** Folder on external storage for the saved pictures. */
	public static String app_name = "CutPastePhotoEditor";
	/** Folder on external storage for the cut-outs that the paste screen lists. */
	public static String app_name1 = "CutPastePhotoEditor/Cutouts";
	/**
	 * Emoji sticker drawables. addEmoji in EditScreenTest expects the sticker at position 1 to be
	 * orange at 24,24.
	 */
	public static int[] mThumbIds_emogies = { R.drawable.emoji1, R.drawable.emoji2,
			R.drawable.emoji3, R.drawable.emoji4, R.drawable.emoji5, R.drawable.emoji6,
			R.drawable.emoji7, R.drawable.emoji8 };
	public static String Share_Msg = "Made with Cut Paste Photo Editor";
	/**
	 * Matches this class's own package name.
	 */
	public static String packge_name = "com.c3.cutpastephotoeditor";
}
