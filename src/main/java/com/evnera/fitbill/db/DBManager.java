/*
 * Keeps the app's own SQLite tables and maps each between rows and entity objects: account rows,
 * friends keyed by owner and friend id, coach-plan data, supine records, and the chat tables whose
 * names come from the chat DAO classes. onCreate builds every table at once. Reads go through
 * query(), with parameters from args(), into a per-table reader such as friends(), records() or
 * groups(). The coach-plan tables share the TrainingRecord type: values() writes the fields named
 * in a column list, and toRecord() reads back whatever columns a row has. List saves for groups,
 * top users and contacts empty and refill their table in one transaction, while single saves
 * replace a row by its primary key.
 */
package com.evnera.fitbill.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.chat.db.BlackUserDao;
import com.evnera.fitbill.chat.db.GroupDao;
import com.evnera.fitbill.chat.db.InviteMessgeDao;
import com.evnera.fitbill.chat.db.TopUser;
import com.evnera.fitbill.chat.db.TopUserDao;
import com.evnera.fitbill.chat.db.UserDao;
import com.evnera.fitbill.chat.domain.IMGroup;
import com.evnera.fitbill.chat.domain.IMUser;
import com.evnera.fitbill.chat.domain.InviteMessage;
import com.evnera.fitbill.entity.EsUser;
import com.evnera.fitbill.entity.SupineRecord;
import com.evnera.fitbill.entity.TrainingRecord;
import com.evnera.fitbill.entity.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地数据库 (besides the per-user greenDAO one): the account rows, friends, coach plan data,
 * supine records and the chat tables. One file for all users; rows that belong to a user carry
 * the user id, and the queries take it.
 */
public class DBManager extends SQLiteOpenHelper {

	private static final String DB_NAME = "fitbill.db";
	/**
	 * SQLiteOpenHelper runs onCreate only when the file does not exist yet, so an edited CREATE
	 * statement reaches an installed database only if this number rises and onUpgrade handles the
	 * step.
	 */
	private static final int DB_VERSION = 1;

	private static final String TABLE_USER = "user";
	private static final String TABLE_FRIEND = "friend";
	private static final String TABLE_COACH_PLAN = "coach_plan";
	private static final String TABLE_COACH_PARAMETERS = "coach_parameters";
	private static final String TABLE_SPORT_PROGRAM = "sport_program";
	private static final String TABLE_LINE_CHART = "line_chart";
	private static final String TABLE_COACH_TRAINING = "coach_training";
	private static final String TABLE_PERSON = "person";
	private static final String TABLE_SUPINE_RECORD = "supine_record";

	/** The TrainingRecord fields that each table keeps, as column names (see toRecord). */
	private static final String[] COACH_PLAN_COLUMNS = { "id", "coach_plan_id", "plan_name", "coach_place",
			"coach_machine", "sport_type", "sports_project_id", "current_play_order", "plan_status" };
	/**
	 * Includes the three key columns that getCoachParameters and updateCoachParameters filter on.
	 * A name here that has no case in values() would be dropped without any error.
	 */
	private static final String[] COACH_PARAMETERS_COLUMNS = { "user_id", "coach_plan_id", "id",
			"is_coach_first", "coach_days", "test_date", "coach_sum_number", "coach_group", "user_coach_plan_id",
			"last_sport_time" };
	private static final String[] SPORT_PROGRAM_COLUMNS = { "sports_project_id", "sports_projects", "coach_name",
			"description", "picture_show" };
	private static final String[] LINE_CHART_COLUMNS = { "user_coach_plan_id", "coach_plan_id", "sport_day",
			"sport_calorie", "record_type" };
	private static final String[] COACH_TRAINING_COLUMNS = { "user_coach_plan_id", "coach_plan_id", "days",
			"groups", "number", "interval_day_time", "interval_group_time", "calorie" };
	/**
	 * Has no coach_id: insertPersonNameData adds the key by hand, and updatePersonNameData matches
	 * on it, so an update never rewrites the key.
	 */
	private static final String[] PERSON_COLUMNS = { "person_desc", "person_image" };

	public DBManager(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * The application's one instance, the same as MyApp.getDB(); the context is not needed and
	 * may be null.
	 */
	public static DBManager getInstance(Context context) {
		// Ignores the argument and returns the instance held by MyApp, so every caller shares one
		// helper and one open database.
		return MyApp.getInstance().getDB();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// height and weight are numeric columns, but getUsers reads them as text. SQLite converts
		// them, so 175 reads as "175" and 70.5 as "70.5".
		db.execSQL("CREATE TABLE " + TABLE_USER + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, vip_id INTEGER,"
				+ " name TEXT, phone TEXT, face TEXT, sex TEXT, height INTEGER, weight REAL)");
		// The composite key allows one row per owner and friend. A second insertFriendMessageData
		// for the same pair fails, and SQLiteDatabase.insert reports that as -1 rather than
		// throwing, so existing rows must go through updateFriendData.
		db.execSQL("CREATE TABLE " + TABLE_FRIEND + " (user_id INTEGER, fx_friend_id INTEGER,"
				+ " fx_user_name TEXT, fx_fim_user_id TEXT, fx_friend_name TEXT, fx_remark TEXT,"
				+ " fx_friend_image TEXT, fx_friend_sex TEXT, fx_friend_phone TEXT, fx_friend_sport_mark TEXT,"
				+ " fx_hui_code TEXT, fx_status TEXT, fx_province TEXT, fx_city TEXT, fx_friend_birthday INTEGER,"
				+ " fx_update INTEGER, fx_friend_height INTEGER, fx_friend_weight INTEGER, fx_friend_type INTEGER,"
				+ " PRIMARY KEY (user_id, fx_friend_id))");
		// No key. Inserting the same plan twice leaves duplicate rows, and getSportPlanData then
		// returns all of them.
		db.execSQL("CREATE TABLE " + TABLE_COACH_PLAN + " (id INTEGER, coach_plan_id INTEGER, plan_name TEXT,"
				+ " coach_place TEXT, coach_machine TEXT, sport_type TEXT, sports_project_id INTEGER,"
				+ " current_play_order INTEGER, plan_status INTEGER)");
		// Also has no key. getCoachParameters takes the first of any rows that match user, plan
		// and id.
		db.execSQL("CREATE TABLE " + TABLE_COACH_PARAMETERS + " (user_id INTEGER, coach_plan_id INTEGER,"
				+ " id INTEGER, is_coach_first INTEGER, coach_days INTEGER, test_date INTEGER,"
				+ " coach_sum_number INTEGER, coach_group INTEGER, user_coach_plan_id INTEGER,"
				+ " last_sport_time INTEGER)");
		db.execSQL("CREATE TABLE " + TABLE_SPORT_PROGRAM + " (sports_project_id INTEGER, sports_projects TEXT,"
				+ " coach_name TEXT, description TEXT, picture_show TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_LINE_CHART + " (user_coach_plan_id INTEGER, coach_plan_id INTEGER,"
				+ " sport_day TEXT, sport_calorie REAL, record_type INTEGER)");
		db.execSQL("CREATE TABLE " + TABLE_COACH_TRAINING + " (user_coach_plan_id INTEGER,"
				+ " coach_plan_id INTEGER, days INTEGER, groups INTEGER, number INTEGER,"
				+ " interval_day_time INTEGER, interval_group_time INTEGER, calorie REAL)");
		// coach_id is the key, so there is at most one description per coach.
		db.execSQL("CREATE TABLE " + TABLE_PERSON + " (coach_id INTEGER PRIMARY KEY, person_desc TEXT,"
				+ " person_image TEXT)");
		// run_id is assigned by SQLite. The is_upload_success flag is what getSupineRecord filters
		// on when it looks for records not uploaded yet.
		db.execSQL("CREATE TABLE " + TABLE_SUPINE_RECORD + " (run_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " user_id INTEGER, vip_id INTEGER, device_id INTEGER, start_time TEXT, stop_time TEXT,"
				+ " supine_times INTEGER, run_calorie REAL, share_times INTEGER, run_speed REAL, run_time INTEGER,"
				+ " up_load_date TEXT, is_up_load TEXT, target_count INTEGER, target_group INTEGER,"
				+ " model_type INTEGER, is_upload_success INTEGER)");
		// Has no key. setBlackList keeps a single row here that holds both lists.
		db.execSQL("CREATE TABLE " + BlackUserDao.PREF_TABLE_NAME + " ("
				+ BlackUserDao.COLUMN_NAME_DISABLED_GROUPS + " TEXT, " + BlackUserDao.COLUMN_NAME_DISABLED_IDS
				+ " TEXT)");
		// The group id is the primary key, which is what lets saveGroup replace a row through
		// CONFLICT_REPLACE.
		db.execSQL("CREATE TABLE " + GroupDao.TABLE_NAME + " (" + GroupDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
				+ GroupDao.COLUMN_NAME_NAME + " TEXT, " + GroupDao.COLUMN_NAME_OWNER_ID + " INTEGER, "
				+ GroupDao.COLUMN_NAME_OWNER_HX_ID + " TEXT, " + GroupDao.COLUMN_NAME_OWNER_NAME + " TEXT, "
				+ GroupDao.COLUMN_NAME_OWNER_IMG + " TEXT, " + GroupDao.COLUMN_NAME_COUNT + " INTEGER, "
				+ GroupDao.COLUMN_NAME_IMG + " TEXT, " + GroupDao.COLUMN_NAME_DESC + " TEXT, "
				+ GroupDao.COLUMN_NAME_TIME + " TEXT, " + GroupDao.COLUMN_NAME_MAXUSERS + " INTEGER, "
				+ GroupDao.COLUMN_NAME_ISPUBLIC + " INTEGER, " + GroupDao.COLUMN_NAME_MEMBERONLY + " INTEGER, "
				+ GroupDao.COLUMN_NAME_ALLOWINVITES + " INTEGER)");
		// The user or group name is the key, so getTopUserList can key its map by it without
		// collisions.
		db.execSQL("CREATE TABLE " + TopUserDao.TABLE_NAME + " (" + TopUserDao.COLUMN_NAME_ID
				+ " TEXT PRIMARY KEY, " + TopUserDao.COLUMN_NAME_TIME + " INTEGER, "
				+ TopUserDao.COLUMN_NAME_IS_GOUP + " INTEGER)");
		db.execSQL("CREATE TABLE " + UserDao.TABLE_NAME + " (" + UserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
				+ UserDao.COLUMN_NAME_NICK + " TEXT, " + UserDao.COLUMN_NAME_HEADER + " TEXT)");
		// The AUTOINCREMENT id grows with each insert, and getMessagesList sorts on it to return
		// messages in the order they were saved.
		db.execSQL("CREATE TABLE " + InviteMessgeDao.TABLE_NAME + " (" + InviteMessgeDao.COLUMN_NAME_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + InviteMessgeDao.COLUMN_NAME_OWNER + " TEXT, "
				+ InviteMessgeDao.COLUMN_NAME_FROM + " TEXT, " + InviteMessgeDao.COLUMN_NAME_GROUP_ID + " TEXT, "
				+ InviteMessgeDao.COLUMN_NAME_GROUP_NAME + " TEXT, " + InviteMessgeDao.COLUMN_NAME_REASON
				+ " TEXT, " + InviteMessgeDao.COLUMN_NAME_STATUS + " INTEGER, " + InviteMessgeDao.COLUMN_NAME_TIME
				+ " INTEGER)");
	}

	/**
	 * Runs only when DB_VERSION is raised above the stored version.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/****************************************** 账号 ******************************************/

	public List<User> getUsers() {
		List<User> users = new ArrayList<User>();
		// No selection, so every account row is returned, whatever user is logged in.
		Cursor c = query(TABLE_USER, null);
		while (c.moveToNext()) {
			User user = new User();
			// _id is the local row id, not the server id; insert() stores the server id in vip_id.
			user.setId(c.getInt(c.getColumnIndexOrThrow("_id")));
			user.setVipId(c.getInt(c.getColumnIndexOrThrow("vip_id")));
			user.setNickname(string(c, "name"));
			user.setStrPhone(string(c, "phone"));
			user.setStrFacePath(string(c, "face"));
			user.setGender(string(c, "sex"));
			user.setHeight(string(c, "height"));
			user.setWeight(string(c, "weight"));
			users.add(user);
		}
		c.close();
		return users;
	}

	public void updateUserinfo(int id, EsUser esUser) {
		// Writes every column from esUser, nulls included. This differs from updateFriendData,
		// which keeps stored text where the new value is null.
		getWritableDatabase().update(TABLE_USER, userValues(esUser), "_id=?", args(id));
	}

	/**
	 * The row's vip_id is the server's user id.
	 */
	public void insert(EsUser esUser) {
		getWritableDatabase().insert(TABLE_USER, null, userValues(esUser));
	}

	private static ContentValues userValues(EsUser esUser) {
		ContentValues values = new ContentValues();
		values.put("vip_id", esUser.getUserId());
		values.put("name", esUser.getName());
		values.put("phone", esUser.getPhone());
		values.put("face", esUser.getFace());
		// The sex column holds the text from sexDesc() rather than a code.
		values.put("sex", esUser.sexDesc());
		values.put("height", esUser.getHeight());
		values.put("weight", esUser.getWeight());
		return values;
	}

	/****************************************** 好友 ******************************************/

	/**
	 * The user's row for the friend, or an empty User (friend id 0).
	 */
	public User getFriendMes(int friendId, int userId) {
		// The arguments go in the order of the selection, userId first, even though the method
		// takes friendId first.
		List<User> friends = friends("user_id=? AND fx_friend_id=?", userId, friendId);
		// The empty User has default fields, so callers can test for a missing friend by its
		// friend id being 0.
		return friends.isEmpty() ? new User() : friends.get(0);
	}

	public void insertFriendMessageData(int friendId, int userId, User user) {
		getWritableDatabase().insert(TABLE_FRIEND, null, friendValues(friendId, userId, user));
	}

	/** A text column that the given user does not carry (null) keeps what is stored. */
	public void updateFriendData(int friendId, int userId, User user) {
		ContentValues values = friendValues(friendId, userId, user);
		// Iterates over a copy of the keys, because removing from the ContentValues while looping
		// over its own key set would throw ConcurrentModificationException.
		for (String column : new ArrayList<String>(values.keySet())) {
			// For example, a User with a remark set and a null friend name changes the remark but
			// leaves the stored name. Only values put as null are removed here.
			if (values.get(column) == null) {
				values.remove(column);
			}
		}
		// user_id and fx_friend_id are also in values, but they equal the matched pair, so the row
		// keeps its key.
		getWritableDatabase().update(TABLE_FRIEND, values, "user_id=? AND fx_friend_id=?", args(userId, friendId));
	}

	public List<User> getFriendList(int userId, String status) {
		// status is compared as text with fx_status, so it must match the stored string exactly.
		return friends("user_id=? AND fx_status=?", userId, status);
	}

	public void deleteFriend(int userId, int friendId) {
		// Removes at most one row, given the table's composite key.
		getWritableDatabase().delete(TABLE_FRIEND, "user_id=? AND fx_friend_id=?", args(userId, friendId));
	}

	/**
	 * The logged-in user's friend with this chat user name, or an empty User.
	 */
	public User getUserByFxUserName(String fxUserName) {
		// Relies on MyApp.currentUser being set; its user id limits the search to the logged-in
		// user's own friends.
		List<User> friends = friends("user_id=? AND fx_user_name=?", MyApp.currentUser.getUser().getUserId(),
				fxUserName);
		return friends.isEmpty() ? new User() : friends.get(0);
	}

	private List<User> friends(String selection, Object... values) {
		List<User> friends = new ArrayList<User>();
		// Each row fills every fx_ field, but user_id is not copied into the result.
		Cursor c = query(TABLE_FRIEND, selection, values);
		while (c.moveToNext()) {
			User user = new User();
			user.setFxFriendId(c.getInt(c.getColumnIndexOrThrow("fx_friend_id")));
			user.setFxUserName(string(c, "fx_user_name"));
			user.setFxFimUserId(string(c, "fx_fim_user_id"));
			user.setFxFriendName(string(c, "fx_friend_name"));
			user.setFxRemark(string(c, "fx_remark"));
			user.setFxFriendImage(string(c, "fx_friend_image"));
			user.setFxFriendSex(string(c, "fx_friend_sex"));
			user.setFxFriendPhone(string(c, "fx_friend_phone"));
			user.setFxFriendSportMark(string(c, "fx_friend_sport_mark"));
			user.setFxHuiCode(string(c, "fx_hui_code"));
			user.setFxStatus(string(c, "fx_status"));
			user.setFxProvince(string(c, "fx_province"));
			user.setFxCity(string(c, "fx_city"));
			// Birthday and update time are read as long values; a NULL column reads as 0.
			user.setFxFriendBirthday(c.getLong(c.getColumnIndexOrThrow("fx_friend_birthday")));
			user.setFxUpdate(c.getLong(c.getColumnIndexOrThrow("fx_update")));
			user.setFxFriendHeight(c.getInt(c.getColumnIndexOrThrow("fx_friend_height")));
			user.setFxfriendWeight(c.getInt(c.getColumnIndexOrThrow("fx_friend_weight")));
			user.setFxFriendType(c.getInt(c.getColumnIndexOrThrow("fx_friend_type")));
			friends.add(user);
		}
		c.close();
		return friends;
	}

	/**
	 * Used by both insert and update, so the key columns always come from the method arguments and
	 * never from the User.
	 */
	private static ContentValues friendValues(int friendId, int userId, User user) {
		ContentValues values = new ContentValues();
		values.put("user_id", userId);
		values.put("fx_friend_id", friendId);
		values.put("fx_user_name", user.getFxUserName());
		values.put("fx_fim_user_id", user.getFxFimUserId());
		values.put("fx_friend_name", user.getFxFriendName());
		values.put("fx_remark", user.getFxRemark());
		values.put("fx_friend_image", user.getFxFriendImage());
		values.put("fx_friend_sex", user.getFxFriendSex());
		values.put("fx_friend_phone", user.getFxFriendPhone());
		values.put("fx_friend_sport_mark", user.getFxFriendSportMark());
		values.put("fx_hui_code", user.getFxHuiCode());
		values.put("fx_status", user.getFxStatus());
		values.put("fx_province", user.getFxProvince());
		values.put("fx_city", user.getFxCity());
		values.put("fx_friend_birthday", user.getFxFriendBirthday());
		values.put("fx_update", user.getFxUpdate());
		values.put("fx_friend_height", user.getFxFriendHeight());
		values.put("fx_friend_weight", user.getFxfriendWeight());
		values.put("fx_friend_type", user.getFxFriendType());
		return values;
	}

	/****************************************** 教练计划 ******************************************/

	public void insertCoachPlanName(TrainingRecord record) {
		// There is no duplicate check, since the table has no key.
		insert(TABLE_COACH_PLAN, record, COACH_PLAN_COLUMNS);
	}

	public List<TrainingRecord> getSportPlanData(int planId) {
		// Matches the record's id column, not coach_plan_id, and returns every row with that id.
		return records(TABLE_COACH_PLAN, "id=?", planId);
	}

	public void updateSportPlanRecord(int planId, int currentPlayOrder, TrainingRecord record) {
		// Writes only the play position and plan status, leaving the plan's other columns as they
		// are.
		ContentValues values = new ContentValues();
		values.put("current_play_order", currentPlayOrder);
		values.put("plan_status", record.getPlanStatus());
		// Changes every row whose id matches, which can be more than one since the table has no
		// key.
		getWritableDatabase().update(TABLE_COACH_PLAN, values, "id=?", args(planId));
	}

	/**
	 * The row for the user, plan and id, or null.
	 */
	public TrainingRecord getCoachParameters(int userId, int coachPlanId, int id) {
		List<TrainingRecord> records = records(TABLE_COACH_PARAMETERS, "user_id=? AND coach_plan_id=? AND id=?",
				userId, coachPlanId, id);
		// Returns null here, unlike getPersonMessage, which returns an empty record; callers must
		// check for null.
		return records.isEmpty() ? null : records.get(0);
	}

	public boolean insertCoachParameters(TrainingRecord record) {
		// SQLiteDatabase.insert returns -1 when the insert fails, so false means no row was
		// written.
		return insert(TABLE_COACH_PARAMETERS, record, COACH_PARAMETERS_COLUMNS) != -1;
	}

	public boolean updateCoachParameters(int userId, int coachPlanId, int id, TrainingRecord record) {
		// Writes all columns of the list, the three ids included. A record whose ids differ from
		// the arguments moves the row to those ids. The result is true when at least one row was
		// changed.
		return getWritableDatabase().update(TABLE_COACH_PARAMETERS, values(record, COACH_PARAMETERS_COLUMNS),
				"user_id=? AND coach_plan_id=? AND id=?", args(userId, coachPlanId, id)) > 0;
	}

	public List<TrainingRecord> getCoachNames(int projectId) {
		return records(TABLE_SPORT_PROGRAM, "sports_project_id=?", projectId);
	}

	public void insertSportProgram(TrainingRecord record) {
		insert(TABLE_SPORT_PROGRAM, record, SPORT_PROGRAM_COLUMNS);
	}

	/**
	 * The plan's line-chart rows of the user (user_coach_plan_id) for one day (yyyy-MM-dd).
	 */
	public ArrayList<TrainingRecord> getLineChartRecord(int userId, int planId, String day) {
		// userId is matched against user_coach_plan_id. day is compared as text, so the caller's
		// format must equal the stored one exactly.
		return records(TABLE_LINE_CHART, "user_coach_plan_id=? AND coach_plan_id=? AND sport_day=?", userId,
				planId, day);
	}

	public void insertLineChartRecord(TrainingRecord record) {
		insert(TABLE_LINE_CHART, record, LINE_CHART_COLUMNS);
	}

	public ArrayList<TrainingRecord> getTrainingRecordByCountAndWeekDay(int userId, int planId, int days,
			int groups) {
		// Finds the training rows for one day and group count of a plan; an empty list means none
		// are stored.
		return records(TABLE_COACH_TRAINING, "user_coach_plan_id=? AND coach_plan_id=? AND days=? AND groups=?",
				userId, planId, days, groups);
	}

	public void insertTrainingRecord(TrainingRecord record) {
		insert(TABLE_COACH_TRAINING, record, COACH_TRAINING_COLUMNS);
	}

	/**
	 * The coach's description and local image, or an empty record.
	 */
	public TrainingRecord getPersonMessage(int coachId) {
		List<TrainingRecord> records = records(TABLE_PERSON, "coach_id=?", coachId);
		// The empty record's description and image are null, so callers need no null check.
		return records.isEmpty() ? new TrainingRecord() : records.get(0);
	}

	public void insertPersonNameData(int coachId, TrainingRecord record) {
		ContentValues values = values(record, PERSON_COLUMNS);
		// The key is added after values() because PERSON_COLUMNS does not list coach_id.
		values.put("coach_id", coachId);
		// coach_id is the primary key, so a second insert for the same coach returns -1 and keeps
		// the old row; updatePersonNameData changes an existing one.
		getWritableDatabase().insert(TABLE_PERSON, null, values);
	}

	public void updatePersonNameData(int coachId, TrainingRecord record) {
		// Returns nothing, so an update for a coach with no row passes without any signal.
		getWritableDatabase().update(TABLE_PERSON, values(record, PERSON_COLUMNS), "coach_id=?", args(coachId));
	}

	private long insert(String table, TrainingRecord record, String[] columns) {
		// Returns the new row id, or -1 on failure, which insertCoachParameters turns into its
		// boolean result.
		return getWritableDatabase().insert(table, null, values(record, columns));
	}

	private ArrayList<TrainingRecord> records(String table, String selection, Object... values) {
		ArrayList<TrainingRecord> records = new ArrayList<TrainingRecord>();
		// Every column of the table is read, and toRecord picks the fields by column name.
		Cursor c = query(table, selection, values);
		while (c.moveToNext()) {
			records.add(toRecord(c));
		}
		c.close();
		return records;
	}

	private static ContentValues values(TrainingRecord r, String[] columns) {
		ContentValues values = new ContentValues();
		// Only the columns in the list are put. For example, LINE_CHART_COLUMNS yields five
		// values, and the record's other fields are ignored.
		for (String column : columns) {
			// A name with no case here is skipped without notice, so a new column needs a case
			// both here and in toRecord.
			switch (column) {
			case "id": values.put(column, r.getId()); break;
			case "user_id": values.put(column, r.getUserId()); break;
			case "coach_plan_id": values.put(column, r.getCoachPlanId()); break;
			case "plan_name": values.put(column, r.getPlanName()); break;
			case "coach_place": values.put(column, r.getCoachPlace()); break;
			case "coach_machine": values.put(column, r.getCoachMachine()); break;
			case "sport_type": values.put(column, r.getSportType()); break;
			case "sports_project_id": values.put(column, r.getSportsProjectId()); break;
			case "current_play_order": values.put(column, r.getCurrentPlayOrder()); break;
			case "plan_status": values.put(column, r.getPlanStatus()); break;
			case "is_coach_first": values.put(column, r.getIsCoachFirst()); break;
			case "coach_days": values.put(column, r.getCoachDays()); break;
			case "test_date": values.put(column, r.getTestDate()); break;
			case "coach_sum_number": values.put(column, r.getCoachSumNumber()); break;
			case "coach_group": values.put(column, r.getCoachGroup()); break;
			case "user_coach_plan_id": values.put(column, r.getUserCoachPlanId()); break;
			case "last_sport_time": values.put(column, r.getLastSportTime()); break;
			case "sports_projects": values.put(column, r.getSportsProjects()); break;
			case "coach_name": values.put(column, r.getCoachName()); break;
			case "description": values.put(column, r.getDescription()); break;
			case "picture_show": values.put(column, r.getPictureShow()); break;
			case "sport_day": values.put(column, r.getSportDay()); break;
			case "sport_calorie": values.put(column, r.getSportCalorie()); break;
			case "record_type": values.put(column, r.getRecordType()); break;
			case "days": values.put(column, r.getDays()); break;
			case "groups": values.put(column, r.getGroups()); break;
			case "number": values.put(column, r.getNumber()); break;
			case "interval_day_time": values.put(column, r.getIntervalDayTime()); break;
			case "interval_group_time": values.put(column, r.getIntervalGroupTime()); break;
			case "calorie": values.put(column, r.getCalorie()); break;
			case "person_desc": values.put(column, r.getPersonDesc()); break;
			case "person_image": values.put(column, r.getPersonImage()); break;
			}
		}
		return values;
	}

	/**
	 * A record with the fields that the row's columns hold (the inverse of values).
	 */
	private static TrainingRecord toRecord(Cursor c) {
		TrainingRecord r = new TrainingRecord();
		// Walks whatever columns the cursor has, so one reader serves all five coach tables.
		for (int i = 0; i < c.getColumnCount(); i++) {
			// Column names that have no case, such as a table's own key not listed here, are
			// skipped.
			switch (c.getColumnName(i)) {
			case "id": r.setId(c.getInt(i)); break;
			case "user_id": r.setUserId(c.getInt(i)); break;
			case "coach_plan_id": r.setCoachPlanId(c.getInt(i)); break;
			case "plan_name": r.setPlanName(c.getString(i)); break;
			case "coach_place": r.setCoachPlace(c.getString(i)); break;
			case "coach_machine": r.setCoachMachine(c.getString(i)); break;
			case "sport_type": r.setSportType(c.getString(i)); break;
			case "sports_project_id": r.setSportsProjectId(c.getInt(i)); break;
			case "current_play_order": r.setCurrentPlayOrder(c.getInt(i)); break;
			case "plan_status": r.setPlanStatus(c.getInt(i)); break;
			case "is_coach_first": r.setIsCoachFirst(c.getInt(i)); break;
			case "coach_days": r.setCoachDays(c.getInt(i)); break;
			case "test_date": r.setTestDate(c.getLong(i)); break;
			case "coach_sum_number": r.setCoachSumNumber(c.getInt(i)); break;
			case "coach_group": r.setCoachGroup(c.getInt(i)); break;
			case "user_coach_plan_id": r.setUserCoachPlanId(c.getInt(i)); break;
			case "last_sport_time": r.setLastSportTime(c.getLong(i)); break;
			case "sports_projects": r.setSportsProjects(c.getString(i)); break;
			case "coach_name": r.setCoachName(c.getString(i)); break;
			case "description": r.setDescription(c.getString(i)); break;
			case "picture_show": r.setPictureShow(c.getString(i)); break;
			case "sport_day": r.setSportDay(c.getString(i)); break;
			case "sport_calorie": r.setSportCalorie(c.getFloat(i)); break;
			case "record_type": r.setRecordType(c.getInt(i)); break;
			case "days": r.setDays(c.getInt(i)); break;
			case "groups": r.setGroups(c.getInt(i)); break;
			case "number": r.setNumber(c.getInt(i)); break;
			case "interval_day_time": r.setIntervalDayTime(c.getInt(i)); break;
			case "interval_group_time": r.setIntervalGroupTime(c.getInt(i)); break;
			case "calorie": r.setCalorie(c.getFloat(i)); break;
			// coach_id exists only in the person table, which is why it has a case here but none
			// in values().
			case "coach_id": r.setCoachId(c.getInt(i)); break;
			case "person_desc": r.setPersonDesc(c.getString(i)); break;
			case "person_image": r.setPersonImage(c.getString(i)); break;
			}
		}
		return r;
	}

	/****************************************** 卧推记录 ******************************************/

	/**
	 * The user's supine records; with notUploaded only those not uploaded yet.
	 */
	public List<SupineRecord> getSupineRecord(int userId, boolean notUploaded) {
		List<SupineRecord> records = new ArrayList<SupineRecord>();
		// is_upload_success=0 does not match NULL in SQL, so a row whose flag was never set is
		// left out of the not-uploaded list.
		Cursor c = notUploaded ? query(TABLE_SUPINE_RECORD, "user_id=? AND is_upload_success=0", userId)
				: query(TABLE_SUPINE_RECORD, "user_id=?", userId);
		while (c.moveToNext()) {
			SupineRecord r = new SupineRecord();
			r.setRunId(c.getInt(c.getColumnIndexOrThrow("run_id")));
			r.setUserId(c.getInt(c.getColumnIndexOrThrow("user_id")));
			r.setVipId(c.getInt(c.getColumnIndexOrThrow("vip_id")));
			r.setDeviceId(c.getInt(c.getColumnIndexOrThrow("device_id")));
			r.setStartTime(string(c, "start_time"));
			r.setStopTime(string(c, "stop_time"));
			r.setSupineTimes(c.getInt(c.getColumnIndexOrThrow("supine_times")));
			r.setRunCalorie(c.getFloat(c.getColumnIndexOrThrow("run_calorie")));
			r.setShareTimes(c.getInt(c.getColumnIndexOrThrow("share_times")));
			r.setRunSpeed(c.getFloat(c.getColumnIndexOrThrow("run_speed")));
			r.setRunTime(c.getInt(c.getColumnIndexOrThrow("run_time")));
			r.setUpLoadDate(string(c, "up_load_date"));
			r.setIsUpLoad(string(c, "is_up_load"));
			r.setTargetCount(c.getInt(c.getColumnIndexOrThrow("target_count")));
			r.setTargetGroup(c.getInt(c.getColumnIndexOrThrow("target_group")));
			r.setModelType(c.getInt(c.getColumnIndexOrThrow("model_type")));
			// Only a stored 1 counts as uploaded; 0, NULL or any other value reads as false.
			r.setUploadSuccess(c.getInt(c.getColumnIndexOrThrow("is_upload_success")) == 1);
			records.add(r);
		}
		c.close();
		return records;
	}

	/****************************************** 黑名单 ******************************************/

	public void setDisabledGroups(List<String> groups) {
		setBlackList(BlackUserDao.COLUMN_NAME_DISABLED_GROUPS, groups);
	}

	public List<String> getDisabledGroups() {
		return getBlackList(BlackUserDao.COLUMN_NAME_DISABLED_GROUPS);
	}

	public void setDisabledIds(List<String> ids) {
		setBlackList(BlackUserDao.COLUMN_NAME_DISABLED_IDS, ids);
	}

	public List<String> getDisabledIds() {
		return getBlackList(BlackUserDao.COLUMN_NAME_DISABLED_IDS);
	}

	/**
	 * The table has one row; a list is kept comma-separated in its column.
	 */
	private void setBlackList(String column, List<String> list) {
		ContentValues values = new ContentValues();
		// An empty list is stored as an empty string, which getBlackList reads back as an empty
		// list.
		values.put(column, TextUtils.join(",", list));
		SQLiteDatabase db = getWritableDatabase();
		// With no where clause the update reaches every row. It returns 0 only while the table is
		// empty, and only then is the single row inserted.
		if (db.update(BlackUserDao.PREF_TABLE_NAME, values, null, null) == 0) {
			// The first insert fills only this column, so the other list stays NULL until it is
			// set.
			db.insert(BlackUserDao.PREF_TABLE_NAME, null, values);
		}
	}

	private List<String> getBlackList(String column) {
		List<String> list = new ArrayList<String>();
		Cursor c = query(BlackUserDao.PREF_TABLE_NAME, null);
		// Handles both an empty table and a NULL or empty column by returning an empty list.
		if (c.moveToFirst() && !TextUtils.isEmpty(string(c, column))) {
			// Splits on commas, so "a,b" gives a and b, and an entry that itself contains a comma
			// comes back as two. addAll copies the result into an ArrayList the caller can change.
			list.addAll(Arrays.asList(string(c, column).split(",")));
		}
		c.close();
		return list;
	}

	/****************************************** 群组 ******************************************/

	/**
	 * Replaces the stored groups.
	 */
	public void saveGroupList(List<IMGroup> groupList) {
		SQLiteDatabase db = getWritableDatabase();
		// The delete and the inserts commit together. If any step throws, endTransaction without
		// setTransactionSuccessful rolls back, and the old groups stay.
		db.beginTransaction();
		try {
			// Clearing first makes the list the whole new content; an empty list leaves no groups
			// stored.
			db.delete(GroupDao.TABLE_NAME, null, null);
			for (IMGroup group : groupList) {
				db.insert(GroupDao.TABLE_NAME, null, groupValues(group));
			}
			// Must be the last step in the try, so that the transaction commits only after every
			// insert has run.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public ArrayList<IMGroup> getGroupList() {
		// A null selection reads every stored group.
		return groups(null);
	}

	public void deleteGroup(String groupId) {
		getWritableDatabase().delete(GroupDao.TABLE_NAME, GroupDao.COLUMN_NAME_ID + "=?", args(groupId));
	}

	public void saveGroup(IMGroup group) {
		// Inserts a new group, or replaces the whole row of an existing id, including columns the
		// caller left at defaults.
		getWritableDatabase().insertWithOnConflict(GroupDao.TABLE_NAME, null, groupValues(group),
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * The stored group, or an empty IMGroup (group id null).
	 */
	public IMGroup getGroupById(String groupId) {
		ArrayList<IMGroup> groups = groups(GroupDao.COLUMN_NAME_ID + "=?", groupId);
		// The empty IMGroup has a null group id, which is how callers can tell that the group is
		// not stored.
		return groups.isEmpty() ? new IMGroup() : groups.get(0);
	}

	private ArrayList<IMGroup> groups(String selection, Object... values) {
		ArrayList<IMGroup> groups = new ArrayList<IMGroup>();
		Cursor c = query(GroupDao.TABLE_NAME, selection, values);
		while (c.moveToNext()) {
			IMGroup group = new IMGroup();
			group.setGroupId(string(c, GroupDao.COLUMN_NAME_ID));
			group.setGroupName(string(c, GroupDao.COLUMN_NAME_NAME));
			group.setOwnerId(c.getInt(c.getColumnIndexOrThrow(GroupDao.COLUMN_NAME_OWNER_ID)));
			group.setOwnerImUserId(string(c, GroupDao.COLUMN_NAME_OWNER_HX_ID));
			group.setOwnerName(string(c, GroupDao.COLUMN_NAME_OWNER_NAME));
			group.setOwnerImg(string(c, GroupDao.COLUMN_NAME_OWNER_IMG));
			group.setGroupCount(c.getInt(c.getColumnIndexOrThrow(GroupDao.COLUMN_NAME_COUNT)));
			group.setGroupImg(string(c, GroupDao.COLUMN_NAME_IMG));
			group.setGroupDesc(string(c, GroupDao.COLUMN_NAME_DESC));
			group.setTime(string(c, GroupDao.COLUMN_NAME_TIME));
			group.setMaxUsers(c.getInt(c.getColumnIndexOrThrow(GroupDao.COLUMN_NAME_MAXUSERS)));
			// The three flags come back true only for a stored 1, matching the 1 or 0 that
			// groupValues writes.
			group.setPublic(c.getInt(c.getColumnIndexOrThrow(GroupDao.COLUMN_NAME_ISPUBLIC)) == 1);
			group.setMembersOnly(c.getInt(c.getColumnIndexOrThrow(GroupDao.COLUMN_NAME_MEMBERONLY)) == 1);
			group.setAllowInvites(c.getInt(c.getColumnIndexOrThrow(GroupDao.COLUMN_NAME_ALLOWINVITES)) == 1);
			groups.add(group);
		}
		c.close();
		return groups;
	}

	private static ContentValues groupValues(IMGroup group) {
		ContentValues values = new ContentValues();
		values.put(GroupDao.COLUMN_NAME_ID, group.getGroupId());
		values.put(GroupDao.COLUMN_NAME_NAME, group.getGroupName());
		values.put(GroupDao.COLUMN_NAME_OWNER_ID, group.getOwnerId());
		values.put(GroupDao.COLUMN_NAME_OWNER_HX_ID, group.getOwnerImUserId());
		values.put(GroupDao.COLUMN_NAME_OWNER_NAME, group.getOwnerName());
		values.put(GroupDao.COLUMN_NAME_OWNER_IMG, group.getOwnerImg());
		values.put(GroupDao.COLUMN_NAME_COUNT, group.getGroupCount());
		values.put(GroupDao.COLUMN_NAME_IMG, group.getGroupImg());
		values.put(GroupDao.COLUMN_NAME_DESC, group.getGroupDesc());
		values.put(GroupDao.COLUMN_NAME_TIME, group.getTime());
		values.put(GroupDao.COLUMN_NAME_MAXUSERS, group.getMaxUsers());
		// The booleans are written as 1 or 0 because SQLite has no boolean type.
		values.put(GroupDao.COLUMN_NAME_ISPUBLIC, group.isPublic() ? 1 : 0);
		values.put(GroupDao.COLUMN_NAME_MEMBERONLY, group.isMembersOnly() ? 1 : 0);
		values.put(GroupDao.COLUMN_NAME_ALLOWINVITES, group.isAllowInvites() ? 1 : 0);
		return values;
	}

	/****************************************** 置顶 ******************************************/

	/**
	 * Replaces the stored top users.
	 */
	public void saveTopUserList(List<TopUser> topUsers) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// The same clear-and-refill transaction as saveGroupList: the list replaces the table,
			// and a failure keeps the old rows.
			db.delete(TopUserDao.TABLE_NAME, null, null);
			for (TopUser user : topUsers) {
				db.insert(TopUserDao.TABLE_NAME, null, topUserValues(user));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public Map<String, TopUser> getTopUserList() {
		// Keyed by user name, which is the table's primary key, so no entry overwrites another.
		Map<String, TopUser> topUsers = new HashMap<String, TopUser>();
		Cursor c = query(TopUserDao.TABLE_NAME, null);
		while (c.moveToNext()) {
			TopUser user = new TopUser();
			user.setUserName(string(c, TopUserDao.COLUMN_NAME_ID));
			user.setTime(c.getLong(c.getColumnIndexOrThrow(TopUserDao.COLUMN_NAME_TIME)));
			user.setType(c.getInt(c.getColumnIndexOrThrow(TopUserDao.COLUMN_NAME_IS_GOUP)));
			// type holds the stored is-group value as it is, 1 for a group and 0 for a user.
			topUsers.put(user.getUserName(), user);
		}
		c.close();
		return topUsers;
	}

	public void deleteTopUser(String username) {
		getWritableDatabase().delete(TopUserDao.TABLE_NAME, TopUserDao.COLUMN_NAME_ID + "=?", args(username));
	}

	public void saveTopUser(TopUser user) {
		getWritableDatabase().insertWithOnConflict(TopUserDao.TABLE_NAME, null, topUserValues(user),
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	private static ContentValues topUserValues(TopUser user) {
		ContentValues values = new ContentValues();
		values.put(TopUserDao.COLUMN_NAME_ID, user.getUserName());
		values.put(TopUserDao.COLUMN_NAME_TIME, user.getTime());
		values.put(TopUserDao.COLUMN_NAME_IS_GOUP, user.getType());
		return values;
	}

	/****************************************** 聊天联系人 ******************************************/

	/**
	 * Replaces the stored contacts.
	 */
	public void saveContactList(List<IMUser> contactList) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// Same replace-all transaction; an empty list removes every stored contact.
			db.delete(UserDao.TABLE_NAME, null, null);
			for (IMUser user : contactList) {
				db.insert(UserDao.TABLE_NAME, null, contactValues(user));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void saveContact(IMUser user) {
		// The user name is the primary key, so saving a known contact overwrites its nick and
		// header.
		getWritableDatabase().insertWithOnConflict(UserDao.TABLE_NAME, null, contactValues(user),
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	private static ContentValues contactValues(IMUser user) {
		ContentValues values = new ContentValues();
		values.put(UserDao.COLUMN_NAME_ID, user.getUsername());
		values.put(UserDao.COLUMN_NAME_NICK, user.getNick());
		values.put(UserDao.COLUMN_NAME_HEADER, user.getHeader());
		return values;
	}

	/****************************************** 申请与通知 ******************************************/

	/**
	 * Stores a message of the chat user owner.
	 */
	public void saveMessage(String owner, InviteMessage message) {
		ContentValues values = new ContentValues();
		values.put(InviteMessgeDao.COLUMN_NAME_OWNER, owner);
		values.put(InviteMessgeDao.COLUMN_NAME_FROM, message.getFrom());
		values.put(InviteMessgeDao.COLUMN_NAME_GROUP_ID, message.getGroupId());
		values.put(InviteMessgeDao.COLUMN_NAME_GROUP_NAME, message.getGroupName());
		values.put(InviteMessgeDao.COLUMN_NAME_REASON, message.getReason());
		// The status is stored by ordinal: the enum's order fixes the stored numbers, and a null
		// status throws here before anything is inserted.
		values.put(InviteMessgeDao.COLUMN_NAME_STATUS, message.getStatus().ordinal());
		values.put(InviteMessgeDao.COLUMN_NAME_TIME, message.getTime());
		getWritableDatabase().insert(InviteMessgeDao.TABLE_NAME, null, values);
	}

	/**
	 * The messages of the chat user owner, oldest first.
	 */
	public List<InviteMessage> getMessagesList(String owner) {
		List<InviteMessage> messages = new ArrayList<InviteMessage>();
		// Orders by the AUTOINCREMENT id in ascending order, which is the order of insertion.
		Cursor c = getReadableDatabase().query(InviteMessgeDao.TABLE_NAME, null,
				InviteMessgeDao.COLUMN_NAME_OWNER + "=?", args(owner), null, null, InviteMessgeDao.COLUMN_NAME_ID);
		while (c.moveToNext()) {
			InviteMessage message = new InviteMessage();
			message.setId(c.getInt(c.getColumnIndexOrThrow(InviteMessgeDao.COLUMN_NAME_ID)));
			message.setFrom(string(c, InviteMessgeDao.COLUMN_NAME_FROM));
			message.setGroupId(string(c, InviteMessgeDao.COLUMN_NAME_GROUP_ID));
			message.setGroupName(string(c, InviteMessgeDao.COLUMN_NAME_GROUP_NAME));
			message.setReason(string(c, InviteMessgeDao.COLUMN_NAME_REASON));
			// Turns the ordinal back into an enum value. A stored number outside the enum's range
			// throws ArrayIndexOutOfBoundsException.
			message.setStatus(InviteMessage.InviteMesageStatus.values()[c.getInt(
					c.getColumnIndexOrThrow(InviteMessgeDao.COLUMN_NAME_STATUS))]);
			message.setTime(c.getLong(c.getColumnIndexOrThrow(InviteMessgeDao.COLUMN_NAME_TIME)));
			messages.add(message);
		}
		c.close();
		return messages;
	}

	public void updateMessage(int msgId, ContentValues values) {
		// The caller chooses the columns in values; only the row with this id is changed.
		getWritableDatabase().update(InviteMessgeDao.TABLE_NAME, values, InviteMessgeDao.COLUMN_NAME_ID + "=?",
				args(msgId));
	}

	/**
	 * Deletes the chat user owner's messages from the user from.
	 */
	public void deleteMessage(String owner, String from) {
		// Removes all of the owner's messages from that sender, not only the newest.
		getWritableDatabase().delete(InviteMessgeDao.TABLE_NAME, InviteMessgeDao.COLUMN_NAME_OWNER + "=? AND "
				+ InviteMessgeDao.COLUMN_NAME_FROM + "=?", args(owner, from));
	}

	/****************************************** 工具 ******************************************/

	private Cursor query(String table, String selection, Object... values) {
		// Null columns means all columns. With no values, args gives an empty array, which suits a
		// null selection.
		return getReadableDatabase().query(table, null, selection, args(values), null, null, null);
	}

	/**
	 * The values as SQL parameters (text; SQLite compares them with numeric columns as numbers).
	 */
	private static String[] args(Object... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			// For example, args(7, "a") gives {"7", "a"}; a null value becomes the text "null".
			args[i] = String.valueOf(values[i]);
		}
		return args;
	}

	private static String string(Cursor c, String column) {
		// getColumnIndexOrThrow throws IllegalArgumentException when the column is missing, and a
		// NULL column reads as null.
		return c.getString(c.getColumnIndexOrThrow(column));
	}

}
