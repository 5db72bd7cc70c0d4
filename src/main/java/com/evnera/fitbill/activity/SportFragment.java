/*
 * Shows the user's sport plans in a pull-to-refresh list that loads them page by page and opens a
 * plan screen when a row is tapped. Each load goes through initCoachName, whose callback copies
 * all the plans the controller holds into sportPlanList, the list the adapter draws from. Page 1
 * is loaded after clearing the controller on every resume and on every pull-down. Reaching the
 * list's end fetches the next page only if the last reply allowed it.
 */
package com.evnera.fitbill.activity;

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
import com.evnera.fitbill.adapter.PlanSportAdapter;
import com.evnera.fitbill.controller.EsSportPlanController;
import com.evnera.fitbill.controller.EsValueCallBack;
import com.evnera.fitbill.entity.EsSportPlan;
import com.evnera.fitbill.listview.cusview.OnRefreshListener;
import com.evnera.fitbill.listview.cusview.RefreshListView;
import com.evnera.fitbill.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class SportFragment extends Fragment implements OnRefreshListener{

	/**
	 * This is the same list object the adapter holds, so it is only cleared and refilled, never
	 * replaced.
	 */
	private List<EsSportPlan> sportPlanList = new ArrayList<EsSportPlan>();
	
	private PlanSportAdapter adapter;
	
	private RefreshListView mListView;

	
	EsSportPlanController esSportPlanController =EsSportPlanController.instance();
	private ImageView refresh_image;
	private Animation downAnimation;
	/**
	 * Page number sent with each request; it is reset to 1 before a full reload and raised by one
	 * on each load-more.
	 */
	private int page=1;
	
	/**
	 * True while the last response carried flag 1.
	 */
	private boolean hasMore = false;
	private ImageUtil imageUtil=new ImageUtil();

    @Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  
            Bundle savedInstanceState) {  
        return inflater.inflate(R.layout.act_tab2, container, false);  
    }  
      
    public void onActivityCreated(Bundle savedInstanceState) {  
        super.onActivityCreated(savedInstanceState);  
        TextView t = (TextView)getView().findViewById(R.id.overall_tital);  
        t.setText(R.string.sport_name); 
        
        refresh_image=(ImageView)getView().findViewById(R.id.refresh_image);
    	mListView=(RefreshListView)getView().findViewById(R.id.sport_listline);
		initAnimation();
    }
    
	private void initAnimation() {
		 // Makes one full turn around the image's own centre over 2000 ms, played on refresh_image
		 // during a pull-down; setFillAfter keeps the end state until hideHeaderOrFooter clears
		 // it.
		 downAnimation=new RotateAnimation(0.0f,360f,
				 Animation.RELATIVE_TO_SELF,0.5f,
				 Animation.RELATIVE_TO_SELF, 0.5f);
		 downAnimation.setDuration(2000);
		 downAnimation.setFillAfter(true);
	}

	/**
	 * Reloads on every resume from page 1, as the pages append to the stored plans.
	 */
	public void onResume() {
		super.onResume();
		page=1;
		esSportPlanController.clearMySportPlans();
		initSportPlanName();
	}

	private void initSportPlanName() {
		initCoachName(true);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg3 is the row id, which PlanSportAdapter sets to the row's position, so it
				// indexes sportPlanList directly.
				EsSportPlan esSportPlan=sportPlanList.get((int) arg3);
				// Taps are ignored while the app-wide trainingRecord reports isRefresh() as true.
				if (MyApp.getInstance().trainingRecord.isRefresh()==false) {
					Intent i=null;
					// A current plan in free mode opens EsFreeSportActivity with type 0; in every
					// other case, even with no current plan, EsplanSportActivity opens with type
					// 1.
					if (esSportPlan.getCurPlan()!=null && esSportPlan.getCurPlan().isFreeMode()) {
						i=new Intent(getActivity(),EsFreeSportActivity.class);
						i.putExtra("type", String.valueOf(0));
						i.putExtra("isSlected", false);
					} else {
						i=new Intent(getActivity(),EsplanSportActivity.class);
						i.putExtra("type", String.valueOf(1));//计划模式进入的
						i.putExtra("isSlected", true);//被选中
					}
					i.putExtra("planId", String.valueOf(esSportPlan.getPlanId()));//教练运动计划ID
					if (esSportPlan.getCurPlan()!=null) {
						i.putExtra("execId",  String.valueOf(esSportPlan.getCurPlan().getPlanId()));//执行计划ID
					}else {
						i.putExtra("execId",  String.valueOf(0));
					}
					
					Log.i("execId",
							"ffff,"+i.getStringExtra("execId"));
					getActivity().startActivity(i);
				}
			}
		});
	}
	
	private void initCoachName(boolean refresh) {
		
		// The callback rebuilds sportPlanList from the controller's accumulated plans. Each loaded
		// page adds to what earlier pages stored (the controller appends it), until a pull-down
		// clears it.
		esSportPlanController.asyncMySportPlan(page,new EsValueCallBack<List<EsSportPlan>>() {
			@Override
			public void onSuccess(List<EsSportPlan> object,int flag) {
				//clear
				sportPlanList.clear();
				sportPlanList.addAll(esSportPlanController.getMySportPlans());
				adapter.notifyDataSetChanged();
				if (1 == flag) {
					hasMore = true;
				} else {
					hasMore = false;
				}

				hideHeaderOrFooter(refresh);
			}
			// An error still ends the refresh indicator, and sportPlanList, hasMore and page are
			// left as they were.
			@Override
			public void onError(int errCode,String message) {
				//错了也要显示刷新完毕
				hideHeaderOrFooter(refresh);
				Log.i("SportFragment", "onError,"+message);
			}
		});
		// The adapter is set once. It holds sportPlanList itself, so notifyDataSetChanged shows
		// the callback's changes and a next page keeps the list's position.
		if(mListView.getAdapter()==null){
			adapter = new PlanSportAdapter(getActivity().getApplicationContext(), sportPlanList);
			if(sportPlanList.size()>0){
				
			}
			mListView.setAdapter(adapter);
		}
		
		mListView.setOnRefreshListener(this);
	}
	
	
	/**
	 * With header true, stops and hides the spinning refresh_image used by a pull-down; with
	 * false, turns off the list's loading state and footer used by a load-more.
	 */
	private void hideHeaderOrFooter(boolean header) {
		if (header) {//顶部下拉刷新
			refresh_image.setVisibility(View.INVISIBLE);
			refresh_image.clearAnimation();
		}else{
			mListView.showRefresh(false);
			mListView.hideFooterView();
		}
		
		
	}

	@Override
	public void onDownPullRefresh() {
		//获取数据
		refresh_image.setVisibility(View.VISIBLE);
		refresh_image.startAnimation(downAnimation);
		// The fragment's own spinning image stands in for the list's header, and clearing the
		// controller first keeps page 1 from being appended to the old plans.
		mListView.hideHeaderView();
		page=1;
		esSportPlanController.clearMySportPlans();
		initCoachName(true);
		
	}

	@Override
	public void onLoadingMore() {
		// Example: page 1 replied with flag 1, so reaching the end sets page to 2, shows the
		// loading state and fetches that page; a reply with any other flag makes the next attempt
		// only hide the footer.
		if (hasMore) {
			page++;
			mListView.showRefresh(true);
			initCoachName(false);
		}else {
			mListView.hideFooterView();
		}
	}

}
