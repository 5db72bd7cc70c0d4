// Stand-in for the EaseMob chat SDK (com.easemob), which can't be had here; see README.
package com.easemob.chat;

import java.io.File;

/**
 * A one-to-one message with a text or a file body. The sender and the receiver's copy
 * are set when it is sent.
 */
public class EMMessage {

	public enum Type {
		TXT, FILE
	}

	private final Type type;
	String from;
	private String to;
	private MessageBody body;

	private EMMessage(Type type) {
		this.type = type;
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type);
	}

	public void setReceipt(String username) {
		to = username;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public Type getType() {
		return type;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	/**
	 * The receiver's copy; a file body's local path moves into the receiver's folder.
	 */
	EMMessage receivedCopy(File folder) {
		EMMessage copy = new EMMessage(type);
		copy.from = from;
		copy.to = to;
		copy.body = body;
		if (body instanceof FileMessageBody) {
			FileMessageBody file = (FileMessageBody) body;
			copy.body = new NormalFileMessageBody(file.fileName, new File(folder, file.fileName).getPath(),
					file.remoteUrl, file.secret);
		}
		return copy;
	}
}
