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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyPlansTest {
	@Before
	public void setUp() {
		freshLogin();
	}

	private ListView myPlans(EsFitlabMain main, int rows) {
		main.findViewById(R.id.main_tab_sport).performClick();
		ShadowLooper.idleMainLooper();
		ListView list = main.findViewById(R.id.sport_listline);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 2);
		return list;
	}

	@Test
	public void browseMyPlansAndOpenOne() {
		takePlans(1, 3);
		ActivityController<EsFitlabMain> screen = mainScreen(2);
		EsFitlabMain main = screen.get();
		ListView list = myPlans(main, 2);
		// back on the main screen, the tab loads its plans again (its answer stops the wheel)
		View wheel = ((View) list.getParent().getParent()).findViewById(R.id.refresh_image);
		wheel.setVisibility(View.VISIBLE);
		screen.pause().resume();
		waitFor(() -> wheel.getVisibility() == View.INVISIBLE);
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
		ListView list = myPlans(mainScreen(11).get(), 10);
		// the end of the list loads the next page, and once more after the last one
		scrollToEnd(list);
		assertEquals(13, list.getAdapter().getCount());
		// the last row of the first page, which the user had scrolled to, is still in view
		assertTrue(list.getLastVisiblePosition() >= 10);
		scrollToEnd(list);
		assertEquals(13, list.getAdapter().getCount());
	}
}
