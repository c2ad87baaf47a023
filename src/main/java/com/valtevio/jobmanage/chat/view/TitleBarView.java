/*
 * Builds a title bar in code as one horizontal row: left button, title, subtitle, right button.
 * The two text views have zero width and weight 1, so they share whatever the buttons leave.
 * Nothing here sets button text or click handling.
 */
package com.valtevio.jobmanage.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏：左按钮、标题、副标题、右按钮，各自的可见性由 setCommonTitle 给出
 */
public class TitleBarView extends LinearLayout {

    private final Button mBtnLeft;
    private final TextView mTvTitle;
    private final TextView mTvSubTitle;
    private final Button mBtnRight;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mBtnLeft = new Button(context);
        mTvTitle = new TextView(context);
        mTvSubTitle = new TextView(context);
        mBtnRight = new Button(context);
        for (TextView tv : new TextView[]{mTvTitle, mTvSubTitle}) {
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(18);
            // setTextSize takes sp while setPadding takes pixels, so the 24 of padding does not
            // scale with screen density.
            tv.setPadding(0, 24, 0, 24);
        }
        addView(mBtnLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mTvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mTvSubTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mBtnRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each value goes straight to setVisibility, so pass View.VISIBLE, INVISIBLE or GONE. With the
     * subtitle GONE, the title's weight is the only one left and it takes all the free width; with
     * INVISIBLE, the title keeps only its half.
     */
    public void setCommonTitle(int leftVisibility, int titleVisibility, int subTitleVisibility, int rightVisibility) {
        mBtnLeft.setVisibility(leftVisibility);
        mTvTitle.setVisibility(titleVisibility);
        mTvSubTitle.setVisibility(subTitleVisibility);
        mBtnRight.setVisibility(rightVisibility);
    }

    public void setTitleText(int resId) {
        mTvTitle.setText(resId);
    }
}
