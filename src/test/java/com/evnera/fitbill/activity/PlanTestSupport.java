package com.evnera.fitbill.activity;

import static com.evnera.fitbill.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.evnera.fitbill.AppTestSupport;
import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.camera.CameraInterface;
import com.evnera.fitbill.camera.CameraSurfaceView;
import com.evnera.fitbill.controller.EsSportPlanController;
import com.evnera.fitbill.controller.EsValueCallBack;
import com.evnera.fitbill.entity.EsPersonalizedPlan;
import com.evnera.fitbill.entity.EsSportPlan;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StandInServer;

/** Steps of the plan screens that several plan tests take: rows, started screens, the camera. */
final class PlanTestSupport {
	private PlanTestSupport() {
	}

	/**
	 * The stand-in server from its seed and the seed user logged in, with no plans or days that an
	 * earlier test left in the controller's caches.
	 */
	static void freshLogin() {
		AppTestSupport.fresh();
		EsSportPlanController.instance().clearCachePlans();
		EsSportPlanController.instance().clearExercizeDays();
		AppTestSupport.login(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
		// a session that an earlier test left mid-way would skip the next ready countdown
		ReflectionHelpers.setStaticField(EsPlanDetailActivity.class, "readyGoTime", 3);
		SOUNDS.clear();
		ShadowMediaPlayer.setMediaInfoProvider(sound -> {
			SOUNDS.add(sound);
			return null;
		});
	}

	/** The raw sounds the app asked the media player for (none of them plays here). */
	private static final List<DataSource> SOUNDS = Collections.synchronizedList(new ArrayList<DataSource>());

	/** Lets the app's timers run as if the seconds had passed. */
	static void later(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Waits until the app has played the raw sound. */
	static void heard(int raw) {
		DataSource sound = DataSource.toDataSource("android.resource://com.evnera.fitbill/" + raw);
		waitFor(() -> SOUNDS.contains(sound));
	}

	/**
	 * Takes coach plans as the coach tab and the detail screen do: the catalogue (two pages), the
	 * default personal plan of each (tried), then userProject/ensure.
	 */
	static void takePlans(int... planIds) {
		EsSportPlanController plans = EsSportPlanController.instance();
		for (int i = 1; i <= 2; i++) {
			Await<List<EsSportPlan>> page = new Await<List<EsSportPlan>>();
			plans.asyncSportPlan(i, page);
			plans.addSportPlans(page.get());
		}
		for (int planId : planIds) {
			Await<EsPersonalizedPlan> tried = new Await<EsPersonalizedPlan>();
			plans.asyncDefaultPersonalizedPlan(planId, tried);
			tried.get();
			Await<Integer> taken = new Await<Integer>();
			plans.usePlan(planId, taken);
			taken.get();
		}
	}

	/**
	 * The main screen after the user logs in again (as after a restart), once the plans that it
	 * loads on start have come.
	 */
	static ActivityController<EsFitlabMain> mainScreen(int plans) {
		AppTestSupport.login(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
		ActivityController<EsFitlabMain> main = Robolectric.buildActivity(EsFitlabMain.class).setup();
		waitFor(() -> MyApp.currentUser.getSportPlans() != null && MyApp.currentUser.getSportPlans().size() == plans);
		return main;
	}

	/** A controller callback whose answer a test waits for; an error fails the test. */
	static class Await<T> extends EsValueCallBack<T> {
		private final AtomicReference<T> value = new AtomicReference<T>();
		private final AtomicBoolean done = new AtomicBoolean();

		@Override
		public void onSuccess(T object, int flag) {
			value.set(object);
			done.set(true);
		}

		@Override
		public void onError(int errCode, String message) {
			throw new AssertionError(errCode + " " + message);
		}

		T get() {
			waitFor(done::get);
			return value.get();
		}
	}

	/** More coach plans on the server than one page holds (copies of plan 2). */
	@SuppressWarnings("unchecked")
	static void serverPlans(int upTo) throws Exception {
		Field field = StandInServer.class.getDeclaredField("plans");
		field.setAccessible(true);
		Map<Integer, JsonObject> plans = (Map<Integer, JsonObject>) field.get(StandInServer.start());
		for (int id = plans.size() + 1; id <= upTo; id++) {
			JsonObject plan = plans.get(2).deepCopy();
			plan.addProperty("id", id);
			plans.put(id, plan);
		}
	}

	/**
	 * Scrolls a refresh list to its end, which loads the next page, and waits until the footer's
	 * wheel stops; the list is laid out again after the answer.
	 */
	static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 2);
		layout(list);
		((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		View wheel = ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
		waitFor(() -> wheel.getVisibility() == View.INVISIBLE);
		layout(list);
	}

	/** Pulls a refresh list that shows its top down and lets go, which reloads it. */
	static void pullDown(ListView list) {
		long now = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 500, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 500, 0));
	}

	private static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
		view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
	}

	/** Taps a data row of a refresh list (position 0 is its pull-down header). */
	static void tapRow(ListView list, int row) {
		list.performItemClick(null, row + 1, list.getItemIdAtPosition(row + 1));
	}

	/**
	 * Gives the counting screen its camera as the device would (a preview surface, face detection
	 * in hardware) and waits for the ready countdown 3-2-1-go to end.
	 */
	static void cameraAndCountdown(EsPlanDetailActivity session) {
		// the window shows (Robolectric reports it gone, which stops the chronometer)
		session.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
		CameraSurfaceView surface = session.findViewById(R.id.camera_surfaceview);
		SurfaceHolder holder = surface.getHolder();
		surface.surfaceCreated(holder);
		CameraInterface.getInstance().getCameraParams().set("max-num-detected-faces-hw", 1);
		surface.surfaceChanged(holder, 0, 800, 480);
		waitForCountdown(session);
	}

	static void waitForCountdown(EsPlanDetailActivity session) {
		View face = session.findViewById(R.id.FrameLayout_face);
		waitFor(() -> face.getVisibility() == View.VISIBLE);
	}

	/** n sit-ups in front of the camera: each a frame without a face, then one with a face. */
	static void sitUps(int n) {
		for (int i = 0; i < n; i++) {
			EsPlanDetailActivity.googleFaceDetect.onFaceDetection(new Camera.Face[0], null);
			EsPlanDetailActivity.googleFaceDetect.onFaceDetection(new Camera.Face[] {new Camera.Face()}, null);
		}
		ShadowLooper.idleMainLooper();
	}
}
