/*
 * Runs the wallpaper as Android would and saves PNG snapshots rather than asserting anything:
 * frames 1, 30 and 60, a frame while touched and one after release, then the settings screen that
 * the service's wallpaper meta-data names.
 */
package com.jalmevan.ram.vanvaaslwp;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: Android's part in running the wallpaper on a 720 x 1280 phone, played by Robolectric.
 * Run with {@code mvn -B test -Dtest=WallpaperPreview}; the frames and the settings screen land in target/preview/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = HostSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperPreview {

	@Test
	public void run() throws Exception {
		WallpaperService.Engine engine = HostSurface.startEngine(720, 1280);
		// startEngine already drew frame 1, so 29 more frames make frame 30 and another 30 make
		// 60.
		save(HostSurface.holder.bitmap, "frame-001.png");
		HostSurface.frames(29);
		save(HostSurface.holder.bitmap, "frame-030.png");
		HostSurface.frames(30);
		save(HostSurface.holder.bitmap, "frame-060.png");

		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 300, 0));
		HostSurface.frames(1);
		save(HostSurface.holder.bitmap, "frame-061-touch.png");
		// The release comes 100 ms after the press, at the same point.
		engine.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 200, 300, 0));
		HostSurface.frames(1);
		save(HostSurface.holder.bitmap, "frame-062-released.png");
		// The surface is torn down before the engine is destroyed.
		engine.onSurfaceDestroyed(HostSurface.holder);
		engine.onDestroy();

		// The picker's Settings button: the activity the service's wallpaper meta-data names.
		Context context = RuntimeEnvironment.getApplication();
		// Takes the first service that answers the wallpaper interface, with its meta-data loaded,
		// and lets WallpaperInfo read the settings activity's class name from it.
		ResolveInfo service = context.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
		String settings = new WallpaperInfo(context, service).getSettingsActivity();
		Intent open = new Intent().setClassName(context, settings);
		// setup takes the activity through create, start and resume, so its decor view is laid out
		// and has a size to draw at.
		View screen = Robolectric.buildActivity(WallpaperSettings.class, open).setup().get().getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		save(shot, "settings.png");
	}

	static void save(Bitmap bitmap, String name) throws IOException {
		// The path is relative to the working directory; mkdirs creates it when it is missing.
		File dir = new File("target/preview");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + new File(dir, name).getPath());
	}
}
