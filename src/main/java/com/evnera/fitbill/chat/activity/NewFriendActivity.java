/*
 * Lists the stored invitation messages with each sender's profile and lets the user accept or
 * refuse the pending ones. On create it reads every invitation from InviteMessgeDao, joins their
 * senders and statuses into comma strings, and posts the senders to the server on a worker thread.
 * The reply is parsed into MyApp.curSupineRecord; mHandler then builds and saves a User for each
 * returned profile, pairs each invitation with its profile and binds the list. Accepting first
 * posts a friend-add to the server and then accepts in the chat SDK. Refusing calls the SDK
 * directly. Both paths write the new status back to the invitation table.
 */
package com.evnera.fitbill.chat.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.chat.db.InviteMessgeDao;
import com.evnera.fitbill.chat.domain.InviteMessage;
import com.evnera.fitbill.db.DBManager;
import com.evnera.fitbill.entity.User;
import com.evnera.fitbill.util.EventUtil;
import com.evnera.fitbill.util.JsonUtil;
import com.evnera.fitbill.util.UpdateOrInsertUser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewFriendActivity extends Activity implements View.OnClickListener {

	private ImageView iv_back;
	private ListView new_list;
	private List<User> mesList = new ArrayList<User>();
	/**
	 * Invitations in database order. Index i here matches field i of statusStr.
	 */
	private List<InviteMessage> msgs = new ArrayList<InviteMessage>();
	/**
	 * Invitations that found a matching profile, enriched with name and image. This list backs the
	 * adapter.
	 */
	private List<InviteMessage> msgsList = new ArrayList<InviteMessage>();
	/**
	 * Statuses of msgs joined by commas in the same order. dealData reads it back by position.
	 */
	private String statusStr="";
	private ProgressDialog progressDialog;
	/**
	 * Shared accept-progress dialog, created lazily in acceptInvitation and dismissed by mHandler
	 * when an add result arrives.
	 */
	private ProgressDialog pd ;
	/**
	 * Sender ids of msgs joined by commas, e.g. "u1,u2". It is sent as the imUserIds request
	 * parameter.
	 */
	String imUserIds ="";
	private InviteMessgeDao messgeDao = new InviteMessgeDao(this) ;
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_avatar).cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * 从网络上获取个人详细信息的方法
	 */
	public void getFriendMesByFxId(final Handler handler,final String imUserIds)
	{
		// Runs the request on a new thread. The handler gets HUANXIN_GET_FRIEND_MES_SUCCESS only
		// when the reply is non-null and the parsed result code is 200. A null reply, any other
		// code or any exception sends HUANXIN_GET_FRIEND_MES_ERROR.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("imUserIds",imUserIds));
					String result = MyApp.getInstance().getHttpClient().httpPost(
							"http://api.gym-service.example:8181/fitbill-sport/v1/user/friend/infoByImUser",params);
					if(result!=null){
						//将好友信息填充回到model中
						JsonUtil.parseJsonToObject(result);
						// JsonUtil.parseJsonToObject leaves its parsed result in
						// MyApp.curSupineRecord, which is read here and again by mHandler on
						// success.
						if(MyApp.getInstance().curSupineRecord.getResult()==200){
							//发送一条Handler请求，处理数据
							handler.sendEmptyMessage(EventUtil.HUANXIN_GET_FRIEND_MES_SUCCESS);

						}else{
							handler.sendEmptyMessage(EventUtil.HUANXIN_GET_FRIEND_MES_ERROR);

						}
					}else{
						handler.sendEmptyMessage(EventUtil.HUANXIN_GET_FRIEND_MES_ERROR);
					}
				}catch(Exception e){
					e.printStackTrace();
					handler.sendEmptyMessage(EventUtil.HUANXIN_GET_FRIEND_MES_ERROR);
				}
			}
		}).start();	
		
	}

	// 发送的handler信息
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread. On success the profile JSON is handed to dealData; a
			// JSONException there is only printed, so the list stays as it was and no toast is
			// shown.
			switch (msg.what) {
			case EventUtil.HUANXIN_GET_FRIEND_MES_SUCCESS:
				try {
					dealData(MyApp.getInstance().curSupineRecord.getDatas());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case EventUtil.HUANXIN_GET_FRIEND_MES_ERROR:
				// 获取好友信息失败时进度条可能尚未创建
				if (pd != null) {
					pd.dismiss();
				}
				Toast.makeText(NewFriendActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
				break;
				// The add-friend results come from sendAddFrined (errors) and sendFxAddFriend
				// (success). acceptInvitation creates pd before either can run.
				case EventUtil.SUPINEBOARD_ADD_FRIEND_SUCCESS:
					pd.dismiss();
					Toast.makeText(NewFriendActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
				break;
				case EventUtil.SUPINEBOARD_ADD_FRIEND_ERROE:
					pd.dismiss();
					Toast.makeText(NewFriendActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
			
		}
	};



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_new_friend_listview);
		initView();
		initData();
	}

	private void initView() {
		iv_back = (ImageView) this.findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		new_list = (ListView) this.findViewById(R.id.new_list);
		((TextView) findViewById(R.id.tv_header)).setVisibility(View.GONE);
	}
	
	
	/**
	 * Example: two stored invitations from "u1" and "u2" give imUserIds "u1,u2", and statusStr
	 * holds their two statuses in the same order. With no stored invitations both strings stay
	 * empty and no request is made.
	 */
	private void initData() {
		mesList.clear();
		InviteMessgeDao dao = new InviteMessgeDao(this) ;
		msgs.clear() ;
		msgs = dao.getMessagesList();
		if(msgs.size() > 0){
			for (int i = 0; i < msgs.size(); i++) {
				if (i==0) {
					imUserIds=imUserIds+msgs.get(i).getFrom();
					statusStr = statusStr + msgs.get(i).getStatus();
				}else {
					imUserIds=imUserIds+","+msgs.get(i).getFrom();
					statusStr = statusStr +","+ msgs.get(i).getStatus();
				}
			}
		}
		if (!imUserIds.equals("")) {
			getFriendMesByFxId(mHandler, imUserIds);
		}
		
	}

	/**
	 * Each array element must contain every field read below. getInt, getLong and getString throw
	 * JSONException on a missing field, which aborts the whole batch before the list is bound.
	 */
	private void dealData(String json) throws JSONException {

		List<User> list = new ArrayList<User>();

		JSONArray jsonArray = new JSONArray(json);
		int userXiangId = MyApp.currentUser.getUser().getUserId();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject personMesObject = jsonArray.getJSONObject(i);
			int fxFriendId = personMesObject.getInt("id");
			long fxFriendBirthday = personMesObject.getLong("birthday");
			String fxFriendImage = personMesObject.getString("face");
			String fxFriendSex = personMesObject.getString("sex");
			String phone = personMesObject.getString("phone");
			int fxfriendWeight = personMesObject.getInt("weight");
			int fxFriendHeight = personMesObject.getInt("height");
			String fxFriendName = personMesObject.getString("name");
			String fxProvince = personMesObject.getString("province");
			String fxRemark = personMesObject.getString("mark");
			String fxUserName= personMesObject.getString("imUserId");
			int fxFriendType = personMesObject.getInt("type");
			String fxCity = personMesObject.getString("city");
			  // The status for user i is taken from position i of statusStr, which assumes the
			  // server returns profiles in the same order and number as the ids sent.
			  String status = statusStr.split(",")[i];
			User user = new User();
			user.setFxFriendImage(fxFriendImage);
			user.setFxFriendBirthday(fxFriendBirthday);
			user.setFxFriendSex(fxFriendSex);
			user.setFxfriendWeight(fxfriendWeight);
			user.setFxFriendSportMark(fxRemark);
			user.setFxFriendType(fxFriendType);
			user.setFxFriendId(fxFriendId);
			user.setFxFriendHeight(fxFriendHeight);
			user.setFxFriendName(fxFriendName);
			user.setFxUserName(fxUserName);
			user.setFxStatus(status);
			user.setFxProvince(fxProvince);
			user.setFxCity(fxCity);
			list.add(user);
		UpdateOrInsertUser updateOrInsertUser = new UpdateOrInsertUser(
					getApplicationContext());
			// Each profile is stored through UpdateOrInsertUser, keyed by the friend's id and the
			// current user's id.
			updateOrInsertUser.isUpdateOrInsertFriendMessage(fxFriendId,
					userXiangId, user);
		}

		msgsList.clear();
		// Each invitation is paired with the first parsed profile whose imUserId equals its
		// sender, and copied with that profile's name and image added. Invitations with no match
		// are dropped. Example: msgs [u1, u2] with profiles only for u2 yields msgsList [u2].
		for (int i = 0; i < msgs.size(); i++) {

			for (int j = 0; j < list.size(); j++) {
				if (msgs.get(i).getFrom().equals(list.get(j).getFxUserName())) {
				InviteMessage message = new InviteMessage();
				message.setFrom(msgs.get(i).getFrom());
				message.setGroupId(msgs.get(i).getGroupId());
				message.setGroupName(msgs.get(i).getGroupName());
				message.setId(msgs.get(i).getId());
				message.setReason(msgs.get(i).getReason());
				message.setStatus(msgs.get(i).getStatus());
				message.setTime(msgs.get(i).getTime());
				message.setName(list.get(j).getFxFriendName());
				message.setImage(list.get(j).getFxFriendImage());
				msgsList.add(message);
				break;
				}
			}
		}
		// A new adapter is created on every successful fetch rather than refreshing the old one.
		sortadapter = new NewFriAdapter(this, msgsList);
		new_list.setAdapter(sortadapter);
	}
	
	private class NewFriAdapter extends BaseAdapter {
		private LayoutInflater myInflater ;
		private List<InviteMessage> inviteMess ;
		
		public NewFriAdapter(Context con,List<InviteMessage> addList) {
			myInflater = LayoutInflater.from(con) ;
			inviteMess = addList ; 
		}
		
		@Override
		public int getCount() {
			return (inviteMess != null ? inviteMess.size() : 0);
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the InviteMessage.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled through the ViewHolder stored as the view's tag. The click listeners
		 * are set again on every bind, so a reused row acts on the message now shown in it.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = myInflater.inflate(R.layout.act_new_list_data,
						null);
				holder.new_friend_item_head = (ImageView) convertView
				.findViewById(R.id.new_friend_item_head);
				holder.new_friend_name =(TextView)convertView.findViewById(R.id.new_friend_name);
				holder.new_friend_message = (TextView)convertView.findViewById(R.id.new_friend_message);
				holder.new_status_refused = (Button)convertView.findViewById(R.id.new_status_refused);
				holder.new_status_aggree =(Button)convertView.findViewById(R.id.new_status_aggree);
				holder.new_status=(TextView)convertView.findViewById(R.id.new_status);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final String stringStatus = getString(R.string.Has_agreed_to_your_friend_request);
	        final String stringAdd = getString(R.string.agree);
	        final String stringAdded = getString(R.string.Request_to_add_you_as_a_friend);
	        final String stringAgreed = getString(R.string.Apply_to_the_group_of);
	        final String hasAgree = getString(R.string.Has_agreed_to);
	        final String hasrefuse = getString(R.string.Has_refused_to);
	        final String hasrefuseByFriend = getString(R.string.Has_refused_to_your_friend_request);
	        
			final InviteMessage inviteMessage = inviteMess.get(position);
			if (inviteMessage != null) 
			{
				holder.new_friend_name.setText(inviteMessage.getName());
				holder.new_friend_message.setText(inviteMessage.getReason());
				// The stored image value is a path that is appended to the server base address.
				String url = "http://api.gym-service.example:8181/fitbill-sport/"+inviteMessage.getImage();
				// 初始化图片显示
				ImageLoader.getInstance().displayImage(url, holder.new_friend_item_head,
						options);
				// BEAGREED, AGREED, REFUSED and BEREFUSED hide both buttons and show a status
				// text. BEINVITEED and BEAPPLYED show the agree and refuse buttons instead.
				if (inviteMessage.getStatus().equals(InviteMessage.InviteMesageStatus.BEAGREED)) 
				{
					holder.new_status_aggree.setVisibility(View.INVISIBLE);
					holder.new_status_refused.setVisibility(View.INVISIBLE);
					holder.new_status.setVisibility(View.VISIBLE);
					holder.new_status.setText(stringStatus);
				} 
				else if (inviteMessage.getStatus().equals(InviteMessage.InviteMesageStatus.BEINVITEED) ||inviteMessage.getStatus().equals(InviteMessage.InviteMesageStatus.BEAPPLYED))
				{
					holder.new_status_aggree.setVisibility(View.VISIBLE);
					holder.new_status_refused.setVisibility(View.VISIBLE);
					holder.new_status.setVisibility(View.INVISIBLE);
					holder.new_status_aggree.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							acceptInvitation(holder.new_status_aggree,holder.new_status_refused, holder.new_status, inviteMessage);
						}
					});
					holder.new_status_refused.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							refusedAddFri(holder.new_status_aggree, holder.new_status_refused, holder.new_status,inviteMessage) ;
						}
					});
				} 
				else if(inviteMessage.getStatus().equals(InviteMessage.InviteMesageStatus.AGREED))
				{
					holder.new_status_aggree.setVisibility(View.INVISIBLE);
					holder.new_status_refused.setVisibility(View.INVISIBLE);
					holder.new_status.setVisibility(View.VISIBLE);
					holder.new_status.setText(hasAgree);
				}
				else if (inviteMessage.getStatus().equals(InviteMessage.InviteMesageStatus.REFUSED)) 
				{
					holder.new_status_aggree.setVisibility(View.INVISIBLE);
					holder.new_status_refused.setVisibility(View.INVISIBLE);
					holder.new_status.setVisibility(View.VISIBLE);
					holder.new_status.setText(hasrefuse);
				}
				else if (inviteMessage.getStatus().equals(InviteMessage.InviteMesageStatus.BEREFUSED)) 
				{
					holder.new_status_aggree.setVisibility(View.INVISIBLE);
					holder.new_status_refused.setVisibility(View.INVISIBLE);
					holder.new_status.setVisibility(View.VISIBLE);
					holder.new_status.setText(hasrefuseByFriend);
				}
			}
			
			return convertView;
		}

		private class ViewHolder {
			private ImageView new_friend_item_head;
			private TextView new_friend_name;
			private TextView new_friend_message;
			private Button new_status_refused;
			private Button new_status_aggree;
			private TextView new_status;

		}

	}
	private NewFriAdapter sortadapter;
	
	/**
	 * 同意好友请求或者群申请
	 * 
	 */
	private void acceptInvitation(final Button btn_agree,final Button btn_refuse,final TextView textView,final InviteMessage msg) {
		// 进度条显示
		if(pd == null){
			// The same dialog is reused across accepts. mHandler dismisses it when the add result
			// arrives.
			pd = new ProgressDialog(NewFriendActivity.this);	
		}
		
		String  st1 = getResources().getString(R.string.Are_agree_with);
		final String  st2 = getResources().getString(R.string.Has_agreed_to);
		final String  st3 = getResources().getString(R.string.Agree_with_failure);
		pd.setMessage(st1);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		//得到同意的字段 调服务器添加好友
		String fxUserName = msg.getFrom();
       // sendAddFrined reads the friend's name, type and id from this stored record, which is
       // looked up by the invitation's sender name.
       User user = DBManager.getInstance(getApplicationContext()).getUserByFxUserName(fxUserName);
       // The server-side add must succeed before sendFxAddFriend accepts the invitation in the
       // chat SDK.
       sendAddFrined(user, btn_agree, btn_refuse, textView,msg);
		
	}
	private void sendFxAddFriend(final Button btn_agree,final Button btn_refuse,final TextView textView,final InviteMessage msg) {
		// The SDK accept call runs on a new thread. The view changes and the status write are
		// posted to the UI thread afterwards.
		new Thread(new Runnable() {
			public void run() {
				try {
					// 调用sdk的同意方法
					EMChatManager.getInstance().acceptInvitation(msg.getFrom());
					runOnUiThread(new Runnable() {
						public void run() {
							// 更新db
							
							textView.setVisibility(View.VISIBLE);
							textView.setText("已同意"); ;
							btn_agree.setVisibility(View.GONE);;
							btn_refuse.setVisibility(View.GONE);
							
							msg.setStatus(InviteMessage.InviteMesageStatus.AGREED);
							ContentValues values = new ContentValues();
							// The status is stored as the enum ordinal of AGREED.
							values.put("status", msg.getStatus().ordinal());
							messgeDao.updateMessage(msg.getId(), values);
							//更新好友状态
							String fxUserName = msg.getFrom();
			                DBManager.getInstance(getApplicationContext()).getUserByFxUserName(fxUserName).setFxStatus("已同意");
			                // Posting SUPINEBOARD_ADD_FRIEND_SUCCESS makes mHandler dismiss pd and
			                // show the success toast.
			                mHandler.sendEmptyMessage(EventUtil.SUPINEBOARD_ADD_FRIEND_SUCCESS);
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							// Any failure of the SDK accept is reported as
							// SUPINEBOARD_ADD_FRIEND_ERROE, which dismisses pd and shows the
							// failure toast.
							mHandler.sendEmptyMessage(EventUtil.SUPINEBOARD_ADD_FRIEND_ERROE);
						}
					});
				}
			}
		}).start();
	}
	/**
	 * 拒绝好友请求
	 */
	private void refusedAddFri(final Button btn_agree,final Button btn_refuse,final TextView textView,final InviteMessage msg) {
		// This local dialog shadows the pd field, so mHandler never touches it. Both the success
		// and failure paths below dismiss it themselves.
		final ProgressDialog pd = new ProgressDialog(NewFriendActivity.this);	
		String  st1 = getResources().getString(R.string.Are_refused_with);
		final String  st2 = getResources().getString(R.string.Has_refused_to);
		final String  st3 = getResources().getString(R.string.Agree_with_refused);
		pd.setMessage(st1);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new Runnable() {
			public void run() {
				try {
					//调用sdk的拒绝方法
					EMChatManager.getInstance().refuseInvitation(msg.getFrom());
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							textView.setVisibility(View.VISIBLE);
							textView.setText("已拒绝"); ;
							btn_agree.setVisibility(View.GONE);;
							btn_refuse.setVisibility(View.GONE);
							
							msg.setStatus(InviteMessage.InviteMesageStatus.REFUSED);
							ContentValues values = new ContentValues();
							values.put("status", msg.getStatus().ordinal());
							// The status is stored as the enum ordinal of REFUSED.
							messgeDao.updateMessage(msg.getId(), values);
							//更新对应人的状态
							String fxUserName = msg.getFrom();
			                DBManager.getInstance(getApplicationContext()).getUserByFxUserName(fxUserName).setFxStatus("已拒绝");
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(NewFriendActivity.this, "拒绝失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});

				}
			}
		}).start();
	}
	/**
	 * 添加好友
	 */
	private void sendAddFrined(final User user,final Button btn_agree,final Button btn_refuse,final TextView textView,final InviteMessage msg) {
		// Posts the add-friend request on a new thread. Only a non-null reply with result code 200
		// continues to sendFxAddFriend, which starts a further thread for the SDK accept. Any
		// other reply or exception sends SUPINEBOARD_ADD_FRIEND_ERROE.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("userName", MyApp.getInstance().curUser.getNickname()));
					params.add(new BasicNameValuePair("friendName",user.getFxFriendName()));
					//fxID即主动发起加好友的人id
					params.add(new BasicNameValuePair("userId",Integer.toString(MyApp.currentUser.getUser().getUserId())));
					//被加好友的类型，别人给类型
					params.add(new BasicNameValuePair("friendType",Integer.toString(user.getFxFriendType())));
					//被加好友的id
					params.add(new BasicNameValuePair("friendId", Integer.toString(user.getFxFriendId())));
					//加好友的人的类型
					params.add(new BasicNameValuePair("userType",Integer.toString(1)));
					String result = MyApp.getInstance().getHttpClient()
							.httpPost("http://api.gym-service.example:8181/fitbill-sport/v1/user/friend/add", params);
					if (result != null) {
						JsonUtil.parseJsonToObject(result);
						if (MyApp.getInstance().curSupineRecord.getResult() == 200) {
							String datas =MyApp.getInstance().curSupineRecord.getDatas();
							Log.i("datas=", datas);
								sendFxAddFriend(btn_agree, btn_refuse, textView,msg);

						} else {
							mHandler.sendEmptyMessage(EventUtil.SUPINEBOARD_ADD_FRIEND_ERROE);
						}
					} else {
						mHandler.sendEmptyMessage(EventUtil.SUPINEBOARD_ADD_FRIEND_ERROE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(EventUtil.SUPINEBOARD_ADD_FRIEND_ERROE);
				}
			}
		}).start();	
	}
		
	@Override
	public void onClick(View v) {
		// Only the back arrow is handled here. It closes the activity.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back-key press finishes the activity and consumes the event. Repeated key
		// events fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish() ;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
