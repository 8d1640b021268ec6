/*
 * Supplies one view per font asset name, each a white "Abc" sample set in that font; a cell's item
 * is its name and its id is its position.
 */
package com.c3.cutpastephotoeditor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The font grid of the text dialog: each cell shows a sample in the font asset at its position.
 */
public class ListAdapter1 extends BaseAdapter {
	Context context;
	String[] fonts;

	public ListAdapter1(Context context, String[] fonts) {
		this.context = context;
		this.fonts = fonts;
	}

	@Override
	public int getCount() {
		return fonts.length;
	}

	@Override
	public Object getItem(int position) {
		return fonts[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is built and the typeface is loaded from assets on every call, because
		// convertView is not reused.
		TextView sample = new TextView(context);
		sample.setText("Abc");
		sample.setTextSize(24);
		sample.setTextColor(Color.WHITE);
		sample.setPadding(8, 8, 8, 8);
		// Each array entry is used as a path inside the app's assets.
		sample.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
		return sample;
	}
}
