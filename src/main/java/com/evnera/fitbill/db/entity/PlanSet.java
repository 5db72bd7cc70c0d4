/*
 * Stores one set row: day number, interval, calorie, current item number and exeId. exeId also
 * serves as the foreign key for a lazily loaded PersonalizedPlan, cached with the key it was
 * loaded for. copyFrom and copyTo move the non-key fields to and from an EsPlanSet, mapping dayNo
 * to the other object's set number. Active delete, update and refresh need a DaoSession set first.
 */
package com.evnera.fitbill.db.entity;

import com.evnera.fitbill.entity.EsPlanSet;

import de.greenrobot.dao.DaoException;

public class PlanSet {

    private Long id;
    private Integer dayNo;
    private Integer interval;
    private Float calorie;
    private Integer curItemNo;
    /**
     * Plain column that also acts as the foreign key for getPersonalizedPlan. Changing it makes
     * the next getPersonalizedPlan reload.
     */
    private Long exeId;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlanSetDao myDao;

    private PersonalizedPlan personalizedPlan;
    private Long personalizedPlan__resolvedKey;


    public PlanSet() {
    }

    public PlanSet(Long id) {
        this.id = id;
    }

    public PlanSet(Long id, Integer dayNo, Integer interval, Float calorie, Integer curItemNo, Long exeId) {
        this.id = id;
        this.dayNo = dayNo;
        this.interval = interval;
        this.calorie = calorie;
        this.curItemNo = curItemNo;
        this.exeId = exeId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao, so the active methods throw afterwards.
        myDao = daoSession != null ? daoSession.getPlanSetDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getDayNo() {
        return dayNo;
    }

    public void setDayNo(Integer dayNo) {
        this.dayNo = dayNo;
    }

    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public Float getCalorie() {
        return calorie;
    }

    public void setCalorie(Float calorie) {
        this.calorie = calorie;
    }

    public Integer getCurItemNo() {
        return curItemNo;
    }

    public void setCurItemNo(Integer curItemNo) {
        this.curItemNo = curItemNo;
    }

    public Long getExeId() {
        return exeId;
    }

    public void setExeId(Long exeId) {
        this.exeId = exeId;
    }

    /** To-one relationship, resolved on first access. */
    public PersonalizedPlan getPersonalizedPlan() {
        Long __key = this.exeId;
        // Example: after a load with exeId 12, calls with 12 reuse the cached plan. setExeId(15)
        // makes the next call load the plan with key 15.
        if (personalizedPlan__resolvedKey == null || !personalizedPlan__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PersonalizedPlanDao targetDao = daoSession.getPersonalizedPlanDao();
            PersonalizedPlan personalizedPlanNew = targetDao.load(__key);
            // The lock stores the object and its key as a pair; the load above it is not covered.
            synchronized (this) {
                personalizedPlan = personalizedPlanNew;
            	personalizedPlan__resolvedKey = __key;
            }
        }
        return personalizedPlan;
    }

    public void setPersonalizedPlan(PersonalizedPlan personalizedPlan) {
        synchronized (this) {
            this.personalizedPlan = personalizedPlan;
            // Also rewrites exeId, so linking a plan changes this set's key. Passing null clears
            // it and forces a reload on the next get.
            exeId = personalizedPlan == null ? null : personalizedPlan.getId();
            personalizedPlan__resolvedKey = exeId;
        }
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
    public void copyFrom(EsPlanSet obj) {
        // Copies only calorie, curItemNo, setNo and interval. id and exeId keep their current
        // values, so the row and its plan link are unchanged.
        this.calorie=obj.getCalorie();
        this.curItemNo=obj.getCurItemNo();
        // The other object's set number is stored as dayNo here.
        this.dayNo=obj.getSetNo();
        this.interval=obj.getInterval();
    }

    /**
     * 设置对象
     * @param obj
     * @return
     */
    public EsPlanSet copyTo(EsPlanSet obj){
        // Writes this set's values into the given object and returns that same object, so callers
        // can chain the call. dayNo goes out as the set number, the reverse of copyFrom.
        obj.setCalorie(this.calorie);
        obj.setCurItemNo(this.curItemNo);
        obj.setInterval(this.interval);
        obj.setSetNo(this.dayNo);
        return obj;
    }

}
