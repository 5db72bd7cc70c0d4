/*
 * Lets the user build and save a custom exercise plan as a numbered list of groups, each with a
 * target count and a rest interval. onCreate reads planId, execId and customId from the intent and
 * loads any saved plan through EsSportPlanController, filling planItemList and the running totals
 * number, group and cal. The add button and each row's edit icon set shared fields, then open
 * EsAddCustomPop, whose confirm appends or replaces an item and recomputes the totals. Delete on a
 * row subtracts and renumbers. The confirm button saves a rebuilt plan and closes the screen.
 */
package com.evnera.fitbill.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnera.fitbill.R;
import com.evnera.fitbill.controller.EsBusinessController;
import com.evnera.fitbill.controller.EsSportPlanController;
import com.evnera.fitbill.entity.EsCustomPlanSet;
import com.evnera.fitbill.entity.EsPlanItem;
import com.evnera.fitbill.entity.EsSportPlan;
import com.evnera.fitbill.rqcode.view.PickerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class EsFreeCustomModeActivity extends Activity  implements OnClickListener{
	private TextView tv_title_name;
	private TextView custom_add;
	private CustomListAdapter adapter;
	private RelativeLayout rl_title_back;
	private ListView  custom_listId;
	private EditText custom_input_text_id;
	private LinearLayout custom_edit_sure;
	private List<EsPlanItem> planItemList = new ArrayList<EsPlanItem>();
	/**
	 * Starting values for the popup's heading and pickers; the popup constructor reads these
	 * fields, so callers set them before showPopu. intvalTime is in minutes.
	 */
	private int groupCurren = 1;
	private int quiNumber = 20;
	private int intvalTime = 1;
	private EsAddCustomPop esAddCustomPop;
	private TextView custom_count_id;
	/**
	 * number, group and cal are the running totals in the summary line; the add, edit and delete
	 * handlers all update them.
	 */
	private int number = 0;//数量
	private int group = 0;//组数
	private float cal = 0;//卡路里 
	/**
	 * addType and itemNo tell the popup's confirm handler whether to append or to replace, and
	 * which group number to keep; listPosition is the row being replaced.
	 */
	private int addType = 0;   //0  add, 1 edit
	private int itemNo = 0;
	private int listPosition;
	/**
	 * These three come from the intent and are 0 when an extra is absent.
	 */
	private int planId = 0;
	private int execId = 0;
	private int customId  = 0;

	EsSportPlanController esSportPlanController = EsSportPlanController.instance();
	EsCustomPlanSet esCustomPlanSet =new  EsCustomPlanSet();
	private EsBusinessController esBusinessController = new EsBusinessController();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_custom_code);
		initView();
		Intent intent = getIntent();
		planId = intent.getIntExtra("planId", 0);
		execId = intent.getIntExtra("execId", 0);
		customId = intent.getIntExtra("customId", 0);
		// Loaded once, so groups added or edited but not yet saved stay when the screen returns to
		// the front.
		initData();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.i("EsFreeCustomModeActivity","onResume");
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	private void initData(){
		getPersonalData();
		if (esCustomPlanSet!=null&&!esCustomPlanSet.equals("")) {
			custom_input_text_id.setText(esCustomPlanSet.getName());
		}
		// The summary text must keep the order "计 … 个 … 组 … c" because changeTextStyle finds its
		// spans by those characters.
		String str = "总计  "+number+"个   "+group+"组    "+cal+"cal";
		custom_count_id.setText(changeTextStyle(str, "计", "个", "个", "组", "组", "c"));
		Log.i("EsFreeCustomModeActivity",planItemList.size()+" , 11111");
		adapter = new CustomListAdapter(getApplicationContext(), planItemList);
		custom_listId.setAdapter(adapter);
	}
	// Enlarges and colours the count, group and calorie numbers in the summary text
	private SpannableString changeTextStyle(String str,String startchar1,String endchar1,String suffix1,
			String startchar2,String endchar2,String suffix2) {
		SpannableString sp = new SpannableString(str);
		int first = getResources().getDimensionPixelSize(R.dimen.act_find_re1_te1_textsize);
		// Example: for "总计  40个   2组    12.0cal", 计 is at 1 and 个 at 6, so the size span covers
		// 3..6 and the colour span covers 2..6, both taking in the digits "40".
		int first1 = str.indexOf(startchar1);  
		int last1 = str.lastIndexOf(endchar1);
		sp.setSpan(new AbsoluteSizeSpan(first), first1+2, last1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new ForegroundColorSpan(Color.RED),first1+1, last1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// In the same example, 个 is at 6 and 组 at 11, so the spans cover 8..11 and take in "2";
		// the third pair runs from 13 up to the 'c' at 20 and takes in "12.0".
		int first2 = str.indexOf(suffix1);
		int last2 = str.indexOf(startchar2);
		sp.setSpan(new AbsoluteSizeSpan(first), first2+2, last2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new ForegroundColorSpan(Color.RED),first2+2, last2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		int first3 = str.indexOf(endchar2);
		int last3 = str.indexOf(suffix2);  
		sp.setSpan(new AbsoluteSizeSpan(first), first3+2, last3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new ForegroundColorSpan(Color.RED),first3+2, last3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
    }
	private void getPersonalData(){
		// A null result means there is no saved plan yet; the totals then keep their starting
		// values of zero.
		esCustomPlanSet =  esSportPlanController.getCustomPlanSet(planId, execId, customId);
		
		if(esCustomPlanSet!=null){
			cal=esCustomPlanSet.getCalorie();
		}
		// The list is cleared and refilled in place because the adapter holds this same list
		// object.
		planItemList.clear();
		if (esCustomPlanSet!=null&&!esCustomPlanSet.equals("")) {
			number = 0;
			for(int i=0;i<esCustomPlanSet.getItems().size();i++){
				number =number+ esCustomPlanSet.getItems().get(i).getTarget();
			}
			group = esCustomPlanSet.getItems().size();
			// The calorie value is recomputed from the summed targets, so it replaces the one read
			// just above whenever a plan exists.
			cal = EsBusinessController.calcCalorieByType(number, 0);
			planItemList.addAll(esCustomPlanSet.getItems());
		}
		
	}
	private void initView(){
		rl_title_back = (RelativeLayout) findViewById(R.id.rl_title_back);
		rl_title_back.setOnClickListener(this);
		tv_title_name = (TextView)findViewById(R.id.tv_title_name);
		tv_title_name.setText(R.string.custom_solutions);
		custom_input_text_id = (EditText) findViewById(R.id.custom_input_text_id);
		custom_listId = (ListView) findViewById(R.id.custom_listId);
		custom_add = (TextView) findViewById(R.id.custom_add);
		custom_count_id = (TextView) findViewById(R.id.custom_count_id);
		custom_edit_sure = (LinearLayout) findViewById(R.id.custom_edit_sure);
		custom_input_text_id.setOnClickListener(this);
		custom_edit_sure.setOnClickListener(this);
		
		custom_add.setOnClickListener(this);
		adapter = new CustomListAdapter(getApplicationContext(), planItemList);
		custom_listId.setAdapter(adapter);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.custom_input_text_id:
			Log.i("EsFreeCustomModeActivity","44444");
			custom_input_text_id.requestFocus();
			String text = custom_input_text_id.getText().toString().trim();
			custom_input_text_id.setSelection(text.length());
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.showSoftInput(custom_input_text_id, InputMethodManager.SHOW_IMPLICIT);
			break;
			
		case R.id.custom_add:
			addType = 0;
			itemNo  = 0;
			// A new group is numbered one past the current count, with 20 reps and a 1-minute
			// interval offered as defaults.
			groupCurren = group+1;
			quiNumber = 20;
			intvalTime = 1;
			try {
				showPopu(groupCurren,quiNumber,intvalTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		case R.id.custom_edit_sure:
			// The raw text is compared with an empty string, so only a fully empty field shows the
			// toast instead of saving.
			if(!custom_input_text_id.getText().toString().equals("")){
				uploadPersonalPlan();
				finish();
			}else{
				Toast.makeText(this, "请输入方案名称!",Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.rl_title_back:
			finish();
			break;
		default:
			break;
		}
	}
	private void  uploadPersonalPlan(){
		EsSportPlan esSportPlan =  esSportPlanController.getSportPlanById(planId);
        long currentTime = System.currentTimeMillis();
        long create = 0;
        // A fresh object replaces the loaded one, so the saved items come only from planItemList;
        // the creation time and a nonzero customId are carried over.
        if(esCustomPlanSet != null){
        	create  = esCustomPlanSet.getCreate();
        	esCustomPlanSet = new EsCustomPlanSet();
        	esCustomPlanSet.setModifDate(currentTime);
        	esCustomPlanSet.setCreate(create);
        	if(customId != 0){
        		esCustomPlanSet.setId(customId);
            }
        }else{
        	esCustomPlanSet = new EsCustomPlanSet();
            // For a new plan the id comes from the current plan's genCustomId; when the sport plan
            // or its current plan is missing, no id is set.
            if(esSportPlan != null && esSportPlan.getCurPlan() != null){
	            esCustomPlanSet.setId(esSportPlan.getCurPlan().genCustomId());
	            Log.i("EsFreeSportActivity","customId2="+esCustomPlanSet.getId());
            }
            esCustomPlanSet.setCreate(currentTime);
        }
    	esCustomPlanSet.setName(custom_input_text_id.getText().toString());
    	Log.i("EsFreeCustomModeActivity","planItemList,"+planItemList.size()+"");
    	esCustomPlanSet.addItems(planItemList);
    	// Calories are worked out from the total count rather than taken from cal, so the saved
    	// value follows the same formula as after an add or edit.
    	esCustomPlanSet.setCalorie(EsBusinessController.calcCalorieByType(number, 0));
    	esSportPlanController.saveCustomExercizePlan(planId,execId,esCustomPlanSet);
	}
	/**
	 * Binds each EsPlanItem to a row showing its group number, target count and interval in whole
	 * minutes, with edit and delete icons that change the activity's list and totals.
	 */
	private class CustomListAdapter extends BaseAdapter{
		private LayoutInflater layoutInf;
	    private List<EsPlanItem> planItemList;

	    public CustomListAdapter(Context con,List<EsPlanItem> planItemList){
	    	layoutInf = LayoutInflater.from(con);
	    	this.planItemList = planItemList;
	    }

		@Override
		public int getCount() {
			return planItemList.size();
		}

		/**
		 * getItem returns the position rather than the item; rows read the list directly.
		 */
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
			ViewHolder viewHolder;
            if (convertView == null) {
            	viewHolder  = new ViewHolder();
            	convertView = layoutInf.inflate(R.layout.advance_custom_edit_listview_item,null);
            	viewHolder.custom_item_no = (TextView) convertView.findViewById(R.id.custom_item_no);
            	viewHolder.custom_item_quantity = (TextView) convertView.findViewById(R.id.custom_item_quantity);
            	viewHolder.custom_item_inteval =  (TextView) convertView.findViewById(R.id.custom_item_inteval);
            	viewHolder.custom_item_edit              = (ImageView) convertView.findViewById(R.id.custom_item_edit);
            	viewHolder.custom_item_delete              = (ImageView) convertView.findViewById(R.id.custom_item_delete);
            	convertView.setTag(viewHolder); 
            }else {  
            	viewHolder = (ViewHolder) convertView.getTag();  
            }  
            final EsPlanItem planItem=  planItemList.get(position);
            viewHolder.custom_item_no.setText(planItem.getItemNo()+"");
            viewHolder.custom_item_quantity.setText(planItem.getTarget()+"个");
            // Intervals are stored in seconds; for example, 180 is shown as "3分钟".
            viewHolder.custom_item_inteval.setText((planItem.getInterval()/60)+"分钟");
            viewHolder.custom_item_edit
            .setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					addType = 1;
					itemNo  = planItem.getItemNo();
					listPosition = position;
					// The popup reads groupCurren, quiNumber and intvalTime from these fields, so
					// intvalTime is converted to minutes here to match the 1..10 picker; the
					// interval passed as an argument is not what sets the picker.
					groupCurren = planItem.getItemNo();
					quiNumber = planItem.getTarget();
					intvalTime = planItem.getInterval()/60;
					try {
						showPopu(planItem.getItemNo(),planItem.getTarget(),planItem.getInterval());
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			});
            viewHolder.custom_item_delete
            .setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					number = number - planItem.getTarget();
					// Here the calorie total is lowered by this item's own share rather than
					// recomputed from the new count.
					cal = cal - EsBusinessController.calcCalorieByType(planItem.getTarget(), 0);
					group = group - 1;
					String str = "总计  "+number+"个   "+group+"组    "+cal+"cal";
					custom_count_id.setText(changeTextStyle(str, "计", "个", "个", "组", "组", "c"));
					// After the removal, later items are renumbered so group numbers stay 1..n;
					// for example, deleting the first of three turns groups 2 and 3 into 1 and 2.
					planItemList.remove(position);
					for (int i = position; i < planItemList.size(); i++) {
						planItemList.get(i).setItemNo(i + 1);
					}
					adapter.notifyDataSetChanged();
				}
			});
           
            return convertView;
		}
		class ViewHolder 
	    {  
            private TextView custom_item_no,custom_item_inteval,custom_item_quantity;
            private ImageView custom_item_edit,custom_item_delete;
	    }
 
	}
	private void showPopu(int groupCurren,int quiNumber,int intvalTime) throws ParseException{
		Log.i("EsFreeCustomModeActivity","1111");
		esAddCustomPop = new EsAddCustomPop(this);
		esAddCustomPop.showPopupWindow(custom_add, groupCurren, quiNumber, intvalTime);
	}
	/**
	 * A full-screen, focusable popup with two pickers, count 1..300 and interval 1..10 minutes,
	 * whose confirm writes the chosen group into planItemList and refreshes the totals.
	 */
	private class EsAddCustomPop extends PopupWindow {
		private View contentView;
		private PickerView custom_eidt_wheel_number;
		private PickerView custom_eidt_wheel_time;
		private int groupNum =1;
		private int numberCou =1;
		private int intervalTime =1;
		
		@SuppressLint("InflateParams")
		private EsAddCustomPop(final Activity context) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				contentView = inflater.inflate(R.layout.act_custom_pop, null);
				// The starting values are copied from the activity fields at construction; the
				// pickers then overwrite the copies as the user scrolls.
				numberCou = quiNumber;
				groupNum = groupCurren;
				intervalTime = intvalTime;
			setContentView(contentView);
			setWidth(LayoutParams.MATCH_PARENT);  
			setHeight(LayoutParams.MATCH_PARENT);  
			setFocusable(true);
	        setOutsideTouchable(true);
	        update();
	        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);  
	        this.setBackgroundDrawable(dw);  
	        setAnimationStyle(R.style.AnimationPreview);  
			TextView  custom_re_text= (TextView) contentView.findViewById(R.id.custom_re_text);
			custom_eidt_wheel_number = (PickerView) contentView.findViewById(R.id.custom_eidt_wheel_number);
			custom_eidt_wheel_time = (PickerView) contentView.findViewById(R.id.custom_eidt_wheel_time);
			TextView pop_custom_pop_sure = (TextView) contentView.findViewById(R.id.pop_custom_pop_sure);
			TextView pop_custom_pop_cancal = (TextView) contentView.findViewById(R.id.pop_custom_pop_cancal);
			custom_re_text.setText("请设置第"+groupNum+"组方案数据");
			pop_custom_pop_sure.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.i("itemNo", itemNo+",2222");
					EsPlanItem  esPlanItem = new EsPlanItem();
					// The picker value is in minutes, and the item stores seconds, so 2 becomes
					// 120.
					esPlanItem.setInterval(intervalTime*60);
					esPlanItem.setTarget(numberCou);
					if(addType==0){
						esPlanItem.setItemNo(planItemList.size()+1);
						planItemList.add(esPlanItem);
					}else{
						esPlanItem.setItemNo(itemNo);
						// The replaced group's target leaves the total only on confirm, so a
						// cancelled edit keeps it.
						number = number - planItemList.set(listPosition, esPlanItem).getTarget();
						Log.i("itemNo", "listPosition="+listPosition);
						adapter.notifyDataSetChanged();
					}
					number = number + numberCou;
					cal = EsBusinessController.calcCalorieByType(number, 0);
					// The group count is taken from the list size, so it is correct after both an
					// append and a replace.
					group = planItemList.size();
					adapter.notifyDataSetChanged();
					String str = "总计  "+number+"个   "+group+"组    "+cal+"cal";
					custom_count_id.setText(changeTextStyle(str, "计", "个", "个", "组", "组", "c"));
					dismiss();
				}
			});
			pop_custom_pop_cancal.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			 
		        List<String> data = new ArrayList<String>();
		        List<String> seconds = new ArrayList<String>();
		        for (int i = 1; i <= 300; i++)
		        {
		            data.add(i + "");

		        }
		        for (int i = 1; i <= 10; i++)
		        {
		        	seconds.add(i + "");
		        }
		        custom_eidt_wheel_number.setData(data);
		        custom_eidt_wheel_time.setData(seconds);
		        
		        // Picker entries start at "1", so index value-1 selects the value; the starting
		        // values must lie within 1..300 and 1..10 for this to point at a real entry.
		        custom_eidt_wheel_number.setSelected(numberCou-1);
		        custom_eidt_wheel_time.setSelected(intervalTime-1);
		        custom_eidt_wheel_number.setOnSelectListener(new PickerView.onSelectListener() {
		 
		            @Override
		            public void onSelect(String text)
		            {
		            	// The entries are digit strings built above, so parsing them cannot fail.
		            	numberCou = Integer.parseInt(text);
		            }
		        });
		        custom_eidt_wheel_time.setOnSelectListener(new PickerView.onSelectListener() {
			 
			            @Override
			            public void onSelect(String text)
			            {
			            	intervalTime = Integer.parseInt(text);
			            }
			     });
		}
		/**
		 * The popup is shown at the bottom of the window that holds parent; calling this while it
		 * is already showing dismisses it instead. The other arguments are not read.
		 */
		private void showPopupWindow(View parent,int groupCur,int quiNu,int intvalTime) {
			if (!this.isShowing()) {
				showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			} else {
				this.dismiss();
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first Back press closes the screen without saving; repeated key events go to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}
}
