/*
 * Robolectric tests for a drop sprite built over a 50 by 50 blue bitmap on a 100 by 1000 screen,
 * using native graphics so drawn pixels can be read back. Each test gets a fresh drop with a
 * random start, so checks use ranges or offsets from that start. The tests cover placement and
 * drawing, the falling cycle, damped touch offsets and alpha bands.
 */
package com.jalmevan.ram.vanvaaslwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Drops of 50 x 50 on a tall screen, 100 wide and 1000 high: heightBound is 1050. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Static_Drop_FallingTest {

	/**
	 * The blue fill lets the drawing test tell the drop's pixels apart from the transparent
	 * screen.
	 */
	private static Static_Drop_Falling drop() {
		Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		return new Static_Drop_Falling(bitmap, 1000, 100);
	}

	@Test
	public void aNewDropIsPlacedOnTheScreenAndDrawnThere() {
		Static_Drop_Falling drop = drop();
		assertTrue(drop.getX() >= 0 && drop.getX() < 100);
		assertTrue(drop.getY() >= 40 && drop.getY() < 1040);
		Bitmap screen = Bitmap.createBitmap(200, 1100, Bitmap.Config.ARGB_8888);
		drop.drawDrop(new Canvas(screen), null);
		// Sampling 25 pixels in from the drop's position hits its bitmap's centre, so this passes
		// only if the drop was drawn at its own coordinates.
		assertEquals(Color.BLUE, screen.getPixel((int) drop.getX() + 25, (int) drop.getY() + 25));
	}

	@Test
	public void fallingMovesDownBySpeedAndEverySixthStepToARandomPlaceOnTheScreen() {
		Static_Drop_Falling drop = drop();
		// Twenty cycles run the random relocation many times, so the range checks meet varied
		// outcomes.
		for (int wrap = 0; wrap < 20; wrap++) {
			float x = drop.getX(), y = drop.getY();
			for (int step = 1; step <= 5; step++) {
				drop.handleFalling(true);
				assertEquals(x, drop.getX(), 0);
				assertEquals(y + step * drop.getSpeedY(), drop.getY(), 0.001);
			}
			drop.handleFalling(true);
			assertTrue(drop.getX() >= 1 && drop.getX() <= 101);
			assertTrue(drop.getY() >= 1 && drop.getY() <= 1001);
		}
	}

	@Test
	public void aTouchBouncesTheDropWithADampedOffset() {
		Static_Drop_Falling drop = drop();
		float x = drop.getX(), y = drop.getY();
		drop.handleTouched(x - 100, y - 100);
		assertEquals(x + 7.2f, drop.getX(), 0.001);
		assertEquals(y + 14.4f, drop.getY(), 0.001);
		drop.handleTouched(x - 100, y - 100);
		// The second touch from the same point adds 7.2 times 0.9, that is 6.48, so each bounce is
		// damped.
		assertEquals(x + 7.2f + 6.48f, drop.getX(), 0.001);

		drop = drop();
		x = drop.getX();
		y = drop.getY();
		drop.handleTouched(x + 100, y + 100);
		// A touch on the opposite side pushes the drop back the other way, with smaller offsets.
		assertEquals(x - 0.8f, drop.getX(), 0.001);
		assertEquals(y - 8, drop.getY(), 0.001);
	}

	@Test
	public void alphaBandsByHeightForFallingAndRestingDrops() {
		Static_Drop_Falling drop = drop();
		drop.handleFalling(true);
		int[][] falling = { { 100, 75 }, { 500, 255 }, { 700, 140 }, { 1000, 0 } };
		for (int[] band : falling) {
			drop.setY(band[0]);
			drop.setAlpha();
			// fadePaint is static, so alpha is read from the class, and the preceding
			// handleFalling call picks which band table applies.
			assertEquals(band[1], Static_Drop_Falling.fadePaint.getAlpha());
		}
		drop.handleFalling(false);
		int[][] resting = { { 0, 20 }, { 100, 75 }, { 525, 255 }, { 900, 60 }, { 1000, 20 } };
		for (int[] band : resting) {
			drop.setY(band[0]);
			drop.setAlpha();
			assertEquals(band[1], Static_Drop_Falling.fadePaint.getAlpha());
		}
	}
}
