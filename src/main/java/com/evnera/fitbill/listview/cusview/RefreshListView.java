/*
 * Adds pull-to-refresh and load-more to a ListView through a text header and a spinner footer
 * built in init. onTouchEvent moves the header with the finger and steps headerState through pull,
 * release and refreshing, while onScrollStateChanged reveals the footer at the end of the list.
 * Each action then stays locked until the caller ends it with hideHeaderView or hideFooterView, so
 * the listener is called once per refresh or load.
 */
package com.evnera.fitbill.listview.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView with a pull-down header and a load-more footer. Pulling the first row down past the
 * header's height and letting go calls onDownPullRefresh; stopping the scroll on the last row
 * calls onLoadingMore. Both rows are hidden by a negative top padding until they are shown, and
 * both are added as not selectable, so they are never clicked.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * headerState moves between PULL_REFRESH and RELEASE_REFRESH while dragging, to REFRESHING on
     * release, and back to PULL_REFRESH only through hideHeaderView.
     */
    private static final int PULL_REFRESH = 0;      // 下拉刷新
    private static final int RELEASE_REFRESH = 1;   // 松开刷新
    private static final int REFRESHING = 2;        // 正在刷新

    private TextView headerView;
    private int headerHeight;
    private int headerState = PULL_REFRESH;
    /**
     * -1 means the current pull has no start point; it is reset on up or cancel.
     */
    private int downY = -1;

    private LinearLayout footerView;
    private ProgressBar footerProgress;
    private int footerHeight;
    private boolean isLoadingMore = false;

    private OnRefreshListener onRefreshListener;

    public RefreshListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // 15 dp converted to pixels; on a screen of density 2 this is 30 px.
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(0, padding, 0, padding);
        headerView.setText("下拉刷新");
        // Measured with unspecified size while its padding is still positive, so headerHeight
        // includes both paddings and the text; the top padding is then set to minus that height to
        // hide the row.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        headerView.setPadding(0, -headerHeight, 0, 0);
        addHeaderView(headerView, null, false);

        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerProgress = new ProgressBar(context);
        footerView.addView(footerProgress, padding * 2, padding * 2);
        TextView footerText = new TextView(context);
        footerText.setText("正在加载...");
        footerText.setPadding(padding, padding, 0, padding);
        footerView.addView(footerText);
        footerView.measure(0, 0);
        footerHeight = footerView.getMeasuredHeight();
        footerView.setPadding(0, -footerHeight, 0, 0);
        addFooterView(footerView, null, false);

        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = (int) ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            // While refreshing, moves neither shift the header nor reset downY.
            if (headerState == REFRESHING) {
                break;
            }
            // The pull is measured from where the list reached its top.
            if (downY == -1 || getFirstVisiblePosition() != 0) {
                downY = (int) ev.getY();
                break;
            }
            // Half the finger's travel, so the header follows with some resistance.
            int paddingTop = -headerHeight + ((int) ev.getY() - downY) / 2;
            // Example: headerHeight 60 and a drag of 80 px give -60 + 40 = -20, showing 40 px of
            // header in the pull state; a drag of 160 px gives +20 and switches to release. A drag
            // of 0 or upward leaves the header hidden, and the list scrolls as usual.
            if (paddingTop > -headerHeight) {
                headerView.setPadding(0, paddingTop, 0, 0);
                setHeaderState(paddingTop > 0 ? RELEASE_REFRESH : PULL_REFRESH);
                // Returning before super.onTouchEvent keeps the list from scrolling while the
                // header is pulled.
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            downY = -1;
            // Letting go, or a cancel, in the release state starts the refresh and leaves the
            // header fully shown until hideHeaderView; in the pull state the header snaps back
            // hidden.
            if (headerState == RELEASE_REFRESH) {
                headerView.setPadding(0, 0, 0, 0);
                setHeaderState(REFRESHING);
                if (onRefreshListener != null) {
                    onRefreshListener.onDownPullRefresh();
                }
            } else if (headerState == PULL_REFRESH) {
                headerView.setPadding(0, -headerHeight, 0, 0);
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderState(int state) {
        headerState = state;
        headerView.setText(state == PULL_REFRESH ? "下拉刷新" : state == RELEASE_REFRESH ? "松开刷新" : "正在刷新...");
    }

    /**
     * 隐藏头布局，可以再次下拉刷新
     */
    public void hideHeaderView() {
        headerView.setPadding(0, -headerHeight, 0, 0);
        setHeaderState(PULL_REFRESH);
    }

    /**
     * 隐藏脚布局，可以再次加载更多
     */
    public void hideFooterView() {
        footerView.setPadding(0, -footerHeight, 0, 0);
        isLoadingMore = false;
    }

    /**
     * Shows or hides the spinning wheel in the footer while more rows load.
     */
    public void showRefresh(boolean refreshing) {
        // INVISIBLE keeps the wheel's space, so the footer text does not shift.
        footerProgress.setVisibility(refreshing ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so this fires when the footer is the last
        // visible row; isLoadingMore blocks further calls until hideFooterView.
        if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
                && getLastVisiblePosition() == getCount() - 1 && !isLoadingMore) {
            isLoadingMore = true;
            footerView.setPadding(0, 0, 0, 0);
            // Scrolls to the footer so the spinner comes into view.
            setSelection(getCount() - 1);
            if (onRefreshListener != null) {
                onRefreshListener.onLoadingMore();
            }
        }
    }

    /**
     * Required by OnScrollListener; loading is decided only when the scroll state changes.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
