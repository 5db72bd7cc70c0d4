/*
 * Lets the signed-in user change the password for the phone number already on the current user.
 * The confirm button runs submitNewPassword, which checks the two fields and the network before
 * showing the progress bar and calling updatePasWd. That sends the reset request through
 * EsPersonalController. Its callbacks post SUPINEBOARD_UPDATE_PASWD_SUCCESS or
 * SUPINEBOARD_UPDATE_PASWD_FAIL to the inherited handler, and handleMessage hides the progress bar
 * and reports the result.
 */
package com.evnera.fitbill.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.controller.EsPersonalController;
import com.evnera.fitbill.controller.EsValueCallBack;
import com.evnera.fitbill.util.Constants;
import com.evnera.fitbill.util.EventUtil;
import com.evnera.fitbill.util.IsNetworkUtil;

public class EsUpdatePaswd extends BaseActivity implements View.OnClickListener {

	private ProgressBar update_progeressId;
	SharedPreferences preferences;
	EditText eui_updatepas, eui_updateconfirepas, eui_updatephone;
	private boolean isNetwork;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isNetwork = IsNetworkUtil.isNetworkAvailable(this);
		Log.i("isNetwork=", isNetwork + "");
		initView();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_supineboard_update_paswd;
	}

	@Override
	protected boolean needHandler() {
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void initView() {
		((TextView) findViewById(R.id.text_title)).setText("设置密码");
		eui_updatepas = (EditText) findViewById(R.id.eui_updatepas);
		eui_updateconfirepas = (EditText) findViewById(R.id.eui_updateconfirepas);
		eui_updatephone = (EditText) findViewById(R.id.eui_updatephone);
		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_confirm)).setOnClickListener(this);
		update_progeressId = (ProgressBar) findViewById(R.id.update_progeressId);
		update_progeressId.setVisibility(View.INVISIBLE);
		// The phone field only shows the current phone as a hint; updatePasWd ignores this field
		// and uses the phone from MyApp.currentUser.
		eui_updatephone.setHint(MyApp.currentUser.getUser().getPhone());
	}

	private void submitNewPassword() {

		isNetwork = IsNetworkUtil.isNetworkAvailable(this);
		String password = eui_updatepas.getText().toString().trim();
		String confirmPassword = eui_updateconfirepas.getText().toString().trim();
		// Checks run in order and stop at the first failure: empty password, empty confirmation,
		// either length outside 6 to 16, then a mismatch. For example, "abcdef" and "abcdeg" pass
		// the length check with 6 characters each and stop at the mismatch toast.
		if (password == null || password.equals(""))
			Toast.makeText(getApplicationContext(), "请输入密码！", Toast.LENGTH_LONG)
					.show();
		else if (password != null && !password.equals("")
				&& (confirmPassword == null || confirmPassword.equals("")))
			Toast.makeText(getApplicationContext(), "请再次确认密码！",
					Toast.LENGTH_LONG).show();
		else if (password != null && !password.equals("") && confirmPassword != null
				&& !confirmPassword.equals("")) {
			if ((password.length() < 6 || password.length() > 16)
					|| (confirmPassword.length() < 6 || confirmPassword.length() > 16))
				Toast.makeText(getApplicationContext(), "请输入6到16位长度的密码！",
						Toast.LENGTH_LONG).show();
			else if ((password.length() >= 6
					&& password.length() <= 16 && confirmPassword
					.length() >= 6 && confirmPassword.length() <= 16)
					&& !password.equals(confirmPassword))
				Toast.makeText(getApplicationContext(), "两次输入密码要一致！", Toast.LENGTH_LONG)
						.show();
			else if (isNetwork) {
				update_progeressId.setVisibility(View.VISIBLE);
				update_progeressId.bringToFront();
				updatePasWd();
			} else {
				Toast.makeText(this, "当前网络不可用，请检查网络设置!", Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

	public void updatePasWd() {
		String phone = MyApp.currentUser.getUser().getPhone();
		// Reads the confirmation field, which submitNewPassword has already required to equal the
		// password field.
		String newPassword = eui_updateconfirepas.getText().toString().trim();
		EsPersonalController.instance().resetPassword(phone, newPassword,
				new EsValueCallBack<Integer>() {
					@Override
					public void onSuccess(Integer object, int flag) {
						preferences = getSharedPreferences(
								Constants.PREFERENCE_USER, MODE_PRIVATE);
						SharedPreferences.Editor edit = preferences.edit();
						// On success, the saved and the in-memory passwords are cleared to
						// Constants.EMPTY before the success message is posted.
						edit.putString("userPasword", Constants.EMPTY);
						edit.commit();
						MyApp.currentUser.setPassword(Constants.EMPTY);
						handler.sendEmptyMessage(EventUtil.SUPINEBOARD_UPDATE_PASWD_SUCCESS);
					};

					public void onError(int errCode, String message) {
						handler.sendEmptyMessage(EventUtil.SUPINEBOARD_UPDATE_PASWD_FAIL);
					};
				});
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Hidden for every message, including ones this method does not handle.
		update_progeressId.setVisibility(View.INVISIBLE);
		switch (msg.what) {
		case EventUtil.SUPINEBOARD_UPDATE_PASWD_SUCCESS:
			Toast.makeText(getApplicationContext(), "修改密码成功！",
					Toast.LENGTH_LONG).show();
			setResult(RESULT_OK);
			finish();
			return true;
		case EventUtil.SUPINEBOARD_UPDATE_PASWD_FAIL:
			Toast.makeText(getApplicationContext(), "修改密码失败！",
					Toast.LENGTH_LONG).show();
			return true;
		}
		return false;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_confirm:
			submitNewPassword();
			break;
		}

	}

}
