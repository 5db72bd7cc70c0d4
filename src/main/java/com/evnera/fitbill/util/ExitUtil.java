/*
 * Keeps one shared list of registered activities so they can be finished together, and ends the
 * process once the last one reports its destruction.
 */
package com.evnera.fitbill.util;

import android.app.Activity;

import com.evnera.fitbill.activity.EsPlanDetailActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * 
 * 程序退出管理类
 * 
 *
 */
public class ExitUtil {

	private List<Activity> mList = new LinkedList<Activity>();
	private static ExitUtil instance;

	private ExitUtil() {
	}

	public synchronized static ExitUtil getInstance() {
		if (null == instance) {
			instance = new ExitUtil();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		mList.add(activity);
	}

	/**
	 * Finishes only entries that are the same object as EsPlanDetailActivity.activity; the list
	 * itself is left unchanged.
	 */
	public void deleteActivity(){ try { for (Activity activity : mList) { 
		if(activity == EsPlanDetailActivity.activity){
			activity.finish();} } } catch (Exception e)
			{ 
				 e.printStackTrace(); 
				 } }
	
	public void finishAllActivity() { try { for (Activity activity : mList) { 
		if (null != activity) {
			activity.finish(); } } } catch (Exception e) 
			{ 
				 e.printStackTrace(); 
				 } 
		} 
	/**
	 * activity回调onDestory时通知，从容器中移除
	 */
	public void notifyDestroyed(Activity activity){
		if(null != mList && !mList.isEmpty()){
			mList.remove(activity);
		}
		
		// Also runs when the list was already empty on entry, so any destroyed activity triggers
		// exit in that case.
		if(null == mList || mList.isEmpty()){
			exit();
		}
	}

	/**
     * 彻底退出应用程序
     */
	private void exit() {

		System.exit(0);
	}

}
