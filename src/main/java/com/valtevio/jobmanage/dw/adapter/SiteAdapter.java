/*
 * Binds a list of SiteInformation to rows that show a labelled site name and a labelled address.
 * Inflated rows are recycled through a ViewHolder kept as the view's tag, so views are looked up
 * once per row.
 */
package com.valtevio.jobmanage.dw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.dw.bean.SiteInformation;

import java.util.List;

public class SiteAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list is kept by reference. Changes to it reach the screen only after
     * notifyDataSetChanged.
     */
    private List<SiteInformation> mSites;
    private String selectStation="";

    public SiteAdapter(Context mContext, List<SiteInformation> mSites,String selectStation) {
        this.mContext = mContext;
        this.mSites = mSites;
        this.selectStation = selectStation;
    }

    @Override
    public int getCount() {
        return mSites.size();
    }

    @Override
    public Object getItem(int i) {
        return mSites.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Caches the row's views so a recycled row is rebound without calling findViewById again.
     */
    public class ViewHolder {
        private LinearLayout llParent;
        private LinearLayout llItem;
        private TextView tvSiteName;
        private TextView tvSiteNO;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null convertView means no row is free to recycle, so one is inflated and its holder is
        // attached as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_site, null);
            holder.llParent = convertView.findViewById(R.id.ll_parent);
            holder.llItem = convertView.findViewById(R.id.ll_item);
            holder.tvSiteName = convertView.findViewById(R.id.tv_sitename);
            holder.tvSiteNO = convertView.findViewById(R.id.tv_siteno);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both texts are reset on every bind, so a recycled row never keeps the previous site's
        // values.
        SiteInformation siteInformation = mSites.get(i);
        holder.tvSiteName.setText("站址名称:" + siteInformation.getSitename());
        holder.tvSiteNO.setText("站址地址:" + siteInformation.getAddress());

        return convertView;
    }
}
