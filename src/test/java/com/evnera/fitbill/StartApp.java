package com.evnera.fitbill;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evnera.fitbill.activity.GuideUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/**
 * Starts the app in its host for README: with the stand-in server running, Robolectric creates
 * MyApp from the manifest and launches GuideUi; this prints the texts each screen shows while the
 * app goes through the guide's pages to the login screen. Not a test (surefire's default includes
 * leave it out): mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws ClassNotFoundException {
		StandInServer.start();
		GuideUi guide = Robolectric.buildActivity(GuideUi.class).setup().get();
		ViewPager pager = guide.findViewById(R.id.vp_container);
		for (int page = 0; page < pager.getAdapter().getCount(); page++) {
			pager.setCurrentItem(page);
			show(guide, "guide page " + (page + 1) + " of " + pager.getAdapter().getCount());
		}
		guide.findViewById(R.id.btn_star_try).performClick();
		Intent next = shadowOf(guide).getNextStartedActivity();
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		show(Robolectric.buildActivity(screen, next).setup().get(), "after the start button");
	}

	private static void show(Activity screen, String where) {
		StringBuilder texts = new StringBuilder();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("== " + screen.getClass().getSimpleName() + ", " + where + ":"
				+ (texts.length() == 0 ? " (pictures only)" : texts));
	}

	private static void collect(View view, StringBuilder texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			if (text.getText().length() > 0) {
				texts.append(" [").append(text.getText()).append(']');
			} else if (view instanceof EditText && text.getHint() != null) {
				texts.append(" [").append(text.getHint()).append(" (hint)]");
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
