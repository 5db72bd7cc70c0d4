/*
 * Holds the progress record for one exeId: start, expected end, actual end and last-train dates,
 * the current day number, a custom id and a state code. It has no relations, so the session is
 * used only by the active delete, update and refresh calls. copyFrom and copyTo move every field
 * except exeId to and from an EsPlanState. On export, a current day below 1 becomes 1.
 */
package com.evnera.fitbill.db.entity;

import com.evnera.fitbill.entity.EsPlanState;

import de.greenrobot.dao.DaoException;

public class PlanState {

    /**
     * The first constructor argument here, ahead of the other fields.
     */
    private Long exeId;
    private Long startDate;
    /**
     * The no-argument and one-argument constructors keep this default of 1. The full constructor
     * overwrites it, with null if that is what it is given.
     */
    private Integer curDayNo=1;
    private Integer curCustomId;
    private Long expectedEndDate;
    private Long actualEndDate;
    private Long lastTrainDate;
    private Integer state;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlanStateDao myDao;


    public PlanState() {
    }

    public PlanState(Long exeId) {
        this.exeId = exeId;
    }

    public PlanState(Long exeId, Long startDate, Integer curDayNo, Integer curCustomId, Long expectedEndDate, Long actualEndDate, Long lastTrainDate, Integer state) {
        this.exeId = exeId;
        this.startDate = startDate;
        this.curDayNo = curDayNo;
        this.curCustomId = curCustomId;
        this.expectedEndDate = expectedEndDate;
        this.actualEndDate = actualEndDate;
        this.lastTrainDate = lastTrainDate;
        this.state = state;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao, so delete, update and refresh throw DaoException
        // afterwards.
        myDao = daoSession != null ? daoSession.getPlanStateDao() : null;
    }

    public Long getExeId() {
        return exeId;
    }

    public void setExeId(Long exeId) {
        this.exeId = exeId;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public Integer getCurDayNo() {
        return curDayNo;
    }

    public void setCurDayNo(Integer curDayNo) {
        this.curDayNo = curDayNo;
    }

    public Integer getCurCustomId() {
        return curCustomId;
    }

    public void setCurCustomId(Integer curCustomId) {
        this.curCustomId = curCustomId;
    }

    public Long getExpectedEndDate() {
        return expectedEndDate;
    }

    public void setExpectedEndDate(Long expectedEndDate) {
        this.expectedEndDate = expectedEndDate;
    }

    public Long getActualEndDate() {
        return actualEndDate;
    }

    public void setActualEndDate(Long actualEndDate) {
        this.actualEndDate = actualEndDate;
    }

    public Long getLastTrainDate() {
        return lastTrainDate;
    }

    public void setLastTrainDate(Long lastTrainDate) {
        this.lastTrainDate = lastTrainDate;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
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

    /**
     * 从对象获取实体
     *
     * @param obj
     */
    public void copyFrom(EsPlanState obj) {
        // Copies values as given, with no clamping of curDayNo, and leaves exeId alone so the
        // record stays tied to the same key.
        this.startDate=obj.getStartDate();
        this.expectedEndDate=obj.getExpectedEndDate();
        this.actualEndDate=obj.getActualEndDate();
        this.curDayNo=obj.getCurDayNo();
        this.curCustomId=obj.getCurCustomId();
        this.lastTrainDate=obj.getLastTrainDate();
        this.state =obj.getState();
    }

    /**
     * 设置对象
     *
     * @param obj
     * @return
     */
    public EsPlanState copyTo(EsPlanState obj){
        obj.setStartDate(this.startDate);
        obj.setExpectedEndDate(this.expectedEndDate);
        obj.setActualEndDate(this.actualEndDate);
        // The comparison unboxes curDayNo, so it must be non-null here. Example: 0 or -2 becomes
        // 1, while 4 stays 4.
        obj.setCurDayNo(this.curDayNo>0?this.curDayNo:1);
        obj.setCurCustomId(this.curCustomId);
        obj.setLastTrainDate(this.lastTrainDate);
        obj.setState(this.state);
        return obj;
    }
}
