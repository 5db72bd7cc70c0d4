package com.evnera.fitbill.db.entity;

import com.evnera.fitbill.entity.EsExercizeDay;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "EXERCIZE_DAY".
 */
public class ExercizeDay {

    private Long date;
    private Integer totalTime;
    private Float calorie;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ExercizeDayDao myDao;


    public ExercizeDay() {
    }

    public ExercizeDay(Long date) {
        this.date = date;
    }

    public ExercizeDay(Long date, Integer totalTime, Float calorie) {
        this.date = date;
        this.totalTime = totalTime;
        this.calorie = calorie;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getExercizeDayDao() : null;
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

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

    public void copyFrom(EsExercizeDay obj) {
        this.date = obj.getDate();
        this.totalTime = obj.getTotalTime();
        this.calorie = obj.getCalorie();
    }

    public EsExercizeDay copyTo(EsExercizeDay obj) {
        obj.setDate(this.date);
        obj.setTotalTime(this.totalTime);
        obj.setCalorie(this.calorie);
        return obj;
    }

}
