/*
 * Shows one sport plan chosen by the ids in the launching intent. It loads the plan from
 * EsSportPlanController, then fills the header, difficulty stars, coach card and background image,
 * and asks ShowLineUtil, through its handler, to draw the chart area. Three tabs switch between
 * that chart, a list of the coach's plan sets and a WebView explanation page. Two buttons open
 * EsPlanDetailActivity, either for a plan day (startType 1) or for a fitness test (startType 2).
 * onActivityResult routes on the returned startType: a test redraws the chart and offers a popup
 * to adopt or give up the tested plan, while a plan day opens one of two finish screens.
 * esSportPlan and chartPlan are set in getPlanDataByPlanId during onCreate and are read later by
 * the clicks and results.
 */
package com.evnera.fitbill.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.controller.EsSportPlanController;
import com.evnera.fitbill.controller.EsValueCallBack;
import com.evnera.fitbill.entity.EsCustomPlanSet;
import com.evnera.fitbill.entity.EsPersonalizedPlan;
import com.evnera.fitbill.entity.EsPlanSet;
import com.evnera.fitbill.entity.EsSportPlan;
import com.evnera.fitbill.util.ExitUtil;
import com.evnera.fitbill.util.EventUtil;
import com.evnera.fitbill.util.ImageUtil;
import com.evnera.fitbill.util.ProtocalConstants;
import com.evnera.fitbill.util.ShowLineUtil;
import com.evnera.fitbill.util.StringUtils;
import com.evnera.fitbill.util.TimeUtil;
import com.evnera.fitbill.widget.EsWebView;
import com.evnera.fitbill.widget.webview.OnLoadListener;
import com.evnera.fitbill.widget.webview.PageType;
import com.evnera.fitbill.widget.webview.UrlProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnLoadListener so the embedded EsWebView can report page events and hand URL loads
 * back to this activity.
 */
public class EsplanSportActivity extends Activity implements View.OnClickListener,
		OnLoadListener {
	private static final String TAG = EsplanSportActivity.class.getSimpleName();
	private ListView plan_data_list;
	private SportPlanAdapter adapter;
	List<Integer> theoryLists = new ArrayList<Integer>();
	List<Integer> factLists = new ArrayList<Integer>();
	List<String> timeLists = new ArrayList<String>();
	List<EsCustomPlanSet> esCustomPlan = new ArrayList<EsCustomPlanSet>();
	EsSportPlan esSportPlan = new EsSportPlan();
	EsSportPlanController esSportPlanController = EsSportPlanController
			.instance();

	private ShowLineUtil showLine = new ShowLineUtil();
	private LinearLayout linear;
	private int mRightMax, mRightMax1;
	private LinearLayout relative_id1;
	private TextView plantrue_truename, plantrue_week, plantrue_cal,
			plantrue_difi, plantrue_record;
	private ImageView left_click, right_click, sp_person_image;
	private TextView plantrue_macId;
	private TextView plantrue_buyPlanId, sp_person_nameId, sp_person_detailId,
			tv_title_name;
	private TextView plantrue_suId1, plantrue_suId2;
	private LinearLayout plantrue_re11;
	private LinearLayout start_sport_id, sport_fitness_id;
	private RelativeLayout plantrue_relatId1, plan_explanation_tab,
			rl_title_back;
	private LinearLayout train_plan_title;
	private ImageView plantrue_star1, plantrue_star2, plantrue_star3,
			plantrue_star4, plantrue_star5, background_imageId;
	/**
	 * Snapped horizontal scroll offset, written only by the scrollOnTouch handler below.
	 */
	private float deltaX;
	private ImageUtil imageUtil = new ImageUtil();
	private EsWebView mWebView;

	/**
	 * After the finger lifts, waits until the touched view stops scrolling, then rounds its scroll
	 * offset to the nearest multiple of my_width and stores it in deltaX.
	 */
	private View.OnTouchListener scrollOnTouch = new View.OnTouchListener() {
		private int screenWidth = 300;
		// Integer division happens before the float conversion: 300 / 6 gives 50, so my_width is
		// 50.0.
		private float my_width = this.screenWidth / 6;
		private int endx = 0;
		// Serves only as the message what code, so handleMessage can recognise its own polling
		// messages.
		private int touchEventId = -9983761;

		// Polls the scroll position until it stops moving, then records the snapped offset
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				View scroller = (View) msg.obj;
				if (msg.what == touchEventId) {
					// The view counts as stopped when its scroll position equals the one saved at
					// the previous check. endx starts at 0, so a view still at offset 0 is snapped
					// on the first check.
					if (endx == scroller.getScrollX()) {
						// Converts the offset into steps of my_width, for example a scroll of 130
						// gives 130 / 50 = 2.6.
						float position = scroller.getScrollX() * 1.0f / my_width;

						// Float.toString always yields at least "0.0", so three characters exist.
						// For 12.4 the cut gives "12.", which parses as 12.0.
						String truncatedText = Float.toString(position).substring(0, 3);
						float truncated = Float.parseFloat(truncatedText);

						// Math.round rounds halves up, so 2.6 becomes 3.0 and 2.5 becomes 3.0.
						// Each of the branches below sets deltaX to my_width times this value, for
						// example 50 × 3 = 150.
						float rounded = (float) (Math.round(position * 1.0f) / 1.0);
						if (rounded > truncated) {
							EsplanSportActivity.this.deltaX = (my_width * rounded);
						} else if (rounded < truncated) {
							EsplanSportActivity.this.deltaX = (my_width * rounded);
						} else if (rounded == truncated) {
							EsplanSportActivity.this.deltaX = (my_width * rounded);
						}
					} else {
						// Queues the next check 50 ms later and then saves the current offset.
						// Polling continues until two readings in a row match.
						handler.sendMessageDelayed(
								handler.obtainMessage(touchEventId, scroller),
								50);
						endx = scroller.getScrollX();
					}
				}
			}
		};

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			// Polling starts only when the finger is released, and the first check runs 10 ms later.
			case MotionEvent.ACTION_UP:
				handler.sendMessageDelayed(
						handler.obtainMessage(touchEventId, v), 10L);
				break;
			default:
				break;
			}
			// Returning false leaves the touch unconsumed, so the view still scrolls itself.
			return false;
		}

	};
	private int sportType = 0, sportPlanId = 0, sportExecId = 0;
	private boolean sportSelected = false;
	EsPersonalizedPlan chartPlan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_plan_truevalue);
		ExitUtil.getInstance().addActivity(this);
		// initView must run first, because initData goes on to getPlanDataByPlanId, which writes
		// into the views found there.
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		
		plan_explanation_tab = (RelativeLayout) findViewById(R.id.plan_explanation_tab);
		mWebView = (EsWebView) findViewById(R.id.plan_explanation);
	    // Only configures the page. Nothing loads until the explanation tab is tapped and
	    // loadPlanExPage runs.
	    mWebView.getSettings().setJavaScriptEnabled(true);
	    mWebView.getSettings().setUseWideViewPort(true);
	    mWebView.setVerticalScrollBarEnabled(true);
	    mWebView.setOnLoadListenner(this);
	    mWebView.setPageType(PageType.HomePage);
	    
		rl_title_back = (RelativeLayout) findViewById(R.id.rl_title_back);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setText(R.string.start_program);

		plantrue_truename = (TextView) findViewById(R.id.plantrue_truename);
		plantrue_week = (TextView) findViewById(R.id.plantrue_week);
		plantrue_cal = (TextView) findViewById(R.id.plantrue_cal);
		plantrue_difi = (TextView) findViewById(R.id.plantrue_difi);
		plantrue_macId = (TextView) findViewById(R.id.plantrue_macId);
		train_plan_title = (LinearLayout) findViewById(R.id.train_plan_title);
		background_imageId = (ImageView) findViewById(R.id.background_imageId);

		plantrue_buyPlanId = (TextView) findViewById(R.id.plantrue_buyPlanId);
		plantrue_suId1 = (TextView) findViewById(R.id.plantrue_suId1);
		plantrue_suId2 = (TextView) findViewById(R.id.plantrue_suId2);
		sp_person_image = (ImageView) findViewById(R.id.sp_person_image);
		sp_person_nameId = (TextView) findViewById(R.id.sp_person_nameId);
		sp_person_detailId = (TextView) findViewById(R.id.sp_person_detailId);

		plantrue_star1 = (ImageView) findViewById(R.id.plantrue_star1);
		plantrue_star2 = (ImageView) findViewById(R.id.plantrue_star2);
		plantrue_star3 = (ImageView) findViewById(R.id.plantrue_star3);
		plantrue_star4 = (ImageView) findViewById(R.id.plantrue_star4);
		plantrue_star5 = (ImageView) findViewById(R.id.plantrue_star5);

		plantrue_record = (TextView) findViewById(R.id.plantrue_record);
		plan_data_list = (ListView) findViewById(R.id.plan_data_list);
		linear = (LinearLayout) findViewById(R.id.linear);
		relative_id1 = (LinearLayout) findViewById(R.id.relative_id1);
		plantrue_re11 = (LinearLayout) findViewById(R.id.plantrue_re11);
		start_sport_id = (LinearLayout) findViewById(R.id.start_sport_id);
		sport_fitness_id = (LinearLayout) findViewById(R.id.sport_fitness_id);

		left_click = (ImageView) findViewById(R.id.left_click);
		right_click = (ImageView) findViewById(R.id.right_click);
		plantrue_relatId1 = (RelativeLayout) findViewById(R.id.plantrue_relatId1);

		left_click.setOnClickListener(this);
		right_click.setOnClickListener(this);
		rl_title_back.setOnClickListener(this);

		plantrue_record.setOnClickListener(this);
		plantrue_suId1.setOnClickListener(this);
		plantrue_suId2.setOnClickListener(this);
		plantrue_re11.setOnClickListener(this);
		start_sport_id.setOnClickListener(this);
		sport_fitness_id.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	private void initData() {
		Intent intent = getIntent();
		// The planId, type and execId extras must be numeric strings. A missing or non-numeric
		// value makes Integer.parseInt throw NumberFormatException.
		sportPlanId = Integer.parseInt(intent.getStringExtra("planId"));
		// Reads the key spelled "isSlected" and defaults to false when it is absent.
		sportSelected = intent.getBooleanExtra("isSlected", false);
		sportType = Integer.parseInt(intent.getStringExtra("type"));
		sportExecId = Integer.parseInt(intent.getStringExtra("execId"));
		Log.i(TAG, sportType + " ,111111");
		Log.i(TAG, sportPlanId + " ,22222");
		Log.i(TAG, sportSelected + " ,33333");
		Log.i(TAG, sportExecId + " ,4444");
		getPlanDataByPlanId();
	}
	
	private void loadPlanExPage() {
		String url = this.esSportPlan.getInstruction();
		// The URL falls back in three steps: the plan's instruction URL, then the current user's
		// home page, then HOME_FIND followed by the user id and "/1".
		if (url==null||url.equals("")){
			url = MyApp.currentUser.getCurHomePage();
		}
		if(StringUtils.isEmpty(url)){
			url = ProtocalConstants.HOME_FIND + MyApp.currentUser.getUser().getUserId() + "/1";
		}
		mWebView.loadUrl(url);
	}


	private void getPlanDataByPlanId() {
		// Runs again from the popup's cancel button, so it refreshes every field it sets and
		// re-sends the chart message.
		esSportPlan = esSportPlanController.getSportPlanById(sportPlanId);
		if (esSportPlan != null && !esSportPlan.equals("")) {
			plantrue_truename.setText(esSportPlan.getSummary());
			// Period and calorie values are shown with fixed "day" and "cal" suffixes.
			plantrue_week.setText(esSportPlan.getPeriod() + "day");
			plantrue_cal.setText(esSportPlan.getCalorie() + "cal");
			setStarShow(esSportPlan.getLevel());
			
			// Shows the equipment used and the body parts trained, using the plan's description
			// strings.
			plantrue_macId.setText("使用器材: "+esSportPlan.getEquipmentsDesc()+"  锻炼部位: "+esSportPlan.getBodyPartsDesc());
		}
		// 背景图片
		if (esSportPlan!=null) {
			// The plan's image path is appended to a fixed image base, and ImageUtil gets fan_bg1
			// as the drawable id together with the URL.
			String imageUrl = "http://images.example:8181/sport/"+esSportPlan.getImgUrl();
			imageUtil.getImageCache(R.drawable.fan_bg1,imageUrl, background_imageId);
			background_imageId.setScaleType(ImageView.ScaleType.CENTER_CROP);

			// The coach card is filled only when the plan has a coach. Otherwise the layout's
			// defaults stay.
			if (esSportPlan.getCoach()!=null) {
				String facePath="http://images.example:8181/sport/"+esSportPlan.getCoach().getFace();
				imageUtil.getImageCache(R.drawable.tx2, facePath, sp_person_image);
				sp_person_nameId.setText("教练:"+esSportPlan.getCoach().getName());
				sp_person_detailId.setText(esSportPlan.getCoach().getDesc());
			}
			}
		// Only recolours the start button. The click handler checks the same isExercizeEnable flag
		// again before starting.
		if (esSportPlan != null && esSportPlan.isExercizeEnable()) 
			start_sport_id.setBackgroundColor(getResources().getColor(
					R.color.bug_color));
		// Replaces the buy label with a "plan completed" text when the plan is finished.
		if (esSportPlan != null && esSportPlan.isPlanFinished()) 
		plantrue_buyPlanId.setText("计划已完成");
		if (esSportPlan!=null)
			chartPlan = esSportPlan.getCurPlan();
		
		// Passes -1 as the last argument. After a fitness test, onActivityResult passes the test's
		// step total in that slot instead.
		showLine.setBasicData(getApplicationContext(), linear, left_click,
				right_click, mRightMax, mRightMax1, sportType, sportSelected,
				sportPlanId, sportExecId,-1);
		esCustomPlan.clear();
		// sendEmptyMessage only queues PLAN_SPORT_BUYED_DATA, so ShowLineUtil draws on a later
		// turn of the handler's loop, after this method returns.
		showLine.getHandle().sendEmptyMessage(EventUtil.PLAN_SPORT_BUYED_DATA);
	}

	/**
	 * Level n shows n / 2 stars: n / 2 'grade' images, then one 'xing_ban' image when n is odd,
	 * then 'grade_grey' for the rest. For example level 7 gives three 'grade', one 'xing_ban' and
	 * one grey.
	 */
	private void setStarShow(int value) {
		if (value == 1) {
			plantrue_star1.setImageDrawable(getResources().getDrawable(
					R.drawable.xing_ban));
			plantrue_star2.setImageDrawable(getResources().getDrawable(
					R.drawable.grade_grey));
			plantrue_star3.setImageDrawable(getResources().getDrawable(
					R.drawable.grade_grey));
			plantrue_star4.setImageDrawable(getResources().getDrawable(
					R.drawable.grade_grey));
			plantrue_star5.setImageDrawable(getResources().getDrawable(
					R.drawable.grade_grey));
		} else if (value == 2) {
			plantrue_star1.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
			plantrue_star2.setImageDrawable(getResources().getDrawable(
					R.drawable.grade_grey));
			plantrue_star3.setImageDrawable(getResources().getDrawable(
					R.drawable.grade_grey));
			plantrue_star4.setImageDrawable(getResources().getDrawable(
					R.drawable.grade_grey));
			plantrue_star5.setImageDrawable(getResources().getDrawable(
					R.drawable.grade_grey));
		} else if (value == 3) {
			plantrue_star1.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
			plantrue_star2.setImageDrawable(getResources().getDrawable(
					R.drawable.xing_ban));
			plantrue_star3.setImageDrawable(getResources().getDrawable(
					R.drawable.grade_grey));
			plantrue_star4.setImageDrawable(getResources().getDrawable(
					R.drawable.grade_grey));
			plantrue_star5.setImageDrawable(getResources().getDrawable(
					R.drawable.grade_grey));
		} else if (value == 4) {
			plantrue_star1.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
			plantrue_star2.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
			plantrue_star3.setImageDrawable(getResources().getDrawable(
					R.drawable.grade_grey));
			plantrue_star4.setImageDrawable(getResources().getDrawable(
					R.drawable.grade_grey));
			plantrue_star5.setImageDrawable(getResources().getDrawable(
					R.drawable.grade_grey));
		} else if (value == 5) {
			plantrue_star1.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
			plantrue_star2.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
			plantrue_star3.setImageDrawable(getResources().getDrawable(
					R.drawable.xing_ban));
			plantrue_star4.setImageDrawable(getResources().getDrawable(
					R.drawable.grade_grey));
			plantrue_star5.setImageDrawable(getResources().getDrawable(
					R.drawable.grade_grey));
		} else if (value == 6) {
			plantrue_star1.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
			plantrue_star2.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
			plantrue_star3.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
			plantrue_star4.setImageDrawable(getResources().getDrawable(
					R.drawable.grade_grey));
			plantrue_star5.setImageDrawable(getResources().getDrawable(
					R.drawable.grade_grey));
		} else if (value == 7) {
			plantrue_star1.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
			plantrue_star2.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
			plantrue_star3.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
			plantrue_star4.setImageDrawable(getResources().getDrawable(
					R.drawable.xing_ban));
			plantrue_star5.setImageDrawable(getResources().getDrawable(
					R.drawable.grade_grey));
		} else if (value == 8) {
			plantrue_star1.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
			plantrue_star2.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
			plantrue_star3.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
			plantrue_star4.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
			plantrue_star5.setImageDrawable(getResources().getDrawable(
					R.drawable.grade_grey));
		} else if (value == 9) {
			plantrue_star1.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
			plantrue_star2.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
			plantrue_star3.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
			plantrue_star4.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
			plantrue_star5.setImageDrawable(getResources().getDrawable(
					R.drawable.xing_ban));
		} else {
			plantrue_star1.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
			plantrue_star2.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
			plantrue_star3.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
			plantrue_star4.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
			plantrue_star5.setImageDrawable(getResources().getDrawable(
					R.drawable.grade));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Record tab: it is highlighted with nav_hoverbg and red text while the other two tabs
		// turn grey. The chart area is shown and the list and web page are hidden.
		case R.id.plantrue_record:
			plantrue_record.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.nav_hoverbg));
			plantrue_record.setTextColor(Color.RED);
			plantrue_suId1.setBackgroundDrawable(null);
			plantrue_suId1.setTextColor(Color.GRAY);
			plantrue_suId2.setBackgroundDrawable(null);
			plantrue_suId2.setTextColor(Color.GRAY);

			plan_data_list.setVisibility(View.INVISIBLE);
			relative_id1.setVisibility(View.VISIBLE);
			linear.setVisibility(View.VISIBLE);
			plantrue_re11.setVisibility(View.VISIBLE);
			plan_explanation_tab.setVisibility(View.INVISIBLE);
			train_plan_title.setVisibility(View.GONE);
			break;

		// Plan-set list tab: getPlanData builds a fresh adapter on every tap, from chartPlan's
		// coach plan sets.
		case R.id.plantrue_suId1:
			plantrue_record.setBackgroundDrawable(null);
			plantrue_record.setTextColor(Color.GRAY);
			linear.setVisibility(View.INVISIBLE);
			plantrue_suId1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.nav_hoverbg));
			plantrue_suId1.setTextColor(Color.RED);
			plantrue_suId2.setBackgroundDrawable(null);
			plantrue_suId2.setTextColor(Color.GRAY);

			plan_data_list.setVisibility(View.VISIBLE);
			relative_id1.setVisibility(View.INVISIBLE);
			plantrue_re11.setVisibility(View.GONE);
			train_plan_title.setVisibility(View.VISIBLE);
			getPlanData();
			plan_explanation_tab.setVisibility(View.INVISIBLE);
			break;
		// Explanation tab: the URL is resolved at tap time, so it reflects whatever esSportPlan
		// holds at that moment.
		case R.id.plantrue_suId2:
			plantrue_record.setBackgroundDrawable(null);
			plantrue_record.setTextColor(Color.GRAY);
			linear.setVisibility(View.INVISIBLE);
			plan_data_list.setVisibility(View.INVISIBLE);
			plantrue_suId2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.nav_hoverbg));
			plantrue_suId2.setTextColor(Color.RED);
			plantrue_suId1.setBackgroundDrawable(null);
			plantrue_re11.setVisibility(View.GONE);
			plantrue_suId1.setTextColor(Color.GRAY);

			relative_id1.setVisibility(View.INVISIBLE);
			plan_explanation_tab.setVisibility(View.VISIBLE);
			train_plan_title.setVisibility(View.GONE);
			loadPlanExPage();
			break;

		case R.id.start_sport_id:
			// A finished plan only shows a notice. An unfinished plan that is not exercise-enabled
			// shows a "not a planned exercise day" notice and returns before any intent is built.
			if (esSportPlan.isPlanFinished()) {
					Toast.makeText(getApplicationContext(), "计划已完成",
					Toast.LENGTH_SHORT).show();
			} else {
				if(!esSportPlan.isExercizeEnable()){
					Toast.makeText(getApplicationContext(), "今天不是计划运动日期",
							Toast.LENGTH_SHORT).show();
					return;
				}
				Intent planDetailIntent = new Intent(EsplanSportActivity.this,
						EsPlanDetailActivity.class);
				// The ids go out as strings, while startType goes out as an int. startType 1 marks
				// a plan day, and onActivityResult reads it back from the result.
				planDetailIntent.putExtra("planId", String.valueOf(sportPlanId));
				planDetailIntent
						.putExtra("execId", String.valueOf(sportExecId));
				// Uses the current day number from chartPlan's state. customId -1 is sent
				// alongside it.
				planDetailIntent.putExtra("dayNo",
						String.valueOf(chartPlan.getState().getCurDayNo()));
				planDetailIntent.putExtra("customId",
						String.valueOf(-1));
				planDetailIntent.putExtra("startType", 1);
				startActivityForResult(planDetailIntent,
						EventUtil.START_PLAN_TYPE);
			}
			break;
		// Fitness test: it starts EsPlanDetailActivity with startType 2, with dayNo and customId
		// both set to 0.
		case R.id.sport_fitness_id:
			Intent fitnessIntent = new Intent(EsplanSportActivity.this,
					EsPlanDetailActivity.class);
			fitnessIntent.putExtra("planId", String.valueOf(sportPlanId));
			// When no personalized plan was loaded, execId falls back to "0".
			if (chartPlan != null)
				fitnessIntent
						.putExtra("execId", String.valueOf(chartPlan.getPlanId()));
			else
				fitnessIntent.putExtra("execId", String.valueOf(0));

			fitnessIntent.putExtra("dayNo", String.valueOf(0));
			fitnessIntent.putExtra("customId", String.valueOf(0));
			fitnessIntent.putExtra("startType", 2);
			startActivityForResult(fitnessIntent, EventUtil.START_PLAN_TYPE);
			break;
		case R.id.rl_title_back:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode and not on the request code. Any result other than RESULT_OK is
		// ignored, and the returned startType picks the branch.
		switch (resultCode) {
		case RESULT_OK:
			// totalSteps arrives as a string and must parse as an int. The other values are read
			// as typed extras with defaults.
			int totalSteps = Integer.parseInt(data
					.getStringExtra("totalSteps"));
			int startType = data.getIntExtra("startType", 0);
			long sportTime = data.getLongExtra("totalTime", 0);
			 float calorie = data.getFloatExtra("calorie",0.00f);
			// A calorie value below 0.001, for example 0.0005 or the default 0.00, returns without
			// updating the chart or opening any screen.
			if(calorie<0.001f){
				return;
			}
			Log.i(TAG, "结束运动跳转");
			Log.i(TAG, "totalSteps--" + totalSteps + ", 777");
			Log.i(TAG, "startType--" + startType + ", 777");
			Log.i(TAG, "sportTime--" + sportTime + ", 777");
			Log.i(TAG, "calorie--" + calorie + ", 777");
			// A test result redraws the chart with the test's totalSteps in place of -1, then asks
			// ShowLineUtil for the test data.
			if(startType==2)
				{			showLine.setBasicData(getApplicationContext(), linear, left_click,
					right_click, mRightMax, mRightMax1, sportType,
					sportSelected, sportPlanId, sportExecId,totalSteps);
			showLine.getHandle().sendEmptyMessage(EventUtil.PLAN_SPORT_GET_TEST_DATA);
			// The popup fills the screen, centred over the fitness button, and lets the user adopt
			// or give up the tested plan.
			ChosePop chosePop =new ChosePop(this.getApplicationContext());
			chosePop.setOutsideTouchable(true);
			chosePop.showAtLocation(sport_fitness_id, Gravity.CENTER, 0, 0);
		}else if(startType==1){
				Log.i(TAG,"计划结束时间："+chartPlan.getState().getExpectedEndDate());
				Intent intent;
				// When the plan's expected end date is today, the plan finish screen opens.
				// Otherwise the free-sport finish screen opens with the session's steps, calories
				// and time.
				if(TimeUtil.getInstance().isToday(chartPlan.getState().getExpectedEndDate())){
				intent = new Intent(EsplanSportActivity.this,
						EsPlanSportFinishActivity.class);
				// These ids are sent as int and boolean extras, not as the strings this activity
				// reads from its own intent.
				intent.putExtra("planId", sportPlanId);
				intent.putExtra("execId", sportExecId);
				intent.putExtra("isSelected", sportSelected);
				intent.putExtra("type", sportType);
				
				}else{
				intent = new Intent(EsplanSportActivity.this,
						EsFreeSportFinishActivity.class);
				intent.putExtra("totalSteps", totalSteps);
				intent.putExtra("planId", sportPlanId);
				intent.putExtra("calorie", calorie);
				intent.putExtra("sportTime", sportTime);
				intent.putExtra("startType", 1);
				}
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Lists one row per coach plan set. Rows are identified only by position, since getItem
	 * returns null and getItemId returns 0.
	 */
	private class SportPlanAdapter extends BaseAdapter {
		private LayoutInflater layoutInf;
		private List<EsPlanSet> chartList;

		public int getCount() {
			return chartList.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		class ViewHolder {
			private TextView plan_data_numberday, plan_data_numbercount,
					plan_data_numbercal;
			private TextView plan_data_numbertime;
		}

		public SportPlanAdapter(Context con, List<EsPlanSet> chartList) {
			this.layoutInf = LayoutInflater.from(con);
			this.chartList = chartList;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates a row only when no recycled view is offered. Recycled rows reuse the
			// ViewHolder stored in their tag, which avoids repeated findViewById calls.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = this.layoutInf.inflate(
						R.layout.act_sport_plan_list_data, null);
				viewHolder.plan_data_numberday = ((TextView) convertView
						.findViewById(R.id.plan_data_numberday));
				viewHolder.plan_data_numbercount = ((TextView) convertView
						.findViewById(R.id.plan_data_numbercount));
				viewHolder.plan_data_numbercal = ((TextView) convertView
						.findViewById(R.id.plan_data_numbercal));
				viewHolder.plan_data_numbertime = ((TextView) convertView
						.findViewById(R.id.plan_data_numbertime));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			EsPlanSet esPlanSet = chartList.get(position);

			// Labels the row as the set number, followed by an order suffix.
			viewHolder.plan_data_numberday.setText("第"+esPlanSet.getSetNo()+"次");
			// Shows only the first item's target, so every plan set must have at least one item or
			// get(0) throws.
			viewHolder.plan_data_numbercount.setText(esPlanSet.getItems().get(0).getTarget()+"个");
			viewHolder.plan_data_numbercal.setText(esPlanSet.getCalorie()
					+ "cal");
			// Appends the interval with a day suffix.
			viewHolder.plan_data_numbertime.setText(esPlanSet.getInterval()
					+ "天");
			return convertView;
		}
	}

	/**
	 * Asks the server to drop the tested plan. Both callbacks only log, so the caller gets no
	 * result.
	 */
	private void giveupTestPlan(){
				esSportPlanController.giveupPlan(sportPlanId,new EsValueCallBack<Integer>() {

				@Override
				public void onSuccess(Integer object, int flag) {
					Log.i(TAG, "onSuccess,3333");
				}

				@Override
				public void onError(int errCode, String message) {
					Log.i(TAG, "onError,3 message");
				}
			});
	}
	/**
	 * Asks the server to make the re-tested plan the current one. Like the give-up request, the
	 * callbacks only log.
	 */
	private void sureUserPlan(){
		esSportPlanController.usePlan(sportPlanId,new EsValueCallBack<Integer>() {

			@Override
			public void onSuccess(Integer object, int flag) {
				Log.i(TAG, "onSuccess,4444");
			}

			@Override
			public void onError(int errCode, String message) {
				Log.i(TAG, "onError,4 message");
			}
		});
	}
	
	/**
	 * Does nothing when no personalized plan was loaded, so the list keeps its previous adapter or
	 * stays empty.
	 */
	private void getPlanData() {
		if (chartPlan != null) {
			adapter = new SportPlanAdapter(getApplicationContext(),
					chartPlan.getCoachPlanSets());
			plan_data_list.setAdapter(adapter);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		// Returns true for every key, so every key event is reported as handled and only Back does
		// anything, by finishing the activity.
		return true;
	}
	
	@Override
	public void onReceivedPageTitle(WebView view, String title) {
		//do nothing
		
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		//do nothing
		
	}

	@Override
	public void onPageFinished(WebView view) {
		//do nothing
		
	}

	@Override
	public boolean overrideUrlLoading(WebView view, String url) {
		// The URL decision is left to UrlProcessor, and its result is returned unchanged to the
		// web view.
		return UrlProcessor.handle(this, view, url);
	}
	
	/**
	 * Full-screen, focusable popup with a transparent background and the AnimationPreview style.
	 * It offers to adopt or cancel the plan from the last fitness test.
	 */
	private class ChosePop extends PopupWindow {
		private View contentView;

		public ChosePop(Context context) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater
					.inflate(R.layout.popup_chose_code, null);
			this.setContentView(contentView);
			this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			this.update();
			ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
			this.setBackgroundDrawable(dw);
			this.setAnimationStyle(R.style.AnimationPreview);
			contentView.findViewById(R.id.bt_pop_chose).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Sends the adopt request and shows a "plan synced" toast at once,
							// without waiting for the callback.
							sureUserPlan();
							dismiss();
							Toast.makeText(getApplicationContext(), "方案已同步", Toast.LENGTH_SHORT).show();
						}
					});
			contentView.findViewById(R.id.bt_pop_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends the give-up request and reloads the plan right away, without waiting
					// for the callback. The reload redraws the chart with -1 in place of the test
					// steps.
					giveupTestPlan();
					getPlanDataByPlanId();
					dismiss();
					Toast.makeText(getApplicationContext(), "方案已取消", Toast.LENGTH_SHORT).show();
				}});

		}

	}
}
