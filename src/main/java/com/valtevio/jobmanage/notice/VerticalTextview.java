/*
 * A TextSwitcher that shows a list of titles one at a time and scrolls to the next one on a timer.
 * setTextList copies the titles and shows the first without animation, startAutoScroll posts the
 * next runnable, which advances currentId cyclically and reposts itself while scrolling is true,
 * and stopAutoScroll cancels it. makeView builds each child TextView from the current size,
 * padding and color settings and reports clicks with currentId. All timing runs on a main-thread
 * Handler, so the text changes happen on the UI thread.
 */
package com.valtevio.jobmanage.notice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * 竖直滚动的公告栏：逐条向上滚动显示标题，点击回调当前条目的位置
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context mContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<String> textList = new ArrayList<String>();
    /**
     * The index of the title now shown; -1 means none is shown, and the click handler then reports
     * nothing.
     */
    private int currentId = -1;
    private float mTextSize = 14;
    private int mPadding = 5;
    private int textColor = 0xff000000;
    /**
     * stillTime is the pause between changes in milliseconds; animTime records the last value
     * passed to setAnimTime.
     */
    private long stillTime = 3000;
    private long animTime = 300;
    /**
     * Read by the next runnable to decide whether to repost itself, so clearing it ends the chain
     * after at most one more change.
     */
    private boolean scrolling;
    private OnItemClickListener itemClickListener;

    /**
     * Advances cyclically: with three titles, currentId 2 becomes (2 + 1) % 3 = 0. setText plays
     * the in and out animations. With an empty list it changes nothing but keeps rescheduling
     * while scrolling.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (textList.size() > 0) {
                currentId = (currentId + 1) % textList.size();
                setText(textList.get(currentId));
            }
            if (scrolling) {
                handler.postDelayed(this, stillTime);
            }
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * 文字大小（sp）、内边距（px）与颜色
     */
    public void setText(float textSize, int padding, int textColor) {
        mTextSize = textSize;
        mPadding = padding;
        this.textColor = textColor;
    }

    public void setAnimTime(long animDuration) {
        this.animTime = animDuration;
        // The factory is installed only once, because a ViewSwitcher holds exactly two children
        // and adding more throws.
        if (getChildCount() == 0) {
            setFactory(this);
        }
        // The incoming text slides up from below into place, and the outgoing text slides up and
        // out of view, both for animDuration milliseconds.
        Animation in = new TranslateAnimation(0, 0, animDuration, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(0, 0, 0, -animDuration);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 每条停留的时间（毫秒）
     */
    public void setTextStillTime(long time) {
        this.stillTime = time;
    }

    public void setTextList(ArrayList<String> titles) {
        // The titles are copied into the view's own list, so later changes to the caller's list do
        // not affect it.
        textList.clear();
        textList.addAll(titles);
        currentId = -1;
        if (getChildCount() == 0) {
            setFactory(this);
        }
        if (!textList.isEmpty()) {
            currentId = 0;
            // setCurrentText shows the first title without an animation; the timer then moves on
            // from index 0.
            setCurrentText(textList.get(0));
        }
    }

    public void startAutoScroll() {
        scrolling = true;
        // Removing any pending runnable first keeps repeated calls from starting two chains that
        // would change the text twice as fast.
        handler.removeCallbacks(next);
        handler.postDelayed(next, stillTime);
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(next);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View makeView() {
        TextView t = new TextView(mContext);
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        t.setMaxLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(textColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        t.setClickable(true);
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reports the index of the title now shown; the modulo only keeps it in
                // range if the list has shrunk.
                if (itemClickListener != null && textList.size() > 0 && currentId != -1) {
                    itemClickListener.onItemClick(currentId % textList.size());
                }
            }
        });
        return t;
    }
}
