// Small working replacement of the JChat module's YPKTabLayoutView, written from the app's callers: a row of text tabs, built in code.
package jiguang.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class YPKTabLayoutView extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF2196F3;
    private static final int NORMAL_COLOR = 0xFF666666;

    private final List<TextView> tabs = new ArrayList<TextView>();
    private final List<OnTabClickListener> listeners = new ArrayList<OnTabClickListener>();
    private int selected = -1;

    public YPKTabLayoutView(Context context) {
        this(context, null);
    }

    public YPKTabLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    /** Replaces the tabs with one per text; the first is selected. */
    public void setTabTextList(List<String> texts) {
        removeAllViews();
        tabs.clear();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < texts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(texts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
        }
        selected = -1;
        if (!tabs.isEmpty()) {
            highlight(0);
        }
    }

    public void addTabSelectedListener(OnTabClickListener listener) {
        listeners.add(listener);
    }

    public int getSelectedTab() {
        return selected;
    }

    /** Selects a tab as a click does, telling the listeners when the selection changes. */
    public void selectTab(int index) {
        if (index == selected || index < 0 || index >= tabs.size()) {
            return;
        }
        highlight(index);
        for (OnTabClickListener listener : new ArrayList<OnTabClickListener>(listeners)) {
            listener.tabSelectedListener(index);
        }
    }

    private void highlight(int index) {
        selected = index;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == index ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }
}
