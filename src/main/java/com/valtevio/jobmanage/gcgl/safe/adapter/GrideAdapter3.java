/*
 * Shows picked image paths with a camera tile first and thumbnails with delete buttons after it.
 * Position 0 of paths is a fixed entry that is never decoded and has no delete button. Deleting
 * removes the path, calls settitletext on the hosting DownActivity and refreshes, so context must
 * be that activity.
 */
package com.valtevio.jobmanage.gcgl.safe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.gcgl.safe.DownActivity;

import java.util.List;

public class GrideAdapter3 extends BaseAdapter {
    List<String> paths;
    Context context;

    public GrideAdapter3() {
    }

    ;

    public GrideAdapter3(List<String> paths, Context context) {
        this.paths = paths;
        this.context = context;
    }

    @Override
    public int getCount() {
        // paths must not be null; the count includes the entry behind the camera tile.
        return paths.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gride, null, false);
            viewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.iv_1);
            viewHolder.imageView1 = (ImageView) convertView
                    .findViewById(R.id.delete_img1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The first cell always shows the camera icon, whatever path is stored at index 0.
        if (position == 0) {
            viewHolder.imageView1.setVisibility(View.GONE);
            viewHolder.imageView.setImageResource(R.drawable.camera);
        } else {
            viewHolder.imageView1.setVisibility(View.VISIBLE);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // False means full pixels are decoded, not just the dimensions.
            opts.inJustDecodeBounds = false;
            // The decoder uses a power of two here, so 10 acts as 8: a 4000x3000 photo decodes at
            // 500x375.
            opts.inSampleSize = 10;// 压缩图片的宽高为原来的 10分之1
            Bitmap bm = BitmapFactory.decodeFile(paths.get(position), opts);
            viewHolder.imageView.setImageBitmap(bm);
        }
        // Position 0 also gets this listener, but its button is hidden there, so index 0 cannot be
        // removed this way.
        viewHolder.imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paths.remove(position);
                ((DownActivity) context).settitletext();
                // Rebinding refreshes the positions captured by each listener after the list
                // shrinks.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }


    class ViewHolder {
        ImageView imageView;
        ImageView imageView1;
    }
}
