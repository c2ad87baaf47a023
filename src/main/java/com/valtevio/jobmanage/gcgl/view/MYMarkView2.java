/*
 * Compound view that inflates marklayout2 into itself and exposes the marknum TextView, whose text
 * and background callers set. A number string and a description string are kept alongside. All
 * four constructors call init, so marknum is looked up before any setter can run.
 */
package com.valtevio.jobmanage.gcgl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

public class MYMarkView2 extends RelativeLayout {

    // 设置标记文字
    private TextView marknum;

    public String getCurrentnum() {
        return currentnum;
    }

    /**
     * Writes the text to marknum before storing it, so the displayed mark and the getter stay
     * equal.
     */
    public void setCurrentnum(String currentnum) {
        marknum.setText(currentnum);
        this.currentnum = currentnum;
    }

    private String currentnum;
    private String currentdescription;

    public String getCurrentdescription() {
        return currentdescription;
    }

    /**
     * The description is only stored; nothing here displays it.
     */
    public void setCurrentdescription(String currentdescription) {
        this.currentdescription = currentdescription;
    }


    public MYMarkView2(Context context) {
        super(context);
        init();
    }
    public MYMarkView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public MYMarkView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public MYMarkView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
    // 初始化
    private void init() {
        // 解析为视图
        inflate(getContext(), R.layout.marklayout2, this);
        marknum = findViewById(R.id.marknum);
    }

    // 设置标记背景图
    public void setMarkBackGround(int backGroundResid) {
        marknum.setBackgroundResource(backGroundResid);
    }

}
