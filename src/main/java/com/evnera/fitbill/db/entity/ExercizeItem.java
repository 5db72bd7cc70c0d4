/*
 * Holds one row of the EXERCIZE_ITEM table in boxed fields, so any column can be null.
 * ExercizeItemDao fills it from a cursor and links it to itself through __setDaoSession. Once
 * linked, delete, update and refresh forward to that DAO; they throw DaoException while no DAO is
 * linked. copyTo moves a subset of the fields onto an EsExercizeItem.
 */
package com.evnera.fitbill.db.entity;

import com.evnera.fitbill.entity.EsExercizeItem;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "EXERCIZE_ITEM".
 */
public class ExercizeItem {

    /**
     * Primary key. It is null before the first insert; afterwards the DAO writes the new row id
     * back through setId.
     */
    private Long id;
    private Long planId;
    private Long exeId;
    private Long planSetId;
    private Long customId;
    private Long planItemId;
    private Integer type;
    /**
     * Stored in an INTEGER column and read back with Cursor.getShort.
     */
    private Short sync;
    private Long startTime;
    private Long endTime;
    private Integer count;
    private Float calorie;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ExercizeItemDao myDao;


    /**
     * Every field stays null until it is set.
     */
    public ExercizeItem() {
    }

    public ExercizeItem(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches column order 0 to 11 in ExercizeItemDao, whose readEntity calls
     * this constructor for a full row.
     */
    public ExercizeItem(Long id, Long planId, Long exeId, Long planSetId, Long customId, Long planItemId, Integer type, Short sync, Long startTime, Long endTime, Integer count, Float calorie) {
        this.id = id;
        this.planId = planId;
        this.exeId = exeId;
        this.planSetId = planSetId;
        this.customId = customId;
        this.planItemId = planItemId;
        this.type = type;
        this.sync = sync;
        this.startTime = startTime;
        this.endTime = endTime;
        this.count = count;
        this.calorie = calorie;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session leaves myDao null, so delete, update and refresh throw until a non-null
        // session is set.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getExercizeItemDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPlanId() {
        return planId;
    }

    public void setPlanId(Long planId) {
        this.planId = planId;
    }

    public Long getExeId() {
        return exeId;
    }

    public void setExeId(Long exeId) {
        this.exeId = exeId;
    }

    public Long getPlanSetId() {
        return planSetId;
    }

    public void setPlanSetId(Long planSetId) {
        this.planSetId = planSetId;
    }

    public Long getCustomId() {
        return customId;
    }

    public void setCustomId(Long customId) {
        this.customId = customId;
    }

    public Long getPlanItemId() {
        return planItemId;
    }

    public void setPlanItemId(Long planItemId) {
        this.planItemId = planItemId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Short getSync() {
        return sync;
    }

    public void setSync(Short sync) {
        this.sync = sync;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Float getCalorie() {
        return calorie;
    }

    public void setCalorie(Float calorie) {
        this.calorie = calorie;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession. An instance created with new that was never loaded
        // or inserted through the DAO reaches this throw.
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

    /**
     * Copies only count, start time, end time, calorie and sync. Any ids and type that obj already
     * holds are left unchanged. Returns the same obj so the call can be chained.
     */
    public EsExercizeItem copyTo(EsExercizeItem obj) {
        obj.setCount(this.count);
        obj.setStartTime(this.startTime);
        obj.setEndTime(this.endTime);
        obj.setCalorie(this.calorie);
        obj.setSync(this.sync);
        return obj;
    }

}
