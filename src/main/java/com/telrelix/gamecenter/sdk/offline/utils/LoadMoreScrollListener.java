/*
 * Tracks how many list rows have scrolled off the top: onScroll stores the first visible position,
 * and callers read it back through getHideCount.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.widget.AbsListView;

/**
 * 列表的滚动监听：记住滚出上方的项数
 */
public class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    private int hideCount = 0;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem equals the number of rows above the viewport, so position 30 means 30
        // rows are hidden.
        hideCount = firstVisibleItem;
    }

    /** 滚出上方的项数，即第一个可见项的位置 */
    public int getHideCount() {
        return hideCount;
    }
}
