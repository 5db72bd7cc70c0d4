// Stand-in for the EaseMob chat SDK (com.easemob), which can't be had here; see README.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's messages with one other user, oldest first.
 */
public class EMConversation {

	private final String username;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String username) {
		this.username = username;
	}

	public String getUserName() {
		return username;
	}

	/** A copy: messages that arrive later are not in it. */
	public List<EMMessage> getAllMessages() {
		synchronized (ChatServer.class) {
			return new ArrayList<EMMessage>(messages);
		}
	}

	void addMessage(EMMessage message) {
		messages.add(message);
	}
}
