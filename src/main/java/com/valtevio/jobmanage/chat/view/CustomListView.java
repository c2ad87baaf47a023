/*
 * Tracks a vertical drag that starts while the first row is visible, shows the header while pulled
 * down and calls onRefresh on release at least PULL_DISTANCE below the start. mRefreshing and
 * mLoadingMore stay true until the owner calls onRefreshComplete or onLoadMoreComplete, and they
 * block repeated callbacks until then. A load is also refused while a refresh is running.
 */
package com.valtevio.jobmanage.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表。
 * The refresh header is always the list's first row (position 0), so data rows start at position 1;
 * it shows only while pulling or refreshing. The load-more footer shows when loading more is on:
 * a tap on it, or reaching the end with auto load on, calls onLoadMore.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** Pull distance (px) that starts a refresh when released. */
    private static final int PULL_DISTANCE = 120;

    private final TextView mHeadView;
    private final TextView mFootView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mCanRefresh = true;
    private boolean mCanLoadMore = true;
    private boolean mAutoLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY = -1;

    public CustomListView(Context context) {
        this(context, null);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeadView = makeRow(context, "下拉刷新");
        mHeadView.setVisibility(View.GONE);
        // Added as not selectable, so taps on the header are not reported as item clicks.
        addHeaderView(mHeadView, null, false);
        mFootView = makeRow(context, "加载更多");
        mFootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        addFooterView(mFootView, null, false);
        // super is called because this view is its own scroll listener and needs the scroll-state
        // changes that drive auto load.
        super.setOnScrollListener(this);
    }

    private static TextView makeRow(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 24, 0, 24);
        tv.setText(text);
        return tv;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
        // Turning load-more off also hides the footer, but the footer row stays in the list either
        // way.
        mFootView.setVisibility(canLoadMore ? View.VISIBLE : View.GONE);
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mHeadView.setText("下拉刷新");
        mHeadView.setVisibility(View.GONE);
    }

    public void onLoadMoreComplete() {
        mLoadingMore = false;
        mFootView.setText("加载更多");
    }

    private void refresh() {
        if (!mCanRefresh || mRefreshing || mRefreshListener == null) {
            return;
        }
        mRefreshing = true;
        mHeadView.setText("正在刷新...");
        mHeadView.setVisibility(View.VISIBLE);
        mRefreshListener.onRefresh();
    }

    private void loadMore() {
        if (!mCanLoadMore || mLoadingMore || mRefreshing || mLoadMoreListener == null) {
            return;
        }
        mLoadingMore = true;
        mFootView.setText("正在加载...");
        mLoadMoreListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Pull tracking starts only when row 0 (the header) is visible; -1 means no pull
                // is being tracked.
                mDownY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCanRefresh && !mRefreshing && mDownY >= 0) {
                    float dy = ev.getY() - mDownY;
                    mHeadView.setVisibility(dy > 0 ? View.VISIBLE : View.GONE);
                    // E.g. a 90 px drag shows 下拉刷新 and a 130 px drag shows 松开刷新.
                    mHeadView.setText(dy >= PULL_DISTANCE ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDownY >= 0 && !mRefreshing) {
                    // Only a real lift past the threshold refreshes; a cancel or a short pull just
                    // hides the header.
                    if (ev.getAction() == MotionEvent.ACTION_UP && ev.getY() - mDownY >= PULL_DISTANCE) {
                        refresh();
                    } else {
                        mHeadView.setVisibility(View.GONE);
                    }
                }
                // Reset after every up or cancel, so the next pull must start again at the top.
                mDownY = -1;
                break;
            default:
                break;
        }
        // The list still handles the event, so normal scrolling continues during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && mAutoLoadMore
                && getLastVisiblePosition() == getCount() - 1 && getCount() > 2) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
