/*
 * Turns a list of group search results into list rows and sends join requests for groups the user
 * has not joined. getView fills each row with the group's name, a hidden id field and an image
 * from a fixed image server. It then asks GroupDao whether the group is already joined and shows
 * either the add button or an "added" label. Tapping the button hides it, shows a waiting label
 * and calls addContact. addContact shows a progress dialog, runs the join on a new thread and
 * reports back through Activity.runOnUiThread, so the context given to the constructor must be an
 * Activity.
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

import com.easemob.chat.EMGroupManager;
import com.evnera.fitbill.R;
import com.evnera.fitbill.chat.db.GroupDao;
import com.evnera.fitbill.chat.domain.IMGroup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchGroupsResultAdapter extends BaseAdapter {

	private Context context;

	private List<IMGroup> groupsList;

	private LayoutInflater layoutInf;

	/**
	 * When true, getCount shows at most two rows: five groups give 2, one group gives 1; when
	 * false every group is shown.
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

	public SearchGroupsResultAdapter(Context context,
			List<IMGroup> groupsList, boolean isLimit) {
		layoutInf = LayoutInflater.from(context);
		this.context = context;
		this.groupsList = groupsList;
		this.isLimit = isLimit;
	}

	@Override
	public int getCount() {

		if (groupsList.size() > 2 && isLimit) {
			return 2;
		} else {
			return groupsList.size();
		}

	}

	@Override
	public Object getItem(int position) {
		return groupsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// 优化ListView
		ViewHolder viewHolder = null;
		// Rows are recycled: a new layout is inflated only when there is no convertView, otherwise
		// the holder comes back from the view's tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInf.inflate(R.layout.search_result_fridata,
					null);
			// 设置图片
			viewHolder.serach_image = (ImageView) convertView
					.findViewById(R.id.serach_image);
			viewHolder.search_fri_name = (TextView) convertView
					.findViewById(R.id.search_fri_name);
			viewHolder.serach_fri_id = (TextView) convertView.findViewById(R.id.search_fri_id);
			// The id field is still filled below but is never shown in this adapter.
			viewHolder.serach_fri_id.setVisibility(View.GONE);
			viewHolder.serach_added = (TextView) convertView
					.findViewById(R.id.serach_added);
			viewHolder.serach_addfriBtn = (Button) convertView
					.findViewById(R.id.serach_addfri);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final IMGroup imGroup = groupsList.get(position);
		viewHolder.search_fri_name.setText(imGroup.getGroupName());
		viewHolder.serach_fri_id.setText(imGroup.getGroupId() + "");
		
		// The image URL is the fixed server prefix with the group's image value appended
		// unchanged.
		String uri = "http://images.example:8181/fitbill-sport/"
				+ imGroup.getGroupImg(); 
		
		ImageLoader.getInstance().displayImage(uri, viewHolder.serach_image, options);
		// A final copy of the holder, so the click listener below can reach this row's views.
		final ViewHolder holder = viewHolder;
		// 已加入的群隐藏添加按钮，显示已添加
		if (GroupDao.getInstance(context).judgeGroup(imGroup.getGroupId())) {
			// Both branches set the button and the label, because a recycled row would otherwise
			// keep the state of the group it showed before.
			viewHolder.serach_addfriBtn.setVisibility(View.INVISIBLE);
			viewHolder.serach_added.setText("已添加");
			viewHolder.serach_added.setVisibility(View.VISIBLE);
		}else{
			viewHolder.serach_addfriBtn.setVisibility(View.VISIBLE);
			viewHolder.serach_added.setVisibility(View.INVISIBLE);
		}

		// A new listener is set on every bind, so a click acts on the group now at this position
		// and not on one a recycled row showed earlier.
		viewHolder.serach_addfriBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row changes to the waiting state before the request runs; addContact's
				// failure path swaps it back.
				holder.serach_addfriBtn.setVisibility(View.INVISIBLE);
				addContact(holder.serach_added, holder.serach_addfriBtn, imGroup);
				holder.serach_added
						.setText("等待群主验证");
				holder.serach_added.setVisibility(View.VISIBLE);
			}

		});
		return convertView;
	}

	class ViewHolder {
		private ImageView serach_image; // 设置图片
		private TextView search_fri_name; // 群名称
		private TextView serach_fri_id; 
		private TextView serach_added; // 已经添加
		private Button serach_addfriBtn; // 添加按钮
	}

	/**
	 * Holds the dialog from the latest addContact call; both UI-thread callbacks dismiss it
	 * through this field.
	 */
	private ProgressDialog progressDialog;

	/**
	 * 申请加群
	 * 
	 * @param view
	 * @param imGroup
	 */
	public void addContact(final TextView view, final Button button, final IMGroup imGroup) {
		// Touching outside cannot close the dialog, so it stays open until one of the callbacks
		// dismisses it.
		progressDialog = new ProgressDialog(context);
		String stri = "正在发送请求...";
		progressDialog.setMessage(stri);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		new Thread(new Runnable() {
			public void run() {
				// The group-manager calls run on this new thread and not on the UI thread, as
				// their own comments require.
				try {
					String joinReason = "求加入";
						if (imGroup.isMembersOnly()) {//如果是私有群，则发送join请求
							EMGroupManager.getInstance().applyJoinToGroup(
									imGroup.getGroupId() + "", joinReason);// 需异步处理
						} else {//如果是公有群，则直接加入
							EMGroupManager.getInstance().joinGroup(
									imGroup.getGroupId() + "");// 需异步处理
						}
					((Activity) context).runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							// Only a members-only group waits for the owner; any other was joined.
							String s1 = imGroup.isMembersOnly() ? "发送请求成功,等待群主验证" : "加入群聊成功";
							// Only a public group changes its label to "added" here; a
							// members-only group keeps the waiting text set at the click.
							if (!imGroup.isMembersOnly()) {
								view.setText("已添加");
							}
							Toast.makeText(context, s1, Toast.LENGTH_SHORT)
									.show();

						}
					});
				} catch (final Exception e) {
					((Activity) context).runOnUiThread(new Runnable() {
						public void run() {
							// The failure path dismisses the dialog as well, so it never stays
							// open, gives the row its add button back, and appends the exception
							// message.
							progressDialog.dismiss();
							view.setVisibility(View.INVISIBLE);
							button.setVisibility(View.VISIBLE);
							// If the exception has no message, string concatenation appends the
							// text "null" to the toast.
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
