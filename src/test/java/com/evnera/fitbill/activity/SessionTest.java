/*
 * Exercises taken sit-up plans: the my-plans tab opens a plan screen, and from there come a
 * session, the rest between groups, the failure screen, the finish screen and a retest. Helpers
 * from PlanTestSupport, seen in use, take plans, add sit-ups, move time on and check sounds, and
 * AppTestSupport supplies started, text and waitFor. openPlan or openMyPlan must run first, since
 * they set the plan field that session() and retest() click on. Each next screen is built from the
 * intent the previous one started, and results are handed back with receiveResult. Values are
 * checked in the views, in the plans on MyApp.currentUser and in what the service or server
 * returns.
 */
package com.evnera.fitbill.activity;

import static com.evnera.fitbill.AppTestSupport.started;
import static com.evnera.fitbill.AppTestSupport.text;
import static com.evnera.fitbill.AppTestSupport.waitFor;
import static com.evnera.fitbill.activity.PlanTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.controller.EsSportPlanController;
import com.evnera.fitbill.db.service.impl.SportPlanService;
import com.evnera.fitbill.entity.EsExercizeItem;
import com.evnera.fitbill.entity.EsExercizeSet;
import com.evnera.fitbill.entity.EsPersonalizedPlan;
import com.evnera.fitbill.entity.EsSportPlan;
import com.evnera.fitbill.util.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class SessionTest {
	/**
	 * The plan screen, set by openMyPlan; session() and retest() start from it, so it must be set
	 * before either runs.
	 */
	private EsplanSportActivity plan;

	@Before
	public void setUp() {
		freshLogin();
	}

	/** The plan taken, opened from the my-plans tab. */
	private void openPlan(int planId) {
		// The plan must be taken before the tab is opened, so that the list shows it.
		takePlans(planId);
		openMyPlan();
	}

	private void openMyPlan() {
		EsFitlabMain main = mainScreen(1).get();
		main.findViewById(R.id.main_tab_sport).performClick();
		// Runs the main-thread work the tab click queued before the list is read.
		ShadowLooper.idleMainLooper();
		ListView list = main.findViewById(R.id.sport_listline);
		// The adapter is filled asynchronously, so the wait lasts until it holds three rows; row 0
		// is then the plan just taken.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		tapRow(list, 0);
		plan = started(main, EsplanSportActivity.class).get();
	}

	/** Today's session of the plan, started, its camera on and the countdown over. */
	private ActivityController<EsPlanDetailActivity> session() {
		// The start button starts the session activity, which is built from that intent and then
		// has its camera and countdown run through before counting.
		plan.findViewById(R.id.start_sport_id).performClick();
		ActivityController<EsPlanDetailActivity> session = started(plan, EsPlanDetailActivity.class);
		cameraAndCountdown(session.get());
		return session;
	}

	@Test
	public void doASession() {
		openPlan(1);
		EsPlanDetailActivity session = session().get();
		ImageView ready = session.findViewById(R.id.fullscreen_flick_image);
		assertEquals(R.drawable.img_ready_go, shadowOf(ready.getDrawable()).getCreatedFromResId());
		// A fresh session shows group 1 of 2 and a zero clock.
		assertEquals("1/2", text(session, R.id.plan_current_total_group));
		assertEquals("00:00", text(session, R.id.chronometer));
		// After one second the chronometer switches to hours, minutes and seconds.
		later(1);
		assertEquals("00:00:01", text(session, R.id.chronometer));

		// Three sit-ups of a 10-count group: counter and progress at 3, and 7.5 calories, that is
		// 2.5 per sit-up.
		sitUps(3);
		assertEquals("3", text(session, R.id.tv_supine_num));
		assertEquals("3/10", text(session, R.id.text_current_count));
		assertEquals("7.5", text(session, R.id.current_calorie));
		assertEquals(3, ((ProgressBar) session.findViewById(R.id.progressBar)).getProgress());
		heard(R.raw.v_3);
		// no sit-up for a while: the ring counts down with beeps, then the group ends
		later(5);
		// Eight idle seconds in all (5, then 3) end the unfinished group on the failure screen,
		// not the rest screen.
		heard(R.raw.timealarm);
		later(3);
		assertEquals(EsfailSportActivity.class.getName(), shadowOf(session).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void restBetweenGroups() throws InterruptedException {
		openPlan(1);
		ActivityController<EsPlanDetailActivity> session = session();
		// Ten sit-ups complete the group's target of 10, and the finish sound follows one second
		// later.
		sitUps(10);
		later(1);
		heard(R.raw.finish);
		// The session is paused as the rest screen covers it; the rest screen names group 2 as
		// next.
		session.pause();
		EsPlanRest rest = started(session.get(), EsPlanRest.class).get();
		assertEquals("2", text(rest, R.id.next_run_groups));
		// the clock runs down from 30 s; pause holds it, resume goes on
		TextView clock = rest.findViewById(R.id.tv_supine_num);
		// Reaching 00:29 shows that the clock started at 30 seconds and runs in real time.
		waitFor(() -> clock.getText().toString().startsWith("00:29"));
		// The start-stop button pauses the clock and flips its label to the start text.
		rest.findViewById(R.id.plan_skip_rest_start_stop).performClick();
		assertEquals(rest.getString(R.string.plan_rest_start), text(rest, R.id.plan_skip_rest_start_stop));
		// Two idles 100 ms apart leave the same text, so the clock is held.
		Thread.sleep(50);
		ShadowLooper.idleMainLooper();
		String held = clock.getText().toString();
		Thread.sleep(100);
		ShadowLooper.idleMainLooper();
		assertEquals(held, clock.getText().toString());
		// A second press flips the label back, and the clock moves again.
		rest.findViewById(R.id.plan_skip_rest_start_stop).performClick();
		assertEquals(rest.getString(R.string.plan_rest_stop), text(rest, R.id.plan_skip_rest_start_stop));
		waitFor(() -> !held.equals(clock.getText().toString()));

		// Skipping finishes the rest; the resumed session has to end its countdown before group
		// 2's values are read.
		rest.findViewById(R.id.plan_skip_rest).performClick();
		assertTrue(rest.isFinishing());
		ShadowLooper.idleMainLooper();
		session.resume();
		waitForCountdown(session.get());
		// Group 2 of 2 starts from 0 with a target of 10.
		assertEquals("2/2", text(session.get(), R.id.plan_current_total_group));
		assertEquals("0/10", text(session.get(), R.id.text_current_count));
		assertEquals("10", text(session.get(), R.id.plan_total_count));
		// a group's record has the calories of its own sit-ups: 25 and 7.5 for the day
		sitUps(3);
		// Eight idle seconds end the short second group, so its record is written.
		later(8);
		// 32.5 is the first day's sum: 10 × 2.5 = 25 from group 1 plus 3 × 2.5 = 7.5 from group 2.
		assertEquals(32.5f, SportPlanService.getService().loadExercizeDays().get(0).getCalorie(), 0);
	}

	@Test
	public void leavingTheRestEndsIt() {
		openPlan(1);
		ActivityController<EsPlanDetailActivity> session = session();
		sitUps(10);
		later(1);
		session.pause();
		ActivityController<EsPlanRest> rest = started(session.get(), EsPlanRest.class);
		// The rest screen's return link finishes the paused session as well.
		rest.get().findViewById(R.id.plan_returntext1).performClick();
		assertTrue(session.get().isFinishing());
		rest.pause().stop().destroy();
		// its 30 s pass without moving the session on to the next group
		later(31);
		// _currentGroup is static, so it outlives the destroyed session, and reading it by
		// reflection shows it stayed at group 1.
		assertEquals(1, (int) ReflectionHelpers.getStaticField(EsPlanDetailActivity.class, "_currentGroup"));
	}

	@Test
	public void failAGroupContinueThenEnd() {
		openPlan(1);
		// An accelerometer is added so the session has a sensor to listen to; the last assertion
		// checks that its listener is gone.
		SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ActivityController<EsPlanDetailActivity> session = session();
		// Four of ten sit-ups, then eight idle seconds, fail the group.
		sitUps(4);
		later(8);
		heard(R.raw.failed);
		session.pause();
		EsfailSportActivity fail = started(session.get(), EsfailSportActivity.class).get();
		assertEquals("21天腹肌计划·入门", text(fail, R.id.plan_run_type));
		// Continue finishes the failure screen, and the resumed session repeats group 1 with a
		// total of 0.
		fail.findViewById(R.id.plan_run_fail_continue).performClick();
		assertTrue(fail.isFinishing());
		ShadowLooper.idleMainLooper();
		session.resume();
		waitForCountdown(session.get());
		assertEquals("1/2", text(session.get(), R.id.plan_current_total_group));
		assertEquals("0", text(session.get(), R.id.plan_total_count));
		// the failed attempt is in its group once
		assertEquals(1, MyApp.currentUser.getSportPlanById(1).getCurPlan().getPlanSet(1, -1).getItems().get(0).getExercizeItems().size());

		// A second failure, ended with the over button, finishes both the failure screen and the
		// session.
		sitUps(2);
		later(8);
		session.pause();
		fail = started(session.get(), EsfailSportActivity.class).get();
		fail.findViewById(R.id.plan_run_fail_over).performClick();
		assertTrue(fail.isFinishing());
		assertTrue(session.get().isFinishing());
		// the session's orientation listener goes with it
		session.stop().destroy();
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void aPlanNoLongerHeldOpensWithoutItsData() {
		// Plan 9 is not among the user's plans; the screen still opens with the default title and
		// an empty day list.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsplanSportActivity.class)
				.putExtra("planId", "9").putExtra("type", "0").putExtra("execId", "0");
		EsplanSportActivity screen = Robolectric.buildActivity(EsplanSportActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(screen.getString(R.string.start_program), text(screen, R.id.tv_title_name));
		assertEquals(0, ((LinearLayout) screen.findViewById(R.id.linear)).getChildCount());
	}

	@Test
	public void finishThePlan() {
		takePlans(2);
		// its first day was trained two days ago (the record was uploaded then)
		EsSportPlanController plans = EsSportPlanController.instance();
		// The current plan's id is the exercise id that both the upload and the record query take.
		int exeId = (int) MyApp.currentUser.getSportPlanById(2).getCurPlan().getPlanId();
		EsExercizeItem earlier = new EsExercizeItem();
		earlier.setCount(8);
		earlier.setCalorie(20);
		// Starts 2 × 24 × 3600 × 1000 = 172,800,000 ms before now and lasts one minute: 8 sit-ups
		// and 20 calories.
		earlier.setStartTime(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
		earlier.setEndTime(earlier.getStartTime() + 60000);
		plans.uploadExercizeRecord(2, exeId, 1, -1, 1, earlier);
		// The upload is asynchronous, so the records are queried until the server returns a list.
		Await<List<EsExercizeSet>> days;
		int tries = 0;
		do {
			// Fails after 99 queries; a new Await is made for each pass.
			assertTrue("the upload never reached the server", ++tries < 100);
			days = new Await<List<EsExercizeSet>>();
			plans.asyncExercizeRecordsByPlanId(2, exeId, 0, days);
		} while (days.get() == null);

		openMyPlan();
		ActivityController<EsPlanDetailActivity> session = session();
		// The second day starts at 0/10, and ten sit-ups with eight more seconds finish the
		// session.
		assertEquals("0/10", text(session.get(), R.id.text_current_count));
		sitUps(10);
		later(8);
		assertTrue(session.get().isFinishing());
		// The session's result is delivered as the answer to the intent the plan screen started,
		// which makes the plan screen start the finish screen.
		shadowOf(plan).receiveResult(shadowOf(plan).peekNextStartedActivity(), Activity.RESULT_OK, shadowOf(session.get()).getResultIntent());
		EsPlanSportFinishActivity finish = started(plan, EsPlanSportFinishActivity.class).get();
		assertEquals("7天入门", text(finish, R.id.plan_finish_name));
		// Totals cover both days: 18 = 8 + 10 sit-ups and 45 = 20 + 25 calories; the start date
		// comes from the earlier record and the end date is today.
		assertEquals("18", text(finish, R.id.plan_finish_count));
		assertEquals("45", text(finish, R.id.plan_finish_cal_count));
		assertEquals(TimeUtil.getDateString(earlier.getStartTime()), text(finish, R.id.plan_finish_start_time));
		assertEquals(TimeUtil.getDateString(System.currentTimeMillis()), text(finish, R.id.plan_finish_end_time));
		LinearLayout chart = finish.findViewById(R.id.plan_linear);
		assertEquals(1, chart.getChildCount());
		// Share shows the platform chooser once it turns visible, and back finishes the finish
		// screen.
		finish.findViewById(R.id.wx_share).performClick();
		View share = finish.findViewById(R.id.share_diffent_plat);
		waitFor(() -> share.getVisibility() == View.VISIBLE);
		finish.findViewById(R.id.plan_finish_back).performClick();
		assertTrue(finish.isFinishing());
	}

	/** A test session from the plan screen with n sit-ups; the plan screen gets its result. */
	private void retest(int n) {
		// The fitness-test button starts a session activity, which is readied like a session
		// before counting.
		plan.findViewById(R.id.sport_fitness_id).performClick();
		ActivityController<EsPlanDetailActivity> test = started(plan, EsPlanDetailActivity.class);
		cameraAndCountdown(test.get());
		sitUps(n);
		// The return button ends the test, and one second later its result intent is set, before
		// being delivered as RESULT_OK to the plan screen.
		test.get().findViewById(R.id.plan_return).performClick();
		later(1);
		shadowOf(plan).receiveResult(shadowOf(plan).peekNextStartedActivity(), Activity.RESULT_OK, shadowOf(test.get()).getResultIntent());
	}

	@Test
	public void keepOrDiscardARetestedPlan() {
		openPlan(1);
		EsSportPlan taken = MyApp.currentUser.getSportPlanById(1);
		// A retest with 21 sit-ups produces a proposed plan whose name ends in 进阶, and the plan
		// screen offers it in a popup.
		retest(21);
		waitFor(() -> taken.getTestPlan() != null && taken.getTestPlan().getName().endsWith("进阶"));
		PopupWindow chose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Choosing it shows the sync toast and makes the proposal the current plan.
		chose.getContentView().findViewById(R.id.bt_pop_chose).performClick();
		assertEquals("方案已同步", ShadowToast.getTextOfLatestToast());
		waitFor(() -> taken.getCurPlan().getName().endsWith("进阶"));
		// The server's copy of the user's plans shows the new name too.
		Await<List<EsSportPlan>> mine = new Await<List<EsSportPlan>>();
		EsSportPlanController.instance().asyncMySportPlan(1, mine);
		assertEquals("21天腹肌计划·进阶", mine.get().get(0).getCurPlan().getName());

		// A retest with 5 sit-ups produces a new proposal, told apart from the first by identity
		// rather than by name.
		retest(5);
		EsPersonalizedPlan retested = taken.getTestPlan();
		waitFor(() -> taken.getTestPlan() != retested);
		chose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Cancelling shows the cancel toast and clears the proposal.
		chose.getContentView().findViewById(R.id.bt_pop_cancel).performClick();
		assertEquals("方案已取消", ShadowToast.getTextOfLatestToast());
		waitFor(() -> taken.getTestPlan() == null);
	}
}
