/*
 * Lists invoice follow-up records, one row per InvoicefollowInfo, showing its identify code,
 * project name, an amount and its creation time cut to minutes. getView reuses recycled rows
 * through a ViewHolder kept in the view tag and picks which amount to show from the record's
 * unamount value, falling back to the invoicepay string.
 */
package com.valtevio.jobmanage.gcgl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.gcgl.bean.InvoicefollowInfo;

import java.util.List;

public class ProceedsAdapter extends BaseAdapter {
    private List<InvoicefollowInfo> invoicefollowInfoList;
    private Context context;
    private  int result1;
    private  int result2;

    /**
     * Keeps the caller's list reference itself; later changes to that list appear once the owner
     * triggers a refresh.
     */
    public ProceedsAdapter(Context context, List<InvoicefollowInfo> invoicefollowInfoList) {
        this.context = context;
        this.invoicefollowInfoList = invoicefollowInfoList;

    }

    @Override
    public int getCount() {
        return invoicefollowInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return invoicefollowInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        InvoicefollowInfo invoicefollowInfo = invoicefollowInfoList.get(position);

        ViewHolder holder = null;
        // Row views are inflated and looked up once; later calls reuse them from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.proceeds_item, parent, false);
            holder = new ViewHolder();
            holder.numberTextView = (TextView) convertView.findViewById(R.id.tv_number);
            holder.unitTextView = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.moneyTextView = (TextView) convertView.findViewById(R.id.tv_money);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.tv_time);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置数据
        holder.numberTextView.setText(invoicefollowInfo.getIdentifycode());
        holder.unitTextView.setText(invoicefollowInfo.getPjname());

        // Each of these strings has isEmpty called on it below, so the record must supply non-null
        // values.
        String invoicepay=invoicefollowInfo.getInvoicepay();
        String hascollection=invoicefollowInfo.getHascollection();
        String amount=invoicefollowInfo.getAmount();
        // invoicepay is parsed only when non-empty, since Double.valueOf throws NumberFormatException
        // on an empty string.
        Double invoPay=invoicepay.isEmpty()?0.0:Double.valueOf(invoicepay);
        //判断已收账款是否为空
        Double hasCollect=0.0;
        if (!hascollection.isEmpty()){
            hasCollect=Double.valueOf(hascollection);
        }

        Double amounts=amount.isEmpty()?0.0:Double.valueOf(amount);

        // A non-zero unamount is printed as a double, so 1500 becomes "1500.0元"; when it is 0 the
        // raw invoicepay string is shown instead, so "800" gives "800元" and an empty invoicepay
        // gives just "元".
        double ungivecashmoney = invoicefollowInfo.getUnamount();
        if (ungivecashmoney!=0){
            holder.moneyTextView.setText(ungivecashmoney+"元");
        }else{
            holder.moneyTextView.setText(invoicepay+"元");
        }

        String createtime = invoicefollowInfo.getCreatetime();
        // show the time only down to minutes
        if (createtime!=null&&createtime.length()>18){
            // Requires more than 18 characters, so a full yyyy-MM-dd HH:mm:ss value of 19
            // characters qualifies and keeps its first 16, yyyy-MM-dd HH:mm; shorter or null
            // values are not written to the view.
            String oldTime= createtime.substring(0, 16);
            holder.timeTextView.setText(oldTime);
        }


        return convertView;
    }

    /**
     * Holds the four TextViews of one proceeds_item row.
     */
    class ViewHolder {
        private TextView numberTextView;
        private TextView unitTextView;
        private TextView moneyTextView;
        private TextView timeTextView;
    }

}
