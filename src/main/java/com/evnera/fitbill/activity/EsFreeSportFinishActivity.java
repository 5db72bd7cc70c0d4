/*
 * Shows the summary screen after a sit-up session and lets the user share a screenshot of it. Each
 * onResume re-reads the session figures from the launching Intent, looks up the plan by planId to
 * choose a title, and fills the date, count, calorie and time text views, highlighting part of the
 * calorie text. Any click first hides the back button and share row, then captures and saves the
 * window as an image. It then either finishes or hands the image path to ShareImageUtil together
 * with this activity's handler. That handler makes the hidden views visible again when sharing
 * completes, is cancelled or fails.
 */
package com.evnera.fitbill.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.evnera.fitbill.R;
import com.evnera.fitbill.controller.EsSportPlanController;
import com.evnera.fitbill.entity.EsCustomPlanSet;
import com.evnera.fitbill.entity.EsSportPlan;
import com.evnera.fitbill.util.EventUtil;
import com.evnera.fitbill.util.ImageUtil;
import com.evnera.fitbill.util.ShareImageUtil;
import com.evnera.fitbill.util.TimeUtil;
import com.evnera.fitbill.util.Util;

public class EsFreeSportFinishActivity extends BaseActivity implements View.OnClickListener {

	private ImageView pyq_share, wx_share, qzone_share, qq_share;
	private TextView sport_finish_back; /* 返回 */
	private TextView sport_finish_date; /* Finish Section : Date */
	private TextView sport_finish_count; /* 总数 */
	private TextView sport_finish_cal; /* 热量 */
	private TextView sport_finish_time; /* 耗时 */
	private LinearLayout share_diffent_plat; /* share */
	/**
	 * Session figures copied from the Intent extras in initData; each falls back to 0 when its
	 * extra is absent.
	 */
	private float calorie;

	private int totalSteps;
	private long sportTime;

	/**
	 * Selects how the title is found: 0 uses the plan summary, 1 the current plan name, and 3 a
	 * custom plan set looked up with customId; any other value leaves the title empty.
	 */
	private int startType;
	private int planId;
	private int customId;
	/**
	 * Last screenshot taken in onClick; its saved location goes into the static
	 * ImageUtil.imageUri, which every share branch reads.
	 */
	private Bitmap shotBitmap;
	ImageUtil imageUtil = new ImageUtil();
	private ShareImageUtil shareImageUtil = new ShareImageUtil();
	private TimeUtil timeUtil = TimeUtil.getInstance();

	/**
	 * 【功能】 Override super onCreate()
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化一键开启分享引擎.
		ShareSDK.initSDK(this);
		initView();
	}

	/**
	 * 【功能】 Get Layout Id
	 * 
	 * @return
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.act_sport_finish;
	}

	@Override
	protected void initBefore() {
		super.initBefore();
		// 横向显示，由物理感应器决定方向
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}
	
	@Override
	protected boolean	needHandler(){
		return true;
	}
	/**
	 * 【功能】 Init View And Register Click Event
	 */
	private void initView() {
		pyq_share = (ImageView) findViewById(R.id.pyq_share);
		wx_share = (ImageView) findViewById(R.id.wx_share);
		qzone_share = (ImageView) findViewById(R.id.qzone_share);
		qq_share = (ImageView) findViewById(R.id.qq_share);
		share_diffent_plat = (LinearLayout) findViewById(R.id.share_diffent_plat);

		sport_finish_back = (TextView) findViewById(R.id.sport_finish_back);
		sport_finish_date = (TextView) findViewById(R.id.sport_finish_date);
		sport_finish_count = (TextView) findViewById(R.id.sport_finish_count);
		sport_finish_cal = (TextView) findViewById(R.id.sport_finish_cal);
		sport_finish_time = (TextView) findViewById(R.id.sport_finish_time);
		sport_finish_back.setOnClickListener(this);
		pyq_share.setOnClickListener(this);
		wx_share.setOnClickListener(this);
		qzone_share.setOnClickListener(this);
		qq_share.setOnClickListener(this);
	}

	/**
	 * 【功能】 Always Get Final calorie , TotalSteps , SportTime From
	 * Intent
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Reading the extras here rather than in onCreate rebuilds the whole summary from the
		// Intent each time the activity resumes.
		initData();
	}

	private void initData() {
		Intent i = getIntent();
		startType = i.getIntExtra("startType", 0);
		totalSteps = i.getIntExtra("totalSteps", 0);
		calorie = i.getFloatExtra("calorie", 0);
		sportTime = i.getLongExtra("sportTime", 0);
		planId = i.getIntExtra("planId", 0);
		customId = i.getIntExtra("customId", 0);
		// 根据planId, 检索对应的运动训练所有信息
		String titleName = "";
		// When no plan is found, the whole block below is skipped and the views keep whatever text
		// the layout gives them.
		EsSportPlan esSportPlan = EsSportPlanController.instance().getSportPlanById(planId);
		if (esSportPlan != null) {
			if (startType == 0) // 自由训练
				titleName = esSportPlan.getSummary();
			else if (startType == 1) // 课程
				titleName = esSportPlan.getCurPlan().getName();
			else if (startType == 3) // 自定义
			{
				// The custom set is looked up with three keys: the plan id, the id of that plan's
				// current plan, and customId.
				EsCustomPlanSet customPlanSet = EsSportPlanController.instance().getCustomPlanSet(planId,
						esSportPlan.getCurPlan().getPlanId(), customId);
				titleName = customPlanSet.getName();
			}

			// 在目标的String中，改变某些字符串的字体样式
			// 日期
			String dateStr = timeUtil.getCurDateStr().substring(0, 10);
			String countStr = "总数:" + totalSteps + "个仰卧起坐";
			// The cast applies to calorie before the division, so the count is the whole-number
			// part of calorie divided by 50, plus one: 120.5 becomes 120, 120 / 50 = 2, giving 3.
			// Any calorie below 50, including 0, gives 1.
			int calSum = (int) calorie / 50 + 1;
			String calStr = "热量:" + calorie + "热量,相当于吃了" + calSum + "个";
			String elapsedTime = timeUtil.convertElapsedTime(sportTime);
			String timeStr = "耗时: 共用了" + elapsedTime;
			// 日期样式变换
			if (startType == 1) // 课程
				sport_finish_date.setText(dateStr + "  " + titleName);
			else
				sport_finish_date.setText(dateStr + "  " + titleName);

			// Only the calorie line passes non-empty third and fourth markers, so it is the only
			// one that gets highlighted; the count and time lines come back as plain spannable
			// text.
			sport_finish_count.setText(changeTextStyle(countStr, ":", "个", "", ""));
			// For calStr "热量:120.5热量,相当于吃了3个" the span starts one character past the first "了" and
			// ends at the first "个", covering just "3".
			sport_finish_cal.setText(changeTextStyle(calStr, ":", "热", "了", "个"));
			sport_finish_time.setText(changeTextStyle(timeStr, "了", "秒", "", ""));
		}
	}

	/**
	 * 方法【功能】 To Change The Style: the text between startChar2 and endChar2 is
	 * enlarged and colored red
	 * 
	 * @param text
	 * @return
	 */
	private SpannableString changeTextStyle(String text, String startChar1, String endChar1, String startChar2, String endChar2) {

		SpannableString ss = new SpannableString(text);
		// The highlight size is a dimension resource converted to pixels, which AbsoluteSizeSpan
		// reads as pixels by default.
		int size = getResources().getDimensionPixelSize(R.dimen.act_find_re1_te1_textsize);
		Log.e(getClass().getSimpleName(), String.format("str1: %s, str2: %s, str3: %s, str4: %s, str5: %s", text, startChar1,
				endChar1, startChar2, endChar2));
		// Styling only happens when startChar2 is non-empty. The range uses first occurrences,
		// from one character after startChar2 up to but not including endChar2, so both must be
		// present with endChar2 later, or setSpan is given an invalid range and throws.
		if (!startChar2.equals("")) {
			ss.setSpan(new AbsoluteSizeSpan(size), text.indexOf(startChar2) + 1, text.indexOf(endChar2), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf(startChar2) + 1, text.indexOf(endChar2), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}

	/**
	 * Receives share results from ShareImageUtil, which is given this handler in onClick. Every
	 * listed outcome makes the back button and share row visible again, undoing screenShot; only
	 * SHARE_ERROR also shows a toast.
	 */
	private Handler handle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EventUtil.SHARE_COMPLETE_SUCCESS:
				sport_finish_back.setVisibility(View.VISIBLE);
				share_diffent_plat.setVisibility(View.VISIBLE);
				break;
			case EventUtil.SHARE_CANCAL:
				sport_finish_back.setVisibility(View.VISIBLE);
				share_diffent_plat.setVisibility(View.VISIBLE);
				break;
			case EventUtil.SHARE_ERROR: // 失败
				Toast.makeText(EsFreeSportFinishActivity.this, "分享失败!", Toast.LENGTH_SHORT).show();
				sport_finish_back.setVisibility(View.VISIBLE);
				share_diffent_plat.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 【功能】 Register Click Event 【注意】 Take a screen shot and share it
	 */
	@Override
	public void onClick(View v) {
		// The capture and save run before the switch, so they happen on every click, the back
		// button included. They must come first because each share branch reads
		// ImageUtil.imageUri.
		shotBitmap = screenShot();

		// Save file
		ImageUtil.imageUri = Util.saveMyBitmap(shotBitmap, "shootscreen");
		// 【注意】分享地址 ImageUri
		switch (v.getId()) {
		case R.id.sport_finish_back:
			finish();
			break;
		case R.id.pyq_share:
			// The four share buttons differ only in the message sent (SHARE_WEIXIN or SHARE_QQ)
			// and the two flags passed to initData. initData is called first so the image path and
			// this activity's handler are handed over before the message is posted.
			shareImageUtil.initData(ImageUtil.imageUri, false, false, handle);
			shareImageUtil.getHandle().sendEmptyMessage(EventUtil.SHARE_WEIXIN); // 朋友圈
			break;
		case R.id.wx_share:
			shareImageUtil.initData(ImageUtil.imageUri, true, false, handle);
			shareImageUtil.getHandle().sendEmptyMessage(EventUtil.SHARE_WEIXIN); // 微信好友
			break;
		case R.id.qzone_share:
			shareImageUtil.initData(ImageUtil.imageUri, false, false, handle);
			shareImageUtil.getHandle().sendEmptyMessage(EventUtil.SHARE_QQ);
			break;
		case R.id.qq_share:
			shareImageUtil.initData(ImageUtil.imageUri, false, true, handle);
			shareImageUtil.getHandle().sendEmptyMessage(EventUtil.SHARE_QQ);  // qq好友
			break;
		}
	}

	/**
	 * 【功能】 Take Screen Shot Without The Back Button And Share Buttons
	 */
	private Bitmap screenShot() {
		// Hiding the controls first keeps them out of the captured image; they stay invisible
		// until the share handler shows them again.
		sport_finish_back.setVisibility(View.INVISIBLE);
		share_diffent_plat.setVisibility(View.INVISIBLE);

		View view = getWindow().getDecorView();
		Display display = getWindowManager().getDefaultDisplay();
		// Forcing a layout at the default display size before enabling the drawing cache makes the
		// cache cover the full screen. createBitmap then returns a copy of the cached bitmap.
		view.layout(0, 0, display.getWidth(), display.getHeight());
		view.setDrawingCacheEnabled(true);
		return Bitmap.createBitmap(view.getDrawingCache());
	}

	/**
	 * 【功能】 捕捉返回事件按钮, 直接关闭此页面
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Back finishes the activity and reports the key as consumed; every other key falls
		// through to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

}
