package com.c3.cutpastephotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the cut-out on the edit screen, fitted into the view and centred; a one-finger drag moves
 * it, and setBrightProgress brightens or darkens it.
 */
public class SandboxView extends View {
	private final Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private float lastX, lastY;

	public SandboxView(Context context, Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
	}

	/** Adds value, from -255 to 255, to the red, green and blue of every pixel. */
	public void setBrightProgress(int value) {
		// Alpha is left alone and results clamp to 0 to 255: grey 100 with value 100 becomes 200.
		paint.setColorFilter(new ColorMatrixColorFilter(new float[] {
				1, 0, 0, 0, value,
				0, 1, 0, 0, value,
				0, 0, 1, 0, value,
				0, 0, 0, 1, 0 }));
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Shrinks a cut-out larger than the view, never enlarges a smaller one.
		float scale = Math.min(1f, Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight()));
		// setScale discards earlier drags, so a resize re-centres the cut-out.
		matrix.setScale(scale, scale);
		// A 40x40 cut-out in a 300x200 view keeps scale 1 and is placed at 130, 80.
		matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, matrix, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only one-finger moves drag; the last position still updates for every event.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			invalidate();
		}
		// Updated on every event so the first MOVE counts from DOWN.
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}
}
