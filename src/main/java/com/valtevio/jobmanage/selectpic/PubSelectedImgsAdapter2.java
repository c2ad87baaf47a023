/*
 * Backs a list or grid view with a list of image path strings, one cell per entry. The entry
 * "addPic" shows a placeholder picture from the app assets, and any other entry is loaded from the
 * server's showImg endpoint through the shared ImageLoader. Cells are reused through a Holder
 * stored as the view tag. A tap on the picture reports the entry to the second listener and a tap
 * on the delete icon reports it to the first; each does nothing while its listener is unset.
 */
package com.valtevio.jobmanage.selectpic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class PubSelectedImgsAdapter2 extends BaseAdapter {
    Context context;
    /**
     * Held by reference, not copied, so getList returns this same list and changes made to it show
     * up on the next getView.
     */
    List<String> list;
    OnItemClickClass onItemClickClass;
    OnItemClickClass2 onItemClickClass2;

    public PubSelectedImgsAdapter2(Context context, List<String> list,
                                   OnItemClickClass onItemClickClass) {
        super();
        this.context = context;
        this.list = list;
        this.onItemClickClass = onItemClickClass;
    }

    /**
     * Leaves both listeners null until a setter is called, so taps are ignored until then.
     */
    public PubSelectedImgsAdapter2(Context context, ArrayList<String> list) {
        super();
        this.context = context;
        this.list = list;

    }

    public void setOnItemClickListener(OnItemClickClass onItemClickClass) {
        this.onItemClickClass = onItemClickClass;
    }

    public void setOnItemClickListener2(OnItemClickClass2 onItemClickClass) {
        this.onItemClickClass2 = onItemClickClass;
    }

    public interface OnItemClickClass {
        void OnItemClick(View v, String Path);
    }

    public interface OnItemClickClass2 {
        void OnItemClick2(View v, String Path);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public List<String> getList() {
        return list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Inflating with a null parent means layout params on the item layout's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.pub_selected_imgs_item, null);
            holder = new Holder();
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.imageView);
            holder.delete_img = (ImageView) convertView
                    .findViewById(R.id.delete_img);

            // Storing the holder lets a recycled view skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        String item = list.get(position);
        // A null or empty entry fails the isEmpty check and falls to the server branch.
        if (!TextUtils.isEmpty(item) && item.equals("addPic")) {
            String uri = "assets://" + "icon_addpic_focused.png";
            ImageLoader.getInstance().displayImage(uri, holder.imageView);
            holder.delete_img.setVisibility(View.GONE);
        } else {
            // The path is appended as is: for "a/b.jpg" the request is URL_SERVER followed by
            // "//CommController/showImg?imgpath=a/b.jpg".
            ImageLoader.getInstance().displayImage(
                    Constants.URL_SERVER + "//CommController/showImg?imgpath=" + list.get(position), holder.imageView);
            holder.delete_img.setVisibility(View.GONE);

        }


        // A new listener is set on every bind so that a recycled cell reports the path at its
        // current position.
        holder.delete_img.setOnClickListener(new OnPhotoClick(list.get(position)));
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is read from the list by position at click time, not at bind time.
                if (onItemClickClass2 != null) {
                    onItemClickClass2.OnItemClick2(v, list.get(position));
                }
            }
        });
        return convertView;
    }

    class OnPhotoClick implements View.OnClickListener {
        String filepath;

        public OnPhotoClick(String filepath) {
            this.filepath = filepath;
        }

        public void onClick(View v) {
            if (list != null) {
                if (onItemClickClass != null) {
                    onItemClickClass.OnItemClick(v, filepath);
                }
            }
        }
    }

    class Holder {
        ImageView imageView;
        ImageView delete_img;
    }

}
