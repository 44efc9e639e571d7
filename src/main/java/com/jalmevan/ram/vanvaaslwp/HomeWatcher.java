package com.jalmevan.ram.vanvaaslwp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the home key is pressed (or held for the recent apps), as seen by the
 * close-system-dialogs broadcast and its reason extra.
 */
public class HomeWatcher {

	public interface OnHomePressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}

	private final Context context;
	private OnHomePressedListener listener;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			String reason = intent.getStringExtra("reason");
			if (listener == null || reason == null) {
				return;
			}
			if (reason.equals("homekey")) {
				listener.onHomePressed();
			} else if (reason.equals("recentapps")) {
				listener.onHomeLongPressed();
			}
		}
	};

	public HomeWatcher(Context context) {
		this.context = context;
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		this.listener = listener;
	}

	public void startWatch() {
		context.registerReceiver(receiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
}
