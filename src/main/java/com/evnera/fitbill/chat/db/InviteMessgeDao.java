package com.evnera.fitbill.chat.db;

import android.content.ContentValues;
import android.content.Context;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.chat.domain.InviteMessage;
import com.evnera.fitbill.db.DBManager;

import java.util.List;

/**
 * 好友申请与通知Dao. The messages belong to the chat user logged in when they came (the database
 * is shared by all users); reads and writes delegate to DBManager. The constructor does not touch
 * the context, so it can run in a field initialiser.
 */
public class InviteMessgeDao {

	public static final String TABLE_NAME = "new_friends_msgs";
	public static final String COLUMN_NAME_ID = "id";
	public static final String COLUMN_NAME_OWNER = "owner";
	public static final String COLUMN_NAME_FROM = "username";
	public static final String COLUMN_NAME_GROUP_ID = "groupid";
	public static final String COLUMN_NAME_GROUP_NAME = "groupname";
	public static final String COLUMN_NAME_TIME = "time";
	public static final String COLUMN_NAME_REASON = "reason";
	public static final String COLUMN_NAME_STATUS = "status";

	private Context context;

	public InviteMessgeDao(Context context) {
		this.context = context;
	}

	public void saveMessage(InviteMessage message) {
		DBManager.getInstance(context).saveMessage(owner(), message);
	}

	/**
	 * The messages of the logged-in chat user, oldest first.
	 */
	public List<InviteMessage> getMessagesList() {
		return DBManager.getInstance(context).getMessagesList(owner());
	}

	/**
	 * values hold column names, e.g. COLUMN_NAME_STATUS with the status' ordinal.
	 */
	public void updateMessage(int msgId, ContentValues values) {
		DBManager.getInstance(context).updateMessage(msgId, values);
	}

	/**
	 * Deletes the logged-in chat user's messages from this user.
	 */
	public void deleteMessage(String from) {
		DBManager.getInstance(context).deleteMessage(owner(), from);
	}

	private static String owner() {
		return String.valueOf(MyApp.getInstance().getUserName());
	}

}
