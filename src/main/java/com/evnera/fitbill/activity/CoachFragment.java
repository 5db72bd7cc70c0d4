/*
 * Tab fragment listing sport plans from the shared EsSportPlanController, with pull-down refresh
 * and paged loading on a RefreshListView. getcoachPlanListData asks the controller for the current
 * page, merges the result into the controller's cache and copies the whole cache into
 * sportPlanList behind a single ProgramAdapter. Pull-down resets page to 1 and clears the cache;
 * load-more increments page while the last response signalled more. Tapping a plan opens
 * EsCoachDetailActivity, and a RESULT_OK coming back switches the main activity's tab and reloads.
 */
package com.evnera.fitbill.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.adapter.ProgramAdapter;
import com.evnera.fitbill.controller.EsSportPlanController;
import com.evnera.fitbill.controller.EsValueCallBack;
import com.evnera.fitbill.entity.EsSportPlan;
import com.evnera.fitbill.listview.cusview.OnRefreshListener;
import com.evnera.fitbill.listview.cusview.RefreshListView;
import com.evnera.fitbill.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class CoachFragment extends Fragment implements OnRefreshListener {
	private static final String TAG = CoachFragment.class.getSimpleName();
	private List<EsSportPlan> sportPlanList = new ArrayList<EsSportPlan>();
	private ProgramAdapter adapter;

	private RefreshListView listView;

	EsSportPlanController esSportPlanController = EsSportPlanController
			.instance();

	/**
	 * Page sent to asyncSportPlan, starting at 1.
	 */
	private int page = 1;
	/**
	 * Set from the flag of the last successful load and read by onLoadingMore.
	 */
	private boolean hasMore = false;
	private ImageUtil imageUtil = new ImageUtil();
	private Animation downAnimation;
	private ImageView refresh_image;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tab01, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		TextView tv = (TextView) getView().findViewById(R.id.overall_tital);
		tv.setText(R.string.add_exercise_program);
		listView = (RefreshListView) getView().findViewById(R.id.find_listline2);
		refresh_image = (ImageView) getView().findViewById(R.id.refresh_image);
		// Starts the first load before the animation exists; the animation is only started by a
		// pull-down refresh.
		initFindCoachName();
		initAnimation();
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	private void initAnimation() {
		// One full turn around the image centre over 2000 ms, kept at its end state by
		// setFillAfter.
		downAnimation = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		downAnimation.setDuration(2000);
		downAnimation.setFillAfter(true);
	}

	private void initFindCoachName() {

		getcoachPlanListData(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i("CoachFragment", "arg3" + id);

				// The row id, not the position, is used as the index into sportPlanList.
				EsSportPlan esSportPlan = sportPlanList.get((int) id);

				// Taps are ignored while the shared training record reports a refresh.
				if (!MyApp.getInstance().trainingRecord.isRefresh()) {
					Intent intent = new Intent(MyApp.getInstance(),
							EsCoachDetailActivity.class);
					Log.i("CoachFragment", "planId=" + esSportPlan.getPlanId());
					Log.i("CoachFragment", "isSlected=" + esSportPlan.isSelected());

					intent.putExtra("planId",
							String.valueOf(esSportPlan.getPlanId()));

					intent.putExtra("isSlected", esSportPlan.isSelected());

					intent.putExtra("type", String.valueOf(1));

					// execId is the current plan's id, or "0" when the plan has no current plan.
					if (esSportPlan.getCurPlan() != null) {
						intent.putExtra("execId",
								String.valueOf(esSportPlan.getCurPlan()
										.getPlanId()));
					} else {
						intent.putExtra("execId", String.valueOf(0));// 没有当前计划
					}

					Log.i("CoachFragment",
							new StringBuilder().append(
									esSportPlan.isSelected()).toString());
					// Only unselected plans are opened for a result, with request code 1, so only
					// they can trigger the reload in onActivityResult.
					if (esSportPlan.isSelected()) {

						CoachFragment.this.startActivity(intent);
					} else {

						// 跳到其他界面 ,然后里面的返回值 正确可以处理其他事情
						CoachFragment.this.startActivityForResult(intent, 1);
					}

				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked: RESULT_OK switches EsFitlabMain to tab 2 and reloads
		// from page 1.
		switch (resultCode) {
		case Activity.RESULT_OK:
			((EsFitlabMain) getActivity()).changeTags(2);
			onDownPullRefresh();
			break;
		}
	}

	@Override
	public void onDownPullRefresh() {
		// The spinning image stands in for the list's own header, which is hidden at once.
		refresh_image.setVisibility(View.VISIBLE);
		refresh_image.startAnimation(downAnimation);
		listView.hideHeaderView();
		page = 1;
		esSportPlanController.clearCachePlans();
		getcoachPlanListData(true);
	}

	/**
	 * 加载计划列表
	 * 
	 * @param refresh 是不是下拉刷新
	 */
	private void getcoachPlanListData(final boolean refresh) {

		esSportPlanController.asyncSportPlan(page,
				new EsValueCallBack<List<EsSportPlan>>() {

					@Override
					public void onSuccess(List<EsSportPlan> object, int flag) {
						Log.i("CoachFragment", "onSuccess");
						// The page is appended to the controller's cache and then the whole cache
						// is copied into sportPlanList, so the list shows every page loaded since
						// the last refresh.
						esSportPlanController.addSportPlans(object);
						sportPlanList.clear();
						sportPlanList
								.addAll(esSportPlanController.getSportPlans());
						adapter.notifyDataSetChanged();
						// Example: page 1 returns flag 1, so hasMore is true; reaching the end of
						// the list then loads page 2, and the list shows pages 1 and 2.
						if (1 == flag) { // 还有更多
							hasMore = true;
						} else {
							hasMore = false;
						}
						hideHeaderOrFooter(refresh);
					}

					@Override
					public void onError(int errCode, String message) {
						// Errors leave page unchanged after load-more has incremented it, so the
						// next load-more requests the following page.
						hideHeaderOrFooter(refresh);
						Log.i("CoachFragment", "onError," + message);
					}
				});

		// The list view is bound once to an adapter over sportPlanList, so a next page keeps the
		// list's position.
		if (listView.getAdapter() == null) {
			adapter = new ProgramAdapter(MyApp.getInstance()
					.getApplicationContext(), sportPlanList);
			listView.setAdapter(adapter);
		}
		// Set again on every load, which has the same effect as setting it once.
		listView.setOnRefreshListener(this);
	}

	/**
	 * true stops the pull-down spinner; false ends a load-more by hiding the footer and its
	 * progress.
	 */
	private void hideHeaderOrFooter(boolean header) {
		if (header) {
			refresh_image.setVisibility(View.INVISIBLE);
			refresh_image.clearAnimation();
		} else {
			listView.showRefresh(false);
			listView.hideFooterView();
		}
	}

	@Override
	public void onLoadingMore() {
		// Without more pages the footer is hidden and no request is made.
		if (hasMore) {
			++page;
			listView.showRefresh(true);
			getcoachPlanListData(false);
		} else {
			listView.hideFooterView();
		}
	}

}
