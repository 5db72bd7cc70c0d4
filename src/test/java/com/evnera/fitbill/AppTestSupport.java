package com.evnera.fitbill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.controller.EsPersonalController;
import com.evnera.fitbill.controller.EsValueCallBack;
import com.evnera.fitbill.util.ExitUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubs.server.StandInServer;

/** Shared set-up of the app's Robolectric tests: the stand-in server, waiting, a seed login. */
public final class AppTestSupport {
	/** A seed account of the stand-in server (stubs/src/test/resources/stubs/server/seed.json). */
	public static final String PHONE = "13800000001";
	public static final String PASSWORD = "123456";

	private AppTestSupport() {
	}

	/**
	 * Starts the stand-in server from its seed and keeps one screen in ExitUtil, whose last
	 * notifyDestroyed would otherwise end the test JVM. No database is open, as after an install, and
	 * Robolectric's media player plays any sound.
	 */
	public static void fresh() {
		StandInServer.stop();
		StandInServer.start();
		MyApp.setDaoSession(null);
		MyApp.setDaoMaster(null);
		ExitUtil.getInstance().addActivity(Robolectric.buildActivity(Activity.class).get());
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	/** Idles the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** The screen that the activity started last, created from its intent and resumed. */
	public static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
		ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
		Intent intent = next != null ? shadowOf(from).getNextStartedActivityForResult().intent
				: shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** The text of the TextView with this id in the activity or view. */
	public static String text(Object in, int id) {
		View view = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	/** Waits until the screen starts another one, and returns the intent it started. */
	public static Intent next(Activity activity) {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Makes a controller call, waits for its answer and returns the value answered; fails on an error. */
	public static int await(Consumer<EsValueCallBack<Integer>> call) {
		final Integer[] value = new Integer[1];
		call.accept(new EsValueCallBack<Integer>() {
			@Override
			public void onSuccess(Integer object, int flag) {
				value[0] = object;
			}

			@Override
			public void onError(int errCode, String message) {
				throw new AssertionError(errCode + " " + message);
			}
		});
		waitFor(() -> value[0] != null);
		return value[0];
	}

	/** Logs in as the app does after the login screen's checks, and waits for the answer. */
	public static void login(String phone, String password) {
		final AtomicBoolean done = new AtomicBoolean();
		EsPersonalController.instance().login(phone, password, new EsValueCallBack<Integer>() {
			@Override
			public void onSuccess(Integer object, int flag) {
				done.set(true);
			}

			@Override
			public void onError(int errCode, String message) {
				throw new AssertionError(errCode + " " + message);
			}
		});
		waitFor(done::get);
	}
}
