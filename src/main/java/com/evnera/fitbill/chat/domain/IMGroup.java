/*
 * Holds one chat group: its id and name, its owner, its size, and three access flags.
 * DBManager.groupValues copies each field into its own column of GroupDao's table, and groups()
 * builds instances back from rows. The three booleans are stored as the integers 1 and 0; only a
 * stored 1 reads back as true.
 */
package com.evnera.fitbill.chat.domain;

import java.io.Serializable;

/**
 * 群组: a chat group as the server's search returns it and as GroupDao stores it.
 */
public class IMGroup implements Serializable {

	/**
	 * Primary key of the stored group table, so saveGroup with an existing id replaces that row;
	 * the empty IMGroup that getGroupById returns for an unknown id leaves this null.
	 */
	private String groupId;
	private String groupName;
	/**
	 * Numeric owner id, kept in its own INTEGER column apart from ownerImUserId, which goes to a
	 * TEXT column.
	 */
	private int ownerId;
	private String ownerImUserId;
	private String ownerName;
	private String ownerImg;
	private int groupCount;
	private String groupImg;
	private String groupDesc;
	/**
	 * Kept as text, both here and in its TEXT column, so its format is whatever the caller set.
	 */
	private String time;
	private int maxUsers;
	private boolean isPublic;
	private boolean membersOnly;
	private boolean allowInvites;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}

	public String getOwnerImUserId() {
		return ownerImUserId;
	}

	public void setOwnerImUserId(String ownerImUserId) {
		this.ownerImUserId = ownerImUserId;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getOwnerImg() {
		return ownerImg;
	}

	public void setOwnerImg(String ownerImg) {
		this.ownerImg = ownerImg;
	}

	public int getGroupCount() {
		return groupCount;
	}

	public void setGroupCount(int groupCount) {
		this.groupCount = groupCount;
	}

	public String getGroupImg() {
		return groupImg;
	}

	public void setGroupImg(String groupImg) {
		this.groupImg = groupImg;
	}

	public String getGroupDesc() {
		return groupDesc;
	}

	public void setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getMaxUsers() {
		return maxUsers;
	}

	public void setMaxUsers(int maxUsers) {
		this.maxUsers = maxUsers;
	}

	public boolean isPublic() {
		return isPublic;
	}

	public void setPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}

	public boolean isMembersOnly() {
		return membersOnly;
	}

	public void setMembersOnly(boolean membersOnly) {
		this.membersOnly = membersOnly;
	}

	public boolean isAllowInvites() {
		return allowInvites;
	}

	public void setAllowInvites(boolean allowInvites) {
		this.allowInvites = allowInvites;
	}

}
