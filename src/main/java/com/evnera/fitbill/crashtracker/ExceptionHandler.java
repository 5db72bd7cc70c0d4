/*
 * Handles a crash in three steps. It logs the thread name and the full stack trace, schedules a
 * one-shot alarm that reopens the home activity about a second later, and then ends the process.
 * The alarm is set before the kill because nothing after killProcess is certain to run.
 */
package com.evnera.fitbill.crashtracker;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.evnera.fitbill.util.SysLog;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常处理器：记录异常堆栈，然后结束进程并在1秒后重新打开home界面。
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = ExceptionHandler.class.getSimpleName();

	private Context context;

	private Class<?> home;

	public ExceptionHandler(Context ctx, Class<?> home) {
		this.context = ctx.getApplicationContext();
		this.home = home;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		// SysLog.e also writes the trace to the day's log file.
		SysLog.e(TAG, "thread " + thread.getName() + ": " + trace);

		Intent intent = new Intent(context, home);
		// NEW_TASK lets the activity start from the application context, and CLEAR_TASK drops any
		// old back stack, so the relaunch begins at home.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent restart = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restart);

		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	}
}
