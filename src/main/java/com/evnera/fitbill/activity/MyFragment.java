/*
 * Personal page showing the user's avatar, name and a date-range label, and drawing a record graph
 * through ShowLineUtil. initData runs once, from onActivityCreated. It loads local exercise days,
 * builds the label from today and an earlier date, fills in the user fields and starts the graph
 * by posting GET_MY_RECORD_DATA. Tapping the avatar opens the user edit screen. onResume only
 * calls super, so nothing is refreshed on return.
 */
package com.evnera.fitbill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.controller.EsSportPlanController;
import com.evnera.fitbill.entity.EsUser;
import com.evnera.fitbill.util.EventUtil;
import com.evnera.fitbill.util.ImageUtil;
import com.evnera.fitbill.util.ShowLineUtil;
import com.evnera.fitbill.util.UpdateOrInsertUser;

import java.text.ParseException;
import java.util.Date;

public class MyFragment extends Fragment implements View.OnClickListener {

	private TextView per_userId;
	private ImageView per_img_head;
	private LinearLayout record_graph;
	private TextView my_change_date;
	private ImageView my_left_click;
	private ImageView my_right_click;
	private ShowLineUtil showLine = new ShowLineUtil();
	/**
	 * Never assigned here, so both are passed to setBasicData with their default value 0.
	 */
	private int mRightMax;
	private int mRightMax1;

	private UpdateOrInsertUser updateOrInsertUser = new UpdateOrInsertUser(
			getActivity());
	private EsSportPlanController controller = EsSportPlanController.instance();
	private ImageUtil imageUtil = new ImageUtil();

	@Override
	public View onCreateView(android.view.LayoutInflater inflater,
			ViewGroup container, android.os.Bundle savedInstanceState) {
		return inflater.inflate(R.layout.act_me_personal, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initView() {
		TextView tital = (TextView) getView().findViewById(R.id.overall_tital);
		tital.setText(R.string.personal_message);

		per_img_head = (ImageView) getView().findViewById(R.id.per_img_head);
		per_img_head.setOnClickListener(this);
		my_change_date = (TextView) getView().findViewById(R.id.my_change_date);
		per_userId = (TextView) getView().findViewById(R.id.per_userId);
		record_graph = (LinearLayout) getView()
				.findViewById(R.id.record_graph);

		my_left_click = (ImageView) getView().findViewById(R.id.my_left_click);
		my_right_click = (ImageView) getView().findViewById(
				R.id.my_right_click);
		my_left_click.setOnClickListener(this);
		my_right_click.setOnClickListener(this);

	}

	public void initData() {

		// Loads local exercise days before the label and graph are set up.
		controller.loadLocalExercizeDays();
		long cuTime = System.currentTimeMillis();
		// The pattern uses 12-hour "hh", but only the first 10 characters, the yyyy-MM-dd part,
		// are kept. The hour format has no effect.
		String toDate = (String) DateFormat
				.format("yyyy-MM-dd hh:mm:ss", cuTime);
		toDate = toDate.substring(0, 10);
		try {
			Date date = updateOrInsertUser.parseDate(toDate);
			// The start of the label comes from getDateBefore with an offset of -6 from today. It
			// is turned back into a string by parseStr.
			date = updateOrInsertUser.getDateBefore(date, -6);
			String fromDate = updateOrInsertUser.parseStr(date);
			// The label is set only when both strings exist. A ParseException is printed and
			// leaves the label unchanged.
			if (toDate != null && fromDate != null) {
				my_change_date
						.setText("  " + fromDate + " ~ " + toDate + "  ");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		EsUser user = MyApp.currentUser.getUser();
		// The avatar is loaded only when the user and the face value are both non-null. Otherwise
		// the layout's default image stays.
		if (user != null&&user.getFace()!=null) {
			imageUtil.isLocalImage(user.getFace(), per_img_head);
		}
		// A null or empty name falls back to the fixed placeholder text.
		if (user != null&&user.getName()!=null&&!user.getName().equals("")) {
			per_userId.setText(user.getName());
		} else {
			per_userId.setText("示例公司");
		}

		// 3: 按周显示
		showLine.setBasicData(getActivity().getApplicationContext(),
				record_graph, my_left_click, my_right_click, mRightMax,
				mRightMax1, 3, false, 0, 0, -1);

		// Posted only after setBasicData has received the views and the display mode, so the
		// record request starts with those settings in place.
		showLine.getHandle().sendEmptyMessage(EventUtil.GET_MY_RECORD_DATA);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.per_img_head:
			// Returning from the edit screen does not call initData again, so changed details
			// appear only when the fragment is created anew.
			Intent i = new Intent(getActivity(), EsUserInfoEditActivity.class);
			startActivity(i);
			break;

		default:
			break;
		}

	}
}
