/*
 * Holds the server addresses the app calls: a CMS base, a scan-link prefix and a business API
 * base. Most endpoint constants are built by appending a path to BUSINESS_URL, once, when the
 * class is first loaded. Callers read the fields directly, and the class has no methods.
 */
package com.evnera.fitbill.util;

public class ProtocalConstants {
	
	/**
	 * Not final, and nothing in this class is derived from it, so it can be changed on its own.
	 */
	public static String HOME_FIND = "http://www.fitapp.example:8182/fitbill-cms/index/";

	/**
	 * Ends in "x=", so a caller appends the query value directly; no encoding happens here.
	 */
	public static final String SUPINEBOARD_SAN_PREFIX = "http://www.fitapp.example/ywb.html?x=";
	
	/**
	 * Not final, but every BUSINESS_URL + ... constant below is computed once at class
	 * initialization, so reassigning this field later does not change them. It must keep its
	 * trailing "/" because the paths are appended without a separator.
	 */
	public static String BUSINESS_URL = "http://www.fitapp.example:8181/fitbill-sport/v1/";

	/**
	 * Resolves to the base plus "upload", under the "v1/" segment like the other API calls.
	 */
	public static final String FILE_UPLOAD_URL = BUSINESS_URL + "upload";
	/**
	 * Spells out host and context path itself, without "v1/", so a host change has to be made here
	 * as well as in BUSINESS_URL.
	 */
	public static final String FILE_DOWNLOAD_URL_PREFIX = "http://www.fitapp.example:8181/fitbill-sport/";

	/**
	 * Device and app-version checks sit directly under the versioned base, not under "user/".
	 */
	public static final String VALIDATE_DEVICE = BUSINESS_URL+"validateDevice";
	public static final String CHECK_APP_VERSION = BUSINESS_URL+"checkVersion";

	/**
	 * Account endpoints from here to the next blank line all share the "user/" path segment.
	 */
	public static final String VALIDATE_PHONE = BUSINESS_URL+"user/checkPhoneExists";
	public static final String REGISTER_VERRIFICATION = BUSINESS_URL+"user/userReg";
	public static final String LOGIN_VERRIFICATION = BUSINESS_URL+"user/login";
	public static final String FORGET_PASSWORD = BUSINESS_URL+"user/forgetPwd";
	public static final String RESET_PASSWORD = BUSINESS_URL+"user/resetPwd";
	public static final String VALIDATE_PASSWORD = BUSINESS_URL+"user/validatePwd";

	public static final String UPLOAD_PERSONAL_INFO = BUSINESS_URL+"user/update";
	public static final String UPLOAD_PERSONAL_FACE = BUSINESS_URL+"user/face";
	public static final String MODIFY_CODE = BUSINESS_URL+"user/modifyCode";
	public static final String GET_LATEST_PERSONAL_DATA = BUSINESS_URL+"user/checkUpdate";
	/**
	 * Sync, plan and record endpoints mix paths directly under the base with "coachproject/",
	 * "coachPlan/", "userProject/" and "userRecord/" groups.
	 */
	public static final String GET_CONCERNED_PARTNERS = BUSINESS_URL+"concemList";
	public static final String GET_BASE_DATA = BUSINESS_URL+"syncBase";
	public static final String GET_SPORTS_PLANS = BUSINESS_URL+"coachproject/projects";
	public static final String GET_COACHPLAN_BY_TESTVALUE = BUSINESS_URL+"coachPlan/plans";
	public static final String ENSURE_USER_SPORTPLAN = BUSINESS_URL+"userProject/ensure";
	public static final String GIVEUP_USER_SPORTPLAN = BUSINESS_URL+"userProject/giveup";    //放弃运动计划
	public static final String GET_MY_SPORTSPLANS = BUSINESS_URL+"userProject/userSelected";
	/**
	 * The record endpoints share "userRecord/" and differ only by the query kind in the last
	 * segment: add, all, byType, plan, byDate.
	 */
	public static final String UPLOAD_SPORT_RECORDS = BUSINESS_URL+"userRecord/add";
	public static final String GET_SPORT_RECORDS = BUSINESS_URL+"userRecord/all";
	public static final String GET_SPORT_RECORD_BY_TYPE = BUSINESS_URL+"userRecord/byType";
	public static final String GET_SPORT_RECORD_BY_PLANID = BUSINESS_URL+"userRecord/plan";
	public static final String GET_SPORT_RECORD_BY_DATE = BUSINESS_URL+"userRecord/byDate";

	public static final String UPLOAD_CUSTOM_PLAN = BUSINESS_URL+"userProject/createCustom";  //创建自定义计划

	/***************************与环信相关的URL******************************************/
	public static final String HUANXIN_GET_FRIEND_MESSAGE = BUSINESS_URL + "user/friend/info";
	public static final String HUANXIN_GET_FRIEND_LISTVIEW = BUSINESS_URL + "user/friend/list";
	/**
	 * The search variants differ only in the segment after "user/": friend, common, member and
	 * chatgroup.
	 */
	public static final String HUANXIN_SEARCH_FRIEND_MESSAGE = BUSINESS_URL + "user/friend/search";
	public static final String HUANXIN_SEARCH_FRIEND_MESSAGE_BY_KEY = BUSINESS_URL + "user/common/search";
	public static final String HUANXIN_SEARCH_FRIEND_MESSAGE_MEMBER_BY_KEY = BUSINESS_URL + "user/member/search";
	public static final String HUANXIN_SEARCH_FRIEND_MESSAGE_GROUP_BY_KEY = BUSINESS_URL + "user/chatgroup/search";

	public static final String HUANXIN_GET_FRIMSG_BY_HXID = BUSINESS_URL + "user/friend/infoByImUser";
	/**
	 * These two reuse the "user/friend/" path for adding and removing a friend.
	 */
	public static final String SUPINEBOARD_SEND_ADD_MSG = BUSINESS_URL + "user/friend/add";
	public static final String SUPINEBOARD_SEND_DELETE_MSG = BUSINESS_URL + "user/friend/remove";

	/**********************************群组相关的URL*************************************/
	public static final String HUANXIN_SEND_NEW_GROUP = BUSINESS_URL + "user/chatgroup/create";

	/**
	 * Group endpoints all share the "user/chatgroup/" segment.
	 */
	public static final String HUANXIN_GET_GROUP_DETAIL = BUSINESS_URL + "user/chatgroup/detail";
	public static final String HUANXIN_GET_GROUP_LIST = BUSINESS_URL + "user/chatgroup/list";
	public static final String HUANXIN_ADD_GROUP_MEMBERS = BUSINESS_URL + "user/chatgroup/inviteMembers";
	public static final String HUANXIN_REMOVE_GROUP_MEMBERS = BUSINESS_URL + "user/chatgroup/removeMember";
	
			
	/**
	 * Renaming uses the two-level path "update/remark" rather than a single action name.
	 */
	public static final String HUANXIN_CHANGE_GROUP_NAME = BUSINESS_URL + "user/chatgroup/update/remark";
	public static final String HUANXIN_DISMISS_GROUP = BUSINESS_URL + "user/chatgroup/delete";
	public static final String HUANXIN_EXIT_GROUP = BUSINESS_URL + "user/chatgroup/exit";
}
