/*
 * Wraps the private SharedPreferences file "Esport" with typed getters and setters for a few app
 * settings. Each setter writes through one shared editor and commits right away.
 */
package com.evnera.fitbill.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
	/**
	 * Filled by the first getInstance call. The constructor stays public, so other wrappers over
	 * the same file can also exist.
	 */
	private static SharePreferenceUtil spu = null;
	private String SHARED_FILE = "Esport";
	private SharedPreferences sp;
	private SharedPreferences.Editor editor; 
	
	public SharePreferenceUtil(Context context) {
		sp = context.getSharedPreferences(SHARED_FILE, Context.MODE_PRIVATE);
		// The editor is made once and reused by every setter. Each setter calls commit(), which
		// writes synchronously on the calling thread.
		editor = sp.edit();
	}
	
	/**
	 * Later calls ignore their context argument and return the instance made from the first one.
	 */
	public static SharePreferenceUtil getInstance(Context context) {
		if(spu == null){
			spu = new SharePreferenceUtil(context);
		}
		return spu;
	}
	
	public void setImagePath(String imagepath) {
		editor.putString("imagepath", imagepath);
		editor.commit();
	}
	
	public String getImagePath() {
		return sp.getString("imagepath", "");
	}
	
	public void setThisRegion(String address) {
		editor.putString("thisregion", address);
		editor.commit();
	}
	
	public String getThisRegion() {
		return sp.getString("thisregion", "");
	}
	
	public void setGoalStep(int goalstep) {
		editor.putInt("goalstep", goalstep);
		editor.commit();
	}
	
	public int getGoalStep() {
		// A missing int reads as 0, so a stored 0 cannot be told apart from a value that was never
		// set.
		return sp.getInt("goalstep", 0);
	}
	
	public void setColorIndex(int index) {
		editor.putInt("syscolor", index);
		editor.commit();
	}
	
	public int getColorIndex() {
		return sp.getInt("syscolor", 0);
	}
	
	public void setLocalLoginUserName(String name) {
		editor.putString("name", name);
		editor.commit();
	}

	public String getLocalLoginUserName() {
		// Unlike image path and region, which default to "", a missing name or password returns
		// null, so callers must check for null.
		return sp.getString("name", null);
	}

	public void setLocalLoginUserPsw(String psw) {
		editor.putString("password", psw);
		editor.commit();
	}

	public String getLocalLoginUserPsw() {
		return sp.getString("password", null);
	}
	
	public void setUserId(int userId) {
		editor.putInt("userId", userId);
		editor.commit();
	}
	
	public int getUserId() {
		return sp.getInt("userId", 0);
	}
	
	public void setCurTimeMill(long timeMill) {
		editor.putLong("timeMill", timeMill);
		editor.commit();
	}
	
	public long getCurTimeMill() {
		// When nothing is stored, this returns a fixed timestamp literal rather than 0.
		return sp.getLong("timeMill", 1406108603040l);
	}
}
