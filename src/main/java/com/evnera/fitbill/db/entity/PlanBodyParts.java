/*
 * Holds one row that links a plan id to a body-part id. It can lazily load the SportPlan and
 * BodyParts objects those ids point to, through the DaoSession that was handed to it. Each
 * relation is cached along with the key it was loaded for. A later getter reloads only when the
 * current foreign key differs from that cached key. The delete, update and refresh calls forward
 * to this entity's own DAO, so they need a session to have been set first.
 */
package com.evnera.fitbill.db.entity;

import de.greenrobot.dao.DaoException;

public class PlanBodyParts {

    private Long id;
    /**
     * Foreign key behind getSportPlan. Changing it through setPlanId leaves the cached SportPlan
     * stale until the next getSportPlan notices the key differs.
     */
    private Long planId;
    private Long bodyPartId;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlanBodyPartsDao myDao;

    private SportPlan sportPlan;
    /**
     * Key the cached sportPlan was loaded for. While it is null, every getSportPlan call loads
     * again, even if planId is also null.
     */
    private Long sportPlan__resolvedKey;

    private BodyParts bodyParts;
    private Long bodyParts__resolvedKey;


    public PlanBodyParts() {
    }

    public PlanBodyParts(Long id) {
        this.id = id;
    }

    public PlanBodyParts(Long id, Long planId, Long bodyPartId) {
        this.id = id;
        this.planId = planId;
        this.bodyPartId = bodyPartId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing a null session also clears myDao, so delete, update and refresh will then throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getPlanBodyPartsDao() : null;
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

    public Long getBodyPartId() {
        return bodyPartId;
    }

    public void setBodyPartId(Long bodyPartId) {
        this.bodyPartId = bodyPartId;
    }

    /** To-one relationship, resolved on first access. */
    public BodyParts getBodyParts() {
        Long __key = this.bodyPartId;
        // Example: the first call with bodyPartId 3 loads and caches key 3. A second call with 3
        // returns the cached object without touching the session. After setBodyPartId(8), the keys
        // differ and it reloads.
        if (bodyParts__resolvedKey == null || !bodyParts__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                // Only reached when a reload is needed; a cached relation is still returned after
                // the session has gone.
                throw new DaoException("Entity is detached from DAO context");
            }
            BodyPartsDao targetDao = daoSession.getBodyPartsDao();
            BodyParts bodyPartsNew = targetDao.load(__key);
            // The load runs outside the lock, so concurrent callers may each load. The lock only
            // makes sure the object and its key are stored together.
            synchronized (this) {
                bodyParts = bodyPartsNew;
            	bodyParts__resolvedKey = __key;
            }
        }
        return bodyParts;
    }

    public void setBodyParts(BodyParts bodyParts) {
        synchronized (this) {
            this.bodyParts = bodyParts;
            // Keeps the id, the object and the resolved key in step, so the next getBodyParts
            // returns this object without a load. Passing null clears the id, and the next get
            // then loads again.
            bodyPartId = bodyParts == null ? null : bodyParts.getId();
            bodyParts__resolvedKey = bodyPartId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public SportPlan getSportPlan() {
        Long __key = this.planId;
        // Same check as getBodyParts: reload when nothing is cached yet or when planId has changed
        // since the last load.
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

    public void setSportPlan(SportPlan sportPlan) {
        synchronized (this) {
            this.sportPlan = sportPlan;
            planId = sportPlan == null ? null : sportPlan.getId();
            sportPlan__resolvedKey = planId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is non-null only after __setDaoSession was called with a live session.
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
