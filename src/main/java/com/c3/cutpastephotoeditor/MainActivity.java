package com.c3.cutpastephotoeditor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Home screen: picks a photo from the gallery for the rotate and cut screens, or opens the paste
 * screen on the cut-outs saved so far.
 */
public class MainActivity extends AppCompatActivity {
	/**
	 * Ties the pick result in onActivityResult back to the Pick button.
	 */
	public static final int REQUEST_CODE_GALLERY = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		findViewById(R.id.btn_pick).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
				photoPickerIntent.setType("image/*");
				startActivityForResult(photoPickerIntent, REQUEST_CODE_GALLERY);
			}
		});
		findViewById(R.id.btn_paste).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The paste screen places the first saved cut-out, so it needs one.
				String[] cutouts = new File(Environment.getExternalStorageDirectory(), Utils.app_name1).list();
				// File.list() gives null when the folder does not exist yet, as before the first
				// cut, so both null and empty are refused.
				if (cutouts == null || cutouts.length == 0) {
					Toast.makeText(MainActivity.this, "Cut a photo first", Toast.LENGTH_SHORT).show();
				} else {
					startActivity(new Intent(MainActivity.this, PasteActivity.class));
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or any other request falls through and leaves Utils.bmp as it was.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_GALLERY) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				// decodeStream returns null rather than throwing when it cannot decode the data.
				Utils.bmp = BitmapFactory.decodeStream(in);
				in.close();
				startActivity(new Intent(this, Rotate_Image_Activity.class));
			} catch (IOException e) {
				// Only failures to open or close the stream reach here.
				Toast.makeText(this, "Image Not Loaded", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
