/*
 * Supplies a horizontal list with one ImageView per drawable resource id from the given array;
 * positions map one-to-one onto that array, and Final_Activity relies on this when handling taps.
 */
package com.c3.cutpastephotoeditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter3 extends BaseAdapter {
	public ImageAdapter3(Context context, int[] images) {
		this.images = images;
		activity = context;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	Context activity;
	LayoutInflater inflater;
	int[] images;

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		public ImageView iv_image;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a fresh row on every call without reusing convertView, and returns the
		// ImageView found in it rather than the inflated root.
		ViewHolder holder = new ViewHolder();
		View view = inflater.inflate(R.layout.emogies_item, null);
		holder.iv_image = (ImageView) view.findViewById(R.id.ivimg);
		holder.iv_image.setImageResource(images[position]);
		holder.iv_image.setPadding(2, 5, 5, 2);
		return holder.iv_image;
	}

}
