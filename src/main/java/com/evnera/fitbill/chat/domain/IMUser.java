/*
 * Chat contact built on HXUser, which holds the inherited username and nick, and optionally linked
 * to an app EsUser.
 */
package com.evnera.fitbill.chat.domain;

import com.evnera.fitbill.entity.EsUser;

import java.lang.ref.WeakReference;

/**
 * IMUser对象
 */
public class IMUser extends HXUser{

	/**
	 * Set only by the EsUser constructor. The weak reference lets that EsUser be collected even
	 * while this IMUser is still alive.
	 */
	WeakReference<EsUser> hostRef;

	/**
	 * 未读消息数
	 */
	private int unreadMsgCount;

	public IMUser() {
	}

	public IMUser(EsUser esUser) {
		hostRef = new WeakReference<EsUser>(esUser);
	}

	public IMUser(String username) {
		this.username = username;
	}

	public IMUser(String username, String nick) {
		this.username = username;
		this.nick = nick;
	}

}
