/*
 * Plain holder for one free-exercise record: date as text, count, calories, duration and
 * frequency. The setters store values as given, without checks.
 */
package com.evnera.fitbill.entity;

/**
 * 自由运动记录
 */

public class FreeRecord {
    /**
     * Kept as a string, so its format is whatever the caller supplies.
     */
    private String sportDate; //运动日期
    private int sportNumber; //运动次数
    private float sportCal; //消耗大卡
    /**
     * An int, so a fraction of a minute cannot be stored.
     */
    private int sportTime; //运动时长，单位分钟
    private float sportPinlv; //运动频率

    public String getSportDate() {
        return sportDate;
    }

    public void setSportDate(String sportDate) {
        this.sportDate = sportDate;
    }

    public int getSportNumber() {
        return sportNumber;
    }

    public void setSportNumber(int sportNumber) {
        this.sportNumber = sportNumber;
    }

    public float getSportCal() {
        return sportCal;
    }

    public void setSportCal(float sportCal) {
        this.sportCal = sportCal;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public float getSportPinlv() {
        return sportPinlv;
    }

    public void setSportPinlv(float sportPinlv) {
        this.sportPinlv = sportPinlv;
    }
}
