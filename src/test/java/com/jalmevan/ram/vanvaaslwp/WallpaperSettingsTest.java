package com.jalmevan.ram.vanvaaslwp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {

	private static Intent closeSystemDialogs(String reason) {
		Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		return reason == null ? intent : intent.putExtra("reason", reason);
	}

	@Test
	public void homeKeyClearsShowadThroughHomeWatcher() {
		ActivityController<WallpaperSettings> controller = Robolectric.buildActivity(WallpaperSettings.class).setup();
		WallpaperSettings activity = controller.get();
		assertTrue(activity.showad);

		activity.sendBroadcast(closeSystemDialogs(null));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.showad);

		activity.sendBroadcast(closeSystemDialogs("homekey"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.showad);
	}
}
