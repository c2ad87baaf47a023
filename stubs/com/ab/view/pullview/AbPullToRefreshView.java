// Replacement of AndBase's AbPullToRefreshView (small working replacement written from the app's callers): a vertical layout around a list that calls its listeners when pulled down at the top or up at the bottom.
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class AbPullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private AbListViewHeader headerView;
    private AbListViewFooter footerView;
    private OnHeaderRefreshListener headerRefreshListener;
    private OnFooterLoadListener footerLoadListener;
    private int touchSlop;
    private int triggerHeight;
    private float downY;
    private int pullMode = PULL_NONE;

    public AbPullToRefreshView(Context context) {
        super(context);
        init(context);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = new AbListViewHeader(context);
        footerView = new AbListViewFooter(context);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** Children from the layout go between the header and the footer. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (footerView != null && child != footerView && child != headerView
                && (index < 0 || index >= getChildCount())) {
            index = getChildCount() - 1;
        }
        super.addView(child, index, params);
    }

    public AbListViewHeader getHeaderView() {
        return headerView;
    }

    public AbListViewFooter getFooterView() {
        return footerView;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerRefreshListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        footerLoadListener = listener;
    }

    /** Hides the header after a refresh. */
    public void onHeaderRefreshFinish() {
        headerView.setState(AbListViewHeader.STATE_NORMAL);
        setHeight(headerView, 0);
    }

    /** Hides the footer after a load. */
    public void onFooterLoadFinish() {
        footerView.setLoading(false);
        setHeight(footerView, 0);
    }

    private View contentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private boolean busy() {
        return headerView.getState() == AbListViewHeader.STATE_REFRESHING || footerView.isLoading();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullMode = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View content = contentView();
                if (busy() || content == null || Math.abs(dy) < touchSlop) {
                    break;
                }
                if (dy > 0 && headerRefreshListener != null && !content.canScrollVertically(-1)) {
                    pullMode = PULL_DOWN;
                    return true;
                }
                if (dy < 0 && footerLoadListener != null && !content.canScrollVertically(1)) {
                    pullMode = PULL_UP;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pullMode == PULL_NONE) {
            return event.getAction() == MotionEvent.ACTION_DOWN && (headerRefreshListener != null
                    || footerLoadListener != null);
        }
        int distance = (int) Math.abs(event.getY() - downY) / 2;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (pullMode == PULL_DOWN) {
                    setHeight(headerView, distance);
                    headerView.setState(distance >= triggerHeight
                            ? AbListViewHeader.STATE_READY : AbListViewHeader.STATE_NORMAL);
                } else {
                    setHeight(footerView, distance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean trigger = event.getAction() == MotionEvent.ACTION_UP && distance >= triggerHeight;
                if (pullMode == PULL_DOWN) {
                    if (trigger) {
                        headerView.setState(AbListViewHeader.STATE_REFRESHING);
                        setHeight(headerView, triggerHeight);
                        headerRefreshListener.onHeaderRefresh(this);
                    } else {
                        onHeaderRefreshFinish();
                    }
                } else {
                    if (trigger) {
                        footerView.setLoading(true);
                        setHeight(footerView, triggerHeight);
                        footerLoadListener.onFooterLoad(this);
                    } else {
                        onFooterLoadFinish();
                    }
                }
                pullMode = PULL_NONE;
                return true;
            default:
                return true;
        }
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }
}
