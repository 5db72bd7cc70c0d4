/*
 * Robolectric tests of the coach tab: the plan list and its paging, a plan's detail screen, a
 * detail opened for an unlisted plan, trying a plan and taking one. setUp calls freshLogin and
 * keeps the screen from mainScreen(0). coachTab fills the shared list field, and detail builds on
 * it. Results between screens are handed over by hand with receiveResult, since the tests drive
 * each started screen themselves.
 */
package com.evnera.fitbill.activity;

import static com.evnera.fitbill.AppTestSupport.*;
import static com.evnera.fitbill.activity.PlanTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.controller.EsSportPlanController;
import com.evnera.fitbill.entity.EsSportPlan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoachPlansTest {
	/**
	 * Rebuilt by setUp before each test; list is set by coachTab.
	 */
	private EsFitlabMain main;
	private ListView list;

	@Before
	public void setUp() {
		freshLogin();
		main = mainScreen(0).get();
	}

	/**
	 * Waits for rows + 2 adapter entries, so 3 gives 5.
	 */
	private void coachTab(int rows) {
		main.findViewById(R.id.main_tab_coach).performClick();
		// Runs the work the tab click posted before the list is looked up.
		ShadowLooper.idleMainLooper();
		list = main.findViewById(R.id.find_listline2);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 2);
	}

	@Test
	public void browseCoachPlansPageByPage() throws Exception {
		coachTab(3);
		// Adapter position 1 holds the row checked against the first plan's texts.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("21天腹肌计划", text(row, R.id.find_plan_name));
		assertEquals("陈教练", text(row, R.id.find_person_name));
		assertEquals("21天", text(row, R.id.find_week_days));
		assertEquals("约 1min/300.0cal", text(row, R.id.find_cal_id));
		// The third star uses the grade image, and the taken mark is hidden before any plan is
		// taken.
		assertEquals(R.drawable.grade, shadowOf(((ImageView) row.findViewById(R.id.find_star3)).getDrawable()).getCreatedFromResId());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.bug_mark).getVisibility());

		// pulled down, the list shows the first page of what the server has now
		serverPlans(12);
		pullDown(list);
		waitFor(() -> list.getAdapter().getCount() == 12);
		// the end of the list loads the next page, which the server said there is
		scrollToEnd(list);
		assertEquals(14, list.getAdapter().getCount());
		// the last row of the first page, which the user had scrolled to, is still in view
		assertTrue(list.getLastVisiblePosition() >= 10);
	}

	/** The detail of the first plan, opened from its row, once its default personal plan came. */
	private EsCoachDetailActivity detail() {
		coachTab(3);
		tapRow(list, 0);
		// started checks that the detail screen was the last one launched, then builds it from
		// that intent.
		EsCoachDetailActivity detail = started(main, EsCoachDetailActivity.class).get();
		View buy = detail.findViewById(R.id.coach_buy_sport_id);
		waitFor(() -> buy.getBackground() instanceof ColorDrawable);
		return detail;
	}

	@Test
	public void coachPlanDetail() {
		EsCoachDetailActivity detail = detail();
		View root = detail.getWindow().getDecorView();
		assertEquals("21天腹肌计划", text(root, R.id.coach_plantrue_truename));
		assertEquals("21day", text(root, R.id.coach_plantrue_week));
		assertEquals("教练:陈教练", text(root, R.id.coach_sp_person_nameId));
		// level 6: three stars of five
		assertEquals(R.drawable.grade_grey, shadowOf(((ImageView) detail.findViewById(R.id.coach_plantrue_star4)).getDrawable()).getCreatedFromResId());
		assertEquals("购买此方案", text(root, R.id.coach_plantrue_buyPlanId));
		// the records chart holds the plan line of the default plan
		LinearLayout chart = detail.findViewById(R.id.coach_linear);
		// The chart is filled after loading, so the test waits for its first child.
		waitFor(() -> chart.getChildCount() > 0);

		// The first tab lists the plan's sets; position 1 is the second set.
		detail.findViewById(R.id.coach_plantrue_suId1).performClick();
		ListView sets = detail.findViewById(R.id.coach_plan_data_list);
		assertEquals(3, sets.getAdapter().getCount());
		View set = sets.getAdapter().getView(1, null, sets);
		assertEquals("第2次", text(set, R.id.plan_data_numberday));
		assertEquals("12个", text(set, R.id.plan_data_numbercount));
		assertEquals("60.0cal", text(set, R.id.plan_data_numbercal));
		assertEquals("2天", text(set, R.id.plan_data_numbertime));

		// The second tab loads the plan's explanation page into the WebView.
		detail.findViewById(R.id.coach_plantrue_suId2).performClick();
		assertEquals("http://www.fitapp.example:8182/fitbill-cms/index/1001/1",
				shadowOf((WebView) detail.findViewById(R.id.plan_explanation)).getLastLoadedUrl());
	}

	@Test
	public void detailOfAPlanNoLongerListed() {
		// a row of a plan that the server has dropped, tapped while the list reloads
		Intent intent = new Intent().putExtra("planId", "99").putExtra("isSlected", false)
				.putExtra("type", "1").putExtra("execId", "0");
		// Built straight from an intent carrying plan 99, without going through the list.
		EsCoachDetailActivity detail = Robolectric.buildActivity(EsCoachDetailActivity.class, intent).setup().get();
		detail.findViewById(R.id.coach_plantrue_suId2).performClick();
		// The expected url is the same one the listed plan loads in coachPlanDetail.
		assertEquals("http://www.fitapp.example:8182/fitbill-cms/index/1001/1",
				shadowOf((WebView) detail.findViewById(R.id.plan_explanation)).getLastLoadedUrl());
	}

	@Test
	public void tryAPlan() {
		EsCoachDetailActivity detail = detail();
		detail.findViewById(R.id.coach_sport_fitness_id).performClick();
		ActivityController<EsPlanDetailActivity> test = started(detail, EsPlanDetailActivity.class);
		cameraAndCountdown(test.get());
		// Kept so the test can check that this exact view gets replaced.
		View defaultLine = ((LinearLayout) detail.findViewById(R.id.coach_linear)).getChildAt(0);
		sitUps(21);
		test.get().findViewById(R.id.plan_return).performClick();
		later(1);
		assertTrue(test.get().isFinishing());
		// The step total matches the 21 sit-ups done.
		assertEquals("21", shadowOf(test.get()).getResultIntent().getStringExtra("totalSteps"));

		// Robolectric does not deliver results between these screens, so the detail screen gets
		// the test screen's result here.
		shadowOf(detail).receiveResult(shadowOf(detail).peekNextStartedActivity(), Activity.RESULT_OK, shadowOf(test.get()).getResultIntent());
		waitFor(() -> "21天腹肌计划·进阶".equals(EsSportPlanController.instance().getSportPlanById(1).getTestPlan().getName()));
		// and drawn in place of the default plan
		LinearLayout chart = detail.findViewById(R.id.coach_linear);
		waitFor(() -> chart.getChildAt(0) != defaultLine);
	}

	@Test
	public void takeAPlanAndTrainIt() {
		EsCoachDetailActivity detail = detail();
		// Buying finishes the detail screen once the plan is taken.
		detail.findViewById(R.id.coach_buy_sport_id).performClick();
		waitFor(detail::isFinishing);
		// taken: the tried plan is the one to train, today
		assertTrue(MyApp.currentUser.getSportPlanById(1).isExercizeEnable());
		// Hands the detail's result to the main screen, which then refreshes.
		shadowOf(main).receiveResult(shadowOf(main).peekNextStartedActivity(), Activity.RESULT_OK, shadowOf(detail).getResultIntent());
		ShadowLooper.idleMainLooper();
		// the catalogue marks it taken
		List<EsSportPlan> catalogue = EsSportPlanController.instance().getSportPlans();
		waitFor(() -> list.getAdapter().getCount() == 5 && !catalogue.isEmpty() && catalogue.get(0).isSelected());
		// Now visible, where browseCoachPlansPageByPage saw it hidden.
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.bug_mark).getVisibility());
		ListView mine = main.findViewById(R.id.sport_listline);
		// The personal plan list shows three entries once it is visible.
		waitFor(() -> mine.isShown() && mine.getAdapter() != null && mine.getAdapter().getCount() == 3);
		tapRow(mine, 0);
		EsplanSportActivity plan = started(main, EsplanSportActivity.class).get();
		plan.findViewById(R.id.start_sport_id).performClick();
		// Starting the taken plan opens the exercise screen.
		assertEquals(EsPlanDetailActivity.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
	}
}
