/*
 * Feeds a list of FinanceBean entries into an AdapterView, one row per entry, using the row's
 * position as its id. getView inflates item_finance only when no recycled row is offered. It
 * caches the three child views in a ViewHolder kept as the row's tag, then fills the title, the
 * icon and an optional count from the bean at that position. The adapter keeps the caller's list
 * reference, so callers change that list and then call notifyDataSetChanged.
 */
package com.valtevio.jobmanage.finance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.finance.bean.FinanceBean;

import java.util.List;

public class FinanceAdapter extends BaseAdapter
{

    private Context mContext;
    private List<FinanceBean> mList;

    public FinanceAdapter(Context context, List<FinanceBean> list)
    {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount()
    {
        return mList.size();
    }

    @Override
    public FinanceBean getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are just positions, so the same bean gets a different id once rows before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
        // run once per inflated row rather than on every bind.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_finance, null);

            holder = new ViewHolder();

            holder.tltelTextView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.messageTextView = (TextView) convertView.findViewById(R.id.tv_message);
            holder.iconImageView = (ImageView) convertView.findViewById(R.id.iv_icon);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        FinanceBean bean = mList.get(position);
        if (bean != null)
        {
            holder.tltelTextView.setText(bean.getTitle());
            holder.iconImageView.setImageResource(bean.getIcon());

            // A positive getMessgae value is shown in brackets, so 3 becomes "(3)". Zero or less
            // hides the view, and it must be hidden explicitly because a recycled row may still
            // show an earlier count.
            if (bean.getMessgae() > 0)
            {
                holder.messageTextView.setText("(" + bean.getMessgae() + ")");
                holder.messageTextView.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.messageTextView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    class ViewHolder
    {
        TextView tltelTextView;
        TextView messageTextView;
        ImageView iconImageView;
    }
}
