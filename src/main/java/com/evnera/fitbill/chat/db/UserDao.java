package com.evnera.fitbill.chat.db;

import android.content.Context;

import com.evnera.fitbill.chat.domain.IMUser;
import com.evnera.fitbill.db.DBManager;

import java.util.List;

/**
 * 聊天联系人Dao. Reads and writes all delegate to DBManager.
 */
public class UserDao {

	public static final String TABLE_NAME = "contacts";
	public static final String COLUMN_NAME_ID = "username";
	public static final String COLUMN_NAME_NICK = "nick";
	public static final String COLUMN_NAME_HEADER = "header";

	private Context context;

	public UserDao(Context context) {
		this.context = context;
	}

	/**
	 * 保存联系人列表, in place of the stored one
	 */
	public void saveContactList(List<IMUser> contactList) {
		DBManager.getInstance(context).saveContactList(contactList);
	}

	/**
	 * 保存一个联系人
	 */
	public void saveContact(IMUser user) {
		DBManager.getInstance(context).saveContact(user);
	}

}
