// Stand-in for the EaseMob chat SDK (com.easemob), which can't be had here; see README.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A chat group as the chat server keeps it. The owner is its first member.
 */
public class EMGroup {

	private final String groupId;
	private final String groupName;
	private final String description;
	private final boolean isPublic;
	private final boolean membersOnly;
	private final boolean allowInvites;
	private final int maxUsers;
	final List<String> members = new ArrayList<String>();
	/** applicant -> reason, waiting for the owner */
	final Map<String, String> applications = new LinkedHashMap<String, String>();

	EMGroup(String groupId, String groupName, String description, String owner, boolean isPublic,
			boolean membersOnly, boolean allowInvites, int maxUsers) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.description = description;
		this.isPublic = isPublic;
		this.membersOnly = membersOnly;
		this.allowInvites = allowInvites;
		this.maxUsers = maxUsers;
		members.add(owner);
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getDescription() {
		return description;
	}

	public boolean isPublic() {
		return isPublic;
	}

	/** Joining needs the owner's approval. */
	public boolean isMembersOnly() {
		return membersOnly;
	}

	/** Members may invite others. */
	public boolean isAllowInvites() {
		return allowInvites;
	}

	public int getMaxUsers() {
		return maxUsers;
	}

	/** The owner first, then the others in the order they came in. */
	public List<String> getMembers() {
		synchronized (ChatServer.class) {
			return new ArrayList<String>(members);
		}
	}

	public int getAffiliationsCount() {
		return getMembers().size();
	}
}
