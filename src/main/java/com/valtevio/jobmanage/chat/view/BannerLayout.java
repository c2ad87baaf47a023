/*
 * A RelativeLayout with only the XML-inflation constructor, so it can be declared in layouts but
 * not built from code with only a Context.
 */
package com.valtevio.jobmanage.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 首页轮播图的容器
 */
public class BannerLayout extends RelativeLayout {

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
