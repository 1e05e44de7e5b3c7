/*
 * Stateless helper. The check reads the active network at call time, so it returns false when
 * Wi-Fi is connected but is not the active network.
 */
package com.selrivia.practiceapp.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection type checks.
 */
public class Connectivity {

	/**
	 * True when the active network is Wi-Fi and connected.
	 */
	public static boolean isConnectedWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
