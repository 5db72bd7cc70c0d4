/*
 * Formats, parses and compares dates using one shared static Calendar and two shared
 * SimpleDateFormat instances, and supplies the current time. getCurDate trusts the device clock
 * when its year is past 2013. Otherwise it returns the last known time and starts a background
 * thread that tries up to three times to read a remote server's Date header into sysDate. Most
 * methods clear and refill the shared calendar, so each call overwrites what the one before left
 * there, and the calendar and formats are shared by every caller and thread.
 */
package com.evnera.fitbill.util;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {

	private static TimeUtil timeUtil = null;

	private static SimpleDateFormat date_time_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
			Locale.getDefault());
	
	private static SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd",
			Locale.getDefault());

	/**
	 * Created with the CHINA locale, but every method resets it to the default time zone after
	 * clear(), so the zone always follows the device.
	 */
	private static Calendar calendar = Calendar.getInstance(Locale.CHINA);

	private TimeUtil() {
		super();
	}

	public static TimeUtil getInstance() {
		if (timeUtil == null) {
			timeUtil = new TimeUtil();
		}
		return timeUtil;
	}

	/**
	 * Written by setCurTime both from the calling thread and from the network thread started by
	 * getNetDate.
	 */
	public Date sysDate;

	private boolean isOk = false;

	private int _iConnNum = 0;

	/**
	 * 1000*60*60*24 = 86,400,000, which still fits in an int before widening to long.
	 */
	private long oneDayInMillis = 1000 * 60 * 60 * 24;

	/**
	 * 获取当前日期　或者当前时间
	 * 
	 * @return
	 */
	public Date getCurDate() {
		// Resetting both fields gives every call that takes the network branch a fresh budget of
		// three attempts.
		this.isOk = false;
		this._iConnNum = 0;
		Calendar instance = Calendar.getInstance();
		if (instance.get(Calendar.YEAR) > 2013) {
			this.setCurTime(System.currentTimeMillis());
			this.isOk = true;
			return sysDate;
		} else {
			// Until the network time arrives, the device clock stands in.
			if (sysDate == null) {
				this.setCurTime(System.currentTimeMillis());
			}
			// Each call on this branch starts a new thread and returns at once with whatever
			// sysDate held before that thread finishes.
			this.getNetDate();
			return sysDate;
		}
	}

	public String getCurDateTimeStr() {
		return date_time_format.format(this.getCurDate());
	}
	
	public String getCurDateStr() {
		return date_format.format(this.getCurDate());
	}

	public static String getDateString(long timeInMillis) {
		calendar.clear();
		calendar.setTimeZone(TimeZone.getDefault());
		calendar.setTimeInMillis(timeInMillis);
		return date_format.format(calendar.getTime());
	}
	
	public String getDateTimeString(long timeInMillis) {
		calendar.clear();
		calendar.setTimeZone(TimeZone.getDefault());
		calendar.setTimeInMillis(timeInMillis);
		return date_time_format.format(calendar.getTime());
	}

	/**
	 * 时间戳所对应的时间是不是当天的时间
	 * 
	 * @param timeInMillis
	 * @return
	 */
	public boolean isToday(long timeInMillis) {
		// Compares year, month and day of month in the default zone, so any time between local
		// midnight and the next midnight counts as today.
		Calendar nowCalendar = Calendar.getInstance(Locale.getDefault());
		calendar.clear();
		calendar.setTimeZone(TimeZone.getDefault());
		calendar.setTimeInMillis(timeInMillis);

		if (nowCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
				&& nowCalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
				&& nowCalendar.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Compares calendar fields, not elapsed time: 23:59 and 00:01 on the next day are two minutes
	 * apart but return false.
	 */
	public boolean isSameDay(long time1, long time2) {
		calendar.clear();
		calendar.setTimeZone(TimeZone.getDefault());
		calendar.setTimeInMillis(time1);
		Calendar otherCalendar = Calendar.getInstance(Locale.getDefault());
		otherCalendar.setTimeInMillis(time2);

		if (otherCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
				&& otherCalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
				&& otherCalendar.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 计算两个时间戳所对应的时间相差多少天
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public int calcDayInterval(long startDate, long endDate) {
		// Counts calendar-day boundaries between the two times, stepping one day per loop, so the
		// cost grows with the gap. For example, start Monday 10:00 and end Wednesday 08:00: the
		// end is cut to Wednesday 00:00, Monday 10:00 and Tuesday 10:00 are before it, and the
		// result is 2. Equal times take the else branch and give 0.
		calendar.clear();
		calendar.setTimeZone(TimeZone.getDefault());
		calendar.setTimeInMillis(startDate);
		Calendar otherCalendar = Calendar.getInstance(Locale.getDefault());
		calendar.setTimeZone(TimeZone.getDefault());
		otherCalendar.setTimeInMillis(endDate);
		int diffDay = 0;
		if (startDate < endDate) {
			otherCalendar.set(Calendar.HOUR_OF_DAY, 0);
			otherCalendar.set(Calendar.MINUTE, 0);
			otherCalendar.set(Calendar.SECOND, 0);
			otherCalendar.set(Calendar.MILLISECOND, 0);
			while (otherCalendar.after(calendar)) {
				diffDay++;
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
		} else {
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			while (calendar.after(otherCalendar)) {
				diffDay++;
				otherCalendar.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		return diffDay;
	}

	private void getNetDate() {
		new Thread(new Runnable() {

			public void run() {
				// The loop stops on the first successful connect or after three failures, sleeping
				// 2 s after each failure.
				while (!isOk && _iConnNum < 3) {
					URL url;
					URLConnection uc;
					try {
						url = new URL("http://www.bjtime.cn");
						uc = url.openConnection();
						uc.connect();
					} catch (IOException e) {
						isOk = false;
						_iConnNum++;
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						continue;
					}
					// getDate returns the response's Date header in epoch milliseconds, or 0 when
					// the header is absent.
					long ld = uc.getDate();
					setCurTime(ld);
					isOk = true;
				}
			}
		}).start();
	}

	private void setCurTime(long timeMill) {
		this.sysDate = new Date(timeMill);
	}

	public long getTimeInMillis(int year, int month, int day) {
		calendar.clear();
		calendar.setTimeZone(TimeZone.getDefault());
		// The month argument is 1-based and is shifted to Calendar's 0-based month. Because
		// clear() zeroed the time fields, the result is local midnight of that day.
		calendar.set(year, month - 1, day);
		return calendar.getTimeInMillis();
	}

	/**
	 * 获取指定时间戳的当天的0：00对应的时间戳
	 * 
	 * @param timeInMillis
	 * @return
	 */
	public long getDayTimeInMillis(long timeInMillis) {
		calendar.clear();
		calendar.setTimeZone(TimeZone.getDefault());
		calendar.setTimeInMillis(timeInMillis);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * Returns the shared calendar itself, so the next call to any method here changes the object
	 * the caller holds.
	 */
	public Calendar getCalendarInMillis(long timeInMillis) {
		calendar.clear();
		calendar.setTimeZone(TimeZone.getDefault());
		calendar.setTimeInMillis(timeInMillis);
		return calendar;
	}

	/**
	 * A string that does not match the pattern makes this return null, and both callers pass that
	 * straight to calendar.setTime.
	 */
	private Date strToDate(SimpleDateFormat format, String dateStr) {
		Date date = null;
		try {
			date = format.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public long getTimeInMillis(String dateTimeStr) {
		Date date = strToDate(date_time_format,dateTimeStr);
		calendar.clear();
		calendar.setTimeZone(TimeZone.getDefault());
		calendar.setTime(date);
		return calendar.getTimeInMillis();
	}
	
	public long getDayTimeInMillis(String dateStr) {
		Date date = strToDate(date_format,dateStr);
		calendar.clear();
		calendar.setTimeZone(TimeZone.getDefault());
		calendar.setTime(date);
		return calendar.getTimeInMillis();
	}

	/**
	 * Turns milliseconds into a Chinese duration string. 12500 gives "12.5秒", 90500 gives "1分30秒",
	 * and 3725000 gives "1小时2分钟5秒". Zero or negative input gives Constants.EMPTY. Only the
	 * under-a-minute branch keeps the fraction.
	 */
	public String convertElapsedTime(long elapsedTime) {
		String elapse = Constants.EMPTY;
		float t = elapsedTime / 1000.0f;
		if (t > 0 && t < 60) {
			elapse = t + "秒";
		} else if (t >= 60 && t < 3600) {
			elapse = (int) (t / 60) + "分" + (int) (t % 60) + "秒";
		} else if (t >= 3600) {
			elapse = (int) (t / 3600) + "小时" + (int) (t % 3600 / 60) + "分钟" + (int) (t % 60) + "秒";
		}
		return elapse;
	}
	
	/**
	 * 每隔dayInterval天
	 * @param timeInMillis
	 * @param dayInterval
	 * @return
	 */
	public long getDayTimeInMillisByInterval(long timeInMillis, long dayInterval) {
		// Adds whole 86,400,000 ms days without calendar logic, so an interval of 2 adds
		// 172,800,000 and a negative interval moves back.
		return oneDayInMillis * dayInterval + timeInMillis;
	}
}
