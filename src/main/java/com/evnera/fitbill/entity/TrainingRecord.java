/*
 * Gathers in one mutable bean the data for a training entry: a free-training record, a coach plan
 * entry or a rest day, told apart by recordType. It holds plan identity and naming, test counts
 * and dates, group and number totals, calories, plan status, display texts and images, and the
 * page numbers used to mark where the data came from. Its methods only read or replace one field
 * each, with no validation or derived values, so fields that belong together, such as the
 * comma-joined plan strings, must be kept consistent by callers. Instances can go through Java
 * object serialization; the Bitmap field is transient and is not written.
 */
package com.evnera.fitbill.entity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 训练记录，训练计划，自由训练的锻炼记录，里面包含所有相关的记录
 */
@SuppressLint("SimpleDateFormat")
public class TrainingRecord implements Serializable {

	/*
	 * 教练计划和自由加上的天数
	 */
	private int coachDays;
	/*
	 * 教练计划的每条记录重复的次数
	 */
	private int intervalGroupTime;
	/*
	 * 教练计划总共到的间隔天数
	 */
	private int intervalDayTime;
	/*
	 * id
	 */
	private int id;
	/*
	 * 记录类型，1、自由训练 2、教练训练 3、休息日
	 */
	private int recordType;
	/*
	 * 有没有存入session中，使教练计划成为自动固定
	 */
	private boolean isCoachAuto = false;

	/*
	 * 教练名字
	 */
	private String coachName;
	/*
	 * 教练计划的唯一ID
	 */
	private int coachPlanId;
	/*
	 * 对不准次数
	 */
	private int firstTestCountmin;
	/*
	 * 测试达标次数
	 */
	private int firstTestCountmax;
	/*
	 * 一天之内，只有休息日时才用到，教练计划或自由训练时，此字段都为零，相加
	 */
	private int coachGroup;
	/*
	 * 一天之内，只有休息日时才用到，教练计划或自由训练时，此字段都为零，相加
	 */
	private int coachNumber;
	/*
	 * coach_number 和 sports_plan_message 这三个字段LENGTH是一样的，每个坐标点值的个数是 相同的，sports_plan_message
	 * 叫健身计划标识，然后进行拼接 exam：3,3,78,2,3,78,3,3,78, 1,3,78, coach_number 叫已完成次数，然后进行拼接
	 * exam：5,0,0 ,0,0,0 ,0,0,0 , 0 ,0,0
	 */
	private int number;
	/*
	 * 教练测试对不准的总共次数
	 */
	private int coachSumNumber;
	/*
	 * 此个项目到的时间
	 */
	private int period;
	/**
	 * personName has no default and stays null until setPersonName is called.
	 */
	private String personName;
	/**
	 * isCoachMark starts false and is read through isCoachMark().
	 */
	private boolean isCoachMark = false;
	/*
	 * 此个项目测试的时间，时间戳 毫秒
	 */
	private long testDate;
	/*
	 * 测试一共天数
	 */
	private int days;
	/*
	 * 测试组数
	 */
	private int groups;
	/*
	 * 最后一条坐标的总完成组数
	 */
	private int sumGroups;
	/*
	 * 视图
	 */
	private transient Bitmap imageView;
	/*
	 * 教练计划里面的项目ID
	 */
	private int sportsProjectId;
	/*
	 * 此个项目的方向
	 */
	private int direction;
	/*
	 * 教练测试结束的时间
	 */
	private long endDate;

	/*
	 * 测试开始的时间
	 */
	private long startDate;
	/*
	 * 0 未确定状态 1执行中 2已停止 3已完成
	 */
	private int planStatus;
	/*
	 * 人本来的ID
	 */
	private int userId;
	/*
	 * 用户教练计划ID
	 */
	private int userCoachPlanId;
	/*
	 * 人物图片
	 */
	private String personImage;
	/*
	 * 人物描述
	 */
	private String personDesc;
	/*
	 * 此数据是否是在计划之内，false不在计划之内，true在计划之内
	 */
	private boolean isTureSport = true;
	/*
	 * 一整个计划最后一条的更新时间
	 */
	private long lastModifyDate;
	/*
	 * 教练计划的人数,已完成的人数
	 */
	private int currentUsers;
	/*
	 * 调整后的天数
	 */
	private int adjustTimes;
	/*
	 * 调整后的日期
	 */
	private long adjustEndDate;
	/*
	 * 0普通模式，1监控模式2控制模式
	 */
	private int selectionUserStatus;
	/**
	 * difficultyRatio is a plain int, 0 until set; no scale or range is applied here.
	 */
	private int difficultyRatio;
	/*
	 * 热量消耗
	 */
	private float calorie;
	/*
	 * 已经完成计划的卡路里
	 */
	private float sportCalorie;
	/*
	 * 平均热量消耗
	 */
	private String avgCalorie;
	/*
	 * 教练和自由的最后一次的时间
	 */
	private long lastSportTime;
	/*
	 * 教练计划的器械
	 */
	private String coachMachine;
	/**
	 * lastTrainDate is kept apart from lastSportTime; both longs start at 0 and are set
	 * independently, so updating one does not update the other.
	 */
	private long lastTrainDate;
	/*
	 * 一天之内，只有休息日时才用到是总的运动时间，教练计划或自由训练时，此字段都为零，相加
	 */
	private String sportDay;
	/*
	 * 器械name字符串
	 */
	private String planStr = "";
	/*
	 * 当前的排序
	 */
	private int currentPlayOrder;
	/*
	 * 默认方式
	 */
	private String description;
	/*
	 * 教练计划当前阶次
	 */
	private int planCurrentUsers;
	/*
	 * 图片
	 */
	private String pictureShow;
	/*
	 * 计划编号
	 */
	private int coachId;
	/*
	 * 1自由
	 */
	private String sportsPlanStr;
	/*
	 * 图片地址
	 */
	private String pictureShowPath;
	/*
	 * 1 是自由 n 是 教练计划
	 */
	private String sportType;
	/*
	 * 锻炼计划的名称 exam（二头手臂，三头手臂）
	 */
	private String sportsProjects;
	/*
	 * 锻炼计划完成度尽量一致，决定训练后提示语的def id
	 */
	private String sportsPlanMessage;
	/*
	 * 教练计划的地点
	 */
	private String coachPlace;
	/*
	 * 教练计划是否首次
	 */
	private int isCoachFirst;
	/*
	 * 全名称
	 */
	private String planName;
	/*
	 * 判断是否已预览，用于刷新所有的自由训练
	 */
	private boolean isRefresh = false;
	/*
	 * 标识是从哪一页跳的数据
	 */

	private int coachPage;
	/*
	 * 标识是从哪一页跳的数据
	 */
	private int planPage;
	/*
	 * 标识是从哪一页跳的数据
	 */
	private int freeRecordPage;

	/**
	 * This isCoachFirst is an int with get and set names, while the bench-press record keeps a
	 * boolean of the same name, so copying between the two needs a conversion.
	 */
	public int getIsCoachFirst() {
		return isCoachFirst;
	}

	public void setIsCoachFirst(int isCoachFirst) {
		this.isCoachFirst = isCoachFirst;
	}

	/**
	 * testDate holds milliseconds per its field comment, so a System.currentTimeMillis() value
	 * fits directly; it reads 0 until set.
	 */
	public long getTestDate() {
		return testDate;
	}

	public void setTestDate(long testDate) {
		this.testDate = testDate;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public int getGroups() {
		return groups;
	}

	public void setGroups(int groups) {
		this.groups = groups;
	}

	public int getFirstTestCountmin() {
		return firstTestCountmin;
	}

	public void setFirstTestCountmin(int firstTestCountmin) {
		this.firstTestCountmin = firstTestCountmin;
	}

	public int getFirstTestCountmax() {
		return firstTestCountmax;
	}

	public void setFirstTestCountmax(int firstTestCountmax) {
		this.firstTestCountmax = firstTestCountmax;
	}

	/**
	 * number, coachNumber and coachGroup are separate ints; this class stores only each single int
	 * and does not split or join any comma-joined list like the one shown in the field comment.
	 */
	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getCoachNumber() {
		return coachNumber;
	}

	public void setCoachNumber(int coachNumber) {
		this.coachNumber = coachNumber;
	}

	public int getCoachGroup() {
		return coachGroup;
	}

	public void setCoachGroup(int coachGroup) {
		this.coachGroup = coachGroup;
	}

	public int getSumGroups() {
		return sumGroups;
	}

	public void setSumGroups(int sumGroups) {
		this.sumGroups = sumGroups;
	}

	/**
	 * Boolean accessors drop the is prefix: isCoachAuto pairs with isCoachAuto() and
	 * setCoachAuto(), as do isCoachMark, isTureSport and isRefresh.
	 */
	public boolean isCoachAuto() {
		return isCoachAuto;
	}

	public void setCoachAuto(boolean isCoachAuto) {
		this.isCoachAuto = isCoachAuto;
	}

	public int getCoachDays() {
		return coachDays;
	}

	public void setCoachDays(int coachDays) {
		this.coachDays = coachDays;
	}

	public int getCoachSumNumber() {
		return coachSumNumber;
	}

	public void setCoachSumNumber(int coachSumNumber) {
		this.coachSumNumber = coachSumNumber;
	}

	public boolean isCoachMark() {
		return isCoachMark;
	}

	public void setCoachMark(boolean isCoachMark) {
		this.isCoachMark = isCoachMark;
	}

	/**
	 * Can return null even after setImageView was called, if this instance came through
	 * deserialization.
	 */
	public Bitmap getImageView() {
		return imageView;
	}

	/**
	 * android.graphics.Bitmap does not implement Serializable, so the image is transient: a
	 * serialized record leaves it out and comes back without it.
	 */
	public void setImageView(Bitmap imageView) {
		this.imageView = imageView;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public long getLastSportTime() {
		return lastSportTime;
	}

	public void setLastSportTime(long lastSportTime) {
		this.lastSportTime = lastSportTime;
	}

	/**
	 * Starts as an empty string, so a fresh record returns "" rather than null; passing null to
	 * the setter undoes that.
	 */
	public String getPlanStr() {
		return planStr;
	}

	public void setPlanStr(String planStr) {
		this.planStr = planStr;
	}

	public int getCurrentPlayOrder() {
		return currentPlayOrder;
	}

	public void setCurrentPlayOrder(int currentPlayOrder) {
		this.currentPlayOrder = currentPlayOrder;
	}

	public int getUserCoachPlanId() {
		return userCoachPlanId;
	}

	public void setUserCoachPlanId(int userCoachPlanId) {
		this.userCoachPlanId = userCoachPlanId;
	}

	public String getCoachName() {
		return coachName;
	}

	public void setCoachName(String coachName) {
		this.coachName = coachName;
	}

	public String getCoachPlace() {
		return coachPlace;
	}

	public void setCoachPlace(String coachPlace) {
		this.coachPlace = coachPlace;
	}

	public String getCoachMachine() {
		return coachMachine;
	}

	public void setCoachMachine(String coachMachine) {
		this.coachMachine = coachMachine;
	}

	public int getCoachId() {
		return coachId;
	}

	public void setCoachId(int coachId) {
		this.coachId = coachId;
	}

	/**
	 * avgCalorie is a String, unlike the float calorie and sportCalorie; no conversion between
	 * them happens here.
	 */
	public String getAvgCalorie() {
		return avgCalorie;
	}

	public void setAvgCalorie(String avgCalorie) {
		this.avgCalorie = avgCalorie;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPictureShow() {
		return pictureShow;
	}

	public void setPictureShow(String pictureShow) {
		this.pictureShow = pictureShow;
	}

	public int getDifficultyRatio() {
		return difficultyRatio;
	}

	public void setDifficultyRatio(int difficultyRatio) {
		this.difficultyRatio = difficultyRatio;
	}

	public int getCurrentUsers() {
		return currentUsers;
	}

	public void setCurrentUsers(int currentUsers) {
		this.currentUsers = currentUsers;
	}

	public long getLastModifyDate() {
		return lastModifyDate;
	}

	public void setLastModifyDate(long lastModifyDate) {
		this.lastModifyDate = lastModifyDate;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public String getSportsProjects() {
		return sportsProjects;
	}

	public void setSportsProjects(String sportsProjects) {
		this.sportsProjects = sportsProjects;
	}

	public int getCoachPlanId() {
		return coachPlanId;
	}

	public void setCoachPlanId(int coachPlanId) {
		this.coachPlanId = coachPlanId;
	}

	public String getPictureShowPath() {
		return pictureShowPath;
	}

	public void setPictureShowPath(String pictureShowPath) {
		this.pictureShowPath = pictureShowPath;
	}

	public String getSportsPlanMessage() {
		return sportsPlanMessage;
	}

	public void setSportsPlanMessage(String sportsPlanMessage) {
		this.sportsPlanMessage = sportsPlanMessage;
	}

	public int getSportsProjectId() {
		return sportsProjectId;
	}

	public void setSportsProjectId(int sportsProjectId) {
		this.sportsProjectId = sportsProjectId;
	}

	/**
	 * sportType is text, with "1" marking free training per its field comment, so compare it with
	 * equals; == on strings compares references, not contents.
	 */
	public String getSportType() {
		return sportType;
	}

	public void setSportType(String sportType) {
		this.sportType = sportType;
	}

	public int getPlanCurrentUsers() {
		return planCurrentUsers;
	}

	public void setPlanCurrentUsers(int planCurrentUsers) {
		this.planCurrentUsers = planCurrentUsers;
	}

	/**
	 * intervalGroupTime and intervalDayTime start at 0 and are stored as given, with no relation
	 * kept between them.
	 */
	public int getIntervalGroupTime() {
		return intervalGroupTime;
	}

	public void setIntervalGroupTime(int intervalGroupTime) {
		this.intervalGroupTime = intervalGroupTime;
	}

	public int getIntervalDayTime() {
		return intervalDayTime;
	}

	public void setIntervalDayTime(int intervalDayTime) {
		this.intervalDayTime = intervalDayTime;
	}

	public int getSelectionUserStatus() {
		return selectionUserStatus;
	}

	public void setSelectionUserStatus(int selectionUserStatus) {
		this.selectionUserStatus = selectionUserStatus;
	}

	/**
	 * calorie and sportCalorie are independent floats; the class never sums or compares them.
	 */
	public float getCalorie() {
		return calorie;
	}

	public void setCalorie(float calorie) {
		this.calorie = calorie;
	}

	public float getSportCalorie() {
		return sportCalorie;
	}

	public void setSportCalorie(float sportCalorie) {
		this.sportCalorie = sportCalorie;
	}

	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	/**
	 * adjustTimes and adjustEndDate are set separately; changing the adjusted day count does not
	 * recompute the adjusted end date.
	 */
	public long getAdjustEndDate() {
		return adjustEndDate;
	}

	public void setAdjustEndDate(long adjustEndDate) {
		this.adjustEndDate = adjustEndDate;
	}

	public int getAdjustTimes() {
		return adjustTimes;
	}

	public void setAdjustTimes(int adjustTimes) {
		this.adjustTimes = adjustTimes;
	}

	/**
	 * planStatus starts at 0, which the field comment lists as the undetermined state, and the
	 * setter stores any int without checking it is one of 0 to 3.
	 */
	public int getPlanStatus() {
		return planStatus;
	}

	public void setPlanStatus(int planStatus) {
		this.planStatus = planStatus;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSportsPlanStr() {
		return sportsPlanStr;
	}

	public void setSportsPlanStr(String sportsPlanStr) {
		this.sportsPlanStr = sportsPlanStr;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public long getLastTrainDate() {
		return lastTrainDate;
	}

	public void setLastTrainDate(long lastTrainDate) {
		this.lastTrainDate = lastTrainDate;
	}

	public String getSportDay() {
		return sportDay;
	}

	public void setSportDay(String sportDay) {
		this.sportDay = sportDay;
	}

	/**
	 * recordType starts at 0, which is none of the listed values 1, 2 or 3, so a record whose type
	 * was never set matches none of them.
	 */
	public int getRecordType() {
		return recordType;
	}

	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}

	public String getPersonImage() {
		return personImage;
	}

	public void setPersonImage(String personImage) {
		this.personImage = personImage;
	}

	public String getPersonDesc() {
		return personDesc;
	}

	public void setPersonDesc(String personDesc) {
		this.personDesc = personDesc;
	}

	/**
	 * Returns true for a fresh record, since isTureSport starts true; only setTureSport(false)
	 * marks it outside the plan.
	 */
	public boolean isTureSport() {
		return isTureSport;
	}

	public void setTureSport(boolean isTureSport) {
		this.isTureSport = isTureSport;
	}

	/**
	 * coachPage, planPage and freeRecordPage are three separate ints starting at 0; setting one
	 * leaves the other two as they were.
	 */
	public int getCoachPage() {
		return coachPage;
	}

	public void setCoachPage(int coachPage) {
		this.coachPage = coachPage;
	}

	public boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	public int getPlanPage() {
		return planPage;
	}

	public void setPlanPage(int planPage) {
		this.planPage = planPage;
	}

	public int getFreeRecordPage() {
		return freeRecordPage;
	}

	public void setFreeRecordPage(int freeRecordPage) {
		this.freeRecordPage = freeRecordPage;
	}

}
