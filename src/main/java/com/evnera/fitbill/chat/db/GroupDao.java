/*
 * Stores and reads IM groups by passing every call on to the shared DBManager, looked up again
 * each time with the stored context. A single instance can be shared through getInstance, though
 * the public constructor also allows separate ones. judgeGroup is built on getGroupById and
 * answers whether a stored group exists for an id.
 */
package com.evnera.fitbill.chat.db;

import android.content.Context;

import com.evnera.fitbill.chat.domain.IMGroup;
import com.evnera.fitbill.db.DBManager;

import java.util.ArrayList;

public class GroupDao {
	
	private Context context;
	public GroupDao(Context context) {
		this.context = context;
	 	DBManager.getInstance(context);
	}
	
	private static GroupDao groupDao = null;
	/**
	 * The instance is created lazily on the first call, and the context from that call is kept.
	 * Later calls return the same object and ignore the context they pass.
	 */
	public static GroupDao getInstance(Context context) {
        if (groupDao == null) {
        	groupDao = new GroupDao(context);
        }
        return groupDao;
    }
	
	
	/**
	 * No method in this class uses these table and column names; DBManager does the reads and
	 * writes itself.
	 */
	public static final String TABLE_NAME = "groups";
	public static final String COLUMN_NAME_ID = "groupId";
	public static final String COLUMN_NAME_NAME = "groupName";
	public static final String COLUMN_NAME_OWNER_ID = "ownerId";
	public static final String COLUMN_NAME_OWNER_HX_ID = "ownerImUserId";
	public static final String COLUMN_NAME_OWNER_NAME = "ownerName";
	public static final String COLUMN_NAME_OWNER_IMG = "ownerImg";
	public static final String COLUMN_NAME_COUNT = "groupCount";
	public static final String COLUMN_NAME_IMG = "groupImg";
	public static final String COLUMN_NAME_DESC = "groupDesc";
	public static final String COLUMN_NAME_TIME = "time";
	public static final String COLUMN_NAME_MAXUSERS = "maxUsers";
	public static final String COLUMN_NAME_ISPUBLIC = "isPublic";
	public static final String COLUMN_NAME_MEMBERONLY = "membersOnly";
	public static final String COLUMN_NAME_ALLOWINVITES = "allowInvites";



	public void saveGroupList(ArrayList<IMGroup> groupList){

		DBManager.getInstance(context).saveGroupList(groupList);

	}
	
	public ArrayList<IMGroup> getGroupList(){

	 	return DBManager.getInstance(context).getGroupList();
		
	}

	public void deleteGroup(String id){

		DBManager.getInstance(context).deleteGroup(id);
		
	}
	
	public void saveGroup(IMGroup g){

	 	DBManager.getInstance(context).saveGroup(g);
	 	
	}
	
	public IMGroup getGroupById(String id){

		return DBManager.getInstance(context).getGroupById(id);
	 	
	}

	/**
	 * Existence is decided by the looked-up group's id: a non-null groupId gives true, and a null
	 * groupId gives false.
	 */
	public boolean judgeGroup(String id){
		IMGroup g=getGroupById(id);
		System.out.println("+++++"+g.getGroupId());
		if(g.getGroupId()==null){
			return false;
		}else 
			return true;
	}





}
