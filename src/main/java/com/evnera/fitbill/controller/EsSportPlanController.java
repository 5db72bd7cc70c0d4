/*
 * Serves sport plans and exercise records through one shared controller instance. Each network
 * method puts the current user's id and its own parameters into a RequestInfo and posts it. Its
 * result handler updates memory, then SportPlanService storage, then calls the EsValueCallBack.
 * Memory means the server plan list here, the user's plans on MyApp.currentUser and the daily
 * totals in exercizeDays. Exercise data sent as a PASS_DATA_TO_HANDLER message goes through
 * handleMessage into saveExercizeRecord, which records it in the plan, in storage and in the daily
 * totals, then may upload it. Plan lookups check the user's plans before the server list, and
 * usePlan and giveupPlan read the test plan that asyncPersonalizedPlanByTest stores.
 */
package com.evnera.fitbill.controller;

import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LongSparseArray;

import com.android.volley.ext.RequestInfo;
import com.android.volley.ext.tools.HttpTools;
import com.evnera.fitbill.EsHandler;
import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.db.service.impl.SportPlanService;
import com.evnera.fitbill.entity.EsCustomPlanSet;
import com.evnera.fitbill.entity.EsExercizeDay;
import com.evnera.fitbill.entity.EsExercizeItem;
import com.evnera.fitbill.entity.EsExercizeSet;
import com.evnera.fitbill.entity.EsPersonalizedPlan;
import com.evnera.fitbill.entity.EsPlanSet;
import com.evnera.fitbill.entity.EsSportPlan;
import com.evnera.fitbill.entity.ExercizeItemData;
import com.evnera.fitbill.entity.HttpRequest.ExercizeRecord;
import com.evnera.fitbill.entity.HttpResponse.BaseResponse;
import com.evnera.fitbill.entity.HttpResponse.GetMySportPlansResponse;
import com.evnera.fitbill.entity.HttpResponse.GetPlanByTestResponse;
import com.evnera.fitbill.entity.HttpResponse.GetRecordByDateResponse;
import com.evnera.fitbill.entity.HttpResponse.GetRecordByPlanIdResponse;
import com.evnera.fitbill.entity.HttpResponse.GetRecordBySportTypeResponse;
import com.evnera.fitbill.entity.HttpResponse.GetRecordResponse;
import com.evnera.fitbill.entity.HttpResponse.GetSportPlansResponse;
import com.evnera.fitbill.entity.HttpResponse.MyHttpCallback;
import com.evnera.fitbill.entity.HttpResponse.UsePlanResponse;
import com.evnera.fitbill.util.EventUtil;
import com.evnera.fitbill.util.JsonUtil;
import com.evnera.fitbill.util.ProtocalConstants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class EsSportPlanController extends EsBusinessController implements Handler.Callback{
    /**
     * Created on the first call to instance(); every caller then shares the same caches below.
     */
    private static EsSportPlanController instance = null;
    /**
     * Daily summaries keyed by the day's start in milliseconds, as given by
     * record.getDayTimeInMillis(); it stays null until a load or an add creates it.
     */
    private LongSparseArray<EsExercizeDay> exercizeDays;
    /**
     * Page counter for the self-repeating request chain started by asyncAllMySportPlan; it is
     * static, so all instances share it.
     */
    static int curPage = 1;

    /**
     * Plans received from the server list, appended page by page; null until addSportPlans first
     * runs.
     */
    private List<EsSportPlan> sportPlans;
    /**
     * Collects the user's plans across pages until the last page, then replaces the user's list in
     * one step.
     */
    List<EsSportPlan> esSportPlans = new ArrayList<EsSportPlan>();
    private HttpTools httpTools;
    private Gson gson;
    /**
     * Built with this controller, the Handler.Callback whose handleMessage turns exercise data
     * messages into saved records.
     */
    private EsHandler handler;

    private EsSportPlanController() {
        httpTools = MyApp.getInstance().getHttpTools();
        gson = JsonUtil.genGson();
        handler = new EsHandler(this);
    }

    /**
     * The constructor reads HttpTools from MyApp, so the application object must be set up before
     * the first call.
     */
    public static EsSportPlanController instance() {
        if(instance == null) {
            instance = new EsSportPlanController();
        }
        return instance;
    }

    /**
     * Empties the list but keeps the object, so getSportPlans returns an empty list rather than
     * null afterwards.
     */
    public void clearCachePlans() {
        if (sportPlans != null) {
            sportPlans.clear();
        }
    }

    /**
     * 运动计划转入我的计划列表
     * @param planId
     */
    public void usePlan(int planId, String exeId){
        // Looks in the user's plans first (a re-tested plan), then in the server plan list.
        EsSportPlan curPlan = getSportPlanById(planId);
        // Plan unknown in both lists: nothing is changed or saved.
        if(curPlan == null){
            return;
        }

        // The tried plan, under the exeId the server confirmed, becomes the one the user runs.
        curPlan.setCurPlan(curPlan.getTestPlan());
        curPlan.getCurPlan().setPlanId(Long.parseLong(exeId));
        // The selected flag stops a plan from being added to the user's list a second time.
        if(!curPlan.isSelected()){
            curPlan.setSelected(true);
            MyApp.currentUser.addSportPlan(curPlan);
        }
        // Saved even when the plan was already selected, so the newly set current plan reaches
        // storage.
        SportPlanService.getService().saveMySportPlan(curPlan);
    }

    /**
     * 加入从网络获取的计划数据
     * @param sportPlans
     */
    public void addSportPlans(List<EsSportPlan> sportPlans){
        // Created on first use; later calls append to it, so repeated pages pile up and duplicates
        // are not filtered.
        if (this.sportPlans == null) {
            this.sportPlans = new ArrayList<EsSportPlan>();
        }

        // A null argument still leaves an empty, non-null list behind.
        if(sportPlans != null){
            this.sportPlans.addAll(sportPlans);
        }
    }

    /**
     * 加入我的计划数据
     * @param sportPlans
     */
    public void addMySportPlans(List<EsSportPlan> sportPlans){
        MyApp.currentUser.addSportPlans(sportPlans);
    }

    /**
     * 清除我的计划数据
     */
    public void clearMySportPlans(){
        MyApp.currentUser.clearMySportPlans();
    }

    /**
     * 从服务器分页拉取运动计划列表
     * @param page
     * @param callback
     */
    public void asyncSportPlan(int page, final EsValueCallBack<List<EsSportPlan>> callback){
        // With no callback the request is never sent; the other async methods with a callback
        // follow the same rule.
        if (callback == null) {
            return;
        }

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = ProtocalConstants.GET_SPORTS_PLANS;
        // MyApp.currentUser and its user must be set before any request is built.
        requestInfo.put("userId", MyApp.currentUser.getUser().getUserId());
        requestInfo.put("page", page);
        post(httpTools, requestInfo, GetSportPlansResponse.class, new MyHttpCallback<GetSportPlansResponse>() {
            public void onResult(GetSportPlansResponse obj) {
                List<EsSportPlan> plans = obj.datas.copy();
                // The server's hasMore tells paging callers whether to ask for the next page.
                callback.onSuccess(plans, obj.datas.hasMore() ? EsValueCallBack.FLAG_HAS_MORE : EsValueCallBack.FLAG_NO_MORE);
            }
        }, callback);
    }

    /**
     * 确认计划
     * @param planId
     */
    public void usePlan(final int planId, final EsValueCallBack<Integer> callback){
        if (callback == null) {
            return;
        }

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = ProtocalConstants.ENSURE_USER_SPORTPLAN;
        requestInfo.put("userId", MyApp.currentUser.getUser().getUserId());
        requestInfo.put("planId", planId);
        // The exeId sent is the test plan's id, so asyncPersonalizedPlanByTest must have stored a
        // test plan for this planId first.
        requestInfo.put("exeId", getSportPlanById(planId).getTestPlan().getPlanId());

        post(httpTools, requestInfo, UsePlanResponse.class, new MyHttpCallback<UsePlanResponse>() {
            public void onResult(UsePlanResponse obj) {
                // Once the server confirms, the local overload makes the tried plan current under
                // the confirmed exeId, marks the plan selected and stores it.
                usePlan(planId, obj.datas.exeId);
                // The value 0 carries no data; the call itself signals that the plan was
                // confirmed.
                callback.onSuccess(0, EsValueCallBack.FLAG_NO_MORE);
            }
        }, callback);
    }
    /**
     * 放弃计划
     * @param planId
     */
    public void giveupPlan(final int planId, final EsValueCallBack<Integer> callback){
        if (callback == null) {
            return;
        }

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = ProtocalConstants.GIVEUP_USER_SPORTPLAN;
        requestInfo.put("userId", MyApp.currentUser.getUser().getUserId());
        requestInfo.put("planId", planId);

        // Looked up before posting so the result handler can delete the same test plan the request
        // named.
        final EsSportPlan sportPlan = getSportPlanById(planId);
        requestInfo.put("exeId", sportPlan.getTestPlan().getPlanId());

        post(httpTools, requestInfo, UsePlanResponse.class, new MyHttpCallback<UsePlanResponse>() {
            public void onResult(UsePlanResponse obj) {
                // Reads the test plan id before the next line sets it to null; swapping the two
                // lines would lose the id.
                SportPlanService.getService().deletePersonalPlan(planId, sportPlan.getTestPlan().getPlanId());
                sportPlan.setTestPlan(null);
                callback.onSuccess(0, EsValueCallBack.FLAG_NO_MORE);
            }
        }, callback);
    }

    /**
     * 从服务器获取所有我的运动计划
     * @param page
     * @param callback
     */
    public void asyncMySportPlan(int page, final EsValueCallBack<List<EsSportPlan>> callback){
        if (callback == null) {
            return;
        }

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = ProtocalConstants.GET_MY_SPORTSPLANS;
        requestInfo.put("userId", MyApp.currentUser.getUser().getUserId());
        requestInfo.put("page", page);
        post(httpTools, requestInfo, GetMySportPlansResponse.class, new MyHttpCallback<GetMySportPlansResponse>() {
            public void onResult(GetMySportPlansResponse obj) {
                List<EsSportPlan> plans = obj.datas.copy();
                // Appends this page to the user's plans in memory and storage without clearing; a
                // full refresh goes through asyncAllMySportPlan.
                MyApp.currentUser.addSportPlans(plans);
                SportPlanService.getService().saveMySportPlans(plans);
                callback.onSuccess(plans, obj.datas.hasMore() ? EsValueCallBack.FLAG_HAS_MORE : EsValueCallBack.FLAG_NO_MORE);
            }
        }, callback);
    }


    /**
     * 获取服务端的计划
     * @return
     */
    public List<EsSportPlan> getSportPlans() {
        // May be null if addSportPlans has never run.
        return sportPlans;
    }

    /**
     * 获取本地缓存中的当前用户的计划
     * @return
     */
    public List<EsSportPlan> getMySportPlans() {
        return MyApp.currentUser.getSportPlans();
    }

    /**
     * 异步获取测试分值下的定制计划（若有定制）
     * @param testValue
     */
    public void asyncPersonalizedPlanByTest(final int planId, int testValue, final EsValueCallBack<EsPersonalizedPlan> callback){
        if(callback == null){
            return;
        }

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = ProtocalConstants.GET_COACHPLAN_BY_TESTVALUE;
        requestInfo.put("userId", MyApp.currentUser.getUser().getUserId());
        requestInfo.put("planId", planId);
        requestInfo.put("testValue", testValue);

        post(httpTools, requestInfo, GetPlanByTestResponse.class, new MyHttpCallback<GetPlanByTestResponse>() {
            public void onResult(GetPlanByTestResponse obj) {
                // The plan built from the response becomes the plan's test plan, which usePlan and
                // giveupPlan later use for exeId.
                EsPersonalizedPlan testPlan = obj.copyData();
                EsSportPlan sportPlan = getSportPlanById(planId);
                sportPlan.setTestPlan(testPlan);

                // A flag of 0 has the same value as FLAG_NO_MORE.
                callback.onSuccess(testPlan, 0);
            }
        }, callback);
    }

    /**
     * 异步获取缺省定制计划（如果有定制）
     * @param planId
     * @param callback
     */
    public void asyncDefaultPersonalizedPlan(int planId, final EsValueCallBack<EsPersonalizedPlan> callback){
        // A testValue of -1 is what this method sends when asking for the default personalized
        // plan.
        asyncPersonalizedPlanByTest(planId, -1, callback);
    }

    /**
     * 保存单项练习记录
     * @param record
     */
    public void saveExercizeRecord(int planId, int exeId, int dayNo, int customId, int itemNo, EsExercizeItem record){
        if(record == null){
            return;
        }

        // Stays null when the plan is not found; the upload check at the end then treats the
        // record as uploadable.
        EsExercizeSet exercizeSet = null;
        EsSportPlan esSportPlan = getSportPlanById(planId);
        if(esSportPlan != null){
            // The plan files the record under its sub-plan, day, custom group and item, and
            // returns the exercise set that holds it.
            exercizeSet = esSportPlan.addExercizeRecord(exeId, dayNo, customId, itemNo, record);
        }

        SportPlanService sportPlanService = SportPlanService.getService();
        sportPlanService.savePlanExercise(planId, exeId, exercizeSet);
        // The single item is stored apart from the set so its sync state can be updated later by
        // modifyExercizeItemSyncState.
        sportPlanService.saveExercizeItem(planId, exeId, dayNo, customId, itemNo, record);
        // Feeds the per-day calorie and time totals, independent of any plan.
        addExercizeRecord(record);

        if(esSportPlan != null){
            //更新个人计划组状态
            esSportPlan.updateState(dayNo, customId);
            // The state is recomputed for this day and custom group first, then the current plan's
            // state is written to storage.
            sportPlanService.savePersonalPlanState(planId, exeId, esSportPlan.getCurPlan().getState());

            //更新缺省项数据
            EsPlanSet planSet = esSportPlan.getPlanSet(exeId, dayNo, customId);
            // Writes only when the plan set reports a change, and clears the flag so the next
            // record does not write the same value again.
            if(planSet != null && planSet.isCurItemNoChanged()){
                planSet.setCurItemNoChanged(false);
                sportPlanService.saveCurItemNoForPlanSet(planId, exeId, dayNo, customId, planSet.getCurItemNo());
            }
        }

        //可上传时同步到服务器
        if(exercizeSet == null || exercizeSet.canUpload()){
            uploadExercizeRecord(planId, exeId, dayNo, customId, itemNo, record);
        }
    }

    /**
     * 保存至运动日报信息
     * @param record
     */
    private void addExercizeRecord(EsExercizeItem record) {
        // The stored days come first, so a day begun before a restart keeps its total.
        loadLocalExercizeDays();
        // Still null here when nothing was in memory and storage held no days.
        if(exercizeDays == null){
            exercizeDays = new LongSparseArray<EsExercizeDay>();
        }

        // All records from the same day share one key, so their totals add up in one entry.
        long day = record.getDayTimeInMillis();
        EsExercizeDay exercizeDay = exercizeDays.get(day);
        // First record of the day seeds the totals: start 1,000,000 ms and end 1,090,000 ms gives
        // a total time of 90 seconds.
        if(exercizeDay == null){
            exercizeDay = new EsExercizeDay();
            exercizeDay.setDate(day);
            exercizeDay.setCalorie(record.getCalorie());
            exercizeDay.setTotalTime((int)((record.getEndTime() - record.getStartTime()) / 1000));
            exercizeDays.put(day, exercizeDay);
        }else{
            // Later records of the same day are added to the existing entry.
            exercizeDay.addExercizeItem(record);
        }

        // The day is saved after each record, whether it was new or updated.
        SportPlanService.getService().saveExercise(exercizeDay);
    }

    /**
     * 提交单项练习结果到服务器
     * @param planId
     * @param exeId
     * @param dayNo
     * @param customId
     * @param itemNo
     * @param record
     */
    public void uploadExercizeRecord(final int planId, final int exeId, final int dayNo, final int customId, final int itemNo, final EsExercizeItem record){
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = ProtocalConstants.UPLOAD_SPORT_RECORDS;
        requestInfo.put("userId", MyApp.currentUser.getUser().getUserId());

        ExercizeRecord newRecord = new ExercizeRecord();
        newRecord.planId = planId;
        newRecord.exeId = exeId;
        newRecord.dayNo = dayNo;
        newRecord.customId = customId;
        newRecord.itemNo = itemNo;
        newRecord.count = record.getCount();
        newRecord.startTime = record.getStartTime();
        newRecord.endTime = record.getEndTime();
        newRecord.calorie = record.getCalorie();
        newRecord.type = 1;

        List<ExercizeRecord> newRecords = new ArrayList<ExercizeRecord>();
        newRecords.add(newRecord);

        // The server takes records as a JSON array inside one form field, so even a single record
        // is wrapped in a list.
        String jsonStr = gson.toJson(newRecords);
        requestInfo.put("records", jsonStr);

        // Calls httpTools directly with no EsValueCallBack; only a successful response changes the
        // stored sync state.
        httpTools.post(requestInfo, BaseResponse.class, new MyHttpCallback<BaseResponse>() {
            public void onResult(BaseResponse obj) {
                if (obj.success()) {
                    // The item is found by its plan, sub-plan, day, custom group, item number and
                    // start time.
                    SportPlanService.getService().modifyExercizeItemSyncState(planId, exeId, dayNo, customId, itemNo, record.getStartTime());
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
            }
        });
    }

    public void uploadOfflineExercizeRecords(){
    }


    /**
     * 按运动类型分页获取运动记录
     * @param page   页码
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @param sortType  排序类型
     * @param callback
     */
    public void asyncExercizeRecordsBySportType(int sportType, int page, long startDate, long endDate, int sortType, final EsValueCallBack<List<EsExercizeSet>> callback){
        if(callback == null){
            return;
        }

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = ProtocalConstants.GET_SPORT_RECORD_BY_TYPE;
        requestInfo.put("userId", MyApp.currentUser.getUser().getUserId());
        requestInfo.put("type", sportType);
        requestInfo.put("page", page);
        requestInfo.put("startDate", startDate);
        requestInfo.put("endDate", endDate);
        // The sort order is sent as sortBy; the results are only handed to the callback and are
        // not cached or stored.
        requestInfo.put("sortBy", sortType);

        post(httpTools, requestInfo, GetRecordBySportTypeResponse.class, new MyHttpCallback<GetRecordBySportTypeResponse>() {
            public void onResult(GetRecordBySportTypeResponse obj) {
                List<EsExercizeSet> records = obj.datas.records;
                // The server's hasMore value is passed straight through as the paging flag.
                callback.onSuccess(records, obj.datas.hasMore);
            }
        }, callback);
    }




    /**
     * 异步获取日计划
     * @param startDate 开始日期
     * @param endDate 结束日期
     * @param page
     * @param callback
     */
    public void asyncExercizeRecords(String startDate, String endDate, int sortType, int page, final EsValueCallBack<List<EsExercizeDay>> callback){
        if(callback == null){
            return;
        }

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = ProtocalConstants.GET_SPORT_RECORDS;
        requestInfo.put("userId", MyApp.currentUser.getUser().getUserId());
        requestInfo.put("page", page);
        requestInfo.put("startDate", startDate);
        requestInfo.put("endDate", endDate);
        requestInfo.put("sortBy", sortType);

        post(httpTools, requestInfo, GetRecordResponse.class, new MyHttpCallback<GetRecordResponse>() {
            public void onResult(GetRecordResponse obj) {
                List<EsExercizeDay> records = obj.datas.records;
                // Days are merged into memory by date, replacing any entry with the same date, and
                // are then saved.
                addExercizeDays(records);
                SportPlanService.getService().saveExercises(records);
                callback.onSuccess(records, obj.datas.hasMore);
            }
        }, callback);
    }

    /**
     * 异步获取某个计划下的所有日计划
     * @param planId
     * @param exeId
     * @param lastUpdate 最新同步时间
     * @param callback
     */
    public void asyncExercizeRecordsByPlanId(final int planId, final int exeId, long lastUpdate, final EsValueCallBack<List<EsExercizeSet>> callback){
        if(callback == null){
            return;
        }

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = ProtocalConstants.GET_SPORT_RECORD_BY_PLANID;
        requestInfo.put("userId", MyApp.currentUser.getUser().getUserId());
        requestInfo.put("planId", planId);
        requestInfo.put("exeId", exeId);
        requestInfo.put("lastUpdate", lastUpdate);

        post(httpTools, requestInfo, GetRecordByPlanIdResponse.class, new MyHttpCallback<GetRecordByPlanIdResponse>() {
            public void onResult(GetRecordByPlanIdResponse obj) {
                List<EsExercizeSet> records = obj.getDatas();
                // The records are attached to the plan found through getSportPlanById and then
                // saved under the same plan and sub-plan ids.
                addPlanExercizes(planId, exeId, records);
                SportPlanService.getService().savePlanExercises(planId, exeId, records);
                callback.onSuccess(records, 0);
            }
        }, callback);
    }

    /**
     * Resolves the plan with the same order as getSportPlanById: user's plans first, then the
     * server list.
     */
    private void addPlanExercizes(long planId, long exeId, List<EsExercizeSet> records){
        EsSportPlan esSportPlan = getSportPlanById(planId);
        esSportPlan.addExercizes(exeId, records);
    }

    /**
     * 获取某日数据
     * @param date
     * @param callback
     */
    public void asyncExercizeRecordsByDate(long date, final EsValueCallBack<Integer> callback){
        if(callback == null){
            return;
        }

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = ProtocalConstants.GET_SPORT_RECORD_BY_DATE;
        requestInfo.put("userId", MyApp.currentUser.getUser().getUserId());
        requestInfo.put("date", date);

        post(httpTools, requestInfo, GetRecordByDateResponse.class, new MyHttpCallback<GetRecordByDateResponse>() {
            public void onResult(GetRecordByDateResponse obj) {
                // The response body is ignored; the call only reports that the request finished.
                callback.onSuccess(0, 0);
            }
        }, callback);
    }

    /**
     * 重置定制的日计划
     * @param planId
     * @param exeId
     * @param customId
     */
    public void resetCustomPlanSet(int planId, int exeId, int customId) {

        // Only the user's own plans are searched here, not the server list.
        EsCustomPlanSet customPlanSet = getCustomPlanSet(planId, exeId, customId);
        if(customPlanSet != null){
            // The reset happens in memory only; nothing is written to SportPlanService.
            customPlanSet.resetState();
        }
    }

    /**
     * 保存定制日计划
     * @param planId 定制计划id
     * @param exeId 定制子计划id
     * @param customPlanSet 日计划
     */
    public void saveCustomExercizePlan(int planId, int exeId, EsCustomPlanSet customPlanSet){
        EsSportPlan sportPlan = getSportPlanById(planId);
        // For an unknown plan neither memory nor storage is changed.
        if(sportPlan != null){
            sportPlan.addCustomPlanSet(exeId, customPlanSet);
            SportPlanService.getService().saveCustomPlanSets(planId, exeId, customPlanSet);
        }
    }

    /**
     * 删除定制日计划
     * @param planId 定制计划id
     * @param exeId 定制子计划id
     * @param customId 日计划id
     */
    public void deleteCustomPlanSet(int planId, int exeId, int customId){
        EsSportPlan sportPlan = getSportPlanById(planId);
        if(sportPlan != null && sportPlan.getCustomPlanSet(exeId, customId) != null){
            // The custom set is removed from the current plan's in-memory map by customId.
            sportPlan.getCurPlan().getCustomPlanSets().remove(customId);
        }
        // The stored entry is deleted whether or not the plan or set was found in memory.
        SportPlanService.getService().deleteCustomPlanSet(exeId, customId);
    }

    public void uploadOfflineCustomExercizePlan(){

    }

    public EsSportPlan getSportPlanById(long planId){
        // The user's plans take priority: if plan 7 is in both lists, the user's copy is returned.
        EsSportPlan sportPlan = MyApp.currentUser.getSportPlanById(planId);
        if(sportPlan == null){
            if(sportPlans != null && !sportPlans.isEmpty()){
                sportPlan = null;

                // Linear search of the server list; the first plan with a matching id wins.
                for(EsSportPlan plan: sportPlans){
                    if(plan.getPlanId() == planId){
                        sportPlan = plan;
                        break;
                    }
                }

                // Null when the plan is in neither list, or when the server list is null or empty.
                return sportPlan;
            }else{
                sportPlan = null;
            }
        }
        return sportPlan;
    }

    public EsPlanSet getPlanSet(long planId, long exeId, int dayNo, int customId){
        // Unlike getSportPlanById, this does not fall back to the server list.
        EsSportPlan sportPlan = MyApp.currentUser.getSportPlanById(planId);
        if(sportPlan == null){
            return null;
        }

        return sportPlan.getPlanSet(exeId, dayNo, customId);
    }

    public EsCustomPlanSet getCustomPlanSet(long planId, long exeId, int customId){
        EsSportPlan sportPlan = MyApp.currentUser.getSportPlanById(planId);
        if(sportPlan == null){
            return null;
        }

        return sportPlan.getCustomPlanSet(exeId, customId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean result = false;

        // Only PASS_DATA_TO_HANDLER is handled; any other message returns false, so the Handler's
        // own handling can still run.
        switch (msg.what){
            case EventUtil.PASS_DATA_TO_HANDLER:{
                // msg.obj must be an ExercizeItemData for this message type.
                ExercizeItemData data = (ExercizeItemData)msg.obj;

                // The message fields are copied into a fresh item, which then goes through the
                // same save and upload path as any record.
                EsExercizeItem record = new EsExercizeItem();
                record.setCount(data.count);
                record.setStartTime(data.startTime);
                record.setEndTime(data.endTime);
                record.setCalorie(data.calorie);

                saveExercizeRecord(data.planId, data.exeId, data.dayNo, data.customId, data.itemNo, record);

                result = true;
            }break;
        }

        return result;
    }

    /**
     * 获取所有日计划
     * @return
     */
    public LongSparseArray<EsExercizeDay> getExercizeDays() {
        // Returns the live map, not a copy; changes made by callers affect the cache.
        return exercizeDays;
    }

    /**
     * 获取日计划列表
     * @return
     */
    public List<EsExercizeDay> getExercizeDayList(){
        List<EsExercizeDay> exercizeDayList = null;
        // Returns null rather than an empty list when there are no days.
        if(exercizeDays == null || exercizeDays.size() == 0){
            return null;
        }

        exercizeDayList = new ArrayList<EsExercizeDay>();
        // LongSparseArray keeps its keys sorted, so the list runs from the earliest day to the
        // latest.
        for(int i = 0; i < exercizeDays.size(); i++){
            exercizeDayList.add(exercizeDays.valueAt(i));
        }

        return exercizeDayList;
    }

    /**
     * 加入日计划数据
     * @param exercizeDays
     */
    public void addExercizeDays(List<EsExercizeDay> exercizeDays) {
        if(exercizeDays == null || exercizeDays.isEmpty()){
            return;
        }

        if(this.exercizeDays == null){
            this.exercizeDays = new LongSparseArray<EsExercizeDay>();
        }

        for(EsExercizeDay esExercizeDay: exercizeDays){
            // A day whose date is already present replaces the earlier entry.
            this.exercizeDays.put(esExercizeDay.getDate(), esExercizeDay);
        }
    }

    /**
     * 清空日计划数据
     */
    public void clearExercizeDays() {
        // After a clear, the next saved record reloads the days from storage, because
        // loadLocalExercizeDays sees an empty map.
        if(exercizeDays != null){
            exercizeDays.clear();
        }
    }

    /**
     * 异步获取所有我的计划
     */
    public void asyncAllMySportPlan(){
        // Restarts from page 1 with an empty collector before the chain begins.
        curPage = 1;
        esSportPlans.clear();
        asyncMySportPlan(curPage);
    }

    private void asyncMySportPlan(int page){
        asyncMySportPlan(page, new EsValueCallBack<List<EsSportPlan>>() {
            @Override
            public void onSuccess(List<EsSportPlan> object, int flag) {
                // a page without plans comes as null (GetMySportPlansResponse.copy)
                if(object != null) esSportPlans.addAll(object);
                // Each page that reports more data triggers a request for the next page; an error
                // ends the chain without touching the user's plans.
                if(FLAG_HAS_MORE == flag){
                    asyncMySportPlan(++curPage);
                }else{
                    // On the last page the user's plans are replaced by everything collected, then
                    // saved, and the collector is emptied for the next run.
                    MyApp.currentUser.clearMySportPlans();
                    MyApp.currentUser.addSportPlans(esSportPlans);
                    SportPlanService.getService().saveMySportPlans(esSportPlans);
                    esSportPlans.clear();
                }
            }

            @Override
            public void onError(int errCode, String message) {

            }
        });
    }

    public Handler getHandler() {
        return handler;
    }

    public void loadLocalExercizeDays() {
        // Storage is read only when memory holds no days, so repeated calls do not reload; an
        // empty result leaves the map unchanged.
        if(exercizeDays == null || exercizeDays.size() == 0){
            addExercizeDays(SportPlanService.getService().loadExercizeDays());
        }
    }
}
