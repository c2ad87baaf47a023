/*
 * Binds a list of WorkBean records to rows that each show the record's creation time beside a
 * button. Tapping a row's button reports that row's position to the registered delete listener.
 * Rows reuse inflated views through a ViewHolder kept in the view's tag. The button's tag is set
 * to the current position on every getView call, so a recycled row reports the index it now shows.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.LogDog;

import java.util.List;

public class SosListAdapter extends BaseAdapter {
    private Context context;
    private List<WorkLoadListBean.WorkBean> title;
    /**
     * Set through setOnItemDeleteClickListener; it must be set before any row button is tapped,
     * because the click handler calls it directly.
     */
    private onItemDeleteListener mOnItemDeleteListener;
    public interface onItemDeleteListener {
        void onDeleteClick(int i);
    }

    public SosListAdapter(Context context,
                          List<WorkLoadListBean.WorkBean> title) {
        this.context = context;
        this.title = title;
    }

    /**
     * Returns the adapter's backing list itself, not a copy, so a caller that changes it must call
     * notifyDataSetChanged for the rows to follow.
     */
    public List<WorkLoadListBean.WorkBean> getTitle() {
        return title;
    }

    @Override
    public int getCount() {
        return title.size();
    }

    @Override
    public Object getItem(int i) {
        return title.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            // Inflated without a parent. The click listener is attached only here, once for each
            // new row view, and not again when a recycled view is rebound.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.sos_list_item,null);
            vh = new ViewHolder(convertView);
            vh.chex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // the button's tag holds the position of the row it is currently bound to
                    int index = (Integer) view.getTag();
                    LogDog.i("删除第"+index);
                    mOnItemDeleteListener.onDeleteClick(index);
                }
            });
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        WorkLoadListBean.WorkBean mTitle = title.get(position);
        vh.chex.setTag(position);
        vh.tv_text.setText(mTitle.getCreateTim());
        return convertView;
    }

    public void setOnItemDeleteClickListener(onItemDeleteListener mOnItemDeleteListener){
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

    class  ViewHolder {
        private Button chex;
        private TextView tv_text;

        public ViewHolder(){}

        /**
         * Looks up the button and text view once, so rebinding a recycled row needs no further
         * findViewById calls.
         */
        public ViewHolder(View view){
            chex = (Button) view.findViewById(R.id.chx_parent);
            tv_text = (TextView) view.findViewById(R.id.tv_parent);
        }
    }
}
