/*
 * Logs the user into the chat SDK and reports the outcome to the caller's Handler as
 * HUANXIN_LOGIN_SUCCESS or HUANXIN_LOGIN_ERROR. On success it stores the credentials in MyApp,
 * loads groups and conversations, seeds the contact list on a background thread and then updates
 * the nickname. If loading groups or conversations throws, it logs out on a separate thread and
 * reports an error instead. The Context given to the constructor is used only to open the contact
 * database.
 */
package com.evnera.fitbill.chat.activity;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.chat.controller.DemoHXSDKHelper;
import com.evnera.fitbill.chat.controller.HXSDKHelper;
import com.evnera.fitbill.chat.db.UserDao;
import com.evnera.fitbill.chat.domain.IMUser;
import com.evnera.fitbill.util.EventUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuanxinLogin {
	private static final String TAG = HuanxinLogin.class.getSimpleName() ;
	private Context mContext ;
	
	public HuanxinLogin(Context context) {
		mContext = context ;
	}
	
	/**
	 * Results reach the caller only as Handler messages, sent from whatever thread the SDK runs
	 * its callback on. Each outcome path sends exactly one message: onError sends an error, and
	 * onSuccess sends either an error followed by a return, or a success.
	 */
	public void loginHuanxin(final String userName,final String password,final Handler handler) {
		//调用sdk登录方法
        EMChatManager.getInstance().login(userName, password, new EMCallBack() {
			
			@Override
			public void onSuccess() {
				//设置当前用户名，密码
				MyApp.getInstance().setUserName(userName);
				// The credentials are stored before the loading step, so they stay set in MyApp
				// even when loading then fails and an error is reported.
				MyApp.getInstance().setPassword(password);
				//等待家人和群组都加载完
					try {
						//获取账户所属的群组列表
						EMGroupManager.getInstance().loadAllGroups();
						// Both loads run in this callback, so an exception from either one skips
						// the contact seeding and the nickname update.
						EMChatManager.getInstance().loadAllConversations();
						//开启线程初始化联系人列表
						new Thread(new Runnable() {
							public void run() {
								initializeContacts();
							}
						}).start();
						Log.i(TAG, "处理好友和群组成功！");
					} catch (Exception e) {
						e.printStackTrace();
						//取好友或者群聊失败，不让进入主页面
						new Thread(new Runnable() {
							public void run() {
								// The logout runs on its own thread, and the error message below
								// is sent without waiting for it to finish.
								DemoHXSDKHelper.getInstance().logout(true,null);
								Log.i(TAG, "取好友或者群聊失败！");
							}
						}).start();
						handler.sendEmptyMessage(EventUtil.HUANXIN_LOGIN_ERROR);
						return;
					}
					//更新当前用户的nickname
					boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(MyApp.currentUser.getUser().getName());
					Log.i(TAG, "登陆聊天服务器成功！");
					if (!updatenick) {
						Log.e("LoginActivity", "update current user nick fail");
					}
					handler.sendEmptyMessage(EventUtil.HUANXIN_LOGIN_SUCCESS);
					
			}
			
			@Override
			public void onProgress(int progress, String status) {
				
			}
			
			@Override
			public void onError(int code, String message) {
				Log.i(TAG, "登陆聊天服务器失败！");
				handler.sendEmptyMessage(EventUtil.HUANXIN_LOGIN_ERROR);	
			}
		});		
	}
	
	
	/**
	 * Replaces the in-memory contact list with a map holding only two placeholder entries, keyed
	 * "item_new_friends" and "item_groups", and saves the same two entries through UserDao. The
	 * cast below requires the HXSDKHelper singleton to be a DemoHXSDKHelper.
	 */
	private void initializeContacts() {
		Map<String, IMUser> userlist = new HashMap<String, IMUser>();
		// 添加user"申请与通知"
		IMUser newFriends = new IMUser();
		newFriends.setUsername("item_new_friends");
		String strChat = "申请与通知";
		newFriends.setNick(strChat);

		userlist.put("item_new_friends", newFriends);
		// 添加"群聊"
		IMUser groupUser = new IMUser();
		String strGroup = "群聊";
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);

		// 存入内存
		DemoHXSDKHelper demoHuanXinHelper = (DemoHXSDKHelper) HXSDKHelper.getInstance() ;
		demoHuanXinHelper.setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(mContext);
		List<IMUser> users = new ArrayList<IMUser>(userlist.values());
		dao.saveContactList(users);
	}
	
	
}
