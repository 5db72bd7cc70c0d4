/*
 * Shows the signed-in user's friends as an address book with a letter index, and lets the user
 * delete or blacklist a friend. A background thread posts the friend-list request and signals
 * `mHandler`. `mHandler` runs on the main thread: it parses the friend JSON, upserts each friend
 * into the local database, reads accepted friends back, and builds sorted display rows behind two
 * fixed rows (new friends and groups). Long-pressing a friend row stores it in `toBeProcessUser`
 * and `username`. The context-menu actions then read those fields, so the menu must be created
 * before an action runs.
 */
package com.evnera.fitbill.chat.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.chat.db.InviteMessgeDao;
import com.evnera.fitbill.db.DBManager;
import com.evnera.fitbill.entity.User;
import com.evnera.fitbill.pinyin.PinyinComparator;
import com.evnera.fitbill.pinyin.PinyinUtils;
import com.evnera.fitbill.util.EventUtil;
import com.evnera.fitbill.util.JsonUtil;
import com.evnera.fitbill.util.UpdateOrInsertUser;
import com.evnera.fitbill.widget.Sidebar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相当于通讯录
 */
@SuppressLint("HandlerLeak")
public class AddressFriendActivity extends BaseActivity {
	private static final String TAG = AddressFriendActivity.class
			.getSimpleName();

	private Context context;
	/**
	 * Rows shown by the list. Indices 0 and 1 are the fixed entries and friends start at index 2.
	 * `insertFriendList` replaces this list and hands the same object to the adapter.
	 */
	private List<User> contactList;
	private RelativeLayout rl_title_back;
	private TextView tv_title_name;
	private Sidebar sidebar;
	private ListView listView;
	private TextView dialog;
	/**
	 * Set together with `toBeProcessUser` in `onCreateContextMenu` for the long-pressed row. The
	 * delete and blacklist paths read both later.
	 */
	private String username;
	private User toBeProcessUser;
	/**
	 * Deletion progress dialog. `deleteContact` creates it before its thread starts, and the
	 * handler dismisses it on either result.
	 */
	private ProgressDialog pd;
	private AddressFriAdapter sortadapter;
	/**
	 * Shows the default avatar while loading and caches images in memory and on disk. RGB_565
	 * stores 2 bytes per pixel instead of 4 for ARGB_8888.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_avatar).cacheInMemory(true) // 加载中默认显示图片
			.cacheOnDisk(true)
			// 是否缓存到本地
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_address_friend);
		context = this;
		// Must run before `initData`, because the listeners and `insertFriendList` use the views
		// it looks up.
		initView();
		initData();
	}

	private void initView() {
		rl_title_back = (RelativeLayout) findViewById(R.id.rl_title_back);
		rl_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setText(R.string.hui_friend);

		sidebar = (Sidebar) findViewById(R.id.sidebar);
		listView = (ListView) findViewById(R.id.address_fri_listview);
		dialog = (TextView) findViewById(R.id.dialog);
		
	}

	/**
	 * Starts with an empty list, so nothing can be clicked until the fetch completes. The click
	 * listener reads `contactList` at click time, so it sees the list that `insertFriendList`
	 * assigns later.
	 */
	private void initData() {
		contactList = new ArrayList<User>();
		// 获取设置contactlist
		getFriendList();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				User user = contactList.get(position);
				// Positions 0 and 1 are the fixed rows that `insertFriendList` inserts after
				// sorting. Any other position is a friend.
				if (position == 0) {
					startActivity(new Intent(AddressFriendActivity.this, NewFriendActivity.class));
				} else if (position == 1) {
					startActivity(new Intent(AddressFriendActivity.this, GroupsActivity.class));
				} else {
					Intent i = new Intent(
							AddressFriendActivity.this,
							EsFriPesonalActivity.class);
					// Passes the friend's "imUserId" value, which `getData` copied into
					// `setFxUserName`.
					i.putExtra("userName", user.getFxUserName());
					startActivity(i);

				}

			}
		});
		// Every row gets a menu request, but `onCreateContextMenu` only inflates a menu for friend
		// rows.
		registerForContextMenu(listView);
	}

	/**
	 * 获取好友信息列表
	 */
	private void getFriendList() {
		// Network calls run off the main thread because Android rejects them there. The outcome is
		// passed back only as a message code to `mHandler`.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// Requires `MyApp.currentUser` to be populated. The request sends the user id
					// and a fixed type of "1".
					params.add(new BasicNameValuePair("userId",Integer.toString(MyApp.currentUser.getUser().getUserId())));
					params.add(new BasicNameValuePair("type", "1"));
					String jString = MyApp
							.getInstance()
							.getHttpClient()
							.httpPost(
									"http://api.sportserver.example:8181/fitbill-sport/v1/user/friend/list",
									params);
					if (jString != null) {
						// After parsing, the result code and data are read from the shared
						// `MyApp.curSupineRecord`. The handler later reads the data from that same
						// record.
						JsonUtil.parseJsonToObject(jString);
						if (MyApp.curSupineRecord.getResult() == 200) {
							MyApp.curSupineRecord.getDatas();
							mHandler.sendEmptyMessage(EventUtil.HUANXIN_GET_FRIEND_LISTVIEW_SUCCESS);
					   }else {
							mHandler.sendEmptyMessage(EventUtil.HUANXIN_GET_FRIEND_LISTVIEW_ERROR);
					   }
					} else {
						mHandler.sendEmptyMessage(EventUtil.HUANXIN_GET_FRIEND_LISTVIEW_ERROR);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}
	
	//解析json 并插入数据库
	private void insertFriendList(String friendJson) throws JSONException {
		JSONObject friObject = new JSONObject(friendJson);
		friObject.getString("hasMore");
		friObject.getLong("timeStamp");
		String friJson = friObject.getString("friends");
		List<User> dataList = new ArrayList<User>();
		JSONArray friendArray = new JSONArray(friJson);
		int userId = MyApp.currentUser.getUser().getUserId();
		for (int i = 0; i < friendArray.length(); i++) {
			JSONObject myFriendjObject = friendArray.getJSONObject(i);
			//好友的头像，生日，性别
			long friendBirthday = myFriendjObject.getLong("birthday");
			int friendId = myFriendjObject.getInt("id");
			// This path is later appended to the server base URL in `getView`, so a missing face
			// still resolves to an image URL.
			String fxFriendImage = myFriendjObject.optString("face", "upload/vip/default.png");
			String sex = myFriendjObject.getString("sex");
			int weight = myFriendjObject.getInt("weight");
			long updateTime = myFriendjObject.getLong("updateTime");
			String reMark = myFriendjObject.getString("alias");
			String mark = myFriendjObject.getString("mark");
			String code = myFriendjObject.getString("code");
			int type = myFriendjObject.getInt("type");
			int height = myFriendjObject.getInt("height");
			String name = myFriendjObject.getString("name");
			String fxUserName = myFriendjObject.getString("imUserId");
			User friendUser = new User();
			friendUser.setFxFriendImage(fxFriendImage);
			friendUser.setFxFriendBirthday(friendBirthday);
			friendUser.setFxFriendSex(sex);
			friendUser.setFxfriendWeight(weight);
			friendUser.setFxUpdate(updateTime);
			friendUser.setFxRemark(reMark);
			friendUser.setFxFriendSportMark(mark);
			friendUser.setFxHuiCode(code);
			friendUser.setFxFriendType(type);
			friendUser.setFxFriendId(friendId);
			friendUser.setFxFriendHeight(height);
			friendUser.setFxFriendName(name);
			friendUser.setFxUserName(fxUserName);
			// This status string is the same one used in the database query below, so the friends
			// just upserted are read back.
			friendUser.setFxStatus("已同意");
			/***
			 * 更新好友信息表
			 */
			UpdateOrInsertUser updateOrInsertUser = new UpdateOrInsertUser(context);
				updateOrInsertUser.isUpdateOrInsertFriendMessage(friendId
						, userId,
						friendUser);
		}
			dataList.clear();
			// 从本地数据库读取
			dataList = DBManager.getInstance(context).getFriendList(userId, "已同意");
			sidebar.setTextView(dialog);
			// 设置SiderBar的OnTouchingLetterChangedListener
			sidebar.setOnTouchingLetterChangedListener(new Sidebar.OnTouchingLetterChangedListener() {
						public void onTouchingLetterChanged(String s) {
							// 该字母首次出现的位置
							int position = sortadapter.getPositionForSelection(s
									.charAt(0));
							if (position != -1) {
								listView.setSelection(position);
							}
						}
					});
			contactList = getData(dataList);
			// 对list进行排序
			Collections.sort(contactList, new PinyinComparator());
			User user = new User();
			user.setNickname("申请与通知");
			user.setPinYin("x");
			user.setFxFriendId(0);
			user.setFxFriendType(1);
			user.setFirstPinYin("X");
			// Fixed row 0 opens `NewFriendActivity` when clicked and shows the new-friends icon.
			contactList.add(0, user);
			
			user = new User();
			user.setNickname("群聊");
			user.setPinYin("X");
			user.setFxFriendId(0);
			user.setFxFriendType(1);
			user.setFirstPinYin("X");
			// Fixed row 1 opens `GroupsActivity` when clicked.
			contactList.add(1, user);
			// An `ArrayAdapter` built from a `List` keeps that list, so `sortadapter.remove` also
			// removes the entry from `contactList` and `persons`.
			sortadapter = new AddressFriAdapter(this,
					R.layout.list_item, contactList);
			listView.setAdapter(sortadapter);
	}

	/**
	 * 
	 * 更新ui的handler
	 */
	public Handler mHandler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EventUtil.HUANXIN_GET_FRIEND_LISTVIEW_SUCCESS:
				try {
					MyApp.getInstance();
					// `getDatas` holds the friend-list JSON from the most recent parse.
					insertFriendList(MyApp.curSupineRecord.getDatas());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case EventUtil.SUPINEBOARD_DELETE_FRIEND_SUCCESS:
				// 删除db记录
				DBManager.getInstance(getApplicationContext()).deleteFriend(
						MyApp.currentUser.getUser().getUserId(),
						toBeProcessUser.getFxFriendId());

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Also removes stored invite messages for the deleted friend's IM user
						// name.
						InviteMessgeDao dao = new InviteMessgeDao(context);
						dao.deleteMessage(username);
						// The adapter removes by equality, so this must be the same `User` object
						// that was fetched from the adapter in `onCreateContextMenu`.
						sortadapter.remove(toBeProcessUser);
						sortadapter.notifyDataSetChanged();

					}
				});

				pd.dismiss();
				Toast.makeText(getApplicationContext(), "删除好友成功",
						Toast.LENGTH_SHORT).show();

				break;
			case EventUtil.SUPINEBOARD_DELETE_FRIEND_ERROR:
				pd.dismiss();
				Toast.makeText(getApplicationContext(), "系统繁忙，删除好友失败，请稍后再试",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// 获取长按到的名字
		if (((AdapterView.AdapterContextMenuInfo) menuInfo).position > 1) {
			toBeProcessUser = sortadapter
					.getItem(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
			username = toBeProcessUser.getFxUserName();
			getMenuInflater().inflate(R.menu.context_contact_list, menu);
		}
		
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.delete_contact) {
			// The value 1 is sent as "associateRemove". Both handled items return true to consume
			// the selection.
			deleteContact(toBeProcessUser,1);
		} else if (item.getItemId() == R.id.add_to_blacklist) {
			moveToBlacklist(username);
			return true;
		} else {
			return super.onContextItemSelected(item);
		}
		return true;

	}

	/**
	 * 删除联系人
	 * 
	 * @param tobeDeleteUser
	 */
	@SuppressWarnings("deprecation")
	public void deleteContact(final User tobeDeleteUser,final int associateRemove) {
		String st1 = getResources().getString(R.string.deleting);
		getResources().getString(R.string.Delete_failed);
		pd = new ProgressDialog(context);
		pd.setMessage(st1);
		// Touching outside does not close the dialog, so it stays up until the handler dismisses
		// it.
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("associateRemove", Integer.toString(associateRemove)));
					params.add(new BasicNameValuePair("userId",Integer.toString(MyApp.currentUser.getUser().getUserId())));
					params.add(new BasicNameValuePair("userType", Integer.toString(1)));
					params.add(new BasicNameValuePair("friendId",Integer.toString(toBeProcessUser.getFxFriendId())));
					params.add(new BasicNameValuePair("friendType", Integer.toString(toBeProcessUser.getFxFriendType())));
					String jString = MyApp
							.getInstance()
							.getHttpClient()
							.httpPost(
									"http://api.sportserver.example:8181/fitbill-sport/v1/user/friend/remove",
									params);
					if (jString != null) {
						JsonUtil.parseJsonToObject(jString);
						if (MyApp.curSupineRecord.getResult() == 200) {
							mHandler.sendEmptyMessage(EventUtil.SUPINEBOARD_DELETE_FRIEND_SUCCESS);
					   }else {
							mHandler.sendEmptyMessage(EventUtil.SUPINEBOARD_DELETE_FRIEND_ERROR);
					   }
					} else {
						mHandler.sendEmptyMessage(EventUtil.SUPINEBOARD_DELETE_FRIEND_ERROR);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(EventUtil.SUPINEBOARD_DELETE_FRIEND_ERROR);
				}
			}
		}).start();
	}

	/**
	 * 把user移入到黑名单
	 */
	private void moveToBlacklist(final String username) {
		// A local dialog that shadows the field, so blacklisting never dismisses a deletion
		// dialog.
		final ProgressDialog pd = new ProgressDialog(context);
		String st1 = getResources().getString(R.string.Is_moved_into_blacklist);
		final String st2 = getResources().getString(
				R.string.Move_into_blacklist_success);
		final String st3 = getResources().getString(
				R.string.Move_into_blacklist_failure);
		pd.setMessage(st1);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new Runnable() {
			public void run() {
				try {
					// 移入黑名单
					EMContactManager.getInstance().addUserToBlackList(
							username, false);
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(context, st2, Toast.LENGTH_SHORT)
									.show();
							refresh();
						}
					});
				} catch (EaseMobException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(context, st3, Toast.LENGTH_SHORT)
									.show();
						}
					});
				}
			}
		}).start();
	}

	/**
	 *为本地数据库取出的数据匹配名称，拼音等
	 * 
	 * @param data
	 * @return
	 */
	private List<User> getData(List<User> data) {
		User person;
		List<User> listarray = new ArrayList<User>();
		for (int i = 0; i < data.size(); i++) {
			User user = data.get(i);
			String pinyin = PinyinUtils.getPingYin(user.getFxRemark());
			if (pinyin.length() == 0) {
				// Also overwrites the remark on the source user, so the nickname set below is the
				// friend name.
				user.setFxRemark(user.getFxFriendName());
				pinyin = PinyinUtils.getPingYin(user.getFxRemark());
			}
			String Fpinyin = pinyin.substring(0, 1).toUpperCase();
			person = new User();
			person.setNickname(data.get(i).getFxRemark());
			person.setPinYin(pinyin);
			person.setFxUserName(data.get(i).getFxUserName());
			person.setFxFriendImage(data.get(i).getFxFriendImage());
			person.setFxFriendType(data.get(i).getFxFriendType());
			person.setFxFriendId(data.get(i).getFxFriendId());
			// 正则表达式，判断首字母是否是英文字母
			if (Fpinyin.matches("[A-Z]")) {
				person.setFirstPinYin(Fpinyin);
			} else {
				person.setFirstPinYin("#");
			}
			listarray.add(person);
		}
		return listarray;
	}

	/**
	 * Only redraws the existing rows on the main thread. It does not reload the data.
	 */
	public void refresh() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sortadapter.notifyDataSetChanged();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * 返回键关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means only the first key-down of a held back key closes the page.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * `persons` is the same list passed to the superclass, so `getItem` and `getView` read
	 * identical data.
	 */
	private class AddressFriAdapter extends ArrayAdapter<User> {
		private LayoutInflater myInflater;
		private int res;
		private List<User> persons;

		public AddressFriAdapter(Context context, int resource, List<User> addList) {
			super(context, resource, addList);
			myInflater = LayoutInflater.from(context);
			res = resource;
			persons = addList;
		}

		@Override
		public int getCount() {
			return persons != null ? persons.size() : 0;
		}

		@Override
		public User getItem(int position) {
			return super.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Reuses recycled row views and caches their child views in a `ViewHolder` tag to
			// avoid repeated lookups.
			if (convertView == null)
				// 将其转换为具体的视图
				{
				viewHolder = new ViewHolder();
				convertView = myInflater.inflate(res, null);
				viewHolder.iv_lv_item_head = (ImageView) convertView
						.findViewById(R.id.iv_lv_item_head);
				viewHolder.tv_lv_item_name = (TextView) convertView
						.findViewById(R.id.tv_lv_item_name);
				viewHolder.tv_lv_item_tag = (TextView) convertView
						.findViewById(R.id.tv_lv_item_tag);
				viewHolder.tv_lv_item_fxname = (TextView) convertView
						.findViewById(R.id.tv_lv_item_fxname);
				convertView.setTag(viewHolder);
			} else {

				viewHolder = (ViewHolder) convertView.getTag();
			}
			User person = persons.get(position);
			// 根据position获取分类的首字母的Char ascii
			int selection = person.getFirstPinYin().charAt(0);
			// 通过首字母的Char ascii码获取首次出现该字母的位置
			int positionForSelection = getPositionForSelection(selection);
			viewHolder.tv_lv_item_name.setText(person.getNickname());
			viewHolder.tv_lv_item_fxname.setText(person.getFxUserName());
			// The IM user name is stored in the row but kept invisible, and it still takes layout
			// space.
			viewHolder.tv_lv_item_fxname.setVisibility(View.INVISIBLE);
			// The fixed rows get built-in icons and never show a letter header.
			if (position == 0) {
				viewHolder.tv_lv_item_tag.setVisibility(View.GONE);
				viewHolder.iv_lv_item_head.setImageDrawable(getResources().getDrawable(
						R.drawable.new_friends_icon));
			} else if (position == 1) {
				viewHolder.tv_lv_item_tag.setVisibility(View.GONE);
				viewHolder.iv_lv_item_head.setImageDrawable(getResources().getDrawable(R.drawable.groups_icon) );
			}else {
				// Because the list is sorted, rows sharing a letter are contiguous. Only the first
				// row of each group shows the header: with rows 2 and 3 under "A" and row 4 under
				// "B", rows 2 and 4 show tags.
				if (position == positionForSelection) {
					viewHolder.tv_lv_item_tag.setVisibility(View.VISIBLE);
					viewHolder.tv_lv_item_tag.setText(person
							.getFirstPinYin());
				} else {
					viewHolder.tv_lv_item_tag.setVisibility(View.GONE);
				}
				String imageURL = "http://api.sportserver.example:8181/fitbill-sport/"
						+ person.getFxFriendImage();
				// 根据图片路径加载图片
				ImageLoader.getInstance().displayImage(imageURL,
						viewHolder.iv_lv_item_head, options);
			}
			return convertView;
		}

		class ViewHolder {
			private ImageView iv_lv_item_head;
			private TextView tv_lv_item_tag;
			private TextView tv_lv_item_name;
			private TextView tv_lv_item_fxname;

		}

		/**
		 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置（不算顶部的两个固定行）
		 */
		public int getPositionForSelection(int selection) {
			for (int i = 2; i < persons.size(); i++) {
				String Fpinyin = persons.get(i).getFirstPinYin();
				char first = Fpinyin.toUpperCase().charAt(0);
				if (first == selection) {
					return i;
				}
			}
			return -1;
		}

	}

}
