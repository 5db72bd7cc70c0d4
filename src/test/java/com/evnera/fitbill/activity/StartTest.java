/*
 * Covers app start through GuideUi. When appSetInfo has no guide flag, GuideUi shows the four-page
 * guide, and its start button sets the flag and opens the login screen. Once the flag is set,
 * start() lets 1.1 s of main-looper time pass, and GuideUi then starts either the login screen or,
 * for a user saved by saveUser whom the server accepts, the main screen. Offline, the saved user
 * still reaches the main screen, with that user's local database.
 */
package com.evnera.fitbill.activity;

import static com.evnera.fitbill.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.evnera.fitbill.AppTestSupport;
import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.util.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The start: the guide on the first run, the splash and the automatic login later. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * The application context behind both preference files that saveUser writes and the tests
	 * read.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		AppTestSupport.fresh();
	}

	/** Starts GuideUi and lets the splash fade in, as a returning user sees it. */
	private GuideUi start() {
		GuideUi guide = Robolectric.buildActivity(GuideUi.class).setup().get();
		// Advances the main looper by 1100 ms so that work the splash posts with a delay of up to
		// that runs before the next started activity is read.
		ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
		return guide;
	}

	private void saveUser(String password) {
		// The fields the automatic login is seen to use: user id, phone, password and the chat
		// account's name and password.
		app.getSharedPreferences(Constants.PREFERENCE_USER, 0).edit().putInt("userId", 1001)
				.putString("userPhone", AppTestSupport.PHONE).putString("userPasword", password)
				.putString("fxUserName", "fb1001").putString("fxPassword", "im1001").commit();
		// Marks the guide as seen, so GuideUi shows the splash instead of the guide.
		app.getSharedPreferences("appSetInfo", 0).edit().putBoolean("is_Open_Guide_View", true).commit();
	}

	@Test
	public void firstRunShowsTheGuideThenTheLoginScreenAndLaterStartsShowTheSplash() {
		GuideUi guide = Robolectric.buildActivity(GuideUi.class).setup().get();
		// The image loader is set up as soon as GuideUi is created.
		assertTrue(ImageLoader.getInstance().isInited());
		ViewPager pager = guide.findViewById(R.id.vp_container);
		View startButton = guide.findViewById(R.id.btn_star_try);
		// Four pages and four indicator dots; the start button appears only on the last page,
		// index 3.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, ((ViewGroup) guide.findViewById(R.id.ll_ptgroup)).getChildCount());
		assertEquals(View.GONE, startButton.getVisibility());
		pager.setCurrentItem(3);
		assertEquals(View.VISIBLE, startButton.getVisibility());
		startButton.performClick();
		assertEquals(EsLoginSupineboardActivity.class.getName(), next(guide).getComponent().getClassName());
		// kept in the settings file that every start reads
		assertTrue(app.getSharedPreferences("appSetInfo", 0).getBoolean("is_Open_Guide_View", false));

		// A second start, with the flag now set, shows the splash image and, with no saved user,
		// goes to login.
		GuideUi again = start();
		assertEquals(View.VISIBLE, again.findViewById(R.id.guide_imageViewId).getVisibility());
		assertEquals(EsLoginSupineboardActivity.class.getName(), next(again).getComponent().getClassName());
	}

	@Test
	public void aSavedUserIsLoggedInAndTakenToTheMainScreen() {
		// The saved password is accepted, so the main screen opens and the current user carries
		// the saved chat name.
		saveUser(AppTestSupport.PASSWORD);
		GuideUi guide = start();
		assertEquals(EsFitlabMain.class.getName(), next(guide).getComponent().getClassName());
		assertEquals("fb1001", MyApp.currentUser.getUser().getImUser().getUsername());
	}

	@Test
	public void aSavedUserTheServerRefusesGetsTheLoginScreen() {
		// A saved password the server refuses leads back to the login screen.
		saveUser("654321");
		assertEquals(EsLoginSupineboardActivity.class.getName(), next(start()).getComponent().getClassName());
	}

	@Test
	public void offlineTheMainScreenOpensWithTheUsersOwnDatabase() {
		// A database for user 1002 is opened first, so the last check shows the start switched to
		// the saved user 1001's own file.
		MyApp.getInstance().initDb(1002);
		saveUser(AppTestSupport.PASSWORD);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the start shows the network toast but still opens the main
		// screen.
		shadowOf(cm).setActiveNetworkInfo(null);
		GuideUi guide = start();
		assertEquals("当前网络不可用，请检查网络设置!", ShadowToast.getTextOfLatestToast());
		assertEquals(EsFitlabMain.class.getName(), next(guide).getComponent().getClassName());
		assertTrue(MyApp.getDaoSession().getDatabase().getPath().endsWith("fitbill_1001.db"));
	}
}
