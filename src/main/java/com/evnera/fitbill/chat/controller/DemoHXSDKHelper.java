/*
 * Chat helper that adds app state to HXSDKHelper. onInit registers a contact listener that turns
 * each invitation, agreement or refusal into a stored InviteMessage. Contacts and top users live
 * in maps, with contacts keyed by username. reset, which runs on logout, swaps in empty maps.
 */
package com.evnera.fitbill.chat.controller;

import android.content.Context;

import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.chat.db.InviteMessgeDao;
import com.evnera.fitbill.chat.db.TopUser;
import com.evnera.fitbill.chat.db.UserDao;
import com.evnera.fitbill.chat.domain.IMUser;
import com.evnera.fitbill.chat.domain.InviteMessage;
import com.evnera.fitbill.chat.domain.InviteMessage.InviteMesageStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's chat helper: the contact and top-user lists in memory, and the contact listener that
 * stores each invitation and answer as an InviteMessage (shown by NewFriendActivity).
 */
public class DemoHXSDKHelper extends HXSDKHelper {

	private Map<String, IMUser> contactList = new HashMap<String, IMUser>();
	private Map<String, TopUser> topUserList = new HashMap<String, TopUser>();
	private UserProfileManager userProManager = new UserProfileManager();

	@Override
	public synchronized boolean onInit(Context context) {
		// super.onInit sets appContext, which every saved message later passes to InviteMessgeDao.
		super.onInit(context);
		EMContactManager.getInstance().setContactListener(new EMContactListener() {

			@Override
			public void onContactInvited(String username, String reason) {
				// Only an invitation carries a reason; agreements and refusals store null.
				saveInviteMessage(username, reason, InviteMesageStatus.BEINVITEED);
			}

			@Override
			public void onContactAgreed(String username) {
				saveInviteMessage(username, null, InviteMesageStatus.BEAGREED);
			}

			@Override
			public void onContactRefused(String username) {
				saveInviteMessage(username, null, InviteMesageStatus.BEREFUSED);
			}
		});
		return true;
	}

	/**
	 * The latest message from a user replaces the earlier ones.
	 */
	private void saveInviteMessage(String from, String reason, InviteMesageStatus status) {
		InviteMessage msg = new InviteMessage();
		msg.setFrom(from);
		msg.setReason(reason);
		msg.setTime(System.currentTimeMillis());
		msg.setStatus(status);
		InviteMessgeDao dao = new InviteMessgeDao(appContext);
		// Deleting before saving leaves one message per sender for the current owner. For example,
		// an invitation followed by an agreement from the same user leaves only the BEAGREED row.
		dao.deleteMessage(from);
		dao.saveMessage(msg);
	}

	public Map<String, IMUser> getContactList() {
		return contactList;
	}

	public void setContactList(Map<String, IMUser> contactList) {
		this.contactList = contactList;
	}

	public Map<String, TopUser> getTopUserList() {
		return topUserList;
	}

	public void setTopUserList(Map<String, TopUser> topUserList) {
		this.topUserList = topUserList;
	}

	/**
	 * 保存或更新某个联系人, in memory and in the database
	 */
	public void saveContact(IMUser user) {
		// Keyed by username, so saving the same username again replaces the earlier entry.
		contactList.put(user.getUsername(), user);
		new UserDao(appContext).saveContact(user);
	}

	public UserProfileManager getUserProfileManager() {
		return userProManager;
	}

	@Override
	protected void reset() {
		super.reset();
		// These are new maps rather than cleared ones, so any map handed out earlier by a getter
		// keeps its old contents.
		contactList = new HashMap<String, IMUser>();
		topUserList = new HashMap<String, TopUser>();
	}

	/**
	 * The logged-in chat user's own profile.
	 */
	public class UserProfileManager {

		public IMUser getCurrentUserInfo() {
			// Built anew on each call from the chat id and the app user's name.
			return new IMUser(getHXId(), MyApp.currentUser.getUser().getName());
		}
	}

}
