/*
 * Keeps the chat's blocked-group and blocked-user id lists by handing each get and set call to the
 * shared DBManager, which does the actual storage. Each method looks DBManager up again with the
 * stored context instead of holding a reference to it.
 */
package com.evnera.fitbill.chat.db;

import android.content.Context;

import com.evnera.fitbill.db.DBManager;

import java.util.List;

public class BlackUserDao {

	  private Context context;
	public BlackUserDao(Context context) {
		this.context = context;
	 	DBManager.getInstance(context);
	}

	/**
	 * These table and column names are not used by any method in this class, since all reads and
	 * writes go through DBManager.
	 */
	public static final String PREF_TABLE_NAME = "black_contact";
	public static final String COLUMN_NAME_DISABLED_GROUPS = "disabled_groups";
	public static final String COLUMN_NAME_DISABLED_IDS = "disabled_ids";
	public static final String ROBOT_TABLE_NAME = "robots";
	public static final String ROBOT_COLUMN_NAME_ID = "username";
	public static final String ROBOT_COLUMN_NAME_NICK = "nick";
	public static final String ROBOT_COLUMN_NAME_AVATAR = "avatar";

	public void setDisabledGroups(List<String> groups) {
		DBManager.getInstance(context).setDisabledGroups(groups);
	}

	public List<String> getDisabledGroups() {
		return DBManager.getInstance(context).getDisabledGroups();
	}

	public void setDisabledIds(List<String> ids) {
		DBManager.getInstance(context).setDisabledIds(ids);
	}

	public List<String> getDisabledIds() {
		return DBManager.getInstance(context).getDisabledIds();
	}

}
