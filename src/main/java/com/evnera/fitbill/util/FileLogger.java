package com.evnera.fitbill.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志写文件。Each day gets its own file, log_yyyyMMdd.txt, under PathFactory.getLogPath().
 */
public class FileLogger {

	/**
	 * Appends one line "time tag: msg"; a failed write is only printed, never thrown.
	 */
	public static synchronized void Syslog(String tag, String msg) {
		Date now = new Date();
		File dir = new File(PathFactory.getLogPath());
		dir.mkdirs();
		File file = new File(dir, "log_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".txt");
		FileWriter writer = null;
		try {
			writer = new FileWriter(file, true);
			writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + tag + ": " + msg + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			FileUtil.close(writer);
		}
	}
}
