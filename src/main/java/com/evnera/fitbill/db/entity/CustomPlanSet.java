/*
 * Holds one custom exercise plan row as a greenDAO entity. The fields mirror the columns, and a
 * DAO session attached by greenDAO lets the row delete, update or refresh itself. exeId links the
 * row to a PersonalizedPlan that is loaded lazily and cached until exeId changes. copyFrom and
 * copyTo move the same eight values to and from EsCustomPlanSet and leave id, exeId and the cached
 * plan untouched, so a row keeps its local identity and link when it is synced with that form.
 */
package com.evnera.fitbill.db.entity;

import com.evnera.fitbill.entity.EsCustomPlanSet;

import de.greenrobot.dao.DaoException;

/**
 * 自定义的运动计划实体
 *
 */
public class CustomPlanSet {

    private Long id;
    /**
     * Receives the EsCustomPlanSet id in copyFrom and is kept separate from the local id field.
     */
    private Integer customId;
    private Integer interval;
    private String name;
    private Long create;
    private Long modify;
    private Float calorie;
    private Integer curItemNo;
    private Short sync;
    /**
     * Foreign key read by getPersonalizedPlan; changing it with setExeId makes the next
     * getPersonalizedPlan load the plan again.
     */
    private Long exeId;

    /**
     * 表外属性：自定义的运动计划详情，多对一，以exeId关联
     */
    private PersonalizedPlan personalizedPlan;
    /**
     * Key the cached personalizedPlan was loaded for, compared with exeId to detect a stale cache;
     * null means nothing has been resolved yet.
     */
    private Long personalizedPlan__resolvedKey;

    /**用于管理实体对应数据库*/
    private transient DaoSession daoSession;
    /** 用于管理实体的内存中的状态。使用greenDAO生成。不要改编*/
    private transient CustomPlanSetDao myDao;

    public CustomPlanSet() {
    }

    public CustomPlanSet(Long id) {
        this.id = id;
    }

    /**
     * Sets the column values but no session, so the entity stays detached and delete, update and
     * refresh throw until greenDAO calls __setDaoSession.
     */
    public CustomPlanSet(Long id, Integer customId, Integer interval, String name, Long create, Long modify, Float calorie, Integer curItemNo, Short sync, Long exeId) {
        this.id = id;
        this.customId = customId;
        this.interval = interval;
        this.name = name;
        this.create = create;
        this.modify = modify;
        this.calorie = calorie;
        this.curItemNo = curItemNo;
        this.sync = sync;
        this.exeId = exeId;
    }

    /** 设置DAO会话，由greenDAO内部调用。不要改编*/
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity so that delete, update and
        // refresh throw DaoException.
        myDao = daoSession != null ? daoSession.getCustomPlanSetDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCustomId() {
        return customId;
    }

    public void setCustomId(Integer customId) {
        this.customId = customId;
    }

    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getCreate() {
        return create;
    }

    public void setCreate(Long create) {
        this.create = create;
    }

    public Long getModify() {
        return modify;
    }

    public void setModify(Long modify) {
        this.modify = modify;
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

    public Short getSync() {
        return sync;
    }

    public void setSync(Short sync) {
        this.sync = sync;
    }

    public Long getExeId() {
        return exeId;
    }

    public void setExeId(Long exeId) {
        this.exeId = exeId;
    }

    /** 多对一关系，首次访问或exeId变化时重新加载 */
    public PersonalizedPlan getPersonalizedPlan() {
        // Worked case: with exeId 5 and resolved key 5 the cache is returned without touching the
        // database; after setExeId(6) the keys differ and plan 6 is loaded. When exeId is null the
        // resolved key stays null, so this test passes and the load runs again on every call.
        Long __key = this.exeId;
        if (personalizedPlan__resolvedKey == null || !personalizedPlan__resolvedKey.equals(__key)) {
            // The session is checked only when a reload is needed, so a plan already cached is
            // still returned after the entity is detached.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PersonalizedPlanDao targetDao = daoSession.getPersonalizedPlanDao();
            // The database read happens outside the lock; only the two field writes are
            // synchronized, so the plan and its key are always replaced together.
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
            // Takes the foreign key from the plan's id and marks it as resolved, so the next get
            // returns this object without a database load; passing null clears the link.
            exeId = personalizedPlan == null ? null : personalizedPlan.getId();
            personalizedPlan__resolvedKey = exeId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}.不要改编*/
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}.不要改编*/
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}.不要改编*/
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * 从EsCustomPlanSet中把相关数据复制到本类
     *
     * @param planSet
     */
    public void copyFrom(EsCustomPlanSet planSet) {
        // Maps getModifDate to modify and the source id to customId; id and exeId are left as they
        // are.
        this.setCalorie(planSet.getCalorie());
        this.setCreate(planSet.getCreate());
        this.setModify(planSet.getModifDate());
        this.setName(planSet.getName());
        this.setCustomId(planSet.getId());
        this.setInterval(planSet.getInterval());
        this.setCurItemNo(planSet.getCurItemNo());
        this.setSync(planSet.getSync());
    }

    /**
     * 从本类复制相关数据到EsCustomPlanSet中
     *
     * @return
     */
    public EsCustomPlanSet copyTo(EsCustomPlanSet planSet) {
        planSet.setCalorie(this.getCalorie());
        planSet.setCreate(this.getCreate());
        planSet.setCurItemNo(this.getCurItemNo());
        // Writes customId back as the EsCustomPlanSet id, the reverse of copyFrom.
        planSet.setId(this.getCustomId());
        planSet.setInterval(this.getInterval());
        planSet.setModifDate(this.getModify());
        planSet.setName(this.getName());
        planSet.setSync(this.getSync());

        // Returns the same object that was passed in, now filled, so the call can be used inline.
        return planSet;
    }
}
