/*
 * Writes each message to Logcat and, depending on static flags, also to a file through FileLogger.
 * With the current values, info and error messages reach the file and debug messages do not; o
 * only ever logs to Logcat.
 */
package com.evnera.fitbill.util;

import android.util.Log;

public class SysLog {

	private final static long MIN_SDCARD_SIZE = 10 * 1024 * 1024;

	private final static long MAX_SIZE = 15 * 1024 * 1024;

	private static boolean DEBUG = false;

	private static boolean INFO = true;

	private static boolean ERROR = true;

	private static boolean WRITE_FILE = true;

	public static void d(String TAG, String strLog) {
		Log.d(TAG, strLog);
		// DEBUG is false, so d writes only to Logcat unless that flag is changed.
		if (DEBUG && WRITE_FILE) {
				FileLogger.Syslog(TAG, strLog);
		}
	}

	public static void i(String TAG, String strLog) {
		Log.i(TAG, strLog);
		if (INFO && WRITE_FILE) {
			FileLogger.Syslog(TAG, strLog);
		}
	}

	public static void e(String TAG, String strLog) {
		Log.e(TAG, strLog);
		// This check does not look at WRITE_FILE, so errors still reach the file when WRITE_FILE
		// is false.
		if (ERROR) {
			FileLogger.Syslog(TAG, strLog);
		}
	}

	private static boolean write2File() {
		long i = DeviceUtil.getSDcardFreeSize();
		if (i > MIN_SDCARD_SIZE) {
			return true;
		} else {
			return false;
		}
	}

	public static void o(String TAG, String strLog) {
		Log.d(TAG, strLog);
	}

}
