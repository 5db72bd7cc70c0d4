/*
 * Shows the summary screen after a workout plan session and lets the user share a screenshot of
 * it. onCreate locks the screen to landscape, binds the views, then fills them from the plan found
 * by the intent's planId: count and calorie totals over its exercise sets, the plan's start and
 * expected end dates, and a chart driven by ShowLineUtil. Each click first captures the window
 * into a bitmap and saves it, then either closes the screen or hands the saved image to
 * ShareImageUtil. The capture hides the close button and share row, and they come back only when
 * ShareImageUtil reports completion, cancel or error through handle.
 */
package com.evnera.fitbill.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnera.fitbill.R;
import com.evnera.fitbill.controller.EsSportPlanController;
import com.evnera.fitbill.entity.EsExercizeSet;
import com.evnera.fitbill.entity.EsPersonalizedPlan;
import com.evnera.fitbill.entity.EsSportPlan;
import com.evnera.fitbill.util.EventUtil;
import com.evnera.fitbill.util.ExitUtil;
import com.evnera.fitbill.util.ImageUtil;
import com.evnera.fitbill.util.ShareImageUtil;
import com.evnera.fitbill.util.ShowLineUtil;
import com.evnera.fitbill.util.TimeUtil;
import com.evnera.fitbill.util.Util;

import java.util.List;

public class EsPlanSportFinishActivity extends Activity implements
		View.OnClickListener {
	private TextView plan_finish_back;// 完成训练反馈界面的“关闭”按钮。
	private LinearLayout share_diffent_plat;// 存放各个分享平台按钮的容器。
	private TextView plan_finish_title;// 完成训练反馈界面的标题。
	private TextView plan_finish_name;// 本次鍛炼名称。
	private TextView plan_finish_count;// 本次鍛炼次数。
	private TextView plan_finish_cal_count;// 本次鍛炼消耗的卡路里。
	private ImageView plan_left_click;// 鍛炼完成后向左滑动按钮。
	private ImageView plan_right_click;// 鍛炼完成后向右滑动按钮。
	/**
	 * Passed as they are to ShowLineUtil.setBasicData; nothing in this class assigns them, so they
	 * stay 0.
	 */
	private int mRightMax;
	private int mRightMax1;
	private ShowLineUtil showLine = new ShowLineUtil();
	private LinearLayout plan_linear;// 曲线容器。
	private TextView plan_finish_start_time;// 开始鍛炼时间。
	private TextView plan_finish_end_time;// 结束鍛炼时间。

	/* 分享各平台时图片 */
	private ImageView wx_share;
	private ImageView pyq_share;
	private ImageView qzone_share;
	private ImageView qq_share;
	private int sportType = 0;
	private boolean sportSelected = true;
	private int sportPlanId = 0;
	private int sportExecId = 0;
	private Bitmap shotBitmap;

	/**
	 * One instance serves all four share buttons; initData is called again before each send so the
	 * latest image and flags apply.
	 */
	private ShareImageUtil shareImageUtil = new ShareImageUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_plan_finish);
		ExitUtil.getInstance().addActivity(this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		// initView must run first, because initData writes into the views it looks up.
		initView();
		initData();
	}

	private void initView() {
		// 完成训练界面。
		plan_finish_back = (TextView) findViewById(R.id.plan_finish_back);
		share_diffent_plat = (LinearLayout) findViewById(R.id.share_diffent_plat);
		plan_finish_title = (TextView) findViewById(R.id.plan_finish_title);
		plan_finish_name = (TextView) findViewById(R.id.plan_finish_name);
		plan_finish_count = (TextView) findViewById(R.id.plan_finish_count);
		plan_finish_cal_count = (TextView) findViewById(R.id.plan_finish_cal_count);
		plan_left_click = (ImageView) findViewById(R.id.plan_left_click);
		plan_right_click = (ImageView) findViewById(R.id.plan_right_click);
		plan_linear = (LinearLayout) findViewById(R.id.plan_linear);
		plan_finish_start_time = (TextView) findViewById(R.id.plan_finish_start_time);
		plan_finish_end_time = (TextView) findViewById(R.id.plan_finish_end_time);
		/* 完成训练各平台分享图标 */

		// 分享点击
		pyq_share = (ImageView) findViewById(R.id.pyq_share);
		pyq_share.setOnClickListener(this);
		wx_share = (ImageView) findViewById(R.id.wx_share);
		wx_share.setOnClickListener(this);
		qzone_share = (ImageView) findViewById(R.id.qzone_share);
		qzone_share.setOnClickListener(this);
		qq_share = (ImageView) findViewById(R.id.qq_share);
		qq_share.setOnClickListener(this);
		plan_finish_back.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Receives the outcome of a share from ShareImageUtil, which gets this handler in onClick, and
	 * restores the close button and share row that screenShot hid; only an error adds a toast, and
	 * other message codes are ignored.
	 */
	private Handler handle = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case EventUtil.SHARE_COMPLETE_SUCCESS:
				plan_finish_back.setVisibility(View.VISIBLE);
				share_diffent_plat.setVisibility(View.VISIBLE);
				break;
			case EventUtil.SHARE_CANCAL:
				plan_finish_back.setVisibility(View.VISIBLE);
				share_diffent_plat.setVisibility(View.VISIBLE);
				break;
			case EventUtil.SHARE_ERROR:
				Toast.makeText(EsPlanSportFinishActivity.this, "分享失败!",
						Toast.LENGTH_SHORT).show();
				plan_finish_back.setVisibility(View.VISIBLE);
				share_diffent_plat.setVisibility(View.VISIBLE);
				break;
			}
		};
	};

	private void initData() {
		/** 数据的初始化， 从 Intent 传递的数据集中在这里进行初始化 **/
		Intent intent = getIntent();
		/* 采用了那种健身方式 */
		sportType = intent.getIntExtra("type", 0);
		/* 跟健身种类对应的唯一ID */
		sportPlanId = intent.getIntExtra("planId", 0);
		/* 在这次健身计划中是第几次执行 */
		sportExecId = intent.getIntExtra("execId", 0);
		/* 是否被选中 */
		sportSelected = intent.getBooleanExtra("isSelected", false);
		// A missing planId extra falls back to 0 and is looked up like any other id; the returned
		// plan is used directly, so the caller must pass an existing plan.
		EsSportPlan sportPlan = EsSportPlanController.instance()
				.getSportPlanById(sportPlanId);
		EsPersonalizedPlan curPlan = sportPlan.getCurPlan();
		// Loads the exercise sets into the plan before getExercizeList reads them.
		curPlan.loadLocalExercizes();
		List<EsExercizeSet> exercizeList = curPlan.getExercizeList();
		int countSum = 0;
		int calorieSum = 0;
		for (int j = 0; j < exercizeList.size(); j++) {
			countSum = countSum + exercizeList.get(j).getCount();
			// The cast applies to the running total on every pass, so any fraction is dropped per
			// step: if getCalorie returned 2.7 for each of two sets, the total would be (int)2.7 =
			// 2, then (int)(2 + 2.7) = 4.
			calorieSum = (int) (calorieSum + exercizeList.get(j).getCalorie());
		}

		// Both dates come from the plan's state: the start date and the expected, not actual, end
		// date.
		String startDate = TimeUtil.getDateString(curPlan.getState()
				.getStartDate());
		String endDate = TimeUtil.getDateString(curPlan.getState()
				.getExpectedEndDate());

		plan_finish_title.setText(sportPlan.getSummary());
		plan_finish_name.setText(sportPlan.getSummary());
		plan_finish_count.setText(countSum + "");
		plan_finish_cal_count.setText(calorieSum + "");
		plan_finish_start_time.setText(startDate);
		plan_finish_end_time.setText(endDate);

		// One chart point per coach plan set; setBasicData must come before the
		// PLAN_SPORT_BUYED_DATA message, which starts the chart from that data. The trailing -1 is
		// passed unchanged.
		showLine.setShowNum(curPlan.getCoachPlanSets().size());
		showLine.setBasicData(getApplicationContext(), plan_linear,
				plan_left_click, plan_right_click, mRightMax, mRightMax1,
				sportType, sportSelected, sportPlanId, sportExecId, -1);
		showLine.getHandle().sendEmptyMessage(EventUtil.PLAN_SPORT_BUYED_DATA);

	}

	@Override
	public void onClick(View v) {
		// Every click, the close button included, captures and saves the screen before the switch
		// runs, and the shared ImageUtil.imageUri is overwritten each time.
		shotBitmap = screenShot();
		ImageUtil.imageUri = Util.saveMyBitmap(shotBitmap, "shootscreen");
		switch (v.getId()) {
		case R.id.plan_finish_back:
			finish();
			break;
		// The two buttons sending SHARE_WEIXIN differ only in the first flag (true only for
		// wx_share); the two sending SHARE_QQ differ only in the second flag (true only for
		// qq_share).
		case R.id.pyq_share:
			shareImageUtil.initData(ImageUtil.imageUri, false, false, handle);
			shareImageUtil.getHandle().sendEmptyMessage(EventUtil.SHARE_WEIXIN);
			break;
		case R.id.wx_share:
			shareImageUtil.initData(ImageUtil.imageUri, true, false, handle);
			shareImageUtil.getHandle().sendEmptyMessage(EventUtil.SHARE_WEIXIN);
			break;
		case R.id.qzone_share:
			shareImageUtil.initData(ImageUtil.imageUri, false, false, handle);
			shareImageUtil.getHandle().sendEmptyMessage(EventUtil.SHARE_QQ);
			break;
		case R.id.qq_share:
			shareImageUtil.initData(ImageUtil.imageUri, false, true, handle);
			shareImageUtil.getHandle().sendEmptyMessage(EventUtil.SHARE_QQ);
			break;
		}
	}

	/**
	 * Hides the close button and share row so the image leaves them out, forces the decor view to
	 * the display size, enables its drawing cache and returns a bitmap built from that cache. The
	 * hidden views stay invisible until handle receives a share result.
	 */
	@SuppressWarnings("deprecation")
	private Bitmap screenShot() {
		// 截图前隐藏关闭按钮和分享按钮
		plan_finish_back.setVisibility(View.INVISIBLE);
		share_diffent_plat.setVisibility(View.INVISIBLE);
		View view = this.getWindow().getDecorView();
		Display display = this.getWindowManager().getDefaultDisplay();
		view.layout(0, 0, display.getWidth(), display.getHeight());
		view.setDrawingCacheEnabled(true);
		// 获取系统默认缓存的图片
		return Bitmap.createBitmap(view.getDrawingCache());
	}
}
