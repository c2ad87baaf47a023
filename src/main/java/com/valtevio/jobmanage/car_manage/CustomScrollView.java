/*
 * A ScrollView that takes over touch events only for clearly vertical drags, so children that
 * scroll sideways keep receiving horizontal gestures. Each constructor also sets the fading edge
 * length to 0. Interception needs both the ScrollView's own decision and the gesture detector's
 * vertical verdict.
 */
package com.valtevio.jobmanage.car_manage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 自定义Scrollview,解决滑动冲突
 * 
 * 
 */
public class CustomScrollView extends ScrollView {

	// 屏蔽ScrollView左右滑动
	// 核心是这个手势类，只有上下滑动距离明显大于左右滑动时才拦截事件。
	private GestureDetector mGestureDetector = new GestureDetector(new YScrollDetector());
	View.OnTouchListener mGestureListener;

	public CustomScrollView(Context context) {
		super(context);
		this.setFadingEdgeLength(0);//去掉拉到最低，上下两边的阴影
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setFadingEdgeLength(0);
	}

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setFadingEdgeLength(0);
	}

	// 仅在父类拦截且手势为上下滑动时才拦截事件
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because of the short-circuit, the detector sees an event only when the ScrollView itself
		// would intercept it.
		return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
	}

	// Return false if we're scrolling in the x direction
	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		// distanceX 左正右负
		// distanceY 上正下负
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// 当上下滑动距离比左右滑动距离大60时，才认为是上下滚动并响应。
			if (Math.abs(distanceY) > Math.abs(distanceX)) {
				// 如果用户上下滚动
				if (Math.abs(distanceY)-Math.abs(distanceX)>60) {
					// The distances are measured per scroll callback: distanceY 80 with distanceX
					// 10 leaves a gap of 70 and intercepts, while 50 with 0 leaves 50 and does
					// not.
					return true;
				} else {
					return false;
				}
			}
			return false;
		}
	}
}
