/*
 * Keeps local database rows in step with the app-wide state held in MyApp (the current user, the
 * shared training record and the supine record) by looking up a matching row through the DBManager
 * singleton and then inserting or updating it. Several methods read and write
 * MyApp.getInstance().trainingRecord, so insertCoachParameters works with whatever plan id and row
 * id insertCoachPlan or insertSportPlanForm last left there. JSON plan strings are expanded into
 * one line chart row per scheduled day and one training row per exercise group. Date helpers
 * support that schedule, and a person's avatar is downloaded on a background thread, cropped to a
 * circle, saved and recorded.
 */
package com.evnera.fitbill.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.format.DateFormat;
import android.util.Log;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.db.DBManager;
import com.evnera.fitbill.entity.SupineRecord;
import com.evnera.fitbill.entity.TrainingRecord;
import com.evnera.fitbill.entity.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:判断用户在数据库中是否存在
 */
public class UpdateOrInsertUser {
    /**
     * Used for every DBManager.getInstance call except the writes in DataBaseUpdate, which use the
     * application base context instead.
     */
    private Context mContext;


    public UpdateOrInsertUser(Context context) {
        this.mContext = context;
    }

    /**
     * Compares each stored user's vipId with the current user's userId, updates the first match by
     * its row id, and otherwise inserts the current user; any exception is caught and ignored,
     * leaving the table as it was.
     */
    public void DataBaseUpdate() {
        try {
            List<User> listUser = DBManager.getInstance(mContext).getUsers();//查询全部用户
            if (listUser.size() > 0) {

                // Holds 0 or 1, because the loop breaks at the first match.
                int sum = 0;
                for (int i = 0; i < listUser.size(); i++) {
                    User userinfo = listUser.get(i);
                    if (userinfo.getVipId() == MyApp.currentUser.getUser().getUserId()) {
                        sum++;

                        DBManager.getInstance(MyApp.getInstance().getBaseContext()).updateUserinfo(userinfo.getId(), MyApp.currentUser.getUser());
                        break;
                    }

                }
                if (sum == 0) {

                    DBManager.getInstance(MyApp.getInstance().getBaseContext()).insert(MyApp.currentUser.getUser());
                }

            } else {

                // With an empty table there is nothing to scan, so the current user is inserted
                // directly.
                DBManager.getInstance(MyApp.getInstance().getBaseContext()).insert(MyApp.currentUser.getUser());

            }

        } catch (Exception e) {
        }
    }

    //运动计划的id和每天时间
    public void insertCoachPlan(int id) {
        try {
            // The literal string "null" marks a record with no plan; in that case the shared
            // record is reset to plan id 0, status 0 and row id 0.
            String strSportsPlanName = MyApp.getInstance().trainingRecord.getSportsPlanMessage();
            if (!strSportsPlanName.equals("null")) {
                JSONObject jsonObject = new JSONObject(strSportsPlanName);
                // The cast needs "id" to be a JSON integer; any other type throws, and the outer
                // catch swallows it before any schedule rows are written.
                int planId = (Integer) jsonObject.get("id");
                MyApp.getInstance().trainingRecord.setCoachPlanId(planId);
                String details = jsonObject.getString("planDetails");

                // The current time becomes the date of the plan's first day, and later days are
                // offset from it.
                long sysDate = System.currentTimeMillis();//获取系统当前时间
                MyApp.getInstance().trainingRecord.setTureSport(false);
                // Row id is reset to 0 before the schedule is expanded, so code that later reads
                // trainingRecord.getId() sees 0.
                MyApp.getInstance().trainingRecord.setId(0);

                isInsertLineAndPlanData(details, sysDate, planId);
            } else {

                MyApp.getInstance().trainingRecord.setTureSport(false);
                MyApp.getInstance().trainingRecord.setPlanStatus(0);//计划状态--开始
                MyApp.getInstance().trainingRecord.setId(0);
                MyApp.getInstance().trainingRecord.setCoachPlanId(0);//运动计划

            }
        } catch (Exception e) {
        }
    }

    //插入列表获取运动计划数据
    public void insertSportPlanForm(String planJson) throws JSONException {
        // The casts require name, sportType, part and type to be JSON strings and id to be an
        // integer, while projectId goes through toString and so may be a number or a numeric
        // string; a missing key throws JSONException to the caller.
        JSONObject jsonObject = new JSONObject(planJson);
        int id = (Integer) jsonObject.get("id");
        String planName = (String) jsonObject.get("name");
        String machine = (String) jsonObject.get("sportType");

        int projectId = Integer.parseInt(jsonObject.get("projectId").toString());
        String partsId = (String) jsonObject.get("part");
        String consciouType = (String) jsonObject.get("type");
        // The shared record now points at this plan and project, so a later insertCoachParameters
        // call is keyed to them.
        MyApp.getInstance().trainingRecord.setCoachPlanId(id);
        MyApp.getInstance().trainingRecord.setSportsProjectId(projectId);
        // The value is discarded; the call only makes a plan without planDetails throw before
        // anything is written.
        jsonObject.getString("planDetails");

        TrainingRecord trainRecord = new TrainingRecord();
        // The row id comes from the shared record, so callers must have set it before this call.
        trainRecord.setId(MyApp.getInstance().trainingRecord.getId());
        trainRecord.setPlanName(planName);
        trainRecord.setCoachPlanId(id);
        trainRecord.setSportsProjectId(projectId);
        trainRecord.setCoachPlace(partsId);
        trainRecord.setCoachMachine(machine);
        trainRecord.setSportType(consciouType);//运动种类


        //每次先插入运动计划名称
        DBManager.getInstance(mContext).insertCoachPlanName(trainRecord);

    }

    //根据运动模式插入数据表中
    public void insertCoachParameters() {
        // Copies the shared training state into a fresh record and writes it under the key of user
        // id, plan id and row id, with the current time as the last sport time.
        long sysDate = System.currentTimeMillis();
        TrainingRecord trainingRecord = new TrainingRecord();
        trainingRecord.setUserId(MyApp.currentUser.getUser().getUserId());
        // Stored as 1 when this is the first coach session and 2 otherwise, never 0.
        if (MyApp.getInstance().curSupineRecord.isCoachFirst()) {
            trainingRecord.setIsCoachFirst(1);
        } else {
            trainingRecord.setIsCoachFirst(2);
        }
        // A day count of 0 is treated as day 1 and written back to the shared record, so both the
        // stored row and later readers see 1.
        if (MyApp.getInstance().trainingRecord.getCoachDays() == 0) {
            MyApp.getInstance().trainingRecord.setCoachDays(1);
        }
        trainingRecord.setId(MyApp.getInstance().trainingRecord.getId());
        trainingRecord.setCoachPlanId(MyApp.getInstance().trainingRecord.getCoachPlanId());
        trainingRecord.setCoachDays(MyApp.getInstance().trainingRecord.getCoachDays());
        trainingRecord.setTestDate(MyApp.getInstance().trainingRecord.getTestDate());
        trainingRecord.setCoachSumNumber(MyApp.getInstance().trainingRecord.getCoachSumNumber());
        trainingRecord.setCoachGroup(MyApp.getInstance().trainingRecord.getCoachGroup());
        // The supine record's vipId goes into the userCoachPlanId field.
        trainingRecord.setUserCoachPlanId(MyApp.getInstance().curSupineRecord.getVipId());//vipId
        trainingRecord.setLastSportTime(sysDate);

        TrainingRecord coachRecord = DBManager.getInstance(mContext).getCoachParameters(MyApp.currentUser.getUser().getUserId(),
                MyApp.getInstance().trainingRecord.getCoachPlanId(), MyApp.getInstance().trainingRecord.getId());

        // A missing row, or a returned row that differs in any of the three key fields, leads to
        // an insert; otherwise the row matching those keys is updated.
        if (coachRecord == null || coachRecord.equals("") || MyApp.currentUser.getUser().getUserId() != coachRecord.getUserId()
                || coachRecord.getCoachPlanId() != (MyApp.getInstance().trainingRecord.getCoachPlanId())
                || coachRecord.getId() != MyApp.getInstance().trainingRecord.getId()) {


            boolean isInsertSuccess = DBManager.getInstance(mContext).insertCoachParameters(trainingRecord);

            Log.i("isInsertSuccess=", isInsertSuccess + "");
        } else {

            boolean isUpdateSuccess = DBManager.getInstance(mContext).updateCoachParameters(MyApp.currentUser.getUser().getUserId(),
                    MyApp.getInstance().trainingRecord.getCoachPlanId(), MyApp.getInstance().trainingRecord.getId(), trainingRecord);

            Log.i("isUpdateSuccess=", isUpdateSuccess + "");
        }

    }


    /**
     * Updates the row whose id equals planId only when its play order or plan status differs from
     * the given record, e.g. stored order 3 against incoming 4 triggers an update, while equal
     * values cause no write; with no such row, the record is inserted as a plan name row.
     */
    public void insertData(int planId, TrainingRecord trainingRecord) {
        List<TrainingRecord> listdata = DBManager.getInstance(mContext).getSportPlanData(planId);

        if (listdata != null && !listdata.equals("") && listdata.size() > 0) {
            int sum = 0;
            for (int i = 0; i < listdata.size(); i++) {

                if (listdata.get(i).getId() == planId) {
                    sum++;
                    if (listdata.get(i).getCurrentPlayOrder() != trainingRecord.getCurrentPlayOrder()
                            || listdata.get(i).getPlanStatus() != trainingRecord.getPlanStatus()) {
                        DBManager.getInstance(mContext).updateSportPlanRecord(planId, trainingRecord.getCurrentPlayOrder(), trainingRecord);
                    }
                    break;
                }
            }
            if (sum == 0) {

                DBManager.getInstance(mContext).insertCoachPlanName(trainingRecord);
            }
        } else {
            DBManager.getInstance(mContext).insertCoachPlanName(trainingRecord);
        }
    }

    //根据运动种类ID来更新或者添加数据
    public void isInsertCoachNameData(int projectId, TrainingRecord record) {
        // Inserts the record as a sport program only if no returned row has this projectId; an
        // existing match is never updated.
        List<TrainingRecord> listProjectData = DBManager.getInstance(mContext).getCoachNames(projectId);

        if ((listProjectData == null || listProjectData.equals("")) || listProjectData.size() <= 0) {
            DBManager.getInstance(mContext).insertSportProgram(record);
        } else {
            int sum = 0;

            for (int i = 0; i < listProjectData.size(); i++) {

                if (listProjectData.get(i).getSportsProjectId() == projectId) {
                    sum++;

                    break;
                }

            }
            if (sum == 0) {

                DBManager.getInstance(mContext).insertSportProgram(record);
            }

        }
    }


    //String转成date日期类型
    public Date parseDate(String date) throws ParseException {
        // Uses the default locale and time zone; text that does not start with a yyyy-MM-dd date
        // throws ParseException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.parse(date);
    }

    //日期转String类型
    public String parseStr(Date date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 得到指定日期加上若干天后的日期
     */
    public Date getDateBefore(Date d, int day) {
        // Adds day days to d: Calendar rolls out-of-range day values into the next month, so day
        // 30 of a 31-day month plus 3 gives day 2 of the following month, and a negative day moves
        // backward.
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
        return now.getTime();
    }

    /**
     * 判断数据库中是否存在折线图的数据
     *
     * @param planId 运动计划
     * @throws JSONException
     */
    public void isInsertLineAndPlanData(String details, long sysdate, int planId) throws JSONException {
        // details must be a JSON array of day objects, each carrying calorie, order, intervalDays
        // and a groups array.
        JSONArray dayPlanArray = new JSONArray(details);
        // Only the first ten characters, the yyyy-MM-dd date, are kept, so the hour part of the
        // pattern has no effect.
        String dayTime = (String) DateFormat.format("yyyy-MM-dd hh:mm:ss", sysdate);
        dayTime = dayTime.substring(0, 10);
        Log.i("dayTime=", dayTime);
        String sysytemDate = "";

        for (int k = 0; k < dayPlanArray.length(); k++) {
            JSONObject jsonDaysObject = dayPlanArray.getJSONObject(k);//获取每天运动的模式
            int intervalDays = 0;
            // A day's offset is the previous day's intervalDays, and the first day uses 0; with
            // intervals 2 then 1, day one is today, day two is today plus 2, and day three is a
            // day after that.
            if (k > 0) {
                JSONObject dayObject = dayPlanArray.getJSONObject(k - 1);
                intervalDays = Integer.parseInt(dayObject.get("intervalDays").toString());//间隔天数
            }
            float DayCalorie = Float.parseFloat(jsonDaysObject.get("calorie") + "");//每天的卡路里
            int days = Integer.parseInt(jsonDaysObject.get("order").toString());//第几天
            try {
                // sysytemDate carries across iterations, so the offsets add up rather than
                // counting from today.
                if (k == 0) {
                    sysytemDate = dayTime;
                } else {
                    Date date = parseDate(sysytemDate);
                    date = getDateBefore(date, intervalDays);
                    sysytemDate = parseStr(date);
                }

                // At most one chart row per user, plan and date is written; running again from the
                // same start date adds nothing.
                ArrayList<TrainingRecord> listRecord = DBManager.getInstance(mContext).getLineChartRecord(MyApp.currentUser.getUser().getUserId(),
                        planId, sysytemDate);
                if (listRecord == null || listRecord.size() <= 0) {
                    TrainingRecord recordLineData = new TrainingRecord();
                    recordLineData.setCoachPlanId(planId);
                    recordLineData.setUserCoachPlanId(MyApp.currentUser.getUser().getUserId());
                    recordLineData.setSportDay(sysytemDate);
                    recordLineData.setSportCalorie(DayCalorie);
                    recordLineData.setRecordType(0);
                    DBManager.getInstance(mContext).insertLineChartRecord(recordLineData);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String groups = jsonDaysObject.get("groups").toString();
            JSONArray groupsPlanArray = new JSONArray(groups);
            for (int i = 0; i < groupsPlanArray.length(); i++) {
                JSONObject jsonGroupsObject = groupsPlanArray.getJSONObject(i);//获取每组运动

                int groupsCount = Integer.parseInt(jsonGroupsObject.get("content").toString());//每组个数
                int groupsDay = Integer.parseInt(jsonGroupsObject.get("order").toString());//第几组
                int groupinterTime = Integer.parseInt(jsonGroupsObject.get("intervalTimes").toString());//每组间隔时间
                // Group calories are fixed at 2 per repetition, so content 15 gives 30; the JSON
                // day calorie is used only for the chart row.
                float calorie = groupsCount * 2;//卡路里
                TrainingRecord trainRecord = new TrainingRecord();
                trainRecord.setIntervalDayTime(intervalDays);
                trainRecord.setIntervalGroupTime(groupinterTime);
                trainRecord.setCoachPlanId(planId);
                trainRecord.setCalorie(calorie);
                trainRecord.setDays(days);
                trainRecord.setGroups(groupsDay);
                trainRecord.setNumber(groupsCount);
                trainRecord.setUserCoachPlanId(MyApp.currentUser.getUser().getUserId());

                // Rows are keyed by user, plan, day order and group order; an existing row is left
                // unchanged rather than updated.
                ArrayList<TrainingRecord> listCoachData = DBManager.getInstance(mContext).getTrainingRecordByCountAndWeekDay(MyApp.currentUser.getUser().getUserId(),
                        planId, days, groupsDay);
                if (listCoachData == null || listCoachData.equals("") || listCoachData.size() <= 0) {

                    DBManager.getInstance(mContext).insertTrainingRecord(trainRecord);

                }

            }

        }
    }

    /**
     * 如果服务器上有图片，以及人物对象
     *
     * @param personId
     * @param name
     * @param trainingRecord
     */
    public void insertOrUpdatePerson(final int personId, final String name, final TrainingRecord trainingRecord) {
        //换取人物的头像
        new Thread(new Runnable() {
            // Runs off the calling thread because it downloads the image; the save and the
            // database write below also happen on this thread.
            @Override
            public void run() {
                //1.从服务器获取原图
                Bitmap bitmap = FileUtil.getBitmapFromServer("http://files.fitness.example:8181/sport/" + name);
                //2.转换成圆形瓦片
                bitmap = toRoundBitmap(bitmap);
                //3.保存到本地
                String fileName = "person" + personId;
                // The saved path is set on the caller's record object after insertOrUpdatePerson
                // has already returned.
                String filePath = Util.saveMyBitmap(bitmap, fileName);
                trainingRecord.setPersonImage(filePath);
                //4.这里的trainingRecord只用了两个字段：personDesc,personImage(本地路径)
                isUpdateOrInsertPersonMessage(personId, trainingRecord);
            }
        }).start();
    }

    //获取丢失运动记录
    public List<SupineRecord> getNoUploadSportRecord() {
        // Queries with the current user's id and true; nothing here catches a failure, so errors
        // reach the caller.
        return DBManager.getInstance(mContext).getSupineRecord(MyApp.currentUser.getUser().getUserId(), true);
    }

    /**
     * 转换成圆形
     * @param bitmap
     * @return
     */
    public Bitmap toRoundBitmap(Bitmap bitmap) {
		// Crops the centred square whose side is the shorter dimension and masks it to a circle; a
		// 200x100 bitmap gives radius 50, clip 50, source rect 50..150 by 0..100 and a 100x100
		// output.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float left,top,right,bottom,dst_left,dst_top,dst_right,dst_bottom;
		if (width <= height) {
			// Integer division happens before the float conversion, so width 101 gives radius 50.
			roundPx = width / 2;
			top = 0;
			bottom = width;
			left = 0;
			right = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			roundPx = height / 2;
			// Also integer division: 201x100 gives clip 50 and source width 101, which is scaled
			// into the 100-pixel target.
			float clip = (width - height) / 2;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}
		 
		// Output is square because one side was reset to the shorter length above.
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
	 
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
		final RectF rectF = new RectF(dst);
	 
		paint.setAntiAlias(true);
	 
		// Clears to fully transparent, so pixels outside the circle keep alpha 0.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// Radii equal to half the side turn the rounded rect into a full circle; only the paint's
		// alpha matters for the mask.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
	 
		// SRC_IN keeps bitmap pixels only where the circle was painted.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}
    //判断本地是否已经存在：人物
    public void isUpdateOrInsertPersonMessage(int coachId, TrainingRecord trainingRecord) {

        // Updates the stored person only when the lookup returns a row with the same coachId;
        // otherwise inserts.
        TrainingRecord record = DBManager.getInstance(mContext).getPersonMessage(coachId);
        if (record == null || record.equals("") || record.getCoachId() != coachId) {
            //插入该人物
            DBManager.getInstance(mContext).insertPersonNameData(coachId, trainingRecord);
        } else {
            DBManager.getInstance(mContext).updatePersonNameData(coachId, trainingRecord);
        }
    }


    public void getPersonMessage() {
        // Copies the description and image only when they are non-empty, so blank stored values
        // never overwrite what the shared record already holds.
        TrainingRecord person = DBManager.getInstance(mContext).getPersonMessage(MyApp.getInstance().trainingRecord.getCoachId());
        if (person.getPersonDesc() != null && !person.getPersonDesc().equals("")) {
            MyApp.getInstance().trainingRecord.setPersonDesc(person.getPersonDesc());
        }
        if (person.getPersonImage() != null && !person.getPersonImage().equals("")) {
            MyApp.getInstance().trainingRecord.setPersonImage(person.getPersonImage());
        }
    }

    //判断本地是否已经存在：好友
    public void isUpdateOrInsertFriendMessage(int friendId, int userId, User friendUser) {
        // Friend rows are keyed by friendId together with userId; a returned row whose fxFriendId
        // differs leads to an insert.
        User friUser = DBManager.getInstance(mContext).getFriendMes(friendId, userId);
        if (friUser == null || friUser.equals("") || friUser.getFxFriendId() != friendId) {
            //插入该人物
            DBManager.getInstance(mContext).insertFriendMessageData(friendId, userId, friendUser);
        } else {
            DBManager.getInstance(mContext).updateFriendData(friendId, userId, friendUser);
        }
    }

    //插入好友
    public void isUpdateOrInsertMessage(int friendId, int userId, User friendUser) {
        // Insert-only variant: a friend row already stored for this pair is left unchanged.
        User friUser = DBManager.getInstance(mContext).getFriendMes(friendId, userId);
        if (friUser.getFxFriendId() != friendId) {
            DBManager.getInstance(mContext).insertFriendMessageData(friendId, userId, friendUser);
        }
    }
}
