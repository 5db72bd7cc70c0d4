/*
 * Robolectric tests of the main screen's tabs, the me and find tabs, and the in-app browser. Each
 * test starts from fresh app data, a new current user and a login. main() builds the screen and
 * waits until the server's partners, the user's profile and sport type 1 have arrived, so tests
 * start on loaded data. Tab visibility is checked through isShown on a view from each tab's
 * layout.
 */
package com.evnera.fitbill.activity;

import static com.evnera.fitbill.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evnera.fitbill.AppTestSupport;
import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.controller.EsPersonalController;
import com.evnera.fitbill.db.service.impl.PersonalService;
import com.evnera.fitbill.entity.EsLoginUser;
import com.evnera.fitbill.util.ProtocalConstants;
import com.evnera.fitbill.widget.BrowserActivity;
import com.evnera.fitbill.widget.webview.PageType;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen and its data, the me tab, the find tab and the browser. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * The find page for user 1001, which the find tab is expected to load.
	 */
	private static final String HOME = ProtocalConstants.HOME_FIND + "1001/1";

	@Before
	public void setUp() {
		AppTestSupport.fresh();
		// The user object is replaced before login, so nothing from an earlier test is carried
		// over.
		MyApp.currentUser = new EsLoginUser();
		AppTestSupport.login(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
	}

	/** Opens the main screen and waits for the partners and the profile it asks the server for. */
	private EsFitlabMain main() {
		EsFitlabMain main = Robolectric.buildActivity(EsFitlabMain.class).setup().get();
		// All three are fetched asynchronously, and the tests read them right after this returns.
		AppTestSupport.waitFor(() -> MyApp.currentUser.getCurConcernedPartner() != null
				&& "李明".equals(MyApp.currentUser.getUser().getName())
				&& EsPersonalController.instance().getSportType(1) != null);
		return main;
	}

	/** Whether the tab whose layout holds the view is the one shown. */
	private static boolean shown(EsFitlabMain main, int id) {
		View view = main.findViewById(id);
		// A tab that has not been built yet has no such view, which counts as not shown.
		return view != null && view.isShown();
	}

	@Test
	public void theMainScreenLoadsTheUsersDataAndSwitchesItsTabsWithShowAndHide() {
		EsFitlabMain main = main();
		// The find tab is the one shown first.
		assertTrue(shown(main, R.id.faxian_webview));
		assertEquals("1", MyApp.currentUser.getCurConcerned());
		// the synced partners are stored for this user and read back at the next login
		EsLoginUser stored = PersonalService.getService().loadLoginUserInfo(1001);
		assertEquals("1", stored.getConcernedPartners().get(0).getId());
		main.findViewById(R.id.main_tab_coach).performClick();
		AppTestSupport.waitFor(() -> shown(main, R.id.find_listline2));
		assertFalse(shown(main, R.id.faxian_webview));
		// Hiding the find tab pauses its web view.
		assertTrue(shadowOf((WebView) main.findViewById(R.id.faxian_webview)).wasOnPauseCalled());
		// changeTags(2) switches to the same tab that the sport tab button selects.
		main.changeTags(2);
		AppTestSupport.waitFor(() -> shown(main, R.id.sport_listline));
		assertFalse(shown(main, R.id.find_listline2));
		assertTrue(main.findViewById(R.id.main_tab_sport).isSelected());
		main.findViewById(R.id.main_tab_find).performClick();
		AppTestSupport.waitFor(() -> shown(main, R.id.faxian_webview));
	}

	@Test
	public void theMeTabShowsTheUserTheWeekAndTheChartAndOpensTheProfile() {
		EsFitlabMain main = main();
		main.findViewById(R.id.main_tab_my).performClick();
		AppTestSupport.waitFor(() -> shown(main, R.id.per_userId));
		assertEquals("李明", ((TextView) main.findViewById(R.id.per_userId)).getText().toString());
		assertTrue(((TextView) main.findViewById(R.id.my_change_date)).getText().toString()
				.matches(" +\\d{4}-\\d\\d-\\d\\d ~ \\d{4}-\\d\\d-\\d\\d +"));
		// The chart is added asynchronously as the first child of the record graph.
		AppTestSupport.waitFor(() -> main.<android.view.ViewGroup>findViewById(R.id.record_graph)
				.getChildAt(0) instanceof GraphicalView);
		main.findViewById(R.id.per_img_head).performClick();
		assertEquals(EsUserInfoEditActivity.class.getName(), next(main).getComponent().getClassName());
	}

	@Test
	public void theFindTabShowsTheHomePageAndOpensALinkInTheBrowser() {
		EsFitlabMain main = main();
		WebView page = main.findViewById(R.id.faxian_webview);
		// The find tab loads the home URL for user 1001.
		assertEquals(HOME, shadowOf(page).getLastLoadedUrl());
		String link = ProtocalConstants.HOME_FIND + "1001/2";
		// Returning true shows the client takes the link itself and opens it in the app's browser.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
		Intent opened = next(main);
		// The browser is told to show a list page.
		assertEquals(PageType.List, opened.getSerializableExtra("type"));
		BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, opened).setup().get();
		WebView shown = browser.findViewById(R.id.eswebview);
		assertEquals(link, shadowOf(shown).getLastLoadedUrl());
		// The page's title is shown in the browser's title bar.
		shadowOf(shown).getWebChromeClient().onReceivedTitle(shown, "发现");
		assertEquals("发现", ((TextView) browser.findViewById(R.id.text_title)).getText().toString());
		browser.findViewById(R.id.btn_back).performClick();
		assertTrue(browser.isFinishing());
	}

	@Test
	public void theHomePageIsReloadedWhenThePartnersArrive() {
		// An old home page of another user is set first, so the reload shows the arriving partners
		// replacing it.
		MyApp.currentUser.setCurHomePage(ProtocalConstants.HOME_FIND + "1002/1");
		WebView page = main().findViewById(R.id.faxian_webview);
		AppTestSupport.waitFor(() -> HOME.equals(shadowOf(page).getLastLoadedUrl()));
	}
}
