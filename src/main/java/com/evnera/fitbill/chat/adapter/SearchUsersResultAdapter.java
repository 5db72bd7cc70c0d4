/*
 * Turns a list of user search results into list rows and sends friend requests to users who are
 * not yet friends. getView shows each user's name, id and image, then checks the local friend
 * database for the current user to choose between the add button and the "added" label. A click
 * hides the button and calls addContact. addContact shows a progress dialog, sends the request
 * with a fixed reason on a new thread and posts the result back through Activity.runOnUiThread, so
 * the context must be an Activity. With isLimit set, no more than two rows are shown.
 */
package com.evnera.fitbill.chat.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.db.DBManager;
import com.evnera.fitbill.entity.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchUsersResultAdapter extends BaseAdapter {

	private Context context;

	private List<User> usersList;

	private LayoutInflater layoutInf;

	/**
	 * When true, getCount shows at most two rows; when false, or with two users or fewer, every
	 * user is shown.
	 */
	private boolean isLimit = false;

	// 加载图片图片的参数
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			// 设置图片下载期间显示的图片
			.showImageOnLoading(R.drawable.default_avatar)
			// 设置在内存中进行缓存
			.cacheInMemory(true)
			// 设置在SDCard中进行缓存
			.cacheOnDisk(true)
			// 设置图片的解码类型
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public SearchUsersResultAdapter(Context context,
			List<User> usersList, boolean isLimit) {
		layoutInf = LayoutInflater.from(context);
		this.context = context;
		this.usersList = usersList;
		this.isLimit = isLimit;
	}

	@Override
	public int getCount() {

		// Example: three users with isLimit set give 2; three users without it give 3.
		if (usersList.size() > 2 && isLimit) {
			return 2;
		} else {
			return usersList.size();
		}

	}

	@Override
	public Object getItem(int position) {
		return usersList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// 优化ListView
		ViewHolder viewHolder = null;
		// A view is inflated only when the list has none to recycle; a recycled view carries its
		// holder in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInf.inflate(R.layout.search_result_fridata,
					null);
			// 设置图片
			viewHolder.serach_image = (ImageView) convertView
					.findViewById(R.id.serach_image);
			viewHolder.search_fri_name = (TextView) convertView
					.findViewById(R.id.search_fri_name);
			viewHolder.serach_fri_id = (TextView) convertView
					.findViewById(R.id.search_fri_id);
			viewHolder.serach_added = (TextView) convertView
					.findViewById(R.id.serach_added);
			viewHolder.serach_addfriBtn = (Button) convertView
					.findViewById(R.id.serach_addfri);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final User user = usersList.get(position);
		viewHolder.search_fri_name.setText(user.getFxFriendName());
		viewHolder.serach_fri_id.setText(user.getFxFriendId() + "");

		String uri = "http://images.example:8181/fitbill-sport/"
				+ user.getFxFriendImage();

		ImageLoader.getInstance().displayImage(uri, viewHolder.serach_image, options);

		// The current user must already be set, because the friend lookup is done per current user
		// id.
		int userId = MyApp.currentUser.getUser().getUserId();
		
		// 查询数据库 判断是否有这个人
		User getYouCurrentFriend = DBManager.getInstance(context)
				.getFriendMes(user.getFxFriendId(), userId);
		// A match on friend id means the user is already a friend, so the button is hidden; both
		// branches set both views so recycled rows do not keep stale state.
		if (getYouCurrentFriend.getFxFriendId() == user.getFxFriendId()) {
			viewHolder.serach_addfriBtn.setVisibility(View.INVISIBLE);
			viewHolder.serach_added.setText("已添加");
			viewHolder.serach_added.setVisibility(View.VISIBLE);
		} else {
			viewHolder.serach_addfriBtn.setVisibility(View.VISIBLE);
			viewHolder.serach_added.setVisibility(View.INVISIBLE);
		}
		
		// A final copy of the holder so the listener can change this row's views.
		final ViewHolder holder = viewHolder;
		
		viewHolder.serach_addfriBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The request goes to the user's chat account id, which is a different field from
				// the id shown in the row.
				String HXUserId = user.getFxFimUserId();
				// The button is hidden at once; addContact shows it again only if the request
				// fails.
				holder.serach_addfriBtn.setVisibility(View.INVISIBLE);
				addContact(holder.serach_added, holder.serach_addfriBtn, HXUserId);
			}

		});
		return convertView;
	}

	class ViewHolder {
		private ImageView serach_image; // 设置图片
		private TextView search_fri_name; // 好友名称
		private TextView serach_fri_id;
		private TextView serach_added; // 已经添加
		private Button serach_addfriBtn; // 添加好友的按钮
	}

	private ProgressDialog progressDialog;

	/**
	 * 添加contact
	 * 
	 * @param view
	 */
	public void addContact(final TextView view, final Button button, final String HXUserId) {
		// Touching outside cannot close the dialog, so it stays open until a callback dismisses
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
					String s = "加个好友呗!";
					// This contact-manager call runs on this new thread and not on the UI thread,
					// as its comment requires.
					EMContactManager.getInstance().addContact(HXUserId, s);// 需异步处理
					((Activity) context).runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							String s1 = "发送请求成功,等待对方验证";
							// The label may have been made invisible during binding, so it is set
							// to the waiting text and shown again here.
							view.setText("等待对方验证");
							view.setVisibility(View.VISIBLE);
							Toast.makeText(context, s1, Toast.LENGTH_LONG)
									.show();

						}
					});
				} catch (final Exception e) {
					((Activity) context).runOnUiThread(new Runnable() {
						public void run() {
							// The dialog is dismissed on failure too, the add button comes back for a
							// retry, and the exception message is appended to the toast.
							progressDialog.dismiss();
							button.setVisibility(View.VISIBLE);
							String s2 = "请求添加好友失败:";
							Toast.makeText(context, s2 + e.getMessage(),
									Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}).start();

	}
}
