package com.evnera.fitbill.chat.domain;

/**
 * 好友申请与通知: an invitation or an answer received through the chat SDK. name and image are
 * filled from the server for display only; the rest is stored by InviteMessgeDao.
 */
public class InviteMessage {

	private int id;
	private String from;
	private long time;
	private String reason;
	private InviteMesageStatus status;
	private String groupId;
	private String groupName;
	private String name;
	private String image;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * Stored by ordinal, so the order stays.
	 */
	public enum InviteMesageStatus {
		/** 被邀请 */
		BEINVITEED,
		/** 被拒绝 */
		BEREFUSED,
		/** 对方已同意 */
		BEAGREED,
		/** 被申请加群 */
		BEAPPLYED,
		/** 我已同意 */
		AGREED,
		/** 我已拒绝 */
		REFUSED
	}

}
