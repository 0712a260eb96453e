/*
 * Answers whether the device has a connected active network; it says nothing about whether the
 * server itself can be reached.
 */
package cn.zenvaro.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the screens whether a network connection is up before they call the web service.
 */
public class NetHelper {

	public static boolean IsHaveInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, which is read as offline.
		return info != null && info.isConnected();
	}
}
