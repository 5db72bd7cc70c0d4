/*
 * Holds one treadmill run as a plain mutable bean: identifiers for the run, user, device and plan,
 * start and stop times, distance, duration, calories, heart rate, speed and slope figures, a run
 * procedure string, a save date and upload text. Each method reads or replaces one field, with no
 * checks or derived values, and instances can be written with Java object serialization.
 */
package com.evnera.fitbill.entity;

import android.annotation.SuppressLint;

import java.io.Serializable;

/**
 * 跑步机实体类
 */
@SuppressLint("SimpleDateFormat")
public class TreadMillRecord implements Serializable {
	/*
	 * 跑步的唯一ID
	 */
	private int runId;
	/*
	 * 用户的唯一ID
	 */
	private int vipId;
	/*
	 * 跑步的与服务器同步的id
	 */
	private int runDeviceId;	
	/*
	 * 跑步记录存入后台的唯一ID
	 */
	private int runLocalId;
	/*
	 * 跑步的设备类型
	 */
	private int runDeviceType;
	/*
	 * 跟vipId 一样
	 */
	private int vipLocalIndex;
	/*
	 * 跑步开始时间
	 */
	private String startTime;
	/*
	 * 跑步暂停时间
	 */
	private String stopTime;
	/*
	 * 距离
	 */
	private float runDistance;
	/*
	 * 运动时间
	 */
	private float runSeconds;
	/*
	 * 热量消耗
	 */
	private float runCalorie;
	/*
	 * 心率
	 */
	private int runHeartRate;
	/*
	 * 平均速度
	 */
	private float avgSpeed;
	/*
	 * 最大速度
	 */
	private float maxSpeed;
	/*
	 * 最大坡度
	 */
	private int maxSlope;
	/*
	 * 目前对应的教练程序，如果没有则为 0
	 */
	private int coachId;
	/*
	 * 目前对应的计划id
	 */
	private int planId;
	/*
	 * 跑步阶段
	 */
	private int runStage;
	/*
	 * 跑步状态
	 */
	private int patternId;
	/*
	 * 跑步心得
	 */
	private int remarkId;
	/*
	 * 每次跑步的速度和坡度(例如：3,4.5,430 代表速度 3 ，坡度 4.5 ，时长 430
	 * ，假若中途有修改的则存入：3,1，0.5,31 这代表中间从1点速度调到0.5点，坡度没有变还是1，整个运动的时间是31点
	 */
	private String runProcedure;
	/*
	 * 保存时间
	 */
	private String  saveDate;
	/*
	 * 是否上传成功
	 */
	private String isUpLoad;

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

	/**
	 * runDeviceId and runLocalId are separate ids set independently; neither setter updates the
	 * other.
	 */
	public int getRunDeviceId() {
		return runDeviceId;
	}

	public void setRunDeviceId(int runDeviceId) {
		this.runDeviceId = runDeviceId;
	}

	public int getRunLocalId() {
		return runLocalId;
	}

	public void setRunLocalId(int runLocalId) {
		this.runLocalId = runLocalId;
	}

	public int getRunDeviceType() {
		return runDeviceType;
	}

	public void setRunDeviceType(int runDeviceType) {
		this.runDeviceType = runDeviceType;
	}

	/**
	 * vipLocalIndex is stored apart from vipId; the field comment says they match, but setting one
	 * leaves the other unchanged, so callers must set both.
	 */
	public int getVipLocalIndex() {
		return vipLocalIndex;
	}

	public void setVipLocalIndex(int vipLocalIndex) {
		this.vipLocalIndex = vipLocalIndex;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStopTime() {
		return stopTime;
	}

	public void setStopTime(String stopTime) {
		this.stopTime = stopTime;
	}

	public float getRunDistance() {
		return runDistance;
	}

	public void setRunDistance(float runDistance) {
		this.runDistance = runDistance;
	}

	/**
	 * runSeconds is a float, so fractional seconds are kept; distance and speeds are floats too,
	 * while heart rate and slope are ints.
	 */
	public float getRunSeconds() {
		return runSeconds;
	}

	public void setRunSeconds(float runSeconds) {
		this.runSeconds = runSeconds;
	}

	public float getRunCalorie() {
		return runCalorie;
	}

	public void setRunCalorie(float runCalorie) {
		this.runCalorie = runCalorie;
	}

	public int getRunHeartRate() {
		return runHeartRate;
	}

	public void setRunHeartRate(int runHeartRate) {
		this.runHeartRate = runHeartRate;
	}

	public float getAvgSpeed() {
		return avgSpeed;
	}

	public void setAvgSpeed(float avgSpeed) {
		this.avgSpeed = avgSpeed;
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public int getMaxSlope() {
		return maxSlope;
	}

	public void setMaxSlope(int maxSlope) {
		this.maxSlope = maxSlope;
	}

	/**
	 * coachId reads 0 both for a fresh record and for a run with no coach program, so 0 alone
	 * cannot tell the two apart.
	 */
	public int getCoachId() {
		return coachId;
	}

	public void setCoachId(int coachId) {
		this.coachId = coachId;
	}

	public int getPlanId() {
		return planId;
	}

	public void setPlanId(int planId) {
		this.planId = planId;
	}

	public int getRunStage() {
		return runStage;
	}

	public void setRunStage(int runStage) {
		this.runStage = runStage;
	}

	public int getPatternId() {
		return patternId;
	}

	public void setPatternId(int patternId) {
		this.patternId = patternId;
	}

	public int getRemarkId() {
		return remarkId;
	}

	public void setRemarkId(int remarkId) {
		this.remarkId = remarkId;
	}

	/**
	 * Returns the comma-joined speed, slope and duration text exactly as set; this class does no
	 * splitting, so changing its layout means changing whatever parses it.
	 */
	public String getRunProcedure() {
		return runProcedure;
	}

	public void setRunProcedure(String runProcedure) {
		this.runProcedure = runProcedure;
	}

	public String getSaveDate() {
		return saveDate;
	}

	public void setSaveDate(String saveDate) {
		this.saveDate = saveDate;
	}

	/**
	 * isUpLoad is text, not a boolean, and is null until set.
	 */
	public String getIsUpLoad() {
		return isUpLoad;
	}

	public void setIsUpLoad(String isUpLoad) {
		this.isUpLoad = isUpLoad;
	}

}
