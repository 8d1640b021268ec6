/*
 * Tests the paste screen over two saved 30x30 cut-outs, one magenta and one cyan, written before
 * the screen is built because it reads the folder when created. The opacity test checks that the
 * seek bar acts on whichever layer was clicked last, even after an emoji sticker has been added.
 * The save test reuses the edit screen helpers for background and Done.
 */
package com.c3.cutpastephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasteScreenTest {
	PasteActivity paste;
	RelativeLayout layers;

	@Before
	public void open() throws Exception {
		File cutouts = new File(Environment.getExternalStorageDirectory(), Utils.app_name1);
		GalleryProvider.writePng(new File(cutouts, "a.png"), 30, 30, Color.MAGENTA);
		GalleryProvider.writePng(new File(cutouts, "b.png"), 30, 30, Color.CYAN);
		paste = Robolectric.buildActivity(PasteActivity.class).setup().get();
		layers = (RelativeLayout) paste.findViewById(R.id.photosortr123);
	}

	/**
	 * Reads alpha from the ImageView inside the layer, where this screen applies opacity, not from
	 * the layer itself.
	 */
	float alphaOf(int layer) {
		return ((PhotoShort123) layers.getChildAt(layer)).getChildAt(0).getAlpha();
	}

	@Test
	public void opacityReachesTheChosenLayerAfterAnEmoji() {
		// The screen opens with a single layer, the first saved cut-out.
		assertEquals(1, layers.getChildCount());
		EditScreenTest.addEmoji(paste);
		EditScreenTest.click(paste, R.id.lvpaste);
		((HorizontalListView) paste.findViewById(R.id.hlvpaste)).performItemClick(null, 1, 1);
		// The emoji and then paste entry 1 add two layers after the first, giving indexes 0, 1 and
		// 2.
		assertEquals(3, layers.getChildCount());
		SeekBar opacity = (SeekBar) paste.findViewById(R.id.skb_opacity);

		// Clicking a layer selects it; only the selected layer's alpha follows the bar.
		layers.getChildAt(0).performClick();
		opacity.setProgress(30);
		assertEquals(0.3f, alphaOf(0), 0.001f);
		assertEquals(1f, alphaOf(2), 0.001f);

		layers.getChildAt(2).performClick();
		opacity.setProgress(60);
		assertEquals(0.6f, alphaOf(2), 0.001f);
		assertEquals(0.3f, alphaOf(0), 0.001f);
		// The emoji in the middle keeps full opacity throughout.
		assertEquals(1f, alphaOf(1), 0.001f);
	}

	@Test
	public void backgroundAndDoneSaveAndShare() throws Exception {
		EditScreenTest.chooseBackgrounds(paste);
		Bitmap saved = EditScreenTest.done(paste);
		// The bottom-right corner lies outside any cut-out, so it shows the green gallery
		// background.
		assertEquals(Color.GREEN, saved.getPixel(saved.getWidth() - 1, saved.getHeight() - 1));
		int firstCutout = saved.getPixel(15, 15);
		// File listing order is not fixed, so the first layer may be either saved cut-out.
		assertTrue(firstCutout == Color.MAGENTA || firstCutout == Color.CYAN);
	}
}
