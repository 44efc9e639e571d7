/*
 * Checks the running wallpaper engine by reading pixels of the Bitmap that HostSurface gives it as
 * its surface: how far the background's seam moves per frame under the speed preference, which
 * sprite image is drawn, what a touch draws, and that frames stop while the surface is destroyed.
 * Each test starts an engine with startEngine and then advances it with HostSurface.frames;
 * preferences are written before the start or while the engine runs.
 */
package com.jalmevan.ram.vanvaaslwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The engine as Android drives it, on a 720 x 1280 surface: background 2160 wide, sprite 440 at (140, 627). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = HostSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWallpaperServiceTest {

	/**
	 * The sprite's centre is 140 + 440 / 2 = 360 and 627 + 220 = 847; row 600 lies above the
	 * sprite's top at 627, so pixel(SPRITE_X, 600) is background.
	 */
	private static final int SPRITE_X = 360, SPRITE_Y = 847, TOUCH_X = 200, TOUCH_Y = 300;

	private static void setPreference(String key, Object value) {
		Context context = RuntimeEnvironment.getApplication();
		if (value instanceof Boolean) {
			// commit writes synchronously, so the value is stored before the next frame runs; any
			// value that isn't a Boolean is cast to String.
			PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, (Boolean) value).commit();
		} else {
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, (String) value).commit();
		}
	}

	/** Where the background's green right half starts on the top row, which no sprite reaches. */
	private static int seam() {
		// Scans row 10 from the left for the first pixel whose red channel (bits 16 to 23 of the
		// ARGB colour, as the shift binds before the mask) is below 90; -1 if none of the 720
		// columns has one.
		for (int x = 0; x < 720; x++) {
			if ((pixel(x, 10) >> 16 & 0xff) < 90) {
				return x;
			}
		}
		return -1;
	}

	private static int pixel(int x, int y) {
		return HostSurface.holder.bitmap.getPixel(x, y);
	}

	private static int sprite(int drawable) {
		// One pixel of the decoded drawable, compared with the surface's pixel to tell which image
		// is drawn at the sprite's centre.
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable)
				.getPixel(16, 16);
	}

	private static void touch(WallpaperService.Engine engine, int action) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same instant; the one frame after it lets the engine
		// draw the touch's effect.
		engine.onTouchEvent(MotionEvent.obtain(now, now, action, TOUCH_X, TOUCH_Y, 0));
		HostSurface.frames(1);
	}

	@Test
	public void framesScrollTheBackgroundBySpeedAndDrawTheSprite() {
		setPreference(WallpaperSettings.wallpaper_animation_speed_key, "18");
		HostSurface.startEngine(720, 1280);
		HostSurface.frames(30);
		int before = seam();
		HostSurface.frames(10);
		// Ten frames at speed 18 move the seam 10 × 18 = 180 pixels left, for example from 500 to
		// 320: one speed step per frame.
		assertEquals(before - 10 * 18, seam());
		// The sprite's centre differs from the background above it, while rows 600 and 620, both
		// above the sprite, match.
		assertNotEquals(pixel(SPRITE_X, 600), pixel(SPRITE_X, SPRITE_Y));
		assertEquals(pixel(SPRITE_X, 600), pixel(SPRITE_X, 620));
	}

	@Test
	public void theAnimatorStepsOncePerFrame() {
		setPreference(WallpaperSettings.wallpaper_animation_speed_key, "7");
		HostSurface.startEngine(720, 1280);
		HostSurface.frames(8);
		// startEngine's first frame plus these 8 make 9; the test expects k02 then and k03 one
		// frame later.
		assertEquals(sprite(R.drawable.k02), pixel(SPRITE_X, SPRITE_Y)); // 9 frames, steps of 1: 101
		HostSurface.frames(1);
		assertEquals(sprite(R.drawable.k03), pixel(SPRITE_X, SPRITE_Y));
	}

	@Test
	public void touchDrawsK06AtTheFingerOnlyWhenTouchIsOn() {
		WallpaperService.Engine engine = HostSurface.startEngine(720, 1280);
		int background = pixel(TOUCH_X, TOUCH_Y);
		touch(engine, MotionEvent.ACTION_DOWN);
		// While the finger is down, k06 is drawn at the touch point and the sprite's centre shows
		// background, so the sprite is hidden until the release.
		assertEquals(sprite(R.drawable.k06), pixel(TOUCH_X, TOUCH_Y));
		assertEquals(pixel(SPRITE_X, 600), pixel(SPRITE_X, SPRITE_Y));
		touch(engine, MotionEvent.ACTION_UP);
		assertEquals(background, pixel(TOUCH_X, TOUCH_Y));
		assertNotEquals(pixel(SPRITE_X, 600), pixel(SPRITE_X, SPRITE_Y));

		// With touch turned off while the engine runs, a new press draws nothing and leaves the
		// sprite shown.
		setPreference(WallpaperSettings.wallpaper_touch_on_off, false);
		touch(engine, MotionEvent.ACTION_DOWN);
		assertEquals(background, pixel(TOUCH_X, TOUCH_Y));
		assertNotEquals(pixel(SPRITE_X, 600), pixel(SPRITE_X, SPRITE_Y));
	}

	@Test
	public void aSpeedChangeReachesTheRunningEngineAtOnce() {
		HostSurface.startEngine(720, 1280);
		HostSurface.frames(30);
		int before = seam();
		HostSurface.frames(1);
		// With no speed stored the seam moves 14 pixels a frame; after the write, the first frame
		// still moves 14 and the second 7.
		assertEquals(before - 14, seam());
		setPreference(WallpaperSettings.wallpaper_animation_speed_key, "7");
		HostSurface.frames(2);
		assertEquals(before - 14 - 14 - 7, seam());
	}

	@Test
	public void noFramesAfterTheSurfaceIsDestroyedUntilItIsCreatedAgain() {
		WallpaperService.Engine engine = HostSurface.startEngine(720, 1280);
		HostSurface.frames(3);
		engine.onSurfaceDestroyed(HostSurface.holder);
		int posted = HostSurface.holder.posted;
		HostSurface.frames(5);
		assertEquals(posted, HostSurface.holder.posted);
		engine.onSurfaceCreated(HostSurface.holder);
		HostSurface.frames(5);
		// Nothing is posted in the five frames after destruction; after re-creation and five more
		// 20 ms steps, seven posts are expected, written as 1 + 6.
		assertEquals(posted + 1 + 6, HostSurface.holder.posted);
	}
}
