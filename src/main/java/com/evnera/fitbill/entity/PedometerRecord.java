/*
 * Holds one pedometer run: ids for the local slot, the server and the device, start and stop times
 * as text, step, distance, speed and calorie figures, and upload status. The class is
 * Serializable, so a whole instance can be written and read with Java serialization. The accessors
 * store and return fields as given, with no checks or derived values.
 */
package com.evnera.fitbill.entity;

import android.annotation.SuppressLint;

import java.io.Serializable;

/**
 * 跑步记录的数据类
 */
@SuppressLint("SimpleDateFormat")
public class PedometerRecord implements Serializable {

    /**
     * Fixes the serialized class version, so data written earlier can still be read while the
     * fields stay compatible. Changing this value makes such data unreadable.
     */
    private static final long serialVersionUID = -391232297332066585L;
    /**
     * Starts at 1. setId stores any value, and nothing here keeps it inside the range noted.
     */
    private int id = 1; // 跑步记录ID,从1到20，本地循环覆盖使用
    private int localIndex;//本地数据条号,从1到20，服务器接收
    private int runId;//服务器接收的跑步记录ID
    /**
     * Starts at -1, so a new record reads as not logged in until setVipId is called.
     */
    private int vipId = -1; // VIP号码，登录后才有，-1表示未登录
    private int deviceId;// 设备ID
    private float avgSpeed;// 平均配速
    /**
     * Start and stop times are strings, so their format is set by whoever fills them.
     */
    private String startTime;// 跑步开始时间
    private String stopTime;// 跑步结束时间
    private int stepNum;// 步数
    private float runDistance;// 跑步距离
    private float runCalorie;// 跑步消耗卡路里
    private int runTime;// 跑步用的时间
    private int runGoalStep;// 跑步目标步数
    private float maxSpeed;// 跑步最大配速
    private String upLoadDate;//上传到服务器时间
    /**
     * A string rather than a boolean, so its values are decided by the callers that set it.
     */
    private String isUpLoad;//是否上传
    /**
     * Not transient, so like the other fields it is included when the record is serialized.
     */
    private boolean isChanged;//是否改变

    private boolean _isLogin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLocalIndex() {
        return localIndex;
    }

    public void setLocalIndex(int localIndex) {
        this.localIndex = localIndex;
    }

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

    public float getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(float avgSpeed) {
        this.avgSpeed = avgSpeed;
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

    public int getStepNum() {
        return stepNum;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    public float getRunDistance() {
        return runDistance;
    }

    public void setRunDistance(float runDistance) {
        this.runDistance = runDistance;
    }

    public float getRunCalorie() {
        return runCalorie;
    }

    public void setRunCalorie(float runCalorie) {
        this.runCalorie = runCalorie;
    }

    public int getRunTime() {
        return runTime;
    }

    public void setRunTime(int runTime) {
        this.runTime = runTime;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public String getUpLoadDate() {
        return upLoadDate;
    }

    public void setUpLoadDate(String upLoadDate) {
        this.upLoadDate = upLoadDate;
    }

    public String getIsUpLoad() {
        return isUpLoad;
    }

    public void setIsUpLoad(String isUpLoad) {
        this.isUpLoad = isUpLoad;
    }

    public int getRunGoalStep() {
        return runGoalStep;
    }

    public void setRunGoalStep(int runGoalStep) {
        this.runGoalStep = runGoalStep;
    }


    /**
     * Follows the boolean accessor pattern: isChanged reads the flag and setChanged writes it.
     */
    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean isChanged) {
        this.isChanged = isChanged;
    }

}
