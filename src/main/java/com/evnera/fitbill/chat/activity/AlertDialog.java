package com.evnera.fitbill.chat.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evnera.fitbill.R;

/**
 * 提示: a screen that shows the "msg" extra; its button closes it.
 */
public class AlertDialog extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		((TextView) findViewById(R.id.alert_message)).setText(getIntent().getStringExtra("msg"));
	}

}
