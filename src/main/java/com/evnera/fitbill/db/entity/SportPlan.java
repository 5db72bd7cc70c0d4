package com.evnera.fitbill.db.entity;

import com.evnera.fitbill.entity.EsCoach;
import com.evnera.fitbill.entity.EsPersonalizedPlan;
import com.evnera.fitbill.entity.EsSportPlan;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Sport plan entity. It has three to-one relations through coachId, curPlanId and testPlanId, and
 * seven to-many lists queried by this plan's id.
 */
public class SportPlan {

    private Long id;
    private String name;
    private String desc;
    private String imgUrl;
    private Integer level;
    private Float calorie;
    private Integer period;
    private Float fee;
    private Integer numberUser;
    private Integer numberComment;
    /**
     * Flag stored as a Short. copyFrom writes 1 or 0, and copyTo treats any nonzero value as
     * selected.
     */
    private Short selected;
    private String instruction;
    private Long lastModified;
    private Long coachId;
    private Long curPlanId;
    private Long testPlanId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SportPlanDao myDao;

    private User coach;
    private Long coach__resolvedKey;

    private PersonalizedPlan curPlan;
    private Long curPlan__resolvedKey;

    private PersonalizedPlan testPlan;
    private Long testPlan__resolvedKey;

    private List<PlanSportType> planSportTypes;
    private List<PlanBodyParts> planBodyParts;
    private List<PlanEquipmentType> planEquipmentTypes;
    private List<PlanUser> users;
    private List<Comment> comments;
    private List<PersonalizedPlan> personalizedPlanList;
    private List<Plan_PersonalPlan> historyPlans;

    public SportPlan() {
    }

    public SportPlan(Long id) {
        this.id = id;
    }

    public SportPlan(Long id, String name, String desc, String imgUrl, Integer level, Float calorie, Integer period, Float fee, Integer numberUser, Integer numberComment, Short selected, String instruction, Long lastModified, Long coachId, Long curPlanId, Long testPlanId) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.level = level;
        this.calorie = calorie;
        this.period = period;
        this.fee = fee;
        this.numberUser = numberUser;
        this.numberComment = numberComment;
        this.selected = selected;
        this.instruction = instruction;
        this.lastModified = lastModified;
        this.coachId = coachId;
        this.curPlanId = curPlanId;
        this.testPlanId = testPlanId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Clearing the session also clears myDao, so delete, update and refresh throw until the
        // entity is attached again.
        myDao = daoSession != null ? daoSession.getSportPlanDao() : null;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Float getCalorie() {
        return calorie;
    }

    public void setCalorie(Float calorie) {
        this.calorie = calorie;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public Float getFee() {
        return fee;
    }

    public void setFee(Float fee) {
        this.fee = fee;
    }

    public Integer getNumberUser() {
        return numberUser;
    }

    public void setNumberUser(Integer numberUser) {
        this.numberUser = numberUser;
    }

    public Integer getNumberComment() {
        return numberComment;
    }

    public void setNumberComment(Integer numberComment) {
        this.numberComment = numberComment;
    }

    public Short getSelected() {
        return selected;
    }

    public void setSelected(Short selected) {
        this.selected = selected;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public Long getLastModified() {
        return lastModified;
    }

    public void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }

    public Long getCoachId() {
        return coachId;
    }

    public void setCoachId(Long coachId) {
        this.coachId = coachId;
    }

    public Long getCurPlanId() {
        return curPlanId;
    }

    public void setCurPlanId(Long curPlanId) {
        this.curPlanId = curPlanId;
    }

    public Long getTestPlanId() {
        return testPlanId;
    }

    public void setTestPlanId(Long testPlanId) {
        this.testPlanId = testPlanId;
    }

    /** To-one relationship, resolved on first access. */
    public User getCoach() {
        Long __key = this.coachId;
        // The cached coach is reused only while coach__resolvedKey equals the current coachId.
        // Changing coachId forces a reload. A null coachId is never treated as cached.
        if (coach__resolvedKey == null || !coach__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            // The coach is a User loaded by coachId.
            User coachNew = targetDao.load(__key);
            synchronized (this) {
                coach = coachNew;
            	coach__resolvedKey = __key;
            }
        }
        return coach;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCoach(User coach) {
        synchronized (this) {
            this.coach = coach;
            // The key is taken from the User's getUserId, not from a getId.
            coachId = coach == null ? null : coach.getUserId();
            coach__resolvedKey = coachId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public PersonalizedPlan getCurPlan() {
        // curPlan and testPlan both come from the PersonalizedPlan DAO but have separate keys and
        // caches. They can point at the same row.
        Long __key = this.curPlanId;
        if (curPlan__resolvedKey == null || !curPlan__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PersonalizedPlanDao targetDao = daoSession.getPersonalizedPlanDao();
            PersonalizedPlan curPlanNew = targetDao.load(__key);
            synchronized (this) {
                curPlan = curPlanNew;
            	curPlan__resolvedKey = __key;
            }
        }
        return curPlan;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCurPlan(PersonalizedPlan curPlan) {
        synchronized (this) {
            this.curPlan = curPlan;
            curPlanId = curPlan == null ? null : curPlan.getId();
            curPlan__resolvedKey = curPlanId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public PersonalizedPlan getTestPlan() {
        Long __key = this.testPlanId;
        if (testPlan__resolvedKey == null || !testPlan__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PersonalizedPlanDao targetDao = daoSession.getPersonalizedPlanDao();
            PersonalizedPlan testPlanNew = targetDao.load(__key);
            synchronized (this) {
                testPlan = testPlanNew;
            	testPlan__resolvedKey = __key;
            }
        }
        return testPlan;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setTestPlan(PersonalizedPlan testPlan) {
        synchronized (this) {
            this.testPlan = testPlan;
            testPlanId = testPlan == null ? null : testPlan.getId();
            testPlan__resolvedKey = testPlanId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PlanSportType> getPlanSportTypes() {
        // A null field means the list has not been loaded. Once loaded, it stays cached until
        // resetPlanSportTypes, even if id later changes. The query uses the id at the time of the
        // call.
        if (planSportTypes == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlanSportTypeDao targetDao = daoSession.getPlanSportTypeDao();
            List<PlanSportType> planSportTypesNew = targetDao._querySportPlan_PlanSportTypes(id);
            synchronized (this) {
                // Checked again under the lock: if another thread stored a list first, that list
                // is kept and this query result is discarded.
                if(planSportTypes == null) {
                    planSportTypes = planSportTypesNew;
                }
            }
        }
        return planSportTypes;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPlanSportTypes() {
        planSportTypes = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PlanBodyParts> getPlanBodyParts() {
        if (planBodyParts == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlanBodyPartsDao targetDao = daoSession.getPlanBodyPartsDao();
            List<PlanBodyParts> planBodyPartsNew = targetDao._querySportPlan_PlanBodyParts(id);
            synchronized (this) {
                if(planBodyParts == null) {
                    planBodyParts = planBodyPartsNew;
                }
            }
        }
        return planBodyParts;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPlanBodyParts() {
        planBodyParts = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PlanEquipmentType> getPlanEquipmentTypes() {
        if (planEquipmentTypes == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlanEquipmentTypeDao targetDao = daoSession.getPlanEquipmentTypeDao();
            List<PlanEquipmentType> planEquipmentTypesNew = targetDao._querySportPlan_PlanEquipmentTypes(id);
            synchronized (this) {
                if(planEquipmentTypes == null) {
                    planEquipmentTypes = planEquipmentTypesNew;
                }
            }
        }
        return planEquipmentTypes;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPlanEquipmentTypes() {
        planEquipmentTypes = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PlanUser> getUsers() {
        if (users == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlanUserDao targetDao = daoSession.getPlanUserDao();
            List<PlanUser> usersNew = targetDao._querySportPlan_Users(id);
            synchronized (this) {
                if(users == null) {
                    users = usersNew;
                }
            }
        }
        return users;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetUsers() {
        users = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Comment> getComments() {
        if (comments == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CommentDao targetDao = daoSession.getCommentDao();
            List<Comment> commentsNew = targetDao._querySportPlan_Comments(id);
            synchronized (this) {
                if(comments == null) {
                    comments = commentsNew;
                }
            }
        }
        return comments;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetComments() {
        comments = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PersonalizedPlan> getPersonalizedPlanList() {
        if (personalizedPlanList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PersonalizedPlanDao targetDao = daoSession.getPersonalizedPlanDao();
            List<PersonalizedPlan> personalizedPlanListNew = targetDao._querySportPlan_PersonalizedPlanList(id);
            synchronized (this) {
                if(personalizedPlanList == null) {
                    personalizedPlanList = personalizedPlanListNew;
                }
            }
        }
        return personalizedPlanList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPersonalizedPlanList() {
        personalizedPlanList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Plan_PersonalPlan> getHistoryPlans() {
        // The link rows tying this plan to its personalized plans. They follow the same load-once,
        // cached-until-reset rule as the other lists.
        if (historyPlans == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Plan_PersonalPlanDao targetDao = daoSession.getPlan_PersonalPlanDao();
            List<Plan_PersonalPlan> historyPlansNew = targetDao._querySportPlan_HistoryPlans(id);
            synchronized (this) {
                if(historyPlans == null) {
                    historyPlans = historyPlansNew;
                }
            }
        }
        return historyPlans;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetHistoryPlans() {
        historyPlans = null;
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
     * Maps the transfer object onto this entity: planId becomes id and summary becomes name. The
     * coach becomes a User keyed by its server id, which the caller stores; the other relation
     * keys, cached relations and cached lists are left as they were.
     */
    public void copyFrom(EsSportPlan esSportPlan) {
    	this.id = esSportPlan.getPlanId();
    	this.name = esSportPlan.getSummary();
    	this.desc = esSportPlan.getDesc();
    	this.imgUrl = esSportPlan.getImgUrl();
    	this.level = esSportPlan.getLevel();
    	this.calorie = esSportPlan.getCalorie();
    	this.period = esSportPlan.getPeriod();
    	this.fee = esSportPlan.getFee();
    	this.instruction = esSportPlan.getInstruction();
    	this.numberUser = esSportPlan.getNumberUser();
    	this.numberComment = esSportPlan.getNumberComment();
    	// The boolean is stored as a Short: true becomes 1, false becomes 0.
    	this.selected = (short)(esSportPlan.isSelected() ? 1 : 0);
    	this.instruction = esSportPlan.getInstruction();
    	this.lastModified = esSportPlan.getLastModified();
    	User coach = new User();
    	coach.copyFrom(esSportPlan.getCoach());
    	setCoach(coach);
    }
    
    /**
     * Reverse mapping into the given object, which is also returned. A value of 2 for selected,
     * like any nonzero value, becomes true; a null one false.
     */
    public EsSportPlan copyTo(EsSportPlan esSportPlan) {
    	esSportPlan.setPlanId(this.id);
    	esSportPlan.setSummary(this.name);
    	esSportPlan.setDesc(desc);
    	esSportPlan.setImgUrl(this.imgUrl);
    	esSportPlan.setLevel(this.level);
    	esSportPlan.setCalorie(this.calorie);
    	esSportPlan.setPeriod(this.period);
    	esSportPlan.setFee(this.fee);
    	esSportPlan.setNumberUser(this.numberUser);
    	esSportPlan.setNumberComment(this.numberComment);
    	esSportPlan.setSelected((this.selected != null && this.selected != 0));
    	esSportPlan.setInstruction(instruction);
    	esSportPlan.setLastModified(this.lastModified);
    	
    	// These calls resolve the three to-one relations through the lazy getters. Unless each is
    	// already cached for its current key, this needs an attached session and otherwise throws
    	// DaoException. Each related entity is copied into a new transfer object; one that is not
    	// stored (a plan never tried here has no test plan, one not taken no current plan) is null.
    	esSportPlan.setCoach(getCoach() == null ? null : (EsCoach) getCoach().copyTo(new EsCoach()));
    	esSportPlan.setCurPlan(getCurPlan() == null ? null : getCurPlan().copyTo(new EsPersonalizedPlan()));
    	esSportPlan.setTestPlan(getTestPlan() == null ? null : getTestPlan().copyTo(new EsPersonalizedPlan()));
    	return esSportPlan;
    } 
}
