/*
 * Lets a finger trace an outline over the picked photo and turns the closed outline into a cut-out
 * with transparent edges. TraceView maps each touch from view pixels into photo pixels with the
 * inverse of its fit matrix, so the path it keeps lines up with Utils.bmp directly. cut() closes a
 * copy of that path, crops to its rounded-out bounds and masks the photo with it. It then hands
 * the result on through Utils.resultingImage and a PNG file before starting Final_Activity. Before
 * the first onSizeChanged, toPhoto is still the identity matrix.
 */
package com.c3.cutpastephotoeditor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Cut screen: a finger traces round a part of Utils.bmp, and Cut keeps what lies inside the trace
 * as Utils.resultingImage, saves it into the cut-outs folder and opens the edit screen.
 */
public class CuttedActivity extends AppCompatActivity {
	/**
	 * Kept as a field so cut() and the Reset button can reach the trace; the tests read it too.
	 */
	TraceView traceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cutted_activity);
		// TraceView reads the photo's size in onSizeChanged and draws it in onDraw, so Utils.bmp
		// has to be in place before this screen opens.
		traceView = new TraceView(this, Utils.bmp);
		((FrameLayout) findViewById(R.id.cut_area)).addView(traceView);

		findViewById(R.id.lv_reset).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				traceView.reset();
			}
		});
		findViewById(R.id.lv_cut).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cut();
			}
		});
	}

	/**
	 * Closing a copy leaves the view's own path open, so a rejected cut lets further touches keep
	 * extending the same trace.
	 */
	void cut() {
		Path shape = new Path(traceView.trace);
		shape.close();
		RectF bounds = new RectF();
		// Exact bounds of the closed shape in photo pixels, before rounding.
		shape.computeBounds(bounds, true);
		Rect crop = new Rect();
		// roundOut widens to whole pixels outward, e.g. 59.6..140.3 becomes 59..141, so the crop
		// covers the whole shape.
		bounds.roundOut(crop);
		// Fewer than three points cannot enclose an area, and points along one line give an empty
		// rect; either way nothing is cut and Utils.resultingImage keeps its old value.
		if (traceView.points.size() < 3 || crop.isEmpty()) {
			Toast.makeText(this, "Trace round the part to cut first", Toast.LENGTH_SHORT).show();
			return;
		}
		// The shape is filled, then the photo is drawn only where the shape is.
		Bitmap cutout = Bitmap.createBitmap(crop.width(), crop.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(cutout);
		// Shifting by the crop's corner lets the path and the photo both be drawn in photo
		// coordinates; a diamond spanning x 60..140 lands at 0..80 in the cut-out.
		canvas.translate(-crop.left, -crop.top);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawPath(shape, paint);
		// SRC_IN keeps photo pixels only where the path already put alpha, leaving everything
		// outside the shape transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(Utils.bmp, 0, 0, paint);
		Utils.resultingImage = cutout;

		// Same folder the home screen lists before it allows the paste screen to open.
		File folder = new File(Environment.getExternalStorageDirectory(), Utils.app_name1);
		folder.mkdirs();
		try {
			// The time in milliseconds gives each cut its own file name.
			FileOutputStream out = new FileOutputStream(new File(folder, "cutout" + System.currentTimeMillis() + ".png"));
			cutout.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			// A failed save is only logged; the cut-out still reaches the edit screen through
			// Utils.resultingImage.
			e.printStackTrace();
		}
		startActivity(new Intent(this, Final_Activity.class));
		// Takes the cut screen off the back stack once the edit screen is started.
		finish();
	}

	/**
	 * Shows the photo fitted to the view and draws the trace; the trace is kept in the photo's own
	 * pixels.
	 */
	static class TraceView extends View {
		/**
		 * Same touches as trace, in photo pixels; cut() uses its size to reject traces too short
		 * to enclose anything.
		 */
		final Bitmap photo;
		final List<Point> points = new ArrayList<Point>();
		final Path trace = new Path();
		/**
		 * fit maps photo pixels to view pixels, scaled to fit and centred; toPhoto is its inverse
		 * and is applied to touches.
		 */
		private final Matrix fit = new Matrix();
		private final Matrix toPhoto = new Matrix();
		private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);

		TraceView(Context context, Bitmap photo) {
			super(context);
			this.photo = photo;
			line.setStyle(Paint.Style.STROKE);
			line.setStrokeWidth(4);
			line.setColor(Color.RED);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// CENTER keeps the aspect ratio: a 200x100 photo in a 400x400 view is scaled by 2 to
			// 400x200 and shifted down (400 - 200) / 2 = 100 pixels.
			fit.setRectToRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()), new RectF(0, 0, w, h),
					Matrix.ScaleToFit.CENTER);
			fit.invert(toPhoto);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(photo, fit, null);
			Path shown = new Path();
			// The trace is stored in photo pixels, so it goes through fit to sit on the photo as
			// shown.
			trace.transform(fit, shown);
			canvas.drawPath(shown, line);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float[] xy = { event.getX(), event.getY() };
			// Back into photo pixels, then clamped to the photo so that cut()'s bounds stay inside
			// it.
			toPhoto.mapPoints(xy);
			Point p = new Point();
			p.x = Math.max(0, Math.min(photo.getWidth(), xy[0]));
			p.y = Math.max(0, Math.min(photo.getHeight(), xy[1]));
			// The first point since creation or reset starts the path; every later event, whatever
			// its action, adds a line to it.
			if (points.isEmpty()) {
				trace.moveTo(p.x, p.y);
			} else {
				trace.lineTo(p.x, p.y);
			}
			points.add(p);
			invalidate();
			// Returning true keeps the rest of the gesture coming to this view.
			return true;
		}

		/**
		 * Clears the points and the path together so that their counts stay in step.
		 */
		void reset() {
			points.clear();
			trace.reset();
			invalidate();
		}
	}
}
