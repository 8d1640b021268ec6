/*
 * Checks the home screen as the launcher opens it. The app's launch intent must lead to
 * MainActivity with both buttons showing. A picked picture must be decoded into Utils.bmp before
 * the rotate screen starts. Paste must be refused until the cut-outs folder holds a file. Gallery
 * results come through GalleryProvider, so the pick flow reads a real content URI.
 */
package com.c3.cutpastephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
	/**
	 * Finds the launcher activity through the package manager's launch intent instead of naming
	 * MainActivity, so the first test also checks which activity the launch intent names.
	 */
	private Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, start).setup().get();
	}

	@Test
	public void launcherStartsAtHome() throws Exception {
		Activity home = launch();
		assertTrue(home instanceof MainActivity);
		assertTrue(home.findViewById(R.id.btn_pick).isShown());
		assertTrue(home.findViewById(R.id.btn_paste).isShown());
	}

	@Test
	public void pickedPhotoOpensRotate() throws Exception {
		Activity home = launch();
		home.findViewById(R.id.btn_pick).performClick();
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());

		// An 80x60 red picture, so its width and a pixel show that the decode kept both size and
		// colour.
		File photo = new File(home.getCacheDir(), "photo.png");
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(GalleryProvider.picture(photo, 80, 60, Color.RED)));
		assertEquals(80, Utils.bmp.getWidth());
		// (40,30) is the centre of the 80x60 picture.
		assertEquals(Color.RED, Utils.bmp.getPixel(40, 30));
		assertEquals(Rotate_Image_Activity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pasteNeedsASavedCutout() throws Exception {
		Activity home = launch();
		// Nothing has been written there yet, so the folder is absent and the screen must refuse.
		File cutouts = new File(Environment.getExternalStorageDirectory(), Utils.app_name1);
		home.findViewById(R.id.btn_paste).performClick();
		assertEquals("Cut a photo first", ShadowToast.getTextOfLatestToast());
		// No activity is started while the folder has no entry.
		assertEquals(null, shadowOf(home).getNextStartedActivity());

		// A single 10x10 file is enough to let Paste through.
		GalleryProvider.writePng(new File(cutouts, "a.png"), 10, 10, Color.BLUE);
		home.findViewById(R.id.btn_paste).performClick();
		assertEquals(PasteActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
