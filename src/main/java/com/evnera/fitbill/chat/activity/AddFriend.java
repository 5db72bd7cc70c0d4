/*
 * Shows an add-friends screen with a title bar, a search box and a list of three fixed entry rows.
 * onCreate binds the views once, and onResume rebuilds the row data and sets a new adapter each
 * time the screen comes back to the front. Tapping the search box opens SearchFriendActivity,
 * while the title back area and the hardware back key both finish the activity. The inner adapter
 * inflates each row and picks its icon by matching the row's displayed name.
 */
package com.evnera.fitbill.chat.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnera.fitbill.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加朋友界面
 *
 */
public class AddFriend extends Activity implements View.OnClickListener{

	private InputMethodManager inputMethodManager;
	private LinearLayout searchedUserLayout;
	private TextView nameText;
	private Button searchBtn;
	private ImageView avatar;
	private ProgressDialog progressDialog;
	private String toAddUsername;
	EditText query;// 搜索框
	private ListView addListView ;
	
	/**
	 * Filled by initData and read by the adapter's getView through this field, not through the
	 * adapter's own addList; each map holds the keys "name" and "StrDecl".
	 */
	private List<HashMap<String,String>>  addFriList=new ArrayList<HashMap<String,String>>();
	private EditText editText;
	private TextView mTextView;
	private TextView tv_title_name;
	private RelativeLayout rl_title_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_friend_list);
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}
	
	/**
	 * 初始化视图
	 */
	private void initView() {
		query = (EditText)findViewById(R.id.query);

		addListView = (ListView)findViewById(R.id.addFri_list);
		rl_title_back = (RelativeLayout)findViewById(R.id.rl_title_back);
		rl_title_back.setOnClickListener(this);
		tv_title_name = (TextView)findViewById(R.id.tv_title_name);
		tv_title_name.setText(R.string.friend_add_friend_listview);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		// Cleared first because onResume runs on every return to the screen; without it the three
		// rows would be appended again, giving six rows after one return.
		addFriList.clear();
		// Set here rather than in initView, so the listener is registered again on each resume.
		query.setOnClickListener(this); 
		String[] userName={"运动达人","手机联系人","服务者"};
	
		// Must match userName in length and order, since the loop indexes both arrays with the
		// same i and a shorter array would throw ArrayIndexOutOfBoundsException.
		String[] detailStr={"添加运动爱好者","添加或邀请通讯录中的朋友","获取更多的咨询或服务"};
		
		for (int i = 0; i < userName.length; i++) 
		{
			HashMap<String,String> hashMap=new HashMap<String,String> ();
			
			hashMap.put("name", userName[i]);
			hashMap.put("StrDecl", detailStr[i]);
		
			addFriList.add(hashMap);
		}	
	
		MyAddFriAdapter adapterFri= new MyAddFriAdapter(this, addFriList);
		addListView.setAdapter(adapterFri);		
	}
	
	/**
	 * 点击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.query:	
			Intent intent0 = new Intent(AddFriend.this, SearchFriendActivity.class);
			startActivity(intent0);
			break;
		case R.id.rl_title_back:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 返回按钮点击事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back is handled here; auto-repeated events fall through to the
        // default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	this.finish();
            return true;
        }
		return super.onKeyDown(keyCode, event);

	}
	
	
	private class MyAddFriAdapter extends BaseAdapter {

		private Context con;
		private List<HashMap<String, String>> addList;

		public MyAddFriAdapter(Context con, List<HashMap<String, String>> addList) {
			this.con = con;
			this.addList = addList;
		}

		@Override
		public int getCount() {
			// A null list gives zero rows.
			return addList != null ? addList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position){
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row view is inflated on each call without reusing convertView, and its text
			// is read by position from addFriList.
			View view = LayoutInflater.from(con).inflate(R.layout.add_fri_list, null);
			RelativeLayout layout =(RelativeLayout)view.findViewById(R.id.addFri_linearLayout1);
			ImageView addFri_image =(ImageView)view.findViewById(R.id.addFri_image);
			TextView addFri_name =(TextView)view.findViewById(R.id.addFri_name);
			TextView addFri_detail=(TextView)view.findViewById(R.id.addFri_detail);
			addFri_name.setText(addFriList.get(position).get("name"));
			addFri_detail.setText(addFriList.get(position).get("StrDecl"));
			// The icon is chosen by comparing the trimmed name with the labels in initData, and
			// any other name, such as "服务者", gets the service icon, so renaming a label there
			// means changing it here as well.
			if (addFri_name.getText().toString().trim().equals("运动达人")) {
				addFri_image.setImageDrawable(getResources().getDrawable(R.drawable.add_to_exercise));
			}else if (addFri_name.getText().toString().trim().equals("手机联系人")) {
				addFri_image.setImageDrawable(getResources().getDrawable(R.drawable.phone_contact));
			}else {
				addFri_image.setImageDrawable(getResources().getDrawable(R.drawable.service));
			}
			
			return view;
		}

	}

}
