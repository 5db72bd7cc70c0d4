/*
 * Saves, lists and deletes pinned contacts and groups by handing every call to the shared
 * DBManager, looked up again each time with the stored context. Reads come back as a map of
 * TopUser records, and writes accept a single record or a list.
 */
package com.evnera.fitbill.chat.db;

import android.annotation.SuppressLint;
import android.content.Context;

import com.evnera.fitbill.db.DBManager;

import java.util.List;
import java.util.Map;

/**
 * 置顶联系人Dao
 * 
 */
public class TopUserDao {

	private Context context;

	/**
	 * The table and column names are kept here for reference, but every method in this class
	 * delegates storage to DBManager instead of using them.
	 */
	public static final String TABLE_NAME = "top_user";
	public static final String COLUMN_NAME_ID = "username";
	public static final String COLUMN_NAME_TIME = "time";
	public static final String COLUMN_NAME_IS_GOUP = "is_group";

	public TopUserDao(Context context) {
		this.context = context;
		DBManager.getInstance(context);
	}

	/**
	 * 保存置顶联系人
	 * 
	 * @param contactList
	 */
	public void saveTopUserList(List<TopUser> contactList) {
		DBManager.getInstance(context).saveTopUserList(contactList);
	}

	/**
	 * 获取置顶好友
	 * 
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	public Map<String, TopUser> getTopUserList() {
		return DBManager.getInstance(context).getTopUserList();
	}

	/**
	 * 删除置顶联系人
	 * 
	 * @param username
	 */
	public void deleteTopUser(String username) {
		DBManager.getInstance(context).deleteTopUser(username);
	}

	/**
	 * 保存置顶好友
	 * 
	 */
	public void saveTopUser(TopUser user) {
		DBManager.getInstance(context).saveTopUser(user);
	}

}
