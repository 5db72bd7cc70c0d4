/*
 * Shares one image to QQ, QZone, WeChat or WeChat Moments through ShareSDK. A caller first calls
 * initData with the image path, the target flags and its own result handler. It then sends
 * SHARE_WEIXIN or SHARE_QQ to the handler from getHandle, which builds the share parameters for
 * the chosen platform and starts the share. The platform listener reports error, completion or
 * cancel as an empty message to the caller's handler.
 */
package com.evnera.fitbill.util;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatHelper;

import java.util.HashMap;

/**
 * 目前这里只支持分享图片
 */
public class ShareImageUtil {
	private final static String TAG = ShareImageUtil.class.getSimpleName();

	private String imageUrl = "";
	private boolean isWeixin = false;
	private boolean isQQ = false;
	
	ImageUtil imageUtil = new ImageUtil();
	/**
	 * Both handlers are created when the object is constructed, so it must be built on a thread
	 * with a Looper. Until initData replaces this one, share results go to a plain Handler that
	 * ignores them.
	 */
	private Handler mHandle = new Handler();

	// 初始化图片
	public void initData(String url, boolean isWeixin, boolean isQQ, Handler handle){
		imageUrl = url;
		this.isWeixin = isWeixin;
		this.mHandle = handle;
		this.isQQ = isQQ;
	}
	
	/**
	 * Reads isWeixin and isQQ when the message is handled, not when it is sent, so a later
	 * initData call changes the target of messages already queued.
	 */
	private Handler handle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EventUtil.SHARE_WEIXIN:
				shareWX(isWeixin);
				break;
			case EventUtil.SHARE_QQ:
				qqShareShow(isQQ);
				break;
			default:
				break;
			}
		}
	};	

	public Handler getHandle() {
		return handle;
	}

	/**
	 * Replaces the dispatching handler that getHandle returns, so messages sent to the new one are
	 * no longer routed to the share methods here.
	 */
	public void setHandle(Handler handle) {
		this.handle = handle;
	}

	/**
	 * Builds QZone parameters for both targets. The flag only picks the QQ platform (true) or
	 * QZone (false), and the title links to the app's download file.
	 */
	private void qqShareShow(boolean isQQ) {
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.setTitle("这是我今天的运动成果");
		sp.setText("这是运动成果");
		sp.setImagePath(imageUrl);
		sp.setTitleUrl("http://www.fitapp.example:8181/fitbill-sport/fitbill1_2.apk"); // 标题的超链接
		sp.setSiteUrl("http://sharesdk.cn");

		Platform shareForm;
		if (isQQ) {
			shareForm = ShareSDK.getPlatform(QQ.NAME);
		} else {
			shareForm = ShareSDK.getPlatform(QZone.NAME);
		}

		shareForm.setPlatformActionListener(new PlatformActionListener() {

			public void onError(Platform platform, int action, Throwable t) {
				mHandle.sendEmptyMessage(EventUtil.SHARE_ERROR);
			}

			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res) {
				mHandle.sendEmptyMessage(EventUtil.SHARE_COMPLETE_SUCCESS);
			}

			public void onCancel(Platform platform, int action) {
				mHandle.sendEmptyMessage(EventUtil.SHARE_CANCAL);
			}
		});

		shareForm.share(sp);
	}

	/**
	 * Each flag value picks a matching parameter type and platform: true uses Wechat, false uses
	 * WechatMoments.
	 */
	private void shareWX(boolean isWeixin){
		WechatHelper.ShareParams sp = null;
		if(isWeixin){
			sp = new Wechat.ShareParams();
		}else{
			sp = new WechatMoments.ShareParams();
		}
		sp.setTitle("这是我今天的运动成果");
		sp.setText("这是运动成果");
		sp.setImagePath(imageUrl);
		sp.setUrl("http://sharesdk.cn");

		Platform plat = null;
		if(isWeixin){
			plat = ShareSDK.getPlatform(Wechat.NAME);
		}else{
			plat = ShareSDK.getPlatform(WechatMoments.NAME);
		}
		
		
		plat.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				mHandle.sendEmptyMessage(EventUtil.SHARE_ERROR);
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				mHandle.sendEmptyMessage(EventUtil.SHARE_COMPLETE_SUCCESS);
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				mHandle.sendEmptyMessage(EventUtil.SHARE_CANCAL);
			}
		});
		plat.share(sp);
	}
}
