package com.evnera.fitbill.chat.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * 环信SDK帮助类: the one instance (the last one made, see MyApp.hxSDKHelper), the application
 * context, and the chat user's id and password.
 */
public class HXSDKHelper {

	private static HXSDKHelper me = null;

	protected Context appContext = null;

	private String hxId = null;
	private String password = null;

	public HXSDKHelper() {
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	/**
	 * Called once the SDK is initialised (MyApp.onCreate).
	 */
	public synchronized boolean onInit(Context context) {
		appContext = context;
		return true;
	}

	public String getHXId() {
		return hxId;
	}

	public void setHXId(String hxId) {
		this.hxId = hxId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * 退出登录: logs out of the chat server and forgets the password. The callback may be null;
	 * there is no push service whose device token could be unbound.
	 */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		EMChatManager.getInstance().logout();
		reset();
		if (callback != null) {
			callback.onSuccess();
		}
	}

	protected void reset() {
		password = null;
	}

}
