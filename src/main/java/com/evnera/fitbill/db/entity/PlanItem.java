/*
 * Holds one PLAN_ITEM row as nullable boxed fields. Once a DAO session is attached, the entity can
 * delete, update or reload itself through the PlanItemDao that the session supplies. The session
 * arrives through __setDaoSession, and until then myDao is null and all three row operations
 * throw. copyFrom and copyTo move only the item number, count and interval between this row and an
 * EsPlanItem, with count on this side matching target on the other.
 */
package com.evnera.fitbill.db.entity;

import com.evnera.fitbill.entity.EsPlanItem;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "PLAN_ITEM".
 */
public class PlanItem {

    /**
     * Every column is a boxed type so that a null field can stand for SQL NULL. Code that unboxes
     * these values must check for null first.
     */
    private Long id;
    private Integer itemNo;
    private Long duration;
    private Integer count;
    private Integer interval;
    private Long data1;
    private Long data2;
    private Long planSetId;
    private Long customId;
    private Long exeId;
    private Long planId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlanItemDao myDao;


    public PlanItem() {
    }

    public PlanItem(Long id) {
        this.id = id;
    }

    /**
     * Fills all eleven columns in parameter order but leaves the session unset, so delete, update
     * and refresh throw until a session is attached.
     */
    public PlanItem(Long id, Integer itemNo, Long duration, Integer count, Integer interval, Long data1, Long data2, Long planSetId, Long customId, Long exeId, Long planId) {
        this.id = id;
        this.itemNo = itemNo;
        this.duration = duration;
        this.count = count;
        this.interval = interval;
        this.data1 = data1;
        this.data2 = data2;
        this.planSetId = planSetId;
        this.customId = customId;
        this.exeId = exeId;
        this.planId = planId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao becomes null and the row operations below throw
        // DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPlanItemDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getItemNo() {
        return itemNo;
    }

    public void setItemNo(Integer itemNo) {
        this.itemNo = itemNo;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public Long getData1() {
        return data1;
    }

    public void setData1(Long data1) {
        this.data1 = data1;
    }

    public Long getData2() {
        return data2;
    }

    public void setData2(Long data2) {
        this.data2 = data2;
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

    public Long getExeId() {
        return exeId;
    }

    public void setExeId(Long exeId) {
        this.exeId = exeId;
    }

    public Long getPlanId() {
        return planId;
    }

    public void setPlanId(Long planId) {
        this.planId = planId;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // The same guard is used by delete, update and refresh. An entity built with a constructor
        // and never attached has no DAO to act through.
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
     * 从对象获取实体：count即目标次数
     */
    public void copyFrom(EsPlanItem obj) {
        // Only these three fields are overwritten. The id, duration, data1, data2 and the foreign
        // ids keep their values, so copying into a loaded row and then calling update changes only
        // these columns.
        this.itemNo = obj.getItemNo();
        this.count = obj.getTarget();
        this.interval = obj.getInterval();
    }

    /**
     * Writes the same three fields back, with count going to target, and returns the object that
     * was passed in so the call can be chained. A null argument throws NullPointerException.
     */
    public EsPlanItem copyTo(EsPlanItem obj) {
        obj.setItemNo(this.itemNo);
        obj.setTarget(this.count);
        obj.setInterval(this.interval);
        return obj;
    }

}
