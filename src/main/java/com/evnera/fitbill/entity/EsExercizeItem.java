/*
 * Holds one completed exercise item: repetition count, start and end times, calories and an upload
 * flag, with plain accessors.
 */
package com.evnera.fitbill.entity;

import com.evnera.fitbill.util.TimeUtil;

/**
 * 单项训练记录
 */
public class EsExercizeItem {
    private int count; //完成次数
    private long startTime; //开始时间
    private long endTime; //结束时间
    private float calorie; //消耗卡路里
    private short sync; //1 已上传

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public short getSync() {
        return sync;
    }

    public void setSync(short sync) {
        this.sync = sync;
    }

    /**
     * 0:00 of the day the record started.
     */
    public long getDayTimeInMillis() {
        // Uses startTime only, so items started on the same calendar day return the same value and
        // can be grouped by it; endTime plays no part, even when it falls on a later day.
        return TimeUtil.getInstance().getDayTimeInMillis(startTime);
    }
}
