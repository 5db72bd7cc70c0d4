/*
 * Builds storage directory strings. Log and APK paths go under a fitbill folder at the external
 * storage root, and switch to the app's external directory when the free-space figure is below
 * 1024. getExternalDir falls back to a bin folder in the private data directory when external
 * storage is not available. No directories are created here.
 */
package com.evnera.fitbill.util;

import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * 路径工厂类。<BR>
 * 定制沙盒私有路径管理。<BR>
 */
public class PathFactory {
	/** 项目根路径 **/
	private static String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/fitbill/";
	/**
	 * Read once when the class loads, so later changes in free space are not seen.
	 */
	private static long sdcardFreeSize = DeviceUtil.getSDcardFreeSize();

	public static String PIC = "pic";

	/**
	 * 获取日志保存路径。<BR>
	 * 优先获取外置存储根路径，当外置存储剩余空间不足时获取外置存储应用路径。<BR>
	 * 
	 * @return 日志路径字符串
	 */
	public static String getLogPath() {
		String logPath = ROOT_PATH + "log/";
		if (sdcardFreeSize < 1024) {
			logPath = getExternalDir() + "/log/";
		}

		return logPath;
	}

	/**
	 * 获取安装包保存路径。<BR>
	 * 优先获取外置存储根路径，当外置存储剩余空间不足时获取外置存储应用路径。<BR>
	 * 
	 * @return 安装包路径字符串
	 */
	public static String getApkPath() {
		String path = ROOT_PATH + "apk/";
		if (sdcardFreeSize < 1024) {
			path = getExternalDir() + "/apk/";
		}

		return path;
	}

	/**
	 * 获取工作路径，私有存储。<BR>
	 * 
	 * @return 工作路径字符串
	 */
	public static String getWorkDir() {
		return Util.getContext().getApplicationInfo().dataDir + "/bin";
	}

	/**
	 * 获取外置存储路径。<BR>
	 * 
	 * @return 外置存储路径字符串
	 */
	public static String getExternalDir() {
		String exDir;
		if (DeviceUtil.getOSVersion() >= Build.VERSION_CODES.FROYO) {
			// getExternalFilesDir returns null when shared storage is not available, hence the
			// fallback to the private work directory.
			File fileDir = Util.getContext().getExternalFilesDir(null);
			if (fileDir != null) {
				exDir = fileDir.toString();
			} else {
				exDir = getWorkDir();
			}
		} else {
			if (DeviceUtil.existSDCard() && !DeviceUtil.isSDCardReadOnly()) {// 可写
				// xxx.yyy.zzz
				String pkgName = Util.getContext().getPackageName();
				// Only the last package segment is appended, e.g. "xxx.yyy.zzz" adds "/zzz".
				exDir = Environment.getExternalStorageDirectory().getPath() + "/" + pkgName.substring(pkgName.lastIndexOf('.') + 1);
			} else {
				exDir = getWorkDir();
			}
		}

		return exDir;
	}

	/**
	 * 获取临时子路径。<BR>
	 * 
	 * @param subPath
	 *            子路径
	 * @return 临时子路径
	 */
	public static String getTmpSubPath(String subPath) {
		// Unlike the log and APK paths, this has no trailing slash; subPath is appended as given.
		return getExternalDir() + "/tmp/" + subPath;
	}
}
