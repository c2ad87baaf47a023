/*
 * Adds a draggable floating button to a RelativeLayout. addFloatDragView builds a 48 dp ImageView
 * anchored at the bottom right. Its touch listener moves the view by translation while the finger
 * moves. When the finger lifts without having moved more than 10 px on either axis, the touch
 * becomes a click that runs the given listener.
 */
package com.valtevio.jobmanage.car_manage;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valtevio.jobmanage.R;

/**
 * A floating button over a report: an ImageView at the bottom right of the given RelativeLayout that
 * the finger can drag around; a tap without dragging runs the click listener.
 */
public class FloatDragView {

	public static ImageView addFloatDragView(Activity activity, RelativeLayout parent, final View.OnClickListener listener) {
		final ImageView view = new ImageView(activity);
		view.setImageResource(R.drawable.table2);
		view.setClickable(true);
		// Converts 48 dp to pixels. At density 2.0 the button is 96 px, with a 48 px right margin
		// and a 96 px bottom margin.
		int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.setMargins(0, 0, size / 2, size);
		view.setOnClickListener(listener);
		view.setOnTouchListener(new View.OnTouchListener() {
			private float downX, downY, startX, startY;
			private boolean dragged;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						downX = event.getRawX();
						downY = event.getRawY();
						// The translation left by earlier drags is kept, so each new drag
						// continues from where the button was dropped.
						startX = v.getTranslationX();
						startY = v.getTranslationY();
						dragged = false;
						break;
					case MotionEvent.ACTION_MOVE:
						float dx = event.getRawX() - downX;
						float dy = event.getRawY() - downY;
						// Small moves still shift the button but keep the touch counted as a tap.
						// For example, dx 6 and dy 4 ends in a click.
						if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
							dragged = true;
						}
						v.setTranslationX(startX + dx);
						v.setTranslationY(startY + dy);
						break;
					case MotionEvent.ACTION_UP:
						if (!dragged) {
							v.performClick();
						}
						break;
				}
				// Consuming every event stops the view's own click handling, which is why
				// ACTION_UP calls performClick itself.
				return true;
			}
		});
		parent.addView(view, lp);
		return view;
	}
}
