package com.jalmevan.ram.vanvaaslwp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;

/**
 * The host's part of a running wallpaper: Android's surface, here a Bitmap that every engine's
 * getSurfaceHolder() draws into (a shadow of WallpaperService.Engine, as the engine's own holder
 * has no canvas under Robolectric), and the calls Android makes to start an engine on it.
 */
@Implements(WallpaperService.Engine.class)
public class HostSurface {

	static Holder holder;

	@Implementation
	public SurfaceHolder getSurfaceHolder() {
		return holder;
	}

	/** Creates the service and its engine, and gives the engine a surface: its first frame is drawn. */
	static WallpaperService.Engine startEngine(int width, int height) {
		holder = new Holder(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		WallpaperService.Engine engine = Robolectric.buildService(MyWallpaperService.class).create().get()
				.onCreateEngine();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		shadowOf(Looper.getMainLooper()).idle();
		return engine;
	}

	/** Lets the engine's own loop draw the given number of further frames, 20 ms apart. */
	static void frames(int count) {
		for (int i = 0; i < count; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	static class Holder implements SurfaceHolder {
		final Bitmap bitmap;
		int posted;

		Holder(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		@Override
		public Canvas lockCanvas() {
			return new Canvas(bitmap);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			posted++;
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		}

		@Override
		public void addCallback(Callback callback) {
		}

		@Override
		public void removeCallback(Callback callback) {
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}

		@Override
		public Surface getSurface() {
			return null;
		}
	}
}
