/*
 * Binds a list of Room2 group chats to rows showing a fixed group icon, a title and the full JID.
 * The title joins the room name with the part of its JID before the '@'. Rows are recycled through
 * a Holder stored in the view tag, so the child views are looked up only when a row is first
 * inflated.
 */
package com.valtevio.jobmanage.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CircleImageView;
import com.valtevio.jobmanage.data.Room2;

import java.util.List;

public class GroupListAdapter extends BaseAdapter {

    private Context mContext;
    private List<Room2> lists;

    public GroupListAdapter(Context context, List<Room2> lists){
        this.mContext = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a position.
        if(lists != null){
            return lists.size();
        }else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.group_item,null);
            holder = new Holder();
            holder.iv = (CircleImageView) convertView.findViewById(R.id.group_head);
            holder.tv_name = (TextView)convertView.findViewById(R.id.group_name);
            holder.tv_jid = (TextView)convertView.findViewById(R.id.tv_jid);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }
        Room2 r = lists.get(position);
        // Every row gets the same bundled group image, and it is set on each bind so a recycled
        // row is reset.
        holder.iv.setImageResource(R.drawable.constacts_group);
        // Takes the text before the first '@'. For example, name "Sales" with JID
        // "sales@conference" shows "Sales(sales)". A JID without '@' is shown whole inside the
        // brackets.
        holder.tv_name.setText(r.getName()+"("+r.getJID().split("@")[0]+")");
        holder.tv_jid.setText(r.getJID());

        return convertView;
    }

    class Holder{
        CircleImageView iv;
        TextView tv_name;
        TextView tv_jid;
    }
}
