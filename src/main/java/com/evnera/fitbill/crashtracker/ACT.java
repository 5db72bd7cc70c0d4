package com.evnera.fitbill.crashtracker;

import android.content.Context;

public class ACT {

	/**
	 * 初始化崩溃跟踪记录类
	 * 
	 * @param ctx
	 *            上下文
	 * @param home
	 *            交给异常处理器的类
	 */
	public static void init(Context ctx, Class<?> home) {
		// Replaces the process-wide default handler; threads with their own handler keep theirs.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(ctx, home));
	}
	
}
