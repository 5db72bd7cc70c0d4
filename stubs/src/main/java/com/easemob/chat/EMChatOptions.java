// Stand-in for the EaseMob chat SDK (com.easemob), which can't be had here; see README.
package com.easemob.chat;

public class EMChatOptions {

	/** true: an invitation is accepted at once; false: it reaches the contact listener */
	boolean acceptInvitationAlways = true;

	public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
		this.acceptInvitationAlways = acceptInvitationAlways;
	}
}
