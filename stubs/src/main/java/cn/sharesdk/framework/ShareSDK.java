/*
 * Stand-in for ShareSDK (cn.sharesdk), a share service that no registry serves. No share service
 * is rebuilt: Platform.share checks the params it is given and answers its listener once.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/** The stand-in has no keys or apps to set up. */
	public static void initSDK(Context context) {
	}

	/** The platform of the given name (a platform class's NAME). */
	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
