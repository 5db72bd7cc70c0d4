/*
 * Application class that sets up process-wide services and holds shared state for the rest of the
 * app. onCreate first creates the HTTP tools, a default handler and the Util context, then, only
 * in the process whose name matches the package's declared process, initialises the chat SDK,
 * fresh session records, the chat helper, screen metrics and the image loader. Static fields carry
 * endpoints, the current user and records, and the per-user DAO master and session that initDb
 * opens and swaps. Lazily built helpers are cached on the instance, and chat account and contact
 * data are delegated to one static helper.
 */
package com.evnera.fitbill;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.android.volley.ext.tools.HttpTools;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.evnera.fitbill.chat.controller.DemoHXSDKHelper;
import com.evnera.fitbill.chat.db.TopUser;
import com.evnera.fitbill.chat.domain.IMUser;
import com.evnera.fitbill.db.DBManager;
import com.evnera.fitbill.db.entity.DaoMaster;
import com.evnera.fitbill.db.entity.DaoSession;
import com.evnera.fitbill.db.service.impl.PersonalService;
import com.evnera.fitbill.db.service.impl.SportPlanService;
import com.evnera.fitbill.entity.EsLoginUser;
import com.evnera.fitbill.entity.PedometerRecord;
import com.evnera.fitbill.entity.SupineRecord;
import com.evnera.fitbill.entity.TrainingRecord;
import com.evnera.fitbill.entity.TreadMillRecord;
import com.evnera.fitbill.entity.User;
import com.evnera.fitbill.util.Constants;
import com.evnera.fitbill.util.DeviceUtil;
import com.evnera.fitbill.util.MyHttpClient;
import com.evnera.fitbill.util.SharePreferenceUtil;
import com.evnera.fitbill.util.SysLog;
import com.evnera.fitbill.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyApp extends Application{
	/**
	 * Set in onCreate; getInstance returns null if called before the Application has been created.
	 */
	private static MyApp mApplication = null;
	public static Context applicationContext;
	public static final String APP_VERSION = "V:1.0.3";
	public static final String BASE_PATH = "mnt/sdcard/mtc/egym/";
	public static final String EXCEPTION_PATH = "mnt/sdcard/mtc/egym/exception/";
	private static final String SP_FILE_NAME = "esport_sp";
	public static final String URL_API = "http://www.trainhub.example:8080/smartrun/";
	/**
	 * Ends in the query key op=, so each endpoint below is this prefix plus its operation name,
	 * for example URL_LOGIN ends in op=esportslogin.
	 */
	public static final String URL_BASE = "http://www.trainhub.example:8181/smartrun/v.do?op=";
	public static final String URL_LOGIN = URL_BASE + "esportslogin";
	public static final String URL_HEART_BEAT = URL_BASE + "esportsheartbeat";
	public static final String URL_USER_UPDTAE = URL_BASE + "updateUserInfo";
	// 下载方式 专门用来跑步机登陆时获取用户最后一次的登陆方式
	public static final String URL_USER_LOGIN_DEVICE = URL_BASE + "esportsuserlogindevice";
	// 获取该跑步机最后一次使用者的登陆方式
	public static final String URL_USER_LOGIN_TREADMILL_DEVICE = URL_BASE + "esportslogin";
	
	public static final String HUANXIN_GET_FRIEND_LISTVIEW = "http://www.trainhub.example:8181/fitbill-sport/v1/user/friend/list";
	public static final String HUANXIN_GET_GROUP_LIST = "http://www.trainhub.example:8181/fitbill-sport/v1/user/chatgroup/list";
	public static final String HUANXIN_GET_FRIEND_MESSAGE = "http://www.trainhub.example:8181/fitbill-sport/v1/user/friend/info";
	public static final String HUANXIN_SEARCH_FRIEND_MESSAGE = "http://www.trainhub.example:8181/fitbill-sport/v1/user/friend/search";
	public static final String HUANXIN_SEARCH_FRIEND_MESSAGE_BY_KEY = "http://www.trainhub.example:8181/fitbill-sport/v1/user/common/search";
	public static final String HUANXIN_SEARCH_FRIEND_MESSAGE_GROUP_BY_KEY = "http://www.trainhub.example:8181/fitbill-sport/v1/user/chatgroup/search";
	public static final String HUANXIN_SEARCH_FRIEND_MESSAGE_MEMBER_BY_KEY = "http://www.trainhub.example:8181/fitbill-sport/v1/user/member/search";
	public static final String HUANXIN_GET_GROUP_DETAIL= "http://www.trainhub.example:8181/fitbill-sport/v1/user/chatgroup/detail";
	public static final String HUANXIN_SEND_NEW_GROUP= "http://www.trainhub.example:8181/fitbill-sport/v1/user/chatgroup/create";
	public static final String HUANXIN_CHANGE_GROUP_NAME = "http://www.trainhub.example:8181/fitbill-sport/v1/user/chatgroup/update/remark";
	public static final String HUANXIN_EXIT_GROUP = "http://www.trainhub.example:8181/fitbill-sport/v1/user/chatgroup/exit";
	public static final String HUANXIN_ADD_GROUP_MEMBERS = "http://www.trainhub.example:8181/fitbill-sport/v1/user/chatgroup/inviteMembers";
	public static final String HUANXIN_DISMISS_GROUP = "http://www.trainhub.example:8181/fitbill-sport/v1/user/chatgroup/delete";
	public static final String HUANXIN_REMOVE_GROUP_MEMBERS = "http://www.trainhub.example:8181/fitbill-sport/v1/user/chatgroup/removeMember";
	public static final String HUANXIN_GET_FRIMSG_BY_HXID = "http://www.trainhub.example:8181/fitbill-sport/v1/user/friend/infoByImUser";
	
	/**
	 * 仰卧版接口
	 */
	public static final String SUPINEBOARD_SEND_ADD_MSG = "http://www.trainhub.example:8181/fitbill-sport/v1/user/friend/add";
	public static final String SUPINEBOARD_SEND_DELETE_MSG = "http://www.trainhub.example:8181/fitbill-sport/v1/user/friend/remove";
	public static final String SUPINEBOARD_WEBSITE = "http://www.trainhub.example:8181";
	public static final String SUPINEBOARD_WEBSITE_URL = "http://www.trainhub.example:8181/fitbill-sport/";
	public static final String SUPINEBOARD_WEBSITE_URL_INTER = "http://www.trainhub.example:8181/fitbill-sport/v1/";
	public static final String URL_GET_LOGIN_KEY = "http://www.trainhub.example:8181/fitbill-sport/v1/supineBoard/validateSupineloginkey";

	public static final String SUPINEBOARD_URL_BASE = "http://www.trainhub.example:8181/fitbill-sport/v1/supineBoard/validateSupine";
	public static final String SUPINEBOARD_SAN_PREFIX = "http://www.trainhub.example/ywb.html?x=";
	public static final String SCAN_PREFIX = "http://www.trainhub.example/esports.html?x=";
	
	private MyHttpClient myHttpClient;
	private HttpTools httpTools;

	
	private static final String TAG = MyApp.class.getSimpleName();
	private Handler mHandler;
	
	public static String currentUserNick = "";
	/**
	 * 当前用户的信息
	 */
	public static EsLoginUser currentUser = new EsLoginUser();
	
	//当前跑步记录
	public TrainingRecord trainingRecord;
	//当前用户
	public User curUser;
	//当前登陆用户的卡路里
	public static PedometerRecord curPedometerRecord;
	public static TreadMillRecord curTreadmillRecord;
	public static SupineRecord curSupineRecord;
	
	public SharePreferenceUtil mSpUtil;
	private NotificationManager mNotificationManager;
	private DBManager mDB;
	/**
	 * Static, so the open database and its session outlive any one instance and are shared by the
	 * static getters; initDb replaces them when the user changes.
	 */
	private static DaoMaster daoMaster;
	private static DaoSession daoSession;
	/**
	 * Starts at 0, the int default, and records the user whose database initDb last opened.
	 */
	private int lastUserId;
	
	public static int screenHeight;
	public static int screenWidth;
	public static String startTime;
	/**
	 * 60 * 60 * 24 * 2 = 172800 seconds, i.e. two days.
	 */
	public static final int dayTime = 60 * 60 * 24 * 2;//秒为单位
	public static final int weekTime = 60 * 60 * 24 * 2;//秒为单位
	public static int curListIndex;
	public static boolean isHearting = false;
	public static boolean isChangeFlag = false;
	public static boolean isForgetPsw = false;
	public static int curColorIndex;
    /**
     * Looks up the name of the process running this code; may be null, see getAppName(int).
     */
    public String getAppName() {
        int pid = android.os.Process.myPid();   
        return getAppName(pid);
    }

	@Override
	public void onCreate() {
		super.onCreate();
		mApplication = this;
        applicationContext = this;  
		
		// Built with a null callback, so messages sent to this handler are dropped until
		// setHandler installs another one.
		mHandler = new EsHandler(null);
		// These steps run before the process check, so every process of the app gets the HTTP
		// tools and the Util context.
		HttpTools.init(this);
		httpTools = new HttpTools(this);
		Util.setContext(this);
		
        String processAppName = getAppName();  
        // 如果app启用了远程的service，此application:onCreate会被调用2次  
        // 为了防止环信SDK被初始化2次，加此判断会保证SDK被初始化1次  
        // 默认的app会在以包名为默认的process name下运行，如果查到的process name不是app的process name就立即返回   
  
        if (processAppName != null && processAppName.equalsIgnoreCase(getPackageProcessName())) {  
            // 初始化环信SDK,一定要先调用init()  
            EMChat.getInstance().init(this);  
            // debugMode == true 时为打开，sdk 会在log里输入调试信息  
            EMChatOptions options = EMChatManager.getInstance().getChatOptions();
            options.setAcceptInvitationAlways(false);
            EMChat.getInstance().setDebugMode(false);//在做打包混淆时，关闭debug模式，避免消耗不必要的资源
            // initData runs in this branch only, so the user and record fields stay null in any
            // other process.
            initData();
            hxSDKHelper.onInit(applicationContext);
            
            DisplayMetrics dm = new DisplayMetrics();   
            WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);   
            windowManager.getDefaultDisplay().getMetrics(dm);   
            // The measured size goes to DeviceUtil; this class's own screenWidth and screenHeight
            // fields are not set here.
            DeviceUtil.SCREEN_WIDTH = dm.widthPixels;   
            DeviceUtil.SCREEN_HEIGHT = dm.heightPixels;   
            SysLog.d(TAG, "screenWidth="+dm.widthPixels+", screenHeight="+dm.heightPixels+", density="+dm.density);
            
            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
            ImageLoader.getInstance().init(config);
        }  
		
	}
	
    /**
     * Reads the process name declared for this package; if the package lookup throws, the error is
     * printed and Constants.EMPTY is returned, which onCreate then compares against the running
     * process name.
     */
    public String getPackageProcessName(){
        String pName = Constants.EMPTY;
        try {
         PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
         pName = info.applicationInfo.processName;
        } catch (Exception e) {
         e.printStackTrace();
        }
        return pName;
     }


	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// System.gc is only a request; the runtime may ignore it.
		System.gc();   
	}
	
	public static synchronized MyApp getInstance(){
		return mApplication;
	}
	
	public HttpTools getHttpTools() {
		return httpTools;
	}
	
	/**
	 * 初始化数据库
	 */
	public void initDb(int userId){
		if(lastUserId != userId){
			if(daoSession != null){
				// The old session is cleared and nulled so the check below builds a new one on the
				// new database.
				daoSession.clear();
				daoSession =null;			
			}
			if(daoMaster != null){
				// Closes the previous user's database before the reference is dropped, so it is
				// not left open.
				daoMaster.getDatabase().close();
			}
			daoMaster = null;
		}
		if(daoMaster == null){
			String dbName = String.format(Constants.DB_NAME_FORMAT, String.valueOf(userId));
			DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(this, dbName, null);
			daoMaster = new DaoMaster(helper.getWritableDatabase());
		}
		if(daoSession == null){
			daoSession = daoMaster.newSession();
			// Both services are initialised only when a new session is created, that is on the
			// first call and after each user change.
			PersonalService.initService();
			SportPlanService.initService();
		}
		lastUserId = userId;
	}
	public static DaoMaster getDaoMaster() {
		return daoMaster;
	}

	/**
	 * Setting the master or session directly bypasses lastUserId, so a later initDb call decides
	 * on the old user id.
	 */
	public static void setDaoMaster(DaoMaster daoMaster) {
		MyApp.daoMaster = daoMaster;
	}

	public static DaoSession getDaoSession() {
		return daoSession;
	}

	public static void setDaoSession(DaoSession daoSession) {
		MyApp.daoSession = daoSession;
	}
	
	
    /**
     * Scans the running processes for pID and returns that process's name only if the package
     * manager can resolve it as an application; returns null when no process matches, and the
     * swallowed exception lets the loop go on.
     */
    private String getAppName(int pID) {  
        String processName = null;  
        ActivityManager am = (ActivityManager) this  
                .getSystemService(Context.ACTIVITY_SERVICE);  
        List l = am.getRunningAppProcesses();  
        Iterator i = l.iterator();  
        PackageManager pm = this.getPackageManager();  
        while (i.hasNext()) {  
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i  
                    .next());  
            try {  
                if (info.pid == pID) {  
                    // 查不到应用信息时抛出异常，继续查找下一个进程
                    pm.getApplicationLabel(pm  
                            .getApplicationInfo(info.processName,  
                                    PackageManager.GET_META_DATA));  
                    processName = info.processName;  
                    return processName;  
                }  
            } catch (Exception e) {  
            }  
        }  
        return processName;  
    }  

	/**
	 * Replaces the current user, the training record and the three static device records with new
	 * instances and sets curListIndex to 9999.
	 */
	private void initData(){
		curUser = new User();
		curPedometerRecord = new PedometerRecord();//人体
		curTreadmillRecord = new TreadMillRecord();//跑步机
		curSupineRecord = new SupineRecord();
		trainingRecord = new TrainingRecord();
		curListIndex = 9999;
	}
	
	/**
	 * Fetched from the system on first call and cached; unlike the getters below it is not
	 * synchronized.
	 */
	public NotificationManager getNotificationManager(){
		if(mNotificationManager == null){
			mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return mNotificationManager;
	}
	
	/**
	 * Synchronized on this instance, so concurrent first calls build a single helper; the same
	 * holds for getDB and getHttpClient.
	 */
	public synchronized SharePreferenceUtil getSpUtil(){
		if(mSpUtil == null){
			mSpUtil = new SharePreferenceUtil(this);
		}
		return mSpUtil;
	}
	
	public synchronized DBManager getDB(){
		if(mDB == null){
			mDB = new DBManager(this);
		}
		return mDB;
	}
	
	public synchronized MyHttpClient getHttpClient(){
		if(myHttpClient == null){
			myHttpClient = new MyHttpClient(this);
		}
		return myHttpClient;
	}
	
	
	public Handler getHandler(){
		return mHandler;
	}
	
	/**
	 * Replaces the default handler created in onCreate; getHandler returns whatever was set last.
	 */
	public void setHandler(Handler mHandler){
		this.mHandler = mHandler;
	}
	
	
	/***************************************************环信*****************************************************/
	public static final int LOGIN_SUCCESS = 0x100001;
	public static final int NOT_NETWORK = 0x100002;
	public static final int LOGIN_ERROR = 0x100003;
	public static final int UPDATE_USER_SUCCESS = 0x100004;
	public static final int UPDATE_USER_FAIL = 0x100005;
	public static final int UPDATE_USER_FAIL_REQUEST = 0x100006;
	

	
	 public static final int USER_MAXNUM = 3;
	/**
	 * One static helper shared by the account, contact and logout methods below; onCreate calls
	 * its onInit only in the matching process.
	 */
	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();
	public final String PREF_USERNAME = "username";

	public static String APPFRISTFLAG = "0";
	  /**
	   * Static plain HashMap without synchronization; registerLocalNameCache overwrites an
	   * existing name for the same peer, and lookupname returns null for an unknown one.
	   */
	  private static HashMap<String, String> userNameCache = new HashMap<String, String>();
	  
	  public static String lookupname(String peerId) {
		    return userNameCache.get(peerId);
		  }
	  
	  public static void registerLocalNameCache(String peerId, String name) {
		    userNameCache.put(peerId, name);
		  }
	  
	  /**
	   * Reads and writes of contacts and top users all go through hxSDKHelper; this class keeps no
	   * copy.
	   */
	  public Map<String, IMUser> getContactList() {
	    return hxSDKHelper.getContactList();
	  }
	  
	  public Map<String, TopUser> getTopUserList() {
		    return hxSDKHelper.getTopUserList();
	  }

	  public void setContactList(Map<String, IMUser> contactList) {
	    hxSDKHelper.setContactList(contactList);
	  }
	  public void setTopUserList(Map<String, TopUser> contactList) {
		  hxSDKHelper.setTopUserList(contactList);
	   }

	  /**
	   * 获取当前登陆用户名
	   */
	  public String getUserName() {
	    return hxSDKHelper.getHXId();
	  }
	  
	  /**
	   * 获取密码
	   */
	  public String getPassword() {
	    return hxSDKHelper.getPassword();
	  }
	  
	  /**
	   * 设置用户名
	   * 
	   * @param username
	   */
	  public void setUserName(String username) {
	    hxSDKHelper.setHXId(username);
	  }

	  /**
	   * 设置密码
	   * 
	   * @param pwd
	   */
	  public void setPassword(String pwd) {
		  hxSDKHelper.setPassword(pwd);
	  }
	  
	  /**
	   * 退出登录,清空数据
	   */
	  public void logout(boolean isGCM ,final EMCallBack emCallBack) {
		  // Delegates entirely to the helper; this class clears none of its own static user or
		  // record fields here.
		  hxSDKHelper.logout(isGCM, emCallBack);
	  }

	
	
}
