/*
 * Links one PersonalizedPlan, through exeId, to one BodyParts row, through bodyPartId, as a
 * greenDAO entity with its own id; PersonalizedPlan's getPersonalPlanBodyParts lists these rows by
 * plan id. Once __setDaoSession attaches a session, getBodyParts and getPersonalizedPlan load
 * their targets lazily and cache each one against the key it was loaded for. The matching setters
 * write the object, the foreign key and the cache key together. delete, update and refresh forward
 * to the entity's own DAO and throw DaoException while the entity is detached.
 */
package com.evnera.fitbill.db.entity;

import de.greenrobot.dao.DaoException;

public class PersonalPlanBodyParts {

    private Long id;

    /**
     * Foreign key to PersonalizedPlan, read by getPersonalizedPlan and written by
     * setPersonalizedPlan.
     */
    private Long exeId;

    private Long bodyPartId;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PersonalPlanBodyPartsDao myDao;

    /**
     * Key that bodyParts was last loaded or set for; if it is null or differs from bodyPartId,
     * getBodyParts reloads.
     */
    private Long bodyParts__resolvedKey;

    private Long personalizedPlan__resolvedKey;

    private BodyParts bodyParts;

    private PersonalizedPlan personalizedPlan;

    public PersonalPlanBodyParts() {
    }

    public PersonalPlanBodyParts(Long id) {
        this.id = id;
    }

    /**
     * Relation caches start empty, so the first getter call after attaching queries the DAO.
     */
    public PersonalPlanBodyParts(Long id, Long exeId, Long bodyPartId) {
        this.id = id;
        this.exeId = exeId;
        this.bodyPartId = bodyPartId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null as well, and every DAO-backed
        // method then throws.
        myDao = daoSession != null ? daoSession.getPersonalPlanBodyPartsDao() : null;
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

    public Long getBodyPartId() {
        return bodyPartId;
    }

    public void setBodyPartId(Long bodyPartId) {
        this.bodyPartId = bodyPartId;
    }

    /** To-one relationship, resolved on first access. */
    public BodyParts getBodyParts() {
        Long __key = this.bodyPartId;
        // Example: bodyPartId 3 with cached key 3 returns the cached object; after
        // setBodyPartId(5) the keys differ and BodyParts 5 is loaded. A null bodyPartId never
        // counts as resolved, so each call queries again.
        if (bodyParts__resolvedKey == null || !bodyParts__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BodyPartsDao targetDao = daoSession.getBodyPartsDao();
            BodyParts bodyPartsNew = targetDao.load(__key);
            // The load happens before the lock is taken; only the object and its key are assigned
            // together under the lock.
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
            // Setting an object updates bodyPartId to its id and marks it resolved, so no query
            // follows; null clears the key.
            bodyPartId = bodyParts == null ? null : bodyParts.getId();
            bodyParts__resolvedKey = bodyPartId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public PersonalizedPlan getPersonalizedPlan() {
        Long __key = this.exeId;
        // Same rule keyed on exeId: a changed plan id causes a fresh load on the next call.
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
            // Binds exeId to the plan's id and records it as resolved; null clears both the key
            // and the cached plan.
            exeId = personalizedPlan == null ? null : personalizedPlan.getId();
            personalizedPlan__resolvedKey = exeId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao exists only after __setDaoSession has been called with a non-null session.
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
