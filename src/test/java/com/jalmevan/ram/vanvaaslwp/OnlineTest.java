/*
 * Sets Robolectric's active network and checks Online two ways: isOnline's answer, and the
 * connected field that running wificlass leaves behind, which must agree with it.
 */
package com.jalmevan.ram.vanvaaslwp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * A negative type stands for no active network at all; otherwise the detailed state is the one
	 * named like the given state.
	 */
	private void network(int type, NetworkInfo.State state) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state));
	}

	@Test
	public void onlineOnlyOnAConnectedOrConnectingWifiOrMobileNetwork() {
		Online online = Online.getInstance(context);
		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		assertTrue(online.isOnline(context));
		network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTING);
		assertTrue(online.isOnline(context));
		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
		assertFalse(online.isOnline(context));
		// Ethernet counts as offline even when connected: only Wi-Fi and mobile networks do.
		network(ConnectivityManager.TYPE_ETHERNET, NetworkInfo.State.CONNECTED);
		assertFalse(online.isOnline(context));
		network(-1, null);
		assertFalse(online.isOnline(context));
	}

	@Test
	public void checkWifiSetsConnectedTheSameWay() {
		Online online = Online.getInstance(context);
		network(ConnectivityManager.TYPE_ETHERNET, NetworkInfo.State.CONNECTED);
		assertFalse(online.isOnline(context));
		// Runs wificlass on the test thread, so connected is set before the assertion reads it.
		online.wificlass.run();
		assertFalse(online.connected);
		network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
		online.wificlass.run();
		assertTrue(online.connected);
	}
}
