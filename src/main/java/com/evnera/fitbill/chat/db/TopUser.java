package com.evnera.fitbill.chat.db;

/**
 * 置顶联系人 or group, stored by TopUserDao.
 */
public class TopUser {

	private String userName;
	private long time;
	/** 1 for a group, 0 for a user */
	private int type;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
