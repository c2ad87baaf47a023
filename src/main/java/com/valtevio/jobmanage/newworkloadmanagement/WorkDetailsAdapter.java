/*
 * Adapts a list of WorkLoadListBean items to rows inflated from the work_details layout, one row
 * per list element. getView looks its views up once per inflated row, keeps them in a ViewHolder
 * held as the view's tag, and on each bind writes only two text views. Both values come from the
 * single WorkBean passed to the constructor, so every row shows the same support and organisation
 * text whatever its position.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

import java.util.List;

public class WorkDetailsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Its size is the row count; an empty list shows no rows.
     */
    private List<WorkLoadListBean> mList;
    /**
     * Shared by every row and read on each bind, so it has to be non-null before any row is drawn.
     */
    private WorkLoadListBean.WorkBean workBean;

    public WorkDetailsAdapter(Context context, List<WorkLoadListBean> list, WorkLoadListBean.WorkBean workBean) {
        this.mContext = context;
        this.mList = list;
        this.workBean = workBean;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public WorkLoadListBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflation and lookups happen only when no view is offered for reuse; otherwise the
        // holder comes back from the tag set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.work_details, null);
            viewHolder = new ViewHolder();
            viewHolder.ll_work_region = (LinearLayout) convertView.findViewById(R.id.ll_region);
            viewHolder.ll_info = (LinearLayout) convertView.findViewById(R.id.ll_info);
            viewHolder.tv_If = (TextView) convertView.findViewById(R.id.spinner0);
            viewHolder.tv_Org = (TextView) convertView.findViewById(R.id.spinner1);
            viewHolder.tv_Number_Title = (TextView) convertView.findViewById(R.id.tv_history_title);
            viewHolder.tv_Up = (TextView) convertView.findViewById(R.id.tv_up);
            viewHolder.label_class = (TextView) convertView.findViewById(R.id.spinner_class);
            viewHolder.tv_provider = (TextView) convertView.findViewById(R.id.spinner4);
            viewHolder.tv_profession = (TextView) convertView.findViewById(R.id.spinner5);
            viewHolder.tv_work_class = (TextView) convertView.findViewById(R.id.spinner6);
            viewHolder.tv_unit = (TextView) convertView.findViewById(R.id.spinner7);
            viewHolder.iv_work = (ImageView) convertView.findViewById(R.id.camera);
            viewHolder.tv_work = (TextView) convertView.findViewById(R.id.value8);
            viewHolder.tv_car = (TextView) convertView.findViewById(R.id.spinner9);
            viewHolder.tv_car_number = (TextView) convertView.findViewById(R.id.text10);
            viewHolder.tv_explain = (TextView) convertView.findViewById(R.id.value11);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        WorkLoadListBean bean = mList.get(position);
        // Only these two views are written on a bind; every other view keeps what the layout or an
        // earlier bind gave it.
        viewHolder.tv_If.setText(workBean.getSupport());
        viewHolder.tv_Org.setText(workBean.getOrgname());

        return convertView;
    }

    /**
     * View references for one row, kept so getView does not repeat findViewById on each bind.
     */
    class ViewHolder {
        LinearLayout ll_work_region;//归属地区
        LinearLayout ll_info;//信息详情页
        TextView tv_If;
        TextView tv_Org;
        TextView tv_Number_Title;
        TextView tv_Up;
        TextView label_class;
        TextView tv_provider;
        TextView tv_profession;
        TextView tv_work_class;
        TextView tv_unit;
        ImageView iv_work;
        TextView tv_work;
        TextView tv_car;
        TextView tv_car_number;
        TextView tv_explain;

    }


}
