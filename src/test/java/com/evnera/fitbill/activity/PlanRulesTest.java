/*
 * Tests the plan rules beneath the screens: how a finished group sent to the controller's handler
 * is stored, summed per day and uploaded, how the current day and group advance, when a plan ends,
 * and that a plan survives being stored and reloaded. Each test starts from freshLogin(), with the
 * controller's caches empty and the seed user logged in. takePlan1() fetches the catalogue, takes
 * plan 1 and records its personal plan id in exeId, which group() and the service queries then key
 * on.
 */
package com.evnera.fitbill.activity;

import static com.evnera.fitbill.AppTestSupport.waitFor;
import static com.evnera.fitbill.activity.PlanTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.controller.EsSportPlanController;
import com.evnera.fitbill.db.service.impl.SportPlanService;
import com.evnera.fitbill.entity.EsExercizeDay;
import com.evnera.fitbill.entity.EsExercizeItem;
import com.evnera.fitbill.entity.EsExercizeSet;
import com.evnera.fitbill.entity.EsPersonalizedPlan;
import com.evnera.fitbill.entity.EsPlanItem;
import com.evnera.fitbill.entity.EsPlanSet;
import com.evnera.fitbill.entity.EsPlanState;
import com.evnera.fitbill.entity.EsSportPlan;
import com.evnera.fitbill.entity.ExercizeItemData;
import com.evnera.fitbill.util.EventUtil;
import com.evnera.fitbill.util.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlanRulesTest {
	/**
	 * 1000L makes the arithmetic long, so products such as 5 * DAY and now - 5 * DAY are computed
	 * in long.
	 */
	private static final long DAY = 24 * 3600 * 1000L;
	private SportPlanService service;
	/**
	 * Set by takePlan1(); group() and the service lookups read it, so takePlan1() must run first.
	 */
	private int exeId;

	@Before
	public void setUp() {
		freshLogin();
		service = SportPlanService.getService();
	}

	/** Plan 1 taken; its day 1 has two groups of 10. */
	private EsSportPlan takePlan1() {
		takePlans(1);
		EsSportPlan plan = MyApp.currentUser.getSportPlanById(1);
		// getPlanId() gives a long; it is cast to fit the int exeId that ExercizeItemData and the
		// service take.
		exeId = (int) plan.getCurPlan().getPlanId();
		return plan;
	}

	/** A finished group of day 1 as the session screen hands it to the controller. */
	private void group(int itemNo, int count, long start, int seconds) {
		ExercizeItemData data = new ExercizeItemData();
		data.planId = 1;
		data.exeId = exeId;
		data.dayNo = 1;
		// -1 is the same customId the tests pass to getPlanSet and loadExercizeItems for the
		// coach's day 1.
		data.customId = -1;
		data.itemNo = itemNo;
		data.count = count;
		data.startTime = start;
		// The group lasts the given seconds, e.g. 60 gives start + 60000; the day's total time
		// adds these up, so 30 and 60 give 90.
		data.endTime = start + seconds * 1000L;
		// 2.5 per repetition, so a group of 10 gives the 25 asserted below and a group of 4 gives
		// 10.
		data.calorie = count * 2.5f;
		Message msg = new Message();
		msg.what = EventUtil.PASS_DATA_TO_HANDLER;
		msg.obj = data;
		EsSportPlanController.instance().getHandler().sendMessage(msg);
		// The handler runs on the main looper, so idling it handles the message before the test
		// reads the results.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void everyFinishedGroupIsSaved() {
		EsSportPlan plan = takePlan1();
		long start = System.currentTimeMillis();
		group(1, 10, start, 60);
		EsPlanSet day1 = plan.getCurPlan().getPlanSet(1, -1);
		// Group 1 met its target of 10, so the current item moves on to 2.
		assertEquals(2, day1.getCurItemNo());
		assertEquals(1, day1.getItems().get(0).getExercizeItems().size());
		assertEquals(EsPlanState.Executing, plan.getCurPlan().getState().getState());

		List<EsExercizeItem> stored = service.loadExercizeItems(exeId, 1, -1, 1);
		assertEquals(25f, stored.get(0).getCalorie(), 0);
		assertEquals(2, (int) service.loadPlanSets(exeId).get(0).getCurItemNo());
		EsExercizeSet set = service.loadPlanExercizes(exeId).get(0);
		assertEquals(10, set.getCount());
		assertEquals(25f, set.getCalorie(), 0);
		assertEquals(25f, service.loadExercizeDays().get(0).getCalorie(), 0);
		// uploaded: the server answered and the record is marked synced
		waitFor(() -> service.loadExercizeItems(exeId, 1, -1, 1).get(0).getSync() == 1);
		// The server's own record of the plan's exercises, fetched back, shows the 25 arrived
		// there too.
		Await<List<EsExercizeSet>> server = new Await<List<EsExercizeSet>>();
		EsSportPlanController.instance().asyncExercizeRecordsByPlanId(1, exeId, 0, server);
		assertEquals(25f, server.get().get(0).getCalorie(), 0);
	}

	@Test
	public void aRecordTheServerRefusesStaysUnsynced() {
		takePlan1();
		// the server restarted: the app's session is gone (411)
		StandInServer.stop();
		StandInServer.start();
		// The upload goes out on the session the restart dropped and is refused.
		group(1, 10, System.currentTimeMillis(), 60);
		// a later call logs in again and goes through after the upload was answered
		new Await<List<EsSportPlan>>() {
			{
				EsSportPlanController.instance().asyncMySportPlan(1, this);
			}
		}.get();
		// Checked only after the later call returned, so the refused upload has been answered by
		// then.
		assertEquals(0, service.loadExercizeItems(exeId, 1, -1, 1).get(0).getSync());
	}

	@Test
	public void recordsAddUpPerDayAcrossARestart() {
		takePlan1();
		long now = System.currentTimeMillis();
		// Today gets 4 and then 10 (10 + 25 = 35 calories, 30 + 60 = 90 seconds) and yesterday
		// gets 10 (25); clearing the in-memory days between today's two groups shows the second
		// one still adds to the stored day.
		group(1, 4, now - 120000, 30);
		// after a restart the day's totals are no longer in memory
		EsSportPlanController.instance().clearExercizeDays();
		group(1, 10, now - 60000, 60);
		group(1, 10, now - DAY, 50);
		List<EsExercizeDay> days = service.loadExercizeDays();
		assertEquals(2, days.size());
		// Days come back oldest first, so index 1 is today, keyed by the start of its day.
		EsExercizeDay today = days.get(1);
		assertEquals(TimeUtil.getInstance().getDayTimeInMillis(now), today.getDate());
		assertEquals(35f, today.getCalorie(), 0);
		assertEquals(90, today.getTotalTime());
		assertEquals(25f, days.get(0).getCalorie(), 0);
	}

	/** Three days, trained 1 and 2 days apart, of one group of 10 each. */
	private static EsPersonalizedPlan threeDays(long startDate) {
		EsPersonalizedPlan plan = new EsPersonalizedPlan();
		int[] intervals = {1, 2, 0};
		for (int i = 0; i < intervals.length; i++) {
			EsPlanSet set = new EsPlanSet();
			set.setSetNo(i + 1);
			set.setInterval(intervals[i]);
			set.addItem(new EsPlanItem(1, 10, 30, null));
			plan.addCoachPlanSet(set);
		}
		EsPlanState state = new EsPlanState();
		state.setStartDate(startDate);
		plan.setState(state);
		return plan;
	}

	@Test
	public void currentDayFollowsTheIntervals() {
		long now = System.currentTimeMillis();
		boolean[] exerciseDay = {true, true, false, true, false};
		// With intervals 1 and 2, days 1, 2 and 3 fall 0, 1 and 3 days after the start. Two days
		// in, day 2 stays current on a rest day; four days in, past day 3, the day reads 1 and it
		// is not an exercise day.
		int[] dayNo = {1, 2, 2, 3, 1};
		for (int daysAgo = 0; daysAgo < exerciseDay.length; daysAgo++) {
			// Only the start moves, one day further back for each case.
			EsPersonalizedPlan plan = threeDays(now - daysAgo * DAY);
			assertEquals("started " + daysAgo + " days ago", exerciseDay[daysAgo], plan.adjustCurDayNo());
			assertEquals("started " + daysAgo + " days ago", dayNo[daysAgo], plan.state().getCurDayNo());
		}
		// not started yet: day 1
		assertTrue(threeDays(0).adjustCurDayNo());
	}

	@Test
	public void currentGroupMovesOnOnlyWhenItsTargetIsMet() {
		EsSportPlan plan = takePlan1();
		// 9 of a target of 10 leaves group 1 current.
		group(1, 9, System.currentTimeMillis() - 60000, 30);
		assertEquals(1, plan.getCurPlan().getPlanSet(1, -1).getCurItemNo());
		group(1, 10, System.currentTimeMillis(), 30);
		// a session opened now starts at group 2 of day 1, after the 10 sit-ups of group 1
		Intent intent = new Intent().putExtra("planId", "1").putExtra("execId", String.valueOf(exeId))
				.putExtra("dayNo", "1").putExtra("customId", "-1").putExtra("startType", 1);
		EsPlanDetailActivity session = Robolectric.buildActivity(EsPlanDetailActivity.class, intent).setup().get();
		assertEquals("2/2", ((TextView) session.findViewById(R.id.plan_current_total_group)).getText().toString());
		assertEquals("10", ((TextView) session.findViewById(R.id.plan_total_count)).getText().toString());
	}

	@Test
	public void thePlanEndsWithItsLastDay() {
		long now = System.currentTimeMillis();
		EsPersonalizedPlan plan = threeDays(0);
		plan.updateState(1, -1);
		TimeUtil time = TimeUtil.getInstance();
		// Started today, the last day comes 3 days later (intervals 1 and 2), so the expected end
		// is one millisecond before the day 4 days on begins.
		assertEquals(time.getDayTimeInMillis(now + 4 * DAY) - 1, plan.state().getExpectedEndDate());

		// the last day, hours after the hour the plan was started: its session is still to come
		plan = threeDays(now - 3 * DAY - 3600000);
		// Started 3 days ago, day 3 is today, so the end is the last millisecond of today; the
		// plan is not done until day 3 has a record of 10.
		plan.state().setExpectedEndDate(time.getDayTimeInMillis(now + DAY) - 1);
		assertFalse(plan.isPlanFinishedToday());
		plan.getPlanSet(3, -1).addExercizeItem(1, record(10, now));
		assertTrue(plan.isPlanFinishedToday());
		// past the end day
		plan = threeDays(now - 5 * DAY);
		// The end date is the last millisecond of yesterday, so it has passed and the plan counts
		// as finished.
		plan.state().setExpectedEndDate(time.getDayTimeInMillis(now) - 1);
		assertTrue(plan.isPlanFinishedToday());
	}

	private static EsExercizeItem record(int count, long start) {
		EsExercizeItem record = new EsExercizeItem();
		record.setCount(count);
		record.setStartTime(start);
		record.setEndTime(start + 30000);
		return record;
	}

	/** A plan with its sets, items, state and an exercise record, stored and read back. */
	@Test
	public void aPlanIsStoredAndReadBack() {
		takePlan1();
		group(1, 10, System.currentTimeMillis(), 60);
		// a plan with no personal plan (plan 2 as the catalogue has it), stored twice
		EsSportPlan untaken = EsSportPlanController.instance().getSportPlanById(2);
		// The same plan is saved a second time, and the reload below must still work.
		service.saveMySportPlan(untaken);
		service.saveMySportPlan(untaken);
		// Clearing the user's plans first means everything asserted next was read from the
		// database.
		MyApp.currentUser.clearMySportPlans();
		service.loadMySportPlans();
		assertNull(MyApp.currentUser.getSportPlanById(2).getCurPlan());
		EsSportPlan plan = MyApp.currentUser.getSportPlanById(1);
		assertEquals("21天腹肌计划", plan.getSummary());
		assertEquals("陈教练", plan.getCoach().getName());
		EsPersonalizedPlan personal = plan.getCurPlan();
		assertEquals(exeId, personal.getPlanId());
		assertEquals(EsPlanState.Executing, personal.getState().getState());
		assertTrue(personal.getState().getStartDate() > 0);
		// Sets and exercise records load separately from the plan, so both calls come before the
		// day-1 checks.
		plan.loadLocalCoachPlanSets();
		plan.loadLocalExercizes();
		EsPlanSet day1 = personal.getPlanSet(1, -1);
		assertEquals(3, personal.getCoachPlanSets().size());
		assertEquals(2, day1.getCurItemNo());
		assertEquals(10, day1.getItems().get(0).getTarget());
		assertEquals(10, day1.getItems().get(0).getExercizeItems().get(0).getCount());
		assertEquals(10, personal.getExercizeList().get(0).getCount());
	}
}
