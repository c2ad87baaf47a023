/*
 * Adds nothing to StrecthMyAdapter: the constructor passes context and list straight up, so the
 * rows look alike.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;

import com.valtevio.jobmanage.data.StrecthBean;

import java.util.List;

/**
 * 全部伸展活动列表适配器：与“我的”列表同一行样式
 */
public class StrecthAllAdapter extends StrecthMyAdapter {

    public StrecthAllAdapter(Context context, List<StrecthBean> list) {
        super(context, list);
    }
}
