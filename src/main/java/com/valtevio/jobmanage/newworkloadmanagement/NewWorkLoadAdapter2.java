/*
 * Binds NewWorkLoadApprovalBean entries to list rows: the submitter's name and first character, a
 * title built from the department and month, and the creation time string. The work-type line is
 * hidden.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtevio.jobmanage.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewWorkLoadAdapter2 extends BaseQuickAdapter<NewWorkLoadApprovalBean, BaseViewHolder> {
    int type;

    public NewWorkLoadAdapter2(int layoutResId, List data, int type) {
        super(layoutResId, data);
        this.type= type;
    }

    public NewWorkLoadAdapter2(List<NewWorkLoadApprovalBean> data) {
        super(data);
    }

    public NewWorkLoadAdapter2(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewWorkLoadApprovalBean item) {

        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_type = helper.getView(R.id.tv_type);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_state = helper.getView(R.id.tv_state);
        TextView tv_support = helper.getView(R.id.label);
        tv_support.setText("提交人：");
        tv_state.setText(item.getApplyName());
        // The first character serves as the short name; an empty applyName throws
        // StringIndexOutOfBoundsException.
        tv_name.setText(item.getApplyName().substring(0,1));
        // Takes characters 5 and 6 of years, so the string must be at least 7 long; for a value
        // shaped yyyy-MM, the MM part becomes the month in the title.
        String month = item.getYears().substring(5,7);
        tv_title.setText(item.getSubDeptName()+  month + "月绩效及收入");
        tv_type.setVisibility(View.GONE);
        // createTim is already text here and is shown unformatted.
        tv_time.setText(item.getCreateTim());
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
