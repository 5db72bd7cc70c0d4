/*
 * Login screen that checks the phone number and password locally, then logs in through
 * EsPersonalController when the network is up. A successful login arrives as LOGIN_SUCCESS in
 * handleMessage, which stores the user's ids and credentials in SharedPreferences, starts the chat
 * login and opens EsFitlabMain. A failure clears the stored credentials but keeps the phone
 * number. The register and forgot-password buttons start other screens for result, and
 * onActivityResult routes their outcomes to registration, a password update or refilling the phone
 * field. Back must be pressed twice within two seconds to close every activity.
 */
package com.evnera.fitbill.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.chat.activity.HuanxinLogin;
import com.evnera.fitbill.controller.EsPersonalController;
import com.evnera.fitbill.controller.EsValueCallBack;
import com.evnera.fitbill.util.Constants;
import com.evnera.fitbill.util.EventUtil;
import com.evnera.fitbill.util.ExitUtil;
import com.evnera.fitbill.util.IsNetworkUtil;
import com.evnera.fitbill.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EsLoginSupineboardActivity extends BaseActivity implements View.OnClickListener{
	
	private Button lg_supine_login,lg_supine_register,btn_nopassword;
	/**
	 * Request codes that let onActivityResult tell the registration flow from the forgot-password
	 * flow.
	 */
	private static final int	REGISTER_DEVICE = 101;
	private static final int	FORGOT_PASSWORD = 102;
	private EditText lg_supine_uesrname,lg_supine_password;
	SharedPreferences preferences;
	private Toast toastExitTip;

	private ProgressBar progressBar;
	private boolean isNetworkAvailable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isNetworkAvailable = IsNetworkUtil.isNetworkAvailable(this);
		Log.i("isNetworkAvailable=", isNetworkAvailable+"");
		// 初始化View
		initView();
	}
	@Override
	protected int getLayoutId(){
		return R.layout.act_supineboard_login;
	}
	@Override
	protected boolean	needHandler(){
		return true;
	}
	public void initView() {
		lg_supine_login = (Button) findViewById(R.id.lg_supine_login);
		lg_supine_register = (Button) findViewById(R.id.lg_supine_register);
		btn_nopassword = (Button) findViewById(R.id.lg_supine_nopassword);
		lg_supine_uesrname=(EditText) findViewById(R.id.lg_supine_uesrname);
		lg_supine_password=(EditText) findViewById(R.id.lg_supine_password);
		progressBar = (ProgressBar) findViewById(R.id.progeressId);// 加载度条
		progressBar.setVisibility(View.INVISIBLE);
		
		lg_supine_login.setOnClickListener(this);
		lg_supine_register.setOnClickListener(this);
		btn_nopassword.setOnClickListener(this);
		
		// 设置下界面电话号码
		lg_supine_uesrname.setText(MyApp.currentUser.getUser().getPhone());
	}

	@Override
	public void onClick(View v) {
		// The network state is refreshed on each click, so login and register decide on the
		// current connection, not the one seen at start-up.
		isNetworkAvailable = IsNetworkUtil.isNetworkAvailable(this);
		switch (v.getId()) {
		case R.id.lg_supine_login:	// 登录
			final String phoneStr = lg_supine_uesrname.getText().toString().trim();
			String passwordStr = lg_supine_password.getText().toString().trim();
			// Checks run in this order, and each failure shows a toast and leaves the switch:
			// empty phone, empty password, phone format, password length of 6 to 16 characters,
			// then network availability. trim() has already removed surrounding spaces, so blank
			// input counts as empty.
			if (phoneStr == null || phoneStr.equals("")) {
				Toast.makeText(EsLoginSupineboardActivity.this, "请输入账号!", Toast.LENGTH_SHORT).show();
				break;
			}
			if(phoneStr != null && (passwordStr == null || passwordStr.equals(""))) {
				Toast.makeText(EsLoginSupineboardActivity.this, "请输入密码!", Toast.LENGTH_SHORT).show();
				break;
			}

			if (phoneStr != null && !phoneStr.equals("") && (passwordStr != null && !passwordStr.equals(""))) {
				if(!isMobileNO(phoneStr))
				{
					Toast.makeText(EsLoginSupineboardActivity.this, "手机格式不正确，请重新输入!", Toast.LENGTH_SHORT).show();
					break;
				}
				else if (isMobileNO(phoneStr) && (passwordStr.length()<6||passwordStr.length()>16))
				{
					Toast.makeText(EsLoginSupineboardActivity.this, "请输入6到16位长度的密码!", Toast.LENGTH_SHORT).show();
					break;
				}else if(isNetworkAvailable){
					progressBar.setVisibility(View.VISIBLE);
					progressBar.bringToFront();
					// The result comes back through the callback. Success only posts
					// LOGIN_SUCCESS, so the rest of the work happens in handleMessage. An error
					// resets the stored preferences, re-enables the controls and shows the
					// server's message.
					EsPersonalController.instance().login(phoneStr, passwordStr, new EsValueCallBack<Integer>() {
						@Override
						public void onSuccess(Integer object, int dataType) {
							handler.sendEmptyMessage(EventUtil.LOGIN_SUCCESS);
						}

						@Override
						public void onError(int errCode, String message) {
							resetPreferences(phoneStr);
							enableButtons();
							progressBar.setVisibility(View.INVISIBLE);
							Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
						}
					});
					// 在向服务器发起请求过程中，设置按钮为不可用状态
					disableButtons();
				}else{
					Toast.makeText(EsLoginSupineboardActivity.this, "当前网络不可用，请检查网络设置!", Toast.LENGTH_SHORT).show();
				}
				
				
			}
			
			break;
			
		case R.id.lg_supine_nopassword: // 忘记密码
			// 设置标志，取回密码
			MyApp.isForgetPsw = true;
			Intent intent2 = new Intent(EsLoginSupineboardActivity.this, EsInputPhoneActivity.class);
			// The result of this screen comes back in onActivityResult under FORGOT_PASSWORD.
			startActivityForResult(intent2, FORGOT_PASSWORD);
			break;
		case R.id.lg_supine_register: // 注册
			if(isNetworkAvailable){
				MyApp.isForgetPsw = false;
				Intent intent = new Intent(EsLoginSupineboardActivity.this, EsLoginTreadmill.class);
				startActivityForResult(intent, REGISTER_DEVICE);
			}else{
				Toast.makeText(EsLoginSupineboardActivity.this, "当前网络不可用，请检查网络设置!", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	/**
	 * Keeps the phone number but sets the user id to 0 and blanks the chat name, chat password and
	 * stored password, so a failed login leaves no earlier credentials saved.
	 */
	private void resetPreferences(String phone){
		preferences = getSharedPreferences(Constants.PREFERENCE_USER, MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("userId", 0);
		editor.putString("userPhone", phone);
		editor.putString("fxUserName", Constants.EMPTY);
		editor.putString("fxPassword",Constants.EMPTY);
		editor.putString("userPasword", Constants.EMPTY);
		editor.commit();
	}
	
	/**
	 * Called right after login starts. It locks both inputs and all three buttons until the
	 * callback's error path or LOGIN_SUCCESS re-enables them.
	 */
	private void disableButtons() {
		lg_supine_login.setEnabled(false);
		lg_supine_register.setEnabled(false);
		btn_nopassword.setEnabled(false);
		lg_supine_uesrname.setEnabled(false);
		lg_supine_password.setEnabled(false);
	}

	private void enableButtons() {
		lg_supine_login.setEnabled(true);
		lg_supine_register.setEnabled(true);
		btn_nopassword.setEnabled(true);
		lg_supine_uesrname.setEnabled(true);
		lg_supine_password.setEnabled(true);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; any other result leaves this screen unchanged.
		if(RESULT_OK == resultCode)
		{
			if(REGISTER_DEVICE == requestCode)
			{
				// For REGISTER_DEVICE, no result data leads to registration, while data leads to
				// the password update screen, carrying the returned "strPhone" on.
				if(data == null){
					// 注册
					Intent intent = new Intent(EsLoginSupineboardActivity.this, EsRegisterSupineboardActivity.class);
					startActivity(intent);
				}else{
					// 更新密码
					Intent intent = new Intent(EsLoginSupineboardActivity.this, EsUpdatePasswordActivity.class);
					Bundle bd = new Bundle();
					bd.putString("strPhone", data.getStringExtra("strPhone"));
					intent.putExtras(bd);
					startActivity(intent);
				}
		    }// end of if REGISTER_DEVICE
			else if(FORGOT_PASSWORD == requestCode)
			{
		    	// 找回密码后，显示对应的手机号码
				String newPhone = data.getStringExtra("newPhone");
				// EsInputPhoneActivity attaches "newPhone" only together with RESULT_OK, the only
				// result that reaches this branch.
				lg_supine_uesrname.setText(newPhone);

		    }// end of else if FORGOT_PASSWORD
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// The progress bar is hidden for every message, including chat-login errors, before the
		// switch runs.
		progressBar.setVisibility(View.INVISIBLE);
		
		switch (msg.what) {
		case EventUtil.LOGIN_FAILED:
			enableButtons();
			progressBar.setVisibility(View.INVISIBLE);
			Toast.makeText(getApplicationContext(), MyApp.curSupineRecord.getMsg(), Toast.LENGTH_LONG).show();
			break;
			
		case EventUtil.LOGIN_SUCCESS:				
				// 启用登陆等按钮
				enableButtons();
				// 保存到SharePreferences中
				// 提取用户信息
				String phoneNumber=MyApp.currentUser.getUser().getPhone();
				String password=MyApp.currentUser.getPassword();
				String fxUsername=MyApp.currentUser.getUser().getImUser().getUsername();
				String fxPassword=MyApp.currentUser.getImModel().getPassword();
				// The editor collects the user id, phone and chat credentials here; nothing is
				// written until the single commit after the password is added.
				preferences = getSharedPreferences(Constants.PREFERENCE_USER, MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("userId", MyApp.currentUser.getUser().getUserId());		
				editor.putString("userPhone", phoneNumber);
				editor.putString("fxUserName", fxUsername);
				editor.putString("fxPassword",fxPassword);
				
				// The chat login is given this activity's handler, which is how
				// HUANXIN_LOGIN_ERROR can arrive in this method.
				HuanxinLogin huanxinLogin = new HuanxinLogin(this.context);
				huanxinLogin.loginHuanxin(fxUsername, fxPassword, handler);

				// 如果保存密码登录，获取的MyApp.currentUser中，password为空
				if (!StringUtils.isEmpty(password))
					editor.putString("userPasword", password);
				else
					editor.putString("userPasword", lg_supine_password.getText().toString().trim());
				// commit writes synchronously, so the preferences are saved before EsFitlabMain
				// starts and this screen finishes.
				editor.commit();
				
				Intent i = new Intent(EsLoginSupineboardActivity.this,EsFitlabMain.class);
				startActivity(i);
				finish();
				break;
		case EventUtil.HUANXIN_LOGIN_ERROR:
			Toast.makeText(getApplicationContext(), "网络异常，聊天功能暂时不能用", Toast.LENGTH_SHORT).show();
			break;
		
		default:
			break;
		}
		return true;
	
	}
		
	/** 判断手机号码是否合理 */
	public static boolean isMobileNO(String mobiles) {
		// Accepts exactly 11 digits starting with 1: "13812345678" matches, "23812345678" fails on
		// the first digit, and a 10-digit number fails on length. matches() runs twice on the same
		// Matcher, once for the log and once for the result, and each call checks the whole input
		// again.
		Pattern p = Pattern
				.compile("^(1[0-9][0-9])\\d{8}$");
		Matcher m = p.matcher(mobiles);
		Log.i("mobiles=", m.matches()+"");
		return m.matches();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show the toast.
	 */
	private long	exitTime	= 0;

	@Override
	public void onBackPressed() {
		// Example: a press at t shows the toast and records t. Another press at t + 1500 ms gives
		// a difference of 1500, not above 2000, so all activities close. A press at t + 2500
		// instead shows the toast again.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			toastExitTip = Toast.makeText(this, "再按一次退出应用程序", Toast.LENGTH_SHORT);
			toastExitTip.show();
			exitTime = System.currentTimeMillis();
		} else {
			// The pending tip is cancelled so it does not stay on screen while the activities
			// close.
			if (toastExitTip != null) {
				toastExitTip.cancel();
			}
			// 所有Activity退出
			ExitUtil.getInstance().finishAllActivity();
		}

	}
}
