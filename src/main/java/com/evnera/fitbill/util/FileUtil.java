package com.evnera.fitbill.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件与流工具类
 */
public class FileUtil {

	/**
	 * 关闭流，null与关闭时的异常都忽略
	 */
	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 从服务器下载图片。Blocks on the network, so it runs off the main thread; null when the
	 * download or the decoding fails.
	 */
	public static Bitmap getBitmapFromServer(String url) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			in = conn.getInputStream();
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
