package com.c3.cutpastephotoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The horizontal strip of thumbnails on the editing screens.
 */
public class HorizontalListView extends Gallery {
	/**
	 * The two-argument constructor that layout inflation calls.
	 */
	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
