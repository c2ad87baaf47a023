/*
 * Adapts a caller-owned list of picked image paths to grid cells inflated from
 * pub_selected_imgs_item, caching a view holder in each cell's tag. For each entry getView shows
 * either the add tile from assets or the local file with a visible delete mark. It also wires two
 * callbacks, one for the delete mark and one for the image, and each receives the entry's string.
 * mCount and fileDir are only stored and read back for callers; the adapter does not use them
 * itself.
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

import java.util.List;

/**
 * Grid adapter over the local paths of picked images. An entry equal to "addPic" renders the
 * add-picture tile; other entries show the file with a delete mark. mCount is the most images
 * the picker may choose for this grid, fileDir the folder the images are compressed into.
 */
public class PubSelectedImgsAdapter extends BaseAdapter {
    Context context;
    List<String> list;
    /**
     * Both listeners may be null, in which case clicks are ignored.
     */
    OnItemClickClass onItemClickClass;
    OnItemClickClass2 onItemClickClass2;
    private int mCount = 9;
    private String fileDir;

    public PubSelectedImgsAdapter(Context context, List<String> list) {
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

    /** Delete-mark click, with the entry's path. */
    public interface OnItemClickClass {
        void OnItemClick(View v, String Path);
    }

    /** Image click, with the entry's path ("addPic" for the add tile). */
    public interface OnItemClickClass2 {
        void OnItemClick2(View v, String Path);
    }

    /**
     * Keeps the given list itself rather than copying it, so the caller's later edits to it appear
     * on the next redraw.
     */
    public void setData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list the adapter reads, so edits made through it change the grid.
     */
    public List<String> getList() {
        return list;
    }

    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    public int getMaxCount() {
        return mCount;
    }

    public void setFileDir(String fileDir) {
        this.fileDir = fileDir;
    }

    public String getFileDir() {
        return fileDir;
    }

    @Override
    public int getCount() {
        // The list must not be null, because the constructor and setData store it without
        // checking.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pub_selected_imgs_item, null);
            holder = new Holder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.delete_img = (ImageView) convertView.findViewById(R.id.delete_img);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final String item = list.get(position);
        // The add tile is recognised only by the exact text addPic. The isEmpty test keeps a null
        // entry away from equals, so a null or empty entry takes the file branch.
        if (!TextUtils.isEmpty(item) && item.equals("addPic")) {
            ImageLoader.getInstance().displayImage("assets://icon_addpic_focused.png", holder.imageView);
            holder.delete_img.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage("file://" + item, holder.imageView);
            holder.delete_img.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on every call because a recycled cell still has those of the
        // entry it showed before; each closure captures this position's item.
        holder.delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickClass != null) {
                    onItemClickClass.OnItemClick(v, item);
                }
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickClass2 != null) {
                    onItemClickClass2.OnItemClick2(v, item);
                }
            }
        });
        return convertView;
    }

    class Holder {
        ImageView imageView;
        ImageView delete_img;
    }
}
