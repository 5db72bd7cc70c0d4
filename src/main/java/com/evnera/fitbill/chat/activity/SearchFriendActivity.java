/*
 * Searches for people, groups and service accounts that match one typed query. While the box holds
 * text, three shortcut rows echo the trimmed query, and each row opens SearchResultActivity with
 * the query and the type "peoples", "groups" or "service". Pressing enter or the search button
 * hides the keyboard and posts the query to the server on a background thread. mHandler then
 * parses the response stored in MyApp.curSupineRecord on the main thread. parseQueryFriend refills
 * three shared lists and builds one section per non-empty list in ll_search_result: a title, a
 * list at most two rows tall, and a "more" link when there are more than two entries.
 */
package com.evnera.fitbill.chat.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.chat.adapter.SearchGroupsResultAdapter;
import com.evnera.fitbill.chat.adapter.SearchPublicResultAdapter;
import com.evnera.fitbill.chat.adapter.SearchUsersResultAdapter;
import com.evnera.fitbill.chat.domain.IMGroup;
import com.evnera.fitbill.entity.User;
import com.evnera.fitbill.util.EventUtil;
import com.evnera.fitbill.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick serves every view registered in initView and dispatches on the view id.
 */
public class SearchFriendActivity extends Activity implements View.OnClickListener{

	private RelativeLayout rl_title_back;
	private TextView tv_title_name;
	private TextView tv_cancel;
	private TextView tv_search;
	/**
	 * Holds the three shortcut rows; onTextChanged shows it only while the search box is
	 * non-empty.
	 */
	private LinearLayout ll_enter_result;
	private RelativeLayout re_search;
	private RelativeLayout re_search1;
	private RelativeLayout re_search2;
	private TextView tv_search_content;
	private TextView tv_search_content1;
	private TextView tv_search_content2;
	private EditText et_search;
	/**
	 * parseQueryFriend appends views here. It is emptied on every text change and before every
	 * search, so sections from an earlier query never pile up.
	 */
	private LinearLayout ll_search_result;
	
	/**
	 * These lists are cleared and refilled on each parse, and the adapters are created with these
	 * same list objects.
	 */
	private List<User> usersList = new ArrayList<User>();
	private List<IMGroup> groupList = new ArrayList<IMGroup>();
	private List<User> publicList = new ArrayList<User>();
	
	/**
	 * Each adapter is created lazily the first time its section has entries.
	 */
	private SearchUsersResultAdapter usersAdapter;
	private SearchGroupsResultAdapter groupsAdapter;
	private SearchPublicResultAdapter publicAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_fri_search);
		
		initView();
	}

	private void initView() {
		rl_title_back = (RelativeLayout) findViewById(R.id.rl_title_back);
		rl_title_back.setOnClickListener(this);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setText(R.string.search);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(this);
		tv_search = (TextView) findViewById(R.id.tv_search);
		tv_search.setOnClickListener(this);
		ll_enter_result = (LinearLayout) findViewById(R.id.ll_enter_result);
		re_search = (RelativeLayout) findViewById(R.id.re_search);
		re_search.setOnClickListener(this);
		re_search1 = (RelativeLayout) findViewById(R.id.re_search1);
		re_search1.setOnClickListener(this);
		re_search2 = (RelativeLayout) findViewById(R.id.re_search2);
		re_search2.setOnClickListener(this);
		ll_search_result = (LinearLayout) findViewById(R.id.ll_search_result);
		
		tv_search_content = (TextView) re_search.findViewById(R.id.tv_search_content);
		tv_search_content1 = (TextView) re_search1.findViewById(R.id.tv_search_content1);
		tv_search_content2 = (TextView) re_search2.findViewById(R.id.tv_search_content2);
		
		et_search = (EditText) findViewById(R.id.et_search);
		// onTextChanged checks the untrimmed length, so whitespace-only input still shows the
		// shortcut panel with blank echoes, although jumpToResult will then do nothing.
		et_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length()>0){
					ll_enter_result.setVisibility(View.VISIBLE);
					tv_search_content.setText(et_search.getText().toString().trim());
					tv_search_content1.setText(et_search.getText().toString().trim());
					tv_search_content2.setText(et_search.getText().toString().trim());
					tv_cancel.setVisibility(View.GONE);
					tv_search.setVisibility(View.VISIBLE);
				}else{
					ll_enter_result.setVisibility(View.GONE);
					tv_search_content.setText("");
					tv_search_content1.setText("");
					tv_search_content2.setText("");
					tv_cancel.setVisibility(View.VISIBLE);
					tv_search.setVisibility(View.GONE);
				}
				// Every keystroke drops the sections built for the previous query, so the results
				// shown never belong to text that has since been edited.
				ll_search_result.removeAllViews();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	/**
	 * The trimmed query is required; for example, "  " trims to "", and the method returns without
	 * starting any screen.
	 */
	private void jumpToResult(String type){
		String uid =  et_search.getText().toString().trim();
		if(uid==null||uid.equals("")){
			return ;
		}else{
			// SearchResultActivity receives the query under "uid" and the category under "type".
			Intent intent = new Intent(this,SearchResultActivity.class);
			intent.putExtra("uid", uid);
			intent.putExtra("type", type);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Only the ACTION_UP of enter triggers a search, so one press gives one search rather than one
	 * for key-down and one for key-up. Returning true for it keeps the key from reaching normal
	 * dispatch, while every other key goes to the default handling.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = true;
		if(event.getKeyCode()==KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_UP){
			hintKeyboard();
			ll_enter_result.setVisibility(View.GONE);
			ll_search_result.removeAllViews();
			searchAllMessage();
		}else{
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}
	/**
	 * Hides the soft keyboard by using the window token of the currently focused view, but only
	 * when the input method reports itself active.
	 */
	private void hintKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		 //输入法处于激活状态时
		if (imm.isActive()) {
			//隐藏软键盘
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}
	
	/**
	 * A first back press (repeat count 0) just finishes this screen, unlike the on-screen back
	 * control, which opens AddFriend first. Repeats from a held key fall through to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
			finish();
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
		case R.id.rl_title_back:
			// Both cancel and the title back area open AddFriend and then finish this screen.
			Intent intent = new Intent(this,AddFriend.class);
			startActivity(intent);
			finish();
			break;
		// This does the same work as the enter key: it collapses the shortcuts, clears old
		// sections, hides the keyboard and searches.
		case R.id.tv_search:
			ll_enter_result.setVisibility(View.GONE);
			ll_search_result.removeAllViews();
			hintKeyboard();
			searchAllMessage();
			break;
		case R.id.re_search:
			jumpToResult("peoples");
			break;
		case R.id.re_search1:
			jumpToResult("groups");
			break;
		case R.id.re_search2:
			jumpToResult("service");
			break;
		default:
			break;
		}
	}
	
	/**
	 * An empty trimmed query does nothing. Otherwise a spinner dialog, which a touch outside
	 * cannot dismiss, is shown, and it is handed to the background search, which dismisses it.
	 */
	private void searchAllMessage() {
		String uid =  et_search.getText().toString().trim();
		if(uid==null||uid.equals("")){
			return ;
		}else{
			ProgressDialog pBar = new ProgressDialog(SearchFriendActivity.this);    
	        pBar.setMessage("正在查找联系人...");
	        pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        pBar.setCanceledOnTouchOutside(false);
	        pBar.show();
			searchFriendFromServer(uid,pBar);
		}
	}
	
	/**
	 * The query is posted as the "queryString" parameter through the app's shared HTTP client on a
	 * new thread, so the network call stays off the main thread. The dialog is dismissed once the
	 * call returns, whether or not data came back. Exceptions are only printed, and no message is
	 * sent to mHandler.
	 */
	private void searchFriendFromServer(final String query,final ProgressDialog pBar) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("queryString", query));
					String datas = MyApp.getInstance().getHttpClient().httpPost("http://www.gymapp.example:8181/sport-api/v1/user/common/search", params);
					pBar.dismiss();
					if(datas!=null){
						JsonUtil.parseJsonToObject(datas);
						// The outcome is read from the shared MyApp.curSupineRecord. A result of
						// 200 counts as success, while any other code, like a null response, sends
						// the error message.
						if(MyApp.curSupineRecord.getResult()==200){
							mHandler.sendEmptyMessage(EventUtil.HUANXIN_QUEARY_ALL_MESSAGE_SUCCESS);
						}else{
							mHandler.sendEmptyMessage(EventUtil.HUANXIN_QUEARY_ALL_MESSAGE_ERROR);
						}
					}else{
						mHandler.sendEmptyMessage(EventUtil.HUANXIN_QUEARY_ALL_MESSAGE_ERROR);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * The Handler is created during field initialisation, which happens on the main thread, so it
	 * binds to the main looper and handleMessage may touch views. On success it parses the datas
	 * held in MyApp.curSupineRecord. On error it shows a long toast. A JSONException is printed
	 * and leaves the result area as it was.
	 */
	public Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
				case EventUtil.HUANXIN_QUEARY_ALL_MESSAGE_SUCCESS:
					try {
						parseQueryFriend(MyApp.curSupineRecord.getDatas());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case EventUtil.HUANXIN_QUEARY_ALL_MESSAGE_ERROR:
					Toast.makeText(getApplicationContext(), "系统繁忙,请稍后重试!", Toast.LENGTH_LONG).show();
					break;
			}
		};
	};
	
	/**
	 * The "users", "groups" and "coachs" keys must all be present, each holding an array that is
	 * read as a string and re-parsed. A missing key or a missing required field throws here,
	 * before any view is added, so a bad response produces an empty result area. Sections are
	 * appended in the order users, groups, service accounts.
	 */
	private void parseQueryFriend(String datas) throws JSONException {
		usersList.clear();
		groupList.clear();
		publicList.clear();
		
		JSONObject jObject = new JSONObject(datas);
		String users = jObject.getString("users");
		String groups = jObject.getString("groups");
		String coachs = jObject.getString("coachs");
		JSONArray userJsonArray = new JSONArray(users);
		JSONArray groupJsonArray = new JSONArray(groups);
		JSONArray coachJsonArray = new JSONArray(coachs);
		// Empty arrays skip their parser, which leaves the matching cleared list empty, so no
		// section is built for that category.
		if(userJsonArray.length()>0){
			parseUsersData(userJsonArray);
		}
		if(groupJsonArray.length()>0){
			parseGroupsData(groupJsonArray);
		}
		if(coachJsonArray.length()>0){
			parseCoachsData(coachJsonArray);
		}
		
		if(usersList.size()>0){
			// Later searches reuse this adapter, which was built with the usersList field that has
			// just been refilled.
			if(usersAdapter==null){
				usersAdapter = new SearchUsersResultAdapter(SearchFriendActivity.this, usersList, true);
			}
			ListView listView1 = new ListView(SearchFriendActivity.this);
			TextView moreView1 = null;
			TextView titleView1 = new TextView(this);
			titleView1.setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));
			titleView1.setGravity(Gravity.LEFT);
			titleView1.setText("人");
			titleView1.setTextSize(16);
			titleView1.setPadding(20, 0, 0, 0);
			titleView1.setTextColor(Color.GRAY);
			ll_search_result.addView(titleView1);
			
			// The list height is the row dimension, cast to int first, times min(size, 2). For
			// example, a dimension of 60.5 px becomes 60, giving 120 for five users and 60 for
			// one. The list therefore never scrolls past two rows on this screen.
			int height1;
			// With more than two users, a "more" row is added that opens the full "peoples" result
			// list.
			if(usersList.size()>2){
				LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
				mParams.setMargins(0, 1, 0, 0);
				moreView1 = new TextView(SearchFriendActivity.this);
				moreView1.setBackgroundColor(Color.WHITE);
				moreView1.setGravity(Gravity.CENTER_HORIZONTAL);
				moreView1.setText("查看更多");
				moreView1.setTextSize(20);
				moreView1.setTextColor(Color.GRAY);
				moreView1.setLayoutParams(mParams);
				moreView1.setPadding(0, 30, 0, 30);
				moreView1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						jumpToResult("peoples");
					}
				});
				
				height1 = (int) getResources().getDimension(R.dimen.friend_fragment_search_list_layout_height)*2;
			}else{
				height1 =(int) getResources().getDimension(R.dimen.friend_fragment_search_list_layout_height)*usersList.size();
			}
			
			// These ViewGroup.LayoutParams carry no margins, unlike the LinearLayout params used
			// for the "more" row, which leave a 1 px gap above it.
			listView1.setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,height1));
			listView1.setDividerHeight(1);
			listView1.setAdapter(usersAdapter);
			ll_search_result.addView(listView1);
			// The "more" row is added after the list, so it sits directly below it within the
			// section.
			if(moreView1!=null){
				ll_search_result.addView(moreView1);
			}
			
			// The position indexes usersList directly, which works because the list has no header
			// views. The tapped User is passed under "user" to EsFriPesonalActivity.
			listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					User tmp = usersList.get(position);
					Bundle bundle = new Bundle();
					bundle.putSerializable("user", tmp);
					Intent intent = new Intent(SearchFriendActivity.this, EsFriPesonalActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}
		// The group section follows the user layout. Its "more" row opens the "groups" results,
		// and a tap passes the IMGroup under "imGroup" to GroupShowDetailsActivity.
		if(groupList.size()>0){
			if(groupsAdapter==null){
				groupsAdapter = new SearchGroupsResultAdapter(SearchFriendActivity.this, groupList, true);
			}
			ListView listView2 = new ListView(SearchFriendActivity.this);
			TextView moreView2 = null;
			TextView titleView2 = new TextView(this);
			titleView2.setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));
			titleView2.setGravity(Gravity.LEFT);
			titleView2.setText("群");
			titleView2.setTextSize(16);
			titleView2.setPadding(20, 0, 0, 0);
			titleView2.setTextColor(Color.GRAY);
			ll_search_result.addView(titleView2);
			
			int height2;
			if(groupList.size()>2){
				LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
				mParams.setMargins(0, 1, 0, 0);
				moreView2 = new TextView(SearchFriendActivity.this);
				moreView2.setBackgroundColor(Color.WHITE);
				moreView2.setGravity(Gravity.CENTER_HORIZONTAL);
				moreView2.setText("查看更多");
				moreView2.setTextSize(20);
				moreView2.setTextColor(Color.GRAY);
				moreView2.setLayoutParams(mParams);
				moreView2.setPadding(0, 30, 0, 30);
				moreView2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						jumpToResult("groups");
					}
				});
				
				height2 = (int) getResources().getDimension(R.dimen.friend_fragment_search_list_layout_height)*2;
			}else{
				height2 =(int) getResources().getDimension(R.dimen.friend_fragment_search_list_layout_height)*groupList.size();
			}
			
			listView2.setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,height2));
			listView2.setDividerHeight(1);
			listView2.setAdapter(groupsAdapter);
			ll_search_result.addView(listView2);
			if(moreView2!=null){
				ll_search_result.addView(moreView2);
			}
			
			listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					IMGroup tmpGroup = groupList.get(position);
					Bundle bundle = new Bundle();
					bundle.putSerializable("imGroup", tmpGroup);
					Intent intent = new Intent(SearchFriendActivity.this, GroupShowDetailsActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}
		// The service account section uses the same layout and height rule, with its "more" row
		// opening the "service" results.
		if(publicList.size()>0){
			if(publicAdapter==null){
				publicAdapter = new SearchPublicResultAdapter(SearchFriendActivity.this, publicList, true);
			}
			ListView listView3 = new ListView(SearchFriendActivity.this);
			TextView moreView3 = null;
			TextView titleView3 = new TextView(this);
			titleView3.setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));
			titleView3.setGravity(Gravity.LEFT);
			titleView3.setText("服务号");
			titleView3.setTextSize(16);
			titleView3.setPadding(20, 0, 0, 0);
			titleView3.setTextColor(Color.GRAY);
			ll_search_result.addView(titleView3);
			
			int height3;
			if(publicList.size()>2){
				LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
				mParams.setMargins(0, 1, 0, 0);
				moreView3 = new TextView(SearchFriendActivity.this);
				moreView3.setBackgroundColor(Color.WHITE);
				moreView3.setGravity(Gravity.CENTER_HORIZONTAL);
				moreView3.setText("查看更多");
				moreView3.setTextSize(20);
				moreView3.setTextColor(Color.GRAY);
				moreView3.setLayoutParams(mParams);
				moreView3.setPadding(0, 30, 0, 30);
				moreView3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						jumpToResult("service");
					}
				});
				
				height3 = (int) getResources().getDimension(R.dimen.friend_fragment_search_list_layout_height)*2;
			}else{
				height3 =(int) getResources().getDimension(R.dimen.friend_fragment_search_list_layout_height)*publicList.size();
			}
			
			listView3.setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,height3));
			listView3.setDividerHeight(1);
			listView3.setAdapter(publicAdapter);
			ll_search_result.addView(listView3);
			if(moreView3!=null){
				ll_search_result.addView(moreView3);
			}
			
			listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
				}
			});
		}
	}
	private void parseCoachsData(JSONArray coachJsonArray) {
		
	}

	/**
	 * An entry whose id equals the signed-in user's id is skipped, so the user never finds
	 * themselves. "face" falls back to a default path when absent. Every other field is read with
	 * getString, getInt or getLong, so a missing one throws and aborts the whole parse.
	 */
	private void parseUsersData(JSONArray userJsonArray) throws JSONException {
		for(int i = 0;i < userJsonArray.length();i++){
			JSONObject fObject = userJsonArray.getJSONObject(i);
			int id = fObject.getInt("id");
			if(id!=MyApp.currentUser.getUser().getUserId()){//过滤本人
				String frindImageUrl = fObject.optString("face","upload/vip/default.png");
				String fPhone = fObject.getString("phone");
				String fName = fObject.getString("name");
				String huiCode = fObject.getString("code");
				String fSex = fObject.getString("sex");
				String fImUserId = fObject.getString("imUserId");
				Long fBirthday = fObject.getLong("birthday");
				User friendUser = new User();
				friendUser.setFxFriendId(id);
				friendUser.setFxFriendImage(frindImageUrl);
				friendUser.setFxFriendPhone(fPhone);
				friendUser.setFxFriendName(fName);
				friendUser.setFxHuiCode(huiCode);
				friendUser.setFxFriendSex(fSex);
				friendUser.setFxFimUserId(fImUserId);
				friendUser.setFxFriendBirthday(fBirthday);
				usersList.add(friendUser);
			}
		}
	}


	/**
	 * The owner arrives as a nested object that is read as a string and re-parsed, and its userId,
	 * imUserId, face and nick fields are all required.
	 */
	private void parseGroupsData(JSONArray groupJsonArray) throws JSONException {
		for(int i = 0;i < groupJsonArray.length();i++){
			JSONObject gObject = groupJsonArray.getJSONObject(i);
			String groupId = gObject.getString("id");
			String groupName = gObject.getString("name");
			String groupImg = gObject.getString("img");
			String groupDesc = gObject.getString("desc");
			int groupCount = gObject.getInt("memberCount");
			String ownString = gObject.getString("owner");
			JSONObject ownObject = new JSONObject(ownString);
			int ownerId = ownObject.getInt("userId");
			String ownerImUserId = ownObject.getString("imUserId");
			String ownerImg = ownObject.getString("face");
			String ownerName = ownObject.getString("nick");
			
			IMGroup imGroup = new IMGroup();
			imGroup.setGroupId(groupId); 
			imGroup.setOwnerId(ownerId);
			imGroup.setOwnerImUserId(ownerImUserId);
			imGroup.setGroupDesc(groupDesc);
			imGroup.setGroupImg(groupImg);
			imGroup.setOwnerImg(ownerImg);
			imGroup.setGroupCount(groupCount);
			imGroup.setGroupName(groupName);
			imGroup.setOwnerName(ownerName);
			// "memberOnly" is optional: a missing key yields 0, so only an explicit 1 marks the
			// group as members-only.
			imGroup.setMembersOnly(gObject.optInt("memberOnly") == 1);
			groupList.add(imGroup);
		}
	}
	
}
