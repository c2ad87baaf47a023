/*
 * Binds one ranking card: the row's position picks the icon, heading and two column labels, and
 * the row's list of vehicle entries fills six plate-and-value slots. Items must be lists of
 * CarTopBean.CarbeanEntity, as CarTopActivity.parsejson builds them with at least six entries
 * each. The date range text is recomputed from Utils on every bind.
 */
package com.valtevio.jobmanage.cartop;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.Utils;

import java.util.List;

public class CarTopAdapter extends BaseQuickAdapter {
    public CarTopAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public CarTopAdapter(List data) {
        super(data);
    }

    public CarTopAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ImageView iv1 = (ImageView) helper.getView(R.id.iv1);
        TextView title = (TextView) helper.getView(R.id.title);
        TextView time = (TextView) helper.getView(R.id.time);

        // The end of the range drops the first five characters of Utils.getCurrentDay1, while the
        // start from Utils.getLastMonth1 is used whole.
        String now = Utils.getCurrentDay1();
        String now1 = now.substring(5, now.length());
        time.setText(Utils.getLastMonth1() + "至" + now1);

        TextView cartoptype2 = (TextView) helper.getView(R.id.cartoptype2);
        TextView cartoptype1 = (TextView) helper.getView(R.id.cartoptype);
        TextView car1 = (TextView) helper.getView(R.id.car1);
        TextView car2 = (TextView) helper.getView(R.id.car2);
        TextView car3 = (TextView) helper.getView(R.id.car3);
        TextView car4 = (TextView) helper.getView(R.id.car4);
        TextView car5 = (TextView) helper.getView(R.id.car5);
        TextView car6 = (TextView) helper.getView(R.id.car6);
        TextView car1oil = (TextView) helper.getView(R.id.car1oil);
        TextView car1oi2 = (TextView) helper.getView(R.id.car1oi2);
        TextView car1oi3 = (TextView) helper.getView(R.id.car1oi3);
        TextView car1oi4 = (TextView) helper.getView(R.id.car1oi4);
        TextView car1oi5 = (TextView) helper.getView(R.id.car1oi5);
        TextView car1oi6 = (TextView) helper.getView(R.id.car1oi6);
        List<CarTopBean.CarbeanEntity> str = (List<CarTopBean.CarbeanEntity>) item;

        // Only positions 0 to 4 are handled; a later row would keep the icon and labels of
        // whatever row its recycled view last showed.
        if (helper.getAdapterPosition() == 0) {
            iv1.setImageResource(R.mipmap.bai);
            title.setText("百公里油耗之最");
            cartoptype1.setText("最省油车辆");
            cartoptype2.setText("最费油车辆");
        } else if (helper.getAdapterPosition() == 1) {
            iv1.setImageResource(R.mipmap.jiayou);
            title.setText("加油量之最");
            cartoptype1.setText("加油最少车辆");
            cartoptype2.setText("加油最多车辆");
        } else if (helper.getAdapterPosition() == 2) {
            iv1.setImageResource(R.mipmap.licheng);
            title.setText("里程之最");
            cartoptype1.setText("最少里程车辆");
            cartoptype2.setText("最多里程车辆");
        } else if (helper.getAdapterPosition() == 3) {
            iv1.setImageResource(R.mipmap.money);
            title.setText("加油金额之最");
            cartoptype1.setText("加油金额最少车辆");
            cartoptype2.setText("加油金额最多车辆");
        } else if (helper.getAdapterPosition() == 4) {
            iv1.setImageResource(R.mipmap.pinlv);
            title.setText("用车频率之最");
            cartoptype1.setText("用车最少车辆");
            cartoptype2.setText("用车最多车辆");
        }
        // The slots are set in order, so with fewer than six entries the IndexOutOfBoundsException
        // stops at the first missing index; earlier slots show new plates and later ones keep
        // their old text.
        try {
            car1.setText(str.get(0).getVehiclecard());
            car2.setText(str.get(1).getVehiclecard());
            car3.setText(str.get(2).getVehiclecard());
            car4.setText(str.get(3).getVehiclecard());
            car5.setText(str.get(4).getVehiclecard());
            car6.setText(str.get(5).getVehiclecard());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Concatenating a double with an empty string always prints a decimal part, so a value
            // of 12 shows as 12.0.
            car1oil.setText(str.get(0).getOilmileage() + "");
            car1oi2.setText(str.get(1).getOilmileage() + "");
            car1oi3.setText(str.get(2).getOilmileage() + "");
            car1oi4.setText(str.get(3).getOilmileage() + "");
            car1oi5.setText(str.get(4).getOilmileage() + "");
            car1oi6.setText(str.get(5).getOilmileage() + "");

            // Entries with an empty card are the padding from parsejson, so their 0.0 is hidden. A
            // null card throws NullPointerException here, which the catch absorbs, and the
            // remaining blanking is skipped.
            if (str.get(0).getVehiclecard().equals("")) {
                car1oil.setText("");
            }
            if (str.get(1).getVehiclecard().equals("")) {
                car1oi2.setText("");
            }
            if (str.get(2).getVehiclecard().equals("")) {
                car1oi3.setText("");
            }
            if (str.get(3).getVehiclecard().equals("")) {
                car1oi4.setText("");
            }
            if (str.get(4).getVehiclecard().equals("")) {
                car1oi5.setText("");
            }
            if (str.get(5).getVehiclecard().equals("")) {
                car1oi6.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
