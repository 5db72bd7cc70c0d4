/*
 * Shows the server's search results for people or groups in one list, and the kind of search comes
 * from the "type" intent extra. initView wires the views and item clicks, then initData picks the
 * endpoint and header text and starts a search, except for "service". The request runs on a new
 * thread behind a spinner, and the result code and data are then read from
 * MyApp.getInstance().curSupineRecord. mHandler receives the outcome on the main thread, refills
 * the matching list and sets a new adapter. searchType is read by the request, the parser and the
 * click handler, so all three branch the same way.
 */
package com.evnera.fitbill.chat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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

public class SearchResultActivity extends BaseActivity {
	private ImageView iv_back;
	private TextView tv_header;
	private TextView new_text_tx1;
	private TextView new_text_tx2;
	private ListView new_list;
	private Context context;
	 /*** 用户列表数据集合*/
	private List<User> usersList = new ArrayList<User>();
	/*** 群组列表数据集合*/
	private List<IMGroup> groupsList = new ArrayList<IMGroup>();
	/*** 服务号列表数据集合*/
	private List<User> publicList = new ArrayList<User>();
	/*** 用户列表适配器*/
	private SearchUsersResultAdapter usersAdapter;
	/*** 群组适配器*/
	private SearchGroupsResultAdapter groupsAdapter;
	/*** 服务号列表适配器*/
	private SearchPublicResultAdapter PublicAdapter;
	/**
	 * Endpoint chosen in initData and posted to by the background thread; it stays null for
	 * "service", which never searches.
	 */
	private String path = null;
	/**
	 * Holds "peoples", "groups" or "service" from the intent, and decides the request fields,
	 * which JSON key is parsed and what a click opens.
	 */
	private String searchType = null;
	/**
	 * Sent as the "page" field; nothing in this class changes it, so each search asks for page 1.
	 */
	private int page = 1;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_new_friend_listview);
		context = this;
		// initView must run first, because initData writes to tv_header and the search later fills
		// new_list.
		initView();
		initData();
	}

	private void initData() {
		searchType = getIntent().getStringExtra("type");
		System.out.println("获取的搜索类型为"+searchType);
		// Each type sets its endpoint and header; "service" returns before searching, so its list
		// stays empty.
		if ("peoples".equals(searchType)) {
			path = "http://www.sportsapp.example:8181/fitbill-sport/v1/user/member/search";
			tv_header.setText("人");
		}else if("groups".equals(searchType)){
			path = "http://www.sportsapp.example:8181/fitbill-sport/v1/user/chatgroup/search";
			tv_header.setText("群");
		}else if("service".equals(searchType)){
			tv_header.setText("服务号");
			path = null;
			return ;
		}
		
		// The "uid" extra is what gets sent as the search text ("queryString").
		searchUser(getIntent().getStringExtra("uid"));
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		tv_header = (TextView) findViewById(R.id.tv_header);
		new_text_tx1 = (TextView) findViewById(R.id.new_text_tx1);
		new_text_tx1.setVisibility(View.GONE);
		new_text_tx2 = (TextView) findViewById(R.id.new_text_tx2);
		new_text_tx2.setVisibility(View.VISIBLE);
		new_list = (ListView) findViewById(R.id.new_list);
		new_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// One Intent field on the listener, replaced on each people or group click.
			private Intent intent;
			
			// position indexes the list straight away, because each adapter is built on that same
			// list.
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				if ("peoples".equals(searchType)) {
					User user = usersList.get(position);
					bundle.putSerializable("user", user);
					intent = new Intent(context, EsFriPesonalActivity.class);
				}else if ("groups".equals(searchType)) {
					IMGroup imGroup = groupsList.get(position);
					bundle.putSerializable("imGroup", imGroup);
					intent = new Intent(context, GroupShowDetailsActivity.class);
				}else if ("service".equals(searchType)) {
					// Service rows open nothing.
					return;
				}
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	private void searchUser(String uid) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("正在查找联系人...");
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The spinner can't be dismissed by the user; searchFriendFromServer dismisses it once
		// httpPost returns.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		searchFriendFromServer(uid, dialog);
		
	}

	/**
	 * 功  能: 在后台线程中向服务器发起搜索请求
	 */  
	private void searchFriendFromServer(String strData, final ProgressDialog dialog) {
		new Thread(new Runnable() {
			public void run() {
				try {
					// The form carries queryString and page, plus type=fitness only for people
					// searches.
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("queryString", strData));
					if ("peoples".equals(searchType)) {
						params.add(new BasicNameValuePair("type", "fitness"));
					}
					params.add(new BasicNameValuePair("page", String.valueOf(page)));
					// httpPost blocks until the reply arrives, which is why this runs off the main
					// thread.
					String jsonStr = MyApp.getInstance().getHttpClient().httpPost(path, params);
					dialog.dismiss();
					if (jsonStr != null) {
						JsonUtil.parseJsonToObject(jsonStr);
						// Only result 200 counts as success; any other code, a null reply or a
						// thrown exception posts the error message instead.
						if (MyApp.getInstance().curSupineRecord.getResult() == 200) {
							mHandler.sendEmptyMessage(EventUtil.HUANXIN_QUEARY_SINGLE_MESSAGE_SUCCESS);
						} else {
							mHandler.sendEmptyMessage(EventUtil.HUANXIN_QUEARY_SINGLE_MESSAGE_ERROR);
						}
					} else {
						mHandler.sendEmptyMessage(EventUtil.HUANXIN_QUEARY_SINGLE_MESSAGE_ERROR);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(EventUtil.HUANXIN_QUEARY_SINGLE_MESSAGE_ERROR);
				}
			}
		}).start();
	}

	/**
	 * All three lists are cleared first, so each reply replaces the old results rather than adding
	 * to them.
	 */
	private void parseQueryFriend(String friendJson) throws JSONException {
		usersList.clear();
		groupsList.clear();
		publicList.clear();
		JSONObject typeObject = new JSONObject(friendJson);
		
		// Each type reads its own key ("users", "groups" or "coachs"), fetched as a string and
		// parsed again as an array.
		if ("peoples".equals(searchType)) {
			String resultJson = typeObject.getString("users");
			JSONArray resultArray = new JSONArray(resultJson);
			parseUsersData(resultArray);
		}else if ("groups".equals(searchType)) {
			String resultJson = typeObject.getString("groups");
			JSONArray resultArray = new JSONArray(resultJson);
			parseGroupsData(resultArray);
		}else if ("coachs".equals(searchType)) {
			String resultJson = typeObject.getString("coachs");
			JSONArray resultArray = new JSONArray(resultJson);
			parseCoachsData(resultArray);
		}
	}
	/**
	 * 功  能: 解析搜索的教练数据
	 */  
	private void parseCoachsData(JSONArray coachsArray) {
		for (int i = 0; i < coachsArray.length(); i++) {
			
		}
		
	}
	/**
	 * 功  能: 解析搜索的用户数据
	 */  
	private void parseUsersData(JSONArray usersArray) throws JSONException {
		for (int i = 0; i < usersArray.length(); i++) {
			JSONObject jsonItem = usersArray.getJSONObject(i);
			int id = jsonItem.getInt("id");
			// Entries whose id equals the signed-in user's id are skipped, so the searcher never
			// appears in their own results.
			if (id == MyApp.currentUser.getUser().getUserId()) {
				continue;
			}
			// Only face has a fallback path; every other field uses get*, so a missing key throws
			// JSONException and mHandler turns it into the error toast.
			String face = jsonItem.optString("face", "upload/vip/default.png");
			String phone = jsonItem.getString("phone");
			String name = jsonItem.getString("name");
			String code = jsonItem.getString("code");
			String sex = jsonItem.getString("sex");
			String imUserId = jsonItem.getString("imUserId");
			Long birthday = jsonItem.getLong("birthday");
			User user = new User();
			user.setFxFriendId(id);
			user.setFxFriendImage(face);
			user.setFxFriendPhone(phone);
			user.setFxFriendName(name);
			user.setFxHuiCode(code);
			user.setFxFriendSex(sex);
			user.setFxFimUserId(imUserId);
			user.setFxFriendBirthday(birthday);
			usersList.add(user);
		}
		// A new adapter is set after each parse instead of notifying the old one.
		usersAdapter = new SearchUsersResultAdapter(this, usersList,false);
		new_list.setAdapter(usersAdapter);
		
	}
	/**
	 * 功  能: 解析搜索的群
	 */  
	private void parseGroupsData(JSONArray groupsArray) throws JSONException {
		for (int i = 0; i < groupsArray.length(); i++) {
			JSONObject jsonItem = groupsArray.getJSONObject(i);
			String id = jsonItem.getString("id");
			String name = jsonItem.getString("name");
			String img = jsonItem.getString("img");
			String desc = jsonItem.getString("desc");
			int memberCount = jsonItem.getInt("memberCount");
			String owner = jsonItem.getString("owner");
			// owner arrives as a nested object, read as a string and parsed again to get the
			// owner's id, IM id, face and nick.
			JSONObject ownerObject = new JSONObject(owner);
			int ownerId = ownerObject.getInt("userId");
			String imUserId = ownerObject.getString("imUserId");
			String ownerImg = ownerObject.getString("face");
			String ownerName = ownerObject.getString("nick");
			
			IMGroup imGroup = new IMGroup();
			imGroup.setGroupId(id);
			imGroup.setOwnerId(ownerId);
			imGroup.setOwnerImUserId(imUserId);
			imGroup.setGroupDesc(desc);
			imGroup.setGroupImg(img);
			imGroup.setOwnerImg(ownerImg);
			imGroup.setGroupCount(memberCount);
			imGroup.setGroupName(name);
			imGroup.setOwnerName(ownerName);
			// memberOnly is optional: missing gives 0 and so false, and only 1 gives true.
			imGroup.setMembersOnly(jsonItem.optInt("memberOnly") == 1);
			groupsList.add(imGroup);
		}
		groupsAdapter = new SearchGroupsResultAdapter(this, groupsList,false);
		new_list.setAdapter(groupsAdapter);
		
	}
    @Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result;  
		// Only the first back-key event (repeat count 0) closes the screen; held-key repeats and
		// other keys go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			result = true;  
        } else {  
            result = super.onKeyDown(keyCode, event);  
        }
    	return result;
	}  
	/**
	 * The Handler is built while the activity is constructed on the main thread, so handleMessage
	 * runs there and may update views.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case EventUtil.HUANXIN_QUEARY_SINGLE_MESSAGE_SUCCESS:
				try {
					// The stored datas string is parsed here on the main thread, because parsing
					// also sets the adapter on new_list.
					parseQueryFriend(MyApp.getInstance().curSupineRecord.getDatas());
				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed reply re-posts the error message, so it gets the same toast as a
					// failed request.
					mHandler.sendEmptyMessage(EventUtil.HUANXIN_QUEARY_SINGLE_MESSAGE_ERROR);
				}
				break;
			case EventUtil.HUANXIN_QUEARY_SINGLE_MESSAGE_ERROR:
				Toast.makeText(context, "系统繁忙,请稍后重试!", Toast.LENGTH_LONG).show();
				break;

			}
		};
	};
}
