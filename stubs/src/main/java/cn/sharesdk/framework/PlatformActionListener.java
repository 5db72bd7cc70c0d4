/*
 * Stand-in for ShareSDK (cn.sharesdk), a share service that no registry serves. No share service
 * is rebuilt: Platform.share checks the params it is given and answers its listener once.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
