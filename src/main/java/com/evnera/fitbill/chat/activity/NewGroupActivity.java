/*
 * Lets the user name a new chat group, pick its members and create it in two stages: first through
 * the EaseMob group manager, then by posting the group to the app's own server. The name is
 * checked in save, which opens a contact picker. When the picker returns RESULT_OK,
 * onActivityResult shows a progress dialog and starts a worker thread that creates the SDK group.
 * That thread hands the new group to sendCreateGroup, whose own thread posts it and, on success,
 * saves a local IMGroup copy and finishes the activity. Every outcome dismisses the shared
 * progressDialog on the UI thread.
 */
package com.evnera.fitbill.chat.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.chat.db.GroupDao;
import com.evnera.fitbill.chat.domain.IMGroup;
import com.evnera.fitbill.db.DBManager;
import com.evnera.fitbill.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NewGroupActivity extends BaseActivity {
	private EditText groupNameEditText;
	/**
	 * Created in onActivityResult and dismissed from UI-thread callbacks posted by the worker
	 * threads, so it must exist before any of those callbacks run.
	 */
	private ProgressDialog progressDialog;
	private EditText introductionEditText;
	/**
	 * Public-group toggle: when checked, the open-invite options are hidden and memberCheckbox is
	 * not read.
	 */
	private CheckBox checkBox;
	/**
	 * Read only for private groups, where it is passed as the SDK's allow-invites flag.
	 */
	private CheckBox memberCheckbox;
	private LinearLayout openInviteContainer;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_group);
		groupNameEditText = (EditText) findViewById(R.id.edit_group_name);
		introductionEditText = (EditText) findViewById(R.id.edit_group_introduction);
		checkBox = (CheckBox) findViewById(R.id.cb_public);
		memberCheckbox = (CheckBox) findViewById(R.id.cb_member_inviter);
		openInviteContainer = (LinearLayout) findViewById(R.id.ll_open_invite);

		// INVISIBLE rather than GONE, so the hidden invite row keeps its space and the layout does
		// not shift.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					openInviteContainer.setVisibility(View.INVISIBLE);
				} else {
					openInviteContainer.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	/**
	 * An empty name opens the AlertDialog activity with the error text as "msg". Otherwise it
	 * starts the contact picker with request code 0, passing the untrimmed name.
	 */
	public void save(View v) {
		String st1 = getResources().getString(R.string.Group_name_cannot_be_empty);
		final String name = groupNameEditText.getText().toString();
		if (TextUtils.isEmpty(name)) {
			startActivity(new Intent(this, AlertDialog.class).putExtra("msg", st1));
		} else {
			// 选普通成员
			startActivityForResult(new Intent(this, GroupPickContactsActivity.class)
					.putExtra("groupName", name), 0);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String st2 = getResources().getString(R.string.Is_to_create_a_group_chat);
		final String st3 = getResources().getString(R.string.Failed_to_create_groups);
		// requestCode is not checked, so any result returned with RESULT_OK starts group creation.
		if (resultCode == RESULT_OK) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(st2);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			
			// The SDK create calls block, so they run off the UI thread while the non-cancellable
			// dialog stays up.
			new Thread(new Runnable() {
				private EMGroup newGroup;

				@Override
				public void run() {
					// The name is read again here and trimmed, whereas save only checked the
					// untrimmed text for emptiness.
					String groupName = groupNameEditText.getText().toString().trim();
					String desc = introductionEditText.getText().toString();
					// 调用sdk创建群组方法
					String[] members = data.getStringArrayExtra("newmembers");
					try {
						if(checkBox.isChecked()){
							//创建公开群
							newGroup = EMGroupManager.getInstance().createPublicGroup(groupName, desc, members, true, 200);
						}else{
							//创建不公开群
							newGroup = EMGroupManager.getInstance().createPrivateGroup(groupName, desc, members, memberCheckbox.isChecked(), 200);
						}
						//将群信息发送到服务器并保存在本地
						sendCreateGroup(newGroup,progressDialog);
					} catch (final EaseMobException e) {
						// Only EaseMobException is caught here; the dialog is dismissed and the
						// SDK message is appended to the failure text on the UI thread.
						runOnUiThread(new Runnable() {
							public void run() {
								progressDialog.dismiss();
								Toast.makeText(NewGroupActivity.this, st3 + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
							}
						});
						return;
					}

				}
			}).start();
		}
	}
	/*
	 * 发送创建群聊请求
	 */
	protected void sendCreateGroup(final EMGroup newGroup,
			final ProgressDialog progressDialog) {
		new Thread(new Runnable() {
			
			@Override
			public void run(){
				try {
					// 发送创建群组到我方服务器
					      String url = "http://www.sport-server.example:8181/fitbill-sport/v1/user/chatgroup/create";
					      List<NameValuePair> params = new ArrayList<NameValuePair>();
					 
                          params.add(new BasicNameValuePair("groupId", newGroup.getGroupId()));
                          params.add(new BasicNameValuePair("name", newGroup.getGroupName()));
                          params.add(new BasicNameValuePair("desc", newGroup.getDescription()));
                          // Booleans are sent as "1" or "0" rather than true/false.
                          params.add(new BasicNameValuePair("isPublic", String.valueOf(newGroup.isPublic()?1:0)));
                          params.add(new BasicNameValuePair("allowInvites", String.valueOf(newGroup.isAllowInvites()?1:0)));
                          params.add(new BasicNameValuePair("memberOnly", String.valueOf(newGroup.isMembersOnly()?1:0)));
                          params.add(new BasicNameValuePair("maxUsers", String.valueOf(newGroup.getMaxUsers())));                          
                          // 拼接成员的用户id（从第二个成员开始）
                          List<String> members = newGroup.getMembers();
                          
                          String userIds = "";
                          // Starts at index 1, so members.get(0) is left out. For members [a, b,
                          // c] with friend ids 7 and 9 for b and c, userIds becomes "7,9" and is
                          // sent as "[7,9]". A single member gives "[]".
                          for(int i = 1; i < members.size(); i++){
                        	  if(i == 1){
                        		  userIds += String.valueOf(DBManager.getInstance(getApplicationContext()).getUserByFxUserName(members.get(i)).getFxFriendId());
                        	  }else{
                        		  userIds += ("," + String.valueOf(DBManager.getInstance(getApplicationContext()).getUserByFxUserName(members.get(i)).getFxFriendId()));
                        	  }
                          }
                          System.out.println("=======[" + userIds + "]");
                          params.add(new BasicNameValuePair("userIds", "[" + userIds + "]"));

						 // A null response is treated as a network failure below.
						 String jsonStr = MyApp.getInstance().getHttpClient().httpPost(url, params);
					      if(null != jsonStr){
					    	  // Parsing stores its result in MyApp's shared curSupineRecord, which
					    	  // the following lines read instead of a return value.
					    	  JsonUtil.parseJsonToObject(jsonStr);
					    	  // Only a result of 200 saves the group locally and closes the
					    	  // screen. Any other value shows the returned datas text and leaves
					    	  // the activity open.
					    	  if(MyApp.getInstance().curSupineRecord.getResult()==200){

						    		 String datas = MyApp.getInstance().curSupineRecord.getDatas();

						    		 Log.i("datas=", datas);
						    			// The local record combines the SDK group's settings with
						    			// the current user's id, IM name, display name and face as
						    			// the owner.
						    			IMGroup group = new IMGroup();
						    			//群组的id
						    			group.setGroupId(newGroup.getGroupId());
						    			group.setOwnerId(MyApp.currentUser.getUser().getUserId());
						    			group.setOwnerImUserId(MyApp.currentUser.getUser().getImUser().getUsername());
						    			//群组名称
						    			group.setGroupName(newGroup.getGroupName());
						    			//群主的名字
						    			group.setOwnerName(MyApp.currentUser.getUser().getName());
						    			//群组头像
						    			group.setGroupImg("");
						    			//群主的头像
						    			group.setOwnerImg(MyApp.currentUser.getUser().getFace());
						    			//群聊人员个数
						    			group.setGroupCount(newGroup.getAffiliationsCount());
						    			//群组描述
						    			group.setGroupDesc(newGroup.getDescription());
						    			//群组类型
						    			group.setPublic(newGroup.isPublic());
						    			//是否允许成员邀请朋友加入
						    			group.setAllowInvites(newGroup.isAllowInvites());
						    			//是否仅限成员
						    			group.setMembersOnly(newGroup.isMembersOnly());
						    			//群成员的最大数量
						    			group.setMaxUsers(newGroup.getMaxUsers());
						    			//添加群聊的时间
						    			group.setTime(String.valueOf(System.currentTimeMillis()));

						    			GroupDao groupDao = GroupDao.getInstance(getApplicationContext());
						    			//入库
						    			groupDao.saveGroup(group);
					    		  //离开当前页面
						    		runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
										    progressDialog.dismiss();
								    		// setResult is called before finish so the launching
								    		// screen receives RESULT_OK.
								    		setResult(RESULT_OK);
								    		finish();									
										}
									});  
				    		  
					    	  }else{
					    		  // Copied into a final local so the UI-thread runnable can show
					    		  // the server's message.
					    		  final String message = MyApp.getInstance().curSupineRecord.getDatas();
					    		  runOnUiThread(new Runnable() {

										@Override
										public void run() {
											progressDialog.dismiss();
											Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
										}
									});
					    	  }
						      
					      }else{
					    	  createFailed(getString(R.string.Failed_to_create_groups) + "网络异常");
					      }

					

				} catch (Exception e) {
					e.printStackTrace();
					// Any exception thrown in this block ends here, including failures in the
					// member-id lookup or the local save, and produces the generic failure toast.
					createFailed(getString(R.string.Failed_to_create_groups) + e.getLocalizedMessage());
				}	
			}
		}).start();
		
	}

	/*
	 * 创建失败：关闭进度条并提示
	 */
	private void createFailed(final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				progressDialog.dismiss();
				Toast.makeText(NewGroupActivity.this, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void back(View view) {
		finish();
	}

}
