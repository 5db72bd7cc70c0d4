/*
 * Holds one training day: its items in plan order, a suggested interval, a calorie value and a
 * cursor curItemNo that marks the item the user is on. Logging a record through addExercizeItem
 * moves the cursor past an item once its target is met and raises curItemNoChanged, which callers
 * read and clear with that flag's getter and setter. Completion and sync status are judged from
 * the last item in the list only, so the order of items matters.
 */
package com.evnera.fitbill.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 锻炼天训练计划
 */

public class EsPlanSet {
    private int dayNo; //天序号
    private int interval; //推荐间隔时间，单位秒
    private float calorie; //热量
    private List<EsPlanItem> items; //训练项目
    /**
     * Item numbers start at 1, so a new or reset day points at the first item.
     */
    private int curItemNo = 1;
    private boolean curItemNoChanged = false;


    public int getSetNo() {
        return dayNo;
    }

    public void setSetNo(int setNo) {
        this.dayNo = setNo;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public List<EsPlanItem> getItems() {
        return items;
    }

    public void addItems(List<EsPlanItem> items) {
        if(items == null || items.isEmpty()) {
            return;
        }
        if(this.items == null) {
            this.items = new ArrayList<EsPlanItem>();
        }
        this.items.addAll(items);
    }

    public void addItem(EsPlanItem item) {
        if(this.items == null) {
            this.items = new ArrayList<EsPlanItem>();
        }
        this.items.add(item);
    }

    /**
     * Unlike addItems, this clears the current items first. A null or empty argument returns
     * before clearing, so the old items stay.
     */
    public void replaceWithItems(List<EsPlanItem> items) {
        if(items == null || items.isEmpty()) {
            return;
        }
        if(this.items == null) {
            this.items = new ArrayList<EsPlanItem>();
        } else {
            this.items.clear();
        }
        this.items.addAll(items);
    }

    public int getCurItemNo() {
        return curItemNo;
    }

    public void setCurItemNo(int curItemNo) {
        this.curItemNo = curItemNo;
    }

    /**
     * 添加训练项
     * @param no
     * @param item
     */
    public void addExercizeItem(int no, EsExercizeItem item) {
        // Requires items to be non-null. The loop does not break, so if several items share the
        // number, the last one is used. An unknown number adds nothing.
        EsPlanItem targetPlanItem = null;
        for(EsPlanItem planItem : items) {
            if(planItem.getItemNo() == no) {
                targetPlanItem = planItem;
            }
        }
        if(targetPlanItem != null) {
            targetPlanItem.addExercizeItem(item);
            // Compares only this record's count with the target. For item 2 with target 15, a
            // record of 15 sets the cursor to 3 and the flag to true, while a record of 14 changes
            // neither.
            if(item.getCount() >= targetPlanItem.getTarget()) {
                curItemNo = no + 1;
                curItemNoChanged = true;
            }
        }
    }

    public boolean isCurItemNoChanged() {
        return curItemNoChanged;
    }

    public void setCurItemNoChanged(boolean value) {
        this.curItemNoChanged = value;
    }

    public boolean canUploadExercize() {
        return true;
    }

    /**
     * A day with no items counts as finished, as does one whose last item is finished.
     */
    public boolean isFinished() {
        EsPlanItem item = lastItem();
        return item == null ? true : item.isFinished();
    }

    public boolean isLastItemSync() {
        EsPlanItem item = lastItem();
        return item == null ? true : item.isSync();
    }

    /**
     * Returns -1 when the day has no items.
     */
    public int lastItemNo() {
        EsPlanItem planItem = lastItem();
        return planItem == null ? -1 : planItem.getItemNo();
    }

    private EsPlanItem lastItem() {
        EsPlanItem planItem = null;
        if (items != null && !items.isEmpty()) {
            planItem = items.get(items.size() - 1);
        }
        return planItem;
    }

    public void addExercizeItemsToLastItem(List<EsExercizeItem> exercizeItems) {
        EsPlanItem planItem = lastItem();
        if(planItem != null) {
            planItem.addExercizeItem(exercizeItems);
        }
    }

    /**
     * Puts the cursor back to 1 and empties each item's records; items must be non-null.
     * curItemNoChanged is not reset.
     */
    public void resetState() {
        setCurItemNo(1);
        for(EsPlanItem item : items) {
            item.clearExercizeItems();
        }
    }
}
