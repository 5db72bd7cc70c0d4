/*
 * Records the progress of a personalized or custom plan: its state code, the timestamps of its
 * run, and where the user is, as current day and custom id. The public codes at the top are the
 * values state is compared with, and a new instance starts unselected on day 1 with custom id 0.
 */
package com.evnera.fitbill.entity;

/**
 * 个性化或定制计划的状态
 */

public class EsPlanState {
    /**
     * This is the value state holds until a plan is chosen.
     */
    public static int UnSelected = -1;
    public static int NotStart = 0; //计划未开始
    public static int Executing = 1; //计划正在执行中
    public static int Finished = 2; // 计划正常完成
    public static int Failed = 3; //由于练习间隔过长，计划取消而结束

    /**
     * The four times are plain longs stored as given; this class fixes no unit for them.
     */
    private long startDate; //计划开始时间
    private long expectedEndDate; //计划预期完成时间
    private long actualEndDate; //计划实际完成时间
    private long lastTrainDate; //最后一次完成训练时间
    private int curDayNo = 1; //当前天
    private int curCustomId = 0; //当前customId
    private int state = UnSelected;

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getExpectedEndDate() {
        return expectedEndDate;
    }

    public void setExpectedEndDate(long expectedEndDate) {
        this.expectedEndDate = expectedEndDate;
    }

    public long getActualEndDate() {
        return actualEndDate;
    }

    public void setActualEndDate(long actualEndDate) {
        this.actualEndDate = actualEndDate;
    }

    public long getLastTrainDate() {
        return lastTrainDate;
    }

    public void setLastTrainDate(long lastTrainDate) {
        this.lastTrainDate = lastTrainDate;
    }

    public int getCurDayNo() {
        return curDayNo;
    }

    public void setCurDayNo(int curDayNo) {
        this.curDayNo = curDayNo;
    }

    public int getCurCustomId() {
        return curCustomId;
    }

    public void setCurCustomId(int curCustomId) {
        this.curCustomId = curCustomId;
    }

    public int getState() {
        return state;
    }

    /**
     * Stores any int without checking it against the codes above.
     */
    public void setState(int state) {
        this.state = state;
    }
}
