/*
 * Shows a list of saved custom plan sets as slidable rows. Each row shows the set's date, name,
 * summed target count and item count, plus delete and edit controls. Rows are SwipeItemView
 * wrappers around an inflated item layout and are reused through a ViewHolder kept in the view
 * tag. The adapter remembers the last row slid open and shrinks it when another opens. Delete
 * updates the caller's list, calls the controller and refreshes the view, and edit opens
 * EsFreeCustomModeActivity with the planId, execId and the set's id.
 */
package com.evnera.fitbill.listview.cusview;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnera.fitbill.R;
import com.evnera.fitbill.activity.EsFreeCustomModeActivity;
import com.evnera.fitbill.controller.EsSportPlanController;
import com.evnera.fitbill.entity.EsCustomPlanSet;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class HistoryListViewAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Kept by reference, so removals made by the delete handler also change the caller's list.
     */
    private List<EsCustomPlanSet> mMessageItems;
    private Context context = null;
    /**
     * Passed unchanged to the controller on delete and to the editor activity on edit.
     */
    private int planId, execId;
    /**
     * The row this adapter's listener last saw slide open, or null, so it can be closed when a
     * different row opens.
     */
    private SwipeItemView mLastSlideViewWithStatusOn;

    public HistoryListViewAdapter(Context context,
                                  List<EsCustomPlanSet> mMessageItems, int planId, int execId) {

        mInflater = LayoutInflater.from(context);
        this.planId = planId;
        this.execId = execId;
        this.mMessageItems = mMessageItems;
        this.context = context;
    }

    @Override
    public int getCount() {
        // mMessageItems must not be null, since size() is called on it directly.
        return mMessageItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mMessageItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids shift after a delete.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is cast straight to SwipeItemView because every row this method builds is
        // one.
        SwipeItemView slideView = (SwipeItemView) convertView;

        if (slideView == null) {

            // Inflated without a parent because the SwipeItemView becomes its container.
            View itemView = mInflater.inflate(R.layout.memory_listview_items, null);

            slideView = new SwipeItemView(context);
            slideView.setContentView(itemView);
            // Looks up the text views and buttons inside the wrapper once, so reused rows skip
            // findViewById.
            holder = new ViewHolder(slideView);
            slideView.setOnSlideListener(new SwipeItemView.OnSlideListener() {

                @Override
                public void onSlide(View view, int status) {
                    // Opening a different row closes the previous one, so through this listener at
                    // most one row stays open.
                    if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
                        mLastSlideViewWithStatusOn.shrink();
                    }

                    // the item has been slid open
                    if (status == SwipeItemView.SLIDE_STATUS_ON) {
                        mLastSlideViewWithStatusOn = (SwipeItemView) view;
                    }
                }
            });
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }

        final EsCustomPlanSet item = mMessageItems.get(position);


        //当listView重新加载是，关闭滑动的item
        if (CustomSwipeListView.mFocusedItemView != null)
            CustomSwipeListView.mFocusedItemView.shrink();

        Date date = null;
        SimpleDateFormat sdf = null;
        // A non-zero modification time wins, and otherwise the creation time is shown. Both are
        // read as epoch milliseconds by java.sql.Date.
        if (item.getModifDate() != 0) {
            date = new Date(item.getModifDate());
            sdf = new SimpleDateFormat("yyyy-MM-dd");
        } else {
            date = new Date(item.getCreate());
            sdf = new SimpleDateFormat("yyyy-MM-dd");

        }

        // yyyy-MM-dd yields ten characters for four-digit years, so the substring normally keeps
        // the whole text.
        String dateText = sdf.format(date).substring(0, 10);
        holder.memory_date.setText(dateText);


        // Sums target over the set's items. For example, items with targets 10, 12 and 8 give 30,
        // and a null item list leaves it at 0.
        int number = 0;

        if (item != null && item.getItems() != null) {
            for (int i = 0; i < item.getItems().size(); i++) {
                number += item.getItems().get(i).getTarget();
            }
        }

        holder.memory_name.setText(item.getName());
        holder.memory_number.setText("共" + number + "个");
        // The group label shows the item count and falls back to zero when items is null.
        if (item.getItems() != null)
            holder.memory_group.setText("共" + item.getItems().size() + "组");
        else
            holder.memory_group.setText("共0组");

        // The handler captures this call's position and item, and each getView binds a fresh one,
        // so a reused row acts on its current content.
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes the set from the list the caller passed in, the plan and the database.
                mMessageItems.remove(position);
                EsSportPlanController.instance().deleteCustomPlanSet(planId, execId, item.getId());
                // Redraws the list so the removed row disappears and the later rows move up.
                notifyDataSetChanged();

            }
        });

        holder.editHolder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("HistoryListViewAdapter", "planId=" + HistoryListViewAdapter.this.planId);
                Log.i("HistoryListViewAdapter", "execId=" + item.getId());
                // Sends the adapter's planId and execId plus the chosen set's id under the extra
                // keys planId, execId and customId.
                Intent intent = new Intent(HistoryListViewAdapter.this.context, EsFreeCustomModeActivity.class);
                intent.putExtra("planId", HistoryListViewAdapter.this.planId);
                intent.putExtra("execId", HistoryListViewAdapter.this.execId);
                intent.putExtra("customId", item.getId());
                HistoryListViewAdapter.this.context.startActivity(intent);

            }
        });
        return slideView;
    }

    /**
     * Caches one row's views, looked up once when the row is first built.
     */
    private static class ViewHolder {
        public TextView memory_name, memory_date, memory_number, memory_group;
        public RelativeLayout deleteHolder, editHolder;


        ViewHolder(View view) {
            memory_date = (TextView) view.findViewById(R.id.memory_date);
            memory_name = (TextView) view.findViewById(R.id.memory_name);
            memory_group = (TextView) view.findViewById(R.id.memory_group);
            memory_number = (TextView) view.findViewById(R.id.memory_number);

            deleteHolder = (RelativeLayout) view.findViewById(R.id.delete_memory);
            editHolder = (RelativeLayout) view.findViewById(R.id.edit_memory);

        }
    }
}
