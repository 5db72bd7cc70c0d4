/*
 * Holds one item of a day's training plan: a target count, a suggested rest interval and the
 * exercise records logged against it. Records are appended by the two add methods, which create
 * the list on first use and raise the sync flag, and isFinished compares those records with the
 * target.
 */
package com.evnera.fitbill.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练计划子项
 */
public class EsPlanItem {
    private int itemNo; //项序号
    private int count; //目标训练次数
    private int interval; //推荐训练间隔，单位秒
    private List<EsExercizeItem> exercizeItems; //训练记录
    /**
     * Becomes true on the first record added; nothing in this class sets it back to false.
     */
    private boolean sync;

    public EsPlanItem() {
    }

    /**
     * The target argument is stored in count, the field that getTarget and setTarget read and
     * write.
     */
    public EsPlanItem(int itemNo, int target, int interval, List<EsExercizeItem> exercizeItems) {
        this.itemNo = itemNo;
        this.count = target;
        this.interval = interval;
        this.exercizeItems = exercizeItems;
    }

    public int getItemNo() {
        return itemNo;
    }

    public void setItemNo(int itemNo) {
        this.itemNo = itemNo;
    }

    public int getTarget() {
        return count;
    }

    public void setTarget(int target) {
        this.count = target;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public List<EsExercizeItem> getExercizeItems() {
        return exercizeItems;
    }

    /**
     * A null or empty argument returns early and leaves both the list and sync untouched.
     */
    public void addExercizeItem(List<EsExercizeItem> items) {
        if(items == null || items.isEmpty()) {
            return;
        }
        if(this.exercizeItems == null) {
            this.exercizeItems = new ArrayList<EsExercizeItem>();
        }
        sync = true;
        exercizeItems.addAll(items);
    }

    public void addExercizeItem(EsExercizeItem item) {
        if(this.exercizeItems == null) {
            this.exercizeItems = new ArrayList<EsExercizeItem>();
        }
        sync = true;
        this.exercizeItems.add(item);
    }

    /**
     * A zero target counts as done. Otherwise a single record must reach the target. With target
     * 20, records of 12 and 10 give false, and a record of 20 gives true.
     */
    public boolean isFinished() {
        if(count == 0) {
            return true;
        }
        if(exercizeItems == null || exercizeItems.isEmpty()) {
            return false;
        }
        for(EsExercizeItem item : exercizeItems) {
            if(item.getCount() >= count) {
                return true;
            }
        }
        return false;
    }

    public boolean isSync() {
        return sync;
    }

    /**
     * Empties the list in place, keeps the same list object and leaves sync as it is.
     */
    public void clearExercizeItems() {
        if(exercizeItems != null) {
            exercizeItems.clear();
        }
    }

}
