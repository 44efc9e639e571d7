/*
 * Opens the settings activity through Robolectric and checks its three preferences: the chosen
 * speed is stored, a picked photo's path is stored only when the file decodes as an image, and
 * showad is cleared by the home key, by back and by destroy.
 */
package com.jalmevan.ram.vanvaaslwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperSettingsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The host's media store: answers a query for content://media/... with the file named by its last segment. */
	public static class MediaProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// One DATA column whose value is the URI's last segment, so getRealPathFromURI gets
			// the file path that pick put there.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { uri.getLastPathSegment() });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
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

	private static WallpaperSettings open() {
		// setup takes the activity through create, start and resume, so its list and receivers are
		// in place.
		return Robolectric.buildActivity(WallpaperSettings.class).setup().get();
	}

	private static void broadcast(WallpaperSettings activity, String reason) {
		Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// A null reason sends the broadcast without a reason extra; idle then runs any receiver on
		// the main looper before returning.
		activity.sendBroadcast(reason == null ? intent : intent.putExtra("reason", reason));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the photo preference and gives back the pick of the given file; returns the path then stored. */
	private String pick(WallpaperSettings activity, File file) throws Exception {
		ListView list = activity.getListView();
		// Position 2 is the photo preference, the third in the list.
		list.performItemClick(null, 2, 2);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		assertEquals(1, pick.requestCode);
		// appendPath encodes the whole file path, slashes included, as one segment, so
		// getLastPathSegment gives the path back unchanged.
		Uri picked = Uri.parse("content://media/external/images/media/").buildUpon()
				.appendPath(file.getPath()).build();
		assertEquals(file.getPath(), activity.getRealPathFromURI(picked));
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		// Blocks until the task started for the picked image is done, so the stored path can be
		// read.
		activity.image_task.get();
		return WallpaperSettings.getGalleryImagePath(WallpaperSettings.photo_key, activity);
	}

	@Test
	public void showsThePreferencesAndStoresAChosenSpeed() {
		WallpaperSettings activity = open();
		ListView list = activity.getListView();
		// Exactly three preferences, in the order speed, touch, photo.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(WallpaperSettings.wallpaper_animation_speed_key,
				activity.getPreferenceScreen().getPreference(0).getKey());
		assertEquals(WallpaperSettings.wallpaper_touch_on_off, activity.getPreferenceScreen().getPreference(1).getKey());
		assertEquals(WallpaperSettings.photo_key, activity.getPreferenceScreen().getPreference(2).getKey());

		// Clicking the speed preference opens a list dialog; its third entry stores "18".
		list.performItemClick(null, 0, 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getListView().performItemClick(null, 2, 2);
		dialog.dismiss(); // what the dismiss the list posts to the dialog's window does
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("18", PreferenceManager.getDefaultSharedPreferences(activity)
				.getString(WallpaperSettings.wallpaper_animation_speed_key, null));
	}

	@Test
	public void aPickedPhotoPathIsStoredOnlyWhenTheFileDecodes() throws Exception {
		Robolectric.buildContentProvider(MediaProvider.class).create("media");
		File text = folder.newFile("note.png");
		try (FileOutputStream out = new FileOutputStream(text)) {
			out.write("not an image".getBytes());
		}
		// A file named .png that holds text does not decode, and the stored path is then empty.
		assertEquals("", pick(open(), text));

		File photo = folder.newFile("photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertEquals(photo.getPath(), pick(open(), photo));
	}

	@Test
	public void homeBackAndDestroyClearShowad() {
		WallpaperSettings activity = open();
		// showad starts true; a broadcast with no reason, or with "recentapps", leaves it set, and
		// only "homekey" clears it.
		assertTrue(activity.showad);
		broadcast(activity, null);
		broadcast(activity, "recentapps");
		assertTrue(activity.showad);
		broadcast(activity, "homekey");
		assertFalse(activity.showad);

		activity = open();
		activity.onBackPressed();
		assertFalse(activity.showad);

		ActivityController<WallpaperSettings> controller = Robolectric.buildActivity(WallpaperSettings.class).setup();
		// Taking the activity through pause, stop and destroy leaves showad false.
		controller.pause().stop().destroy();
		assertFalse(controller.get().showad);
	}
}
