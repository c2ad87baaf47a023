/*
 * Binds approved approval entries to rows of a ListView, using the same item layout and text view
 * IDs as the pending-list adapter. The list comes from the caller and is kept as given, so the
 * caller's in-place changes appear after notifyDataSetChanged. Views are recycled through a
 * ViewHolder stored in each row's tag.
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

public class  AdministrationAdapter2 extends BaseAdapter {
    List<AdminListBean.ApprovedListBean> approvedList = new ArrayList<>();
    Context context;
    int layoutResId;
    /**
     * When 0, the second text line gets the approval type and the organisation and staff names;
     * otherwise it is not set here.
     */
    int type;

    public AdministrationAdapter2(int layoutResId, Context context, List<AdminListBean.ApprovedListBean> approvedList, int type)
    {
        this.type=type;
        this.layoutResId=layoutResId;
        this.context=context;
        this.approvedList=approvedList;
    }

    @Override
    public int getCount() {
        // Reads the shared list, so the count follows whatever the caller clears or adds.
        return approvedList.size();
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
        // New rows are inflated and their text views found once; recycled rows take the holder
        // from their tag instead.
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
        AdminListBean.ApprovedListBean bean=approvedList.get(position);
        holder.tv1.setText(bean.getPjName());
        String s="";
        // The type line is HTML: ptype, then orgName-staffName in a coloured bracketed span.
        if (type==0)
        {
            s="审批类型："+bean.getPtype()+"<font color='#22bcfe'>【"+bean.getOrgName()+"-"+bean.getStaffName()+"】</font>";
            holder.tv2.setText(Html.fromHtml(s));
        }
        // Only three audStatus values set the status line, each with its own colour; other values
        // leave tv3 as it was.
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
        // Shows createTime as stored in the bean, unformatted.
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
