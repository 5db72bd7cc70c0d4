package com.evnera.fitbill.chat.activity;

import android.app.Activity;
import android.view.View;

/**
 * Base of the chat screens.
 */
public class BaseActivity extends Activity {

	/**
	 * 返回: the target of the title bar's android:onClick="back".
	 */
	public void back(View view) {
		finish();
	}

}
