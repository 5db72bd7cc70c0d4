// Stand-in for the EaseMob chat SDK (com.easemob), which can't be had here; see README.
package com.easemob.exceptions;

/**
 * Thrown by the blocking SDK calls when the chat server refuses them.
 */
public class EaseMobException extends Exception {

	public EaseMobException(String message) {
		super(message);
	}
}
