/*
 * Turns a list of sport plans into rows, each showing the plan's summary, its equipment and
 * body-part descriptions, and an image fetched from a fixed server path plus the plan's image
 * name. It keeps a reference to the caller's list rather than a copy, so the caller's changes
 * appear after notifyDataSetChanged.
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

public class PlanSportAdapter extends BaseAdapter{

	private List<EsSportPlan> sportPlanList;
	private Context con;
	private LayoutInflater layoutInf;
	private ImageUtil imageUtil=new ImageUtil();
	
	public PlanSportAdapter(Context con,
			List<EsSportPlan> sportPlanList) {
		layoutInf = LayoutInflater.from(con);
		this.sportPlanList=sportPlanList;
		this.con=con;
	}
	@Override
	public int getCount() {
		return sportPlanList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		// SportFragment's click handler uses this id as the index into its plan list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled row already carries its ViewHolder in its tag, so the view lookups run only
		// once per inflated row.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInf.inflate(
					R.layout.act_coach_list, null);

			viewHolder.sport_mark_image = (ImageView) convertView
					.findViewById(R.id.sport_mark_image);
			viewHolder.sport_plan_name_1 = (TextView) convertView
					.findViewById(R.id.sport_plan_name_1);

			viewHolder.sport_quip_part = (TextView) convertView
					.findViewById(R.id.sport_quip_part);


			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		//获取数据
		EsSportPlan esSportPlan=sportPlanList.get(position);
		viewHolder.sport_plan_name_1.setText(esSportPlan.getSummary());
		// A null description is printed as the text null.
		viewHolder.sport_quip_part.setText("运动器材:"+esSportPlan.getEquipmentsDesc()+"  训练部位:"+esSportPlan.getBodyPartsDesc());
		
		//添加URL
		String resource="http://www.sportserver.example:8181/plan-images/";
		String filename=esSportPlan.getImgUrl();
		// A null image name gives a URL that ends in null.
		String url=resource+filename;
		
		imageUtil.getImageCache(R.drawable.fan_bg1,url,viewHolder.sport_mark_image);
		return convertView;
	}
	
	
	class ViewHolder {
		private ImageView sport_mark_image;
		private TextView sport_plan_name_1,sport_quip_part;
	}
	
}
