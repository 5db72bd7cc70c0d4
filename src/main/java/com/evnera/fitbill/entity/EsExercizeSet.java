/*
 * Extends the day totals with a repetition count and per-minute rate, plus an upload flag.
 */
package com.evnera.fitbill.entity;

//计划的运动统计类
public class EsExercizeSet extends EsExercizeDay {
	// 总运动量
	private int count;
	// 每分钟运动量
	private float avgCount;
	private boolean canUpload = true;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public float getAvgCount() {
		return avgCount;
	}

	public void setAvgCount(float avgCount) {
		this.avgCount = avgCount;
	}

	public void addExercizeRecord(EsExercizeItem item) {
		if (item != null) {
			count += item.getCount();
			totalTime += (item.getEndTime() - item.getStartTime()) / 1000;
			calorie += item.getCalorie();
			// 30 reps over 120 s gives 15. The record's day is not checked here. With totalTime 0
			// the float division gives Infinity, or NaN if count is also 0.
			avgCount = count * 60 / (float) totalTime;
		}
	}

	public void setCanUpload(boolean flag) {
		this.canUpload = flag;
	}

	public boolean canUpload() {
		return canUpload;
	}
}
