package com.evnera.fitbill.db.entity;

import de.greenrobot.dao.DaoException;

/**
 * Link row between a SportPlan (by planId) and a PersonalizedPlan (by exeId).
 * SportPlan.getHistoryPlans lists these rows.
 */
public class Plan_PersonalPlan {

    private Long id;
    private Long planId;
    private Long exeId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient Plan_PersonalPlanDao myDao;

    private PersonalizedPlan personalizedPlan;
    private Long personalizedPlan__resolvedKey;

    private SportPlan sportPlan;
    private Long sportPlan__resolvedKey;


    public Plan_PersonalPlan() {
    }

    public Plan_PersonalPlan(Long id) {
        this.id = id;
    }

    public Plan_PersonalPlan(Long id, Long planId, Long exeId) {
        this.id = id;
        this.planId = planId;
        this.exeId = exeId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Clearing the session also clears myDao, so delete, update and refresh throw until the
        // entity is attached again.
        myDao = daoSession != null ? daoSession.getPlan_PersonalPlanDao() : null;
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

    /** To-one relationship, resolved on first access. */
    public PersonalizedPlan getPersonalizedPlan() {
        Long __key = this.exeId;
        // The cached target is only valid while the resolved key equals the current exeId. After
        // setExeId, the next call reloads. A null exeId never counts as cached, so every call goes
        // back to the DAO.
        if (personalizedPlan__resolvedKey == null || !personalizedPlan__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PersonalizedPlanDao targetDao = daoSession.getPersonalizedPlanDao();
            // The load runs outside the lock. Only the assignment is synchronized, so the cached
            // object and its key always change together.
            PersonalizedPlan personalizedPlanNew = targetDao.load(__key);
            synchronized (this) {
                personalizedPlan = personalizedPlanNew;
            	personalizedPlan__resolvedKey = __key;
            }
        }
        return personalizedPlan;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setPersonalizedPlan(PersonalizedPlan personalizedPlan) {
        synchronized (this) {
            this.personalizedPlan = personalizedPlan;
            // Setting the relation also rewrites exeId from the target's id and marks the cache
            // resolved. Passing null clears exeId.
            exeId = personalizedPlan == null ? null : personalizedPlan.getId();
            personalizedPlan__resolvedKey = exeId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public SportPlan getSportPlan() {
        Long __key = this.planId;
        if (sportPlan__resolvedKey == null || !sportPlan__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SportPlanDao targetDao = daoSession.getSportPlanDao();
            SportPlan sportPlanNew = targetDao.load(__key);
            synchronized (this) {
                sportPlan = sportPlanNew;
            	sportPlan__resolvedKey = __key;
            }
        }
        return sportPlan;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setSportPlan(SportPlan sportPlan) {
        synchronized (this) {
            this.sportPlan = sportPlan;
            // Same rule for planId: the foreign key always follows the SportPlan object passed in.
            planId = sportPlan == null ? null : sportPlan.getId();
            sportPlan__resolvedKey = planId;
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

}
