/*
 * Callback pair a list calls for a pull-down refresh and for loading more items.
 */
package com.evnera.fitbill.listview.cusview;

public interface OnRefreshListener {
    void onDownPullRefresh();

    void onLoadingMore();
}
