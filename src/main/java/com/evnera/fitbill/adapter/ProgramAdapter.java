/*
 * Builds the rows of a plan list, each showing the plan summary, five star images derived from the
 * plan's level, the coach's name, the period and calorie figures, a marker shown only for selected
 * plans, and the plan image. Rows are recycled through a ViewHolder kept in each view's tag, so
 * every field a row shows is set again on each getView call, including both cases of the marker's
 * visibility. The adapter reads the list it was given, so changes to that list show after
 * notifyDataSetChanged.
 */
package com.evnera.fitbill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnera.fitbill.R;
import com.evnera.fitbill.entity.EsSportPlan;
import com.evnera.fitbill.util.ImageUtil;

import java.util.List;

public class ProgramAdapter extends BaseAdapter{

	/**
	 * This list is read on each getCount and getView call, and its order is the row order.
	 */
	private List<EsSportPlan> sportPlanList;
	/**
	 * Used only to fetch the star drawables from resources.
	 */
	private Context con;
	private LayoutInflater layoutInf;
	
	private ImageUtil imageUtil=new ImageUtil();
	
	public ProgramAdapter(Context con,
			List<EsSportPlan> sportPlanList) {
		layoutInf = LayoutInflater.from(con);
		this.con=con;
		this.sportPlanList=sportPlanList;
	}
	@Override
	public int getCount() {
		return sportPlanList.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getItemId, this returns the plan itself, so callers can cast the result to
		// EsSportPlan.
		return sportPlanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// New rows are inflated and their child views looked up once; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInf.inflate(
					R.layout.find_listview_data, null);
			viewHolder.find_plan_name = (TextView) convertView
					.findViewById(R.id.find_plan_name);

			viewHolder.find_difficulty = (TextView) convertView
					.findViewById(R.id.find_difficulty);

			viewHolder.find_person_name = (TextView) convertView
					.findViewById(R.id.find_person_name);

			viewHolder.find_week_days = (TextView) convertView
					.findViewById(R.id.find_week_days);
			viewHolder.find_cal_id = (TextView) convertView
					.findViewById(R.id.find_cal_id);
			
			viewHolder.addPlan_image = (ImageView) convertView
					.findViewById(R.id.addPlan_image);
			viewHolder.find_star1 = (ImageView) convertView
					.findViewById(R.id.find_star1);
			viewHolder.find_star2 = (ImageView) convertView
					.findViewById(R.id.find_star2);
			viewHolder.find_star3 = (ImageView) convertView
					.findViewById(R.id.find_star3);
			viewHolder.find_star4 = (ImageView) convertView
					.findViewById(R.id.find_star4);
			viewHolder.find_star5 = (ImageView) convertView
					.findViewById(R.id.find_star5);
			viewHolder.bug_mark = (ImageView) convertView
					.findViewById(R.id.bug_mark);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		EsSportPlan esSportPlan=sportPlanList.get(position);
		viewHolder.find_plan_name.setText(esSportPlan.getSummary());
		
		//星级显示
		if (esSportPlan.getLevel()==1) {
			// The chain gives level n one grade star for each whole pair in n and, when n is odd,
			// an xing_ban image on the next star, with the rest grade_grey; level 1 therefore
			// shows only one xing_ban star. Every branch sets all five stars, because a recycled
			// row would otherwise keep the stars from its last plan.
			viewHolder.find_star1.setImageDrawable(con.getResources().getDrawable(
					R.drawable.xing_ban));
			viewHolder.find_star2.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade_grey));
			viewHolder.find_star3.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade_grey));
			viewHolder.find_star4.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade_grey));
			viewHolder.find_star5.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade_grey));
		}else if (esSportPlan.getLevel()==2) {
			// Level 2: one grade star and four grey ones.
			viewHolder.find_star1.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
			viewHolder.find_star2.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade_grey));
			viewHolder.find_star3.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade_grey));
			viewHolder.find_star4.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade_grey));
			viewHolder.find_star5.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade_grey));
		}else if (esSportPlan.getLevel()==3) {
			// Level 3: one grade star, then xing_ban on star two, then three grey ones.
			viewHolder.find_star1.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
			viewHolder.find_star2.setImageDrawable(con.getResources().getDrawable(
					R.drawable.xing_ban));
			viewHolder.find_star3.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade_grey));
			viewHolder.find_star4.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade_grey));
			viewHolder.find_star5.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade_grey));
		}else if (esSportPlan.getLevel()==4) {
			viewHolder.find_star1.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
			viewHolder.find_star2.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
			viewHolder.find_star3.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade_grey));
			viewHolder.find_star4.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade_grey));
			viewHolder.find_star5.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade_grey));
		}else if (esSportPlan.getLevel()==5) {
			viewHolder.find_star1.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
			viewHolder.find_star2.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
			viewHolder.find_star3.setImageDrawable(con.getResources().getDrawable(
					R.drawable.xing_ban));
			viewHolder.find_star4.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade_grey));
			viewHolder.find_star5.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade_grey));
		}else if (esSportPlan.getLevel()==6) {
			viewHolder.find_star1.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
			viewHolder.find_star2.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
			viewHolder.find_star3.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
			viewHolder.find_star4.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade_grey));
			viewHolder.find_star5.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade_grey));
		}else if (esSportPlan.getLevel()==7) {
			// Level 7: three grade stars, xing_ban on the fourth, and a grey fifth.
			viewHolder.find_star1.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
			viewHolder.find_star2.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
			viewHolder.find_star3.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
			viewHolder.find_star4.setImageDrawable(con.getResources().getDrawable(
					R.drawable.xing_ban));
			viewHolder.find_star5.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade_grey));
		}else if (esSportPlan.getLevel()==8) {
			viewHolder.find_star1.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
			viewHolder.find_star2.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
			viewHolder.find_star3.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
			viewHolder.find_star4.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
			viewHolder.find_star5.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade_grey));
		}else if (esSportPlan.getLevel()==9) {
			// Level 9 is the last listed case: four grade stars and xing_ban on the fifth.
			viewHolder.find_star1.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
			viewHolder.find_star2.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
			viewHolder.find_star3.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
			viewHolder.find_star4.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
			viewHolder.find_star5.setImageDrawable(con.getResources().getDrawable(
					R.drawable.xing_ban));
		}else {
			// Any level outside 1 to 9, such as 0, 10 or a negative value, falls here and shows
			// all five stars as grade.
			viewHolder.find_star1.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
			viewHolder.find_star2.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
			viewHolder.find_star3.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
			viewHolder.find_star4.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
			viewHolder.find_star5.setImageDrawable(con.getResources().getDrawable(
					R.drawable.grade));
		}
		
		
		// getCoach() must not return null here, because its name is read directly.
		viewHolder.find_person_name.setText(esSportPlan.getCoach().getName());
		
		// The period number is shown with a fixed one-character suffix.
		viewHolder.find_week_days.setText(esSportPlan.getPeriod()+"天");
		// Only the calorie value varies; for a calorie of 8 the text ends in 1min/8cal.
		viewHolder.find_cal_id.setText("约 1min/"+esSportPlan.getCalorie()+"cal");
		
		// Visibility is set in both branches so that a row recycled from a selected plan does not
		// keep its marker; INVISIBLE still keeps the marker's space in the layout.
		if (esSportPlan.isSelected()) {
			viewHolder.bug_mark.setVisibility(View.VISIBLE);
		}else {
			viewHolder.bug_mark.setVisibility(View.INVISIBLE);
		}
		//添加URL
		String resource="http://www.sportserver.example:8181/plan-images/";
		String filename=esSportPlan.getImgUrl();
		// Uses the same URL rule as PlanSportAdapter: the fixed server path followed by the plan's
		// image name, so a null name ends the URL in null.
		String url=resource+filename;
		
		// The image goes into addPlan_image through imageUtil.getImageCache, with fan_bg1 passed
		// as the drawable id.
		imageUtil.getImageCache(R.drawable.fan_bg1,url,viewHolder.addPlan_image);
	
		return convertView;
	}
	
	/**
	 * Holds one row's looked-up child views so that getView avoids repeated findViewById calls.
	 */
	class ViewHolder {
		private ImageView addPlan_image;
		private ImageView find_star1,find_star2,find_star3,find_star4,find_star5,bug_mark;
		private TextView find_plan_name, find_difficulty, find_person_name;
		private TextView find_week_days, find_cal_id;
	}
	
}
