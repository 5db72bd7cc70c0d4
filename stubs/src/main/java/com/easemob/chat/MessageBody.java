// Stand-in for the EaseMob chat SDK (com.easemob), which can't be had here; see README.
package com.easemob.chat;

/**
 * What a message carries: TextMessageBody or NormalFileMessageBody.
 */
public abstract class MessageBody {
}
