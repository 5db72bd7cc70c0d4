/*
 * Stand-in for ShareSDK (cn.sharesdk), a share service that no registry serves. No share service
 * is rebuilt: Platform.share checks the params it is given and answers its listener once.
 */
package cn.sharesdk.framework;

import android.util.Log;

import java.io.File;
import java.util.HashMap;

public class Platform {
	private static final String TAG = "ShareSDK";
	private static final int ACTION_SHARE = 9;
	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Answers the listener once on a background thread: complete when the image to share is a
	 * file that exists, an error otherwise. What was shared is logged under the tag "ShareSDK".
	 */
	public void share(final ShareParams params) {
		final PlatformActionListener l = listener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String path = params == null ? null : params.imagePath;
				if (path == null || !new File(path).isFile()) {
					Log.i(TAG, name + ": no image at " + path);
					if (l != null) {
						l.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException("no image at " + path));
					}
					return;
				}
				Log.i(TAG, name + ": shared " + path + " \"" + params.title + "\"");
				if (l != null) {
					l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
				}
			}
		}).start();
	}

	public static class ShareParams {
		String title;
		String text;
		String imagePath;
		String titleUrl;
		String siteUrl;
		String url;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
