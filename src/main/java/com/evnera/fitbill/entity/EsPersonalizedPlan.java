/*
 * Models one training plan: coach-defined day sets, the user's custom sets, a per-day log of
 * exercise totals and a progress state. Each collection is filled by the add methods or by the
 * loadLocal methods, which read from SportPlanService only when nothing is held in memory. A plan
 * with no coach sets runs in free mode, where every day is open. Otherwise adjustCurDayNo maps the
 * days since the start date onto a coach set through each set's interval. isExercizeEnable,
 * updateState and isPlanFinishedToday build on that to decide what today allows and to set
 * Executing or Finished.
 */
package com.evnera.fitbill.entity;

import android.support.v4.util.LongSparseArray;
import android.util.SparseArray;

import com.evnera.fitbill.db.service.impl.SportPlanService;
import com.evnera.fitbill.util.TimeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EsPersonalizedPlan {	
	//方案id
	private long planId;
	//方案名称
	private String name;	
	//使用哪些器械, 取值为：EsEquipmentType
	private List<Integer> equipmentTypes;
	//锻炼哪些部位，取值为：EsBodyParts
	private List<Integer> bodyParts;
	//有氧无氧复合
	private EsAerobics aerobics;
	//允许自定义训练项
	private boolean allowCustom;
	//计划状态
	private EsPlanState state;
	//测试成绩
	private int testValue;
	//教练计划
	private List<EsPlanSet> coachPlanSets;
	//自定义计划(key是基于baseCustomId的自增id）
	private SparseArray<EsCustomPlanSet> customPlanSets;
	//基础的自定义id
	private int baseCustomId;
	/**
	 * Per-day totals keyed by date. addExercizeRecord keys them by the record's day, so each day
	 * has one entry.
	 */
	private LongSparseArray<EsExercizeSet> exercizes;
	
	public long getPlanId() {
		return planId;
	}
	public void setPlanId(long planId) {
		this.planId = planId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<Integer> getEquipmentTypes() {
		return equipmentTypes;
	}
	public void setEquipmentTypes(List<Integer> equipmentTypes) {
		this.equipmentTypes = equipmentTypes;
	}
	public List<Integer> getBodyParts() {
		return bodyParts;
	}
	public void setBodyParts(List<Integer> bodyParts) {
		this.bodyParts = bodyParts;
	}
	public EsAerobics getAerobics() {
		return aerobics;
	}
	public void setAerobics(EsAerobics aerobics) {
		this.aerobics = aerobics;
	}
	public boolean isAllowCustom() {
		return allowCustom;
	}
	public void setAllowCustom(boolean allowCustom) {
		this.allowCustom = allowCustom;
	}
	public EsPlanState getState() {
		return state;
	}
	public void setState(EsPlanState state) {
		this.state = state;
	}
	public int getTestValue() {
		return testValue;
	}
	public void setTestValue(int testValue) {
		this.testValue = testValue;
	}
	public List<EsPlanSet> getCoachPlanSets() {
		return coachPlanSets;
	}
	public void setCoachPlanSets(List<EsPlanSet> planSets) {
		coachPlanSets = planSets;
	}
	public void addCoachPlanSet(EsPlanSet planSet){
		if(null == coachPlanSets)
			coachPlanSets = new ArrayList<EsPlanSet>();
		coachPlanSets.add(planSet);
	}
	
	public void addCoachPlanSets(List<EsPlanSet>planSets){
		if(null != planSets && !planSets.isEmpty()){
			if(null == coachPlanSets)
				coachPlanSets = new ArrayList<EsPlanSet>();
			coachPlanSets.addAll(planSets);
		}
	}
	
	public SparseArray<EsCustomPlanSet> getCustomPlanSets() {
		return customPlanSets;
	}
	/**
	 * Merges into the sets already held rather than replacing them.
	 */
	public void setCustomPlanSets(List<EsCustomPlanSet> customPlanSets) {
		addCustomPlanSets(customPlanSets);
	}
	public void addCustomPlanSet(EsCustomPlanSet planSet){
		if(planSet != null){
			if(null == this.customPlanSets){
				this.customPlanSets = new SparseArray<EsCustomPlanSet>();
			}
			// A set whose id is already present replaces the old one. baseCustomId is left
			// unchanged here.
			this.customPlanSets.put(planSet.getId(), planSet);
		}
	}
	/**
	 * Pre-increment, so a base of 5 returns 6 and then 7. addCustomPlanSets (the stored sets)
	 * raises the base to their largest id, so a new set never takes a stored one's id.
	 */
	public int genCustomId(){
		return ++baseCustomId;
	}
	
	public void setBaseCustomId(int customId){
		baseCustomId =  customId;
	}
	
	public void addCustomPlanSets(List<EsCustomPlanSet>planSets){
		if(null != planSets && !planSets.isEmpty()){
			if(null == customPlanSets)
				customPlanSets = new SparseArray<EsCustomPlanSet>();
			for(EsCustomPlanSet customPlanSet : planSets){
				customPlanSets.put(customPlanSet.getId(), customPlanSet);
				baseCustomId = Math.max(baseCustomId, customPlanSet.getId());
			}
		}
	}
	
	/**
	 * Null rather than an empty list when there are no sets. Values come in ascending id order,
	 * because SparseArray keeps its keys sorted.
	 */
	public List<EsCustomPlanSet> getCustomPlanSetList() {
		List<EsCustomPlanSet> sets = null;
		if(null != customPlanSets && customPlanSets.size() != 0){
			sets = new ArrayList<EsCustomPlanSet>();
			for(int i=0;i<customPlanSets.size();i++){
				sets.add(customPlanSets.valueAt(i));
			}
		}
		return sets;
	}
	
	public EsPlanState state(){
		return state;
	}
	
	/**
	 * No coach sets means free mode. adjustCurDayNo, isExercizeEnable and isPlanFinishedToday then
	 * treat every day as open.
	 */
	public boolean isFreeMode(){
		return null == coachPlanSets || coachPlanSets.isEmpty();
	}
	
	public boolean allowCustom(){
		return allowCustom;
	}
	
	public LongSparseArray<EsExercizeSet> getExercizes() {
		return exercizes;
	}
	
	/**
	 * Null when empty; otherwise ordered by ascending date.
	 */
	public List<EsExercizeSet> getExercizeList(){
		List<EsExercizeSet> arrays = null;
		if(null != exercizes && exercizes.size() != 0){
			arrays = new ArrayList<EsExercizeSet>();
			for(int i=0;i<exercizes.size();i++){
				arrays.add(exercizes.valueAt(i));
			}
		}
		return arrays;
	}
	
	public void addExercizeSet(EsExercizeSet exercize){
		if(null != exercize){
			if(null == exercizes){
				exercizes = new LongSparseArray<EsExercizeSet>();
			}
			// A set with the same date replaces the earlier one.
			exercizes.put(exercize.getDate(), exercize);
		}
	}
	
	public void addExercizeSet(List<EsExercizeSet> exercizes){
		if(null != exercizes && !exercizes.isEmpty()){
			if(null == this.exercizes){
				this.exercizes = new LongSparseArray<EsExercizeSet>();
			}
			for(EsExercizeSet exercizeSet: exercizes){
				this.exercizes.put(exercizeSet.getDate(), exercizeSet);
			}
		}
	}
	
	/**
	 * A positive dayNo picks the first coach set whose setNo equals it. Zero or a negative dayNo
	 * falls through to the custom set with customId. Example: (2, 5) gives coach day 2, and (0, 5)
	 * gives custom set 5. Null when no set matches.
	 */
	public EsPlanSet getPlanSet(int dayNo, int customId){
		EsPlanSet planSet = null;
		if(dayNo > 0){
			if(null != coachPlanSets && !coachPlanSets.isEmpty()){
				Iterator<EsPlanSet> iterator = coachPlanSets.iterator();
				while(iterator.hasNext()){
					EsPlanSet tmpPlanSet = iterator.next();
					if(tmpPlanSet.getSetNo() == dayNo){
						planSet = tmpPlanSet;
						break;
					}
				}
			}
		}else{
			planSet = getCustomPlanSet(customId);
		}
		return planSet;
	}
	
	public EsCustomPlanSet getCustomPlanSet(int customId){
		EsCustomPlanSet customPlanSet = null;
		if(null != customPlanSets && customPlanSets.size() != 0){
			return customPlanSets.get(customId);
		}
		return customPlanSet;
	}
	
	/**
	 * Loads only when no sets are held, so repeated calls do not append duplicates.
	 */
	public void loadLocalCoachPlanSets(){
		if(null == coachPlanSets || coachPlanSets.isEmpty()){
			List<EsPlanSet> planSets = SportPlanService.getService().loadPlanSets(planId);
			addCoachPlanSets(planSets);
		}
	}
	
	public void loadLocalCustomPlanSets(){
		if(null == customPlanSets || customPlanSets.size() == 0){
			List<EsCustomPlanSet> customPlanSets = SportPlanService.getService().loadCustomPlanSet(planId);
			addCustomPlanSets(customPlanSets);
		}
	}
	
	/**
	 * Logs the record into the matching plan set's item, then into that day's total, creating the
	 * total on first use. record must be non-null. When no plan set matches, the total's upload
	 * flag keeps its earlier value, or the default true. Returns the updated day total.
	 */
	public EsExercizeSet addExercizeRecord(int dayNo,int customId, int itemNo, EsExercizeItem record){
		EsPlanSet planSet= getPlanSet(dayNo, customId);
		if(null != planSet)
			planSet.addExercizeItem(itemNo, record);
		long day = record.getDayTimeInMillis();
		if(null == exercizes){
			exercizes = new LongSparseArray<EsExercizeSet>();
		}
		EsExercizeSet set = exercizes.get(day);
		if(null == set){
			set = new EsExercizeSet();
			set.setDate(day);
			exercizes.put(day, set);
		}
		if(null != planSet)
			set.setCanUpload(planSet.canUploadExercize());
		set.addExercizeRecord(record);
		return set;
	}
	
	public void loadLocalExercizes(){
		if(null == exercizes || exercizes.size() == 0){
			List<EsExercizeSet> exercizeSets = SportPlanService.getService().loadPlanExercizes(planId);
			// Runs only on a first load; the current day's items are then refreshed as well.
			addExercizeSet(exercizeSets);
			loadLocalExercizeItems();
		}
		
	}
	
	/**
	 * Acts only in coach mode with a state, and only on an exercise day. It then replaces the
	 * current day's coach set items with the ones stored for that day. adjustCurDayNo runs first
	 * and may change curDayNo.
	 */
	public void loadLocalExercizeItems(){
		if(null == state || isFreeMode())
			return;
		boolean isExercizeDay = adjustCurDayNo();
		if(isExercizeDay){
			int curDayNo = state.getCurDayNo();
			List<EsPlanItem> items = SportPlanService.getService().loadPlanItems(planId, curDayNo, -1);
			if(null != items){
				EsPlanSet planSet = getPlanSet(curDayNo, -1);
				if(null != planSet)
					planSet.replaceWithItems(items);
			}
		}
	}
	
	/**
	 * Sets curDayNo from the day count TimeUtil gives between the start date and now, and returns
	 * whether today is an exercise day. No start date, or a count of 0, gives day 1. Otherwise
	 * each set's interval is subtracted in list order. With intervals 2 and 3 across three sets: 2
	 * days gives day 2, and 1 day gives a rest day at day 1. At 6 days the loop ends with 1 left,
	 * returns false and leaves curDayNo as it was. Free mode or no state returns true and changes
	 * nothing.
	 */
	public boolean adjustCurDayNo(){
		boolean isExercizeDay;
		if(null == state || isFreeMode()){
			isExercizeDay = true;
		}
		else{
			long beginDate = state.getStartDate();
			if(0 == beginDate){
				state.setCurDayNo(1);
				isExercizeDay = true;
			}
			else{
				long today = System.currentTimeMillis();
				int dayInterval = TimeUtil.getInstance().calcDayInterval(beginDate, today);
				if(0 == dayInterval){
					state.setCurDayNo(1);
					isExercizeDay = true;
				}else{
					isExercizeDay = true;
					int i;
					// 按各组的间隔天数推算今天对应的组
					for(i=0; i< coachPlanSets.size()-1; i++){
						// Day numbers come from list positions (index i is day i+1). They agree
						// with getPlanSet's setNo lookup only when the list is ordered by setNo
						// from 1.
						EsPlanSet tmpPlanSet = coachPlanSets.get(i);
						dayInterval -= tmpPlanSet.getInterval();
						// 在当天开启运动
						if(dayInterval == 0){
							int currentDayNo = i+2;
							state.setCurDayNo(currentDayNo);
							break;
						}else if(dayInterval < 0){
							int currentDayNo = i+1;
							state.setCurDayNo(currentDayNo);
							isExercizeDay = false;
							break;
						}
					}
					// Reached only without a break, when the days outrun every interval but the
					// last set's.
					if(i == coachPlanSets.size()-1){							
						isExercizeDay = false;
					}
				}
			}
		}
		return isExercizeDay;
	}
	
	/**
	 * Calls adjustCurDayNo, so it also updates curDayNo. Before checking the current set, it fills
	 * that set's last item from storage when it is not yet synced. Returns true while the set is
	 * unfinished, and false on a rest day or when no set has that day number.
	 */
	public boolean isExercizeEnable(){
		if(null == state || isFreeMode()){
			return true;
		}
		boolean requestOpen = adjustCurDayNo();
		if(!requestOpen)
			return false;
		EsPlanSet planSet = getPlanSet(state.getCurDayNo(), -1);
		if(null == planSet)
			return false;
		if(!planSet.isLastItemSync()){
			List<EsExercizeItem> items = SportPlanService.getService().loadExercizeItems(planId, 
					state.getCurDayNo(), -1, planSet.lastItemNo());
			planSet.addExercizeItemsToLastItem(items);
		}
		return !planSet.isFinished();		
	}
	
	/**
	 * Steps from the end of the start day by every interval except the last set's, so the plan
	 * ends with its last day. Intervals 1,2 across three sets give the end of the start day plus
	 * 3 days. Needs state to be non-null, and returns 0 with no coach sets.
	 */
	private long calcExpectedEndDate(){
		long endDate = 0;
		if(coachPlanSets != null && !coachPlanSets.isEmpty()){
			long nowTime = TimeUtil.getInstance().getDayTimeInMillisByInterval(TimeUtil.getInstance().getDayTimeInMillis(state.getStartDate()), 1) - 1;
			for(int i=0; i<coachPlanSets.size()-1; i++){
				EsPlanSet planSet = coachPlanSets.get(i);
				int interval = planSet.getInterval();
				nowTime = TimeUtil.getInstance().getDayTimeInMillisByInterval(nowTime, interval);
			}
			endDate = nowTime;
		}
		return endDate;
	}
	
	/**
	 * Records a training session. On the first one, when there is no state or no start date, it
	 * starts the plan now and, for a coach day, computes the expected end.
	 */
	public void updateState(int dayNo, int customId){
		long curDate = System.currentTimeMillis();
		if(null == state || 0 >= state.getStartDate()){
			if(null == state){
				state = new EsPlanState();
			}
			// Must come before calcExpectedEndDate, which reads the start date.
			state.setStartDate(curDate);
			if(dayNo > 0)
				state.setExpectedEndDate(calcExpectedEndDate());
		}
		if(dayNo > 0)
			state.setCurDayNo(dayNo);
		if(customId > 0)
			state.setCurCustomId(customId);
		state.setLastTrainDate(curDate);
		// On the end day, isPlanFinishedToday decides between Finished and Executing, and it may
		// reset curDayNo through isExercizeEnable. Before the end day the state is Executing.
		// After it, the state is left as it was.
		if(TimeUtil.getInstance().isToday(state.getExpectedEndDate())){
			state.setState(isPlanFinishedToday() ? EsPlanState.Finished : EsPlanState.Executing);
		}else if(curDate < state.getExpectedEndDate()){
			state.setState(EsPlanState.Executing);
		}
	}
	
	/**
	 * Free mode counts as finished. No state, or no expected end, counts as not finished. Past the
	 * end date the plan is finished, and on the end day only once isExercizeEnable reports nothing
	 * left.
	 */
	public boolean isPlanFinishedToday(){
		if(isFreeMode()){
			return true;
		}else if(null == state || 0 == state.getExpectedEndDate()){
			return false;
		}
		else{
			long today = System.currentTimeMillis();
			if(today > state.getExpectedEndDate()){
				return true;
			}else if(TimeUtil.getInstance().isToday(state.getExpectedEndDate())
					&& !isExercizeEnable()){
				return true;
			}
		}
		return false;
	}
}
