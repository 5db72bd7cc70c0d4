/*
 * Holds one bench-press session record as a plain mutable bean: each field has a getter and setter
 * pair, and no method reads or changes any other field, so there is no call order to keep. Besides
 * the session data (times, counts, calories, upload state) it carries targets, current group and
 * count progress, screen size, display and status flags, and result, msg and datas fields.
 * Implementing Serializable lets an instance be written and read back whole with Java object
 * serialization. No serialVersionUID is declared, so the stream version comes from the class
 * shape, and adding, removing or retyping fields stops copies written before from being read.
 */
package com.evnera.fitbill.entity;

import android.annotation.SuppressLint;

import java.io.Serializable;

/**
 * 卧推记录实体类
 */
@SuppressLint("SimpleDateFormat")
public class SupineRecord implements Serializable {

	/*
	 * 卧推的唯一ID（Auto_Increment）
	 */
	private int runId;
	/*
	 * vip的唯一标识
	 */
	private int vipId;
	/*
	 * 设备的ID
	 */
	private int deviceId;
	/*
	 * 开始时间，格式yyyy-MM-dd HH:mm:ss
	 */
	private String startTime;
	/*
	 * 结束时间，格式yyyy-MM-dd HH:mm:ss
	 */
	private String stopTime;
	/*
	 * 卧推的次数
	 */
	private int supineTimes;
	/*
	 * 卧推热量消耗
	 */
	private float runCalorie;
	/*
	 * 分享次数
	 */
	private int shareTimes;
	/*
	 * 参考速度
	 */
	private float runSpeed;
	/*
	 * 卧推秒数
	 */
	private int runTime;
	/*
	 * 上传时间
	 */
	private String upLoadDate;
	/*
	 * 是否成功上传
	 */
	private String isUpLoad;
	/*
	 * 目标次数
	 */

	private int targetCount;
	/*
	 * 目标组数
	 */
	private int targetGroup;
	/*
	 * 是否是自动设置的目标
	 */
	private boolean isAuto = false;
	/*
	 * 训练模式 1.1正常模式 2.2拍照模式 3.3控制模式
	 */
	private int modelType = 1;
	/*
	 * 教练模式是否是首次下载
	 */
	private boolean isCoachFirst = false;

	/*
	 * 是否自由模式
	 */
	private boolean isNormal = false;

	/*
	 * 除了自由模式，其它所有模式的总次数（包括正常模式）
	 */
	private int dayTargetCount;

	/*
	 * 每一组进行一次，存入一次日期与次数（格式：日期#组数，以逗号分隔）
	 */

	private String datTimeCount;
	/*
	 * 当前的组数
	 */

	private int curGroup;
	/*
	 * 当前的次数
	 */

	private int curCount;

	/*
	 * 用户id
	 */

	private int userId;
	/*
	 * 屏幕宽
	 */
	private int screenWidth;

	/*
	 * 屏幕高
	 */
	private int screenHeight;

	/*
	 * 最后一次训练时间一毫秒为单位
	 */
	private long lastSportTimes = 0;

	/*
	 * 停止的完成的组数
	 */
	private int countStopFinish;

	/*
	 * 卧推是否上传成功
	 */
	private boolean isUploadSuccess;

	/*
	 * 是否是已经完成
	 */
	private int isFinish = 0;

	/*
	 * 卧推类型，是运动锻炼还是随他训练
	 */
	private int supineType;

	/*
	 * 天字体颜色
	 */
	private int textColor = 0;

	/*
	 * 是否要刷新完成的组
	 */
	private boolean isRefressFinish = false;

	/*
	 * 周目标次数
	 */
	private int weekTargetCount;

	/*
	 * 上传时间到服务器的当前时间
	 */
	private String currentDate;
	
	/*
	 * 0 主动 1被动
	 */
	private int tabType=0;

	/*
	 * 是否已经读了语音
	 */
	private boolean isReadStatus = true;

	/*
	 * 是否切换训练方式
	 */
	private boolean isSplash = true;

	/*
	 * 是否刷新时间
	 */
	private boolean isAnalTime = false;

	/*
	 * 卧推是否存储成功
	 */
	private int result;
	/**
	 * Like result, msg and datas hold whatever the setters pass in; nothing here parses or checks
	 * them, and both start as null.
	 */
	private String msg;
	private String datas;
	/**
	 * Starts false and changes only through setPopuBack.
	 */
	private boolean isPopuBack=false;
	/**
	 * Starts at 0; nothing in this class increments it, so setCountTime is the only way it
	 * changes.
	 */
	private int countTime=0;
	
	/**
	 * Returns the stored group as is; no method here advances curGroup or curCount, so callers
	 * update both through their setters.
	 */
	public int getCurGroup() {
		return curGroup;
	}

	public void setCurGroup(int curGroup) {
		this.curGroup = curGroup;
	}

	public int getCurCount() {
		return curCount;
	}

	public void setCurCount(int curCount) {
		this.curCount = curCount;
	}

	/**
	 * Nothing in this class generates the auto-increment value, so a fresh instance reports 0
	 * until setRunId is called.
	 */
	public int getRunId() {
		return runId;
	}

	public void setRunId(int runId) {
		this.runId = runId;
	}

	public int getVipId() {
		return vipId;
	}

	public void setVipId(int vipId) {
		this.vipId = vipId;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public String getStartTime() {
		return startTime;
	}

	/**
	 * Stores the string as given; nothing checks it against the yyyy-MM-dd HH:mm:ss layout, so
	 * code that parses it later depends on callers keeping that layout.
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStopTime() {
		return stopTime;
	}

	public void setStopTime(String stopTime) {
		this.stopTime = stopTime;
	}

	public int getSupineTimes() {
		return supineTimes;
	}

	public void setSupineTimes(int supineTimes) {
		this.supineTimes = supineTimes;
	}

	public float getRunCalorie() {
		return runCalorie;
	}

	public void setRunCalorie(float runCalorie) {
		this.runCalorie = runCalorie;
	}

	public int getShareTimes() {
		return shareTimes;
	}

	public void setShareTimes(int shareTimes) {
		this.shareTimes = shareTimes;
	}

	public float getRunSpeed() {
		return runSpeed;
	}

	public void setRunSpeed(float runSpeed) {
		this.runSpeed = runSpeed;
	}

	public int getRunTime() {
		return runTime;
	}

	public void setRunTime(int runTime) {
		this.runTime = runTime;
	}

	public String getUpLoadDate() {
		return upLoadDate;
	}

	public void setUpLoadDate(String upLoadDate) {
		this.upLoadDate = upLoadDate;
	}

	/**
	 * isUpLoad is text and separate from the boolean isUploadSuccess; the two are stored
	 * independently, and setting one never changes the other.
	 */
	public String getIsUpLoad() {
		return isUpLoad;
	}

	public void setIsUpLoad(String isUpLoad) {
		this.isUpLoad = isUpLoad;
	}

	public int getTargetCount() {
		return targetCount;
	}

	public void setTargetCount(int targetCount) {
		this.targetCount = targetCount;
	}

	public int getTargetGroup() {
		return targetGroup;
	}

	public void setTargetGroup(int targetGroup) {
		this.targetGroup = targetGroup;
	}

	/**
	 * Boolean accessors drop the is prefix from the field name: field isAuto pairs with isAuto()
	 * and setAuto(), and the same pattern holds for isCoachFirst, isNormal, isUploadSuccess,
	 * isRefressFinish, isReadStatus, isSplash, isAnalTime and isPopuBack.
	 */
	public boolean isAuto() {
		return isAuto;
	}

	public void setAuto(boolean isAuto) {
		this.isAuto = isAuto;
	}

	/**
	 * Returns 1 until setModelType is called; the setter accepts any int, so values outside the 1
	 * to 3 listed in the field comment are kept unchanged.
	 */
	public int getModelType() {
		return modelType;
	}

	public void setModelType(int modelType) {
		this.modelType = modelType;
	}

	public boolean isCoachFirst() {
		return isCoachFirst;
	}

	public void setCoachFirst(boolean isCoachFirst) {
		this.isCoachFirst = isCoachFirst;
	}

	public boolean isNormal() {
		return isNormal;
	}

	public void setNormal(boolean isNormal) {
		this.isNormal = isNormal;
	}

	public int getDayTargetCount() {
		return dayTargetCount;
	}

	public void setDayTargetCount(int dayTargetCount) {
		this.dayTargetCount = dayTargetCount;
	}

	public String getDatTimeCount() {
		return datTimeCount;
	}

	public void setDatTimeCount(String datTimeCount) {
		this.datTimeCount = datTimeCount;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	/**
	 * Returns 0 until set, so 0 is what a fresh record reports for the last training time in
	 * milliseconds.
	 */
	public long getLastSportTimes() {
		return lastSportTimes;
	}

	public void setLastSportTimes(long lastSportTimes) {
		this.lastSportTimes = lastSportTimes;
	}

	public int getCountStopFinish() {
		return countStopFinish;
	}

	public void setCountStopFinish(int countStopFinish) {
		this.countStopFinish = countStopFinish;
	}

	public boolean isUploadSuccess() {
		return isUploadSuccess;
	}

	public void setUploadSuccess(boolean isUploadSuccess) {
		this.isUploadSuccess = isUploadSuccess;
	}

	/**
	 * isFinish is an int flag starting at 0, not a boolean, and the setter stores any int.
	 */
	public int getIsFinish() {
		return isFinish;
	}

	public void setIsFinish(int isFinish) {
		this.isFinish = isFinish;
	}

	public int getSupineType() {
		return supineType;
	}

	public void setSupineType(int supineType) {
		this.supineType = supineType;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public boolean isRefressFinish() {
		return isRefressFinish;
	}

	public void setRefressFinish(boolean isRefressFinish) {
		this.isRefressFinish = isRefressFinish;
	}

	public int getWeekTargetCount() {
		return weekTargetCount;
	}

	public void setWeekTargetCount(int weekTargetCount) {
		this.weekTargetCount = weekTargetCount;
	}

	public String getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}

	/**
	 * Starts at 0, the value the field comment gives for active; setTabType stores any int without
	 * checking that it is 0 or 1.
	 */
	public int getTabType() {
		return tabType;
	}

	public void setTabType(int tabType) {
		this.tabType = tabType;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getDatas() {
		return datas;
	}

	public void setDatas(String datas) {
		this.datas = datas;
	}

	/**
	 * isReadStatus and isSplash both start true, unlike the other boolean flags here, which all
	 * start false.
	 */
	public boolean isReadStatus() {
		return isReadStatus;
	}

	public void setReadStatus(boolean isReadStatus) {
		this.isReadStatus = isReadStatus;
	}

	public boolean isSplash() {
		return isSplash;
	}

	public void setSplash(boolean isSplash) {
		this.isSplash = isSplash;
	}

	public boolean isAnalTime() {
		return isAnalTime;
	}

	public void setAnalTime(boolean isAnalTime) {
		this.isAnalTime = isAnalTime;
	}

	public boolean isPopuBack() {
		return isPopuBack;
	}

	public void setPopuBack(boolean isPopuBack) {
		this.isPopuBack = isPopuBack;
	}

	public int getCountTime() {
		return countTime;
	}

	/**
	 * Overwrites countTime outright, so any running total has to be computed by the caller before
	 * this call.
	 */
	public void setCountTime(int countTime) {
		this.countTime = countTime;
	}

}
