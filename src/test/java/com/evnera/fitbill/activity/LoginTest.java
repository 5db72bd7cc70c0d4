/*
 * Robolectric tests of the login screen's checks, its server login and leaving the app. Each test
 * starts from fresh app data and a new login screen. submit() fills the phone and password fields
 * and clicks login, and results are read from the latest toast, the next started activity and the
 * user preferences file.
 */
package com.evnera.fitbill.activity;

import static com.evnera.fitbill.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.evnera.fitbill.AppTestSupport;
import com.evnera.fitbill.R;
import com.evnera.fitbill.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Logging in on the login screen with its checks, and leaving the app there. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Rebuilt in a test when the screen must start under a different network state.
	 */
	private EsLoginSupineboardActivity login;

	@Before
	public void setUp() {
		AppTestSupport.fresh();
		login = Robolectric.buildActivity(EsLoginSupineboardActivity.class).setup().get();
	}

	private void submit(String phone, String password) {
		((EditText) login.findViewById(R.id.lg_supine_uesrname)).setText(phone);
		((EditText) login.findViewById(R.id.lg_supine_password)).setText(password);
		login.findViewById(R.id.lg_supine_login).performClick();
	}

	private SharedPreferences prefs() {
		// These are the preferences in which the screen stores the logged-in user.
		return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFERENCE_USER, 0);
	}

	@Test
	public void logsInSavesTheUserAndOpensTheMainScreen() {
		// The credentials the test server accepts, as given by AppTestSupport.
		submit(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
		assertEquals(EsFitlabMain.class.getName(), next(login).getComponent().getClassName());
		// A successful login stores the user's id, password and the fb-prefixed user name.
		assertEquals(1001, prefs().getInt("userId", 0));
		assertEquals(AppTestSupport.PASSWORD, prefs().getString("userPasword", ""));
		assertEquals("fb1001", prefs().getString("fxUserName", ""));
		assertTrue(login.isFinishing());
	}

	@Test
	public void theFieldsAreCheckedBeforeTheServerIsAsked() {
		// Each case breaks one rule: an empty phone, an empty password, a phone not accepted by
		// the format check, and a password of 5 characters, under the 6 to 16 allowed.
		String[][] cases = { { "", "123456", "请输入账号!" }, { AppTestSupport.PHONE, "", "请输入密码!" },
				{ "2380000000", "123456", "手机格式不正确，请重新输入!" },
				{ AppTestSupport.PHONE, "12345", "请输入6到16位长度的密码!" } };
		for (String[] c : cases) {
			submit(c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// The current network info is kept so that it can be restored below.
		ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// A new screen is built after the network is cleared, so it starts offline.
		login = Robolectric.buildActivity(EsLoginSupineboardActivity.class).setup().get();
		submit(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
		assertEquals("当前网络不可用，请检查网络设置!", ShadowToast.getTextOfLatestToast());
		// Idling runs any posted work, so that a started activity would show up here.
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(login).getNextStartedActivity());
		// the network comes back while the screen is open
		shadowOf(cm).setActiveNetworkInfo(online);
		// The same screen must log in once the network is back, without being rebuilt.
		submit(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
		assertEquals(EsFitlabMain.class.getName(), next(login).getComponent().getClassName());
	}

	@Test
	public void aRefusedLoginShowsTheServersMessageAndForgetsTheUser() {
		// A user is stored first, so that the test shows the refused login clearing it.
		prefs().edit().putInt("userId", 1001).putString("userPasword", AppTestSupport.PASSWORD).commit();
		submit(AppTestSupport.PHONE, "654321");
		// The server's answer arrives asynchronously, so the toast is polled for.
		AppTestSupport.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The id is reset to 0 and the password to empty, while the phone is kept for the next
		// try.
		assertEquals(0, prefs().getInt("userId", -1));
		assertEquals("", prefs().getString("userPasword", null));
		assertEquals(AppTestSupport.PHONE, prefs().getString("userPhone", null));
		// The login button is enabled again after the refusal.
		assertTrue(login.findViewById(R.id.lg_supine_login).isEnabled());
	}

	@Test
	public void backTwiceLeavesTheApp() {
		login.onBackPressed();
		// The first back only warns and leaves the screen open.
		assertEquals("再按一次退出应用程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!login.isFinishing());
		login.onBackPressed();
		assertTrue(login.isFinishing());
	}
}
