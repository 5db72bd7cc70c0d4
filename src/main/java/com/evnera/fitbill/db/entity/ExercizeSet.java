/*
 * Holds one row of the EXERCIZE_SET table in boxed fields, each of which may be null;
 * ExercizeSetDao reads and writes it. It has no DAO link of its own, so changes are saved by
 * calling the DAO rather than the instance. copyFrom and copyTo move values between it and an
 * EsExercizeSet.
 */
package com.evnera.fitbill.db.entity;

import com.evnera.fitbill.entity.EsExercizeSet;

/**
 * Entity mapped to table "EXERCIZE_SET".
 */
public class ExercizeSet {

    private Long id;
    private Long date;
    private Integer totalTime;
    private Float calorie;
    private Integer count;
    private Float avgCount;
    private Long exeId;

    public ExercizeSet() {
    }

    public ExercizeSet(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches column order 0 to 6 used by ExercizeSetDao.readEntity.
     */
    public ExercizeSet(Long id, Long date, Integer totalTime, Float calorie, Integer count, Float avgCount, Long exeId) {
        this.id = id;
        this.date = date;
        this.totalTime = totalTime;
        this.calorie = calorie;
        this.count = count;
        this.avgCount = avgCount;
        this.exeId = exeId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Integer getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }

    public Float getCalorie() {
        return calorie;
    }

    public void setCalorie(Float calorie) {
        this.calorie = calorie;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Float getAvgCount() {
        return avgCount;
    }

    public void setAvgCount(Float avgCount) {
        this.avgCount = avgCount;
    }

    public Long getExeId() {
        return exeId;
    }

    public void setExeId(Long exeId) {
        this.exeId = exeId;
    }

    /**
     * Takes date, total time, calorie, count and average count from obj. id and exeId keep their
     * current values, so a row loaded from the database keeps its key and its link.
     */
    public void copyFrom(EsExercizeSet obj) {
        this.date = obj.getDate();
        this.totalTime = obj.getTotalTime();
        this.calorie = obj.getCalorie();
        this.count = obj.getCount();
        this.avgCount = obj.getAvgCount();
    }

    /**
     * Writes the same five fields onto obj and returns obj.
     */
    public EsExercizeSet copyTo(EsExercizeSet obj) {
        obj.setDate(this.date);
        obj.setTotalTime(this.totalTime);
        obj.setCalorie(this.calorie);
        obj.setCount(this.count);
        obj.setAvgCount(this.avgCount);
        return obj;
    }

}
