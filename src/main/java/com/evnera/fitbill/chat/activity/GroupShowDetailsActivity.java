/*
 * Shows one group's name, description, owner and images, and lets the user join it. initView wires
 * the views, and initDate then reads the IMGroup passed in the intent. It asks GroupDao whether
 * the group is already recorded locally and, if so, locks the join button as already joined.
 * Pressing join runs joinGroupRequest on a worker thread, which applies or joins depending on
 * whether the group is members-only and reports the outcome on the UI thread.
 */
package com.evnera.fitbill.chat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMGroupManager;
import com.evnera.fitbill.R;
import com.evnera.fitbill.chat.db.GroupDao;
import com.evnera.fitbill.chat.domain.IMGroup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GroupShowDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	private Context context;

	private ImageView iv_back;
	private ImageView iv_group_icon;//群图标
	private ImageView iv_group_owner_icon;//群主图标
	private ProgressDialog progressDialog;
	private TextView add_title;
	private TextView tv_show_group_name;//群名字
	private TextView tv_show_group_type;//群类型
	private TextView tv_show_group_province;//群省份
	private TextView tv_show_group_city;//群城市
	private TextView tv_show_group_details;//群详情
	private TextView tv_group_owner_name;//群主姓名
	private Button bt_join_group;

	private IMGroup imGroup;
	/**
	 * True only when GroupDao.judgeGroup finds the group id; only in that case is the join button
	 * locked at startup.
	 */
	private boolean isAgree = false;

	/**
	 * Shared by both image loads: it shows a default avatar while loading, caches in memory and on
	 * disk, and decodes to RGB_565, which uses two bytes per pixel instead of four.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_avatar)
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_show_details);
		
		context=this;
		initView();

		initDate();
	}

	private void initDate() {
		// getExtras is used directly, so the launching intent must carry an IMGroup under the key
		// imGroup.
		imGroup = (IMGroup) getIntent().getExtras().getSerializable("imGroup");
		String groupId = imGroup.getGroupId();
		if (GroupDao.getInstance(context).judgeGroup(groupId)) {
			isAgree = true;
		}
		// 群名称
		add_title.setText(imGroup.getGroupName());
		// The name field repeats the group name already set in the title bar.
		tv_show_group_name.setText(imGroup.getGroupName());
		// 群的详情
		tv_show_group_details.setText(imGroup.getGroupDesc());
		
		tv_group_owner_name.setText(imGroup.getOwnerName());
		
		// Both image addresses are built from a fixed server prefix plus the relative image path
		// stored on the group.
		String url1 = "http://server.example:8181/app-sport/"+imGroup.getGroupImg();
		String url2 = "http://server.example:8181/app-sport/"+imGroup.getOwnerImg();
		// 群的图标
		ImageLoader.getInstance().displayImage(url1, iv_group_icon,
				options);
		// 群主图标
		ImageLoader.getInstance().displayImage(url2, iv_group_owner_icon,
				options);

		// A group already recorded locally cannot be joined again from here: the button stops
		// taking clicks and shows the joined label.
		if (isAgree) {
			bt_join_group.setClickable(false);
			bt_join_group.setBackgroundResource(R.drawable.img_rundateinfo_bg);
			bt_join_group.setText("已加入");
		}

	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		add_title = (TextView) findViewById(R.id.add_title);
		iv_group_icon = (ImageView) findViewById(R.id.iv_group_icon);
		tv_show_group_name = (TextView) findViewById(R.id.tv_show_group_name);
		tv_show_group_type = (TextView) findViewById(R.id.tv_show_group_type);
		tv_show_group_province = (TextView) findViewById(R.id.tv_show_group_province);
		tv_show_group_city = (TextView) findViewById(R.id.tv_show_group_city);
		tv_show_group_details = (TextView) findViewById(R.id.tv_show_group_details);
		iv_group_owner_icon = (ImageView) findViewById(R.id.iv_group_owner_icon);
		tv_group_owner_name = (TextView) findViewById(R.id.tv_group_owner_name);

		bt_join_group = (Button) findViewById(R.id.bt_join_group);
		bt_join_group.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_join_group:// 加入群的操作
			joinGroupRequest();
			break;
		default:
			break;
		}

	}

	private void joinGroupRequest() {
		// Touching outside does not close the dialog; only the success or failure callback closes
		// it.
		progressDialog = new ProgressDialog(context);
		String stri = "正在发送请求...";
		progressDialog.setMessage(stri);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		new Thread(new Runnable() {
			public void run() {
				try {

					// 固定的申请理由
					String s = "求加入";
					// Members-only groups need an application carrying the fixed reason and the
					// owner's approval; any other group is joined directly.
					if (imGroup.isMembersOnly()) {
						EMGroupManager.getInstance().applyJoinToGroup(
								imGroup.getGroupId() + "", s);
					} else {
						EMGroupManager.getInstance().joinGroup(
								imGroup.getGroupId() + "");
					}
					// Reached only if the call above returned without throwing; an exception skips
					// to the catch, which keeps the button active so the user can try again.
					runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							// Only a members-only group waits for the owner; any other was joined.
							String s1 = imGroup.isMembersOnly() ? "发送请求成功,等待群主验证" : "加入群聊成功";
							bt_join_group.setText(imGroup.isMembersOnly() ? "等待群主验证" : "已加入");
							// In both cases the button is locked, so the request is not repeated
							// from this screen.
							bt_join_group.setClickable(false);
							bt_join_group
									.setBackgroundResource(R.drawable.img_rundateinfo_bg);
							Toast.makeText(context, s1, Toast.LENGTH_SHORT)
									.show();
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							String s2 = "请求加群失败,请稍后重试;";
							Toast.makeText(context, s2 + e.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

}
