/*
 * Binds WorkLoadListBean entries to list rows, filling the name, title, work type, support flag
 * and creation day into fixed view ids.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtevio.jobmanage.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewWorkLoadAdapter extends BaseQuickAdapter<WorkLoadListBean, BaseViewHolder> {
    int type;

    public NewWorkLoadAdapter(int layoutResId, List data, int type) {
        super(layoutResId, data);
        this.type= type;
    }

    public NewWorkLoadAdapter(List<WorkLoadListBean> data) {
        super(data);
    }

    public NewWorkLoadAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkLoadListBean item) {

        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_type = helper.getView(R.id.tv_type);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_state = helper.getView(R.id.tv_state);
        TextView tv_support = helper.getView(R.id.label);
        // Set on every bind, so the layout's own label text never shows in these rows.
        tv_support.setText("是否支援：");
        tv_state.setText(item.getSupport());
        tv_name.setText(item.getUserName());
        tv_title.setText("项目名称：" + item.getUserName() + "的新工程审批");
        tv_type.setText("工作类别：" + item.getWorkType());
        // The value passed is read as epoch milliseconds and cut to the day in the device's
        // default time zone.
        tv_time.setText(getDateToString(item.getCreateTim().getTime(), "yyyy-MM-dd"));
    }

    /*
     * 将毫秒时间按指定格式转为字符串
     */
    public static String getDateToString(long time, String format) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(d);
    }
}
