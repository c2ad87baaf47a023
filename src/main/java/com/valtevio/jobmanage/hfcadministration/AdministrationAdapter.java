/*
 * Binds pending approval entries to rows of a ListView. The list comes from the caller and is kept
 * as given, not copied, so entries the caller adds or clears show after notifyDataSetChanged. Each
 * row's inflated view is reused through a ViewHolder kept in the view's tag.
 */
package com.valtevio.jobmanage.hfcadministration;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

import java.util.ArrayList;
import java.util.List;

public class  AdministrationAdapter extends BaseAdapter {
    List<AdminListBean.PendingListBean> pendingList = new ArrayList<>();
    Context context;
    int layoutResId;
    /**
     * When 0, each row fills its second line with the approval type and the organisation and staff
     * names; any other value leaves that line as inflated or recycled.
     */
    int type;

    public AdministrationAdapter(int layoutResId, Context context, List<AdminListBean.PendingListBean> pendingList, int type)
    {
        this.type=type;
        this.layoutResId=layoutResId;
        this.context=context;
        this.pendingList=pendingList;
    }

    @Override
    public int getCount() {
        // Counts the shared list, so it follows the caller's clear and addAll calls.
        return pendingList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View v;
        // A new row is inflated and its four text views looked up once; a recycled row gets them
        // back from its tag, skipping the lookups.
        if (convertView==null)
        {
            holder=new ViewHolder();
            v= LayoutInflater.from(context).inflate(layoutResId,parent,false);
            holder.tv1=(TextView)v.findViewById(R.id.textView5);
            holder.tv2=(TextView)v.findViewById(R.id.textView6);
            holder.tv3=(TextView)v.findViewById(R.id.textview7);
            holder.tv4=(TextView)v.findViewById(R.id.textview8);
            v.setTag(holder);
        }else
        {
            holder=(ViewHolder)convertView.getTag();
            v=convertView;
        }
        AdminListBean.PendingListBean bean=pendingList.get(position);
        holder.tv1.setText(bean.getPjName());
        String s="";
        // Builds HTML from ptype followed by a bracketed orgName-staffName span in one colour,
        // rendered through Html.fromHtml.
        if (type==0)
        {
            s="审批类型："+bean.getPtype()+"<font color='#22bcfe'>【"+bean.getOrgName()+"-"+bean.getStaffName()+"】</font>";
            holder.tv2.setText(Html.fromHtml(s));
        }
        // Three known audStatus values each map to a coloured status label; any other value leaves
        // tv3 unchanged.
        if (bean.getAudStatus().equals("已通过")){
            holder.tv3.setText(Html.fromHtml("审批状态：" +
                    "<font color='#12fd01'>审批通过</font>"));
        }else if (bean.getAudStatus().equals("审批中")){
            holder.tv3.setText(Html.fromHtml("审批状态：" +
                    "<font color='#fcb900'>审批中</font>"));
        }else if (bean.getAudStatus().equals("不通过")){
            holder.tv3.setText(Html.fromHtml("审批状态：" +
                    "<font color='#ff0000'>审批不通过</font>"));
        }
        // The creation time is shown as the string the bean holds, with no formatting.
        holder.tv4.setText(bean.getCreateTime());

        return v;
    }
    class ViewHolder
    {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
    }
}
