package com.evnera.fitbill.activity;

import static com.evnera.fitbill.AppTestSupport.waitFor;
import static com.evnera.fitbill.activity.PlanTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.controller.EsSportPlanController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyPlansTest {
	@Before
	public void setUp() {
		freshLogin();
	}

	/** The my-plans tab, once the plans that the main screen loads on start have come. */
	private ListView myPlans(EsFitlabMain main, int loaded, int rows) {
		waitFor(() -> MyApp.currentUser.getSportPlans() != null && MyApp.currentUser.getSportPlans().size() == loaded);
		main.findViewById(R.id.main_tab_sport).performClick();
		ShadowLooper.idleMainLooper();
		ListView list = main.findViewById(R.id.sport_listline);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 2);
		return list;
	}

	@Test
	public void browseMyPlansAndOpenOne() {
		takePlans(1, 3);
		ActivityController<EsFitlabMain> screen = Robolectric.buildActivity(EsFitlabMain.class).setup();
		EsFitlabMain main = screen.get();
		ListView list = myPlans(main, 2, 2);
		// back on the main screen, the tab loads its plans again
		screen.pause().resume();
		Await<Integer> after = new Await<Integer>();
		EsSportPlanController.instance().asyncExercizeRecordsByDate(System.currentTimeMillis(), after);
		after.get();
		assertEquals(2, MyApp.currentUser.getSportPlans().size());
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("21天腹肌计划", ((TextView) row.findViewById(R.id.sport_plan_name_1)).getText().toString());

		tapRow(list, 0);
		Intent plan = shadowOf(main).getNextStartedActivity();
		assertEquals(EsplanSportActivity.class.getName(), plan.getComponent().getClassName());
		assertEquals(String.valueOf(MyApp.currentUser.getSportPlanById(1).getCurPlan().getPlanId()), plan.getStringExtra("execId"));
		// the free-mode plan opens the free plan screen
		tapRow(list, 1);
		assertEquals(EsFreeSportActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void myPlansPageByPage() throws Exception {
		serverPlans(11);
		takePlans(1, 2, 4, 5, 6, 7, 8, 9, 10, 11, 3);
		EsFitlabMain main = Robolectric.buildActivity(EsFitlabMain.class).setup().get();
		ListView list = myPlans(main, 11, 10);
		// the end of the list loads the next page, and once more after the last one
		scrollToEnd(list);
		assertEquals(13, list.getAdapter().getCount());
		scrollToEnd(list);
		assertEquals(13, list.getAdapter().getCount());
	}
}
