package com.evnera.fitbill.chat.domain;

/**
 * 聊天用户: the IM user name, the nick shown for it and the letter header of the contact list.
 */
public class HXUser {

	protected String username;
	protected String nick;
	private String header;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

}
