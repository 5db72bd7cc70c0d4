/*
 * Collects a phone number for password recovery and chains two screens: EsLoginTreadmill to
 * validate the device, then EsUpdatePasswordActivity to reset the password. Both are started for
 * result. When the reset screen returns, this activity reports the outcome to its own caller, with
 * the phone number on success, and finishes.
 */
package com.evnera.fitbill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evnera.fitbill.R;

public class EsInputPhoneActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Request codes that tell onActivityResult which of the two chained screens has returned.
	 */
	private static final int	VALIDATE_DEVICE = 103;
	private static final int	RESET_PASSWORD = 104;
	private Button btn_next;
	private TextView tv_phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
	@Override
	protected int getLayoutId(){
		return R.layout.act_input_phone;
	}

	/**
	 *初始化view
	 */
	private void initView() {
		 TextView tv =(TextView)findViewById(R.id.text_title);
		 tv.setText("找回密码");
		 btn_next=(Button)findViewById(R.id.inp_next_btn);
		 btn_next.setOnClickListener(this);
		 ImageButton backButton=(ImageButton)findViewById(R.id.btn_back);
		 backButton.setOnClickListener(this);
		 tv_phone=(TextView)findViewById(R.id.inp_supine_uesrname);
		
	}

	/**
	 *点击监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.inp_next_btn:
			String strPhone=tv_phone.getText().toString().trim();
			// The text is trimmed first, so input made only of spaces also counts as empty and
			// stops here with a toast.
			if(strPhone.equals("")||strPhone.equals(null)){
				Toast.makeText(getApplicationContext(), "请输入正确的手机号码！", Toast.LENGTH_LONG).show();
				return;
			}
			Intent intent=new Intent(this,EsLoginTreadmill.class);
			Bundle bd = new Bundle();
			bd.putString("strPhone", strPhone);
			intent.putExtras(bd);
			startActivityForResult(intent,VALIDATE_DEVICE );
			break;
		case R.id.btn_back:
			
			this.onBackPressed();
			
			break;
			
		default:
			break;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// The phone number is read again from the field rather than from the result Intent, so the
		// next screen and the returned extra both use what is currently typed.
		String	strPhone=tv_phone.getText().toString().trim();
		if(VALIDATE_DEVICE == requestCode)
		{
			// A non-OK result from device validation does nothing, leaving the user on this screen
			// to try again.
			if(RESULT_OK == resultCode)
			{
				// 设备校验通过，重置密码
				Intent intent = new Intent(this, EsUpdatePasswordActivity.class);
				Bundle bd = new Bundle();
				bd.putString("strPhone", strPhone);
				intent.putExtras(bd);
				startActivityForResult(intent, RESET_PASSWORD);				
			}
				
				
		}else if(RESET_PASSWORD == requestCode)
		{
			Intent ret = new Intent();
			ret.putExtra("newPhone", strPhone);
			// "newPhone" is only attached on success; a cancelled or failed reset returns
			// RESULT_CANCELED with no data, and this screen finishes either way.
			if(RESULT_OK == resultCode) {
				setResult(RESULT_OK, ret);							
			}
			else {
				setResult(RESULT_CANCELED);				
			}
			finish();
		}
	}
}
