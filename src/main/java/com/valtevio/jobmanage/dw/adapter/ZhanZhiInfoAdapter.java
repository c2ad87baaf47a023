/*
 * Reuses SiteAdapter for search results and fixes its third constructor argument, so callers pass
 * only the context and site list.
 */
package com.valtevio.jobmanage.dw.adapter;

import android.content.Context;

import com.valtevio.jobmanage.dw.bean.SiteInformation;

import java.util.List;

/**
 * 站址搜索结果列表：即 SiteAdapter（名称、地址），不标记选中的站址。
 */
public class ZhanZhiInfoAdapter extends SiteAdapter {

    public ZhanZhiInfoAdapter(Context context, List<SiteInformation> sites) {
        super(context, sites, "");
    }
}
