/*
 * Sets a new password for the phone number passed in the strPhone extra, used when a forgotten
 * password is reset. preUpdatePassword checks the length and the confirmation, then calls
 * resetPassword. Its callbacks post code 20101 on success or 40101 on failure, and handleMessage
 * shows the result and, on success, closes with RESULT_OK.
 */
package com.evnera.fitbill.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.controller.EsPersonalController;
import com.evnera.fitbill.controller.EsValueCallBack;
import com.evnera.fitbill.util.Constants;

/**
 * 重置密码时设置新密码的界面
 * */
public class EsUpdatePasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btn_ok;
	private EditText et_newpsw, et_againpsw;
	private String strPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_updatepassword;
	}

	@Override
	protected boolean needHandler() {
		return true;
	}

	/**
	 * Codes other than 20101 and 40101 go to the base handleMessage and are reported as not
	 * handled.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 20101:
			Toast.makeText(getApplicationContext(), "密码重置成功！",
					Toast.LENGTH_LONG).show();
			MyApp.currentUser.getUser().setPhone(strPhone);
			setResult(RESULT_OK);
			finish();
			// finish does not end this method, so the flag is still cleared.
			MyApp.isForgetPsw = false;
			return true;
		case 40101:
			Toast.makeText(getApplicationContext(), "密码重置失败！",
					Toast.LENGTH_LONG).show();
			return true;
		}
		super.handleMessage(msg);
		return false;
	}

	public void initView() {
		((TextView) findViewById(R.id.text_title)).setText("设置新密码");
		btn_ok = (Button) findViewById(R.id.up_supine_register);
		et_newpsw = (EditText) findViewById(R.id.up_supine_newpsw);
		et_againpsw = (EditText) findViewById(R.id.up_supine_againpsw);
		btn_ok.setOnClickListener(this);
		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);
		// The launching intent must supply extras that contain strPhone.
		Bundle bundle = this.getIntent().getExtras();
		strPhone = bundle.getString("strPhone");
	}

	public void preUpdatePassword() {
		final String strPsw = et_newpsw.getText().toString().trim();
		// Length is checked after trimming: "12345" is rejected, while any value of 6 to 16
		// characters passes.
		if (strPsw.length() < 6 || strPsw.length() > 16) {
			Toast.makeText(getApplicationContext(), "请输入6到16位长度的密码！",
					Toast.LENGTH_LONG).show();
			return;
		}
		if (!strPsw.equals(et_againpsw.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), "两次输入密码要一致！",
					Toast.LENGTH_LONG).show();
			return;
		}
		EsPersonalController.instance().resetPassword(strPhone, strPsw,
				new EsValueCallBack<Integer>() {
					@Override
					public void onSuccess(Integer object, int flag) {
						SharedPreferences preferences = getSharedPreferences(
								Constants.PREFERENCE_USER, MODE_PRIVATE);
						SharedPreferences.Editor edit = preferences.edit();
						// After a reset, the stored and the in-memory passwords are both set to
						// Constants.EMPTY, so neither keeps the old password.
						edit.putString("userPasword", Constants.EMPTY);
						edit.commit();
						MyApp.currentUser.setPassword(Constants.EMPTY);
						handler.sendEmptyMessage(20101);
					};

					public void onError(int errorCode, String message) {
						handler.sendEmptyMessage(40101);
					};
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.up_supine_register:
			preUpdatePassword();
			break;
		}

	}

}
