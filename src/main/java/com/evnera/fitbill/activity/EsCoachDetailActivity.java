/*
 * Shows one sport plan's details and lets the user buy it, start a workout or review past
 * training. initData reads the plan id, the purchase flag, the type and the exec id from the
 * launching Intent. It looks the plan up through EsSportPlanController and fills the header, the
 * star rating and the images. The shared field chartPlan is set from the plan itself when it is
 * already selected, or from an asynchronous default-plan request otherwise. The buy button and the
 * training-plan list both depend on chartPlan. Three tabs in onClick switch between the
 * ShowLineUtil chart, a SportPlanAdapter list and an EsWebView explanation page; a finished
 * workout comes back through onActivityResult and redraws the chart.
 */
package com.evnera.fitbill.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.controller.EsSportPlanController;
import com.evnera.fitbill.controller.EsValueCallBack;
import com.evnera.fitbill.entity.EsCoach;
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
import com.evnera.fitbill.widget.EsWebView;
import com.evnera.fitbill.widget.webview.OnLoadListener;
import com.evnera.fitbill.widget.webview.PageType;
import com.evnera.fitbill.widget.webview.UrlProcessor;

import java.util.ArrayList;
import java.util.List;

/**教练详情界面*/
public class EsCoachDetailActivity extends Activity implements View.OnClickListener, OnLoadListener {
	// 导航返回按钮和标题
	private RelativeLayout rl_title_back;
	private TextView tv_title_name;

		// 方案名称
		private TextView coach_plantrue_truename;
		// 使用天数
		private TextView coach_plantrue_week;
		// 消耗卡路里
		private TextView coach_plantrue_cal;
		// 运动难度
		private TextView coach_plantrue_difi;
		// 使用器材
		private TextView coach_plantrue_macId;
		// 方案背景图片
		private ImageView coach_background_imageId;
		//购买此方案的文字
		private TextView coach_plantrue_buyPlanId;
		//训练记录
		private TextView coach_plantrue_record;
		//训练计划
		private TextView coach_plantrue_suId1;
		//方案详解
		private TextView coach_plantrue_suId2;
		//教练头像
		private ImageView coach_sp_person_image;
		//教练名称
		private TextView coach_sp_person_nameId;
		//教练详情
		private TextView coach_sp_person_detailId;
		// 等级 一颗星星
		private ImageView coach_plantrue_star1;
		/**
		 * setStarShow only changes the stars a level needs, so any star it skips keeps the image
		 * set by the layout.
		 */
		private ImageView coach_plantrue_star2;
		private ImageView coach_plantrue_star3;
		private ImageView coach_plantrue_star4;
		private ImageView coach_plantrue_star5;
		// 方案详解的标签页
		private RelativeLayout goumai_explanation_tab;
		// 方案详解的webview
		private EsWebView mWebView;
		//训练计划列表
		private ListView coach_plan_data_list;
		/**
		 * Rebuilt every time the training-plan tab is clicked, over the chartPlan known at that
		 * moment.
		 */
		private SportPlanAdapter adapter;
		//曲线图界面
		private LinearLayout coach_linear;
		private LinearLayout coach_relative_id1;
		private LinearLayout coach_plantrue_re11;
		//训练的id，如：天数，训练次数  1 2 3 
		private LinearLayout train_plan_title;
		//购买此方案的按钮
		private LinearLayout coach_buy_sport_id;
		//马上健身按钮
		private LinearLayout coach_sport_fitness_id;
		/**
		 * Shown instead of the buy and fitness buttons when the plan arrives already selected.
		 */
		private LinearLayout ll_coach_buyed_sport;
		//左右两个切换图标
		private ImageView coach_left_click;
		private ImageView coach_right_click;
		//最上面模块区域
		private RelativeLayout coach_plantrue_relatId1;
		
		
		
		private static final String TAG = EsCoachDetailActivity.class.getSimpleName();
		List<Integer> theoryLists = new ArrayList<Integer>();
		List<Integer> factLists = new ArrayList<Integer>();
		List<String> timeLists = new ArrayList<String>();
		List<EsCustomPlanSet> esCustomPlan = new ArrayList<EsCustomPlanSet>();
		/**
		 * Replaced in getPlanDataByPlanId by the controller's lookup, which may be null, so later
		 * readers check for null.
		 */
		EsSportPlan esSportPlan = new EsSportPlan();
		EsSportPlanController esSportPlanController = EsSportPlanController
				.instance();
		/**
		 * Draws the training chart; each use calls setBasicData first and then posts a message to
		 * its handler, which picks the data to draw.
		 */
		private ShowLineUtil showLine = new ShowLineUtil();

		/**
		 * Stays false until the default personalized plan has loaded, so the buy button does
		 * nothing before that, or at all if the request fails.
		 */
		private boolean isCanClick=false;
		/**
		 * Neither value is assigned in this class, so both reach setBasicData as 0.
		 */
		private int mRightMax;
		private int mRightMax1;
		
		private ImageUtil imageUtil=new ImageUtil();
		
		//从主页面点击传过来的当前方案的id
		private int sportType=0;
		private int sportPlanId=0;
		private boolean sportSelected=false;
		private int sportExecId=0;
		
		//专家系列
		EsPersonalizedPlan chartPlan;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_coach_detail);
		// initView must run before initData, because initData writes into the views that initView
		// looks up.
		initView();
		initData();
		// Registers the activity with ExitUtil's shared instance alongside the app's other
		// activities.
		ExitUtil.getInstance().addActivity(EsCoachDetailActivity.this);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		
	}
	private void initView() {
		//方案详解的标签页
		goumai_explanation_tab = (RelativeLayout)findViewById(R.id.goumai_explanation_tab);
		//方案详解的webview
		mWebView = (EsWebView)findViewById(R.id.plan_explanation);
		// The explanation page is loaded from the server and needs JavaScript; load events come
		// back to this activity through OnLoadListener.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setOnLoadListenner(this);
		mWebView.setPageType(PageType.HomePage);
		
		
		rl_title_back=(RelativeLayout)findViewById(R.id.rl_title_back);
		tv_title_name=(TextView)findViewById(R.id.tv_title_name);
		tv_title_name.setText(R.string.programme_details);
		//方案名称
		coach_plantrue_truename=(TextView)findViewById(R.id.coach_plantrue_truename);
		// 使用天数
		coach_plantrue_week=(TextView)findViewById(R.id.coach_plantrue_week);

		// 消耗卡路里
		coach_plantrue_cal=(TextView)findViewById(R.id.coach_plantrue_cal);

		// 运动难度
		coach_plantrue_difi=(TextView)findViewById(R.id.coach_plantrue_difi);

		// 使用器材
		coach_plantrue_macId=(TextView)findViewById(R.id.coach_plantrue_macId);

		// 方案背景图片
		coach_background_imageId=(ImageView)findViewById(R.id.coach_background_imageId);

		// 购买此方案的文字
		coach_plantrue_buyPlanId=(TextView)findViewById(R.id.coach_plantrue_buyPlanId);
		//训练计划
		coach_plantrue_suId1=(TextView)findViewById(R.id.coach_plantrue_suId1);
		//方案详解
		coach_plantrue_suId2=(TextView)findViewById(R.id.coach_plantrue_suId2);
		//教练头像
		coach_sp_person_image=(ImageView)findViewById(R.id.coach_sp_person_image);
		//教练名称
		coach_sp_person_nameId=(TextView)findViewById(R.id.coach_sp_person_nameId);
		//教练详情
		coach_sp_person_detailId=(TextView)findViewById(R.id.coach_sp_person_detailId);

		// 等级 一颗星星
		coach_plantrue_star1=(ImageView)findViewById(R.id.coach_plantrue_star1);
		coach_plantrue_star2=(ImageView)findViewById(R.id.coach_plantrue_star2);
		coach_plantrue_star3=(ImageView)findViewById(R.id.coach_plantrue_star3);
		coach_plantrue_star4=(ImageView)findViewById(R.id.coach_plantrue_star4);
		coach_plantrue_star5=(ImageView)findViewById(R.id.coach_plantrue_star5);
		// 训练记录
		coach_plantrue_record=(TextView)findViewById(R.id.coach_plantrue_record);
		

		coach_plan_data_list=(ListView)findViewById(R.id.coach_plan_data_list);
		
		coach_linear=(LinearLayout)findViewById(R.id.coach_linear);
		
		coach_relative_id1=(LinearLayout)findViewById(R.id.coach_relative_id1);
		
		coach_plantrue_re11=(LinearLayout)findViewById(R.id.coach_plantrue_re11);
		
		//训练计划
		train_plan_title=(LinearLayout)findViewById(R.id.train_plan_title);
		///马上训练和专家系列
		coach_buy_sport_id=(LinearLayout)findViewById(R.id.coach_buy_sport_id);
		coach_sport_fitness_id=(LinearLayout)findViewById(R.id.coach_sport_fitness_id);
		ll_coach_buyed_sport=(LinearLayout)findViewById(R.id.ll_coach_buyed_sport);
		
		//左右点击的按钮
		coach_left_click=(ImageView)findViewById(R.id.coach_left_click);
		coach_right_click=(ImageView)findViewById(R.id.coach_right_click);
		
		//最上面模块区域
		coach_plantrue_relatId1=(RelativeLayout)findViewById(R.id.coach_plantrue_relatId1);

		// All clickable views share one listener; onClick tells them apart by view id.
		coach_left_click.setOnClickListener(this);
		coach_right_click.setOnClickListener(this);
		rl_title_back.setOnClickListener(this);
		coach_plantrue_record.setOnClickListener(this);
		coach_plantrue_suId1.setOnClickListener(this);
		coach_plantrue_suId2.setOnClickListener(this);
		coach_plantrue_re11.setOnClickListener(this);
		coach_buy_sport_id.setOnClickListener(this);
		coach_sport_fitness_id.setOnClickListener(this);
	}
	@SuppressLint("NewApi")
	private void initData() {
		Intent intent=getIntent();
		//服务器运动方案的id
		sportPlanId=Integer.parseInt(intent.getStringExtra("planId"));
		//判断是否购买了
		sportSelected=intent.getBooleanExtra("isSlected", false);
		//方案类型
		sportType=Integer.parseInt(intent.getStringExtra("type"));
		//发过来的运动方案执行id
		sportExecId=Integer.parseInt(intent.getStringExtra("execId"));
		
		Log.i(TAG, sportType+" ,111111");
		Log.i(TAG, sportPlanId+" ,22222");
		Log.i(TAG, sportSelected+" ,33333");
		Log.i(TAG, sportExecId+" ,4444");
		// Runs synchronously, so the header is filled before onCreate returns.
		getPlanDataByPlanId();
		
		
	}
	private void getPlanDataByPlanId() {
		// Passing the plan fields in the Intent is not needed; the controller is asked for the
		// plan by id, and a null result leaves the header texts from the layout.
		esSportPlan=esSportPlanController.getSportPlanById(sportPlanId);
		if(esSportPlan!=null && !esSportPlan.equals("")){
			coach_plantrue_truename.setText(esSportPlan.getSummary());
			// Units are appended as plain text, e.g. period 15 and calorie 350.0 give "15day" and
			// "350.0cal".
			coach_plantrue_week.setText(esSportPlan.getPeriod()+"day");
			coach_plantrue_cal.setText(esSportPlan.getCalorie()+"cal");
			setStarShow(esSportPlan.getLevel());
			// 使用器材和锻炼部位
			coach_plantrue_macId.setText("使用器材: "+esSportPlan.getEquipmentsDesc()+"  锻炼部位: "+esSportPlan.getBodyPartsDesc());
		}
		
		if(esSportPlan!=null){
			//设置图片
			String imageUrl="http://www.sport-server.example:8181/fitbill-sport/"+esSportPlan.getImgUrl();
			imageUtil.getImageCache(R.drawable.fan_bg1, imageUrl,coach_background_imageId);
			coach_background_imageId.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// 教练头像
			if(esSportPlan.getCoach()!=null){
				String facePath="http://www.sport-server.example:8181/fitbill-sport/"+esSportPlan.getCoach().getFace();
				imageUtil.getImageCache(R.drawable.tx2, facePath,coach_sp_person_image);
				// 教练名称
				coach_sp_person_nameId.setText("教练:"+esSportPlan.getCoach().getName());
				// 教练详情
				coach_sp_person_detailId.setText(esSportPlan.getCoach().getDesc());
			}
			
		}
		
		//马上要显示路线图状态
		if(sportSelected){
			ll_coach_buyed_sport.setVisibility(View.VISIBLE);
			coach_sport_fitness_id.setVisibility(View.GONE);
			coach_buy_sport_id.setVisibility(View.GONE);
			//专家系列
			if(esSportPlan!=null){
				chartPlan=esSportPlan.getCurPlan();
			}
			// Must come before the message below, because the handler draws from the data set
			// here.
			showLine.setBasicData(getApplicationContext(), coach_linear, coach_left_click, coach_right_click, mRightMax, mRightMax1,sportType,sportSelected,sportPlanId,sportExecId,-1);
			esCustomPlan.clear();
			showLine.getHandle().sendEmptyMessage(EventUtil.PLAN_SPORT_BUYED_DATA);
		}else{
			//马上要显示购买状态
			coach_plantrue_buyPlanId.setText("购买此方案");
			// The header shows the buy text; getSportPlanByTest answers later, so chartPlan is
			// still null when the chart message is posted.
			Log.i(TAG, sportType+" ,999999");
			//专家、基础都走这里
			getSportPlanByTest();
			showLine.setBasicData(getApplicationContext(), coach_linear, coach_left_click, coach_right_click, mRightMax, mRightMax1,sportType,sportSelected,sportPlanId,sportExecId,-1);
			esCustomPlan.clear();
			showLine.getHandle().sendEmptyMessage(EventUtil.PLAN_SPORT_GET_TEST_DATA);
		}
		
		
	}
	
	private void getplanData(){
		
		esSportPlan.setPlanId(sportPlanId);
		esSportPlan.setSummary("15天减肥瘦身");
		esSportPlan.setDesc("15天打照完美身材，让你成为万人迷");
		EsCoach esCoach=new EsCoach();
		esCoach.setTitles("金牌教练");
		esCoach.setSkill("瑜伽，爵士");
		esCoach.setDesc("国家顶级教练，二级国家运动员");
		esCoach.setName("王教练");
		esSportPlan.setCoach(esCoach);
		esSportPlan.setImgUrl("http:");
		esSportPlan.setLevel(3);
		esSportPlan.setCalorie(350.0f);
		esSportPlan.setPeriod(15);
		esSportPlan.setFee(0.3f);
		esSportPlan.setSelected(sportSelected);
	}
	private void getSportPlanByTest() {
		
		// Asynchronous: nothing on screen that depends on chartPlan updates until onSuccess runs.
		esSportPlanController.asyncDefaultPersonalizedPlan(sportPlanId, new EsValueCallBack<EsPersonalizedPlan>() {

			@Override
			public void onSuccess(EsPersonalizedPlan object, int flag) {
				Log.i("EsplanSportActivity", "onSuccess,2222,11111");
				// Recolouring the buy button and setting isCanClick together marks it as usable;
				// onError only logs, so the button stays inactive.
				coach_buy_sport_id.setBackgroundColor(getResources().getColor(R.color.bug_color));
				isCanClick=true;
				chartPlan=new EsPersonalizedPlan();
				chartPlan=object;
			}

			@Override
			public void onError(int errCode, String message) {
				Log.i("EsplanSportActivity", "onError,55,1 message");
			}
		});
		
	}
	/**
	 * Each step of value fills one more half: odd values end on the xing_ban drawable, even values
	 * on grade. For example, 7 gives stars 1 to 3 grade and star 4 xing_ban, and leaves star 5
	 * untouched; any value outside 1 to 9, including 0 or 10, sets all five to grade.
	 */
	private void setStarShow(int value){
		if(value==1){
			coach_plantrue_star1.setImageDrawable(getResources().getDrawable(R.drawable.xing_ban));
		}else if(value==2){
			coach_plantrue_star1.setImageDrawable(getResources().getDrawable(R.drawable.grade));		
		}else if(value==3){
			coach_plantrue_star1.setImageDrawable(getResources().getDrawable(R.drawable.grade));
			coach_plantrue_star2.setImageDrawable(getResources().getDrawable(R.drawable.xing_ban));
		}else if(value==4){
			coach_plantrue_star1.setImageDrawable(getResources().getDrawable(R.drawable.grade));
			coach_plantrue_star2.setImageDrawable(getResources().getDrawable(R.drawable.grade));
		}else if(value==5){
			coach_plantrue_star1.setImageDrawable(getResources().getDrawable(R.drawable.grade));
			coach_plantrue_star2.setImageDrawable(getResources().getDrawable(R.drawable.grade));
			coach_plantrue_star3.setImageDrawable(getResources().getDrawable(R.drawable.xing_ban));
		}else if(value==6){
			coach_plantrue_star1.setImageDrawable(getResources().getDrawable(R.drawable.grade));
			coach_plantrue_star2.setImageDrawable(getResources().getDrawable(R.drawable.grade));
			coach_plantrue_star3.setImageDrawable(getResources().getDrawable(R.drawable.grade));
		}else if(value==7){
			coach_plantrue_star1.setImageDrawable(getResources().getDrawable(R.drawable.grade));
			coach_plantrue_star2.setImageDrawable(getResources().getDrawable(R.drawable.grade));
			coach_plantrue_star3.setImageDrawable(getResources().getDrawable(R.drawable.grade));
			coach_plantrue_star4.setImageDrawable(getResources().getDrawable(R.drawable.xing_ban));
		}else if(value==8){
			coach_plantrue_star1.setImageDrawable(getResources().getDrawable(R.drawable.grade));
			coach_plantrue_star2.setImageDrawable(getResources().getDrawable(R.drawable.grade));
			coach_plantrue_star3.setImageDrawable(getResources().getDrawable(R.drawable.grade));
			coach_plantrue_star4.setImageDrawable(getResources().getDrawable(R.drawable.grade));
		}else if(value==9){
			coach_plantrue_star1.setImageDrawable(getResources().getDrawable(R.drawable.grade));
			coach_plantrue_star2.setImageDrawable(getResources().getDrawable(R.drawable.grade));
			coach_plantrue_star3.setImageDrawable(getResources().getDrawable(R.drawable.grade));
			coach_plantrue_star4.setImageDrawable(getResources().getDrawable(R.drawable.grade));
			coach_plantrue_star5.setImageDrawable(getResources().getDrawable(R.drawable.xing_ban));
		}else{
			coach_plantrue_star1.setImageDrawable(getResources().getDrawable(R.drawable.grade));
			coach_plantrue_star2.setImageDrawable(getResources().getDrawable(R.drawable.grade));
			coach_plantrue_star3.setImageDrawable(getResources().getDrawable(R.drawable.grade));
			coach_plantrue_star4.setImageDrawable(getResources().getDrawable(R.drawable.grade));
			coach_plantrue_star5.setImageDrawable(getResources().getDrawable(R.drawable.grade));
		}
	}
	
	@Override
	public void onClick(View v) {
		// The three tab cases each highlight their own tab (background plus red text), grey the
		// other two, and show only their own content panels.
		switch (v.getId()) {
		// 训练记录
		case R.id.coach_plantrue_record:
			coach_plantrue_record.setBackgroundDrawable(getResources().getDrawable(R.drawable.nav_hoverbg));
			coach_plantrue_record.setTextColor(Color.RED);
			coach_plantrue_suId1.setBackgroundDrawable(null);
			coach_plantrue_suId1.setTextColor(Color.GRAY);
			coach_plantrue_suId2.setBackgroundDrawable(null);
			coach_plantrue_suId2.setTextColor(Color.GRAY);
			
			// Record tab: shows the chart panels and hides the list, the web tab and the plan-list
			// header.
			coach_plan_data_list.setVisibility(View.INVISIBLE);
			coach_relative_id1.setVisibility(View.VISIBLE);
			coach_linear.setVisibility(View.VISIBLE);
			coach_plantrue_re11.setVisibility(View.VISIBLE);
			goumai_explanation_tab.setVisibility(View.INVISIBLE);
			train_plan_title.setVisibility(View.GONE);
			
			
			break;
		// 训练计划
		case R.id.coach_plantrue_suId1:
			coach_plantrue_record.setBackgroundDrawable(null);
			coach_plantrue_record.setTextColor(Color.GRAY);
			coach_linear.setVisibility(View.INVISIBLE);
			
			coach_plantrue_suId1.setBackgroundDrawable(getResources().getDrawable(R.drawable.nav_hoverbg));
			coach_plantrue_suId1.setTextColor(Color.RED);
			coach_plantrue_suId2.setBackgroundDrawable(null);
			coach_plantrue_suId2.setTextColor(Color.GRAY);
		
			// 教练制定的训练计划
			coach_plan_data_list.setVisibility(View.VISIBLE);
			coach_relative_id1.setVisibility(View.INVISIBLE);
			coach_plantrue_re11.setVisibility(View.GONE);
			goumai_explanation_tab.setVisibility(View.INVISIBLE);
			train_plan_title.setVisibility(View.VISIBLE);
			
			//显示数据
			getPlanData();
			break;
		// 方案详解
		case R.id.coach_plantrue_suId2:
			coach_plantrue_record.setBackgroundDrawable(null);
			coach_plantrue_record.setTextColor(Color.GRAY);
			coach_linear.setVisibility(View.INVISIBLE);
			coach_plan_data_list.setVisibility(View.INVISIBLE);
			
			coach_plantrue_suId2.setBackgroundDrawable(getResources().getDrawable(R.drawable.nav_hoverbg));
			coach_plantrue_suId2.setTextColor(Color.RED);
			coach_plantrue_suId1.setBackgroundDrawable(null);
			
			coach_plantrue_re11.setVisibility(View.GONE);
			coach_plantrue_suId1.setTextColor(Color.GRAY);
			coach_relative_id1.setVisibility(View.INVISIBLE);
			goumai_explanation_tab.setVisibility(View.VISIBLE);
			train_plan_title.setVisibility(View.GONE);
			
			// Reloads the page on every click of this tab, not just the first.
			loadPlanExPage();
			break;
		case R.id.coach_buy_sport_id://购买此方案和专家系列
			// Ignored until the default plan has loaded.
			if(isCanClick){
				buyPlan();
			}
			break;
		case R.id.coach_sport_fitness_id://马上健身
			// All ids go to EsPlanDetailActivity as strings, while startType is an int; execId
			// falls back to "0" when chartPlan is null.
			Intent planIntent = new Intent(this,EsPlanDetailActivity.class);
			planIntent.putExtra("planId", String.valueOf(sportPlanId));
			if(chartPlan!=null){
				planIntent.putExtra("execId", String.valueOf(chartPlan.getPlanId()));
			}else{
				planIntent.putExtra("execId", String.valueOf(0));
			}
			planIntent.putExtra("dayNo", String.valueOf(0));
			planIntent.putExtra("customId",String.valueOf(0));
			planIntent.putExtra("startType", 2);
			// The workout result returns to onActivityResult, which checks only the result code,
			// not this request code.
			startActivityForResult(planIntent,EventUtil.START_PLAN_TYPE);
			break;
		case R.id.rl_title_back:
			finish();
			break;
		}
	}
	
	
	/**
	 * Lists the coach's plan sets one row each; getItem and getItemId return placeholders, so rows
	 * carry no item data for click handling.
	 */
	private class SportPlanAdapter extends BaseAdapter {
		private LayoutInflater layoutInf;
		private List<EsPlanSet> chartList;
	
		public SportPlanAdapter(Context con, List<EsPlanSet> chartList) {
			this.layoutInf = LayoutInflater.from(con);
			this.chartList = chartList;
		}
		@Override
		public int getCount() {
			// A null list shows as zero rows rather than failing.
			return null == chartList ? 0 : chartList.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Each new row stores its holder as the view tag, so recycled rows skip the
			// findViewById lookups.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInf.inflate(R.layout.act_sport_plan_list_data, null);
				//制定计划
				viewHolder.plan_data_numberday = (TextView) convertView.findViewById(R.id.plan_data_numberday);
				
				//目标
				viewHolder.plan_data_numbercount= (TextView) convertView.findViewById(R.id.plan_data_numbercount);
				//消耗
				viewHolder.plan_data_numbercal= (TextView) convertView.findViewById(R.id.plan_data_numbercal);
				//几天
				viewHolder.plan_data_numbertime= (TextView) convertView.findViewById(R.id.plan_data_numbertime);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			//设置数据
			EsPlanSet esPlanSet=chartList.get(position);
			//制定计划
			viewHolder.plan_data_numberday.setText("第"+esPlanSet.getSetNo()+"次");
			//目标
			viewHolder.plan_data_numbercount.setText(esPlanSet.getItems().get(0).getTarget()+"个");
			//消耗
			viewHolder.plan_data_numbercal.setText(esPlanSet.getCalorie()+"cal");
			//几天
			viewHolder.plan_data_numbertime.setText(esPlanSet.getInterval()+"天");
			return convertView;
		}
		class ViewHolder {
			private TextView plan_data_numberday;
			private TextView plan_data_numbercount;
			private TextView plan_data_numbercal;
			private TextView plan_data_numbertime;
		}
	}
	 /**
	  * The URL is chosen in order: the plan's instruction (when the plan was found), then the
	  * current user's home page, then HOME_FIND + userId + "/1". This needs MyApp.currentUser set
	  * whenever there is no instruction.
	  */
	 private void loadPlanExPage() {
        //进入方案详解的页面，加载后台给的页面
		String url=esSportPlan==null ? null : esSportPlan.getInstruction();
		// A plan found but with an empty instruction falls through to the user's home page.
		if(url==null ||url.equals("")){
			url = MyApp.currentUser.getCurHomePage();
		}
		if (StringUtils.isEmpty(url)) {
			// Both fallbacks dereference MyApp.currentUser.
			url=ProtocalConstants.HOME_FIND+MyApp.currentUser.getUser().getUserId()+"/1";
		}
		mWebView.loadUrl(url);
	}
	 private void buyPlan(){
		 //购买运动方案

		esSportPlanController.usePlan(sportPlanId, new EsValueCallBack<Integer>() {

			@Override
			public void onSuccess(Integer object, int flag) {
				Log.i("EsplanSportActivity", "onSuccess,5555");
				Intent intent=new Intent();
			    // 设置返回数据 
			    setResult(RESULT_OK, intent);
		        finish();
			}

			@Override
			public void onError(int errCode, String message) {
				Log.i("EsplanSportActivity", "onError,3 message");
			} 
		});
			
	 }
	 
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Only RESULT_OK is handled; any other result, including a cancelled workout, leaves the
		 // chart as it was.
		 switch (resultCode) {
		 case RESULT_OK:
			 
			//返回总步数（次数）
				int totalSteps=Integer.parseInt(data.getStringExtra("totalSteps"));
			//开始时间戳毫秒
				long startTime=data.getLongExtra("startTime", 0);
			//结束时间戳毫秒
				long endTime=data.getLongExtra("endTime", 0);

			//卡路里
				float calorie=data.getFloatExtra("calorie", 0f);
				
	
				Log.i(TAG, totalSteps+",888");
				Log.i(TAG, startTime+",888");
				Log.i(TAG, endTime+",888");
				Log.i(TAG, calorie+",888");
				
				// Passes the returned step count where the first draw passed -1, then posts the
				// test-data message whether or not the plan was bought.
				showLine.setBasicData(getApplicationContext(), coach_linear, coach_left_click, coach_right_click, mRightMax, mRightMax1,sportType,sportSelected,sportPlanId,sportExecId,totalSteps);
				showLine.getHandle().sendEmptyMessage(EventUtil.PLAN_SPORT_GET_TEST_DATA);
			 
			 break;
		 }
	}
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
	 private void getPlanData(){
		// 教练制定的训练计划
		if(chartPlan!=null){
			// The adapter shares the list returned by getCoachPlanSets, so later changes to that
			// list appear only after notifyDataSetChanged or a new click.
			adapter = new SportPlanAdapter(getApplicationContext(), chartPlan.getCoachPlanSets());
			coach_plan_data_list.setAdapter(adapter);
		}
	 }
	 
	@Override
	public void onReceivedPageTitle(WebView webView, String title) {
		
	}
	
	@Override
	public void onProgressChanged(WebView webView, int newProgress) {
		
	}
	
	@Override
	public boolean overrideUrlLoading(WebView webView, String url) {
    	// The boolean from UrlProcessor is returned to the WebView, deciding whether the page
    	// loads the URL itself.
    	return UrlProcessor.handle(this, webView, url);
	}
	@Override
	public void onPageFinished(WebView webView) {
	}
	
	/**
	 * Back finishes the activity; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Returning true consumes the key, so the default Back handling does not also run.
				finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
