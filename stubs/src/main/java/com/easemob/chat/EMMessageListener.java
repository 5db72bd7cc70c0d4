// Stand-in for the EaseMob chat SDK (com.easemob), which can't be had here; see README.
package com.easemob.chat;

/**
 * Called on an SDK thread for each message that reaches the logged-in user; messages sent to a
 * user who is not logged in arrive at that user's next login.
 */
public interface EMMessageListener {

	void onMessageReceived(EMMessage message);
}
