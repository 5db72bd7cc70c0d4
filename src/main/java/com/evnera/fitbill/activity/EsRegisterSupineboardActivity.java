/*
 * Registers a new account from a phone number and password. A click on the register button checks
 * the input format and the network, shows the progress bar and asks EsPersonalController to
 * validate the phone. Each callback posts a message to the inherited handler, and handleMessage
 * drives the next step. A successful phone check starts registration, and a successful
 * registration saves the credentials and user ids to the PREFERENCE_USER preferences and opens
 * EsFitlabMain; either failure opens EsLoginSupineboardActivity instead.
 */
package com.evnera.fitbill.activity;

import android.content.Intent;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EsRegisterSupineboardActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText et_phone, et_password;
	private ProgressBar progressBar;
	SharedPreferences preferences;
	/**
	 * Read again on every click, so the value set in onCreate is only a starting value.
	 */
	private boolean isNetwork;

	@Override
	public boolean handleMessage(Message msg) {
		// Hidden for every message, so the progress bar is already gone while registUser runs
		// after phone validation.
		progressBar.setVisibility(View.INVISIBLE);
		switch (msg.what) {
		case EventUtil.MSG_PHONEEXIT_SUCCESS:
			registUser();
			break;
		case EventUtil.MSG_REGISTER_SUCCESS:
			Toast.makeText(getApplicationContext(), "恭喜您，注册成功!!",
					Toast.LENGTH_LONG).show();
			Intent intent = new Intent(this, EsFitlabMain.class);
			startActivity(intent);
			finish();
			break;
		// Sent by registUser's error callback, which also shows the server message as a toast.
		case EventUtil.MSG_REGISTERHASEXIT_FAIL:
			Intent intent2 = new Intent(this, EsLoginSupineboardActivity.class);
			startActivity(intent2);
			finish();
			break;
		case EventUtil.MSG_PHONEEXIT_FAIL:
			Toast.makeText(getApplicationContext(), "手机号验证失败！",
					Toast.LENGTH_LONG).show();
			Intent intent3 = new Intent(this, EsLoginSupineboardActivity.class);
			startActivity(intent3);
			finish();
			break;
		default:
			return false;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isNetwork = IsNetworkUtil.isNetworkAvailable(this);
		initView();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_register;
	}

	@Override
	protected boolean needHandler() {
		return true;
	}

	public void initView() {
		((TextView) findViewById(R.id.text_title)).setText("注册");
		et_phone = (EditText) findViewById(R.id.rg_inputnum);
		et_password = (EditText) findViewById(R.id.rg_inputpsw);
		progressBar = (ProgressBar) findViewById(R.id.register_progeressId);
		progressBar.setVisibility(View.INVISIBLE);
		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_register)).setOnClickListener(this);
	}

	/**
	 * 手机号验证
	 * */
	public void checkVipPhoneExists() {
		// The result reaches handleMessage as MSG_PHONEEXIT_SUCCESS or MSG_PHONEEXIT_FAIL; the
		// Integer value is ignored.
		String phone = et_phone.getText().toString().trim();
		EsPersonalController.instance().validatePhone(phone,
				new EsValueCallBack<Integer>() {
					@Override
					public void onSuccess(Integer object, int flag) {
						handler.sendEmptyMessage(EventUtil.MSG_PHONEEXIT_SUCCESS);
					}

					public void onError(int errCode, String message) {
						handler.sendEmptyMessage(EventUtil.MSG_PHONEEXIT_FAIL);
					};
				});
	}

	/**
	 * 注册用户
	 * */
	public void registUser() {
		final String phone = et_phone.getText().toString().trim();
		final String password = et_password.getText().toString().trim();
		// Needs MyApp.currentUser to be set before registration. The success callback also reads
		// the user id, IM user name and IM password from it, so those must be filled in by the
		// time onSuccess runs.
		int deviceId = MyApp.currentUser.getDeviceId();
		EsPersonalController.instance().registerNewUser(phone, password,
				deviceId, new EsValueCallBack<Integer>() {
					@Override
					public void onSuccess(Integer object, int flag) {
						preferences = getSharedPreferences(
								Constants.PREFERENCE_USER, MODE_PRIVATE);
						int usersId = MyApp.currentUser.getUser().getUserId();
						SharedPreferences.Editor editor = preferences.edit();
						editor.putInt("userId", usersId);
						editor.putString("userPhone", phone);
						editor.putString("userPasword", password);
						editor.putString("fxUserName", MyApp.currentUser
								.getUser().getImUser().getUsername());
						editor.putString("fxPassword", MyApp.currentUser
								.getImModel().getPassword());
						// commit writes synchronously, so the saved login is stored before the
						// success message is posted.
						editor.commit();
						handler.sendEmptyMessage(EventUtil.MSG_REGISTER_SUCCESS);
					};

					public void onError(int errCode, String message) {
						handler.sendEmptyMessage(EventUtil.MSG_REGISTERHASEXIT_FAIL);
						Toast.makeText(getApplicationContext(), message,
								Toast.LENGTH_LONG).show();
					};
				});
	}

	public static boolean isMobileNO(String mobiles){  
        boolean flag = false;  
        if(mobiles.equals("") && mobiles.equals(null)){  
            flag = false;  
        }else{ 
            // Accepts exactly 11 digits starting with 1: "12345678901" matches, while
            // "22345678901" or the 10-digit "1234567890" does not.
            Pattern p = Pattern.compile("^1\\d{10}$");
            Matcher m = p.matcher(mobiles);  
            Log.i("mobiles=", m.matches()+""); 
            flag = m.matches();  
        }  

       return flag;  
  	}

	@Override
	public void onClick(View v) {
		isNetwork = IsNetworkUtil.isNetworkAvailable(this);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_register:
			// An invalid phone format or an empty password returns here with no toast and no
			// progress bar.
			if (!isMobileNO(et_phone.getText().toString().trim())
					|| et_password.getText().toString().trim().equals("")) {
				return;
			}
			if (isNetwork) {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.bringToFront();
				checkVipPhoneExists();
			} else {
				Toast.makeText(this, "当前网络不可用，请检查网络设置!",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}

}
