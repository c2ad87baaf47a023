/*
 * Attached to the ListView itself. It finds the row under a press, decides during the first moves
 * whether the gesture is a horizontal drag, and if so feeds the finger's movement to that row's
 * sweepBy while stopping the list from intercepting the events. On release the row snaps open or
 * shut. mOpened remembers the one open row, so that the next press elsewhere closes it.
 */
package com.valtevio.jobmanage.sign;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 列表触摸监听：横向拖动某行（SweepLayout）时左右滑开或收起，松手时按滑动距离决定展开或收起；
 * 同一时刻只展开一行
 */
public class SweepOnTouchListener implements View.OnTouchListener {

    private static final int DURATION = 200;

    private final ListView mListView;
    private final int mTouchSlop;
    /**
     * The row under the current press, or null when there is no row there or it is not a
     * SweepLayout.
     */
    private SweepLayout mTouched;
    private SweepLayout mOpened;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mSweeping;

    public SweepOnTouchListener(ListView listView) {
        mListView = listView;
        mTouchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = event.getY();
                mSweeping = false;
                // Returning false on down lets the list still handle clicks and scrolling.
                mTouched = findRow((int) event.getX(), (int) event.getY());
                if (mOpened != null && mOpened != mTouched) {
                    mOpened.shrik(DURATION);
                    mOpened = null;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mTouched == null) {
                    return false;
                }
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                // A drag starts only once the horizontal move exceeds the touch slop and is larger
                // than the vertical move; for example, with slop 8, dx 20 and dy 5 start a drag.
                if (!mSweeping && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mSweeping = true;
                    mListView.requestDisallowInterceptTouchEvent(true);
                }
                if (mSweeping) {
                    // Last minus current, so a leftward move gives a positive dx and opens the
                    // row.
                    mTouched.sweepBy((int) (mLastX - event.getX()));
                    mLastX = event.getX();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouched != null && mSweeping) {
                    // A row more than half revealed opens fully: 120 of 200 opens, while 100 of
                    // 200 closes.
                    if (mTouched.getScrollX() > mTouched.getSweepWidth() / 2) {
                        mTouched.open(DURATION);
                        mOpened = mTouched;
                    } else {
                        mTouched.shrik(DURATION);
                        mOpened = null;
                    }
                    mSweeping = false;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private SweepLayout findRow(int x, int y) {
        int position = mListView.pointToPosition(x, y);
        if (position == ListView.INVALID_POSITION) {
            return null;
        }
        // The child index is the adapter position minus the first visible position, because the
        // list holds only the visible rows as children.
        View row = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
        return row instanceof SweepLayout ? (SweepLayout) row : null;
    }
}
