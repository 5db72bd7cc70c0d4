/*
 * Shows the rest period between groups of a sport plan and tells the plan screen when the rest is
 * over. Group counts, step counts and rest seconds arrive as intent strings; they drive the
 * next-group label, an overall step progress bar with markers at group boundaries, and a round
 * countdown. Two clocks run together: a CountDownTimer that ticks each second, updating the round
 * bar and playing a sound in the last seconds, and a background thread that posts to a main-thread
 * handler every 10 ms, which lowers a millisecond counter shown as mm:ss.cc. When the countdown
 * finishes or the user skips, REST_TIME_END goes to EsPlanDetailActivity.mainHandler and the
 * screen closes; pause stops both clocks and keeps their remaining values.
 */
package com.evnera.fitbill.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.controller.EsSportPlanController;
import com.evnera.fitbill.entity.EsSportPlan;
import com.evnera.fitbill.rqcode.view.RoundProgressBar1;
import com.evnera.fitbill.util.EventUtil;
import com.evnera.fitbill.util.ExitUtil;
import com.evnera.fitbill.util.PlayVoiceLocalFile;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;

public class EsPlanRest extends Activity implements
        View.OnClickListener {
    private ImageView image;
    private TextView plan_skip_rest;
    private TextView plan_skip_rest_start_stop;
    private TextView next_run_groups;
    private ImageView plan_return;
    private int _totalGroups = 0;// 总组数
    private int _currentGroup = 0;// 当前组
    private ProgressBar progressbar;
    private int _finishedSteps = 0;//已完成的步数
    private int _totalSteps = 0; // 总步数
    private TextView tv_supineNum;// 运动秒数显示
    private TextView current_count;
    private boolean running = false;
    /**
     * One decimal string per group; initProgressBarGap adds them up to place the group markers.
     */
    private String[] eachGroupSteps; //每组步数

    private RoundProgressBar1 roundProgressBar;
    /**
     * restTime is the full rest in seconds, count is the seconds left for the round countdown, and
     * start is the milliseconds left for the text clock.
     */
    private int restTime;
    private MyCountDownTimer countDownTimer;
    private int count;
    private int planId;
    private RelativeLayout bottom_rundatainfo_line;
    private Handler mainHandler = null;
    PlayVoiceLocalFile playVoiceLocalFile = new PlayVoiceLocalFile();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 不让屏幕休眠
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏
        setContentView(R.layout.plan_rest);
        // When the rest is skipped or runs out, REST_TIME_END is sent to the plan detail screen's
        // shared handler.
        mainHandler = EsPlanDetailActivity.mainHandler;

        final Intent intent = getIntent();
        String _totalGroupStr = intent.getStringExtra("totalGroups");
        // Integer.parseInt throws NumberFormatException for a missing or non-numeric extra, so the
        // caller must supply each of these as a decimal string.
        _totalGroups = Integer.parseInt(_totalGroupStr);
        String _currentGroupStr = intent.getStringExtra("currentGroup");
        _currentGroup = Integer.parseInt(_currentGroupStr);
        String _finishedStepsStr = intent.getStringExtra("finishTotalSteps");
        _finishedSteps = Integer.parseInt(_finishedStepsStr);
        String _totalStepsStr = intent.getStringExtra("totalSteps");
        _totalSteps = Integer.parseInt(_totalStepsStr);
        Bundle bundle = intent.getExtras();
        eachGroupSteps = bundle.getStringArray("eachGroupSteps");
        String restTimeStr = intent.getStringExtra("restTime");
        restTime = Integer.parseInt(restTimeStr);
        planId = intent.getIntExtra("planId", 0);
        // For example, restTime 30 gives start 30000 ms and count 30.
        start = restTime * 1000;
        count = restTime;
        initView();
        startThread();
        startCountDownTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These steps run on every resume, after initView has run in onCreate.
        initData();
        initRestTime();
        initProgressBarGap();
        initProgressBar();
    }


    public void initData() {
        // Shows the group that comes next; for example, current group 2 displays "3".
        next_run_groups.setText((_currentGroup + 1) + "");
        //加载图片
        EsSportPlan esSportPlan = EsSportPlanController.instance()
                .getSportPlanById(planId);
        if (esSportPlan != null) {

            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.fan_bg1) // resource or drawable
                    .cacheInMemory(true).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            MyApp.getInstance();
            // The plan's image path is appended to the server base path, and ImageLoader caches
            // the picture in memory and on disk.
            String imageUrl = (new StringBuilder("http://www.fitness-server.example:8181/plan-sport/").append(esSportPlan
                    .getImgUrl()).toString());
            ImageLoader.getInstance().displayImage(imageUrl, image, options);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    public void initRestTime() {
        // The maximum is the full rest in seconds, and refreshRoundProgressBar sets the progress
        // to the seconds left, so the ring empties as time runs out.
        roundProgressBar.setMax(restTime);
    }

    public void initView() {

        plan_return = (ImageView) findViewById(R.id.plan_returntext1);
        image = (ImageView) this.findViewById(R.id.image);
        tv_supineNum = (TextView) findViewById(R.id.tv_supine_num);
        roundProgressBar = (RoundProgressBar1) findViewById(R.id.ccp_roundProgressBar);
        progressbar = (ProgressBar) findViewById(R.id.progress_bar);
        next_run_groups = (TextView) findViewById(R.id.next_run_groups);
        current_count = (TextView) findViewById(R.id.text_current_count);
        plan_skip_rest_start_stop = (TextView) findViewById(R.id.plan_skip_rest_start_stop);
        plan_skip_rest = (TextView) findViewById(R.id.plan_skip_rest);

        plan_skip_rest_start_stop.setOnClickListener(this);
        plan_return.setOnClickListener(this);
        plan_skip_rest.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.plan_returntext1:
                // Leaving by return finishes without sending REST_TIME_END.
                ExitUtil.getInstance().deleteActivity();
                finish();
                break;

            case R.id.plan_skip_rest:
                if (countDownTimer != null)
                    countDownTimer.cancel();
                // Skipping sends the same end message as a finished countdown, so the plan screen
                // carries on at once.
                mainHandler.sendEmptyMessage(EventUtil.REST_TIME_END);
                finish();

                break;

            case R.id.plan_skip_rest_start_stop:
                // Pausing clears running, which ends the thread loop, and cancels the timer; count
                // and start keep their values, so the next start continues from the same point.
                if (running) {
                    running = false;
                    plan_skip_rest_start_stop.setText(R.string.plan_rest_start);
                    if (countDownTimer != null)
                        countDownTimer.cancel();

                } else {
                    running = true;
                    plan_skip_rest_start_stop.setText(R.string.plan_rest_stop);
                    startThread();
                    startCountDownTimer();
                }

                break;

            default:
                break;

        }
    }

    /**
     * Any running timer is cancelled first, so only one is active. The total is (count + 1)
     * seconds with a 1 s interval; for example, count 5 gives 6000 ms. When count is 0, no timer
     * starts, so no end message comes from the timer.
     */
    public void startCountDownTimer() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (count != 0) {
            countDownTimer = new MyCountDownTimer(this, (count + 1) * 1000, 1000);
            countDownTimer.start();
        }
    }

    /**
     * Runs from the timer's onFinish: it empties the ring, tells the plan screen the rest is done,
     * and closes the screen.
     */
    public void notifyCountDown() {
        //计时器结束时回调此方法

        roundProgressBar.setProgress(0);
        roundProgressBar.invalidate();
        if (countDownTimer != null)
            countDownTimer.cancel();
        mainHandler.sendEmptyMessage(EventUtil.REST_TIME_END);
        finish();
    }

    public void refreshRoundProgressBar() {
        //计时器每1s回调此方法
        int tempCount = count--;
        roundProgressBar.setProgress(tempCount < 0 ? 0 : tempCount);
        if (tempCount < 3)
            playVoiceLocalFile.playAudio(4);//每秒倒计时的声音

    }

    public void initProgressBar() {
        // The bar shows steps finished across the whole plan against its total.
        progressbar.setMax(_totalSteps);
        progressbar.setProgress(_finishedSteps);

    }

    /**
     * Adds one marker for each boundary between groups, so 3 groups get 2 markers. Each marker is
     * placed at the cumulative steps so far times the pixels per step. For example, with width
     * 1280 and totalSteps 100, integer division gives 12 px per step, and groups "30","40","30"
     * put markers at 360 and 840. _totalSteps must be nonzero, and eachGroupSteps needs at least
     * _totalGroups - 1 entries.
     */
    private void initProgressBarGap() {
        bottom_rundatainfo_line = (RelativeLayout) findViewById(R.id.bottom_rundatainfo_line);
        int _currentGroupsStep = 0;
        for (int i = 0; i < _totalGroups - 1; i++) {
            ImageView image = new ImageView(this);
            image.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.plan_load_jianxi));
            _currentGroupsStep = _currentGroupsStep
                    + Integer.parseInt(eachGroupSteps[i]);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    (int) getResources().getDimension(
                            R.dimen.plan_shualian_toolbar_width),
                    (int) getResources().getDimension(
                            R.dimen.plan_shualian_toolbar_height));
            int setOff = (getWindowManager().getDefaultDisplay().getWidth() / _totalSteps);
            int setOffset = setOff * _currentGroupsStep;
            lp.setMargins(setOffset, 0, 0, 0);

            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            bottom_rundatainfo_line.addView(image, lp);
        }

    }


    /**
     * Milliseconds left on the text clock; only the main-thread handler lowers it.
     */
    private long start;

    public void startThread() {
        running = true;
        // Each call starts a new poster thread; it ends once running is false or start reaches 0.
        new Thread(new MyThread()).start();
    }

    public class MyThread implements Runnable {
        @Override
        public void run() {
            // Posts roughly every 10 ms, so the text clock's rate follows how often posts arrive,
            // not wall time.
            while (running && (start > 0)) {
                try {
                    Thread.sleep(10);
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Created during construction on the main thread, so each message runs there and may update
     * the label. Each message takes 10 ms off start; at zero, the label shows 00:00.00 and running
     * is cleared.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            start = start - 10;
            if (start > 0) {
                tv_supineNum.setText(toTime(start));
            } else {
                running = false;// 停止计时
                tv_supineNum.setText(toTime(0));
            }

        }

    };

    /**
     * Formats milliseconds as minutes:seconds.hundredths; for example, 65430 gives mis 43, se 65,
     * mi 1 and s 5, which is "01:05.43". Minutes wrap at 60.
     */
    private String toTime(long start) {
        long mis = (start % 1000) / 10;
        long se = start / 1000;
        long mi = (se / 60);
        long s = se % 60;
        mi %= 60;
        return String.format("%02d:%02d.%02d", mi, s, mis);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitUtil.getInstance().deleteActivity();
            finish();
        }
        // Returns true for back, because that key was handled above; other keys go to the base
        // class.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving by back or return stops both clocks, so no rest-done message follows.
        running = false;
        if (countDownTimer != null)
            countDownTimer.cancel();
    }


    /**
     * Static, and it holds the activity only through a WeakReference, so pending ticks do not keep
     * a closed screen in memory; once the activity is collected, the callbacks do nothing.
     */
    static class MyCountDownTimer extends CountDownTimer {
        private WeakReference<EsPlanRest> reference;

        public MyCountDownTimer(EsPlanRest activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            EsPlanRest activity = reference.get();
            if (activity != null) {
                activity.notifyCountDown();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick advances the round countdown by one second through
            // refreshRoundProgressBar.
            EsPlanRest activity = reference.get();
            if (activity != null) {
                activity.refreshRoundProgressBar();
            }
        }

    }

}
