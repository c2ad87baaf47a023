/*
 * Renders ContractInfo rows for both tabs of ContractInfoActivity, reading straight from the list
 * it was given, so the caller's edits appear after notifyDataSetChanged. Rows reuse inflated views
 * through a ViewHolder stored as the view tag.
 */
package com.valtevio.jobmanage.finance.new_activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.finance.bean.ContractInfo;
import com.valtevio.jobmanage.util.LogDog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ContractinfoAdapter extends BaseAdapter {

    private Context mContext;
    private List<ContractInfo> mList;

    public ContractinfoAdapter(Context context, List<ContractInfo> list){
        this.mContext=context;
        this.mList=list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ContractInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay with an item across a refresh.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Views are looked up once per inflated row and cached in the tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.administrationitem, null);
            holder = new ViewHolder();
            holder.tv1 = (TextView) convertView.findViewById(R.id.textView5);
            holder.tv3=(TextView) convertView.findViewById(R.id.textView6);
            holder.tv4=(TextView) convertView.findViewById(R.id.textview7);
            holder.tv2 = (TextView) convertView.findViewById(R.id.textview8);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ContractInfo cr = mList.get(position);
        // A null entry leaves the recycled row's previous texts in place.
        if (cr != null) {
            holder.tv1.setText(cr.getContractName());
            holder.tv3.setText("审批类型："+cr.getOrgName());
            holder.tv4.setText("审批状态："+cr.getStateType());
            try{
                // Parsing and then formatting with the same pattern keeps only the date part. A
                // value in yyyy-MM-dd HH:mm:ss form parses from its start and comes back as
                // yyyy-MM-dd. A null or unparseable value clears the field instead of throwing.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = dateFormat.parse(cr.getConSTime());
                String format = dateFormat.format(date);
                holder.tv2.setText(format + "");
            }catch (Exception e){
                LogDog.e(e.getLocalizedMessage());
                holder.tv2.setText("");
            }

        }
        return convertView;
    }


    /**
     * Holds the four text views of one row: tv1 the contract name, tv2 the date, tv3 the type and
     * tv4 the state.
     */
    class ViewHolder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
    }
}
