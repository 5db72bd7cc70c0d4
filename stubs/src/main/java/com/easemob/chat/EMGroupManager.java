// Stand-in for the EaseMob chat SDK (com.easemob), which can't be had here; see README.
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void loadAllGroups() {
	}

	/** The groups that the logged-in user is a member of. */
	public List<EMGroup> getAllGroups() {
		List<EMGroup> mine = new ArrayList<EMGroup>();
		synchronized (ChatServer.class) {
			for (EMGroup group : ChatServer.groups.values()) {
				if (group.members.contains(ChatServer.current)) {
					mine.add(group);
				}
			}
		}
		return mine;
	}

	/** Anyone may find it; with needApprovalRequired, joining needs the owner's approval. */
	public EMGroup createPublicGroup(String groupName, String desc, String[] members, boolean needApprovalRequired,
			int maxUsers) throws EaseMobException {
		return createGroup(groupName, desc, members, true, needApprovalRequired, false, maxUsers);
	}

	/** Only by invitation: by the owner, or with allowInvite by any member. */
	public EMGroup createPrivateGroup(String groupName, String desc, String[] members, boolean allowInvite,
			int maxUsers) throws EaseMobException {
		return createGroup(groupName, desc, members, false, true, allowInvite, maxUsers);
	}

	private EMGroup createGroup(String groupName, String desc, String[] members, boolean isPublic,
			boolean membersOnly, boolean allowInvites, int maxUsers) throws EaseMobException {
		synchronized (ChatServer.class) {
			ChatServer.me();
			if (TextUtils.isEmpty(groupName)) {
				throw new EaseMobException("the group has no name");
			}
			EMGroup group = new EMGroup(ChatServer.nextId(), groupName, desc, ChatServer.current, isPublic,
					membersOnly, allowInvites, maxUsers);
			if (members != null) {
				for (String member : members) {
					if (!group.members.contains(member)) {
						group.members.add(member);
					}
				}
			}
			ChatServer.groups.put(group.getGroupId(), group);
			return group;
		}
	}

	/** Joins a group that needs no approval. */
	public void joinGroup(String groupId) throws EaseMobException {
		synchronized (ChatServer.class) {
			EMGroup group = group(groupId);
			if (group.isMembersOnly()) {
				throw new EaseMobException("joining this group needs the owner's approval");
			}
			if (!group.members.contains(ChatServer.current)) {
				if (group.members.size() >= group.getMaxUsers()) {
					throw new EaseMobException("the group is full");
				}
				group.members.add(ChatServer.current);
			}
		}
	}

	/** Leaves an application for the group's owner. */
	public void applyJoinToGroup(String groupId, String reason) throws EaseMobException {
		synchronized (ChatServer.class) {
			group(groupId).applications.put(ChatServer.current, reason);
		}
	}

	private static EMGroup group(String groupId) throws EaseMobException {
		ChatServer.me();
		EMGroup group = ChatServer.groups.get(groupId);
		if (group == null) {
			throw new EaseMobException("no group " + groupId);
		}
		return group;
	}
}
