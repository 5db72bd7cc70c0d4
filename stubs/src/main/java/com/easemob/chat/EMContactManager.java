// Stand-in for the EaseMob chat SDK (com.easemob), which can't be had here; see README.
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.exceptions.EaseMobException;

public class EMContactManager {

	private static final EMContactManager instance = new EMContactManager();

	public static EMContactManager getInstance() {
		return instance;
	}

	public void setContactListener(EMContactListener listener) {
		ChatServer.contactListener = listener;
	}

	/**
	 * Sends the logged-in user's invitation to username, who gets it now or at the next login.
	 */
	public void addContact(String username, final String reason) throws EaseMobException {
		synchronized (ChatServer.class) {
			ChatServer.me();
			final String from = ChatServer.current;
			if (TextUtils.isEmpty(username) || username.equals(from)) {
				throw new EaseMobException("can't invite \"" + username + "\"");
			}
			ChatServer.account(username).invitations.put(from, reason);
			ChatServer.post(username, new Runnable() {
				public void run() {
					if (ChatServer.options.acceptInvitationAlways) {
						try {
							EMChatManager.getInstance().acceptInvitation(from);
						} catch (EaseMobException e) {
							// logged out meanwhile: the invitation stays pending
						}
					} else if (ChatServer.contactListener != null) {
						ChatServer.contactListener.onContactInvited(from, reason);
					}
				}
			});
		}
	}

	/**
	 * The user can no longer send messages to the logged-in user; with both, not receive from
	 * them either.
	 */
	public void addUserToBlackList(String username, boolean both) throws EaseMobException {
		synchronized (ChatServer.class) {
			ChatServer.me().blacklist.put(username, both);
		}
	}
}
