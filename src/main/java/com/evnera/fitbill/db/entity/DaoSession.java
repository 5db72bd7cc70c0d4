/*
 * Builds the greenDAO session for one SQLiteDatabase, holding one DAO per entity type. The
 * constructor takes the shared per-DAO configs from daoConfigMap and clones each one. It gives
 * each clone an identity scope of the requested type, then builds each DAO on its clone together
 * with this session, then registers each DAO under its entity class. The three steps must run in
 * that order, because a DAO takes its identity scope from its config when it is constructed, and
 * registration needs the built DAO. The getters hand out those same DAO instances for the life of
 * the session, and clear() empties all of their identity scopes at once.
 */
package com.evnera.fitbill.db.entity;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAO configurations and DAO instances for all entities.
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies, one for each DAO below; each carries its table's metadata and the
     * identity scope its DAO caches loaded entities in, and clear() reaches the scopes through
     * these fields.
     */
    private final DaoConfig sportTypeDaoConfig;
    private final DaoConfig bodyPartsDaoConfig;
    private final DaoConfig equipmentTypeDaoConfig;
    private final DaoConfig sNSTypeDaoConfig;
    private final DaoConfig encouragingDaoConfig;
    private final DaoConfig tipoffDaoConfig;
    private final DaoConfig baseDataTimeStampDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig addressDaoConfig;
    private final DaoConfig sNSDaoConfig;
    private final DaoConfig sportHobbyDaoConfig;
    private final DaoConfig concernedPartnerDaoConfig;
    private final DaoConfig brandDaoConfig;
    private final DaoConfig deviceDaoConfig;
    private final DaoConfig loginUserDaoConfig;
    private final DaoConfig sportPlanDaoConfig;
    private final DaoConfig planSportTypeDaoConfig;
    private final DaoConfig planBodyPartsDaoConfig;
    private final DaoConfig planEquipmentTypeDaoConfig;
    private final DaoConfig planUserDaoConfig;
    private final DaoConfig commentDaoConfig;
    private final DaoConfig personalizedPlanDaoConfig;
    private final DaoConfig personalPlanSportTypeDaoConfig;
    private final DaoConfig personalPlanBodyPartsDaoConfig;
    private final DaoConfig personalPlanEquipmentTypeDaoConfig;
    private final DaoConfig planSetDaoConfig;
    private final DaoConfig planItemDaoConfig;
    private final DaoConfig exercizeItemDaoConfig;
    private final DaoConfig planStateDaoConfig;
    private final DaoConfig customPlanSetDaoConfig;
    private final DaoConfig exercizeSetDaoConfig;
    private final DaoConfig exercizeDayDaoConfig;
    private final DaoConfig plan_PersonalPlanDaoConfig;

    /**
     * DAOs built once in the constructor and never replaced, as the fields are final; each is
     * bound to this session and to the matching config field above.
     */
    private final SportTypeDao sportTypeDao;
    private final BodyPartsDao bodyPartsDao;
    private final EquipmentTypeDao equipmentTypeDao;
    private final SNSTypeDao sNSTypeDao;
    private final EncouragingDao encouragingDao;
    private final TipoffDao tipoffDao;
    private final BaseDataTimeStampDao baseDataTimeStampDao;
    private final UserDao userDao;
    private final AddressDao addressDao;
    private final SNSDao sNSDao;
    private final SportHobbyDao sportHobbyDao;
    private final ConcernedPartnerDao concernedPartnerDao;
    private final BrandDao brandDao;
    private final DeviceDao deviceDao;
    private final LoginUserDao loginUserDao;
    private final SportPlanDao sportPlanDao;
    private final PlanSportTypeDao planSportTypeDao;
    private final PlanBodyPartsDao planBodyPartsDao;
    private final PlanEquipmentTypeDao planEquipmentTypeDao;
    private final PlanUserDao planUserDao;
    private final CommentDao commentDao;
    private final PersonalizedPlanDao personalizedPlanDao;
    private final PersonalPlanSportTypeDao personalPlanSportTypeDao;
    private final PersonalPlanBodyPartsDao personalPlanBodyPartsDao;
    private final PersonalPlanEquipmentTypeDao personalPlanEquipmentTypeDao;
    private final PlanSetDao planSetDao;
    private final PlanItemDao planItemDao;
    private final ExercizeItemDao exercizeItemDao;
    private final PlanStateDao planStateDao;
    private final CustomPlanSetDao customPlanSetDao;
    private final ExercizeSetDao exercizeSetDao;
    private final ExercizeDayDao exercizeDayDao;
    private final Plan_PersonalPlanDao plan_PersonalPlanDao;

    /**
     * db goes to the superclass, type chooses the identity scope kind for every DAO alike, and
     * daoConfigMap must hold an entry for every DAO class read below: a missing key yields null,
     * the clone() call on it throws NullPointerException, and no session is built.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Java requires the super call first; the base session keeps db for its generic
        // operations.
        super(db);

        // Working on a clone means the scope set up on the next line belongs to this session's
        // copy, so two sessions built from the same map do not share cached entities through the
        // map's entries.
        sportTypeDaoConfig = daoConfigMap.get(SportTypeDao.class).clone();
        // With IdentityScopeType.Session the config gets a scope that maps keys to entity
        // instances already loaded, while None leaves it without one; either way this must happen
        // before the DAO is constructed below.
        sportTypeDaoConfig.initIdentityScope(type);

        bodyPartsDaoConfig = daoConfigMap.get(BodyPartsDao.class).clone();
        bodyPartsDaoConfig.initIdentityScope(type);

        equipmentTypeDaoConfig = daoConfigMap.get(EquipmentTypeDao.class).clone();
        equipmentTypeDaoConfig.initIdentityScope(type);

        sNSTypeDaoConfig = daoConfigMap.get(SNSTypeDao.class).clone();
        sNSTypeDaoConfig.initIdentityScope(type);

        encouragingDaoConfig = daoConfigMap.get(EncouragingDao.class).clone();
        encouragingDaoConfig.initIdentityScope(type);

        tipoffDaoConfig = daoConfigMap.get(TipoffDao.class).clone();
        tipoffDaoConfig.initIdentityScope(type);

        baseDataTimeStampDaoConfig = daoConfigMap.get(BaseDataTimeStampDao.class).clone();
        baseDataTimeStampDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        addressDaoConfig = daoConfigMap.get(AddressDao.class).clone();
        addressDaoConfig.initIdentityScope(type);

        sNSDaoConfig = daoConfigMap.get(SNSDao.class).clone();
        sNSDaoConfig.initIdentityScope(type);

        sportHobbyDaoConfig = daoConfigMap.get(SportHobbyDao.class).clone();
        sportHobbyDaoConfig.initIdentityScope(type);

        concernedPartnerDaoConfig = daoConfigMap.get(ConcernedPartnerDao.class).clone();
        concernedPartnerDaoConfig.initIdentityScope(type);

        brandDaoConfig = daoConfigMap.get(BrandDao.class).clone();
        brandDaoConfig.initIdentityScope(type);

        deviceDaoConfig = daoConfigMap.get(DeviceDao.class).clone();
        deviceDaoConfig.initIdentityScope(type);

        loginUserDaoConfig = daoConfigMap.get(LoginUserDao.class).clone();
        loginUserDaoConfig.initIdentityScope(type);

        sportPlanDaoConfig = daoConfigMap.get(SportPlanDao.class).clone();
        sportPlanDaoConfig.initIdentityScope(type);

        planSportTypeDaoConfig = daoConfigMap.get(PlanSportTypeDao.class).clone();
        planSportTypeDaoConfig.initIdentityScope(type);

        planBodyPartsDaoConfig = daoConfigMap.get(PlanBodyPartsDao.class).clone();
        planBodyPartsDaoConfig.initIdentityScope(type);

        planEquipmentTypeDaoConfig = daoConfigMap.get(PlanEquipmentTypeDao.class).clone();
        planEquipmentTypeDaoConfig.initIdentityScope(type);

        planUserDaoConfig = daoConfigMap.get(PlanUserDao.class).clone();
        planUserDaoConfig.initIdentityScope(type);

        commentDaoConfig = daoConfigMap.get(CommentDao.class).clone();
        commentDaoConfig.initIdentityScope(type);

        personalizedPlanDaoConfig = daoConfigMap.get(PersonalizedPlanDao.class).clone();
        personalizedPlanDaoConfig.initIdentityScope(type);

        personalPlanSportTypeDaoConfig = daoConfigMap.get(PersonalPlanSportTypeDao.class).clone();
        personalPlanSportTypeDaoConfig.initIdentityScope(type);

        personalPlanBodyPartsDaoConfig = daoConfigMap.get(PersonalPlanBodyPartsDao.class).clone();
        personalPlanBodyPartsDaoConfig.initIdentityScope(type);

        personalPlanEquipmentTypeDaoConfig = daoConfigMap.get(PersonalPlanEquipmentTypeDao.class).clone();
        personalPlanEquipmentTypeDaoConfig.initIdentityScope(type);

        planSetDaoConfig = daoConfigMap.get(PlanSetDao.class).clone();
        planSetDaoConfig.initIdentityScope(type);

        planItemDaoConfig = daoConfigMap.get(PlanItemDao.class).clone();
        planItemDaoConfig.initIdentityScope(type);

        exercizeItemDaoConfig = daoConfigMap.get(ExercizeItemDao.class).clone();
        exercizeItemDaoConfig.initIdentityScope(type);

        planStateDaoConfig = daoConfigMap.get(PlanStateDao.class).clone();
        planStateDaoConfig.initIdentityScope(type);

        customPlanSetDaoConfig = daoConfigMap.get(CustomPlanSetDao.class).clone();
        customPlanSetDaoConfig.initIdentityScope(type);

        exercizeSetDaoConfig = daoConfigMap.get(ExercizeSetDao.class).clone();
        exercizeSetDaoConfig.initIdentityScope(type);

        // ExercizeDayDao keys its rows by the DATE column, so under a Session scope this cache
        // holds one ExercizeDay instance per date value.
        exercizeDayDaoConfig = daoConfigMap.get(ExercizeDayDao.class).clone();
        exercizeDayDaoConfig.initIdentityScope(type);

        plan_PersonalPlanDaoConfig = daoConfigMap.get(Plan_PersonalPlanDao.class).clone();
        plan_PersonalPlanDaoConfig.initIdentityScope(type);

        // Each DAO receives its prepared config and this session; passing this is what lets a DAO
        // such as ExercizeDayDao hand the session to every entity it attaches.
        sportTypeDao = new SportTypeDao(sportTypeDaoConfig, this);
        bodyPartsDao = new BodyPartsDao(bodyPartsDaoConfig, this);
        equipmentTypeDao = new EquipmentTypeDao(equipmentTypeDaoConfig, this);
        sNSTypeDao = new SNSTypeDao(sNSTypeDaoConfig, this);
        encouragingDao = new EncouragingDao(encouragingDaoConfig, this);
        tipoffDao = new TipoffDao(tipoffDaoConfig, this);
        baseDataTimeStampDao = new BaseDataTimeStampDao(baseDataTimeStampDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        addressDao = new AddressDao(addressDaoConfig, this);
        sNSDao = new SNSDao(sNSDaoConfig, this);
        sportHobbyDao = new SportHobbyDao(sportHobbyDaoConfig, this);
        concernedPartnerDao = new ConcernedPartnerDao(concernedPartnerDaoConfig, this);
        brandDao = new BrandDao(brandDaoConfig, this);
        deviceDao = new DeviceDao(deviceDaoConfig, this);
        loginUserDao = new LoginUserDao(loginUserDaoConfig, this);
        sportPlanDao = new SportPlanDao(sportPlanDaoConfig, this);
        planSportTypeDao = new PlanSportTypeDao(planSportTypeDaoConfig, this);
        planBodyPartsDao = new PlanBodyPartsDao(planBodyPartsDaoConfig, this);
        planEquipmentTypeDao = new PlanEquipmentTypeDao(planEquipmentTypeDaoConfig, this);
        planUserDao = new PlanUserDao(planUserDaoConfig, this);
        commentDao = new CommentDao(commentDaoConfig, this);
        personalizedPlanDao = new PersonalizedPlanDao(personalizedPlanDaoConfig, this);
        personalPlanSportTypeDao = new PersonalPlanSportTypeDao(personalPlanSportTypeDaoConfig, this);
        personalPlanBodyPartsDao = new PersonalPlanBodyPartsDao(personalPlanBodyPartsDaoConfig, this);
        personalPlanEquipmentTypeDao = new PersonalPlanEquipmentTypeDao(personalPlanEquipmentTypeDaoConfig, this);
        planSetDao = new PlanSetDao(planSetDaoConfig, this);
        planItemDao = new PlanItemDao(planItemDaoConfig, this);
        exercizeItemDao = new ExercizeItemDao(exercizeItemDaoConfig, this);
        planStateDao = new PlanStateDao(planStateDaoConfig, this);
        customPlanSetDao = new CustomPlanSetDao(customPlanSetDaoConfig, this);
        exercizeSetDao = new ExercizeSetDao(exercizeSetDaoConfig, this);
        exercizeDayDao = new ExercizeDayDao(exercizeDayDaoConfig, this);
        plan_PersonalPlanDao = new Plan_PersonalPlanDao(plan_PersonalPlanDaoConfig, this);

        // registerDao maps an entity class to its DAO inside AbstractDaoSession, so generic
        // session calls such as insert(entity) or load(Class, key) find the DAO from the entity's
        // class; an entity class left out here cannot use those calls.
        registerDao(SportType.class, sportTypeDao);
        registerDao(BodyParts.class, bodyPartsDao);
        registerDao(EquipmentType.class, equipmentTypeDao);
        registerDao(SNSType.class, sNSTypeDao);
        registerDao(Encouraging.class, encouragingDao);
        registerDao(Tipoff.class, tipoffDao);
        registerDao(BaseDataTimeStamp.class, baseDataTimeStampDao);
        registerDao(User.class, userDao);
        registerDao(Address.class, addressDao);
        registerDao(SNS.class, sNSDao);
        registerDao(SportHobby.class, sportHobbyDao);
        registerDao(ConcernedPartner.class, concernedPartnerDao);
        registerDao(Brand.class, brandDao);
        registerDao(Device.class, deviceDao);
        registerDao(LoginUser.class, loginUserDao);
        registerDao(SportPlan.class, sportPlanDao);
        registerDao(PlanSportType.class, planSportTypeDao);
        registerDao(PlanBodyParts.class, planBodyPartsDao);
        registerDao(PlanEquipmentType.class, planEquipmentTypeDao);
        registerDao(PlanUser.class, planUserDao);
        registerDao(Comment.class, commentDao);
        registerDao(PersonalizedPlan.class, personalizedPlanDao);
        registerDao(PersonalPlanSportType.class, personalPlanSportTypeDao);
        registerDao(PersonalPlanBodyParts.class, personalPlanBodyPartsDao);
        registerDao(PersonalPlanEquipmentType.class, personalPlanEquipmentTypeDao);
        registerDao(PlanSet.class, planSetDao);
        registerDao(PlanItem.class, planItemDao);
        registerDao(ExercizeItem.class, exercizeItemDao);
        registerDao(PlanState.class, planStateDao);
        registerDao(CustomPlanSet.class, customPlanSetDao);
        registerDao(ExercizeSet.class, exercizeSetDao);
        registerDao(ExercizeDay.class, exercizeDayDao);
        registerDao(Plan_PersonalPlan.class, plan_PersonalPlanDao);
    }
    
    /**
     * Empties every DAO's identity scope, so later loads build fresh objects from the rows instead
     * of returning cached instances. Objects already handed out stay in memory but are no longer
     * what a lookup returns, and the database rows are untouched.
     */
    public void clear() {
        sportTypeDaoConfig.getIdentityScope().clear();
        bodyPartsDaoConfig.getIdentityScope().clear();
        equipmentTypeDaoConfig.getIdentityScope().clear();
        sNSTypeDaoConfig.getIdentityScope().clear();
        encouragingDaoConfig.getIdentityScope().clear();
        tipoffDaoConfig.getIdentityScope().clear();
        baseDataTimeStampDaoConfig.getIdentityScope().clear();
        userDaoConfig.getIdentityScope().clear();
        addressDaoConfig.getIdentityScope().clear();
        sNSDaoConfig.getIdentityScope().clear();
        sportHobbyDaoConfig.getIdentityScope().clear();
        concernedPartnerDaoConfig.getIdentityScope().clear();
        brandDaoConfig.getIdentityScope().clear();
        deviceDaoConfig.getIdentityScope().clear();
        loginUserDaoConfig.getIdentityScope().clear();
        sportPlanDaoConfig.getIdentityScope().clear();
        planSportTypeDaoConfig.getIdentityScope().clear();
        planBodyPartsDaoConfig.getIdentityScope().clear();
        planEquipmentTypeDaoConfig.getIdentityScope().clear();
        planUserDaoConfig.getIdentityScope().clear();
        commentDaoConfig.getIdentityScope().clear();
        personalizedPlanDaoConfig.getIdentityScope().clear();
        personalPlanSportTypeDaoConfig.getIdentityScope().clear();
        personalPlanBodyPartsDaoConfig.getIdentityScope().clear();
        personalPlanEquipmentTypeDaoConfig.getIdentityScope().clear();
        planSetDaoConfig.getIdentityScope().clear();
        planItemDaoConfig.getIdentityScope().clear();
        exercizeItemDaoConfig.getIdentityScope().clear();
        planStateDaoConfig.getIdentityScope().clear();
        customPlanSetDaoConfig.getIdentityScope().clear();
        exercizeSetDaoConfig.getIdentityScope().clear();
        exercizeDayDaoConfig.getIdentityScope().clear();
        plan_PersonalPlanDaoConfig.getIdentityScope().clear();
    }

    /**
     * This getter and the ones below return the instances created in the constructor; repeated
     * calls give the same object, so all callers of this session share one identity scope per
     * entity type.
     */
    public SportTypeDao getSportTypeDao() {
        return sportTypeDao;
    }

    public BodyPartsDao getBodyPartsDao() {
        return bodyPartsDao;
    }

    public EquipmentTypeDao getEquipmentTypeDao() {
        return equipmentTypeDao;
    }

    public SNSTypeDao getSNSTypeDao() {
        return sNSTypeDao;
    }

    public EncouragingDao getEncouragingDao() {
        return encouragingDao;
    }

    public TipoffDao getTipoffDao() {
        return tipoffDao;
    }

    public BaseDataTimeStampDao getBaseDataTimeStampDao() {
        return baseDataTimeStampDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public AddressDao getAddressDao() {
        return addressDao;
    }

    public SNSDao getSNSDao() {
        return sNSDao;
    }

    public SportHobbyDao getSportHobbyDao() {
        return sportHobbyDao;
    }

    public ConcernedPartnerDao getConcernedPartnerDao() {
        return concernedPartnerDao;
    }

    public BrandDao getBrandDao() {
        return brandDao;
    }

    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    public LoginUserDao getLoginUserDao() {
        return loginUserDao;
    }

    public SportPlanDao getSportPlanDao() {
        return sportPlanDao;
    }

    public PlanSportTypeDao getPlanSportTypeDao() {
        return planSportTypeDao;
    }

    public PlanBodyPartsDao getPlanBodyPartsDao() {
        return planBodyPartsDao;
    }

    public PlanEquipmentTypeDao getPlanEquipmentTypeDao() {
        return planEquipmentTypeDao;
    }

    public PlanUserDao getPlanUserDao() {
        return planUserDao;
    }

    public CommentDao getCommentDao() {
        return commentDao;
    }

    public PersonalizedPlanDao getPersonalizedPlanDao() {
        return personalizedPlanDao;
    }

    public PersonalPlanSportTypeDao getPersonalPlanSportTypeDao() {
        return personalPlanSportTypeDao;
    }

    public PersonalPlanBodyPartsDao getPersonalPlanBodyPartsDao() {
        return personalPlanBodyPartsDao;
    }

    public PersonalPlanEquipmentTypeDao getPersonalPlanEquipmentTypeDao() {
        return personalPlanEquipmentTypeDao;
    }

    public PlanSetDao getPlanSetDao() {
        return planSetDao;
    }

    public PlanItemDao getPlanItemDao() {
        return planItemDao;
    }

    public ExercizeItemDao getExercizeItemDao() {
        return exercizeItemDao;
    }

    public PlanStateDao getPlanStateDao() {
        return planStateDao;
    }

    public CustomPlanSetDao getCustomPlanSetDao() {
        return customPlanSetDao;
    }

    public ExercizeSetDao getExercizeSetDao() {
        return exercizeSetDao;
    }

    public ExercizeDayDao getExercizeDayDao() {
        return exercizeDayDao;
    }

    public Plan_PersonalPlanDao getPlan_PersonalPlanDao() {
        return plan_PersonalPlanDao;
    }

}
