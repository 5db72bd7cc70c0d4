package com.evnera.fitbill.db.entity;

import com.evnera.fitbill.entity.EsPersonalizedPlan;
import com.evnera.fitbill.entity.EsPlanState;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Plan entity with two lazily loaded to-one relations (state, sportPlan) and six to-many lists
 * queried by this plan's id. All of them need an attached DaoSession.
 */
public class PersonalizedPlan {

    private Long id;

    private String name;

    private Integer aerobics;

    private Integer testValue;

    private Integer baseCustomId;

    private Short allowCustom;

    private Long planStateId;

    private Long orgPlanId;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PersonalizedPlanDao myDao;

    /**
     * Key the cached state was loaded for. A null planStateId never counts as resolved and is
     * queried on every call.
     */
    private Long state__resolvedKey;

    private Long sportPlan__resolvedKey;

    private PlanState state;

    private SportPlan sportPlan;

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    private List<PersonalPlanSportType> personalPlanSportTypes;

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    private List<PersonalPlanBodyParts> personalPlanBodyParts;

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    private List<PersonalPlanEquipmentType> personalPlanEquipmentTypes;

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    private List<PlanSet> coachPlanSets;

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    private List<CustomPlanSet> customPlanSets;

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    private List<ExercizeSet> exercizes;

    public PersonalizedPlan() {
    }

    public PersonalizedPlan(Long id) {
        this.id = id;
    }

    public PersonalizedPlan(Long id, String name, Integer aerobics, Integer testValue, Integer baseCustomId, Short allowCustom, Long planStateId, Long orgPlanId) {
        this.id = id;
        this.name = name;
        this.aerobics = aerobics;
        this.testValue = testValue;
        this.baseCustomId = baseCustomId;
        this.allowCustom = allowCustom;
        this.planStateId = planStateId;
        this.orgPlanId = orgPlanId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPersonalizedPlanDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAerobics() {
        return aerobics;
    }

    public void setAerobics(Integer aerobics) {
        this.aerobics = aerobics;
    }

    public Integer getTestValue() {
        return testValue;
    }

    public void setTestValue(Integer testValue) {
        this.testValue = testValue;
    }

    public Integer getBaseCustomId() {
        return baseCustomId;
    }

    public void setBaseCustomId(Integer baseCustomId) {
        this.baseCustomId = baseCustomId;
    }

    public Short getAllowCustom() {
        return allowCustom;
    }

    public void setAllowCustom(Short allowCustom) {
        this.allowCustom = allowCustom;
    }

    public Long getPlanStateId() {
        return planStateId;
    }

    public void setPlanStateId(Long planStateId) {
        this.planStateId = planStateId;
    }

    public Long getOrgPlanId() {
        return orgPlanId;
    }

    public void setOrgPlanId(Long orgPlanId) {
        this.orgPlanId = orgPlanId;
    }

    /** To-one relationship, resolved on first access. */
    public PlanState getState() {
        Long __key = this.planStateId;
        // Reloads when planStateId changed since the last load, so setPlanStateId alone
        // invalidates the cached state.
        if (state__resolvedKey == null || !state__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlanStateDao targetDao = daoSession.getPlanStateDao();
            PlanState stateNew = targetDao.load(__key);
            // The load runs unlocked. Only the object and key are written together, so two threads
            // may both query.
            synchronized (this) {
                state = stateNew;
            	state__resolvedKey = __key;
            }
        }
        return state;
    }

    public void setState(PlanState state) {
        synchronized (this) {
            this.state = state;
            // The stored key is the state's exeId, and getState later loads PlanState by this
            // value as its key.
            planStateId = state == null ? null : state.getExeId();
            state__resolvedKey = planStateId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public SportPlan getSportPlan() {
        Long __key = this.orgPlanId;
        // Reloads when orgPlanId changed since the last load; a null orgPlanId is queried on every
        // call.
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
            // orgPlanId follows the sport plan's id so getSportPlan needs no query; null clears
            // orgPlanId.
            orgPlanId = sportPlan == null ? null : sportPlan.getId();
            sportPlan__resolvedKey = orgPlanId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PersonalPlanSportType> getPersonalPlanSportTypes() {
        // Queried once with the current id and kept until resetPersonalPlanSportTypes. A later
        // change of id does not refresh it.
        if (personalPlanSportTypes == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PersonalPlanSportTypeDao targetDao = daoSession.getPersonalPlanSportTypeDao();
            List<PersonalPlanSportType> personalPlanSportTypesNew = targetDao._queryPersonalizedPlan_PersonalPlanSportTypes(id);
            synchronized (this) {
                // Checked again under the lock: a list stored by another thread wins, though the
                // query may still have run twice.
                if(personalPlanSportTypes == null) {
                    personalPlanSportTypes = personalPlanSportTypesNew;
                }
            }
        }
        return personalPlanSportTypes;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPersonalPlanSportTypes() {
        // Synchronized so it cannot interleave with the guarded store in the getter.
        personalPlanSportTypes = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PersonalPlanBodyParts> getPersonalPlanBodyParts() {
        // Same lazy pattern, keyed by id, cleared by resetPersonalPlanBodyParts.
        if (personalPlanBodyParts == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PersonalPlanBodyPartsDao targetDao = daoSession.getPersonalPlanBodyPartsDao();
            List<PersonalPlanBodyParts> personalPlanBodyPartsNew = targetDao._queryPersonalizedPlan_PersonalPlanBodyParts(id);
            synchronized (this) {
                if(personalPlanBodyParts == null) {
                    personalPlanBodyParts = personalPlanBodyPartsNew;
                }
            }
        }
        return personalPlanBodyParts;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPersonalPlanBodyParts() {
        personalPlanBodyParts = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PersonalPlanEquipmentType> getPersonalPlanEquipmentTypes() {
        // Same lazy pattern, keyed by id, cleared by resetPersonalPlanEquipmentTypes.
        if (personalPlanEquipmentTypes == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PersonalPlanEquipmentTypeDao targetDao = daoSession.getPersonalPlanEquipmentTypeDao();
            List<PersonalPlanEquipmentType> personalPlanEquipmentTypesNew = targetDao._queryPersonalizedPlan_PersonalPlanEquipmentTypes(id);
            synchronized (this) {
                if(personalPlanEquipmentTypes == null) {
                    personalPlanEquipmentTypes = personalPlanEquipmentTypesNew;
                }
            }
        }
        return personalPlanEquipmentTypes;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPersonalPlanEquipmentTypes() {
        personalPlanEquipmentTypes = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PlanSet> getCoachPlanSets() {
        // Same lazy pattern, keyed by id, cleared by resetCoachPlanSets.
        if (coachPlanSets == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlanSetDao targetDao = daoSession.getPlanSetDao();
            List<PlanSet> coachPlanSetsNew = targetDao._queryPersonalizedPlan_CoachPlanSets(id);
            synchronized (this) {
                if(coachPlanSets == null) {
                    coachPlanSets = coachPlanSetsNew;
                }
            }
        }
        return coachPlanSets;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCoachPlanSets() {
        coachPlanSets = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<CustomPlanSet> getCustomPlanSets() {
        // Same lazy pattern, keyed by id, cleared by resetCustomPlanSets.
        if (customPlanSets == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CustomPlanSetDao targetDao = daoSession.getCustomPlanSetDao();
            List<CustomPlanSet> customPlanSetsNew = targetDao._queryPersonalizedPlan_CustomPlanSets(id);
            synchronized (this) {
                if(customPlanSets == null) {
                    customPlanSets = customPlanSetsNew;
                }
            }
        }
        return customPlanSets;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCustomPlanSets() {
        customPlanSets = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ExercizeSet> getExercizes() {
        // Same lazy pattern, keyed by id, cleared by resetExercizes.
        if (exercizes == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ExercizeSetDao targetDao = daoSession.getExercizeSetDao();
            List<ExercizeSet> exercizesNew = targetDao._queryPersonalizedPlan_Exercizes(id);
            synchronized (this) {
                if(exercizes == null) {
                    exercizes = exercizesNew;
                }
            }
        }
        return exercizes;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetExercizes() {
        exercizes = null;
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
     * Copies only id, name and testValue; aerobics, planStateId and cached relations stay as they
     * were. Changing id here does not clear to-many lists already loaded under the old id, so call
     * the reset methods afterwards.
     */
    public void copyFrom(EsPersonalizedPlan esPersonalizedPlan){
        this.id = esPersonalizedPlan.getPlanId();
        this.name = esPersonalizedPlan.getName();
        this.testValue = esPersonalizedPlan.getTestValue();
        //not set orgPlanId, baseCustomId and allowCustom
    }

    /**
     * Needs an attached session and a state that resolves to non-null. Otherwise getState throws
     * DaoException or the state copy throws NullPointerException. aerobics and the to-many lists
     * are not copied.
     */
    public EsPersonalizedPlan copyTo(EsPersonalizedPlan esPersonalizedPlan){
        esPersonalizedPlan.setPlanId(this.id);
        esPersonalizedPlan.setName(this.name);
        esPersonalizedPlan.setTestValue(this.testValue);
        esPersonalizedPlan.setState(this.getState().copyTo(new EsPlanState()));
        return esPersonalizedPlan;
    }
}
