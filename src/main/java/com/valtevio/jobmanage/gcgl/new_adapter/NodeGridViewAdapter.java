/*
 * Feeds a picture grid: count and items come straight from the held list, and getView reuses or
 * inflates a gride_item cell, has Glide load the picture from an address built from the user's
 * account and the entry's file name and path, and writes the name below.
 */
package com.valtevio.jobmanage.gcgl.new_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.gcgl.new_bean.PictureInfo;

import java.util.List;

/**
 * The picture grid of a key-node approval: each cell loads its picture from the to-do engine's
 * downloadFile (flowKey gjjdshi) for the signed-in user, with the file name below it.
 */
public class NodeGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<PictureInfo> mList;
    private UserBean mUserBean;

    public NodeGridViewAdapter(Context context, List<PictureInfo> list, UserBean userBean) {
        this.mContext = context;
        this.mList = list;
        this.mUserBean = userBean;
    }

    @Override
    public int getCount() {
        // A null list makes this throw; an empty one gives an empty grid.
        return mList.size();
    }

    @Override
    public PictureInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A cell is inflated only when none is offered for reuse; parent supplies layout params
        // without attaching, and the two views are cached in the tag so lookups run once per cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gride_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PictureInfo info = mList.get(position);
        // A null entry sets nothing, so a reused cell keeps the picture and name it last showed.
        if (info != null) {
            // the same address NodePassProcessActivity opens on a tap
            String url = "https://server.example//TodoTerminalInterface/downloadFile?userAccount=" + mUserBean.account
                    + "&flowKey=gjjdshi&fileName=" + info.getFilename() + "&filePath=" + info.getFilepath();
            // Glide cancels any earlier request bound to the same ImageView, so a recycled cell
            // does not receive an old picture; loading_reimber shows meanwhile and default_error
            // on failure.
            Glide.with(mContext).load(url).placeholder(R.drawable.loading_reimber)
                    .error(R.drawable.default_error).into(holder.imageView);
            holder.nameTextView.setText(info.getFilename() == null ? "" : info.getFilename());
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView nameTextView;
    }
}
