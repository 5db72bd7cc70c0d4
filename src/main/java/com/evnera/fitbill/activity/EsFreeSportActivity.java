/*
 * Shows one sport plan, picked by the plan id in the launching intent: its summary, equipment and
 * body parts, background and coach images, and three tabs (exercise record chart, per-day exercise
 * list, and an explanation web page). On each resume, initData parses the intent extras and
 * reloads the plan from the EsSportPlanController singleton. showNoDataText then refreshes the
 * custom plan sets and hands the chart views and ids to ShowLineUtil, which is told to fetch
 * record data. Clicks switch tab visibility or start other screens: plan detail (plain, or for a
 * custom set from the popup) and custom mode. A RESULT_OK result with calorie data opens the
 * finish screen, passing on the startType remembered from whichever path started the workout.
 */
package com.evnera.fitbill.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.controller.EsSportPlanController;
import com.evnera.fitbill.entity.EsCustomPlanSet;
import com.evnera.fitbill.entity.EsExercizeSet;
import com.evnera.fitbill.entity.EsPersonalizedPlan;
import com.evnera.fitbill.entity.EsSportPlan;
import com.evnera.fitbill.listview.cusview.CustomSwipeListView;
import com.evnera.fitbill.listview.cusview.HistoryListViewAdapter;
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

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the click listener for every tappable view and as the load listener for the explanation
 * EsWebView.
 */
public class EsFreeSportActivity extends Activity implements View.OnClickListener,
		OnLoadListener {
	private LinearLayout free_relative_re2, free_plan,
			free_add_custom, free_memory_code, train_plan_title,free_linear,free_relative_id1;
	private RelativeLayout rl_title_back,free_explanation_tab,free_plantrue_relatId1,free_record_id;
	private TextView tv_title_name;
	private TextView free_plantrue_truename, free_plantrue_macId,
			free_plantrue_suId1, free_plantrue_suId2, free_sp_person_nameId,
			free_sp_person_detailId, free_plantrue_record;
	private ImageView free_sp_person_image,free_left_click,free_right_click,free_background_imageId;
	private TextView free_fitnessId, free_plantrue_buyPlanId;
	private EsMemoryCodePop memoryPop;// 记忆pop
	private ListView free_plan_data_list;
	private SportPlanAdapter adapter;
	private TextView free_plantrue_week;
	private int curListIndex;
	/**
	 * Plan and execution ids start at 0 and are replaced from the intent extras on every resume.
	 */
	private int sportPlanId = 0;
	private int sportExecId = 0;
	List<Integer> theoryLists = new ArrayList<Integer>();
	List<Integer> factLists = new ArrayList<Integer>();
	List<String> timeLists = new ArrayList<String>();
	/**
	 * Current personalized plan of the loaded sport plan; it feeds the list tab and the execId
	 * sent on the plan button. It is only reassigned when a plan was found, so otherwise it keeps
	 * its earlier value.
	 */
	EsPersonalizedPlan chartPlan; 
	/**
	 * Custom plan sets shown in the memory popup; emptied and then refilled by showNoDataText.
	 */
	List<EsCustomPlanSet> esCustomPlan = new ArrayList<EsCustomPlanSet>();
	EsSportPlan esSportPlan = null;
	EsSportPlanController esSportPlanController = EsSportPlanController
			.instance();
	private ShowLineUtil showLine = new ShowLineUtil();
	/**
	 * 0 when the plain plan path started the workout, 3 when a custom set from the popup did;
	 * onActivityResult forwards it.
	 */
	private int startType = 0; // 开始训练类型
	private int sportType = 0;
	private boolean sportSelected = false;
	private int testValue = 0;
	private float deltaX;
	private int mRightMax,mRightMax1;
	private TextView free_no_data_show;
	private ImageUtil imageUtil = new ImageUtil();
	TimeUtil timeUtil = TimeUtil.getInstance();
	private EsWebView mWebView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are bound here, but plan data is not loaded until onResume, so data is read again
		// after returning from any started screen.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_free_sport);
		initView();
		ExitUtil.getInstance().addActivity(this);
		// Screen width, height and density are only written to the log.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		int density = MyApp.getInstance().getResources().getDisplayMetrics().densityDpi;
		Log.i("screenWidth=",screenWidth+"");
		Log.i("screenHeight=",screenHeight+"");
		Log.i("density=",density+"");
	}

	private void initView() {
		free_explanation_tab = (RelativeLayout) findViewById(R.id.free_explanation_tab);
		mWebView = (EsWebView) findViewById(R.id.plan_explanation);
		// JavaScript and a wide viewport are enabled for the explanation page; URL loads are
		// routed through overrideUrlLoading below.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setOnLoadListenner(this);
		mWebView.setPageType(PageType.HomePage);
		
		free_relative_re2 = (LinearLayout) findViewById(R.id.free_relative_re2);
		train_plan_title = (LinearLayout) findViewById(R.id.train_plan_title);
		//title
		rl_title_back = (RelativeLayout) findViewById(R.id.rl_title_back);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setText(R.string.programme_details);

		free_plantrue_truename = (TextView) findViewById(R.id.free_plantrue_truename);
		free_plantrue_macId = (TextView) findViewById(R.id.free_plantrue_macId);
		free_background_imageId=(ImageView) findViewById(R.id.free_background_imageId);
		free_memory_code = (LinearLayout) findViewById(R.id.free_memory_code);// 下拉记忆法pop窗口
		free_add_custom = (LinearLayout) findViewById(R.id.free_add_custom);// 添加自定义

		free_plan = (LinearLayout) findViewById(R.id.free_plan);

		free_plantrue_suId1 = (TextView) findViewById(R.id.free_plantrue_suId1);// 课程安排
		free_plantrue_suId2 = (TextView) findViewById(R.id.free_plantrue_suId2);// 锻炼说明

		free_sp_person_image = (ImageView) findViewById(R.id.free_sp_person_image);
		free_sp_person_nameId = (TextView) findViewById(R.id.free_sp_person_nameId);
		free_sp_person_detailId = (TextView) findViewById(R.id.free_sp_person_detailId);
		free_plantrue_record = (TextView) findViewById(R.id.free_plantrue_record);
		free_plan_data_list = (ListView) findViewById(R.id.free_plan_data_list);
		free_linear = (LinearLayout) findViewById(R.id.free_linear);
		free_relative_id1 = (LinearLayout) findViewById(R.id.free_relative_id1);
		free_left_click=(ImageView) findViewById(R.id.free_left_click);
		free_right_click=(ImageView) findViewById(R.id.free_right_click);
		free_plantrue_relatId1 = (RelativeLayout) findViewById(R.id.free_plantrue_relatId1);
		free_no_data_show = (TextView) findViewById(R.id.free_no_data_show);
		free_record_id=(RelativeLayout) findViewById(R.id.free_record_id);

		// Every registered view goes to the single onClick switch, keyed by view id.
		free_left_click.setOnClickListener(this);
		free_right_click.setOnClickListener(this);
		rl_title_back.setOnClickListener(this);
		free_plantrue_record.setOnClickListener(this);// 锻炼记录
		free_plantrue_suId1.setOnClickListener(this);// 计划列表
		free_plantrue_suId2.setOnClickListener(this);// 锻炼说明
		free_memory_code.setOnClickListener(this);// 记忆法

		free_add_custom.setOnClickListener(this);// 自定义

		free_plan.setOnClickListener(this);// 课程安排

	}

	@SuppressLint("NewApi")
	private void initData() {
		Intent intent = getIntent();
		// planId, type and execId arrive as string extras and go through Integer.parseInt, so each
		// must be present and decimal or a NumberFormatException ends onCreate's follow-up here.
		sportPlanId = Integer.parseInt(intent.getStringExtra("planId"));
		sportSelected = intent.getBooleanExtra("isSlected", false);
		sportType = Integer.parseInt(intent.getStringExtra("type"));
		sportExecId = Integer.parseInt(intent.getStringExtra("execId"));
		Log.i("EsplanSportActivity", sportType + " ,111111");
		Log.i("EsplanSportActivity", sportPlanId + " ,22222");
		Log.i("EsplanSportActivity", sportSelected + " ,33333");
		Log.i("EsplanSportActivity", sportExecId + " ,4444");
		getPlanDataByPlanId();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a plan changed in the detail or custom screens shows up on
		// return.
		initData();
		Log.i("EsplanSportActivity", "onResume");
	}

	// 类计划
	private void getPlanDataByPlanId() {

		// The controller can return null; exercises and custom sets are loaded locally before any
		// getter below reads them.
		esSportPlan = esSportPlanController.getSportPlanById(sportPlanId);
		if(esSportPlan!=null){
			esSportPlan.loadLocalExercizes();
			esSportPlan.loadLocalCustomPlanSets();
		}
		if (esSportPlan != null&&!esSportPlan.equals("")) {
			free_plantrue_truename.setText(esSportPlan.getSummary());// 标题名称
			free_plantrue_macId.setText("使用器材: "+ esSportPlan.getEquipmentsDesc()+"  锻炼部位: "+esSportPlan.getBodyPartsDesc());// 使用器材
			
			//背景图片
			final String imageUrl = "http://www.sport-service.example:8181/sport/"
					+ esSportPlan.getImgUrl();
			imageUtil.getImageCache(R.drawable.fan_bg1, imageUrl,
					free_background_imageId);
			free_background_imageId.setScaleType(ImageView.ScaleType.CENTER_CROP);
				
			
		}
		
		// With no plan or no coach, the default avatar and fixed coach text are shown instead.
		if (esSportPlan != null && esSportPlan.getCoach() != null){
			final String facePath = "http://www.sport-service.example:8181/sport/"
					+ esSportPlan.getCoach().getFace();
			imageUtil.getImageCache(R.drawable.tx2, facePath,
					free_sp_person_image);
			free_sp_person_nameId.setText("教练:"+esSportPlan.getCoach().getName());// 陪练名字
			free_sp_person_detailId.setText(esSportPlan.getCoach().getDesc());// 陪练简介
		}
		else {
			free_sp_person_image.setImageDrawable(getResources().getDrawable(
					R.drawable.tx2));
			free_sp_person_nameId.setText("教练: 示例工作室");
			free_sp_person_detailId.setText("帮你打造完美曲线，健康体魄");
		}
		
		if (esSportPlan != null) 
			chartPlan =esSportPlan.getCurPlan();
		// Emptied here so showNoDataText starts from nothing and only the current plan's sets end
		// up in it.
		esCustomPlan.clear();

		showNoDataText();

	}

	// 显示无数据文字
	private void showNoDataText() {
		// Takes the custom sets from the current plan only when the plan and its current plan exist
		// and it holds any. Otherwise the list cleared in getPlanDataByPlanId stays empty.
		if(esSportPlan!=null&&esSportPlan.getCurPlan()!=null&&esSportPlan.getCurPlan().getCustomPlanSetList()!=null){
			esCustomPlan = esSportPlan.getCurPlan().getCustomPlanSetList();
		}
		
		// 显示无数据
		if (esSportPlan!=null && esSportPlan.getCurPlan()!=null 
				&& esSportPlan.getCurPlan().getExercizes() != null) {
			free_no_data_show.setVisibility(View.INVISIBLE);
		} else {
			free_no_data_show.setVisibility(View.VISIBLE);
		}
		// Gives ShowLineUtil the chart container, the left and right arrow views, the two scroll
		// bounds, the sport type, the selection flag and both ids, with -1 as the last argument.
		// Then it posts GET_FREE_MODE_RECORD_DATA to ShowLineUtil's own handler.
		showLine.setBasicData(getApplicationContext(),
				free_linear,
				free_left_click,
				free_right_click,
				mRightMax, mRightMax1,
				sportType,
				sportSelected, sportPlanId, sportExecId,-1);
		showLine.getHandle().sendEmptyMessage(EventUtil.GET_FREE_MODE_RECORD_DATA);
	}

	@Override
	public void onClick(View v) {
		// Each tab case marks its own label with nav_hoverbg and red text, greys the other two,
		// then sets the list, chart panels, web tab, record panel and title row to match.
		switch (v.getId()) {
		// Record tab shows the chart panels and record panel and hides the list, web page and list
		// title.
		case R.id.free_plantrue_record:// 锻炼记录
			free_plantrue_record.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.nav_hoverbg));
			free_plantrue_record.setTextColor(Color.RED);
			free_plantrue_suId1.setBackgroundDrawable(null);
			free_plantrue_suId1.setTextColor(Color.GRAY);
			free_plantrue_suId2.setBackgroundDrawable(null);
			free_plantrue_suId2.setTextColor(Color.GRAY);
			free_plan_data_list.setVisibility(View.INVISIBLE);
			free_relative_id1.setVisibility(View.VISIBLE);
			free_relative_re2.setVisibility(View.VISIBLE);
			free_explanation_tab.setVisibility(View.INVISIBLE);
			free_record_id.setVisibility(View.VISIBLE);
			train_plan_title.setVisibility(View.GONE);
			break;
		case R.id.free_plantrue_suId1:// 计划列表
			free_plantrue_record.setBackgroundDrawable(null);
			free_plantrue_record.setTextColor(Color.GRAY);
			free_plantrue_suId1.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.nav_hoverbg));
			free_plantrue_suId1.setTextColor(Color.RED);
			free_plantrue_suId2.setBackgroundDrawable(null);
			free_plantrue_suId2.setTextColor(Color.GRAY);
			free_plan_data_list.setVisibility(View.VISIBLE);
			free_relative_id1.setVisibility(View.INVISIBLE);
			free_relative_re2.setVisibility(View.GONE);
			free_explanation_tab.setVisibility(View.INVISIBLE);
			free_record_id.setVisibility(View.INVISIBLE);
			train_plan_title.setVisibility(View.VISIBLE);
			// The adapter is rebuilt each time this tab is chosen, from the current chartPlan.
			getPlanData();
			break;
		case R.id.free_plantrue_suId2:// 锻炼说明
			free_plantrue_record.setBackgroundDrawable(null);
			free_plantrue_record.setTextColor(Color.GRAY);
			free_plan_data_list.setVisibility(View.INVISIBLE);
			free_plantrue_suId2.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.nav_hoverbg));
			free_plantrue_suId2.setTextColor(Color.RED);
			free_plantrue_suId1.setBackgroundDrawable(null);
			free_plantrue_suId1.setTextColor(Color.GRAY);
			free_relative_re2.setVisibility(View.GONE);
			free_relative_id1.setVisibility(View.INVISIBLE);
			free_explanation_tab.setVisibility(View.VISIBLE);
			free_record_id.setVisibility(View.INVISIBLE);
			train_plan_title.setVisibility(View.GONE);
			// The explanation URL is worked out and loaded again on every selection of this tab.
			loadPlanExPage();
			break;
		case R.id.free_memory_code:// 记忆法
			// 记忆下拉, with the sets read again from the plan as on resume, so deleted ones stay gone
			esCustomPlan.clear();
			// showNoDataText also sends ShowLineUtil another record-data message, not only the
			// refill.
			showNoDataText();
			memoryPop = new EsMemoryCodePop(EsFreeSportActivity.this,
					esCustomPlan);
			memoryPop.showPopupWindow(free_memory_code,esCustomPlan);

			break;

		// Opens custom mode with customId 0, passing ids as ints; whatever result it returns is
		// handled by the same resultCode switch as the plan screen.
		case R.id.free_add_custom:
			Intent i = new Intent(EsFreeSportActivity.this,
					EsFreeCustomModeActivity.class);
			i.putExtra("planId", sportPlanId);
			i.putExtra("execId", sportExecId);
			i.putExtra("customId", 0);
			startActivityForResult(i, 12582917);

			break;

		case R.id.free_plan:

			// 课程安排，自定义和按顺序训练
			Intent intent = new Intent(EsFreeSportActivity.this,
					EsPlanDetailActivity.class);
			intent.putExtra("planId", String.valueOf(sportPlanId));
			// Prefers the current plan's own id as execId, falling back to the execId from the
			// intent; all values here go as strings except startType.
			if(chartPlan!=null){
				intent.putExtra("execId", String.valueOf(chartPlan.getPlanId()));
			}else
				intent.putExtra("execId", String.valueOf(sportExecId));
			intent.putExtra("dayNo", String.valueOf(0));
			intent.putExtra("customId", String.valueOf(0));
			intent.putExtra("startType", 0);
			// Recorded so a later result is forwarded with start type 0.
			startType = 0;
			startActivityForResult(intent, EventUtil.START_PLAN_TYPE);
			break;
		case R.id.rl_title_back://返回
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Fallback order: the plan's instruction URL, then the user's current home page, then
	 * HOME_FIND plus the user id plus "/1". For example, with no plan and an empty home page, the
	 * URL is HOME_FIND followed by the id and "/1". MyApp.currentUser must be set for the last two
	 * steps.
	 */
	private void loadPlanExPage(){
		String url = esSportPlan != null ? esSportPlan.getInstruction() : null;
		if(url==null||url.equals("")){
			url = MyApp.currentUser.getCurHomePage();
		}
		if(StringUtils.isEmpty(url)){
			url = ProtocalConstants.HOME_FIND+MyApp.currentUser.getUser().getUserId()+"/1";
		}
		mWebView.loadUrl(url);
	}
	private void getPlanData() {
		// With no current plan or no exercise list the ListView keeps whatever adapter it had.
		if(chartPlan!=null&&chartPlan.getExercizeList()!=null){
			adapter = new SportPlanAdapter(getApplicationContext(),
					chartPlan.getExercizeList());
			free_plan_data_list.setAdapter(adapter);
		}
	}

	/**
	 * Builds seven sets for i from 0 to 6: calorie 5, 7, …, 17, count 2, 5, …, 20, date 1 to 7,
	 * and 20 as total time, then appends them to chartPlan, which must be non-null.
	 */
	private void testRecord() {
		List<EsExercizeSet> esErciseList = new ArrayList<EsExercizeSet>();
		for (int i = 0; i < 7; i++) {
			EsExercizeSet esExercizeSet = new EsExercizeSet();
			esExercizeSet.setCalorie(i * 2 + 5);
			esExercizeSet.setCount(i * 3 + 2);
			esExercizeSet.setDate(i + 1);
			esExercizeSet.setTotalTime(20);
			esErciseList.add(esExercizeSet);
		}

		chartPlan.addExercizeSet(esErciseList);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Switches on resultCode only, so results for both request codes (START_PLAN_TYPE and 12582917)
		// get the same handling.
		switch (resultCode) {
		case RESULT_OK:
			// totalSteps comes back as a string extra and is parsed, so a RESULT_OK intent must
			// carry it; the others default to 0.
			int totalSteps = Integer.parseInt(data.getStringExtra("totalSteps"));
			long totalTime = data.getLongExtra("totalTime", 0);
			float calorie = data.getFloatExtra("calorie", 0);
			int customId = data.getIntExtra("customId",0);
			// A calorie below 0.001 counts as no workout done and shows no finish screen, for
			// example 0.0005 returns here while 0.5 goes on.
			if (calorie < 0.001F)
				return;
			// The finish screen gets the remembered startType together with the customId, calorie,
			// time and steps reported back.
			Intent i = new Intent(EsFreeSportActivity.this,
					EsFreeSportFinishActivity.class);
			i.putExtra("planId", sportPlanId);
			i.putExtra("startType", startType);
			i.putExtra("customId", customId);
			i.putExtra("calorie", calorie);
			i.putExtra("sportTime", totalTime);
			i.putExtra("totalSteps", totalSteps);
			startActivity(i);
			break;
		case RESULT_CANCELED:
			break;
		}
	}

	/**
	 * Holds the four text views of one list row so a recycled row skips the findViewById calls.
	 */
	class ViewHolder {
		private TextView plan_data_numberday, plan_data_numbercount,
				plan_data_numbercal, plan_data_numbertime;

	}

	/**
	 * 计划锻炼数据列表Adapter
	 */
	@SuppressLint("InflateParams")
	private class SportPlanAdapter extends BaseAdapter {
		/**
		 * Lists a plan's daily exercise sets; the list given to the constructor is the one rows
		 * are read from, with one row per element.
		 */
		private LayoutInflater layoutInf;
		private List<EsExercizeSet> chartList;

		public SportPlanAdapter(Context con, List<EsExercizeSet> chartList) {
			layoutInf = LayoutInflater.from(con);
			this.chartList = chartList;
		}

		@Override
		public int getCount() {
			return chartList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInf.inflate(R.layout.act_sport_plan_list_data, null);
				viewHolder.plan_data_numberday = (TextView) convertView
						.findViewById(R.id.plan_data_numberday);
				viewHolder.plan_data_numbercount = (TextView) convertView
						.findViewById(R.id.plan_data_numbercount);
				viewHolder.plan_data_numbercal = (TextView) convertView
						.findViewById(R.id.plan_data_numbercal);
				viewHolder.plan_data_numbertime = (TextView) convertView
						.findViewById(R.id.plan_data_numbertime);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final EsExercizeSet esPlanSet = chartList.get(position);
			String dateText = "";
			// getDate() is taken as milliseconds since the epoch and formatted as yyyy-MM-dd.
			// substring(5, 10) then keeps characters 5 to 9, the month, dash and day.
			Date date = new Date(esPlanSet.getDate());
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				dateText = sdf.format(date);
			} catch (Exception e) {
				e.printStackTrace();
			}

			viewHolder.plan_data_numberday.setText(dateText.substring(5, 10));
			// Count is shown with a 个 suffix and calorie with "cal".
			viewHolder.plan_data_numbercount.setText(esPlanSet.getCount() + "个");
			viewHolder.plan_data_numbercal.setText(esPlanSet.getCalorie() + "cal");

			Log.i("EsFreeSportActivity", esPlanSet.getTotalTime() + "");
			// totalTime is in seconds; convertElapsedTime takes milliseconds.
			String strTime = timeUtil.convertElapsedTime(esPlanSet.getTotalTime() * 1000L);
			viewHolder.plan_data_numbertime.setText(strTime);
			return convertView;

		}

	}

	/**
	 * Pop窗口
	 */
	private class EsMemoryCodePop extends PopupWindow implements
			AdapterView.OnItemClickListener {

		/**
		 * Pop-up list of the plan's custom sets; a tap starts plan detail for that set with start
		 * type 3.
		 */
		private CustomSwipeListView mListView;
		private View contentView;

		public EsMemoryCodePop(final Activity context,
				List<EsCustomPlanSet> list) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.popup_memory_code, null);
			// mMessageItems is already created at this point, because field initializers run
			// before the constructor body; the popup keeps its own list filled with the given
			// entries.
			mMessageItems.clear();
			mMessageItems.addAll(list);
			// 设置弹出窗体的View
			this.setContentView(contentView);
			// 设置弹出窗体的宽
			this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			// 设置弹出窗体的高
			this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			// 设置弹出窗体可点击
			this.setFocusable(true);
			// Focusable and outside-touchable with a transparent background, so the window takes
			// focus and taps outside it close it.
			this.setOutsideTouchable(true);
			this.update();
			// 实例化一个透明的ColorDrawable
			ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
			// 设置弹出窗体的背景
			this.setBackgroundDrawable(dw);
			// 设置弹出窗体动画效果
			this.setAnimationStyle(R.style.AnimationPreview);
			mListView = (CustomSwipeListView) contentView
					.findViewById(R.id.memory_list);
			// HistoryListViewAdapter works on the popup's own list and also gets the plan and
			// execution ids.
			mListView.setAdapter(new HistoryListViewAdapter(context,
					mMessageItems, sportPlanId, sportExecId));
			Log.i("EsMemoryCodePop",mMessageItems.size()+",11111");
			mListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The set is found by the row id the adapter reports, cast to int, so
							// that id has to be an index into mMessageItems.
							EsCustomPlanSet esCustomPlanSet = mMessageItems
									.get((int) id);
							int clickedCustomId = esCustomPlanSet.getId();
							// 课程安排，自定义和按顺序训练
							Intent i = new Intent(EsFreeSportActivity.this,
									EsPlanDetailActivity.class);
							i.putExtra("planId",
									String.valueOf(sportPlanId));
							i.putExtra("execId",
									String.valueOf(sportExecId));
							// dayNo -1 together with the tapped set's id selects the custom-set
							// workout in plan detail.
							i.putExtra("dayNo", String.valueOf(-1));
							i.putExtra("customId",
									String.valueOf(clickedCustomId));
							i.putExtra("startType", 3);
							// Remembered so onActivityResult forwards start type 3 to the finish
							// screen. The free_plan click sets 0 for the plain plan path.
							startType = 3;
							Log.i("EsFreeSportActivity", "customId="+clickedCustomId);
							// 恢复定制计划各锻炼项目状态数据
							EsSportPlanController.instance().resetCustomPlanSet(sportPlanId, sportExecId, clickedCustomId);
							startActivityForResult(i,
									EventUtil.START_PLAN_TYPE);
							// The popup closes after the detail screen is started.
							dismiss();

						}
					});

		}

		/**
		 * 显示popupWindow
		 * 
		 * @param parent
		 */
		public void showPopupWindow(View parent,List<EsCustomPlanSet> listPlan) {
			// Shows at the bottom of the given view when hidden, and dismisses it when already
			// showing.
			if (!this.isShowing()) {
				// 从底部显示popupwindow
				this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			} else {
				this.dismiss();
			}
		}

		int delID = 0;
		LinkedList<String> mlist = new LinkedList<String>();

		/**
		 * Starts plan detail with the tapped set's current item number under "exeId", with planId
		 * as an int and zeros for dayNo, customId and mode.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 点击更新详情信息
			final EsCustomPlanSet esCustomPlanSet = mMessageItems
					.get(position);
			Intent intent = new Intent(EsFreeSportActivity.this,
					EsPlanDetailActivity.class);
			intent.putExtra("planId", sportPlanId);
			intent.putExtra("exeId", esCustomPlanSet.getCurItemNo());
			intent.putExtra("dayNo", 0);
			intent.putExtra("customId", 0);
			intent.putExtra("mode", 0);
			startActivityForResult(intent, EventUtil.START_PLAN_TYPE);

		}

		/**
		 * Filled in the constructor; both click handlers index into it.
		 */
		private List<EsCustomPlanSet> mMessageItems = new ArrayList<EsCustomPlanSet>();

	}

	
	
	/**
	 * Progress, title and page-finished events from the web view are not acted on.
	 */
	@Override
	public void onProgressChanged(WebView webView, int newProgress) {
		
	}

	@Override
	public void onReceivedPageTitle(WebView webView, String urltitle) {
		
	}

	@Override
	public void onPageFinished(WebView webView) {
		
	}

	/**
	 * URL handling is left to UrlProcessor, and its boolean is passed back unchanged.
	 */
	@Override
	public boolean overrideUrlLoading(WebView webView, String url) {
		return UrlProcessor.handle(this, webView, url);
	}
}
