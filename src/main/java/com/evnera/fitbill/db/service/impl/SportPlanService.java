/*
 * Stores the app's sport plans and everything hanging under them (personal plans, their state,
 * coach day sets, custom sets, plan items, exercise records, dated exercise sets and days) in
 * greenDAO tables, and reads them back into the Es transfer objects. Saving runs top-down:
 * saveMySportPlan first stores the current personal plan with all its children, then the plan row,
 * then the plan's link tables. Most savers upsert: a row is looked up by its composite key with a
 * unique query, updated when found, and inserted with the keys set when not. One lazily built
 * instance holds DAOs taken from a single static DaoSession read from MyApp, and initService
 * rebinds them. Plan items and exercise records share one table for two kinds: coach items keyed
 * by day number with customId -1, and custom items keyed by setNo -1 with a custom id.
 */
package com.evnera.fitbill.db.service.impl;

import android.database.Cursor;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.controller.EsSportPlanController;
import com.evnera.fitbill.db.entity.CustomPlanSet;
import com.evnera.fitbill.db.entity.CustomPlanSetDao;
import com.evnera.fitbill.db.entity.DaoSession;
import com.evnera.fitbill.db.entity.ExercizeDay;
import com.evnera.fitbill.db.entity.ExercizeDayDao;
import com.evnera.fitbill.db.entity.ExercizeItem;
import com.evnera.fitbill.db.entity.ExercizeItemDao;
import com.evnera.fitbill.db.entity.ExercizeSet;
import com.evnera.fitbill.db.entity.ExercizeSetDao;
import com.evnera.fitbill.db.entity.PersonalPlanBodyParts;
import com.evnera.fitbill.db.entity.PersonalPlanBodyPartsDao;
import com.evnera.fitbill.db.entity.PersonalPlanEquipmentType;
import com.evnera.fitbill.db.entity.PersonalPlanEquipmentTypeDao;
import com.evnera.fitbill.db.entity.PersonalizedPlan;
import com.evnera.fitbill.db.entity.PersonalizedPlanDao;
import com.evnera.fitbill.db.entity.PlanBodyParts;
import com.evnera.fitbill.db.entity.PlanBodyPartsDao;
import com.evnera.fitbill.db.entity.PlanEquipmentType;
import com.evnera.fitbill.db.entity.PlanEquipmentTypeDao;
import com.evnera.fitbill.db.entity.PlanItem;
import com.evnera.fitbill.db.entity.PlanItemDao;
import com.evnera.fitbill.db.entity.PlanSet;
import com.evnera.fitbill.db.entity.PlanSetDao;
import com.evnera.fitbill.db.entity.PlanSportType;
import com.evnera.fitbill.db.entity.PlanSportTypeDao;
import com.evnera.fitbill.db.entity.PlanState;
import com.evnera.fitbill.db.entity.PlanStateDao;
import com.evnera.fitbill.db.entity.Plan_PersonalPlan;
import com.evnera.fitbill.db.entity.Plan_PersonalPlanDao;
import com.evnera.fitbill.db.entity.SportPlan;
import com.evnera.fitbill.db.entity.SportPlanDao;
import com.evnera.fitbill.db.service.ISportPlanService;
import com.evnera.fitbill.entity.EsCustomPlanSet;
import com.evnera.fitbill.entity.EsExercizeDay;
import com.evnera.fitbill.entity.EsExercizeItem;
import com.evnera.fitbill.entity.EsExercizeSet;
import com.evnera.fitbill.entity.EsPersonalizedPlan;
import com.evnera.fitbill.entity.EsPlanItem;
import com.evnera.fitbill.entity.EsPlanSet;
import com.evnera.fitbill.entity.EsPlanState;
import com.evnera.fitbill.entity.EsSportPlan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SportPlanService implements ISportPlanService {
    /**
     * Shared by every call; getService and initService read it from MyApp, and init takes every
     * DAO from it, so it must be set before init runs.
     */
    private static DaoSession daoSession;
    private SportPlanDao sportPlanDao;
    private PersonalizedPlanDao personalizedPlanDao;
    private PlanSetDao planSetDao;
    private PlanItemDao planItemDao;
    private ExercizeDayDao exercizeDayDao;
    private ExercizeSetDao exercizeSetDao;
    private ExercizeItemDao exercizeItemDao;
    /**
     * Created on the first getService call and returned unchanged after that.
     */
    private static SportPlanService service;
    private CustomPlanSetDao customPlanSetDao;
    private PlanStateDao planStateDao;
    private PlanSportTypeDao planSportTypeDao;
    private PlanBodyPartsDao planBodyPartsDao;
    private PlanEquipmentTypeDao planEquipmentTypeDao;
    private PersonalPlanBodyPartsDao personalPlanBodyPartsDao;
    private PersonalPlanEquipmentTypeDao personalPlanEquipmentTypeDao;
    private Plan_PersonalPlanDao plan_PersonalPlanDao;

    /**
     * Private so the only instance comes through getService, which has already assigned daoSession
     * by the time init runs here.
     */
    private SportPlanService() {
        init();
    }

    /**
     * The session is read before construction because init dereferences daoSession; later calls
     * return the existing instance without rereading the session.
     */
    public static SportPlanService getService() {
        if (service == null) {
            daoSession = MyApp.getDaoSession();
            service = new SportPlanService();
        }
        return service;
    }

    /**
     * Binds each DAO field to the current daoSession; calling it again, as initService does,
     * replaces all of them.
     */
    private void init() {
        sportPlanDao = daoSession.getSportPlanDao();
        personalizedPlanDao = daoSession.getPersonalizedPlanDao();
        planSetDao = daoSession.getPlanSetDao();
        customPlanSetDao = daoSession.getCustomPlanSetDao();
        planItemDao = daoSession.getPlanItemDao();
        planStateDao = daoSession.getPlanStateDao();
        exercizeDayDao = daoSession.getExercizeDayDao();
        exercizeSetDao = daoSession.getExercizeSetDao();
        exercizeItemDao = daoSession.getExercizeItemDao();
        planSportTypeDao = daoSession.getPlanSportTypeDao();
        planBodyPartsDao = daoSession.getPlanBodyPartsDao();
        planEquipmentTypeDao = daoSession.getPlanEquipmentTypeDao();

        daoSession.getPersonalPlanSportTypeDao();
        personalPlanBodyPartsDao = daoSession.getPersonalPlanBodyPartsDao();
        personalPlanEquipmentTypeDao = daoSession.getPersonalPlanEquipmentTypeDao();

        plan_PersonalPlanDao = daoSession.getPlan_PersonalPlanDao();
    }

    /**
     * With no instance yet this just builds one; otherwise it rereads the session from MyApp and
     * reruns init, so the existing instance, and anyone holding it, then works through the new
     * session's DAOs.
     */
    public static void initService() {
        if (service == null) {
            getService();
        } else {
            daoSession = MyApp.getDaoSession();
            service.init();
        }
    }

    @Override
    public void saveMySportPlans(Collection<EsSportPlan> sportPlanList) {
        if (sportPlanList == null || sportPlanList.isEmpty())
            return;
        for (EsSportPlan esSportPlan : sportPlanList) {
            saveMySportPlan(esSportPlan);
        }
    }

    /**
     * The plan's current personal plan, if it has one, is saved and attached, for a new plan and
     * an existing one.
     */
    public void saveMySportPlan(EsSportPlan esSportPlan) {
        // The personal plan is saved before the plan row is written so the row can point at the
        // stored PersonalizedPlan; with no current plan, exePlan is null and that null is what
        // setCurPlan receives.
        SportPlan sportPlan = sportPlanDao.load(esSportPlan.getPlanId());
        PersonalizedPlan exePlan = savePersonalPlan(esSportPlan.getPlanId(), esSportPlan.getCurPlan());
        // Found by primary key: an existing row is overwritten from the incoming plan, otherwise a
        // new row is inserted.
        if (sportPlan != null) {
            sportPlan.copyFrom(esSportPlan);
            sportPlan.setCurPlan(exePlan);
            sportPlanDao.update(sportPlan);
        } else {
            sportPlan = new SportPlan();
            sportPlan.copyFrom(esSportPlan);
            sportPlan.setCurPlan(exePlan);
            sportPlanDao.insert(sportPlan);
        }
        // The coach held by sportPlan after copyFrom is written with insertOrReplace, so a stored
        // user with the same key is overwritten.
        daoSession.getUserDao().insertOrReplace(sportPlan.getCoach());
        // The link tables are filled after the plan row exists, each keyed by the incoming plan
        // id.
        savePlan_PersonalPlans(esSportPlan.getPlanId(), esSportPlan.getHistoryPlans());
        savePlanSportTypes(esSportPlan.getPlanId(), esSportPlan.sportTypes());
        savePlanBodyParts(esSportPlan.getPlanId(), esSportPlan.getBodyParts());
        savePlanEquipmentTypes(esSportPlan.getPlanId(), esSportPlan.getEquipmentTypes());
    }

    /**
     * Stores the personal plan tree, then, if the original plan is stored, points its current or
     * test slot at it as exeFlag says. Example: exeFlag 2 for plan 7 stores the personal plan and
     * sets plan 7's test plan to it. The plan row is updated for every flag, even when no slot
     * changed.
     */
    public void savePersonalPlan(long orgPlanId, EsPersonalizedPlan esPersonalizedPlan, int exeFlag) {
        PersonalizedPlan plan = savePersonalPlan(orgPlanId, esPersonalizedPlan);
        SportPlan orgPlan = sportPlanDao.load(orgPlanId);
        if (orgPlan != null) {
            // 0: current plan, 2: test plan; other flags only save the personal plan
            if (0 == exeFlag) {
                orgPlan.setCurPlan(plan);
            } else if (2 == exeFlag) {
                orgPlan.setTestPlan(plan);
            }
            sportPlanDao.update(orgPlan);
        }
    }

    /**
     * Each (planId, exeId) pair is inserted only when no row matches, so repeated saves add no
     * duplicates, and ids missing from the list keep their stored links.
     */
    private void savePlan_PersonalPlans(long orgPlanId, List<Long> exeIds) {
        if (exeIds == null || exeIds.isEmpty())
            return;
        for (Long exe : exeIds) {
            // greenDAO's unique throws when more than one row matches, so each (planId, exeId)
            // pair must stay unique in this table.
            Plan_PersonalPlan plan_plan = plan_PersonalPlanDao.queryBuilder().where(Plan_PersonalPlanDao.Properties.PlanId.eq(orgPlanId),
                    Plan_PersonalPlanDao.Properties.ExeId.eq(exe)).unique();
            if (plan_plan == null) {
                plan_plan = new Plan_PersonalPlan();
                plan_plan.setPlanId(orgPlanId);
                plan_plan.setExeId(exe);
                plan_PersonalPlanDao.insert(plan_plan);
            }
        }
    }

    /**
     * Same insert-if-missing pattern, keyed by (planId, sportTypeId); the Integer id is widened to
     * long for the column. Example: with types [1, 3] and 1 already stored, only the row for 3 is
     * inserted.
     */
    private void savePlanSportTypes(long orgPlanId, List<Integer> sportTypes) {
        if (sportTypes == null || sportTypes.isEmpty()) {
            return;
        }
        for (Integer type : sportTypes) {
            PlanSportType ps = planSportTypeDao.queryBuilder().where(PlanSportTypeDao.Properties.PlanId.eq(orgPlanId),
                    PlanSportTypeDao.Properties.SportTypeId.eq(type)).unique();
            if (ps == null) {
                ps = new PlanSportType();
                ps.setPlanId(orgPlanId);
                ps.setSportTypeId((long) type.intValue());
                planSportTypeDao.insert(ps);
            }
        }
    }

    /**
     * Inserts missing (planId, bodyPartId) rows only; stored parts absent from the list are left
     * in place.
     */
    private void savePlanBodyParts(long orgPlanId, List<Integer> bodyParts) {
        if (bodyParts == null || bodyParts.isEmpty()) {
            return;
        }
        for (Integer part : bodyParts) {
            PlanBodyParts pb = planBodyPartsDao.queryBuilder().where(PlanBodyPartsDao.Properties.PlanId.eq(orgPlanId),
                    PlanBodyPartsDao.Properties.BodyPartId.eq(part)).unique();
            if (pb == null) {
                pb = new PlanBodyParts();
                pb.setPlanId(orgPlanId);
                pb.setBodyPartId((long) part.intValue());
                planBodyPartsDao.insert(pb);
            }
        }
    }

    /**
     * Inserts missing (planId, equipmentTypeId) rows only; stored types absent from the list are
     * left in place.
     */
    private void savePlanEquipmentTypes(long orgPlanId, List<Integer> equipments) {
        if (equipments == null || equipments.isEmpty()) {
            return;
        }
        for (Integer equipmentType : equipments) {
            PlanEquipmentType pe = planEquipmentTypeDao.queryBuilder().where(PlanEquipmentTypeDao.Properties.PlanId.eq(orgPlanId),
                    PlanEquipmentTypeDao.Properties.EquipmentTypeId.eq(equipmentType)).unique();
            if (pe == null) {
                pe = new PlanEquipmentType();
                pe.setPlanId(orgPlanId);
                pe.setEquipmentTypeId((long) equipmentType.intValue());
                planEquipmentTypeDao.insert(pe);
            }
        }
    }

    /**
     * The steps run in order: the state row is saved first because the plan row stores it, then
     * the children are saved under exeId, and the plan row comes last. A null personal plan
     * returns null and writes nothing.
     */
    private PersonalizedPlan savePersonalPlan(long orgPlanId, EsPersonalizedPlan esPersonalizedPlan) {
        long exeId = 0;
        if (esPersonalizedPlan != null)
            exeId = esPersonalizedPlan.getPlanId();
        else
            return null; // a plan without a personal plan stores none
        // The personal plan's own id serves as exeId, the key every child table uses to find its
        // owner.
        PlanState planState = savePersonalPlanState(orgPlanId, exeId, esPersonalizedPlan.getState());
        savePlanSets(orgPlanId, exeId, esPersonalizedPlan.getCoachPlanSets());
        saveCustomPlanSets(orgPlanId, exeId, esPersonalizedPlan.getCustomPlanSetList());
        savePlanExercises(orgPlanId, exeId, esPersonalizedPlan.getExercizeList());
        savePersonalPlanBodyParts(exeId, esPersonalizedPlan.getBodyParts());
        savePersonalPlanEquipmentTypes(exeId, esPersonalizedPlan.getEquipmentTypes());
        // The plan row is keyed by exeId; orgPlanId is set after copyFrom on both paths so the row
        // names its owning sport plan.
        PersonalizedPlan plan = personalizedPlanDao.load(exeId);
        if (plan == null) {
            plan = new PersonalizedPlan();
            plan.copyFrom(esPersonalizedPlan);
            plan.setOrgPlanId(orgPlanId);
            plan.setState(planState);
            personalizedPlanDao.insert(plan);
        } else {
            plan.copyFrom(esPersonalizedPlan);
            plan.setOrgPlanId(orgPlanId);
            plan.setState(planState);
            personalizedPlanDao.update(plan);
        }
        return plan;
    }

    /**
     * The row is looked up by exeId. orgPlanId is not used. An inserted row is keyed by exeId.
     */
    public PlanState savePersonalPlanState(long orgPlanId, long exeId, EsPlanState esPlanState) {
        PlanState planState = planStateDao.load(exeId);
        if (planState == null) {
            // On insert the key goes in through the constructor, before copyFrom fills the other
            // fields.
            planState = new PlanState(exeId);
            planState.copyFrom(esPlanState);
            planStateDao.insert(planState);
        } else {
            planState.copyFrom(esPlanState);
            planStateDao.update(planState);
        }
        return planState;
    }

    /**
     * Only adds links keyed by (exeId, bodyPartId); an empty list runs the loop zero times.
     */
    private void savePersonalPlanBodyParts(long exeId, List<Integer> bodyParts) {
        if (bodyParts == null)
            return;
        for (Integer bodyPart : bodyParts) {
            PersonalPlanBodyParts ppb = personalPlanBodyPartsDao.queryBuilder()
                    .where(PersonalPlanBodyPartsDao.Properties.ExeId.eq(exeId),
                            PersonalPlanBodyPartsDao.Properties.BodyPartId.eq(bodyPart)).unique();
            if (ppb == null) {
                ppb = new PersonalPlanBodyParts();
                ppb.setExeId(exeId);
                ppb.setBodyPartId((long) bodyPart.intValue());
                personalPlanBodyPartsDao.insert(ppb);
            }
        }
    }

    /**
     * Only adds links keyed by (exeId, equipmentTypeId); an empty list runs the loop zero times.
     */
    private void savePersonalPlanEquipmentTypes(long exeId, List<Integer> equipments) {
        if (equipments == null)
            return;
        for (Integer equipmentType : equipments) {
            PersonalPlanEquipmentType ppe = personalPlanEquipmentTypeDao.queryBuilder()
                    .where(PersonalPlanEquipmentTypeDao.Properties.ExeId.eq(exeId),
                            PersonalPlanEquipmentTypeDao.Properties.EquipmentTypeId.eq(equipmentType)).unique();
            if (ppe == null) {
                ppe = new PersonalPlanEquipmentType();
                ppe.setExeId(exeId);
                ppe.setEquipmentTypeId((long) equipmentType.intValue());
                personalPlanEquipmentTypeDao.insert(ppe);
            }
        }
    }


    /**
     * Day sets are matched by (exeId, dayNo = setNo). On insert, exeId is set after copyFrom so
     * the row is filed under the personal plan passed in; an update keeps the stored exeId.
     */
    private void savePlanSets(long orgPlanId, long exeId, List<EsPlanSet> esPlanSetList) {
        if (esPlanSetList == null || esPlanSetList.isEmpty())
            return;
        PlanSet planSet = null;

        for (EsPlanSet esPlanSet : esPlanSetList) {
            planSet = planSetDao.queryBuilder().where(PlanSetDao.Properties.ExeId.eq(exeId),
                    PlanSetDao.Properties.DayNo.eq(esPlanSet.getSetNo())).unique();
            if (planSet != null) {
                planSet.copyFrom(esPlanSet);
                planSetDao.update(planSet);
            } else {
                planSet = new PlanSet();
                planSet.copyFrom(esPlanSet);
                planSet.setExeId(exeId);
                planSetDao.insert(planSet);
            }
            // Each set's items follow with customId -1, the marker loadPlanSets uses to read coach
            // items back.
            savePlanItems(orgPlanId, exeId, esPlanSet.getSetNo(), -1, esPlanSet.getItems());
        }
    }

    /**
     * The arguments pick the table: setNo above 0 updates that day set, otherwise a customId of 0
     * or more updates that custom set, and anything else does nothing. Example: setNo 3 with
     * customId 5 updates day set 3; setNo -1 with customId 0 updates custom set 0. A missing row
     * is not created.
     */
    public void saveCurItemNoForPlanSet(long orgPlanId, long exeId, int setNo, int customId, int curItemNo) {
        if (setNo > 0) {
            PlanSet planSet = planSetDao.queryBuilder().where(PlanSetDao.Properties.ExeId.eq(exeId),
                    PlanSetDao.Properties.DayNo.eq(setNo)).unique();
            if (planSet != null) {
                planSet.setCurItemNo(curItemNo);
                planSetDao.update(planSet);
            }

        } else if (customId >= 0) {
            CustomPlanSet planSet = customPlanSetDao.queryBuilder().where(CustomPlanSetDao.Properties.ExeId.eq(exeId),
                    CustomPlanSetDao.Properties.CustomId.eq(customId)).unique();
            if (planSet != null) {
                planSet.setCurItemNo(curItemNo);
                customPlanSetDao.update(planSet);
            }

        }
    }

    /**
     * The lookup key is (exeId, setNo, customId, itemNo). Coach items pass setNo = dayNo and
     * customId = -1, and custom items pass setNo = -1.
     */
    private void savePlanItems(long orgPlanId, long exeId, int setNo, int customId, List<EsPlanItem> esPlanItemList) {
        if (esPlanItemList == null || esPlanItemList.isEmpty())
            return;
        PlanItem planItem = null;
        for (EsPlanItem esPlanItem : esPlanItemList) {
            // setNo and customId must both match along with the item number, because together they
            // tell coach and custom items apart in the one table.
            planItem = planItemDao.queryBuilder().where(PlanItemDao.Properties.ExeId.eq(exeId),
                    PlanItemDao.Properties.PlanSetId.eq(setNo), PlanItemDao.Properties.CustomId.eq(customId),
                    PlanItemDao.Properties.ItemNo.eq(esPlanItem.getItemNo())).unique();
            if (planItem != null) {
                planItem.copyFrom(esPlanItem);
                planItemDao.update(planItem);
            } else {
                // On insert the three keys and the sport plan id are set after copyFrom; an update
                // leaves the stored keys unchanged.
                planItem = new PlanItem();
                planItem.copyFrom(esPlanItem);
                planItem.setExeId(exeId);
                planItem.setPlanId(orgPlanId);
                planItem.setPlanSetId((long) setNo);
                planItem.setCustomId((long) customId);
                planItemDao.insert(planItem);
            }
            // Exercise records are saved for every item, found or new, under the same keys, with
            // the item number as planItemId.
            saveExercizeItem(orgPlanId, exeId, setNo, customId, esPlanItem.getItemNo(), esPlanItem.getExercizeItems());
        }
    }

    @Override
    public void saveCustomPlanSets(long orgPlanId, long exeId, Collection<EsCustomPlanSet> esCustomPlanSetList) {
        // Null or empty input does nothing; each custom set is saved separately.
        if (esCustomPlanSetList == null || esCustomPlanSetList.size() == 0)
            return;
        for (EsCustomPlanSet esCustomPlanSet : esCustomPlanSetList) {
            saveCustomPlanSets(orgPlanId, exeId, esCustomPlanSet);
        }
    }

    /**
     * A custom set is matched by (exeId, customId = the incoming id). Its items go under setNo -1
     * with this custom id, in place of the ones stored before, so a removed group goes too.
     */
    @Override
    public void saveCustomPlanSets(long orgPlanId, long exeId, EsCustomPlanSet esCustomPlanSet) {
        CustomPlanSet customPlanSet = customPlanSetDao.queryBuilder().where(CustomPlanSetDao.Properties.ExeId.eq(exeId),
                CustomPlanSetDao.Properties.CustomId.eq(esCustomPlanSet.getId())).unique();
        if (customPlanSet != null) {
            customPlanSet.copyFrom(esCustomPlanSet);
            customPlanSetDao.update(customPlanSet);
        } else {
            customPlanSet = new CustomPlanSet();
            customPlanSet.copyFrom(esCustomPlanSet);
            customPlanSet.setExeId(exeId);
            customPlanSetDao.insert(customPlanSet);
        }

        // Only plan items are removed here; exercise records made for those items sit in the
        // exercise item table and stay.
        deleteCustomPlanItems(exeId, esCustomPlanSet.getId());
        savePlanItems(orgPlanId, exeId, -1, esCustomPlanSet.getId(), esCustomPlanSet.getItems());
    }

    /**
     * Removes the custom set (exeId, customId) and its items; the records made with it stay.
     */
    public void deleteCustomPlanSet(long exeId, int customId) {
        // deleteInTx removes all matching set rows in one transaction, and the items go afterwards
        // in a second step.
        customPlanSetDao.deleteInTx(customPlanSetDao.queryBuilder().where(CustomPlanSetDao.Properties.ExeId.eq(exeId),
                CustomPlanSetDao.Properties.CustomId.eq(customId)).list());
        deleteCustomPlanItems(exeId, customId);
    }

    /**
     * Custom items are those with planSetId -1, the value savePlanItems is given for custom sets,
     * so coach items under day sets are never matched.
     */
    private void deleteCustomPlanItems(long exeId, int customId) {
        planItemDao.deleteInTx(planItemDao.queryBuilder().where(PlanItemDao.Properties.ExeId.eq(exeId),
                PlanItemDao.Properties.PlanSetId.eq(-1), PlanItemDao.Properties.CustomId.eq(customId)).list());
    }

    public void saveExercizeItem(long orgPlanId, long exeId, int setNo, int customId, int planItemId, Collection<EsExercizeItem> esExercizeItems) {
        // Null or empty input does nothing; each record is saved separately.
        if (esExercizeItems == null || esExercizeItems.isEmpty())
            return;
        for (EsExercizeItem esExercizeItem : esExercizeItems) {
            saveExercizeItem(orgPlanId, exeId, setNo, customId, planItemId, esExercizeItem);
        }
    }

    public void saveExercizeItem(long orgPlanId, long exeId, int setNo, int customId, int planItemId, EsExercizeItem esExercizeItem) {
        // A record is stored only under a coach day (setNo above 0) or a custom id above 0. Coach
        // items carry customId -1 and custom ones setNo -1, so each kind passes on one test, and a
        // custom set with id 0 stores no records here. The lookup uses six keys, start time
        // included, so each start time is its own record. Example: item 2 on day 1 done at times
        // t1 and t2 gives two rows.
        if (setNo > 0 || customId > 0) {
            ExercizeItem exercizeItem = exercizeItemDao.queryBuilder().where(ExercizeItemDao.Properties.PlanId.eq(orgPlanId), ExercizeItemDao.Properties.ExeId.eq(exeId),
                    ExercizeItemDao.Properties.PlanSetId.eq(setNo), ExercizeItemDao.Properties.CustomId.eq(customId), ExercizeItemDao.Properties.PlanItemId.eq(planItemId),
                    ExercizeItemDao.Properties.StartTime.eq(esExercizeItem.getStartTime())).unique();
            // The record's type comes from the in-memory plan that EsSportPlanController holds for
            // orgPlanId, not from the incoming record.
            EsSportPlan orgsportPlan = EsSportPlanController.instance().getSportPlanById(orgPlanId);
            if (exercizeItem == null) {
                exercizeItem = new ExercizeItem();
                exercizeItem.setPlanId(orgPlanId);
                exercizeItem.setExeId(exeId);
                exercizeItem.setPlanSetId((long) setNo);
                exercizeItem.setCustomId((long) customId);
                exercizeItem.setPlanItemId((long) planItemId);
                exercizeItem.setType(orgsportPlan.getType());

                exercizeItem.setSync(esExercizeItem.getSync());
                exercizeItem.setStartTime(esExercizeItem.getStartTime());
                exercizeItem.setEndTime(esExercizeItem.getEndTime());
                exercizeItem.setCount(esExercizeItem.getCount());
                exercizeItem.setCalorie(esExercizeItem.getCalorie());
                exercizeItemDao.insert(exercizeItem);
            } else {
                // On update the keys and start time stay, and type, sync, end time, count and
                // calorie are overwritten.
                exercizeItem.setType(orgsportPlan.getType());
                exercizeItem.setSync(esExercizeItem.getSync());
                exercizeItem.setEndTime(esExercizeItem.getEndTime());
                exercizeItem.setCount(esExercizeItem.getCount());
                exercizeItem.setCalorie(esExercizeItem.getCalorie());
                exercizeItemDao.update(exercizeItem);
            }
        }
    }

    @Override
    public void savePlanExercises(long orgPlanId, long exeId, Collection<EsExercizeSet> exercizeSets) {
        // Null or empty input does nothing; each set is saved separately.
        if (exercizeSets == null || exercizeSets.isEmpty())
            return;
        for (EsExercizeSet esExercizeSet : exercizeSets) {
            savePlanExercise(orgPlanId, exeId, esExercizeSet);
        }
    }

    public void savePlanExercise(long orgPlanId, long exeId, EsExercizeSet esExercizeSet) {
        if (esExercizeSet == null)
            return;
        // Exercise sets are matched by (exeId, date), so there is one row per personal plan per
        // date; on insert exeId is set after copyFrom.
        ExercizeSet exercizeSet = exercizeSetDao.queryBuilder().where(ExercizeSetDao.Properties.ExeId.eq(exeId),
                ExercizeSetDao.Properties.Date.eq(esExercizeSet.getDate())).unique();
        if (exercizeSet != null) {
            exercizeSet.copyFrom(esExercizeSet);
            exercizeSetDao.update(exercizeSet);
        } else {
            exercizeSet = new ExercizeSet();
            exercizeSet.copyFrom(esExercizeSet);
            exercizeSet.setExeId(exeId);
            exercizeSetDao.insert(exercizeSet);
        }
    }


    @Override
    public void saveExercises(Collection<EsExercizeDay> esExercizeDays) {
        // Null or empty input does nothing; each day is saved separately.
        if (esExercizeDays == null || esExercizeDays.isEmpty())
            return;
        for (EsExercizeDay esExercizeDay : esExercizeDays) {
            saveExercise(esExercizeDay);
        }
    }


    public void saveExercise(EsExercizeDay esExercizeDay) {
        if (esExercizeDay == null)
            return;
        // Days are matched by date alone, so there is one row per date across all plans.
        ExercizeDay exercizeDay = exercizeDayDao.queryBuilder().where(ExercizeDayDao.Properties.Date.eq(esExercizeDay.getDate())).unique();
        if (exercizeDay != null) {
            exercizeDay.copyFrom(esExercizeDay);
            exercizeDayDao.update(exercizeDay);
        } else {
            exercizeDay = new ExercizeDay();
            exercizeDay.copyFrom(esExercizeDay);
            exercizeDayDao.insert(exercizeDay);
        }
    }


    @Override
    public void loadMySportPlans() {
        EsSportPlan esSportPlan;

        // Each stored plan is copied into a fresh EsSportPlan and handed to the current user's
        // addSportPlan.
        List<SportPlan> sportPlans = sportPlanDao.loadAll();
        for (SportPlan sportPlan : sportPlans) {
            esSportPlan = new EsSportPlan();
            // The object copyTo returns is the one kept and added.
            esSportPlan = sportPlan.copyTo(esSportPlan);

            MyApp.currentUser.addSportPlan(esSportPlan);
        }

    }

    @Override
    public List<EsExercizeSet> getExercizeByPlanId(long curPlanId, long curExeId) {
        // Every set stored under curExeId is returned, converted one by one; the list is null only
        // if the query itself gives null.
        List<ExercizeSet> exercizeSets = exercizeSetDao.queryBuilder()
                .where(ExercizeSetDao.Properties.ExeId.eq(curExeId)).build().list();
        List<EsExercizeSet> esExercizeSets = null;
        if (exercizeSets != null) {
            esExercizeSets = new ArrayList<EsExercizeSet>();
            EsExercizeSet esExercizeSet = null;
            for (ExercizeSet item : exercizeSets) {
                esExercizeSet = new EsExercizeSet();
                esExercizeSet = item.copyTo(esExercizeSet);
                esExercizeSets.add(esExercizeSet);
            }

        }
        return esExercizeSets;
    }

    @Override
    public List<EsExercizeDay> getExercizes(long startDate, long endDate) {
        // Both bounds are inclusive: startDate 100 and endDate 200 take the days dated 100 through
        // 200.
        List<ExercizeDay> exercizeDays = exercizeDayDao.queryBuilder()
                .where(ExercizeDayDao.Properties.Date.ge(startDate), ExercizeDayDao.Properties.Date.le(endDate)).build().list();
        List<EsExercizeDay> esExercizeDays = null;
        if (exercizeDays != null) {
            esExercizeDays = new ArrayList<EsExercizeDay>();
            EsExercizeDay esExercizeDay = null;
            for (ExercizeDay item : exercizeDays) {
                esExercizeDay = new EsExercizeDay();
                esExercizeDay = item.copyTo(esExercizeDay);
                esExercizeDays.add(esExercizeDay);
            }

        }
        return esExercizeDays;
    }

    /**
     * Returns null, not an empty list, when the personal plan has no day sets, so callers must
     * test for null.
     */
    public List<EsPlanSet> loadPlanSets(long exeId) {
        List<PlanSet> planSets = planSetDao.queryBuilder().where(PlanSetDao.Properties.ExeId.eq(exeId)).list();
        if (planSets == null || planSets.isEmpty())
            return null;
        EsPlanSet esPlanSet = null;
        List<EsPlanSet> esPlanSets = new ArrayList<EsPlanSet>();
        List<EsPlanItem> esPlanItems = null;
        for (PlanSet item : planSets) {
            esPlanSet = new EsPlanSet();
            esPlanSet = item.copyTo(esPlanSet);
            // coach plan items are stored with customId -1
            esPlanItems = loadPlanItems(exeId, item.getDayNo(), -1);
            esPlanSet.addItems(esPlanItems);
            esPlanSets.add(esPlanSet);
        }
        return esPlanSets;
    }

    @Override
    public List<EsCustomPlanSet> loadCustomPlanSet(long exeId) {
        List<CustomPlanSet> customPlanSets = customPlanSetDao.queryBuilder().where(CustomPlanSetDao.Properties.ExeId.eq(exeId)).list();
        if (customPlanSets == null || customPlanSets.isEmpty())
            return null;
        EsCustomPlanSet esCustomPlanSet = null;
        List<EsCustomPlanSet> esCustomPlanSetList = new ArrayList<EsCustomPlanSet>();
        List<EsPlanItem> esPlanItems = null;
        for (CustomPlanSet item : customPlanSets) {
            esCustomPlanSet = new EsCustomPlanSet();
            esCustomPlanSet = item.copyTo(esCustomPlanSet);
            // Custom items are read back with setNo -1 and the set's custom id, the keys
            // saveCustomPlanSets stored them under.
            esPlanItems = loadPlanItems(exeId, -1, item.getCustomId());
            esCustomPlanSet.addItems(esPlanItems);
            esCustomPlanSetList.add(esCustomPlanSet);
        }
        return esCustomPlanSetList;
    }

    public List<EsPlanItem> loadPlanItems(long exeId, int setNo, int customId) {
        List<PlanItem> planItems = planItemDao.queryBuilder().where(PlanItemDao.Properties.ExeId.eq(exeId)
                , PlanItemDao.Properties.CustomId.eq(customId), PlanItemDao.Properties.PlanSetId.eq(setNo)).list();
        // Returns null for no rows; the load methods above pass that null straight to addItems for
        // a set with no items.
        if (planItems == null || planItems.isEmpty())
            return null;
        EsPlanItem esPlanItem = null;
        List<EsPlanItem> esPlanItems = new ArrayList<EsPlanItem>();
        List<EsExercizeItem> esExercizeItems = null;
        for (PlanItem item : planItems) {
            esPlanItem = new EsPlanItem();
            esPlanItem = item.copyTo(esPlanItem);
            // Exercise records are looked up with the item number as planItemId, matching how
            // saveExercizeItem stores them.
            esExercizeItems = loadExercizeItems(exeId, setNo, customId, item.getItemNo());
            esPlanItem.addExercizeItem(esExercizeItems);
            esPlanItems.add(esPlanItem);
        }
        return esPlanItems;
    }

    public List<EsExercizeItem> loadExercizeItems(long exeId, int setNo, int customId, int itemNo) {
        List<ExercizeItem> exercizeItems = exercizeItemDao.queryBuilder().where(ExercizeItemDao.Properties.ExeId.eq(exeId)
                , ExercizeItemDao.Properties.CustomId.eq(customId), ExercizeItemDao.Properties.PlanSetId.eq(setNo), ExercizeItemDao.Properties.PlanItemId.eq(itemNo)).list();
        // Returns null when the item has no records.
        if (exercizeItems == null || exercizeItems.isEmpty())
            return null;
        List<EsExercizeItem> esExercizeItems = new ArrayList<EsExercizeItem>();
        for (ExercizeItem exercizeItem : exercizeItems) {
            esExercizeItems.add(exercizeItem.copyTo(new EsExercizeItem()));
        }
        return esExercizeItems;
    }

    public List<EsExercizeSet> loadPlanExercizes(long exeId) {
        // Newest date first.
        List<ExercizeSet> exercizeSets = exercizeSetDao.queryBuilder().where(ExercizeSetDao.Properties.ExeId.eq(exeId))
                .orderDesc(ExercizeSetDao.Properties.Date).list();
        if (exercizeSets == null || exercizeSets.isEmpty())
            return null;

        List<EsExercizeSet> esExercizeSets = new ArrayList<>();

        for (ExercizeSet exercizeSet : exercizeSets) {
            esExercizeSets.add(exercizeSet.copyTo(new EsExercizeSet()));
        }
        return esExercizeSets;
    }

    /**
     * Reads only the latest training date: this plan's exercise sets are sorted by date descending
     * and one row is taken. Returns 0 when no row matches or the cursor is null, and closes the
     * cursor after reading.
     */
    public long getLastTrainDate(long exeId) {
        StringBuffer sb = new StringBuffer();
        // The table name is written out while the column names come from the DAO properties; exeId
        // is a long, so it is appended as plain digits.
        sb.append("select ").append(ExercizeSetDao.Properties.Date.columnName).append(" from ").append("EXERCIZE_SET").append(" where ")
                .append(ExercizeSetDao.Properties.ExeId.columnName).append("=").append(exeId).append(" order by ").append(ExercizeSetDao.Properties.Date.columnName)
                .append(" desc LIMIT 1");
        Cursor cursor = exercizeSetDao.getDatabase().rawQuery(sb.toString(), null);
        long d = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                d = cursor.getLong(0);
            }
            cursor.close();
        }
        return d;
    }

    public List<EsExercizeDay> loadExercizeDays() {
        // Loads every stored day; the result is null when there are none.
        List<ExercizeDay> exercizeDays = exercizeDayDao.loadAll();
        List<EsExercizeDay> esExercizeDays = null;
        if (exercizeDays != null && !exercizeDays.isEmpty()) {
            esExercizeDays = new ArrayList<EsExercizeDay>();
            EsExercizeDay esExercizeDay = null;
            for (ExercizeDay item : exercizeDays) {
                esExercizeDay = new EsExercizeDay();
                esExercizeDay = item.copyTo(esExercizeDay);
                esExercizeDays.add(esExercizeDay);
            }
        }
        return esExercizeDays;
    }

    /**
     * Removes only the personal plan row and its link to the original plan; its state, sets,
     * items, exercise records and body-part and equipment links stay.
     */
    public void deletePersonalPlan(long orgPlanId, long exeId) {
        personalizedPlanDao.deleteByKey(exeId);
        Plan_PersonalPlan plan_personal = plan_PersonalPlanDao.queryBuilder().where(Plan_PersonalPlanDao.Properties.PlanId.eq(orgPlanId),
                Plan_PersonalPlanDao.Properties.ExeId.eq(exeId)).unique();
        if (plan_personal != null) {
            plan_personal.delete();
        }
    }

    /**
     * Marks one exercise record as synced by setting sync to 1, found by the same six keys
     * saveExercizeItem uses; when nothing matches, nothing changes.
     */
    public void modifyExercizeItemSyncState(int orgPlanId, int exeId, int setNo, int customId, int planItemId, long startTime) {
        ExercizeItem item = exercizeItemDao.queryBuilder().where(ExercizeItemDao.Properties.PlanId.eq(orgPlanId), ExercizeItemDao.Properties.ExeId.eq(exeId),
                ExercizeItemDao.Properties.PlanSetId.eq(setNo), ExercizeItemDao.Properties.CustomId.eq(customId), ExercizeItemDao.Properties.PlanItemId.eq(planItemId),
                ExercizeItemDao.Properties.StartTime.eq(startTime)).unique();
        if (item != null) {
            item.setSync((short) 1);
            item.update();
        }


    }
}
