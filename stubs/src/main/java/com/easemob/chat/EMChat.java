// Stand-in for the EaseMob chat SDK (com.easemob), which can't be had here; see README.
package com.easemob.chat;

import android.content.Context;

public class EMChat {

	private static final EMChat instance = new EMChat();

	public static EMChat getInstance() {
		return instance;
	}

	/**
	 * Keeps the application context (received files are stored under its files folder). Another
	 * application than the last one starts with nothing kept, as a new process would.
	 */
	public void init(Context context) {
		ChatServer.init(context.getApplicationContext());
	}

	public void setDebugMode(boolean debugMode) {
	}
}
