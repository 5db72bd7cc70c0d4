/*
 * Joins a PersonalizedPlan, via exeId, to a SportType, via sportTypeId, as a greenDAO entity;
 * PersonalizedPlan's getPersonalPlanSportTypes queries these rows by the plan's id. After
 * __setDaoSession, getSportType and getPersonalizedPlan fetch their targets on first use and
 * remember the key each one was fetched for, reloading only when the foreign key changes. The
 * setters keep the object, the foreign key and the remembered key in step. delete, update and
 * refresh delegate to this entity's DAO and throw DaoException if none is attached.
 */
package com.evnera.fitbill.db.entity;

import de.greenrobot.dao.DaoException;

public class PersonalPlanSportType {

    private Long id;

    private Long exeId;

    /**
     * Foreign key read by getSportType; setSportType fills it from the sport type's getId.
     */
    private Long sportTypeId;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PersonalPlanSportTypeDao myDao;

    private Long sportType__resolvedKey;

    /**
     * Cache key for personalizedPlan, compared against exeId on each getPersonalizedPlan call.
     */
    private Long personalizedPlan__resolvedKey;

    private SportType sportType;

    private PersonalizedPlan personalizedPlan;

    public PersonalPlanSportType() {
    }

    public PersonalPlanSportType(Long id) {
        this.id = id;
    }

    /**
     * Relation caches stay empty here, so the first relation getter after attaching hits the DAO.
     */
    public PersonalPlanSportType(Long id, Long exeId, Long sportTypeId) {
        this.id = id;
        this.exeId = exeId;
        this.sportTypeId = sportTypeId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao as well, returning the entity to the detached state.
        myDao = daoSession != null ? daoSession.getPersonalPlanSportTypeDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getExeId() {
        return exeId;
    }

    public void setExeId(Long exeId) {
        this.exeId = exeId;
    }

    public Long getSportTypeId() {
        return sportTypeId;
    }

    public void setSportTypeId(Long sportTypeId) {
        this.sportTypeId = sportTypeId;
    }

    /** To-one relationship, resolved on first access. */
    public SportType getSportType() {
        Long __key = this.sportTypeId;
        // Worked case: sportTypeId 2 with cached key 2 skips the query; setSportTypeId(4) makes
        // them differ, so the next call loads SportType 4 and stores 4. With sportTypeId null the
        // test always passes and each call queries.
        if (sportType__resolvedKey == null || !sportType__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SportTypeDao targetDao = daoSession.getSportTypeDao();
            SportType sportTypeNew = targetDao.load(__key);
            // Only the assignment of the object and its key is synchronized; the DAO load runs
            // before the lock.
            synchronized (this) {
                sportType = sportTypeNew;
            	sportType__resolvedKey = __key;
            }
        }
        return sportType;
    }

    public void setSportType(SportType sportType) {
        synchronized (this) {
            this.sportType = sportType;
            // Ties sportTypeId to the given object's id and marks it resolved, so the next getter
            // skips the DAO; null clears both.
            sportTypeId = sportType == null ? null : sportType.getId();
            sportType__resolvedKey = sportTypeId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public PersonalizedPlan getPersonalizedPlan() {
        Long __key = this.exeId;
        // The plan relation follows the same reload rule, keyed on exeId.
        if (personalizedPlan__resolvedKey == null || !personalizedPlan__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PersonalizedPlanDao targetDao = daoSession.getPersonalizedPlanDao();
            PersonalizedPlan personalizedPlanNew = targetDao.load(__key);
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
            // Binds exeId to the plan's id and records it as resolved; passing null clears both
            // exeId and the cached plan.
            exeId = personalizedPlan == null ? null : personalizedPlan.getId();
            personalizedPlan__resolvedKey = exeId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Requires an attached session, since only __setDaoSession assigns myDao.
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
