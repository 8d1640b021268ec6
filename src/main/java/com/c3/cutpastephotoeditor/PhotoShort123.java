package com.c3.cutpastephotoeditor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * One sticker or pasted layer: it holds an ImageView, follows a dragging finger and shows a frame
 * while touched.
 */
public class PhotoShort123 extends RelativeLayout {
	/** The ImageView of the layer made last; the screens fill it right after the constructor. */
	public static ImageView image;
	private float lastX, lastY;

	public PhotoShort123(Context context) {
		super(context);
		// Every new layer overwrites the static field, so it only ever refers to the newest layer.
		image = new ImageView(context);
		addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/** Hides the frame. */
	public void disableAll() {
		setBackground(null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The frame stays after the finger lifts, until disableAll.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			GradientDrawable frame = new GradientDrawable();
			frame.setStroke(3, Color.BLUE);
			setBackground(frame);
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// Raw screen positions are used because moving the view also moves its own
			// coordinates, which would skew the next delta.
			setTranslationX(getTranslationX() + event.getRawX() - lastX);
			setTranslationY(getTranslationY() + event.getRawY() - lastY);
		}
		// Updated on every event, DOWN included, so the first MOVE is measured from the press.
		lastX = event.getRawX();
		lastY = event.getRawY();
		// Lets a tap reach the click listener that the screen set.
		super.onTouchEvent(event);
		// Returning true after DOWN keeps the MOVE events coming to this layer.
		return true;
	}
}
