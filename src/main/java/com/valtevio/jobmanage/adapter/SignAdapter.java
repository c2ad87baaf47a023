/*
 * Lists one day's team check-ins; each row is a SweepLayout that swipes to reveal a delete button.
 * getView fills photo, name, time and address from SignInfo2 and loads the photo through Universal
 * Image Loader. It also wires the delete button to the listener from setDeleteClickListener,
 * handing over the record and its row. The list is read directly, and the adapter itself never
 * removes a record.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.sign.SignInfo2;
import com.valtevio.jobmanage.sign.SweepLayout;

import java.util.List;

/**
 * 团队当天签到记录：照片、姓名（代签时注明）、时间、地址；左滑露出“删除”
 */
public class SignAdapter extends BaseAdapter {
    private Context context;
    private List<SignInfo2> list;
    /**
     * 当前登录账号（查看者）
     */
    private String account;
    private OnDeleteClickListener deleteClickListener;

    public SignAdapter(Context context, List<SignInfo2> list, String account) {
        this.context = context;
        this.list = list;
        this.account = account;
    }

    public void setDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteClickListener = listener;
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            // The root of item_sign_record must be a SweepLayout, because the cast below relies on
            // it.
            view = LayoutInflater.from(context).inflate(R.layout.item_sign_record, null);
            holder = new ViewHolder();
            holder.imgv = (ImageView) view.findViewById(R.id.imgv);
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            holder.tvAddress = (TextView) view.findViewById(R.id.tv_address);
            holder.tvDelete = (TextView) view.findViewById(R.id.tv_delete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A recycled row may still be swiped open from another record.
        ((SweepLayout) view).scrollTo(0, 0);
        final SignInfo2 bean = list.get(position);
        String name = bean.getUserName();
        // Only the exact value "是" marks a check-in made on someone's behalf; null or any other
        // value leaves the name plain.
        if ("是".equals(bean.getReplaceSign())) {
            name += "（代签）";
        }
        holder.tvName.setText(name);
        // The prefix is added even when the value is null, which then shows as the text "null".
        holder.tvTime.setText("签到时间:" + bean.getSignTime());
        holder.tvAddress.setText("地址:" + bean.getDistricti());
        ImageLoader.getInstance().displayImage(bean.getUserImagePath(), holder.imgv);
        final View row = view;
        // A fresh listener is set on every bind so it captures this position's record and row.
        // Without it, a reused row's button would report the record that row showed before.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping delete does nothing.
                if (deleteClickListener != null) {
                    deleteClickListener.onDeleteClick(bean, row);
                }
            }
        });
        return view;
    }

    /**
     * Receives the bound record and its SweepLayout row. The adapter neither removes the record
     * nor refreshes the list, so the listener's owner does both.
     */
    public interface OnDeleteClickListener {
        /**
         * @param view 该行的 SweepLayout
         */
        void onDeleteClick(SignInfo2 bean, View view);
    }

    class ViewHolder {
        ImageView imgv;
        TextView tvName, tvTime, tvAddress, tvDelete;
    }
}
