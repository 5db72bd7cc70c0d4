package com.evnera.fitbill.util;

/**
 * Integer event codes, grouped by their upper hex digits: 0x0020xxxx for scanning and login
 * tokens, 0x0030xxxx for scroll and workout updates, 0xA000xx for plan and chat results, 0xD0000x
 * for sharing. These are compile-time constants, so callers inline the values. Changing a value
 * needs every class that uses it to be recompiled. A new code should take a value not already held
 * by another constant here.
 */
public class EventUtil {
	/** The camera has started previewing. */
	public static final int CAMERA_HAS_STARTED_PREVIEW = 1;
	/** The thread has finished stop */
	public static final int FINISH_STOP = 4095;
	/** Countdown */
	public static final int COUNTDOWN = 2;

	/** The scan result has successfully received. */
	public static final int RETURN_SCAN_RESULT = 0x00200009;

	/** Auto focus the camera. */
	public static final int AUTO_FOCUS = 0x00200001;
	/** Launch the decode thread. */
	public static final int DECODE = 0x00200002;
	/** The decoding has failed. */
	public static final int DECODE_FAILED = 0x00200003;
	/** The decoding has succeeded. */
	public static final int DECODE_SUCCEEDED = 0x00200004;
	/** The encoding has failed. */
	public static final int ENCODE_FAILED = 0x00200005;
	/** The encoding has succeeded. */
	public static final int ENCODE_SUCCEEDED = 0x00200006;
	/** Quit the thread */
	public static final int QUIT = 0x00200008;
	/** Restart the camera preview. */
	public static final int RESTART_PREVIEW = 0x0020000A;
	/** Start product query */
	public static final int LAUNCH_PRODUCT_QUERY = 0x00200007;
	/** Search book contents failed */
	public static final int SEARCH_BOOK_CONTENTS_FAILED = 0x00200010;
	/** Search book contents succeeded */
	public static final int SEARCH_BOOK_CONTENTS_SUCCEEDED = 0x00200011;

	/** Login token invalid */
	public static final int LOGIN_TOKEN_INVALID = 0x00200012;
	/** Login token illegal */
	public static final int LOGIN_TOKEN_ILLEGAL = 0x00200013;
	/** Login token success */
	public static final int LOGIN_TOKEN_SUCCESS = 0x00200014;
	/** Login token loading */
	public static final int LOGIN_TOKEN_LOADING = 0x00200015;
	
	/** Update scroll */
	public static final int UPDATE_SCROLL = 0x00300001;
	/** Update scroll from service */
	public static final int UPDATE_SCROLL_SERVICER = 0x00300002;
	/** Update scroll text */
	public static final int UPDATE_SCROLL_TEXT = 0x00300003;

	/** update step number */
	public static final int UPDATE_STEPS_MSG = 0x00300004;
	/** update pace */
	public static final int UPDATE_PACE_MSG = 0x00300005;
	/** update distance */
	public static final int UPDATE_DISTANCE_MSG = 0x00300006;
	/** update speed */
	public static final int UPDATE_SPEED_MSG = 0x00300007;
	/** update calories number */
	public static final int UPDATE_CALORIES_MSG = 0x00300008;
	
	/** Jump page */
	public static final int JUMP_PAGE = 0x003000FF;
	
	/** update face rect **/
	public static final int UPDATE_FACE_RECT = 0x00000000;
	/* Not Network */
	public static final int NOT_NETWORK = 0x00100002;
	/* Start Activity Login */
	public static final int START_ACTIVITY_LOGIN = 0x00100020;
	/* Login Success */
	public static final int LOGIN_SUCCESS = 0x00500003;
	/* Login failed */
	public static final int LOGIN_FAILED = 0x00500000;
	/* Login error */
	public static final int LOGIN_ERROR = 0x00100003;
	/* Update User Success */
	public static final int UPDATE_USER_SUCCESS = 0x00100004;
	/* Update User Fail */
	public static final int UPDATE_USER_FAIL = 0x00100005;
	/* Update User request Fail */
	public static final int UPDATE_USER_FAIL_REQUEST = 0x00100006;
	/* pass data to handler */
	public static final int PASS_DATA_TO_HANDLER = 0x00C00001;
	
	/**start plan next type */
	public static final int START_PLAN_TYPE = 0x00C00002;
	
	/**plan sport get data from web service*/
	public static final int PLAN_SPORT_GET_DATA_FROM_SERVICE = 0x00C00003;
	
	/**add custom*/
	public static final int START_ADD_CUSTOM = 0x00C00009;
	
	/**plan get test data*/
	public static final int PLAN_SPORT_GET_TEST_DATA = 0x00C00005;
	
	/**plan get data from web service first*/
	public static final int PLAN_SPORT_GET_DATA_FIRST = 0x00C00004;
	
	/**plan get buyed data*/
	public static final int PLAN_SPORT_BUYED_DATA = 0x00C00006;
	
	/**get my record data*/
	public static final int GET_MY_RECORD_DATA = 0x00C00007;
	
	/**get free mode record data*/
	public static final int GET_FREE_MODE_RECORD_DATA = 0x00C00008;
	
	/**
	 * Written without leading zeros, 0xD00001 is the same number as 0x00D00001. This opens the
	 * 0xD0000x sharing group, which continues with SHARE_ERROR at 0xD00004 through SHARE_QQ at
	 * 0xD00006.
	 */
	public static final int SYNC_PARTNER_INFO_SUCCESS = 0xD00001;
	/**分享完成成功*/
	public static final int SHARE_COMPLETE_SUCCESS = 0xD00002;
	/**分享取消*/
	public static final int SHARE_CANCAL = 0xD00003;
	
	/**
	 * This sits in the 0x005xxxxx group with LOGIN_FAILED (0x00500000) and LOGIN_SUCCESS
	 * (0x00500003). The next values, 0x00500005 to 0x00500008, are already held by the SUPINEBOARD
	 * data and login-detect codes, since 0x500007 equals 0x00500007.
	 */
	public static final int GET_LATEST_PERSON_INFO_SUCCESS = 0x00500004;
	
	/* Update check you sign in fail Info */
	public static final int SUPINEBOARD_UPDATE_FAIL = 0x00600002;
	/* Update check you sign in success Info */
	public static final int SUPINEBOARD_UPDATE_SUCCESS = 0x00600001;
	/* Update request fail */
	public static final int SUPINEBOARD_UPDATE_REQUEST_FAIL = 0x00600003;
	/* Update data fail */
	public static final int SUPINEBOARD_FAIL_UPDATE_DATA = 0x00500005;
	/* Update data fail 2 */
	public static final int SUPINEBOARD_FAIL2_UPDATE_DATA = 0x00500006;

	/* verify success check you sign in success Info */
	public static final int SUPINEBOARD_VERIFICATION_SUCCESS1 = 0x4E85;
	/* verify success check you sign in success Info */
	public static final int SUPINEBOARD_VERIFICATION_SUCCESS2 = 0x4E86;
	/* verify fail check you sign in fail1 Info */
	public static final int SUPINEBOARD_VERIFICATION_FAIL1 = 0x9CA5;
	
	/* Update reset password success */
	public static final int SUPINEBOARD_UPDATE_PASWD_SUCCESS = 0x800001;
	/* Update reset password fail */
	public static final int SUPINEBOARD_UPDATE_PASWD_FAIL = 0x800002;
	
	/**save sport success*/
	public static final int SUPINEBOARD_SAVE_SPORT_SUCCESS = 0x700001;
	/**save sport fail*/
	public static final int SUPINEBOARD_SAVE_SPORT_FAIL1 = 0x700002;
	
	/* save sport data success */
	public static final int SUPINEBOARD_SAVE_SPORT_FREE_SUCCESS = 0x700003;
	/**save sport data fail*/
	public static final int SUPINEBOARD_SAVE_SPORT_FREE_FAIL1 = 0x700004;
	/**save popup sport*/
	public static final int SUPINEBOARD_SAVE_POPU_RECORD = 0x700005;
	
	/**login success detect */
	public static final int SUPINEBOARD_LOGIN_SUCCESS_DETECT = 0x500007;
	/**login fail detect */
	public static final int SUPINEBOARD_LOGIN_FAIL_DETECT = 0x500008;
	
	/**search sport record success*/
	public static final int SUPINEBOARD_SEARCH_SPORT_RECORD_SUCCESS = 0x900001;
	/**search sport record fail1*/
	public static final int SUPINEBOARD_SEARCH_SPORT_RECORD_FAIL1 = 0x900002;
	/**search sport record fail2*/
	public static final int SUPINEBOARD_SEARCH_SPORT_RECORD_FAIL2 = 0x900003;
	/**search sport record fail3*/
	public static final int SUPINEBOARD_SEARCH_SPORT_RECORD_FAIL3 = 0x900004;

	/**search sport record of one week success*/
	public static final int SUPINEBOARD_SEARCH_SPORT_WEEKDAY_SUCCESS = 0x900005;
	/**search sport record of one week fail*/
	public static final int SUPINEBOARD_SEARCH_SPORT_WEEKDAY_FAIL = 0x900006;
	/**search sport record of one week user fail*/
	public static final int SUPINEBOARD_SEARCH_SPORT_WEEKDAY_USERFAIL = 0x900007;

	
	/** UPDATE CoachPlan fail **/
	public static final int SUPINEBOARD_UPDATE_COACHPLAN_ERROR = 0xA00014;
	/**
	 * The 0xA000xx suffixes read like decimal but are hex. Counting on from 0xA00009 goes through
	 * 0xA0000A to 0xA00010, none of which is used here. Likewise 0xA00030 is 7 more than 0xA00029,
	 * not 1.
	 */
	public static final int SUPINEBOARD_UPDATE_COACHPLAN_ERROR2 = 0xA00015;
	/** UPDATE CoachPlan success **/
	public static final int SUPINEBOARD_UPDATE_COACHPLAN_SUCCESS = 0xA00012;
	/**
	 * The two success codes, 0xA00012 and 0xA00013, sit just below the two error codes, 0xA00014
	 * and 0xA00015.
	 */
	public static final int SUPINEBOARD_UPDATE_COACHPLAN_SUCCESS2 = 0xA00013;
	


	/** UPDATE Coach PROCESS success **/
	public static final int SUPINEBOARD_UPDATE_COACH_PROCESS = 0xA00016;
	/**ensure plan success*/
	public static final int SUPINEBOARD_ENSURE_PLAN_SUCCESS = 0xA00025;
	/**ensure plan fail*/
	public static final int SUPINEBOARD_ENSURE_PLAN_FAIL = 0xA00026;
	/**coach plan again***/
	public static final int SUPINEBOARD_COACH_PLAN_AGAIN_PLAN = 0xA00008;
	/**coach plan without corresponding plan***/
	public static final int SUPINEBOARD_COACH_PLAN_NOT_FIND_PLAN =  0xA00007;
	/**coach plan with corresponding plan not update plan***/
	public static final int SUPINEBOARD_COACH_PLAN_NOT_UPDATE_PLAN =  0xA00006;
	/**coach plan with no userplan***/
	public static final int SUPINEBOARD_COACH_PLAN_NO_PLAN =  0xA00002;
	/** UPDATE Coach Plan 1 **/
	public static final int SUPINEBOARD_COACH_PLAN_UPDATE_PLAN1 =  0xA00003;
	/** UPDATE Coach Plan 2 **/
	public static final int SUPINEBOARD_COACH_PLAN_UPDATE_PLAN2 =  0xA00004;
	/**coach plan**/
	/** start plan coach success**/
	public static final int SUPINEBOARD_COACH_PLAN_SUCCESS1 = 0xA00001;
	/**coach plan upload plan***/
	public static final int SUPINEBOARD_COACH_PLAN_UPLOAD_PLAN = 0xA00005;
	/** start plan coach by filter plan success**/
	public static final int SUPINEBOARD_COACH_PLAN_SUCCESS2 = 0xA00009;
	/** start plan coach by get user plan **/
	public static final int SUPINEBOARD_COACH_PLAN_SUCCESS3 = 0xA00011;

	/** free mode**/
	/** free mode record error**/
	public static final int SUPINEBOARD_FREE_GET_RECORD_ERROR = 0xB00002;
	/** free mode record success**/
	public static final int SUPINEBOARD_FREE_GET_RECORD_SUCCESS = 0xB00001;
	
	/** get error**/
	public static final int SUPINEBOARD_GET_ERROR = 0xA00022;
	/** get success**/
	public static final int SUPINEBOARD_GET_SUCCESS = 0xA00020;
	/** get success 2**/
	public static final int SUPINEBOARD_GET_SUCCESS2 = 0xA00021;
	
	/**get test data error**/
	public static final int SUPINEBOARD_GET_TESTDATA_ERROE = 0xA00024;
	/**get test data success**/
	public static final int SUPINEBOARD_GET_TESTDATA_SUCCESS = 0xA00023;
	
	/**get user sports plan success**/
	public static final int SUPINEBOARD_GET_USER_SPORTSPLAN_SUCCESS = 0xA00027;
	/**get user sports plan error**/
	public static final int SUPINEBOARD_GET_USER_SPORTSPLAN_ERROR = 0xA00028;
	
	/**upload sports plan success**/
	public static final int SUPINEBOARD_UPLOAD_SPORTSPLAN_SUCCESS = 0xA00029;
	/**upload sports plan error**/
	public static final int SUPINEBOARD_UPLOAD_SPORTSPLAN_ERROR = 0xA00030;
	
	/**get sport record success**/
	public static final int SUPINEBOARD_GET_SPORT_RECORD_SUCCESS = 0xA00031;
	/**get sport record error**/
	public static final int SUPINEBOARD_GET_SPORT_RECORD_ERROR = 0xA00032;
	
	/**insert person mes**/
	public static final int SUPINEBOARD_INSERT_PERSONMES = 0xA00033;
	/**get fact plan record success**/
	public static final int SUPINEBOARD_GET_FACT_PLAN_RECORD_SUCCESS = 0xA00034;
	
	/**环信*/
	/*好友消息读取成功*/
	public static final int HUANXIN_GET_FRIEND_MES_SUCCESS = 0xA00048; 
	/*好友消息读取成功2*/
	public static final int HUANXIN_GET_FRIEND_MES_SUCCESS2 = 0xA00050; 
	/*好友消息读取失败*/
	public static final int HUANXIN_GET_FRIEND_MES_ERROR = 0xA00049; 
	/*登录成功*/
	public static final int HUANXIN_LOGIN_SUCCESS = 0xA00035; 
	/*登录失败*/
	public static final int HUANXIN_LOGIN_ERROR = 0xA00036; 

	/*好友列表读取成功*/
	public static final int HUANXIN_GET_FRIEND_LISTVIEW_SUCCESS = 0xA00040; 
	/*好友列表读取成功2*/
	public static final int HUANXIN_GET_FRIEND_LISTVIEW_SUCCESS2 = 0xA00044; 
	/*好友列表读取失败*/
	public static final int HUANXIN_GET_FRIEND_LISTVIEW_ERROR = 0xA00041; 
	/*好友消息获取成功*/
	public static final int HUANXIN_GET_FRIEND_MESSAGE_SUCCESS = 0xA00042; 
	/*好友消息获取失败*/
	public static final int HUANXIN_GET_FRIEND_MESSAGE_ERROR = 0xA00043; 

	/*查询好友列表成功*/
	public static final int HUANXIN_QUEARY_FRIEND_SUCCESS = 0xA00045; 
	/*查询好友列表成功2*/
	public static final int HUANXIN_QUEARY_FRIEND_SUCCESS2 = 0xA00047; 

	/*查询好友列表失败*/
	public static final int HUANXIN_QUEARY_FRIEND_ERROR = 0xA00046; 
	/*添加好友成功*/
	public static final int SUPINEBOARD_ADD_FRIEND_SUCCESS = 0xA00051; 
	/*添加好友失败*/
	public static final int SUPINEBOARD_ADD_FRIEND_ERROE = 0xA00052; 
	/*删除好友成功*/
	public static final int SUPINEBOARD_DELETE_FRIEND_SUCCESS = 0xA00053; 
	/*删除好友失败*/
	public static final int SUPINEBOARD_DELETE_FRIEND_ERROR = 0xA00054; 
	/*查询全部消息成功*/
	public static final int HUANXIN_QUEARY_ALL_MESSAGE_SUCCESS = 0xA00055; 
	/*查询全部消息失败*/
	public static final int HUANXIN_QUEARY_ALL_MESSAGE_ERROR = 0xA00056; 
	/*查询单个消息成功*/
	public static final int HUANXIN_QUEARY_SINGLE_MESSAGE_SUCCESS = 0xA00057; 
	/*查询单个消息失败*/
	public static final int HUANXIN_QUEARY_SINGLE_MESSAGE_ERROR = 0xA00058; 
	/*查询群消息成功*/
	public static final int HUANXIN_GET_GROUP_MES_SUCCESS = 0xA00059; 
	/*查询群消息失败*/
	public static final int HUANXIN_GET_GROUP_MES_ERROR = 0xA00060; 
	/*查询群列表消息成功*/
	public static final int HUANXIN_GET_GROUP_LIST_SUCCESS = 0xA00061; 
	/*查询群列表消息失败*/
	public static final int HUANXIN_GET_GROUP_LIST_ERROR = 0xA00062; 
	
	/* Validate */
	public static final int MSG_VALIDATESUPINE = 0x00400000;
	/* Validate success, out of number */
	public static final int MSG_VALIDATESUPINE_SUCCESS_OUTNUMBER = 0x00400001;
	/* Validate success */
	public static final int MSG_VALIDATESUPINE_SUCCESS = 0x00400002;
	/* Check Phone */
	public static final int MSG_CHECKPHONE = 0x00400008;
	/* Check Phone exist Success */
	public static final int MSG_PHONEEXIT_SUCCESS = 0x00400003;
	/* Check Phone exist Fail */
	public static final int MSG_PHONEEXIT_FAIL = 0x00400007;
	/* Register user Fail, user already exists */
	public static final int MSG_REGISTERHASEXIT_FAIL = 0x00400005;
	/* Register user success */
	public static final int MSG_REGISTER_SUCCESS = 0x00400004;

	/**分享错误***/
	public static final int SHARE_ERROR = 0xD00004;
	/**分享到微信***/
	public static final int SHARE_WEIXIN = 0xD00005;
	/**分享到QQ***/
	public static final int SHARE_QQ = 0xD00006;

	/**time end***/
	public static final int READY_TIME_END = 0x00B00004;
	/**
	 * The timer codes share the 0x00B0000x range with the free-mode record codes 0xB00001 and
	 * 0xB00002. As a result, 0x00B00001 through 0x00B00006 are all taken.
	 */
	public static final int REST_TIME_END = 0x00B00005;
	/**
	 * This is the last timer code, one above REST_TIME_END.
	 */
	public static final int FAIL_TIME_END = 0x00B00006;
	
	/**
	 * The start code, 0x00B00003, is one below READY_TIME_END. The ready, rest and fail end codes
	 * follow it in order.
	 */
	public static final int READY_TIME_START = 0x00B00003;
	/**
	 * These are small plain values outside the hex ranges. They differ from
	 * CAMERA_HAS_STARTED_PREVIEW (1) and COUNTDOWN (2).
	 */
	public static final int failRaw = 3;
	/**
	 * This is one above failRaw.
	 */
	public static final int success = 4;
}
