/*
 * A preference screen that lets the user pick a photo from the gallery and saves its file path
 * under photo_key in the default shared preferences; it also loads a banner ad and an interstitial
 * ad. Clicking the photo preference starts a pick activity. onActivityResult passes the result to
 * imageFromGallery, which resolves the path into str and the static image_file. processPhotoUpdate
 * then runs ImageTask, which decodes that file and, if decoding succeeds, stores str. The showad
 * flag controls whether the interstitial is shown once it loads, and it is cleared on back, on
 * destroy and when the home-press listener fires.
 */
package com.jalmevan.ram.vanvaaslwp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class WallpaperSettings extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {

	private ListPreference list_pref_bubble_color;
	private ListPreference list_pref_background;
	private ListPreference list_pref_bubble_speed;
	private ListPreference list_pref_bubble_moving_direction;
	private ListPreference list_pref_bubble_number;

	public static String wallpaper_touch_on_off = "wallpaper_touch_onoff";
	public static String wallpaper_animation_speed_key = "wallpaper_animation_speed";
	/**
	 * Preference key under which the picked photo's path is stored; getGalleryImagePath reads it
	 * back.
	 */
	public static String photo_key = "selcted_photo";
	private static final String TAG = "WallpaperSettings";

	String app_rate_string = null;

	Intent intent;
	Boolean gallery;
	/**
	 * Request code that onActivityResult matches to recognise the gallery pick result.
	 */
	private static final int IMAGE_PICK = 1;
	ImageTask image_task;
	Bitmap final_photo;
	protected int outputX = 400;
	protected int outputY = 400;
	protected int aspectX = 4;
	protected int aspectY = 4;
	private String frameFlag;
	protected boolean return_data = false;
	protected boolean scale = true;
	protected boolean faceDetection = true;
	boolean showad;
	private InterstitialAd admob_interstitial;
	AdView admob_banner_view;
	AdRequest banner_adRequest;
	AdRequest interstitial_adRequest;
	boolean isPresent;
	protected boolean circleCrop = false;
	int width;
	int height;
	File final_image_file;

	public static String TEMP_PHOTO_FILE;
	File tempFile;

	File tempFile1;
	File save_location;
	/**
	 * Static and set by imageFromGallery: it holds the picked file when the path resolves (click
	 * true), and takes defaultFile when it fails (click false).
	 */
	public static File image_file = null;
	static boolean click;
	static boolean click1;

	@Override
	public void onBackPressed() {
		showad = false;
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.photo_frame_setting);
		setContentView(R.layout.preference_main);
		setTheme(R.style.PreferenceTheme);

		this.getListView().setSelector(R.drawable.setting_list_row_selector);
		// The preference resource must contain a preference keyed photo_key, because the result is
		// used without a null check.
		findPreference(photo_key).setOnPreferenceClickListener(this);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		pref.registerOnSharedPreferenceChangeListener(this);

		Load_Ad();
	}

	/**
	 * Reads final_image_file and str from the enclosing activity, so both must be set on the UI
	 * thread before execute is called.
	 */
	public class ImageTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			Log.e("Task Execute ::", "Image task execute...");
		}

		@Override
		public String doInBackground(String... params) {
			try {
				Log.e("Task Execute ::", "Image task in background...");
				if (final_image_file != null) {
					FileInputStream photo_stream = new FileInputStream(final_image_file);
					// If the stream cannot be decoded, decodeStream returns null and the next call
					// throws; the catch below swallows that, so no path is saved.
					final_photo = BitmapFactory.decodeStream(photo_stream);
					photo_stream.close();
					int height = final_photo.getHeight();
					int width = final_photo.getWidth();
					int den = final_photo.getDensity();

					Log.e(TAG, "large image processing " + height + "x" + width
							+ "den=" + den + "type=");

					// Saves the path resolved by imageFromGallery, not one taken from
					// final_image_file.
					setGalleryImagePath(photo_key, str.trim(),
							WallpaperSettings.this);

					Log.e("Selected Image Path ::", str);
				}

				else {
					Log.e(TAG, "Temp file null...");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String data) {
			Log.e("Task Execute ::", "Image task in post execute...");
		}
	}

	File defaultFile = null;
	String str;
	String str1;
	String image_string;

	/**
	 * Reads the MediaStore DATA column for the returned Uri. Any exception, such as null data or a
	 * null cursor, falls back to defaultFile, so image_file becomes null and ImageTask only logs
	 * that the file is null.
	 */
	private void imageFromGallery(int requestCode, Intent data) {
		try {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver()
					.query(selectedImage, filePathColumn, null, null,
							null);
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			str = cursor.getString(columnIndex);
			cursor.close();

			image_file = new File(str);
			click = true;

		} catch (OutOfMemoryError e) {
			Toast.makeText(this, "Image Cann't load.Try Again!!",
					Toast.LENGTH_SHORT).show();
		}

		catch (Exception e) {
			try {
				tempFile = defaultFile;
				image_file = tempFile;
				click = false;
			} catch (OutOfMemoryError ot) {
				Toast.makeText(this, "Image Cann't load.Try Again!!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Stores the file in the field that ImageTask reads, then starts the task so decoding and
	 * saving run off the UI thread.
	 */
	private void processPhotoUpdate(File photoFile)
			throws FileNotFoundException {
		try {

			final_image_file = photoFile;
			image_task = new ImageTask();
			image_task.execute();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the query yields no cursor.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String path = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null,
				null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			int column_index = cursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			path = cursor.getString(column_index);
			cursor.close();
		}

		return path;

	}

	@Override
	public void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {

	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, IMAGE_PICK);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and other request codes are ignored, so any previously saved path stays
		// as it was.
		if (resultCode == RESULT_OK && requestCode == IMAGE_PICK) {
			imageFromGallery(requestCode, data);
			try {
				processPhotoUpdate(image_file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}


	private void openLink(String link) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		startActivity(i);
	}

	/**
	 * Uses commit, so the write completes before this returns; ImageTask calls it from its
	 * background thread.
	 */
	public void setGalleryImagePath(String gallery_image_FileName,
			String path, Context context) {
		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preference.edit();
		editor.putString(gallery_image_FileName, path);
		editor.commit();
	}

	/**
	 * Static so code outside this activity can read the saved path with any Context; it returns an
	 * empty string when nothing is stored.
	 */
	public static String getGalleryImagePath(String gallery_image_FileName,
			Context context) {
		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(context);
		return preference.getString(gallery_image_FileName, "");
	}

	/** Called before the activity is destroyed */
	@Override
	protected void onDestroy() {
		showad = false;
		super.onDestroy();

	}

	private void Load_Ad() {
		try {
			Toast.makeText(this, "Ad Loading...", 1000).show();

			// A home press clears showad, so an interstitial that finishes loading afterwards is
			// not shown.
			HomeWatcher mHomeWatcher = new HomeWatcher(this);
			mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
				@Override
				public void onHomePressed() {
					showad = false;
				}

				@Override
				public void onHomeLongPressed() {
				}
			});
			mHomeWatcher.startWatch();
			// Set before the loads start, so the interstitial shows on load unless back, destroy
			// or home clears this first.
			showad = true;
			admob_banner_view = findViewById(R.id.setting_adView);
			banner_adRequest = new AdRequest.Builder().build();

			admob_banner_view.loadAd(banner_adRequest);

			admob_interstitial = new InterstitialAd(WallpaperSettings.this);
			admob_interstitial.setAdUnitId(getResources().getString(
					R.string.admob_interstial_ad_unit));

			// Create ad request

			interstitial_adRequest = new AdRequest.Builder().build();

			admob_interstitial.loadAd(interstitial_adRequest);
			admob_interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// This check runs only when the load completes, so leaving the screen before
					// then keeps the ad from appearing.
					if (admob_interstitial != null && showad) {
						admob_interstitial.show();
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}
			});
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
