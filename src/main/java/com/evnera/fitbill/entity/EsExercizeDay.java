/*
 * Sums one day's exercise time in seconds and calories from records whose day matches date.
 */
package com.evnera.fitbill.entity;

//记录某天的总时间、卡路里
public class EsExercizeDay {
	protected long date;
	protected int totalTime;// 秒
	protected float calorie;// 卡路里

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(int totalSec) {
		this.totalTime = totalSec;
	}

	public float getCalorie() {
		return calorie;
	}

	public void setCalorie(float calorie) {
		this.calorie = calorie;
	}

	public void addExercizeItem(EsExercizeItem record) {
		// Records from other days are skipped without notice, so date must be set first.
		if (date == record.getDayTimeInMillis()) {
			calorie += record.getCalorie();
			// Whole seconds by truncation: a 90,500 ms record adds 90.
			totalTime += (record.getEndTime() - record.getStartTime()) / 1000;
		}
	}
}
