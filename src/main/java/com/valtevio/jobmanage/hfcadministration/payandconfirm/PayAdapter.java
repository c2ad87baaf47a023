/*
 * Binds a list of payment confirmation entries to ListView rows built from a caller-given layout.
 * Each row shows the project number, an approval state coloured by its value, and a time. When
 * type is 0, the row's checkbox mirrors and toggles the entry's checked flag. Row clicks are
 * passed to the listener given through setOnItemClickListener, which must be set before any row is
 * clicked.
 */
package com.valtevio.jobmanage.hfcadministration.payandconfirm;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

import java.util.ArrayList;
import java.util.List;

public class PayAdapter extends BaseAdapter  {
    int layoutResId;
    Context context;
    /**
     * Replaced by the caller's list in the constructor, so the adapter reads that list directly
     * and sees later changes to it once notifyDataSetChanged is called.
     */
    List<PayConfirmBean> pendingList = new ArrayList<>();
    /**
     * One shared field that each getView call points at the holder of the row being bound.
     */
    ViewHolder holder = null;
    int type;
    public PayAdapter(final int layoutResId, Context context, List<PayConfirmBean> pendingList, int type) {
        this.type = type;
        this.layoutResId = layoutResId;
        this.context = context;
        this.pendingList = pendingList;
    }

    @Override
    public int getCount() {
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


    /**
     * Reuses a recycled row's ViewHolder from its tag, or inflates the layout and caches the
     * lookups when there is no row to reuse. All content is then rebound for the entry at this
     * position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PayConfirmBean item = pendingList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);

            holder.tv1 = convertView.findViewById(R.id.textView5);
            holder.tv2 = convertView.findViewById(R.id.textView6);
            holder.tv3 = convertView.findViewById(R.id.textview7);
            holder.tv4 = convertView.findViewById(R.id.textview8);
            holder.checkBox = convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv2.setVisibility(View.GONE);
        holder.tv1.setText(item.getPjNo());
        if(type==0){
            // A new listener is set on every bind, because a recycled row may still carry a
            // listener for a different entry.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isIscheck()) {
                        item.setIscheck(false);
                    } else {
                        item.setIscheck(true);
                    }
                }
            });
        }

        Log.e("getView: ", type +","+pendingList.get(position).isIscheck()+","+item.isIscheck());
        // Restores the checkbox from the entry's flag, so a recycled row does not keep the
        // previous entry's tick; setChecked does not fire the click listener.
        if(type==0){
            holder.checkBox.setChecked(pendingList.get(position).isIscheck());
        }
        final View finalConvertView = convertView;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a null parent and uses the position as both position and id, matching
                // getItemId.
                onItemClickListener2.onItemClick(null, finalConvertView, position, position);
            }
        });
        // Only these three state strings set the status line; any other value leaves tv3 as it
        // was.
        if (item.getBustate().equals("审批通过")) {
            holder.tv3.setText(Html.fromHtml("审批状态：<font color='#12fd01'>审批通过</font>"));
        } else if (item.getBustate().equals("审批中")) {
            holder.tv3.setText(Html.fromHtml("审批状态：<font color='#fcb900'>审批中</font>"));
        } else if (item.getBustate().equals("审批不通过")) {
            holder.tv3.setText(Html.fromHtml("审批状态：<font color='#ff0000'>审批不通过</font>"));
        }
        holder.tv4.setText(item.getTime());
        return convertView;
    }
    class ViewHolder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        CheckBox checkBox;
    }
    private AdapterView.OnItemClickListener onItemClickListener2;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        onItemClickListener2 = onItemClickListener;
    }


}
