/*
 * NumberAdapter supplies the items of all three wheels, and each wheel index maps to a number by
 * adding the adapter's min. Whenever the year or month wheel changes, updateDays rebuilds the day
 * wheel, so its length always fits the chosen month. OK turns the three indices back into a date
 * string.
 */
package com.evnera.fitbill.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnera.fitbill.R;
import com.evnera.fitbill.wheel.OnWheelChangedListener;
import com.evnera.fitbill.wheel.WheelAdapter;
import com.evnera.fitbill.wheel.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 选择生日的弹出窗口：年、月、日三个滚轮。确定时把日期按 yyyy-MM-dd 写入给定的TextView。
 * The wheels start at the date the TextView shows when the window is built, or at today.
 */
public class SelectBirthday extends PopupWindow implements View.OnClickListener, OnWheelChangedListener {

	/**
	 * Index i of the year wheel means year 1900 + i; its last item is the current year.
	 */
	private static final int START_YEAR = 1900;

	private TextView target;

	private WheelView yearWheel, monthWheel, dayWheel;

	public SelectBirthday(Activity context, TextView target) {
		super(context);
		this.target = target;
		View view = LayoutInflater.from(context).inflate(R.layout.select_birthday, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));

		Calendar date = Calendar.getInstance();
		// The current year is read before the parse overwrites the calendar.
		int endYear = date.get(Calendar.YEAR);
		try {
			// SimpleDateFormat is lenient by default, so text such as 2000-13-01 rolls over to
			// 2001-01-01. Text that does not parse leaves today.
			date.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(target.getText().toString()));
		} catch (ParseException e) {
			// not a date yet: start at today
		}

		yearWheel = (WheelView) view.findViewById(R.id.select_birthday_year);
		monthWheel = (WheelView) view.findViewById(R.id.select_birthday_month);
		dayWheel = (WheelView) view.findViewById(R.id.select_birthday_day);
		yearWheel.setAdapter(new NumberAdapter(START_YEAR, endYear));
		yearWheel.setCurrentItem(date.get(Calendar.YEAR) - START_YEAR);
		monthWheel.setAdapter(new NumberAdapter(1, 12));
		// Calendar.MONTH is 0-based, the same as the index of the month wheel, whose items run
		// 1..12.
		monthWheel.setCurrentItem(date.get(Calendar.MONTH));
		// The day wheel has to be filled for this year and month before its index is set.
		updateDays();
		dayWheel.setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
		// The listeners are added after the initial positions are set, so setting up the wheels
		// does not run updateDays.
		yearWheel.addChangingListener(this);
		monthWheel.addChangingListener(this);

		view.findViewById(R.id.select_birthday_ok).setOnClickListener(this);
		view.findViewById(R.id.select_birthday_cancel).setOnClickListener(this);
	}

	/**
	 * The day wheel holds the days of the chosen month, 29 for February of a leap year.
	 */
	private void updateDays() {
		Calendar month = Calendar.getInstance();
		// clear drops today's day and time, so set gives the first of the month. getActualMaximum
		// then gives 29 for 2000-02 and 28 for 1900-02.
		month.clear();
		month.set(START_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
		dayWheel.setAdapter(new NumberAdapter(1, month.getActualMaximum(Calendar.DAY_OF_MONTH)));
	}

	@Override
	public void onChanged(WheelView wheelView, int oldValue, int newValue) {
		updateDays();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.select_birthday_ok) {
			// The month and day indices become 1-based: year index 24, month index 1 and day index
			// 4 give "1924-02-05".
			target.setText(String.format(Locale.US, "%d-%02d-%02d", START_YEAR + yearWheel.getCurrentItem(),
					monthWheel.getCurrentItem() + 1, dayWheel.getCurrentItem() + 1));
		}
		// OK and Cancel both close the popup, and only OK writes to the TextView.
		dismiss();
	}

	/**
	 * The whole numbers min..max as text.
	 */
	private static class NumberAdapter implements WheelAdapter {

		private int min, max;

		NumberAdapter(int min, int max) {
			this.min = min;
			this.max = max;
		}

		@Override
		public int getItemsCount() {
			// The range is inclusive, so 1..12 gives 12 items.
			return max - min + 1;
		}

		@Override
		public String getItem(int index) {
			return String.valueOf(min + index);
		}

		@Override
		public int getMaximumLength() {
			// The number of digits of max, for example 4 for the year wheel.
			return String.valueOf(max).length();
		}
	}
}
