/*
 * Shows a fullscreen landscape screen after a sport run fails, with today's date and the name of
 * the plan or custom plan set that was running. The mode, planId and customId arrive as string
 * extras and are parsed in onCreate. The name and date are filled in again on every onResume.
 * "Continue" posts FAIL_TIME_END to the handler taken from EsPlanDetailActivity and closes. The
 * return, "over" and date views, and the back key, call ExitUtil's deleteActivity and then finish.
 */
package com.evnera.fitbill.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnera.fitbill.R;
import com.evnera.fitbill.controller.EsSportPlanController;
import com.evnera.fitbill.entity.EsCustomPlanSet;
import com.evnera.fitbill.entity.EsSportPlan;
import com.evnera.fitbill.util.EventUtil;
import com.evnera.fitbill.util.ExitUtil;
import com.evnera.fitbill.util.TimeUtil;

public class EsfailSportActivity extends Activity implements
		android.view.View.OnClickListener {
	private ImageView planReturn;
	private Button plan_runOver, plan_runContinue;
	private TextView plan_runDate, plan_run_type;
	private int mode;
	private int planId;
	private int customId;
	private Handler mainHandler = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.act_fail_sport);
		ExitUtil.getInstance().addActivity(this);
		Intent intent = getIntent();
		// The extras are sent as strings and parsed here. Integer.parseInt throws
		// NumberFormatException if an extra is missing (null) or not numeric, so the caller must
		// put all three.
		mode = Integer.parseInt(intent.getStringExtra("mode"));
		planId = Integer.parseInt(intent.getStringExtra("planId"));
		customId = Integer.parseInt(intent.getStringExtra("customId"));	
		// The handler is read from EsPlanDetailActivity's static field once, at creation. The
		// continue button sends through it, so that screen must have set it first.
		mainHandler = EsPlanDetailActivity.mainHandler;
		initView();
		ExitUtil.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initRunName();
		initData();
	}

	/**
	 * Looks up the plan by planId. Mode 1 shows the current plan's name. Mode 3 looks up the
	 * custom set by planId, the current plan's own id and customId. Any other mode, or a missing
	 * plan, leaves the label as it is.
	 */
	public void initRunName() {
		EsSportPlan sportPlan = EsSportPlanController.instance().getSportPlanById(planId);
		if (sportPlan != null) {
			// 1: 推荐计划, 3: 自定义计划
			if(mode == 1){
				plan_run_type.setText(sportPlan.getCurPlan().getName());
			}else if(mode == 3){
				EsCustomPlanSet customSet = EsSportPlanController.instance().getCustomPlanSet(planId, sportPlan.getCurPlan().getPlanId(), customId);
				plan_run_type.setText(customSet.getName());
			}
			
		}
	}

	public void initData() {
		plan_runDate.setText(TimeUtil.getInstance().getCurDateStr());
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		planReturn = (ImageView) findViewById(R.id.plan_return);
		plan_runContinue = (Button) findViewById(R.id.plan_run_fail_continue);
		plan_runOver = (Button) findViewById(R.id.plan_run_fail_over);
		plan_runDate = (TextView) findViewById(R.id.plan_run_date);
		plan_run_type = (TextView) findViewById(R.id.plan_run_type);
		plan_runDate.setOnClickListener(this);
		plan_runOver.setOnClickListener(this);
		plan_runContinue.setOnClickListener(this);
		planReturn.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.plan_return:
			ExitUtil.getInstance().deleteActivity();
			finish();
			break;
		// Unlike the other branches, this one does not call deleteActivity. It only notifies the
		// detail screen and finishes.
		case R.id.plan_run_fail_continue:
			// 通知计划详情页重新开始运动
			mainHandler.sendEmptyMessage(EventUtil.FAIL_TIME_END);
			finish();
			break;
		case R.id.plan_run_fail_over:
			ExitUtil.getInstance().deleteActivity();
			finish();
			break;
		// Tapping the date label closes the screen the same way the return and over buttons do.
		case R.id.plan_run_date:
			ExitUtil.getInstance().deleteActivity();
			finish();
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ExitUtil.getInstance().deleteActivity();
                finish();
        }
        // Returns true for back, which consumes it after finishing. For example, KEYCODE_BACK
        // returns true, while a volume key falls through to super.onKeyDown.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }


}
