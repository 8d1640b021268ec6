/*
 * Covers the rotate screen and the cut screen. The rotate test turns an 800x600 photo with one red
 * corner pixel and follows that pixel to check the direction. The cut test traces a diamond over a
 * half-red, half-blue photo with touches scaled from photo pixels to view pixels. It then checks
 * the result's size, colours and transparency, the saved file and the next screen. The touch
 * helper here is also used by the edit and paste screen tests.
 */
package com.c3.cutpastephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RotateAndCutTest {
	@Before
	public void photo() {
		// Cleared before each test so that a rejected cut can be shown to leave it null.
		Utils.resultingImage = null;
	}

	@Test
	public void rotateTurnsThePhotoAndSaveOpensTheCutScreen() {
		Utils.bmp = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
		Utils.bmp.setPixel(0, 0, Color.RED);
		Rotate_Image_Activity rotate = Robolectric.buildActivity(Rotate_Image_Activity.class).setup().get();

		rotate.findViewById(R.id.iv_rotate_right).performClick();
		// Turning right moves the top-left pixel to the top-right: the 800x600 photo becomes 600
		// wide and (0,0) lands at (599,0).
		assertEquals(600, Utils.bmp.getWidth());
		assertEquals(Color.RED, Utils.bmp.getPixel(599, 0));
		// Turning left undoes the turn exactly.
		rotate.findViewById(R.id.iv_rotate_left).performClick();
		assertEquals(800, Utils.bmp.getWidth());
		assertEquals(Color.RED, Utils.bmp.getPixel(0, 0));

		rotate.findViewById(R.id.iv_rotate_save).performClick();
		assertEquals(CuttedActivity.class.getName(),
				shadowOf(rotate).getNextStartedActivity().getComponent().getClassName());
		assertTrue(rotate.isFinishing());

		// A second screen checks that Cancel only closes, starting nothing.
		Rotate_Image_Activity cancelled = Robolectric.buildActivity(Rotate_Image_Activity.class).setup().get();
		cancelled.findViewById(R.id.iv_rotate_cancel).performClick();
		assertTrue(cancelled.isFinishing());
		assertNull(shadowOf(cancelled).getNextStartedActivity());
	}

	@Test
	public void buttonsWithoutAPhotoLeaveTheScreenAsItIs() {
		// With no photo, the buttons are expected to change nothing and not start the cut screen.
		Utils.bmp = null;
		Rotate_Image_Activity rotate = Robolectric.buildActivity(Rotate_Image_Activity.class).setup().get();
		rotate.findViewById(R.id.iv_rotate_right).performClick();
		rotate.findViewById(R.id.iv_rotate_left).performClick();
		rotate.findViewById(R.id.iv_rotate_save).performClick();
		assertNull(Utils.bmp);
		assertNull(shadowOf(rotate).getNextStartedActivity());
	}

	@Test
	public void tracedPartIsCutOutSavedAndEdited() {
		// Left half red, right half blue.
		Utils.bmp = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		Utils.bmp.eraseColor(Color.BLUE);
		Paint red = new Paint();
		red.setColor(Color.RED);
		new Canvas(Utils.bmp).drawRect(0, 0, 100, 100, red);
		CuttedActivity cut = Robolectric.buildActivity(CuttedActivity.class).setup().get();
		View trace = cut.traceView;
		// Same fit-and-centre scale as TraceView's fit matrix, used to turn photo distances into
		// view distances.
		float scale = Math.min(trace.getWidth() / 200f, trace.getHeight() / 100f);

		// A diamond round the photo's centre, 40 photo pixels each way.
		float cx = trace.getWidth() / 2f, cy = trace.getHeight() / 2f, r = 40 * scale;
		// The view's centre maps to the photo's centre (100,50), so the diamond's tips sit 40
		// photo pixels from it.
		touch(trace, MotionEvent.ACTION_DOWN, cx - r, cy);
		touch(trace, MotionEvent.ACTION_MOVE, cx, cy - r);
		touch(trace, MotionEvent.ACTION_MOVE, cx + r, cy);
		// The last point comes as ACTION_UP; TraceView adds it like any other, making four points.
		touch(trace, MotionEvent.ACTION_UP, cx, cy + r);
		// The left tip maps back to photo x 100 - 40 = 60, allowing a pixel for rounding.
		assertEquals(60f, cut.traceView.points.get(0).x, 1f);
		cut.findViewById(R.id.lv_cut).performClick();

		Bitmap cutout = Utils.resultingImage;
		// The diamond spans 80 photo pixels each way, so the rounded-out crop is about 80 square.
		assertEquals(80, cutout.getWidth(), 2);
		assertEquals(80, cutout.getHeight(), 2);
		int mid = cutout.getHeight() / 2;
		// The crop starts at photo x 60, so mid - 20 is photo x 80 in the red half and mid + 20 is
		// photo x 120 in the blue half.
		assertEquals(Color.RED, cutout.getPixel(mid - 20, mid));
		assertEquals(Color.BLUE, cutout.getPixel(mid + 20, mid));
		// The corners lie outside the diamond, so SRC_IN leaves them transparent.
		assertEquals(Color.TRANSPARENT, cutout.getPixel(1, 1));
		assertEquals(Color.TRANSPARENT, cutout.getPixel(cutout.getWidth() - 2, cutout.getHeight() - 2));

		// This single cut is expected to write exactly one PNG into the cut-outs folder.
		File[] saved = new File(Environment.getExternalStorageDirectory(), Utils.app_name1).listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".png"));
		assertEquals(Final_Activity.class.getName(),
				shadowOf(cut).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cutWithoutATraceAsksForOne() {
		Utils.bmp = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		CuttedActivity cut = Robolectric.buildActivity(CuttedActivity.class).setup().get();
		// Two touches and then Reset clear the trace, and a single touch afterwards leaves one
		// point, below the three that cut() needs.
		touch(cut.traceView, MotionEvent.ACTION_DOWN, 10, 10);
		touch(cut.traceView, MotionEvent.ACTION_MOVE, 50, 50);
		cut.findViewById(R.id.lv_reset).performClick();
		touch(cut.traceView, MotionEvent.ACTION_DOWN, 10, 10);
		// So Cut only shows its toast.
		cut.findViewById(R.id.lv_cut).performClick();

		assertEquals("Trace round the part to cut first", ShadowToast.getTextOfLatestToast());
		assertNull(Utils.resultingImage);
		assertNull(shadowOf(cut).getNextStartedActivity());
	}

	/**
	 * Dispatches one event at view-relative (x,y), then recycles it, since MotionEvent.obtain
	 * takes events from a shared pool.
	 */
	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
