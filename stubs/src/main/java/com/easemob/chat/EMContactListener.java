// Stand-in for the EaseMob chat SDK (com.easemob), which can't be had here; see README.
package com.easemob.chat;

/**
 * Contact events for the logged-in user, called on an SDK thread. Events for a user who is not
 * logged in wait for that user's next login.
 */
public interface EMContactListener {

	void onContactInvited(String username, String reason);

	void onContactAgreed(String username);

	void onContactRefused(String username);
}
