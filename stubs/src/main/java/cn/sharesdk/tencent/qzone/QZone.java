/*
 * Stand-in for ShareSDK (cn.sharesdk), a share service that no registry serves. No share service
 * is rebuilt: Platform.share checks the params it is given and answers its listener once.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone {
	public static final String NAME = "QZone";

	public static class ShareParams extends Platform.ShareParams {
	}
}
