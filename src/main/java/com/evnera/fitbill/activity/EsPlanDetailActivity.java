/*
 * Counts face-detected reps for one exercise plan session in full-screen landscape and moves the
 * user between groups. onCreate reads plan ids from the intent and loads the plan set; for start
 * types 1 and 3 it also computes group targets and draws the progress widgets. Each onResume runs
 * a 3-2-1-go countdown on a worker thread, which posts messages to the activity handler. Face
 * detection starts only after that countdown ends and the camera reports that its preview has
 * started. Each face message counts one rep and restarts a 7-second idle timer; reaching the group
 * target or letting the timer expire saves the group and opens a rest, fail or success screen.
 */
package com.evnera.fitbill.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.camera.CameraInterface;
import com.evnera.fitbill.camera.CameraSurfaceView;
import com.evnera.fitbill.camera.FaceView;
import com.evnera.fitbill.camera.GoogleFaceDetect;
import com.evnera.fitbill.controller.EsBusinessController;
import com.evnera.fitbill.controller.EsSportPlanController;
import com.evnera.fitbill.entity.EsPlanItem;
import com.evnera.fitbill.entity.EsPlanSet;
import com.evnera.fitbill.entity.ExercizeItemData;
import com.evnera.fitbill.rqcode.view.CircleImageView;
import com.evnera.fitbill.rqcode.view.RoundProgressBar;
import com.evnera.fitbill.util.AudioMessage;
import com.evnera.fitbill.util.DeviceUtil;
import com.evnera.fitbill.util.DisplayUtil;
import com.evnera.fitbill.util.EventUtil;
import com.evnera.fitbill.util.IsNetworkUtil;
import com.evnera.fitbill.util.PlayVoiceLocalFile;
import com.evnera.fitbill.util.UpdateOrInsertUser;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Its only click handling is the return button, which ends the current group the same way an idle
 * timeout does.
 */
public class EsPlanDetailActivity extends BaseActivity implements View.OnClickListener {
	
	private final static String TAG = EsPlanDetailActivity.class.getSimpleName();
	/**
	 * Static so handler-driven code can reach it; it shows calories for _finishTotalSteps from
	 * calcCalorieByType with type 0.
	 */
	public static TextView current_calorie;
	private ImageView plan_return;
	/**
	 * Set to the newest instance in initViewParams; handleMessage sends every instance call
	 * through this reference, not through this.
	 */
	public static EsPlanDetailActivity activity;
	private TextView currentToCount;
	private static Chronometer chronometer = null;
	/**
	 * Seconds shown on the chronometer. initBasicData seeds it with the time of completed groups,
	 * and each tick adds one, so the display counts across groups rather than from the chronometer
	 * base.
	 */
	private static int chrSumTime = 0;
	/**
	 * Shows supineNum, the reps counted in the current attempt.
	 */
	static TextView tv_supineNum;
	FaceView faceView;
	/**
	 * Stays null if the controller finds no plan set; list then stays null as well.
	 */
	private EsPlanSet esPlanSet;
	/**
	 * One item per group: index i holds group i+1, with its target rep count, rest interval and
	 * recorded attempts.
	 */
	private List<EsPlanItem> list;
	SharedPreferences preferences;
	// 用于展示预览图像  
	CameraSurfaceView surfaceView = null;
	// 用于截图的按钮  
	ImageButton shutterBtn;
	ImageButton switchBtn;
	/** 计算结果 */
	int supineNum = 0;
	/** 总成绩 */
	int supineSum = 0;  
	// 相机参数  
	float previewRate = -1f;
	/**
	 * Static, so it is shared by every instance. The countdown thread takes it from 3 down to -1,
	 * and addToListValues sets it back to 3 so the next onResume repeats the countdown.
	 */
	private static int readyGoTime = 3;
	/**
	 * Message codes for the handler; the values only need to differ from the other codes handled
	 * in handleMessage.
	 */
	private static final int READY_COUNT_DOWN = 0xB00003;
	private static final int READY_COUNT_DOWN_COMPLETE = 0xB00004;
	// 准备倒计时控制动画全屏播放
	private static ImageView fullFlickImage;
	/**
	 * Holds the face overlay; stays hidden until the ready countdown completes.
	 */
	private static FrameLayout FrameLayout_face;
	/**
	 * Shows the idle seconds left from count, floored at 0.
	 */
	static RoundProgressBar roundProgressBar;
	/**
	 * Shows overall plan progress in reps, with max _totalGroupsSteps.
	 */
	private ProgressBar brightControlbar;
	/**
	 * Seconds left on the idle countdown; startCountDownTimer sets it to 6 and each timer tick
	 * takes one off.
	 */
	private int count = 6;
	/**
	 * Posted after a rep that does not end the group, to restart the idle timer.
	 */
	private final static int ACTIVE_COUNT_DOWN = 2;
	
	/**
	 * Posted by runTimer one second after a non-final group reaches its target.
	 */
	protected final static int JUMP_PAGE = 0x3000FF;
	
	/**
	 * Posted by notifyCountDown 300 ms after an idle timeout, a return click or a back press.
	 */
	private final static int FINISH_STOP = 0xFFF;
	
	/**
	 * Static copy of this activity's handler, assigned in onCreate.
	 */
	protected static Handler mainHandler = null;
	
	/**
	 * Updates MyApp.isChangeFlag from the device rotation; disabled in onDestroy.
	 */
	private OrientationEventListener mScreenOrientationEventListener = null;
	
	UpdateOrInsertUser updateOrInsertUser = new UpdateOrInsertUser(this);
	
	/**
	 * Created in onCreate with the activity handler and passed to
	 * CameraInterface.startFaceDetection.
	 */
	static GoogleFaceDetect googleFaceDetect = null;
	
	/**
	 * Shows _finishTotalSteps.
	 */
	private TextView plan_total_count;
	
	/**
	 * Shows "current/total" groups.
	 */
	private TextView plan_current_total_group;
	private TextView plan_current_total_zu;
	
	/**
	 * 1-based group number taken from esPlanSet.getCurItemNo(), so the matching list index is
	 * _currentGroup - 1.
	 */
	private static int _currentGroup;
	
	private int _totalGroups;
	
	private ImageView current_progress;  
	
	/**
	 * Reps in the current group, kept equal to supineNum in refreshFaceView; saveToServices reads
	 * it, and it is reset to 0 only after saving.
	 */
	private int _currentGroupsStep;
    
    /**
     * Target reps of the current group.
     */
    private int _currentGroupsSteps;
    
    /**
     * Sum of the targets of all earlier groups plus the reps counted so far in this session.
     */
    private int _finishTotalSteps;
    
    /**
     * Sum of every group's target. initBasicData adds to it without resetting it, so it stays
     * correct only because onCreate is the only caller.
     */
    private int _totalGroupsSteps;
    
    private FrameLayout cursor_current_progress;
    
    private RelativeLayout bottom_rundatainfo_line;
    
    /**
     * Wall-clock start of the current attempt, set when the ready countdown completes;
     * endStateTime marks where the attempt ends.
     */
    private long startStateTime;
	
    private long endStateTime;
    
    /**
     * Milliseconds added up over every saved attempt; sent to the success screen as totalTime.
     */
    private long sportTimeSum;
    /**
     * planId, exeId, dayNo and customId arrive as string extras and are sent back unchanged in the
     * saved data and in the next screen's intent.
     */
    private int planId;
    
    private int exeId;
    
    private int dayNo;
    private int customId;
    private boolean isNetwork;
    /**
     * The idle timer; only one may run, so each start cancels the previous one.
     */
    private MyCountDownTimer countDownTimer;
	
	/**
	 * Sizes the camera preview to the full screen in pixels and stores the screen ratio in
	 * previewRate. It also publishes this instance as the static activity that handleMessage uses.
	 */
	private void initViewParams(){
		
		activity = this;
		
		// The layout params are changed in place and then set back, so the view is laid out again
		// at the new size.
		ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
		Point p = DisplayUtil.getScreenMetrics(this);  
		params.width = p.x;  
		params.height = p.y;
		previewRate = DisplayUtil.getScreenRate(this); //默认全屏的比例预览
		surfaceView.setLayoutParams(params);
	}
	
	/**
	 * Mode from the intent, defaulting to 0; onCreate overwrites this initializer. Modes 0 and 2
	 * count freely with no group targets and always end on the success screen; modes 1 and 3
	 * follow the plan's groups.
	 */
	private int startType = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainHandler = handler;
		Intent intent = getIntent();
		// Each id is a String extra, and parseInt throws if one is missing or not numeric, so
		// creation then fails.
		planId = Integer.parseInt(intent.getStringExtra("planId"));
		exeId = Integer.parseInt(intent.getStringExtra("execId"));
		dayNo = Integer.parseInt(intent.getStringExtra("dayNo"));
		customId = Integer.parseInt(intent.getStringExtra("customId"));
		startType = intent.getIntExtra("startType", 0);
		Log.i(TAG, "planId:" + planId + "--111");
		Log.i(TAG, "execId:" + exeId + "--222");
		Log.i(TAG, "dayNo:" + dayNo + "--333");
		Log.i(TAG, "customId:" + customId + "--444");
		Log.i(TAG, "startTypey:" + startType + "--555");
		esPlanSet = EsSportPlanController.instance().getPlanSet(planId, exeId, dayNo, customId);
		
		if(esPlanSet != null){
			list = esPlanSet.getItems();
		}
		// initView must run first: initViewParams needs surfaceView, and initBasicData writes to
		// current_calorie.
		initView();
        initViewParams();
        // Group totals, the cursor and the separators only make sense in plan modes 1 and 3.
        if((startType != 0) && (startType!=2)){
        	initBasicData();
    		/**
    		 * 初始化动态线
    		 */
    		initImageView();
    		changeControlView();
    		initProgress();
        }
		initVisibleViews();
        // Rotations from 0 to 180 clear the flag and 181 to 360 set it; the unknown value -1
        // changes nothing.
        mScreenOrientationEventListener = new OrientationEventListener(this) {
			@Override
			public void onOrientationChanged(int rotation) {
				if (rotation >= 0 && rotation <= 180) {
					MyApp.isChangeFlag = false;
				} else if (rotation > 180 && rotation <= 360) {
					MyApp.isChangeFlag = true;
				}
			}
		};
		mScreenOrientationEventListener.enable();
        // 初始化相机调用管理类
        CameraInterface.getInstance().setHandler(handler);
        // Created after the camera manager gets the handler, so both report to the same handler.
        googleFaceDetect = new GoogleFaceDetect(getApplicationContext(), handler);
        isNetwork = IsNetworkUtil.isNetworkAvailable(this);
        Log.i("isNetwork=", isNetwork+"");
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.plan_data;
	}
	
	@Override
	protected boolean needHandler() {
		return true;
	}
	
	@Override
	protected void initBefore() {
		super.initBefore();
		// 设置屏幕为横屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); 
		// Keeps the screen on during an exercise, when the user may not touch it for some time.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  
	}

	/**
	 * Free modes 0 and 2 have no groups, so the group line and the group counters are hidden.
	 */
	public void initVisibleViews(){
		if((startType == 0) || (startType == 2)){
			bottom_rundatainfo_line.setVisibility(View.INVISIBLE);
			plan_current_total_zu.setVisibility(View.GONE);
			plan_current_total_group.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Called on every onResume, so each attempt starts with the full-screen ready countdown.
	 */
	public void start() {
		fullFlickImage.setVisibility(View.VISIBLE);
		countdown();
	}
	
	/**
	 * Each face message counts one rep. For example, with a target of 10 and supineNum at 3, it
	 * becomes 4, the label reads "4/10", and _finishTotalSteps and the calories go up by one rep.
	 */
	public void refreshFaceView(Message msg){
		
		Camera.Face[] faces = (Camera.Face[]) msg.obj;
		faceView.setFaces(faces);
		supineNum++;
		_finishTotalSteps++;
		_currentGroupsStep = supineNum;
		current_calorie.setText(EsBusinessController.calcCalorieByType(_finishTotalSteps, 0) + "");
		tv_supineNum.setText(supineNum + "");
		currentToCount.setText(supineNum + "/" + _currentGroupsSteps);
		plan_total_count.setText(_finishTotalSteps + "");
		AudioMessage audioMessage = new AudioMessage();
		// Plays the spoken count for the new rep number.
		audioMessage.playSupineAudio(supineNum);
		Log.i("GoogleFaceDetect", "refreshFaceView, supineNum: " + supineNum);
		Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.suofang);
		tv_supineNum.startAnimation(scaleAnimation);
	}
	
	
	/**
	 * Runs on the activity handler; instance work goes through the static activity. It returns
	 * false for codes it does not handle.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case FINISH_STOP:	
			activity.handleFinishStop();
			break;
		case JUMP_PAGE:
			activity.handleJumpPage();
			break;
		case EventUtil.UPDATE_FACE_RECT:
			// All four modes count the rep and then decide whether the group ends. Only modes 1
			// and 3 redraw the overall progress bar, because modes 0 and 2 hide it and leave it
			// unset.
			switch(activity.startType)
			{
			case 0:
				activity.refreshFaceView(msg);
				activity.coachJumpPage();
				break;
			case 1:
				activity.refreshFaceView(msg);
				activity.coachJumpPage();
				activity.changeControlView();
				break;
			case 2:
				activity.refreshFaceView(msg);
				activity.coachJumpPage();
				break;
			case 3:
				activity.refreshFaceView(msg);
				activity.coachJumpPage();	
				activity.changeControlView();
				break;
			default:
				break;
			}
			break;
		// The camera preview has started, so check whether the device supports face detection
		// before detection is started.
		case EventUtil.CAMERA_HAS_STARTED_PREVIEW:
			activity.notifyGoogleFaceDetectReady();
			break;
		case ACTIVE_COUNT_DOWN:
			activity.startCountDownTimer();
			break;
		case READY_COUNT_DOWN:
			// Picks the image from readyGoTime as it stands when the message is handled: 3, 2 and
			// 1 show digits, and 0 shows "go".
			switch (readyGoTime) {
				case 0:
					fullFlickImage.setImageResource(R.drawable.img_ready_go);
					fullFlickImage.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.alpha_scale));
					break;
				case 1:
					fullFlickImage.setImageResource(R.drawable.img_ready_1);
					fullFlickImage.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.alpha_scale));
					break;
				case 2:
					fullFlickImage.setImageResource(R.drawable.img_ready_2);
					fullFlickImage.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.alpha_scale));
					break;
				case 3:
					fullFlickImage.setImageResource(R.drawable.img_ready_3);
					fullFlickImage.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.alpha_scale));
					break;
				default:
					break;
			}
			break;
		
		// The ready countdown is over: show the counting views, start the chronometer and record
		// the attempt's start time.
		case READY_COUNT_DOWN_COMPLETE:
			fullFlickImage.setVisibility(View.INVISIBLE);
			FrameLayout_face.setVisibility(View.VISIBLE);
			tv_supineNum.setVisibility(View.VISIBLE);
			roundProgressBar.setVisibility(View.VISIBLE);
			zhezhao.setVisibility(View.VISIBLE);
			chronometer.start(); // 开始
			chronometer.setBase(android.os.SystemClock.elapsedRealtime()); // 开始计时时间
			activity.startStateTime = System.currentTimeMillis();
			// Each tick adds one second to chrSumTime and formats it, so the display continues
			// from the seeded value and ignores the chronometer base.
			chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
				@Override
				public void onChronometerTick(Chronometer chronometer) {
					chrSumTime++; 
					String hhMMss = FormatMiss(chrSumTime); 
					chronometer.setText(hhMMss); }
						// Pads hours, minutes and seconds to two digits: 3725 gives 1 h, 125 s
						// left, 2 min and 5 s, so "01:02:05".
						public String FormatMiss(int miss) {
							String hh = miss / 3600 > 9 ? miss / 3600 + "" : "0" + miss / 3600; 
							String mm = (miss % 3600) / 60 > 9 ? (miss % 3600) / 60 + "" : "0" + (miss % 3600) / 60; 
							String ss = (miss % 3600) % 60 > 9 ? (miss % 3600) % 60 + "" : "0" + (miss % 3600) % 60; 
							return hh+":"+mm +":"+ss; 
						} 
					});
			//没有准备倒计时的时候,不能检测人脸
			readyTimeEnd = true;
			// 准备倒计时完成
			startFaceDetect();
			break;
		// Moves on to the next group after the rest screen.
		case EventUtil.REST_TIME_END:
			activity.goOnRunningOnRest();
			break;
		// Recomputes totals so the same group can be tried again.
		case EventUtil.FAIL_TIME_END:
			activity.goOnRunningOnFailed();
			break;
		// Controller results are accepted here and need no action.
		case EventUtil.SUPINEBOARD_GET_TESTDATA_ERROE:
		case EventUtil.SUPINEBOARD_UPLOAD_SPORTSPLAN_SUCCESS:
		case EventUtil.SUPINEBOARD_UPLOAD_SPORTSPLAN_ERROR:
			break;
		default:
			return false;
		}
		return true;
	}
    
    /**
     * Ends an attempt after an idle timeout or a return click. It shows success in free modes, or
     * on the last group once the target is met; for example, with 3 groups, group 3 and 10 reps
     * against a target of 10. Any other case shows the fail screen.
     */
    public void handleFinishStop() {
    	endStateTime = System.currentTimeMillis();
		// Added before jumping so the success screen's total includes this attempt.
		supineSum += supineNum;
		// 跳转
		if((startType == 0) || (startType == 2) || ((_totalGroups == _currentGroup) && (_currentGroupsStep >= _currentGroupsSteps))){
			jumpSuccessPage();
		}else{
			jumpFailPage();
		}
		stopGoogleFaceDetect();
		supineNum = 0;
	}
    /**
     * Does nothing when the camera has no params or no face support; otherwise it removes the
     * detection callback and clears the drawn faces.
     */
    @TargetApi(14)
    private void stopGoogleFaceDetect() {
    	Camera.Parameters params = CameraInterface.getInstance().getCameraParams();
		if (params != null && params.getMaxNumDetectedFaces() > 0) {//判断google人脸检测是否存在
			CameraInterface.getInstance().clearCallBack();
			faceView.clearFaces();
		}
	}
    
    public void startCountDownTimer() {
    	if (countDownTimer != null) {
			countDownTimer.cancel();
		}
    	count = 6;
    	// Seven seconds with one-second ticks: count shows 6 on the first tick and drops by one on
    	// each later tick. Every rep calls this again, so the user has about 7 s to do the next
    	// rep.
    	countDownTimer = new MyCountDownTimer(this, 7000, 1000);
    	countDownTimer.start();
    }
    
    /**
     * Static, holding only a weak reference, so a pending timer does not keep a finished activity
     * alive; once the activity is collected, its callbacks do nothing.
     */
    static class MyCountDownTimer extends CountDownTimer {
    	private WeakReference<EsPlanDetailActivity> reference;
    	
    	public MyCountDownTimer(EsPlanDetailActivity activity, long millisInFuture, long countDownInterval) {
    		super(millisInFuture, countDownInterval);
    		reference = new WeakReference<EsPlanDetailActivity>(activity);
    	}
    	
    	@Override
    	public void onFinish() {
    		EsPlanDetailActivity activity = reference.get();
    		if (activity != null) {
    			activity.notifyCountDown();
    		}
    	}
    	
    	@Override
    	public void onTick(long millisUntilFinished) {
    		EsPlanDetailActivity activity = reference.get();
    		if (activity != null) {
    			activity.refreshRoundProgressBar();
    		}
    	}
    }
    
    /**
     * Opens the fail screen with the mode, planId and customId as strings, hides the counting
     * views and saves the attempt. The step count is reset only after saving, because
     * saveToServices reads it.
     */
    private void jumpFailPage() {
		new PlayVoiceLocalFile().playAudio(2);
		Intent i = new Intent(this, EsfailSportActivity.class);
		i.putExtra("mode", "" + startType);
		i.putExtra("planId", "" + planId);
		i.putExtra("customId", "" + customId);
		startActivity(i);
		showINVisible();
		addToListValues();
		_currentGroupsStep = 0;
	}
    
    public void refreshRoundProgressBar(){
    	Log.i("esmart", "-------begin roundProgerssBar ----------");
		int curCount = count;
		count--;
		roundProgressBar.setProgress(curCount >= 0 ? curCount:0);
		// A warning sound plays on the ticks where the value is 2, 1 or 0.
		if(curCount < 3){
			playVoiceLocalFile.playAudio(4);
		}
    }
    
    /**
     * Ends the attempt: stops detection, clears the bar, cancels the idle timer and posts
     * FINISH_STOP 300 ms later, which handleFinishStop then handles.
     */
    public void notifyCountDown() {
		stopGoogleFaceDetect();
		roundProgressBar.setProgress(0);
		roundProgressBar.invalidate();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		handler.sendEmptyMessageDelayed(FINISH_STOP, 300);
    }
    
    @SuppressLint("NewApi")
	private void notifyGoogleFaceDetectReady() {
    	Camera.Parameters params = CameraInterface.getInstance().getCameraParams();
		if (params != null) {
			if (params.getMaxNumDetectedFaces() > 0) {//判断google人脸检测是否存在
				if (faceView != null) {
					faceView.clearFaces();
					faceView.setVisibility(View.VISIBLE);
				}
				readyForFaceDetect = true;
				startFaceDetect();
			} else {//如果该机器上不支持Google人脸识别功能
				if (params.getMaxNumDetectedFaces() <= 0) {
	    			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    			builder.setMessage("您的手机不支持此项功能，您是否要跳出此界面?");
	    			builder.setTitle("提示");
	    			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
	    				@Override
	    				public void onClick(DialogInterface arg0, int arg1) {
	    				}
	    			});
	    			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	    				@Override
	    				public void onClick(DialogInterface dialog, int which) {
	    				}
	    			});
	    			builder.create().show();
	    		}
			}
		}
	}
    
    /**
     * Detection needs both flags. They are set by the preview-started message and by the end of
     * the countdown, in either order, and onPause clears both.
     */
    private boolean readyForFaceDetect = false;
    private boolean readyTimeEnd = false;
	private void startFaceDetect() {
		if (readyForFaceDetect && readyTimeEnd) {
			CameraInterface.getInstance().startFaceDetection(googleFaceDetect);
		}
	}
	
	/**
	 * A non-final group hit its target: cancel the idle timer, open the rest screen, stop
	 * detection, then move this group's reps into supineSum.
	 */
	public void handleJumpPage() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		jumpPage();
		
		stopGoogleFaceDetect();
		supineSum += supineNum;
		supineNum = 0;
	}
	
	
	/**
	 * Runs after every rep. A group ends early only in plan modes, when reps exactly equal the
	 * target and it is not the last group. For example, with 3 groups of 10, rep 10 of group 2
	 * calls runTimer, while rep 10 of group 3 only restarts the idle timer, and that group ends on
	 * timeout as a success.
	 */
	private void coachJumpPage(){
		//需要判断判断是运行状态还是跑步停止状态
		if((supineNum == _currentGroupsSteps) && (startType != 0) && (startType != 2) && (_totalGroups != _currentGroup)){
			try {
				runTimer();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}else{
			handler.sendEmptyMessage(ACTIVE_COUNT_DOWN);
		}
	}
	/**
	 * Sends the rest screen the current group's interval as the rest time, each group's target as
	 * a string array, and the counters as strings, with planId as an int. endStateTime is set
	 * before saving so the saved attempt gets its end time.
	 */
	private void jumpPage() {
		new PlayVoiceLocalFile().playAudio(1);
		//准备数组
		String [] eachGroupSteps = new  String[ list.size()];
		for(int i=0;i<list.size();i++){
			eachGroupSteps[i] = 	list.get(i).getTarget()+"";
		}
		//获得休息时间,使用当前组
		int restTime = list.get( _currentGroup-1).getInterval();
		Intent i = new Intent(this, EsPlanRest.class);
		i.putExtra("restTime", restTime + "");
		i.putExtra("totalGroups", _totalGroups + "");
		i.putExtra("totalSteps", _totalGroupsSteps + "");
		i.putExtra("currentGroup", _currentGroup + "");
		i.putExtra("finishTotalSteps", _finishTotalSteps + "");
		i.putExtra("planId", planId);
		i.putExtra("eachGroupSteps", eachGroupSteps);
		endStateTime = System.currentTimeMillis();
		startActivity(i);
		showINVisible();
		addToListValues();
		_currentGroupsStep = 0;
	}
	
	/**
	 * Stops detection and the idle timer right away, then posts JUMP_PAGE one second later.
	 */
	private void runTimer() throws InterruptedException{
		stopGoogleFaceDetect();
		roundProgressBar.setProgress(0);
		roundProgressBar.invalidate();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		Message message = handler.obtainMessage(JUMP_PAGE);
    	handler.sendMessageDelayed(message, 1000);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("esmart", "esmart  goOnRunning----------qqqqqq ");
		// Runs on the first start and on each return from the rest or fail screen: refresh the
		// labels, replay the ready countdown and restart the camera.
		initData();
		start();
		CameraInterface.getInstance().restartCamera();
    }
	/**
	 * Example with targets 10, 12 and 15 at group 3: _finishTotalSteps is 22, _currentGroupsSteps
	 * is 15 and _totalGroupsSteps is 37. chrSumTime gains (end - start)/1000 seconds for each
	 * recorded attempt whose count equals its group's target.
	 */
	public void initBasicData(){
		//重置总步数和总时长
		_finishTotalSteps = 0;
		chrSumTime = 0;
	 	if(list != null && list.size() > 0){
			_totalGroups = list.size();
			// 当前组的数据
			_currentGroup = esPlanSet.getCurItemNo();
			_currentGroupsStep = 0;
			for(int i = 0; i < list.size(); i++){
				if((list.get(i).getExercizeItems() != null) && (list.get(i).getExercizeItems().size() > 0)){
					for(int j = 0; j < list.get(i).getExercizeItems().size(); j++){
						if(list.get(i).getTarget() == list.get(i).getExercizeItems().get(j).getCount()){
							chrSumTime += (int) (list.get(i).getExercizeItems().get(j).getEndTime() - list.get(i).getExercizeItems().get(j).getStartTime()) / 1000;
						}
					}
				}
				if(_currentGroup-1 == i){
					_currentGroupsSteps = list.get(i).getTarget();
				}
				if(_currentGroup-1>i){
					_finishTotalSteps = _finishTotalSteps + list.get(i).getTarget();
				}
				current_calorie.setText(EsBusinessController.calcCalorieByType(_finishTotalSteps, 0) + "");
				_totalGroupsSteps+=list.get(i).getTarget();
			}	
		}
	}
	
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	/**
	 * For example, "0/15" for the current group and "3/3" for the groups.
	 */
	public void initData(){
		// 本组数据
		currentToCount.setText(supineNum + "/" + _currentGroupsSteps);
		// 运动数量
		plan_total_count.setText(_finishTotalSteps + "");
		// 总组数
		plan_current_total_group.setText(_currentGroup + "/" + _totalGroups);
	}
    
    /**
     * Finds every view used elsewhere, so it must run before anything else touches them.
     */
    public void initView() {  
    	//动态线组件
    	bottom_rundatainfo_line = (RelativeLayout) findViewById(R.id.bottom_rundatainfo_line);
    	FrameLayout_face = (FrameLayout) findViewById(R.id.FrameLayout_face);
    	plan_total_count = (TextView) findViewById(R.id.plan_total_count);
    	plan_current_total_group = (TextView) findViewById(R.id.plan_current_total_group);
    	fullFlickImage = (ImageView) findViewById(R.id.fullscreen_flick_image);
    	chronometer=(Chronometer) findViewById(R.id.chronometer);
    	plan_current_total_zu = (TextView) findViewById(R.id.plan_current_total_zu);
    	chronometer.setText("00:00:00");
    	plan_return = (ImageView) findViewById(R.id.plan_return);
    	//数据项
    	currentToCount = (TextView) findViewById(R.id.text_current_count);
    	brightControlbar = (ProgressBar) findViewById(R.id.progressBar);
    	surfaceView = (CameraSurfaceView)findViewById(R.id.camera_surfaceview);  
    	//图像显示层
        faceView = (FaceView)findViewById(R.id.face_view);
        tv_supineNum = (TextView)findViewById(R.id.tv_supine_num);
        roundProgressBar = (RoundProgressBar)findViewById(R.id.ccp_roundProgressBar);
        cursor_current_progress = (FrameLayout) findViewById(R.id.cursor_current_progress);
        current_calorie = (TextView)findViewById(R.id.current_calorie);
        // Hidden until the ready countdown completes, and hidden again by showINVisible.
        zhezhao = (CircleImageView) findViewById(R.id.zhezhao);
    	zhezhao.setVisibility(android.view.View.INVISIBLE); 
        plan_return.setOnClickListener(this);
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case  R.id.plan_return: 
			notifyCountDown();
			break;
		default:
			break;
		}
	}

	@Override
	protected boolean onBackImpl() {
		// The back key ends the attempt the same way as the return button.
		notifyCountDown();
		return false;
	}
	private static CircleImageView zhezhao;
	// 准备倒计时
	public void countdown() {
		// Posts READY_COUNT_DOWN for 3, 2, 1 and 0, one second apart, then
		// READY_COUNT_DOWN_COMPLETE, which takes about 4 s in all.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while(readyGoTime >= 0){
					Log.i("esmart", "readyGoTime==========="+readyGoTime);
					handler.sendEmptyMessage(READY_COUNT_DOWN);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					readyGoTime--;
				}
				// 准备倒计时完成
				handler.sendEmptyMessage(READY_COUNT_DOWN_COMPLETE);
			}
		}).start();
	}
		
	@Override
	protected void onPause() {
		super.onPause();
		// Both flags are cleared, so after a pause detection waits for a new preview and a new
		// countdown.
		readyForFaceDetect = false;
		readyTimeEnd = false;
		CameraInterface.getInstance().doStopCamera(false);
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so it does not fire after the activity is gone.
        if (countDownTimer != null) {
			countDownTimer.cancel();
		}
        mScreenOrientationEventListener.disable();
    }

	/**
     * 监听屏幕旋转的回调函数
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A requested portrait orientation is replaced with fixed landscape.
        if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == this.getRequestedOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
    
    /**
     * Progress is the sum of the targets before the current group plus the reps so far; for
     * example, with targets 10, 12 and 15, group 2 and 5 reps, it shows 15 of 37.
     */
    private void changeControlView(){
    	brightControlbar.setMax(_totalGroupsSteps);
    	int _currentGroupsStepAll = 0;
    	for(int i=0;i<_currentGroup-1;i++){
    		_currentGroupsStepAll = _currentGroupsStepAll + list.get(i).getTarget();
    	}
    	brightControlbar.setProgress( _currentGroupsStep + _currentGroupsStepAll);
    }
    
    /**
     * Pixels per rep along the progress line; it stays 50 when the plan has no reps.
     */
    float bmpW = 50;
    /**
     * 动态表头 
     */
    private void initImageView() {  
    	//动画图片  
        current_progress = (ImageView) findViewById(R.id.setting_cursor);  
        int[] location = new int[2];
        current_progress.getLocationOnScreen(location);
        // The full width is shared out by reps, so with a width of 1480 and 37 reps each rep gets
        // 40 px.
        if(_totalGroupsSteps != 0 ){
	        bmpW = (float) DeviceUtil.getBigWidth()/ _totalGroupsSteps;
        }
        // Adds up the widths of the earlier groups; with targets 10 and 12 at group 2, the offset
        // is 400.
        float offset = 0;
        for(int i=1;i< _currentGroup ;i++){
        	offset = offset + bmpW * list.get(i-1).getTarget();
        }
        // Moves the cursor to the middle of the current group's segment, using half of (segment
        // width minus the cursor offset dimension) plus the offset of the earlier groups.
        Animation am = new TranslateAnimation(  
                 0,(bmpW * _currentGroupsSteps -  getResources().getDimension(R.dimen.cursor_width_offset))/2 + offset , 0, 0);
        //显示动画时长
        am.setDuration(300);
        //动画结束的时候停留在结束位置  
        am.setFillAfter(true); 
        // setFillAfter keeps the cursor at the end position once the animation stops.
        am.setRepeatCount(1);
        cursor_current_progress.setAnimation(am);
        //启动动画
        am.startNow();
    }  
	/**
	 * 初始化进度条  
	 */
	private void initProgress(){
		// Adds one separator between each pair of groups, so _totalGroups - 1 images. With a width
		// of 1480 and 37 reps, 1480/37 = 40, so the separators sit at 400 and 880 for targets 10
		// and 12.
		int stepSum = 0;
		for(int i =0; i< _totalGroups -1;i++){
			ImageView image = new ImageView(this);
			image.setBackgroundResource(R.drawable.plan_load_jianxi);
			stepSum = stepSum + list.get(i).getTarget();
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)getResources().getDimension(R.dimen.plan_shualian_toolbar_width),
					(int)getResources().getDimension(R.dimen.plan_shualian_toolbar_height));
			// Integer division per rep, multiplied by the reps up to and including group i.
			int setOff = (DeviceUtil.getBigWidth() / _totalGroupsSteps) * stepSum;
			lp.setMargins(setOff, 0, 0, 0);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			bottom_rundatainfo_line.addView(image,lp);
		}
	}
    
	/**
	 * Moves to the next group number, loads its target and moves the cursor over it.
	 */
	public void goOnRunningOnRest(){
		_currentGroup++;
		if(list.size() > 0){
			_currentGroupsSteps = list.get(_currentGroup - 1).getTarget();
		}
		initImageView();
	}
	/**
	 * The group number stays the same. Finished steps are rebuilt only from earlier groups'
	 * targets, so the failed attempt's reps are dropped; the timer seed and the progress bar are
	 * rebuilt too.
	 */
	public void goOnRunningOnFailed(){
		chrSumTime = 0;
		_finishTotalSteps = 0;
		if(list.size() > 0){
			for(int i = 0; i < list.size(); i++){
				if(_currentGroup-1>i){
					_finishTotalSteps = _finishTotalSteps + list.get(i).getTarget();
				}
			}	
		}
		current_calorie.setText(EsBusinessController.calcCalorieByType(_finishTotalSteps, 0) + "");
		if(list.size() > 0){
			for(int i = 0; i < list.size(); i++){
				if((list.get(i).getExercizeItems() != null) && (list.get(i).getExercizeItems().size() > 0)){
					for(int j = 0; j < list.get(i).getExercizeItems().size(); j++){
						if(list.get(i).getTarget() == list.get(i).getExercizeItems().get(j).getCount()){
							chrSumTime += (int) (list.get(i).getExercizeItems().get(j).getEndTime() - list.get(i).getExercizeItems().get(j).getStartTime()) / 1000;
						}
					}
				}
			}
		}
		changeControlView();
	}
	/**
	 * 初始化不需要显示的界面  
	 */
	public void showINVisible(){
		// Resets the idle bar and hides every view that shows an attempt in progress.
		roundProgressBar.setProgress(0);
		roundProgressBar.invalidate();
		zhezhao.setVisibility(android.view.View.INVISIBLE);
		FrameLayout_face.setVisibility(View.INVISIBLE);
		roundProgressBar.setVisibility(View.INVISIBLE);
		tv_supineNum.setVisibility(View.INVISIBLE);
	}
	/**
	 * 在总数组中增加一组数据并保存
	 */
	public void addToListValues(){
		chronometer.stop();
		// Lets the next onResume run the full 3-2-1-go again.
		readyGoTime = 3;
		// startType 2 records and saves nothing. The controller adds the saved attempt to its plan
		// group.
		if(2 != startType){
			// Adds this attempt's wall-clock length to the session total before saving.
			sportTimeSum = sportTimeSum + (endStateTime - startStateTime);
			saveToServices();
		}
		
	}
	/**
	 * 跳转到成功页面  
	 */
	public void jumpSuccessPage(){
		// Saves first, so the attempt is stored before the totals are handed back.
		addToListValues();
		chrSumTime = 0;
		_currentGroupsStep = 0;
		Intent intent = new Intent(this, EsplanSportActivity.class);
		// Returns the session total reps as a string, the total time in ms and the calories of
		// _finishTotalSteps to the calling activity.
		intent.putExtra("totalSteps", String.valueOf(supineSum));
		intent.putExtra("startType", startType);
		intent.putExtra("totalTime", sportTimeSum);
		intent.putExtra("calorie", EsBusinessController.calcCalorieByType(_finishTotalSteps, 0));
		intent.putExtra("dayNo", dayNo);
		intent.putExtra("customId", customId);
		Log.i(TAG, "startType--"+startType + ",1111");
		Log.i(TAG, "totalTime--"+sportTimeSum + ",1111");
		Log.i(TAG, "calorie--500.0" + ",1111");
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	/**
	 * 保存本组运动数据
	 */
	public void saveToServices(){
		// Packs the current attempt with its group number, reps, calories, ids and times into
		// ExercizeItemData and sends it to the plan controller's handler. Callers reset the step
		// count only after this runs.
		Message msg = new Message();
		msg.what = EventUtil.PASS_DATA_TO_HANDLER;
		ExercizeItemData esp = new ExercizeItemData();
		esp.calorie = EsBusinessController.calcCalorieByType(_currentGroupsStep, 0);
		esp.itemNo = _currentGroup;
		esp.count = _currentGroupsStep;
		esp.customId = customId;
		esp.dayNo = dayNo;
		esp.endTime = endStateTime;
		esp.exeId = exeId;
		esp.planId = planId;
		esp.startTime = startStateTime;
		msg.obj = esp;
		EsSportPlanController.instance().getHandler().sendMessage(msg);
	}
	
	/**
	 * Plays the idle-timer warning sound from refreshRoundProgressBar.
	 */
	PlayVoiceLocalFile playVoiceLocalFile = new PlayVoiceLocalFile();
}
