package com.jalmevan.ram.vanvaaslwp;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: Android's part in running the wallpaper on a 720 x 1280 phone, played by Robolectric.
 * Run with {@code mvn -B test -Dtest=WallpaperPreview}; the frames land in target/preview/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = HostSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperPreview {

	@Test
	public void run() throws IOException {
		WallpaperService.Engine engine = HostSurface.startEngine(720, 1280);
		save("frame-001.png");
		HostSurface.frames(29);
		save("frame-030.png");
		HostSurface.frames(30);
		save("frame-060.png");

		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 300, 0));
		HostSurface.frames(1);
		save("frame-061-touch.png");
		engine.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 200, 300, 0));
		HostSurface.frames(1);
		save("frame-062-released.png");
		engine.onSurfaceDestroyed(HostSurface.holder);
		engine.onDestroy();
	}

	static void save(String name) throws IOException {
		File dir = new File("target/preview");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			HostSurface.holder.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + new File(dir, name).getPath());
	}
}
