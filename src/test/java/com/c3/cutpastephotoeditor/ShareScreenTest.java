/*
 * Tests the share screen under Robolectric. A local stub server runs for the whole class and
 * supplies the more-apps list. Before each test, the static image Uri is set and a fresh screen is
 * built. Each test clicks the screen's buttons and checks the started intents, toasts or finishing
 * state.
 */
package com.c3.cutpastephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import moreapps.MoreAppsServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {
	static HttpServer server;
	ShareFaceChanger share;

	@BeforeClass
	public static void startServer() throws Exception {
		// Serves the listing and logos from stubs/moreapps on loopback port 80. The path is
		// resolved against the working directory, so the tests must run from the project folder.
		server = MoreAppsServer.start(new File("stubs/moreapps"), 80);
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Before
	public void open() {
		// The screen reads this static Uri, so it must be set before the activity is built. It is
		// reset on every run because one test sets it to null.
		Utils.uri = Uri.fromFile(new File("/sdcard/CutPastePhotoEditor/cutpaste1.png"));
		share = Robolectric.buildActivity(ShareFaceChanger.class).setup().get();
	}

	@Test
	public void moreAppsFromTheServerOpenTheStore() throws Exception {
		LinearLayout rows = (LinearLayout) share.findViewById(R.id.lnr_moreapps);
		// Polls up to 400 times at 50 ms, about 20 seconds in all. Each pass idles the main looper
		// so that rows posted after the background load get added. The loop stops as soon as any
		// row appears.
		for (int wait = 0; wait < 400 && rows.getChildCount() == 0; wait++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Names are compared as a set, so the order of the rows does not matter.
		Set<String> names = new HashSet<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_appname)).getText().toString());
		}
		assertEquals(new HashSet<String>(Arrays.asList("Frame Maker", "Sticker Book")), names);

		// The first row may be either app, so its name picks which store link is expected.
		String name = ((TextView) rows.getChildAt(0).findViewById(R.id.tv_appname)).getText().toString();
		rows.getChildAt(0).findViewById(R.id.btn_install).performClick();
		Intent store = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(name.equals("Frame Maker") ? "market://details?id=com.example.framemaker"
				: "market://details?id=com.example.stickerbook", store.getDataString());
	}

	@Test
	public void installedAppGetsTheImageElseNotInstalled() throws Exception {
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		// Installs a fake package with an activity that accepts image sends. This gives the
		// Facebook button a target to resolve, while Twitter stays uninstalled.
		shadowOf(share.getPackageManager()).installPackage(facebook);
		ComponentName sender = new ComponentName("com.facebook.katana", "com.facebook.ShareActivity");
		shadowOf(share.getPackageManager()).addActivityIfNotPresent(sender);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("image/*");
		shadowOf(share.getPackageManager()).addIntentFilterForActivity(sender, filter);

		share.findViewById(R.id.img_fb).performClick();
		Intent sent = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(sender, sent.getComponent());
		assertEquals(Utils.uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));

		share.findViewById(R.id.img_twitter).performClick();
		assertEquals("Twitter is not installed...", ShadowToast.getTextOfLatestToast());
		// A null intent shows that the Twitter click started nothing.
		assertEquals(null, shadowOf(share).getNextStartedActivity());
	}

	@Test
	public void moreSendsTheImageWithAnyApp() {
		share.findViewById(R.id.img_more).performClick();
		Intent sent = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(Utils.uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));

		// With no image Uri, the More button shows a toast instead of sending.
		Utils.uri = null;
		share.findViewById(R.id.img_more).performClick();
		assertEquals("Image Not Loaded", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backClosesAndHomeGoesHome() {
		share.findViewById(R.id.imghome_share).performClick();
		Intent home = shadowOf(share).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// Masking the flags checks only the clear-task bit, so other flags may also be set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
		share.findViewById(R.id.imgback_share).performClick();
		assertTrue(share.isFinishing());
	}
}
