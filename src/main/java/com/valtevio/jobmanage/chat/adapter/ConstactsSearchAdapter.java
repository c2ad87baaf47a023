/*
 * Binds a list of GroupUserInfo contacts to rows that show an avatar, a name and an account,
 * through the BaseAdapter contract. getView reuses recycled rows through a Holder kept as the view
 * tag. It builds an avatar URL from the server base and each entry's image path, then hands it to
 * the shared ImageLoader. When the URL has no image extension, it shows a bundled drawable
 * instead.
 */
package com.valtevio.jobmanage.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.bean.GroupUserInfo;
import com.valtevio.jobmanage.util.Constants;

import java.io.File;
import java.util.List;

public class ConstactsSearchAdapter extends BaseAdapter {

    private Context mContext;
    private List<GroupUserInfo> lists;

    /**
     * Taken once from the library singleton in the constructor, so every row binds through the
     * same loader instance.
     */
    private ImageLoader imageLoader;

    public ConstactsSearchAdapter(Context context, List<GroupUserInfo> lists){
        this.mContext = context;
        this.lists = lists;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing rather than failing.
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
        // The row position doubles as the id, so an id belongs to a slot, not to a contact, and
        // changes if the list is reordered.
        return position;
    }

    class Holder{
        ImageView iv;
        TextView tv_name;
        TextView tv_account;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflation and the three view lookups happen only for a new row; a recycled row already
        // carries its Holder in the tag.
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.list_item_constacts2,null);
            holder = new Holder();
            holder.iv = (ImageView)convertView.findViewById(R.id.imgv_avatar);
            holder.tv_name = (TextView)convertView.findViewById(R.id.id_constact_name);
            holder.tv_account = (TextView)convertView.findViewById(R.id.id_constact_account);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }

        GroupUserInfo info = lists.get(position);

        // Concatenating with an empty string turns a null name or account into the visible text
        // "null".
        holder.tv_name.setText(info.getName()+"");
        holder.tv_account.setText(info.getUserAccount()+"");

        // For example, image path "img/u1.png" gives URL_SERVER + "/img/u1.png". A null path
        // appends the text "null", which has no image extension.
        String url = Constants.URL_SERVER + File.separator +info.getUserImagePath();

        // Only load remote images; otherwise show the bundled default avatar
        if (url.contains(".jpg") || url.contains(".png")){
            imageLoader.displayImage(url,holder.iv);
        }else {
            imageLoader.displayImage("drawable://" + R.drawable.contact_avatar, holder.iv);
        }

        return convertView;
    }
}
