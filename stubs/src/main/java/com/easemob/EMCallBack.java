// Stand-in for the EaseMob chat SDK (com.easemob), which can't be had here; see README.
package com.easemob;

/**
 * Result of an asynchronous SDK call. The SDK calls it from its own thread.
 */
public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
