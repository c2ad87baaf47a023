package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.OilInfo;

import java.util.List;

public class OilInfoAdapter extends BaseAdapter {
    private Context context;
    private List<OilInfo> list;
    private long time;
    private AbImageLoader imageLoader;

    public OilInfoAdapter(Context context, List<OilInfo> list) {
        this.context = context;
        this.list = list;
        imageLoader = AbImageLoader.getInstance(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_oil_info, null);
            holder.tv1 = (TextView) view.findViewById(R.id.tv_car_id);
            holder.tv2 = (TextView) view.findViewById(R.id.tv_car_num);
            // tv4 is looked up but never given text in getView.
            holder.tv4 = (TextView) view.findViewById(R.id.tv_id);
            holder.tv5 = (TextView) view.findViewById(R.id.tv_state);
            holder.imgv = (ImageView) view.findViewById(R.id.imv_pic);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        OilInfo mOilInfo = list.get(i);
        // Example: car code A1 and plate X123 display as "A1 ( X123 )" after the label.
        holder.tv1.setText("车辆别名：" + mOilInfo.getCarCode() + " ( " + mOilInfo.getLicensePlateNumber() + " )");
        holder.tv2.setText("创建时间：" + mOilInfo.getOilDate());
        // Hidden on every bind, so a recycled row never shows a status.
        holder.tv5.setVisibility(View.GONE);
        try {
            // A failed image load is swallowed so the rest of the row is still shown.
            ImageLoader.getInstance().displayImage(mOilInfo.getImgPath(), holder.imgv);
        } catch (Exception e) {

        }
        return view;
    }

    public class ViewHolder {
        public TextView tv1, tv2, tv3, tv4, tv5;
        private ImageView imgv;
    }

}
