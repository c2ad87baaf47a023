/*
 * Shows chat-room occupants as rows with an avatar, a display name, a JID and a role. Each
 * occupant is an Affiliate2 that pairs a Smack affiliate with a role string. For each row, getView
 * opens a readable database through GroupUserDao and looks up the local contact whose account
 * equals the JID's local part. It closes the database before binding. A match supplies the name
 * and the avatar path; without one, the name falls back to the JID's local part and the avatar to
 * a bundled logo.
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
import com.valtevio.jobmanage.chat.bean.Affiliate2;
import com.valtevio.jobmanage.chat.bean.GroupUserInfo;
import com.valtevio.jobmanage.chat.db.GroupUserDao;
import com.valtevio.jobmanage.util.Constants;

import java.io.File;
import java.util.List;

public class OccupantsAdapter extends BaseAdapter {

    private Context mContext;
    private List<Affiliate2> list;

    /**
     * Created once per adapter; each bind opens it, runs one query and closes it again.
     */
    private GroupUserDao dao;

    public OccupantsAdapter(Context context, List<Affiliate2> list){
        this.mContext = context;
        this.list = list;
        dao = new GroupUserDao(context);
    }

    @Override
    public int getCount() {
        if(list != null){
            return list.size();
        }
        return 0;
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
        // Starts as the bare server URL and becomes a full avatar URL only when a contact row is
        // found. The extension test below then chooses between a remote and a bundled image.
        String url = Constants.URL_SERVER;
        Holder holder;
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.list_item_occupants,null);
            holder = new Holder();
            holder.imgv = (ImageView)convertView.findViewById(R.id.imgv_occupant);
            holder.tvName = (TextView)convertView.findViewById(R.id.tv_occpant_name);
            holder.tvJid = (TextView)convertView.findViewById(R.id.id_occupant_jid);
            holder.tvRole = (TextView)convertView.findViewById(R.id.id_occupant_role);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }

        Affiliate2 aff2 = list.get(position);

        // Look up the local contact by account to get display name and avatar
        String name = aff2.getAff().getJid().split("@")[0];
        // The open, query and close sequence runs for every row bound, including rows rebound
        // while scrolling.
        dao.startReadableDatabase();
        // This local list hides the field of the same name for the rest of the method. The
        // selection argument is the JID's local part, for example "alice" for "alice@host".
        List<GroupUserInfo> list = dao.queryList("user_account=?",new String[]{aff2.getAff().getJid().split("@")[0]});
        dao.closeDatabase();

        // Each loop pass reads index 0, so when one account has two matching rows, the first row's
        // name and image path win.
        if (list != null && list.size() > 0){
            int skid = list.size();
            for (int i = 0; i < skid; i++){
                name = list.get(0).getName();
                url = Constants.URL_SERVER + File.separator + list.get(0).getUserImagePath();
            }
        }

        holder.tvName.setText(name+"");
        holder.tvJid.setText(aff2.getAff().getJid() +"");
        // The role is printed as stored; a null role shows as "null".
        holder.tvRole.setText(aff2.getRole() + "");

        // With no matching contact, url is just the server URL, so the logo shows unless that base
        // URL itself contains ".jpg" or ".png".
        if (url.contains(".jpg") || url.contains(".png")){
            ImageLoader.getInstance().displayImage(url, holder.imgv);
        }else {
            holder.imgv.setImageResource(R.drawable.logo_3);
        }
        return convertView;
    }

    class Holder{
        ImageView imgv;
        TextView tvName;
        TextView tvJid;
        TextView tvRole;
    }

}
