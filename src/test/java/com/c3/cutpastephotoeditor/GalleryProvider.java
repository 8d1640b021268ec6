/*
 * A minimal content provider registered under the authority "gallery", letting screens that open a
 * picked picture by content URI read a real PNG from disk in tests. The URI's path is the file's
 * absolute path, so openFile and query both take it straight from uri.getPath(), and nothing is
 * stored between calls. picture() registers the provider, writes the file and builds the URI in
 * one step. writePng only writes the file, which is all the cut-outs folder needs.
 */
package com.c3.cutpastephotoeditor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The gallery's part in the tests: content://gallery/PATH serves the picture file at PATH. */
public class GalleryProvider extends ContentProvider {
	/** Writes a one-colour PNG and returns the gallery's URI for it. */
	static Uri picture(File file, int width, int height, int color) throws IOException {
		// Registers the provider before the URI is used, so the content resolver can find the
		// "gallery" authority.
		Robolectric.setupContentProvider(GalleryProvider.class, "gallery");
		writePng(file, width, height, color);
		return Uri.parse("content://gallery" + file.getAbsolutePath());
	}

	static void writePng(File file, int width, int height, int color) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		// Creates missing folders, such as the cut-outs folder on external storage.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
		return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// Answers any query with one row holding the file path in the DATA column, for code that
		// resolves a picked image to a file path.
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		cursor.addRow(new Object[] { uri.getPath() });
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// Every URI is reported as a PNG, matching what writePng writes.
		return "image/png";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Writes are not supported: insert gives null, and delete and update report zero rows.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
