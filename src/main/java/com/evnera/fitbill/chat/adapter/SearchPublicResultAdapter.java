/*
 * Turns a list of user search results into list rows, using the same row layout as the other
 * search adapters. Each row shows the user's name, id and an image from a fixed image server.
 * getView then looks the user up in the local friend database for the current user and shows
 * either the add button or the "added" label. With isLimit set, no more than two rows are shown.
 */
package com.evnera.fitbill.chat.adapter;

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

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.db.DBManager;
import com.evnera.fitbill.entity.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchPublicResultAdapter extends BaseAdapter {

	private Context context;

	private List<User> friendList;

	private LayoutInflater layoutInf;

	/**
	 * When true, getCount shows at most two rows, for example 2 out of 4 users; otherwise all of
	 * them.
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

	public SearchPublicResultAdapter(Context context, List<User> friendList,
			boolean isLimit) {
		layoutInf = LayoutInflater.from(context);
		this.context = context;
		this.friendList = friendList;
		this.isLimit = isLimit;
	}

	@Override
	public int getCount() {

		if (friendList.size() > 2 && isLimit) {
			return 2;
		} else {
			return friendList.size();
		}

	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// 优化ListView
		ViewHolder viewHolder = null;
		// Recycled rows reuse the holder stored in the view's tag, so inflating and findViewById
		// happen only once per row view.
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
		User user = friendList.get(position);
		viewHolder.search_fri_name.setText(user.getFxFriendName());
		viewHolder.serach_fri_id.setText(user.getFxFriendId() + "");

		// The image URL is the fixed server prefix followed by the user's image value as stored.
		String uri = "http://images.example:8181/fitbill-sport/"
				+ user.getFxFriendImage();

		ImageLoader.getInstance().displayImage(uri, viewHolder.serach_image, options);

		
		// MyApp.currentUser and its user must already be set, because the friend lookup is scoped
		// to this id.
		int userId = MyApp.currentUser.getUser().getUserId();
		
		// 查询数据库 判断是否有这个人
		User getYouCurrentFriend = DBManager.getInstance(context)
				.getFriendMes(user.getFxFriendId(), userId);
		// The user counts as a friend when the database record has the same friend id: searching
		// user 42 and getting back a record with id 42 hides the button.
		if (getYouCurrentFriend.getFxFriendId() == user.getFxFriendId()) {
			viewHolder.serach_addfriBtn.setVisibility(View.INVISIBLE);
			// Unlike the other adapters, this branch does not set the label's text, so it shows
			// whatever text the layout or an earlier bind gave it.
			viewHolder.serach_added.setVisibility(View.VISIBLE);
		} else {
			viewHolder.serach_addfriBtn.setVisibility(View.VISIBLE);
			viewHolder.serach_added.setVisibility(View.INVISIBLE);
		}
		viewHolder.serach_addfriBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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

}
