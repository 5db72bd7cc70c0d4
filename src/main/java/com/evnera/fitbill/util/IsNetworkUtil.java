/*
 * Asks ConnectivityManager for the active network and reports whether it is connected.
 */
package com.evnera.fitbill.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 判断网络是否可用
 */
public class IsNetworkUtil {

	/**
	 * True when an active network exists and is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService may return null, and the answer is then false.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, which also gives false.
		return info != null && info.isConnected();
	}
}
