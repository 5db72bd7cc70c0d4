/*
 * Reads the screen size in pixels from the display metrics and derives its aspect ratio.
 */
package com.evnera.fitbill.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具类
 */
public class DisplayUtil {

	/**
	 * 屏幕宽高(像素)，x为宽，y为高
	 */
	public static Point getScreenMetrics(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	/**
	 * 屏幕高宽比，例如 1920x1080 得 1.78
	 */
	public static float getScreenRate(Context context) {
		Point p = getScreenMetrics(context);
		// Divides height by width, so a portrait screen gives more than 1 and a landscape one less
		// than 1.
		return (float) p.y / p.x;
	}
}
