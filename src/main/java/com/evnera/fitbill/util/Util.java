package com.evnera.fitbill.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 全局上下文与图片保存
 */
public class Util {

	private static Context context;

	/**
	 * MyApp sets the application context once in onCreate.
	 */
	public static void setContext(Context ctx) {
		context = ctx;
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * 保存图片到外置存储 fitbill/pic/name.png，返回文件的绝对路径，失败时为null。
	 * The path lies under the external storage directory, which ImageUtil.isLocalImage reads as a
	 * local file. The bitmap is not recycled.
	 */
	public static String saveMyBitmap(Bitmap bitmap, String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), "fitbill/" + PathFactory.PIC);
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			FileUtil.close(out);
		}
	}
}
