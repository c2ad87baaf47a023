/*
 * Lists XianLuBean routes, each showing its start name, its end name or a temporary-interruption
 * marker, and a completed or uncompleted state. Taps on the continue and delete buttons go to two
 * caller-supplied callbacks with the row position, so the caller acts on its own list. Rows are
 * recycled through a ViewHolder, and the listeners are attached again on each bind so a recycled
 * button reports the row it now shows.
 */
package com.valtevio.jobmanage.dw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.dw.bean.XianLuBean;

import java.util.List;

/**
 * 线路列表适配器
 */
public class XianLuListAdapter extends BaseAdapter {
    private Context context;
    private List<XianLuBean> list;
    /**
     * Holds the bean bound most recently. The button listeners capture position, not this field,
     * so they are unaffected when it is overwritten.
     */
    private XianLuBean xianLuBean;
    private continueCallback callback;//继续办理
    private deleteCallback deleteCallback;//删除

    /**
     * Both callbacks are stored as given and called on taps, so each must be non-null for its
     * button to work.
     */
    public XianLuListAdapter(Context context, List<XianLuBean> list, continueCallback callback, XianLuListAdapter.deleteCallback deleteCallback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
        this.deleteCallback = deleteCallback;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_xianlulist_item, null);
            holder.imageView = convertView.findViewById(R.id.image);
            holder.startTextView = convertView.findViewById(R.id.tv_start);
            holder.endTextView = convertView.findViewById(R.id.tv_end);
            holder.stateTextView = convertView.findViewById(R.id.tv_state);
            holder.continueButton = convertView.findViewById(R.id.btn_continue);
            holder.deleteButton = convertView.findViewById(R.id.btn_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        xianLuBean = list.get(position);

        holder.startTextView.setText(xianLuBean.getStartname());
        // An empty end name shows the interruption marker; otherwise the name is shown after a
        // leading "-".
        if (xianLuBean.getEndtname().isEmpty()) {
            holder.endTextView.setText("-临时中断");
        } else {
            holder.endTextView.setText("-" + xianLuBean.getEndtname());
        }
        // Only the value "3" counts as completed: the label turns green-coloured and continue
        // becomes INVISIBLE, which keeps its space. Every other value shows the uncompleted label
        // and the button.
        if (xianLuBean.getCollectioncompleted().equals("3"))
        {
            holder.stateTextView.setText("(已完成)");
            holder.stateTextView.setTextColor(context.getResources().getColor(R.color.wordcolorlv));
            holder.continueButton.setVisibility(View.INVISIBLE);
        }
        else {
            holder.stateTextView.setText("(未完成)");
            holder.stateTextView.setTextColor(context.getResources().getColor(R.color.wordcolorred));
            holder.continueButton.setVisibility(View.VISIBLE);
        }
        // position is captured per bind, so after recycling the button reports the row it
        // currently shows.
        holder.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.continueClick(v, position);

            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCallback.deleteClick(v, position);

            }
        });


        return convertView;
    }

    /**
     * Implemented by the caller to handle the continue tap for the given row position.
     */
    public interface continueCallback {
        //点击继续办理按钮接口
        void continueClick(View v, int position);

    }

    /**
     * Implemented by the caller to handle the delete tap. The adapter itself never removes the
     * row.
     */
    public interface deleteCallback {
        //点击删除按钮接口
        void deleteClick(View v, int position);

    }

    public class ViewHolder {
        public ImageView imageView;
        public TextView startTextView;
        public TextView endTextView;
        public TextView stateTextView;
        public Button continueButton;
        public Button deleteButton;

    }
}
