package com.valtevio.jobmanage.util;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import com.valtevio.jobmanage.R;

import java.util.Collection;

/**
 * Shared static helpers for null-or-empty collection checks and common setup of RecyclerView and
 * SwipeRefreshLayout.
 */
public class CommonUtils {

    /**
     * Treats null the same as a collection with size zero.
     */
    public static boolean isEmpty(Collection cs){
        return cs==null||cs.size()==0;
    }


    /**
     * 配置RecycleView的LayoutManager，
     * @param layoutManager
     */
    public static void  configRecycleView(RecyclerView mRecycleView, RecyclerView.LayoutManager layoutManager,
                                                 RecyclerView.ItemDecoration decoration) {
        mRecycleView.setLayoutManager(layoutManager);
        // Fixed size tells RecyclerView that content changes do not alter its own size, so it can
        // skip some layout passes.
        mRecycleView.setHasFixedSize(true);
        // The decoration is added only while none is attached, so calling this again on the same
        // view does not stack decorations; a null decoration is ignored.
        if(null!=decoration&&mRecycleView.getItemDecorationCount()==0) {
            mRecycleView.addItemDecoration(decoration);
        }
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
    }


    public static void configSwipeLayout(SwipeRefreshLayout swipeRefreshLayout){
        // The refresh spinner uses a single color from the app resources.
        swipeRefreshLayout.setColorSchemeColors(ResourceUtils.getResColor(R.color.color_06A7FF));
    }
}
