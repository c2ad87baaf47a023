/*
 * Shows one VehicleInfo per vehicle_reports row: the department name plus four counts (car total,
 * scrap total, monthly additions and monthly scrap total). Rows are reused through a ViewHolder
 * kept in each row's tag, and the shared vh field holds the holder of the row being bound. setList
 * replaces the backing list without refreshing the view.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.VehicleInfo;

import java.util.List;

/**
 * 车辆报表适配器
 *
 */
public class VehicleReportAdapter extends BaseAdapter{
    private Context context;
    private List<VehicleInfo> list;
    //把小对象设置为null
    ViewHolder vh = null;
    public void setList(List<VehicleInfo> list) {
        this.list = list;
    }

    public VehicleReportAdapter(Context context, List<VehicleInfo> list) {
        this.context=context;
        this.list=list;
    }

    /**
     * Leaves context and list null; getCount needs list set through setList before the adapter is
     * used.
     */
    public VehicleReportAdapter() {
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vehicle_reports,null,false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);//保存起来
        }else {
            vh = (ViewHolder) convertView.getTag();//取出来
        }
        VehicleInfo info = list.get(position);
        vh.vehicle_tissue.setText(info.getDeptName());
        // Appending "" turns each count into a String, so setText shows the number as text instead
        // of resolving it as a resource id.
        vh.vehicle_number.setText(info.getCarTotal()+"");
        vh.vehicle_surrender.setText(info.getScrapTotal()+"");
        vh.vehicle_add.setText(info.getMonthAdd()+"");
        vh.vehicle_discard.setText(info.getMonthScrapTotal()+"");
        return convertView;
    }
    /**
     * Holds the five TextViews of one row, found once by id when the row is inflated.
     */
    class ViewHolder{

        private TextView vehicle_tissue;
        private TextView vehicle_number;
        private TextView vehicle_surrender;
        private TextView vehicle_add;
        private TextView vehicle_discard;

        public ViewHolder(View convertView) {
            vehicle_tissue=(TextView)convertView.findViewById(R.id.vehicle_tissue);
            vehicle_number=(TextView)convertView.findViewById(R.id.vehicle_number);
            vehicle_surrender=(TextView)convertView.findViewById(R.id.vehicle_surrender);
            vehicle_add=(TextView)convertView.findViewById(R.id.vehicle_add);
            vehicle_discard=(TextView)convertView.findViewById(R.id.vehicle_discard);
        }

        public ViewHolder() {
        }
    }
}
