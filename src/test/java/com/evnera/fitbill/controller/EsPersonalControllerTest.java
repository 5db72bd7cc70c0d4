package com.evnera.fitbill.controller;

import static com.evnera.fitbill.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.evnera.fitbill.AppTestSupport;
import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.activity.EsLoginSupineboardActivity;
import com.evnera.fitbill.entity.EsLoginUser;
import com.evnera.fitbill.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** The session and profile rules under the account screens (the session's expiry among them). */
@RunWith(RobolectricTestRunner.class)
public class EsPersonalControllerTest {
	private final EsPersonalController controller = EsPersonalController.instance();

	@Before
	public void setUp() {
		AppTestSupport.fresh();
		MyApp.currentUser = new EsLoginUser();
		AppTestSupport.login(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
		// the server forgets its sessions: the app's cookie is stale now
		StandInServer.stop();
		StandInServer.start();
	}

	@Test
	public void anExpiredSessionLogsInAgainSilentlyAndTheCallIsSentAgain() {
		MyApp.currentUser.getUser().setName("小明");
		await(answer -> controller.uploadPersonalInfo(MyApp.currentUser.getUser().genPersonalInfo(), answer));
		// Reading back with known time 0 makes the server's copy newer, so the name checked next
		// is the one the server stored.
		await(answer -> controller.getLatestPersonalInfo(0, answer));
		assertEquals("小明", MyApp.currentUser.getUser().getName());
		// A second restart makes the session stale again, so the face upload also goes through the
		// re-login path.
		StandInServer.stop();
		StandInServer.start();
		Bitmap face = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		await(answer -> controller.uploadPersonalFace(Util.saveMyBitmap(face, "face"), answer));
		await(answer -> controller.getLatestPersonalInfo(0, answer));
		// The face field now holds a path given by the server, not the local path that
		// saveMyBitmap returned.
		assertTrue(MyApp.currentUser.getUser().getFace().startsWith("upload/face/1001-"));
	}

	@Test
	public void anExpiredSessionWithoutAStoredPasswordOpensTheLoginScreen() {
		// An empty password leaves no way to log in again silently.
		MyApp.currentUser.setPassword("");
		// Neither callback may fire: the call is expected to wait rather than be sent or fail.
		controller.uploadPersonalInfo(MyApp.currentUser.getUser().genPersonalInfo(), new EsValueCallBack<Integer>() {
			@Override
			public void onSuccess(Integer object, int flag) {
				throw new AssertionError("sent without a session");
			}

			@Override
			public void onError(int errCode, String message) {
				throw new AssertionError(message);
			}
		});
		// The array lets the lambda store the intent it polls for.
		final Intent[] started = new Intent[1];
		AppTestSupport.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		assertEquals(EsLoginSupineboardActivity.class.getName(), started[0].getComponent().getClassName());
	}

	/** A callback that keeps the error it is told in errors[i]. */
	private static EsValueCallBack<Integer> failure(final String[] errors, final int i) {
		return new EsValueCallBack<Integer>() {
			@Override
			public void onSuccess(Integer object, int flag) {
				throw new AssertionError("sent without a session");
			}

			@Override
			public void onError(int errCode, String message) {
				errors[i] = errCode + " " + message;
			}
		};
	}

	@Test
	public void anExpiredSessionWhoseLoginFailsTellsTheCallersTheError() {
		// A wrong stored password makes the silent re-login fail.
		MyApp.currentUser.setPassword("654321");
		final String[] errors = new String[2];
		controller.uploadPersonalInfo(MyApp.currentUser.getUser().genPersonalInfo(), failure(errors, 0));
		Bitmap face = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// Both calls wait on the same expired session, and each must receive the login error.
		controller.uploadPersonalFace(Util.saveMyBitmap(face, "face"), failure(errors, 1));
		AppTestSupport.waitFor(() -> errors[0] != null && errors[1] != null);
		assertEquals("400 手机号或密码错误", errors[0]);
		assertEquals("400 手机号或密码错误", errors[1]);
	}

	@Test
	public void theProfileIsCopiedOnlyWhenTheServersIsNewer() {
		// Known time 0 means the server's profile is newer, so it is copied and 0 is returned.
		assertEquals(0, await(answer -> controller.getLatestPersonalInfo(0, answer)));
		assertEquals("李明", MyApp.currentUser.getUser().getName());
		// A blank local name serves as a marker: it stays blank only if nothing is copied.
		MyApp.currentUser.getUser().setName("");
		long known = MyApp.currentUser.getUser().getOperateTime();
		// Passing the current operate time means the server's profile is not newer, so
		// NEWEST_ALREADY comes back and no copy is made.
		assertEquals(EsValueCallBack.NEWEST_ALREADY, await(answer -> controller.getLatestPersonalInfo(known, answer)));
		assertEquals("", MyApp.currentUser.getUser().getName());
	}
}
