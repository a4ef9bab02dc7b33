/*
 * Checks how TextCreater renders strings to bitmaps. Text too wide for the maximum width is cut to
 * the longest prefix that fits with "..." appended, or wraps onto extra lines when multi-line is
 * on. Top alignment must not clip descenders, and a round background fills the middle while
 * leaving the corner transparent.
 */
package com.galranor.C3DEngine.coreapi.text;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextCreaterTest {

	@Test
	public void textTooWideEndsInDotsOrWrapsWhenMultiLine() {
		TextPaint p = new TextPaint();
		p.setTextSize(12);
		p.setAntiAlias(true);
		p.setColor(Color.WHITE);
		// The maximum is exactly the rounded-up width of "Hello...", so "Hello world" must be cut
		// after "Hello".
		int max = (int) Math.ceil(p.measureText("Hello..."));
		TextCreater tc = new TextCreater();
		tc.setMaxWidth(max);
		Bitmap b = tc.create("Hello world");
		assertEquals(max, b.getWidth());
		// The reference bitmap is drawn with a 12 px white anti-aliased paint. The second
		// comparison shows that no further character is dropped.
		assertTrue(b.sameAs(TextCreater.createTextBitmap("Hello...", max, tc.height, 0, 0, p, false, true, 0, 0, false, 0, 0)));
		assertFalse(b.sameAs(TextCreater.createTextBitmap("Hell...", max, tc.height, 0, 0, p, false, true, 0, 0, false, 0, 0)));

		// Bitmap height of a single-line "Hello" with default settings.
		int line = new TextCreater().create("Hello").getHeight();
		tc.setMutilLineState(true);
		b = tc.create("Hello wonderful world");
		assertEquals(max, b.getWidth());
		// Three words at this width need more than two lines' height, allowing 2 px of slack per
		// line.
		assertTrue(b.getHeight() > 2 * (line - 2));
	}

	@Test
	public void topAlignedTextKeepsItsDescenders() {
		TextCreater tc = new TextCreater();
		tc.size = 24;
		tc.setAligCenterY(false);
		Bitmap b = tc.create("gjy");
		int last = -1;
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++)
				if (Color.alpha(b.getPixel(x, y)) != 0) last = y;
		// The lowest painted row is in the lower half but above the last row, so the descenders of
		// g, j and y are drawn and not cut off.
		assertTrue(last > b.getHeight() / 2);
		assertTrue(last < b.getHeight() - 1);
	}

	@Test
	public void roundBackgroundFillsBehindTheText() {
		TextCreater tc = new TextCreater();
		tc.roundBackground = true;
		tc.roundRadius = 4;
		tc.setBackgroundColor(0xFF0000FF);
		Bitmap b = tc.create("Hi");
		// The rounded corner leaves pixel (0, 0) transparent, while the middle is the opaque blue
		// fill.
		assertEquals(0, Color.alpha(b.getPixel(0, 0)));
		assertEquals(0xFF0000FF, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
	}
}
