/*
 * Draws a line chart of calories with achartengine into a caller-supplied LinearLayout: a red
 * planned series and a blue actual series, labelled per point with a day or session text. Loading
 * starts from a Handler message. Each loader clears and refills the three shared lists, sets the
 * window bounds, then calls drawLineChartView, which rebuilds the whole chart view. A touch
 * listener on that view turns a horizontal drag into a new visible window and redraws, using
 * shared offset and bound fields. setBasicData must run before any load, since drawing reads the
 * stored context and layout.
 */
package com.evnera.fitbill.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LongSparseArray;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evnera.fitbill.R;
import com.evnera.fitbill.controller.EsSportPlanController;
import com.evnera.fitbill.controller.EsValueCallBack;
import com.evnera.fitbill.entity.EsExercizeDay;
import com.evnera.fitbill.entity.EsExercizeSet;
import com.evnera.fitbill.entity.EsPersonalizedPlan;
import com.evnera.fitbill.entity.EsPlanSet;
import com.evnera.fitbill.entity.EsPlanState;
import com.evnera.fitbill.entity.EsSportPlan;

import java.lang.ref.WeakReference;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * One shared instance is reached through getInstance; its fields hold the state of whichever
 * screen called setBasicData last.
 */
public class ShowLineUtil {
	private int planId;
	@SuppressWarnings("unused")
	private int exeId;
	private LinearLayout linear;
	private Context context;
	boolean isSelected;
	/**
	 * Raw x of the last ACTION_DOWN and ACTION_UP, in pixels; their difference is one drag.
	 */
	private int mEventStartX;
	private int mEventEndX;
	/**
	 * Right edge of the visible x window when the view ends at the newest actual point; each
	 * loader resets it to factLists.size().
	 */
	private int mRightMax1;
	private int sportType;
	@SuppressWarnings("unused")
	private int testValue = -1;
	/**
	 * Running sum of drag distances in pixels; dividing by chartCellWidth turns it into a whole
	 * number of points to shift.
	 */
	private float mScreenOffsetX;
	/**
	 * Pixel width of one x step, the layout width divided by showNum.
	 */
	private int chartCellWidth;
	private List<EsPlanSet> coachPlanSets;
	private ImageView left_click;
	private ImageView right_click;
	@SuppressWarnings("unused")
	private int mRightMax;
	@SuppressWarnings("unused")
	private int mLeftNum;
	@SuppressWarnings("unused")
	private int mRightNum;
	/**
	 * Parallel lists: entry i is plotted at x = i + 1, and timeLists holds that position's axis
	 * label.
	 */
	List<Integer> theoryLists = new ArrayList<Integer>();
	List<Integer> factLists = new ArrayList<Integer>();
	List<String> timeLists = new ArrayList<String>();
	private static EsSportPlanController esSportCon = EsSportPlanController.instance();
	private static final EsValueCallBack<List<EsExercizeDay>> EsValueCallBack = null;
	/**
	 * Created with the no-argument constructor, so messages are handled on the Looper of the
	 * thread that built this instance; each message code selects one data source.
	 */
	private  Handler handle = new Handler() {
		public void handleMessage(Message msg) {
			EsPersonalizedPlan curPlan = null;
			switch (msg.what) {
			// 加载计划数据
			case EventUtil.PLAN_SPORT_GET_TEST_DATA:
				// A testValue of -1 asks for the default plan; any other value asks for the plan
				// matching that test value.
				getTheoryDataByTestValue(testValue);
				break;
			// 加载本地训练数据
			case EventUtil.PLAN_SPORT_BUYED_DATA:
				// If there is no plan or no current plan, nothing is redrawn and the previous
				// chart stays.
				EsSportPlan sPlan = esSportCon.getSportPlanById(planId);
				curPlan = sPlan != null ? sPlan.getCurPlan() : null;

				if (curPlan != null)
				{
					// Local exercise records are loaded before getTheoryLists reads the plan's
					// exercise list and map.
					curPlan.loadLocalExercizes();
					getTheoryLists(curPlan);
				}
				break;
			// 我的纪录
			case EventUtil.GET_MY_RECORD_DATA:
				getMyRecord();
				break;
			// 自由运动记录
			case EventUtil.GET_FREE_MODE_RECORD_DATA:
				showFreeRecordData();
				break;

			}
		};

	};

	public Handler getHandle() {
		return handle;
	}

	public void setHandle(Handler handle) {
		this.handle = handle;
	}

	/**
	 * Plots the current plan's exercise list as the actual series only; a missing plan or current
	 * plan leaves the chart unchanged.
	 */
	private void showFreeRecordData() {
		EsSportPlan sportPlan = esSportCon.getSportPlanById(planId);
		EsPersonalizedPlan freePlan = null;
		if (sportPlan == null) {

		}else {
			freePlan = sportPlan.getCurPlan();
			if (freePlan == null) {

			}else {
				getFreeRecordLists(freePlan);
			}
			
		}
	}
	/**
	 * Plots every exercise day from the controller as the actual series; the six-days-back date is
	 * computed first, and a parse failure only prints a trace.
	 */
	private void getMyRecord() {
		long l = System.currentTimeMillis();
		Date date = new Date(l);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// "yyyy-MM-dd" is exactly ten characters, so the substring keeps the whole date.
		String strs = sdf.format(date).substring(0, 10);
		try {
			strs = turnTime(strs);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 获取我的纪录的数据
		getMyRecordData(esSportCon.getExercizeDayList());

	}
		
	/**
	 * Parses a yyyy-MM-dd string and moves six days back by setting DAY_OF_MONTH to day minus 6;
	 * with Calendar's default lenient mode, day 3 becomes -3 and rolls into the previous month. It
	 * returns "" if parseStr fails.
	 */
	private String  turnTime(String strs) throws ParseException{
		UpdateOrInsertUser updateOrInsertUser = new UpdateOrInsertUser(context);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        final Calendar now = Calendar.getInstance();
        now.setTime(df.parse(strs));
        // 日期往前推6天
        now.set( Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH)-6);  
        String date = "";
        java.util.Date dt=now.getTime();
        try {
			date = updateOrInsertUser.parseStr(dt);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return date;
	}
	
	
	/**
	 * Builds seven sample sets; set i has calorie 2i+5, so values run 5, 7 … 17, with raw date
	 * values 1 to 7, then plots them as a free-mode record.
	 */
	private void testFreeExercize(){
		EsPersonalizedPlan curPlan = new EsPersonalizedPlan();
		List<EsExercizeSet> esErciseList = new ArrayList<EsExercizeSet>();
		for (int i = 0; i < 7; i++) {
			EsExercizeSet esExercizeSet = new EsExercizeSet();
			esExercizeSet.setCalorie(i*2+5);
			esExercizeSet.setCount(i*3+2);
			esExercizeSet.setDate(i+1);
			esExercizeSet.setTotalTime(3);
			esErciseList.add(esExercizeSet);
		}
		curPlan.addExercizeSet(esErciseList);
		getFreeRecordLists(curPlan);
	}
	
	/**
	 * 为自由运动添加数据
	 * 
	 * @param curPlan
	 */
	public void getFreeRecordLists(EsPersonalizedPlan curPlan) {
		// The planned list stays empty, so only the actual series is drawn and labels follow its
		// length.
		theoryLists.clear();
		factLists.clear();
		timeLists.clear();
		List<EsExercizeSet>  esErciseList = new ArrayList<EsExercizeSet>();
		if (curPlan != null) {
			// getExercizeList may give null, which the check below turns into an empty chart.
			esErciseList =  curPlan.getExercizeList();
			
			
		}else {
			
		}
		if (esErciseList != null) {
			for (int i = 0; i < esErciseList.size(); i++) {
				factLists.add((int) esErciseList.get(i).getCalorie());
				if (TimeUtil.getInstance().isToday(esErciseList.get(i).getDate())) {
					timeLists.add("今天");
				} else {
					timeLists.add(parseDate(esErciseList.get(i).getDate()));
				}
			}
		}
		// Both bounds equal the point count, so the first fact-mode window ends at the newest
		// point.
		showXLastNum = factLists.size();
		mRightMax1 = factLists.size();
		drawLineChartView();
	}

	/**
	 * Works like getFreeRecordLists, but "today" is found by comparing yyyy-MM-dd strings with
	 * TimeUtil's current-date string. Null or empty input draws empty series.
	 */
	public void getMyRecordData(List<EsExercizeDay> esErciseDays) {
		theoryLists.clear();
		factLists.clear();
		timeLists.clear();
		
		if (esErciseDays != null) {
			if (esErciseDays.size() > 0) {
				for (int i = 0; i < esErciseDays.size(); i++) {
					factLists.add((int) esErciseDays.get(i).getCalorie());
					if (TimeUtil.getInstance().getCurDateStr().equals(parseDateTo(esErciseDays.get(i).getDate()))) {
						timeLists.add("今天");
					} else {
						timeLists.add(parseDate(esErciseDays.get(i).getDate()));
					}
				}
			}else {

			}
		}
		showXLastNum = factLists.size();
		mRightMax1 = factLists.size();
		drawLineChartView();
	}

	/**
	 * Calendar.MONTH is zero-based, hence the +1. The first of January shows year and month, any
	 * other first shows only the month (month index 2 gives "3月"), and other days show just the
	 * day number, such as "15".
	 */
	private String parseDate(long timeMill) {
		String str;
		Calendar cal = TimeUtil.getInstance().getCalendarInMillis(timeMill);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		Log.i("ShowLineUtil", "year=" + year + ",month=" + month + ",day="
				+ day);

		if (month == 0 && day == 1) {
			str = year + "年" + (month + 1) + "月";
		} else if (month != 0 && day == 1)
			str = (month + 1) + "月";
		else
			str = day + "";
		return str;
	}

	
	
	/**
	 * 当前显示多少个数据,默认为7个
	 */
	int showNum = 6;
	/**
	 * The x axis spans min to min + showNum, so the default 6 shows seven points.
	 */
	public int getShowNum() {
		return showNum;
	}

	public void setShowNum(int showNum) {
		this.showNum = showNum;
	}

	/**
	 * Total x positions the window may move over; panning clamps to it.
	 */
	int showXLastNum = 1;
	/**
	 * Set by drawLineChartView; together they pick which panning branch the touch listener uses.
	 */
	private boolean isFactExisted = false;
	private boolean showFlag = false;

	@SuppressLint("SimpleDateFormat")
	private String parseDateTo(long timeMill) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		
		
		return simpleDateFormat.format(timeMill);
	}
	/**
	 * Left edge of the visible window in plan mode, starting at point 1; mLeftMin is the base that
	 * drag steps are added to.
	 */
	private int mLeftMin1 = 1;
	private int mLeftMin =1;

	/**
	 * 加载教练计划数据
	 */
	protected void getTheoryDataByTestValue(int testValue) {
		if (testValue == -1) {
			esSportCon.asyncDefaultPersonalizedPlan(planId,
					new EsValueCallBack<EsPersonalizedPlan>() {
						@Override
						public void onSuccess(EsPersonalizedPlan object, int flag) {
							Log.i("EsplanSportActivity", "onSuccess,2222,11111");
							getTheoryLists(object);
						}

						@Override
						public void onError(int errCode, String message) {
							Log.i("EsplanSportActivity", "onError,55,1 message");
						}
						
					});
		}else {
			esSportCon.asyncPersonalizedPlanByTest(planId, testValue,
					new EsValueCallBack<EsPersonalizedPlan>() {
						@Override
						public void onSuccess(EsPersonalizedPlan object, int flag) {
							Log.i("EsplanSportActivity", "onSuccess,2222,11111");
							getTheoryLists(object);
						}

						@Override
						public void onError(int errCode, String message) {
							Log.i("EsplanSportActivity", "onError,55,1 message");
						}
						
					});
		}
	}

	/**
	 * curPlan must not be null, since getState is called on it before any null check. Planned
	 * points come from the coach sets; labels read "第N次" until any exercise exists, and then
	 * become dates.
	 */
	public void getTheoryLists(EsPersonalizedPlan curPlan) {
		timeLists.clear();
		theoryLists.clear();
		factLists.clear();
		// 获取计划开始日期
		EsPlanState state = curPlan.getState();
		long startDate = 0;
		if (state != null) {
			startDate = curPlan.getState().getStartDate();
		}

		List<EsExercizeSet> exercizeList = new ArrayList<EsExercizeSet>();
		List<EsPlanSet> coachPlanSets = new ArrayList<EsPlanSet>();
		if (curPlan != null) {
			coachPlanSets = curPlan.getCoachPlanSets();
			exercizeList = curPlan.getExercizeList();
		}

		// Label dates start at the plan's start date (0 when there is no state) and advance by
		// each set's interval after its label.
		long sportDate = startDate; // 用于循环
		if (coachPlanSets != null) {
			for (int i = 0; i < coachPlanSets.size(); i++) {
				theoryLists.add((int) coachPlanSets.get(i).getCalorie());

				// 没有训练记录时显示第几次
				if (exercizeList == null
						|| exercizeList.size() == 0) {
					timeLists.add("第" + coachPlanSets.get(i).getSetNo() + "次");
				} else {
					// 如果已经训练了，则显示时间
					Log.i("util", parseDateTo(sportDate));
					if (TimeUtil.getInstance().isToday(sportDate)) {
						timeLists.add("今天");
					} else {
						timeLists.add(parseDate(sportDate));
					}
					
					sportDate = TimeUtil.getInstance()
							.getDayTimeInMillisByInterval(sportDate,
									coachPlanSets.get(i).getInterval());
				}
				
				
			}
		}
     
		// The actual series needs a training day and the plan's current day number (1 or more).
		if (exercizeList != null && exercizeList.size() > 0 && state != null && state.getCurDayNo() > 0) {
			// Point 1 is the first exercise record. Each later point steps the date by the
			// previous set's interval, passes it through getDayTimeInMillis and looks it up in the
			// exercise map, plotting 0 if nothing is there. With curDayNo 3, the points are the
			// first record, start + interval0, and start + interval0 + interval1.
			sportDate = startDate; // 用于循环
			int curDayNo = curPlan.getState().getCurDayNo();
			EsExercizeSet exercizeSet = null;
			LongSparseArray<EsExercizeSet> exercizeSets = curPlan.getExercizes();

			for (int i = 0; i < curDayNo; i++) {
				if (i == 0) {
					factLists.add((int) exercizeList.get(i).getCalorie());
				} else {
					sportDate = TimeUtil.getInstance()
							.getDayTimeInMillisByInterval(sportDate,
									coachPlanSets.get(i - 1).getInterval());
					sportDate = TimeUtil.getInstance()
							.getDayTimeInMillis(sportDate);
					exercizeSet = exercizeSets.get(sportDate);
					if (exercizeSet != null) {
						factLists.add((int) exercizeSet
								.getCalorie());
					} else {
						factLists.add(0);
					}
				}
			}

			// One more interval step is taken past curDayNo. Only if that lands on today is a
			// further point added, either today's calories or 0. This needs at least curDayNo coach
			// sets.
			sportDate = TimeUtil.getInstance().getDayTimeInMillisByInterval(
					sportDate, coachPlanSets.get(curDayNo - 1).getInterval());
			if (TimeUtil.getInstance().isToday(sportDate)) {
				sportDate = TimeUtil.getInstance().getDayTimeInMillis(
						sportDate);
				exercizeSet = exercizeSets
						.get(sportDate);
				if (exercizeSet != null) {
					factLists.add((int)exercizeSet.getCalorie());
				} else {
					factLists.add(0);
				}
			}

		}

		// With more than seven actual points the pixel offset is preset from the gap between
		// planned and actual counts; for example, 10 planned, 8 actual, width 600 and showNum 6
		// give a cell of 100 and an offset of 200.
		showXLastNum = theoryLists.size();
		mRightMax1 = factLists.size();
		if (mRightMax1 > 7) {
			int sWidth = linear.getWidth();
			if (showNum == 0) {
				chartCellWidth = sWidth;
			} else {
				chartCellWidth = sWidth / showNum;
			}
			mScreenOffsetX = (showXLastNum-mRightMax1) * chartCellWidth;
		}

		drawLineChartView();
	}
	
	/**
	 * The weak reference lets the instance be collected once no caller holds it, and a new one is
	 * then created.
	 */
	private static WeakReference<ShowLineUtil> instance = new WeakReference<ShowLineUtil>(null);

	/**
	 * A single lazily created instance is shared by every caller, so each setBasicData replaces
	 * the layout, context and plan of the previous caller. It is held weakly: it lives while a
	 * caller keeps it, and a finished screen's views are not kept by it.
	 */
	public static synchronized ShowLineUtil getInstance() {
		ShowLineUtil util = instance.get();
		if (util == null) {
			util = new ShowLineUtil();
			instance = new WeakReference<ShowLineUtil>(util);
		}
		return util;
	}


	/**
	 * Stores the context, chart layout, arrow views, plan ids, sport type and test value that
	 * later loads and draws read.
	 */
	public void setBasicData(Context context, LinearLayout liner,
			ImageView left, ImageView right, int mRightMax, int mRightMax1,
			int sportType,  boolean isSelected, int planId, int sportExecId, int testValue) {
		
		this.context = context;
		linear = liner;
		left_click = left;
		right_click = right;
		mLeftNum = mLeftNum;
		mRightNum = mRightNum;
		this.isSelected = isSelected;
		this.planId = planId;
		exeId = sportExecId;
		this.sportType = sportType;
		this.testValue = testValue;
	}

	// 折线
	@SuppressLint("ResourceAsColor")
	public void drawLineChartView() {
		// Builds the dataset in a fixed order, planned first and actual second; the renderers
		// added below follow the same order, so planned is red and actual is blue.
		XYSeries sevenlineSeries = null;
		XYMultipleSeriesDataset mDataset = null;
		mDataset = new XYMultipleSeriesDataset();
		sevenlineSeries = new XYSeries("计划运动");
		float valueTemp;
		int maxValueTrue = 0;
		int maxFactValue = 0;
		if (theoryLists != null && theoryLists.size() > 0) {
			for (int i = 0; i < theoryLists.size(); i++) {
				valueTemp = theoryLists.get(i);
				sevenlineSeries.add(i + 1, valueTemp);
				// The maxima start at 0, so the y axis always includes 0 and negative values never
				// raise it.
				if (maxValueTrue <= (float) theoryLists.get(i)) {
					maxValueTrue = theoryLists.get(i);
				}
			}
		}
		mDataset.addSeries(sevenlineSeries);

		XYSeries sevenlineSeries2 = null;
		sevenlineSeries2 = new XYSeries("实际运动");
		if (factLists != null && factLists.size() > 0) {
			for (int i = 0; i < factLists.size(); i++) {
				valueTemp = factLists.get(i);
				sevenlineSeries2.add(i + 1, valueTemp);
				if (maxFactValue <= (float) factLists.get(i)) {
					maxFactValue = factLists.get(i);
				}
			}
		}
		mDataset.addSeries(sevenlineSeries2);
		int maxY = 0;
		if (maxValueTrue >= maxFactValue) {
			maxY = maxValueTrue;
		} else {
			maxY = maxFactValue;
		}

		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		mRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		mRenderer.setYTitle("cal");
		mRenderer.setAxisTitleTextSize(context.getResources().getDimensionPixelSize(R.dimen.act_find_re1_te2_textsize));
		int size = context.getResources().getDimensionPixelSize(R.dimen.act_find_re1_te3_textsize);
		// The left margin is the measured width of the largest y value plus padding, so the
		// right-aligned y labels fit.
		int leftOffSet = countSizeWidth(size,maxY);
		mRenderer.setLabelsTextSize(size);
		mRenderer.setPointSize(10);
		mRenderer.setYAxisMin(0);
		mRenderer.setYAxisMax(maxY + 10);
		mRenderer.setYLabels(5);
		mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		mRenderer.setYLabelsPadding(context.getResources().getDimensionPixelSize(R.dimen.line_paddings));
		mRenderer.setShowGrid(true);

		// Labels are taken for the planned count when a plan exists, otherwise for the actual
		// count; timeLists must have at least that many entries.
		if (theoryLists != null && theoryLists.size() > 0) {
			if (factLists != null && factLists.size() > 0) {
				isFactExisted = true;
				for (int i = 0; i < theoryLists.size(); i++) {
					mRenderer.addXTextLabel(1 + i, timeLists.get(i));
				}
			} else {
				isFactExisted = false;
				for (int i = 0; i < theoryLists.size(); i++) {
					mRenderer.addXTextLabel(1 + i, timeLists.get(i));
				}
			}
		} else {
			if (factLists != null && factLists.size() > 0) {
				isFactExisted = true;
				for (int i = 0; i < factLists.size(); i++) {
					mRenderer.addXTextLabel(1 + i, timeLists.get(i));
				}
			}
		}

		// Zero numeric x labels leaves only the text labels added above.
		mRenderer.setXLabels(0);
		// The window is picked in this order: more than showNum + 1 actual points ends it at
		// mRightMax1 (10 points with showNum 6 gives 4 to 10); actual data alone gives 1 to 7; few
		// planned points give 1 to 7; otherwise it starts at mLeftMin1.
		if (factLists != null && factLists.size() > showNum+1) {
			showFlag = true;
			 mRenderer.setXAxisMin(mRightMax1 - showNum );
			 mRenderer.setXAxisMax(mRightMax1);
		} else if (factLists != null && factLists.size() > 0
				&& theoryLists.size() == 0) {
			showFlag = true;
			mRenderer.setXAxisMin(1);
			mRenderer.setXAxisMax(1 + showNum );
		} else if (theoryLists != null && theoryLists.size() < showNum+1) {
			showFlag = false;
			 mRenderer.setXAxisMin(1);
			 mRenderer.setXAxisMax(1 + showNum);
		}else {
			showFlag = false;
			 mRenderer.setXAxisMin(mLeftMin1);
			 mRenderer.setXAxisMax(mLeftMin1 + showNum);

		}
		// The achartengine margin order is top, left, bottom, right.
		mRenderer.setMargins(new int[] {   context.getResources().getDimensionPixelSize(R.dimen.line_paddings_top), leftOffSet, 0, 40 });
		mRenderer.setAxesColor(Color.RED);
		mRenderer.setLabelsColor(Color.RED);
		mRenderer.setMarginsColor(Color.WHITE);
		mRenderer.setXLabelsColor(Color.RED);
		mRenderer.setYLabelsColor(0, Color.RED);
		// Only horizontal panning is on and zoom is off, so a drag moves the chart along x, and
		// the listener then snaps the window at the edges.
		mRenderer.setPanEnabled(true, false);
		mRenderer.setZoomEnabled(false, false);
		mRenderer.setShowLegend(false);
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(Color.RED);
		r.setPointStyle(PointStyle.CIRCLE);
		r.setFillPoints(true);
		r.setDisplayChartValues(false);
		r.setChartValuesSpacing(20);
		r.setChartValuesTextSize(size);
		r.setLineWidth(context.getResources().getDimensionPixelSize(R.dimen.line1_width));
		mRenderer.addSeriesRenderer(r);

		XYSeriesRenderer r2 = new XYSeriesRenderer();
		r2.setColor(Color.rgb(0, 156, 254));
		r2.setPointStyle(PointStyle.CIRCLE);
		r2.setFillPoints(true);
		r2.setDisplayChartValues(false);
		r2.setChartValuesSpacing(10);
		r2.setChartValuesTextSize(size);
		r2.setLineWidth(context.getResources().getDimensionPixelSize(R.dimen.line2_width));
		mRenderer.addSeriesRenderer(r2);

		GraphicalView gv = null;
		gv = ChartFactory.getLineChartView(context, mDataset, mRenderer);
		gv.setBackgroundColor(Color.WHITE);

		gv.setOnTouchListener(viewOnTouchListener);
		// Clears the layout first, so each redraw replaces the previous chart instead of stacking
		// another one.
		linear.removeAllViews();
		linear.addView(gv);
	}
	
	/**
	 * Measures "0" followed by maxY at the label text size, so 250 is measured as "0250", and adds
	 * the label padding.
	 */
	private int countSizeWidth(int size,int maxY){
		Paint p = new Paint();
		p.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.act_find_re1_te3_textsize));
		int textLength = (int) p.measureText("0"+maxY); 
		System.out.println("textLength============="+ textLength);
		return textLength + context.getResources().getDimensionPixelSize(R.dimen.line_paddings);
	}
	
	/**
	 * Records x on ACTION_DOWN; on ACTION_UP it adds the drag to mScreenOffsetX, recomputes the
	 * window edge, and redraws where the window hit a limit.
	 */
	private View.OnTouchListener viewOnTouchListener = new View.OnTouchListener() {
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The cell width is recomputed on each event from the current layout width, and a
			// showNum of 0 falls back to the full width.
			int sWidth = linear.getWidth();
			if (showNum == 0) {
				chartCellWidth = sWidth;
			} else {
				chartCellWidth = sWidth / showNum;
			}

			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_DOWN:
				Log.i("esplansport", "jian ting  down -------------");
				mEventStartX = (int) event.getX();
				break;
			case MotionEvent.ACTION_UP:
				Log.i("esplansport", "jian ting  up -------------");
				mEventEndX = (int) event.getX();
				// Fact-window mode. A left drag lowers the offset and raises mRightMax1; with
				// showXLastNum 10, cell 100 and offset -150, it gives 10 + 1 = 11, which is
				// clamped to 10 with the offset reset to 0.
				if (isFactExisted && showFlag) {
					mScreenOffsetX += (mEventEndX - mEventStartX) == 0 ? 0
							: (mEventEndX - mEventStartX);

					float mScreenOffsetX1 = mEventEndX - mEventStartX;
					Log.i("showLineUtil","mScreenOffsetX1111=========="+mScreenOffsetX1);
					if (mScreenOffsetX1 < 0) {
						mRightMax1 = showXLastNum
								- (int) (mScreenOffsetX / chartCellWidth);
						if (mRightMax1 > showXLastNum) {
							mScreenOffsetX = 0;
							mRightMax1 = showXLastNum;
							drawLineChartView();
						}
					} else {
						mRightMax1 = showXLastNum
								- (int) (mScreenOffsetX / chartCellWidth);
						// A right drag that pushes the right edge below 7 clamps it to 7; with
						// showXLastNum 10 and cell 100, the offset becomes (10 - 6 - 1) × 100 =
						// 300.
						if (mRightMax1 < 7) {
							mScreenOffsetX = (showXLastNum - 6 - showXLastNum/7)
									* chartCellWidth;
							mRightMax1 = 7;
							drawLineChartView();
						}
					}

				} else {
					// Plan-window mode. The left edge moves by whole cells of the absolute offset;
					// with showXLastNum 8, a left edge of 3 would show past the end, so it clamps
					// to 2.
					mScreenOffsetX += (mEventEndX - mEventStartX) == 0 ? 0
							: (mEventEndX - mEventStartX);
					float mScreenOffsetX1 = mEventEndX - mEventStartX;
					Log.i("showLineUtil","mScreenOffsetX1=========="+mScreenOffsetX1);
					if (mScreenOffsetX1 < 0) {
						mLeftMin1 = mLeftMin + (int) (Math.abs(mScreenOffsetX)
								/ chartCellWidth);
						if (mLeftMin1+6 > showXLastNum) {
							mScreenOffsetX = -1 * chartCellWidth * (showXLastNum -6 - showXLastNum / 7);
							mLeftMin1 = showXLastNum -6;
							drawLineChartView();
						}
					} else {
						mLeftMin1 = mLeftMin
								+ (int) (Math.abs(mScreenOffsetX) / chartCellWidth);
						// A non-negative offset means the view was dragged back past the start, so
						// the window resets to point 1.
						if (mScreenOffsetX >= 0) {
							mLeftMin1 = 1;
							mScreenOffsetX = 0;
							drawLineChartView();
						} else {
							drawLineChartView();
						}
					}
				}

				break;
			}

			// Returning false lets the chart view handle the event too, so its own panning still
			// runs.
			return false;
		}
	};

}
