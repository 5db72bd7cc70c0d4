/*
 * Stand-in for ShareSDK (cn.sharesdk), a share service that no registry serves. No share service
 * is rebuilt: Platform.share checks the params it is given and answers its listener once.
 */
package cn.sharesdk.tencent.qq;

public class QQ {
	public static final String NAME = "QQ";
}
