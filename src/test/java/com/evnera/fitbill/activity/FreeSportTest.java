/*
 * Robolectric tests that drive the free-mode plan screen, which the my-plans tab of the main
 * screen opens, through its header, day records and explanation page, a counted session, custom
 * plans, the finish screen with its share buttons, and the chart helper. Each test starts from
 * setUp's login with plan 3 taken, and opens the free screen from the main-screen list. Each later
 * screen is built from the intent the screen before it started, so every step runs as the app
 * would run it. The controller singleton `plans` seeds records and is read back to check what the
 * screens saved. Dialog input goes through the latest popup window, whose picker wheels are moved
 * with synthetic touch events.
 */
package com.evnera.fitbill.activity;

import static com.evnera.fitbill.AppTestSupport.text;
import static com.evnera.fitbill.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evnera.fitbill.R;
import com.evnera.fitbill.controller.EsSportPlanController;
import com.evnera.fitbill.entity.EsCustomPlanSet;
import com.evnera.fitbill.entity.EsExercizeItem;
import com.evnera.fitbill.entity.EsExercizeSet;
import com.evnera.fitbill.entity.EsPersonalizedPlan;
import com.evnera.fitbill.entity.EsPlanSet;
import com.evnera.fitbill.entity.EsPlanState;
import com.evnera.fitbill.entity.EsSportPlan;
import com.evnera.fitbill.rqcode.view.PickerView;
import com.evnera.fitbill.util.PathFactory;
import com.evnera.fitbill.util.ProtocalConstants;
import com.evnera.fitbill.util.ShowLineUtil;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Free workouts, custom plans, the finish screen and sharing, from the my-plans tab. */
@RunWith(RobolectricTestRunner.class)
public class FreeSportTest {
	/**
	 * The screens under test read and write this same singleton, so assertions on it see what they
	 * stored.
	 */
	private final EsSportPlanController plans = EsSportPlanController.instance();
	private ActivityController<EsFitlabMain> main;
	/**
	 * Kept so that saveCustomPlan can pause and resume the free screen around the custom screen.
	 */
	private ActivityController<EsFreeSportActivity> freeScreen;
	/**
	 * Set inside the tests from plan 3's current plan id, which keys both the saved records and
	 * the server query.
	 */
	private int exeId;

	/** Logs in and takes plan 3 (free mode) as the coach tab and the plan's detail do. */
	@Before
	public void setUp() {
		// The order matters: login first, then plan 3 taken, and only then the main screen, so its
		// list already holds the plan.
		PlanTestSupport.freshLogin();
		PlanTestSupport.takePlans(3);
		showMyPlans();
	}

	@Test
	public void freePlanShowsHeaderCoachRecordsDaysAndExplanation() {
		// Records are saved under the current plan's id, so it must be read before either save
		// below.
		exeId = (int) plans.getSportPlanById(3).getCurPlan().getPlanId();
		// 24 × 3600 × 1000 = 86,400,000 ms, one day back, which puts this record on a day of its
		// own and gives it the list's first row.
		long yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L;
		// record() sets the end to start + 125000 ms. The 125 s are later shown as 2分5秒 (2 × 60 +
		// 5).
		plans.saveExercizeRecord(3, exeId, 0, 0, 0, record(yesterday, 125000, 10, 25));
		// A second record dated today gives the day list a second row.
		plans.saveExercizeRecord(3, exeId, 0, 0, 0, record(System.currentTimeMillis(), 30000, 4, 10));
		EsFreeSportActivity free = openFreePlan();
		assertEquals("自由训练", text(free, R.id.free_plantrue_truename));
		assertEquals("使用器材: 仰卧板  锻炼部位: 全身", text(free, R.id.free_plantrue_macId));
		assertEquals("教练:陈教练", text(free, R.id.free_sp_person_nameId));
		assertEquals("十年仰卧板训练经验", text(free, R.id.free_sp_person_detailId));
		// The chart helper puts a GraphicalView as the first child of the chart container.
		assertTrue(((ViewGroup) free.findViewById(R.id.free_linear)).getChildAt(0) instanceof GraphicalView);

		// The first tab button switches to the list of trained days.
		free.findViewById(R.id.free_plantrue_suId1).performClick();
		ListView days = (ListView) free.findViewById(R.id.free_plan_data_list);
		// The two records fall on different days, so the list has two rows, not one.
		assertEquals(2, days.getAdapter().getCount());
		// A null convertView makes the adapter inflate a fresh row, which can be read without a
		// layout pass.
		View first = days.getAdapter().getView(0, null, days);
		assertEquals(new SimpleDateFormat("MM-dd").format(new Date(yesterday)), text(first, R.id.plan_data_numberday));
		assertEquals("10个", text(first, R.id.plan_data_numbercount));
		assertEquals("25.0cal", text(first, R.id.plan_data_numbercal));
		// seconds shown as such: 125 s, not 0.125 s
		assertEquals("2分5秒", text(first, R.id.plan_data_numbertime));

		// The second tab loads the explanation page, the same home path MainTest expects the find
		// tab to load.
		free.findViewById(R.id.free_plantrue_suId2).performClick();
		assertEquals(ProtocalConstants.HOME_FIND + "1001/1",
				shadowOf((android.webkit.WebView) free.findViewById(R.id.plan_explanation)).getLastLoadedUrl());
	}

	@Test
	public void freeSessionIsCountedSavedUploadedThenFinished() {
		EsFreeSportActivity free = openFreePlan();
		// The session is started for a result, and the test later hands that result back by hand.
		free.findViewById(R.id.free_plan).performClick();
		IntentForResult start = shadowOf(free).getNextStartedActivityForResult();
		// ready() waits out the countdown, since repetitions are not counted before it ends.
		EsPlanDetailActivity session = ready(Robolectric.buildActivity(EsPlanDetailActivity.class, start.intent).setup());
		PlanTestSupport.sitUps(3);
		assertEquals("3", text(session, R.id.tv_supine_num));
		// seven seconds without a repetition end it
		ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
		assertTrue(session.isFinishing());
		// Today's set is the first entry of the plan's exercise list.
		EsExercizeSet today = plans.getSportPlanById(3).getCurPlan().getExercizeList().get(0);
		assertEquals(3, today.getCount());
		exeId = (int) plans.getSportPlanById(3).getCurPlan().getPlanId();
		// The upload is asynchronous, so the server is polled until it reports plan 3's first day
		// with count 3. A null answer keeps the loop polling.
		waitFor(() -> {
			PlanTestSupport.Await<List<EsExercizeSet>> sent = new PlanTestSupport.Await<List<EsExercizeSet>>();
			plans.asyncExercizeRecordsByPlanId(3, exeId, 0, sent);
			List<EsExercizeSet> days = sent.get();
			return days != null && days.get(0).getCount() == 3;
		});

		// This passes the session's result intent to the free screen as its activity result, which
		// is what makes it open the finish screen.
		shadowOf(free).receiveResult(start.intent, Activity.RESULT_OK, shadowOf(session).getResultIntent());
		Intent finish = shadowOf(free).getNextStartedActivity();
		assertEquals(EsFreeSportFinishActivity.class.getName(), finish.getComponent().getClassName());
		// startType 0 marks a free session, where a custom plan gives 3.
		assertEquals(0, finish.getIntExtra("startType", -1));
		assertEquals(3, finish.getIntExtra("totalSteps", 0));
		// 3 repetitions at 2.5 cal each make 7.5, the same rate as the custom totals below (22
		// repetitions give 55.0).
		assertEquals(7.5f, finish.getFloatExtra("calorie", 0), 0);
	}

	@Test
	public void aSessionEndedByBackWithoutRepetitionsOpensNoFinishScreen() {
		EsFreeSportActivity free = openFreePlan();
		free.findViewById(R.id.free_plan).performClick();
		IntentForResult start = shadowOf(free).getNextStartedActivityForResult();
		EsPlanDetailActivity session = ready(Robolectric.buildActivity(EsPlanDetailActivity.class, start.intent).setup());
		// Back is pressed right after the countdown, before any repetition.
		session.onBackPressed();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(session.isFinishing());
		// This drops anything started before, so the assertNull below sees only what the result
		// itself starts.
		shadowOf(free).clearNextStartedActivities();
		shadowOf(free).receiveResult(start.intent, Activity.RESULT_OK, shadowOf(session).getResultIntent());
		assertNull(shadowOf(free).getNextStartedActivity());
	}

	@Test
	public void customPlanIsBuiltEditedAndSaved() {
		EsFreeSportActivity free = openFreePlan();
		free.findViewById(R.id.free_add_custom).performClick();
		ActivityController<EsFreeCustomModeActivity> screen = Robolectric.buildActivity(EsFreeCustomModeActivity.class,
				shadowOf(free).getNextStartedActivityForResult().intent).setup();
		EsFreeCustomModeActivity custom = screen.get();
		// Saving with an empty name only shows the toast and leaves the screen open.
		custom.findViewById(R.id.custom_edit_sure).performClick();
		assertEquals("请输入方案名称!", ShadowToast.getTextOfLatestToast());

		custom.findViewById(R.id.custom_add).performClick();
		// The dialog title numbers the group about to be added, here the first.
		assertEquals("请设置第1组方案数据", text(popup().getContentView(), R.id.custom_re_text));
		// Two repetitions with three minutes of rest.
		group(2, 3);
		custom.findViewById(R.id.custom_add).performClick();
		group(20, 1);
		// leaving the screen and coming back keeps the groups not yet saved
		screen.pause().stop().restart().start().resume();
		// 2 + 20 = 22 repetitions, 2 groups, and 22 × 2.5 = 55.0 cal.
		assertEquals("总计  22个   2组    55.0cal", text(custom, R.id.custom_count_id));
		View second = row(custom, 1);
		assertEquals("2", text(second, R.id.custom_item_no));
		assertEquals("20个", text(second, R.id.custom_item_quantity));
		assertEquals("1分钟", text(second, R.id.custom_item_inteval));

		// Editing row 2 replaces its values and adds no group: 2 + 10 = 12 repetitions and 30.0
		// cal, still 2 groups.
		second.findViewById(R.id.custom_item_edit).performClick();
		group(10, 1);
		assertEquals("总计  12个   2组    30.0cal", text(custom, R.id.custom_count_id));
		// Deleting the first row leaves only the edited group: 10 repetitions, 1 group, 25.0 cal.
		row(custom, 0).findViewById(R.id.custom_item_delete).performClick();
		assertEquals("总计  10个   1组    25.0cal", text(custom, R.id.custom_count_id));

		((EditText) custom.findViewById(R.id.custom_input_text_id)).setText("晨练");
		custom.findViewById(R.id.custom_edit_sure).performClick();
		assertTrue(custom.isFinishing());
		// The first custom plan saved under plan 3's current plan gets id 1.
		EsCustomPlanSet saved = plans.getCustomPlanSet(3, plans.getSportPlanById(3).getCurPlan().getPlanId(), 1);
		assertEquals("晨练", saved.getName());
		assertEquals(1, saved.getItems().size());
		assertEquals(10, saved.getItems().get(0).getTarget());
		// One minute of rest picked on the wheel is stored as 60, in seconds.
		assertEquals(60, saved.getItems().get(0).getInterval());
	}

	@Test
	public void cancellingAGroupEditKeepsTheTotal() {
		EsFreeSportActivity free = openFreePlan();
		free.findViewById(R.id.free_add_custom).performClick();
		EsFreeCustomModeActivity custom = Robolectric.buildActivity(EsFreeCustomModeActivity.class,
				shadowOf(free).getNextStartedActivityForResult().intent).setup().get();
		custom.findViewById(R.id.custom_add).performClick();
		group(20, 1);
		row(custom, 0).findViewById(R.id.custom_item_edit).performClick();
		// Cancel must leave the group as it was. A lost or duplicated group would change the total
		// below.
		popup().getContentView().findViewById(R.id.pop_custom_pop_cancal).performClick();
		custom.findViewById(R.id.custom_add).performClick();
		group(20, 1);
		// Two groups of 20 make 40 repetitions and 40 × 2.5 = 100.0 cal.
		assertEquals("总计  40个   2组    100.0cal", text(custom, R.id.custom_count_id));
	}

	@Test
	public void savedCustomPlanIsListedEditedAndRunGroupByGroup() {
		EsFreeSportActivity free = openFreePlan();
		// Two groups of two repetitions each, with one minute of rest each.
		saveCustomPlan(free, "两组", 2, 2);
		ListView memory = memoryList(free);
		View row = memory.getAdapter().getView(0, null, memory);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(row, R.id.memory_date));
		assertEquals("两组", text(row, R.id.memory_name));
		// 2 + 2 = 4 repetitions over 2 groups.
		assertEquals("共4个", text(row, R.id.memory_number));
		assertEquals("共2组", text(row, R.id.memory_group));
		row.findViewById(R.id.edit_memory).performClick();
		// Editing uses a plain start, not a start for result, and passes the custom plan's id.
		Intent edit = shadowOf(free).getNextStartedActivity();
		assertEquals(1, edit.getIntExtra("customId", 0));
		EsFreeCustomModeActivity custom = Robolectric.buildActivity(EsFreeCustomModeActivity.class, edit).setup().get();
		assertEquals("两组", ((EditText) custom.findViewById(R.id.custom_input_text_id)).getText().toString());
		// The edit screen reloads the saved name and groups: 4 repetitions, 2 groups, 4 × 2.5 =
		// 10.0 cal.
		assertEquals("总计  4个   2组    10.0cal", text(custom, R.id.custom_count_id));

		// A tap on the row runs the saved plan as a session with startType 3.
		memory.performItemClick(row, 0, 0);
		IntentForResult start = shadowOf(free).getNextStartedActivityForResult();
		assertEquals(3, start.intent.getIntExtra("startType", 0));
		ActivityController<EsPlanDetailActivity> session = Robolectric.buildActivity(EsPlanDetailActivity.class, start.intent).setup();
		ready(session);
		PlanTestSupport.sitUps(2);
		// the group's target met: the rest page after a second, then the next group
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Intent rest = shadowOf(session.get()).getNextStartedActivity();
		assertEquals(EsPlanRest.class.getName(), rest.getComponent().getClassName());
		// The rest time is passed as a string of seconds: one minute gives "60".
		assertEquals("60", rest.getStringExtra("restTime"));
		// The session is paused as the rest page covers it. Skipping the rest returns to the
		// session, whose countdown is then waited out again.
		session.pause();
		Robolectric.buildActivity(EsPlanRest.class, rest).setup().get().findViewById(R.id.plan_skip_rest).performClick();
		ready(session.resume());
		// The second group starts at 0 of its target of 2.
		assertEquals("0/2", text(session.get(), R.id.text_current_count));
		PlanTestSupport.sitUps(2);
		session.get().onBackPressed();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The session's result goes back to the free screen, which opens the finish screen with
		// the custom plan's data.
		shadowOf(free).receiveResult(start.intent, Activity.RESULT_OK, shadowOf(session.get()).getResultIntent());
		Intent finish = shadowOf(free).getNextStartedActivity();
		assertEquals(3, finish.getIntExtra("startType", 0));
		// Both groups' repetitions add up: 2 + 2 = 4.
		assertEquals(4, finish.getIntExtra("totalSteps", 0));
		assertEquals(1, finish.getIntExtra("customId", 0));
		EsFreeSportFinishActivity done = Robolectric.buildActivity(EsFreeSportFinishActivity.class, finish).setup().get();
		// For a custom session the date line ends with two spaces and the plan's name, where a
		// free session shows 自由训练.
		assertTrue(text(done, R.id.sport_finish_date).endsWith("  两组"));
	}

	@Test
	public void aMissedCustomGroupOpensTheFailPage() {
		EsFreeSportActivity free = openFreePlan();
		saveCustomPlan(free, "两组", 2, 2);
		ListView memory = memoryList(free);
		memory.performItemClick(memory.getAdapter().getView(0, null, memory), 0, 0);
		ActivityController<EsPlanDetailActivity> session = Robolectric.buildActivity(EsPlanDetailActivity.class,
				shadowOf(free).getNextStartedActivityForResult().intent).setup();
		ready(session);
		// Only 1 of the group's 2 repetitions is done before back is pressed, so the group is
		// missed.
		PlanTestSupport.sitUps(1);
		session.get().onBackPressed();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Intent fail = shadowOf(session.get()).getNextStartedActivity();
		assertEquals(EsfailSportActivity.class.getName(), fail.getComponent().getClassName());
		// The fail page gets the session mode as a string, "3" for a custom plan.
		assertEquals("3", fail.getStringExtra("mode"));
	}

	@Test
	public void customPlanIdsGoOnAfterThePlansAreReloaded() {
		saveCustomPlan(openFreePlan(), "一", 5);
		// After the reload the controller holds a fresh copy of the plans, so the next id must
		// come from what was stored.
		reloadMyPlans();
		EsFreeSportActivity free = openFreePlan();
		saveCustomPlan(free, "二", 6);
		ListView memory = memoryList(free);
		// Two entries in save order show that the second plan got its own id and did not replace
		// the first.
		assertEquals(2, memory.getAdapter().getCount());
		assertEquals("一", text(memory.getAdapter().getView(0, null, memory), R.id.memory_name));
		assertEquals("二", text(memory.getAdapter().getView(1, null, memory), R.id.memory_name));
	}

	@Test
	public void aDeletedCustomPlanStaysDeleted() {
		EsFreeSportActivity free = openFreePlan();
		saveCustomPlan(free, "一", 5);
		ListView memory = memoryList(free);
		memory.getAdapter().getView(0, null, memory).findViewById(R.id.delete_memory).performClick();
		// The open list empties at once, without waiting for a reload.
		assertEquals(0, memory.getAdapter().getCount());
		popup().dismiss();
		// Opening the list again, and again after a reload below, checks that the delete was
		// stored and not only shown.
		assertEquals(0, memoryList(free).getAdapter().getCount());
		reloadMyPlans();
		assertEquals(0, memoryList(openFreePlan()).getAdapter().getCount());
	}

	@Test
	public void aGroupRemovedFromASavedPlanStaysRemoved() {
		EsFreeSportActivity free = openFreePlan();
		saveCustomPlan(free, "两组", 2, 3);
		ListView memory = memoryList(free);
		memory.getAdapter().getView(0, null, memory).findViewById(R.id.edit_memory).performClick();
		EsFreeCustomModeActivity custom = Robolectric.buildActivity(EsFreeCustomModeActivity.class,
				shadowOf(free).getNextStartedActivity()).setup().get();
		// This removes the group of 2 and leaves the group of 3.
		row(custom, 0).findViewById(R.id.custom_item_delete).performClick();
		// a group added after the removal is the second, not a second one numbered 2
		custom.findViewById(R.id.custom_add).performClick();
		// 3 + 4 = 7 repetitions in 2 groups, which the reloaded list must show.
		group(4, 1);
		custom.findViewById(R.id.custom_edit_sure).performClick();
		reloadMyPlans();
		memory = memoryList(openFreePlan());
		View row = memory.getAdapter().getView(0, null, memory);
		assertEquals("共2组", text(row, R.id.memory_group));
		assertEquals("共7个", text(row, R.id.memory_number));
	}

	@Test
	public void finishScreenShowsTheSessionAndGoesBack() {
		EsFreeSportFinishActivity finish = finishScreen();
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "  自由训练", text(finish, R.id.sport_finish_date));
		// The counts come from finishScreen's extras: 3 repetitions, 7.5 cal and 125000 ms.
		assertEquals("总数:3个仰卧起坐", text(finish, R.id.sport_finish_count));
		assertEquals("热量:7.5热量,相当于吃了1个", text(finish, R.id.sport_finish_cal));
		// 125000 ms is 125 s, shown as 2分5秒.
		assertEquals("耗时: 共用了2分5秒", text(finish, R.id.sport_finish_time));
		finish.findViewById(R.id.sport_finish_back).performClick();
		assertTrue(finish.isFinishing());
	}

	@Test
	public void eachShareButtonPostsTheScreenshotToItsPlatform() {
		EsFreeSportFinishActivity finish = finishScreen();
		List<String> platforms = new ArrayList<String>();
		// The four buttons are clicked in this order, and the log must name the platforms in the
		// same order.
		for (int button : new int[] {R.id.wx_share, R.id.pyq_share, R.id.qzone_share, R.id.qq_share}) {
			finish.findViewById(button).performClick();
			// The share buttons are hidden while the screenshot is taken, then shown again once
			// the share is done.
			assertEquals(View.INVISIBLE, finish.findViewById(R.id.share_diffent_plat).getVisibility());
			waitFor(() -> finish.findViewById(R.id.share_diffent_plat).getVisibility() == View.VISIBLE);
			// Each click adds one ShareSDK log entry, so the entry at index platforms.size()
			// belongs to this click.
			String logged = ShadowLog.getLogsForTag("ShareSDK").get(platforms.size()).msg;
			assertTrue(logged, logged.contains(" shared " + new File(Environment.getExternalStorageDirectory(), "fitbill/pic/shootscreen.png")));
			// The platform's name is the log text before the first colon.
			platforms.add(logged.substring(0, logged.indexOf(':')));
		}
		assertEquals("[Wechat, WechatMoments, QZone, QQ]", platforms.toString());
	}

	@Test
	public void aFailedShareSaysSoAndShowsTheButtonsAgain() {
		EsFreeSportFinishActivity finish = finishScreen();
		// the screenshot cannot be saved where a directory holds its name
		new File(Environment.getExternalStorageDirectory(), "fitbill/" + PathFactory.PIC + "/shootscreen.png").mkdirs();
		finish.findViewById(R.id.qq_share).performClick();
		// The failure arrives asynchronously, so the toast is polled for.
		waitFor(() -> "分享失败!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, finish.findViewById(R.id.share_diffent_plat).getVisibility());
		assertEquals(View.VISIBLE, finish.findViewById(R.id.sport_finish_back).getVisibility());
	}

	@Test
	public void oneChartDrawsAPlanThenFreeRecords() {
		// The chart helper is a singleton, so setBasicData must point it at this test's container
		// before anything is drawn.
		ShowLineUtil chart = ShowLineUtil.getInstance();
		LinearLayout linear = new LinearLayout(RuntimeEnvironment.getApplication());
		chart.setBasicData(RuntimeEnvironment.getApplication(), linear, null, null, 0, 0, 0, false, 1, 0, -1);
		// The plan has three coach days of 50 cal each and one trained set today of 25 cal.
		EsPersonalizedPlan plan = new EsPersonalizedPlan();
		for (int day = 1; day <= 3; day++) {
			EsPlanSet set = new EsPlanSet();
			set.setSetNo(day);
			set.setCalorie(50);
			set.setInterval(1);
			plan.addCoachPlanSet(set);
		}
		EsExercizeSet today = new EsExercizeSet();
		today.setDate(System.currentTimeMillis());
		today.setCalorie(25);
		plan.addExercizeSet(today);
		// a trained plan whose state has not come, then one on day 0
		chart.getTheoryLists(plan);
		plan.setState(new EsPlanState());
		plan.getState().setCurDayNo(0);
		chart.getTheoryLists(plan);
		assertTrue(linear.getChildAt(0) instanceof GraphicalView);
		View planChart = linear.getChildAt(0);
		// then the free records: one day, after the plan's three
		chart.getFreeRecordLists(plan);
		assertTrue(linear.getChildAt(0) != planChart);
	}

	/** Opens the main screen on the my-plans tab and waits for its list. */
	private void showMyPlans() {
		// setup() runs create, start and resume, as a launch does.
		main = Robolectric.buildActivity(EsFitlabMain.class).setup();
		main.get().findViewById(R.id.main_tab_sport).performClick();
		// The tab's list view may not exist right after the click, so the helper waits for it,
		// then for rows beyond its header and footer.
		waitFor(() -> main.get().findViewById(R.id.sport_listline) != null);
		ListView list = (ListView) main.get().findViewById(R.id.sport_listline);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
	}

	/** Opens the first plan of the my-plans tab (plan 3, free mode). */
	private EsFreeSportActivity openFreePlan() {
		ListView list = (ListView) main.get().findViewById(R.id.sport_listline);
		// The first data row sits right after the header views.
		int row = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
		// The free screen is built from the intent the list click started, and then posted work is
		// run before it is returned.
		freeScreen = Robolectric.buildActivity(EsFreeSportActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
		ShadowLooper.idleMainLooper();
		return freeScreen.get();
	}

	/** Opens the main screen again, as after a restart, and waits for my plans loaded anew. */
	private void reloadMyPlans() {
		// The wait compares object identity, so it ends only once the controller has replaced plan
		// 3 with a newly loaded object.
		EsSportPlan before = plans.getSportPlanById(3);
		showMyPlans();
		waitFor(() -> plans.getSportPlanById(3) != before);
	}

	/** Builds and saves a custom plan of the given group targets, one minute's rest each. */
	private void saveCustomPlan(EsFreeSportActivity free, String name, int... targets) {
		free.findViewById(R.id.free_add_custom).performClick();
		// The free screen is paused while the custom screen covers it, and resumed after the save,
		// as on return.
		freeScreen.pause();
		EsFreeCustomModeActivity custom = Robolectric.buildActivity(EsFreeCustomModeActivity.class,
				shadowOf(free).getNextStartedActivityForResult().intent).setup().get();
		for (int target : targets) {
			custom.findViewById(R.id.custom_add).performClick();
			group(target, 1);
		}
		((EditText) custom.findViewById(R.id.custom_input_text_id)).setText(name);
		custom.findViewById(R.id.custom_edit_sure).performClick();
		freeScreen.resume();
	}

	/** Sets the open group dialog's count and rest minutes on its two wheels and confirms. */
	private static void group(int count, int minutes) {
		View dialog = popup().getContentView();
		// The wheels are zero-based, so a count of 20 is index 19 and one minute is index 0.
		pick((PickerView) dialog.findViewById(R.id.custom_eidt_wheel_number), count - 1);
		pick((PickerView) dialog.findViewById(R.id.custom_eidt_wheel_time), minutes - 1);
		dialog.findViewById(R.id.pop_custom_pop_sure).performClick();
	}

	/** Drags the wheel a pixel at a time until the item rests in the middle, then lets go. */
	private static void pick(PickerView wheel, int index) {
		long t = SystemClock.uptimeMillis();
		// The drag goes down, at +1 px, when the target is above the current item, and up
		// otherwise.
		int y = 0, step = index < wheel.getCurrentItem() ? 1 : -1;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
		// Each one-pixel move is checked, so the finger stops on the first event that brings the
		// target item to the middle.
		while (wheel.getCurrentItem() != index) {
			y += step;
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 0, y, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, 0, y, 0));
	}

	private static PopupWindow popup() {
		// The group dialogs and the saved-plans list are popup windows, and the latest one is the
		// one open.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static View row(EsFreeCustomModeActivity custom, int position) {
		ListView list = (ListView) custom.findViewById(R.id.custom_listId);
		// A null convertView gives a freshly bound row whose buttons can be clicked.
		return list.getAdapter().getView(position, null, list);
	}

	/** Opens the saved custom plans ("记忆法"). */
	private static ListView memoryList(EsFreeSportActivity free) {
		free.findViewById(R.id.free_memory_code).performClick();
		// The list lives in the popup that the button opens, not in the activity's own layout.
		return (ListView) popup().getContentView().findViewById(R.id.memory_list);
	}

	/** The finish screen as the free-plan screen opens it after a session of 3 in 125 s. */
	private EsFreeSportFinishActivity finishScreen() {
		Intent i = new Intent().setClassName("com.evnera.fitbill", EsFreeSportFinishActivity.class.getName());
		// These extras copy what the free screen sends after a free session: startType 0, customId
		// 0, 3 repetitions, 7.5 cal, 125000 ms.
		i.putExtra("planId", 3).putExtra("startType", 0).putExtra("customId", 0).putExtra("calorie", 7.5f)
				.putExtra("sportTime", 125000L).putExtra("totalSteps", 3);
		return Robolectric.buildActivity(EsFreeSportFinishActivity.class, i).setup().get();
	}

	/** Waits out the session screen's ready countdown 3-2-1-go. */
	private static EsPlanDetailActivity ready(ActivityController<EsPlanDetailActivity> session) {
		PlanTestSupport.waitForCountdown(session.get());
		return session.get();
	}

	private static EsExercizeItem record(long start, long millis, int count, float calorie) {
		EsExercizeItem item = new EsExercizeItem();
		item.setStartTime(start);
		// The end time is start + millis, so the screen derives the duration from the two times.
		item.setEndTime(start + millis);
		item.setCount(count);
		item.setCalorie(calorie);
		return item;
	}

}
