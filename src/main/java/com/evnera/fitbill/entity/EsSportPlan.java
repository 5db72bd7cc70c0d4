/*
 * Describes a sport plan for display and wraps the current user's run of it. Descriptive fields
 * are filled by setters, or by add methods that append to lists created on first use. The plan
 * calls forward to curPlan, or to testPlan for the trial set. These cover plan sets, custom sets,
 * exercise records and state. Each first checks that the target object exists and, where a plan id
 * is passed, that the id matches. Otherwise it returns null, false or does nothing.
 */
package com.evnera.fitbill.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动计划类，包含了运动计划的公共部分，可作为封装类，用于首页显示
 */
public class EsSportPlan {
    /**
     * Fields have package access, so classes in the same package can read and write them directly
     * without the setters.
     */
    long planId;
    String summary; //计划概要
    String desc; //计划介绍
    String instruction; //训练说明
    /**
     * Written by setType and read back through sportTypes, not through getType.
     */
    List<Integer> type; //运动类型
    List<Integer> bodyParts; //训练部位
    List<Integer> equipmentTypes; //训练器械类型
    String imgUrl; //计划缩略图
    int level; //计划锻炼等级
    float calorie; //训练消耗的大卡
    int period; //计划训练周期，单位天
    float fee; //计划费用
    long lastModified; //计划最后修改时间
    List<EsComment> comments; //计划评论
    EsCoach coach; //计划教练
    List<EsUser> users; //计划用户
    List<EsPersonalizedPlan> personalizedPlans; //私人定制计划
    /**
     * Holds plan ids only, not plan objects.
     */
    List<Long> historyPlans;
    EsPersonalizedPlan curPlan; //当前用户执行的计划，无计划则置为空
    EsPersonalizedPlan testPlan; //体验计划
    int numberUser; //计划用户人数
    int numberComment; //计划用户的评论数
    boolean selected; //计划是否选定

    public EsSportPlan() {
    }

    /**
     * Returns 1 whatever the type list holds; read the list itself with sportTypes.
     */
    public int getType() {
        return 1;
    }

    public List<Integer> sportTypes()
    {
        return type;
    }

    public void setType(List<Integer> type)
    {
        this.type = type;
    }

    public long getPlanId()
    {
        return planId;
    }

    public void setPlanId(long planId)
    {
        this.planId = planId;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public EsCoach getCoach()
    {
        return coach;
    }

    public void setCoach(EsCoach coach)
    {
        this.coach = coach;
    }

    public List<Integer> getBodyParts()
    {
        return bodyParts;
    }

    /**
     * Appends rather than replaces, so calling twice with the same values stores them twice. Null
     * or empty input is ignored, so getBodyParts can still return null.
     */
    public void addBodyParts(List<Integer> bodyParts)
    {
        if(bodyParts == null || bodyParts.isEmpty()) {
            return;
        }
        if(this.bodyParts == null) {
            this.bodyParts = new ArrayList<Integer>();
        }
        this.bodyParts.addAll(bodyParts);
    }

    public List<Integer> getEquipmentTypes()
    {
        return equipmentTypes;
    }

    /**
     * Returns fixed text regardless of equipmentTypes. The two methods below likewise return fixed
     * text and ignore bodyParts and the type list.
     */
    public String getEquipmentsDesc()
    {
        return "仰卧板";
    }

    public String getBodyPartsDesc() {
        return "全身";
    }

    public String getSportTypeDesc() {
        return "仰卧起坐";
    }

    public void addEquipmentTypes(List<Integer> equipmentTypes)
    {
        if(equipmentTypes == null || equipmentTypes.isEmpty()) {
            return;
        }
        if(this.equipmentTypes == null) {
            this.equipmentTypes = new ArrayList<Integer>();
        }
        this.equipmentTypes.addAll(equipmentTypes);
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public int getLevel()
    {
        return level;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public float getCalorie()
    {
        return calorie;
    }

    public void setCalorie(float calorie)
    {
        this.calorie = calorie;
    }

    public int getPeriod()
    {
        return period;
    }

    public void setPeriod(int period)
    {
        this.period = period;
    }

    public float getFee()
    {
        return fee;
    }

    public void setFee(float fee)
    {
        this.fee = fee;
    }

    public long getLastModified()
    {
        return lastModified;
    }

    public void setLastModified(long lastModified)
    {
        this.lastModified = lastModified;
    }

    public List<EsComment> getComments()
    {
        return comments;
    }

    public void addComments(List<EsComment> comments)
    {
        if(comments == null || comments.isEmpty()) {
            return;
        }
        if(this.comments == null) {
            this.comments = new ArrayList<EsComment>();
        }
        this.comments.addAll(comments);
    }

    public List<EsUser> getUsers()
    {
        return users;
    }

    public void addUsers(List<EsUser> users)
    {
        if(users == null || users.isEmpty()) {
            return;
        }
        if(this.users == null) {
            this.users = new ArrayList<EsUser>();
        }
        this.users.addAll(users);
    }

    /**
     * Unlike addUsers, this adds the argument even when it is null.
     */
    public void addUser(EsUser user) {
        if(this.users == null) {
            this.users = new ArrayList<EsUser>();
        }
        this.users.add(user);
    }

    public List<EsPersonalizedPlan> getPersonalizedPlans()
    {
        return personalizedPlans;
    }

    public void addPersonalizedPlans(List<EsPersonalizedPlan> plans)
    {
        if(plans == null || plans.isEmpty()) {
            return;
        }
        if(this.personalizedPlans == null) {
            this.personalizedPlans = new ArrayList<EsPersonalizedPlan>();
        }
        this.personalizedPlans.addAll(plans);
    }

    public List<Long> getHistoryPlans()
    {
        return historyPlans;
    }

    public void addHistoryPlans(List<Long> planIds)
    {
        if(planIds == null || planIds.isEmpty()) {
            return;
        }
        if(this.historyPlans == null) {
            this.historyPlans = new ArrayList<Long>();
        }
        this.historyPlans.addAll(planIds);
    }

    /**
     * Null when no current plan is set; otherwise the state object curPlan reports.
     */
    public EsPlanState planState() {
        if(curPlan == null) {
            return null;
        }
        return curPlan.state();
    }

    public EsPersonalizedPlan getCurPlan() {
        return curPlan;
    }

    public void setCurPlan(EsPersonalizedPlan curPlan) {
        this.curPlan = curPlan;
    }

    public int getNumberUser() {
        return numberUser;
    }

    public void setNumberUser(int numberUser) {
        this.numberUser = numberUser;
    }

    public int getNumberComment() {
        return numberComment;
    }

    public void setNumberComment(int numberComment) {
        this.numberComment = numberComment;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public EsPersonalizedPlan getTestPlan() {
        return testPlan;
    }

    public void setTestPlan(EsPersonalizedPlan testPlan) {
        this.testPlan = testPlan;
    }

    /**
     * Returns null when there is no current plan or planId names a different plan. With curPlan id
     * 7, getPlanSet(8, 1, 0) returns null without consulting curPlan.
     */
    public EsPlanSet getPlanSet(long planId, int dayNo, int customId) {
        if(curPlan == null || curPlan.getPlanId() != planId) {
            return null;
        }
        return curPlan.getPlanSet(dayNo, customId);
    }

    public EsCustomPlanSet getCustomPlanSet(long planId, int customId) {
        if(curPlan == null || curPlan.getPlanId() != planId) {
            return null;
        }
        return curPlan.getCustomPlanSet(customId);
    }

    /**
     * Uses the same guard as getPlanSet, but against testPlan, whose id is passed as testId;
     * curPlan is not consulted.
     */
    public EsPlanSet getTestPlanSet(long testId, int dayNo, int customId)
    {
        if(testPlan == null || testPlan.getPlanId() != testId) {
            return null;
        }
        return testPlan.getPlanSet(dayNo, customId);
    }

    /**
     * Does nothing when the id does not match the current plan.
     */
    public void addCustomPlanSet(long planId, EsCustomPlanSet customPlanSet) {
        if(curPlan == null || curPlan.getPlanId() != planId) {
            return;
        }
        curPlan.addCustomPlanSet(customPlanSet);
    }

    /**
     * These three load methods take no plan id and do nothing without a current plan.
     */
    public void loadLocalCoachPlanSets()
    {
        if(curPlan != null) {
            curPlan.loadLocalCoachPlanSets();
        }
    }

    public void loadLocalCustomPlanSets()
    {
        if(curPlan != null) {
            curPlan.loadLocalCustomPlanSets();
        }
    }

    public void loadLocalExercizes()
    {
        if(curPlan != null) {
            curPlan.loadLocalExercizes();
        }
    }

    /**
     * Records the item against the given day, custom set and item number of the current plan.
     * Returns null when there is no matching current plan, and otherwise whatever curPlan returns.
     */
    public EsExercizeSet addExercizeRecord(long planId, int dayNo, int customId,
                                           int itemNo, EsExercizeItem exercizeItem)
    {
        if(curPlan == null || curPlan.getPlanId() != planId) {
            return null;
        }
        return curPlan.addExercizeRecord(dayNo, customId, itemNo, exercizeItem);
    }

    public void addExercizes(long planId, List<EsExercizeSet> sets) {
        if(curPlan == null || curPlan.getPlanId() != planId) {
            return;
        }
        curPlan.addExercizeSet(sets);
    }

    /**
     * No plan id is checked here, unlike most forwarding methods; the update goes to whichever
     * plan is current.
     */
    public void updateState(int dayNo, int customId) {
        if(curPlan != null) {
            curPlan.updateState(dayNo, customId);
        }
    }

    /**
     * False when no current plan is set.
     */
    public boolean isExercizeEnable() {
        if(curPlan == null) {
            return false;
        }
        return curPlan.isExercizeEnable();
    }

    /**
     * Delegates to curPlan.isPlanFinishedToday; false when no current plan is set.
     */
    public boolean isPlanFinished() {
        if(curPlan == null) {
            return false;
        }
        return curPlan.isPlanFinishedToday();
    }
}
