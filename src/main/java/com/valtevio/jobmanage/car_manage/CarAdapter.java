/*
 * Fills a list of CarBean rows, each showing the car number, the car code and a checkbox. The
 * selection state is kept in the CarBean objects, not in the views, so it survives when a row view
 * is reused. The adapter uses the caller's list as is, so later changes to it appear only after
 * the adapter is told to refresh.
 */
package com.valtevio.jobmanage.car_manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

import java.util.List;

/** 
 * @Description: 车辆下发配置适配器
 */
public class CarAdapter extends BaseAdapter {
    private Context context;
    List<CarBean> list;
    public CarAdapter(Context context, List<CarBean> list){
        this.list=list;
        this.context=context;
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
        // The row id is just its position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater from=LayoutInflater.from(context);
        ViewHolder holder=null;
        // Rows are inflated only when no view is offered for reuse; otherwise the ViewHolder
        // stored in the tag saves the findViewById lookups.
        if(convertView==null){
            convertView=from.inflate(R.layout.item_option_select,null);
            holder=new ViewHolder();
            holder.cb=(CheckBox) convertView.findViewById(R.id.cb);
            holder.tvOption=(TextView) convertView.findViewById(R.id.tv_option);
            holder.tvOption2=(TextView) convertView.findViewById(R.id.tv_option2);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        holder.tvOption.setText(""+ list.get(position).getCarNumber());
        holder.tvOption2.setText(""+ list.get(position).getCarCode());
       
        // 点击复选框时切换选中状态
        holder.cb.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
	       		if(list.get(position).isSelect()==true){
	                list.get(position).setSelect(false);
	            }else{
	            	list.get(position).setSelect(true);
	            }
            }
        });
        // Set after reading the bean, so a reused row shows this position's state rather than the
        // state of the row it last displayed.
        holder.cb.setChecked(list.get(position).isSelect());
        return convertView;
    }

    class ViewHolder{
        TextView tvOption;
        TextView tvOption2;
        CheckBox cb;
    }

}
