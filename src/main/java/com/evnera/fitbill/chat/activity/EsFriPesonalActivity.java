/*
 * Shows one user's profile (name, sex, age, height, sport mark, id and avatar) and lets the viewer
 * either open a chat or send a contact request. onCreate inflates the layout and wires the views
 * in initView. initData then loads the user through getFriendMes, which also sets isFriend. That
 * flag decides which name is shown and which of the two buttons is visible. The contact request
 * runs on a worker thread and reports back through runOnUiThread, while onClick dispatches the
 * back, chat and add buttons.
 */
package com.evnera.fitbill.chat.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.evnera.fitbill.R;
import com.evnera.fitbill.chat.utils.UserUtils;
import com.evnera.fitbill.db.DBManager;
import com.evnera.fitbill.entity.User;

public class EsFriPesonalActivity extends Activity implements View.OnClickListener {

	private RelativeLayout rl_title_back;
	private TextView tv_title_name;
	private TextView fri_per_name;
	private TextView fri_per_sex;
	private TextView fri_per_age;
	private TextView fri_per_height;
	private TextView fri_per_declar;
	private TextView fri_per_code;

	private ImageView headImage;// 头像
	private Button fri_per_button;// 发送消息
	private Button fri_per_add_button;// 添加好友
	
	private User user;//好友
	private Context context;// 上下文
	private ProgressDialog progressDialog;// 加载进度条

	/**
	 * Set only inside getFriendMes: true when the intent carried a userName, so initData reads it
	 * only after getFriendMes has returned.
	 */
	private boolean isFriend;//判断是否是好友

//Activity的创建
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载布局管理器
		setContentView(R.layout.act_personal_message);
		
		// Stored before initView and initData run, because the database lookup, UserUtils and the
		// toasts all take this context.
		context=this;
		// 初始化视图
		initView();
		
		// 初始化数据
		initData();
	}

	// 初始化视图
	private void initView() {
		// 返回按钮
		rl_title_back = (RelativeLayout) findViewById(R.id.rl_title_back);
		// 标题
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setText(R.string.friend_fri_per_mess);

		// 好友昵称
		fri_per_name = (TextView) findViewById(R.id.fri_per_name);
		// 好友编号
		fri_per_code = (TextView) findViewById(R.id.fri_per_code);
		// 好友性别
		fri_per_sex = (TextView) findViewById(R.id.fri_per_sex);
		// 好友年龄
		fri_per_age = (TextView) findViewById(R.id.fri_per_age);
		// 好友身高
		fri_per_height = (TextView) findViewById(R.id.fri_per_height);
		// 好友运动宣言
		fri_per_declar = (TextView) findViewById(R.id.fri_per_declar);
		// 好友头像
		headImage = (ImageView) findViewById(R.id.fri_per_headimage);

		// 返回按钮的监听
		rl_title_back.setOnClickListener(this);

		// 跳佳到会话界面（可以发送消息）
		fri_per_button = (Button) findViewById(R.id.fri_per_button);
		fri_per_button.setOnClickListener(this);
		
		//添加好友
		fri_per_add_button = (Button) findViewById(R.id.fri_per_add_button);
		fri_per_add_button.setOnClickListener(this);
		
	}

	// 初始化数据
	private void initData() {
		// 获得朋友
		user = getFriendMes();
	
		// A friend loaded from the local database may carry a remark, which replaces the friend
		// name unless it equals the empty string; a user passed in whole always shows the friend
		// name.
		if(isFriend){
			//好友有备注时显示备注名
			if("".equals(user.getFxRemark())){
				fri_per_name.setText(user.getFxFriendName());
			}else{
				fri_per_name.setText(user.getFxRemark());
			}	
		}else{
			fri_per_name.setText(user.getFxFriendName());
			
		}
		
		//好友性别
		fri_per_sex.setText(user.getFxFriendSex());
		// 好友出生日期
		long birthTime = user.getFxFriendBirthday();
		// Only the four-character year prefix of each formatted time is kept, so the age is a
		// difference of calendar years: month, day and time of day play no part.
		String birth = DateFormat.format("yyyy-MM-dd hh:mm:ss", birthTime)
				.toString();
		birth = birth.substring(0, 4);
		long time = System.currentTimeMillis();
		String now = DateFormat.format("yyyy-MM-dd hh:mm:ss", time).toString();
		now = now.substring(0, 4);
		// 好友年龄
		int age = Integer.parseInt(now) - Integer.parseInt(birth);
		fri_per_age.setText(age + "岁");
		//好友头像
		UserUtils.setUserAvatar(context, user.getFxUserName(), headImage);
		//好友身高
		fri_per_height.setText(user.getFxFriendHeight()+"cm");
		// 运动宣言
		fri_per_declar.setText(user.getFxFriendSportMark());
		//好友编号
		fri_per_code.setText(String.valueOf(user.getFxFriendId()));

		// Exactly one of the two buttons is visible: friends can chat, and anyone else can only
		// send a request.
		if(isFriend){
			//如果是好友，设置成不能添加
			fri_per_add_button.setVisibility(View.INVISIBLE);
			fri_per_button.setVisibility(View.VISIBLE);
		}else{
			//如果不是好友，不能聊天
			fri_per_add_button.setVisibility(View.VISIBLE);
			fri_per_button.setVisibility(View.INVISIBLE);
		}
	}
	// 获取接收到的信息
	private User getFriendMes() {

		//接受的内容如果含有userName,说明这个人是好友
		String userName = getIntent().getExtras().getString("userName");
		User u;
		//如果不是好友，数据库中找不到数据，就需要传过来数据
		if(userName == null){
			u = (User) getIntent().getExtras()
						.getSerializable("user");
			isFriend = false;
		
		}else{//如果是好友，就可以在数据库中找到，只需要传过来账号
			u = DBManager.getInstance(context).getUserByFxUserName(userName);
			isFriend = true;
		
		}
	    return u;
	}

//添加好友
	private void addFriend() {
		// The dialog cannot be closed by touching outside it, so it stays up until one of the
		// worker thread's callbacks dismisses it.
		progressDialog = new ProgressDialog(context);
		String stri = "正在发送请求...";
		progressDialog.setMessage(stri);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		new Thread(new Runnable() {
			public void run() {
				try {
					// 固定的申请理由
					String s = "加个好友呗!";
					// The request is keyed by getFxFimUserId rather than the displayed name and
					// carries the fixed reason above; any exception goes to the catch below, which
					// leaves the button clickable.
					EMContactManager.getInstance().addContact(user.getFxFimUserId(),s);
				
					runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							String s1 = "发送请求成功,等待对方验证";
							// After a successful send the button is disabled and restyled, so the
							// request cannot be sent again from this screen.
							fri_per_add_button.setClickable(false);
							fri_per_add_button.setBackgroundResource(R.drawable.mm_listitem);
							Toast.makeText(context, s1, Toast.LENGTH_LONG).show();
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							String s2 = "请求添加好友失败:";
							Toast.makeText(context, s2 + e.getMessage(),Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_back:// 关闭当前个人详情页
			finish();
			break;

		case R.id.fri_per_button: // 从好友详情界面跳入会话界面
			// Calling getFriendMes again re-reads the intent and resets isFriend; the chat screen
			// receives the user's name as userId, and this screen then closes.
			User friend = getFriendMes();
			
			Intent intent1 = (new Intent(this, ChatActivity.class).putExtra("userId", friend.getFxUserName()));
			startActivity(intent1);
			finish();
			break;
			
		case R.id.fri_per_add_button:
			// Falls through to default, which only breaks.
			addFriend();
		default:
			break;
		}
	}

	/**
	 * The first back press finishes the screen directly; repeated key events from holding the key
	 * go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	
	
	
}
