/*
 * Binds ApprovedEntity rows for CarShenPiActivity, writing the plate number, approval state and
 * date into the row's text views. The type field picks between two branches that differ only by a
 * space after the status label.
 */
package com.valtevio.jobmanage.car;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtevio.jobmanage.R;

import java.util.List;

public class CarShenPiAdapter extends BaseQuickAdapter {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only this constructor sets type; the other two leave it at 0.
     */
    public CarShenPiAdapter(int layoutResId, List data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    public CarShenPiAdapter(List data) {
        super(data);
    }

    public CarShenPiAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        TextView textView5 = helper.getView(R.id.textView5);
        TextView textView6 = helper.getView(R.id.textView6);
        TextView textView7 = helper.getView(R.id.textview7);
        TextView textView8 = helper.getView(R.id.textview8);
        // Items must be ApprovedEntity, or the cast throws. A null vehiclecard or audstate shows
        // as the text null after its label, while a null oildate leaves textview8 empty.
        ApprovedBean.ApprovedEntity approvedEntity = (ApprovedBean.ApprovedEntity) item;
        textView6.setText("车牌号：" + approvedEntity.getVehiclecard());
        if (type == 0) {

            textView7.setText("审批状态：" + approvedEntity.getAudstate());
            textView8.setText(approvedEntity.getOildate());
        } else {
            textView7.setText("审批状态： " + approvedEntity.getAudstate());
            textView8.setText(approvedEntity.getOildate());
        }
    }
}
