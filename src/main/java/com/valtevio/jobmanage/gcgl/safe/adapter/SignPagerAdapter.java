/*
 * Pages through documents to be signed, each page showing an image with a draggable signature
 * marker on top. instantiateItem inflates a page, shows the local file from ids if it exists or
 * else decodes the path from urls, and wires the marker. Dragging updates the shared ratio field,
 * which callers read through getRatio, and tapping the marker starts the signing screen for a
 * result. setPrimaryItem remembers the page in view so getPrimaryItem can return it.
 */
package com.valtevio.jobmanage.gcgl.safe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.gcgl.safe.SignActivity;
import com.valtevio.jobmanage.gcgl.safe.SignatureActivity;
import com.valtevio.jobmanage.gcgl.safe.view.DragView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SignPagerAdapter extends PagerAdapter {
    List<String> urls;
    List<String> ids;
    Context context;
    View mCurrentView;
    /**
     * Vertical position of the marker as a fraction of its parent's height, overwritten by every
     * drag on any page.
     */
    public float ratio;

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * urls and ids are indexed by page position, and ids must be at least as long as urls.
     */
    public SignPagerAdapter(List<String> urls, Context context,ArrayList<String> ids){
        this.urls = urls;
        this.ids = ids;
        this.context = context;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.signlayoutitem,null,false);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_sign);
        DragView dragView = (DragView) convertView.findViewById(R.id.dragview);
        dragView.setOnDragListener2(new DragView.OnDragListener2() {
            @Override
            public void onDrag(View v, MotionEvent arg1) {
                Log.e("onDrag: ",arg1.getX()+"");
                // E.g. a marker at y = 300 in a 1200 px parent gives ratio 0.25.
                ratio = v.getY()/((ViewGroup)v.getParent()).getHeight();
                Log.e("onDrag: ",ratio+"");
            }
        });
        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).startActivityForResult(new Intent(context,SignActivity.class),111);
            }
        });
        // An entry in ids is treated as a local file path; when that file exists it wins over the
        // urls entry and the static SignatureActivity.isSign flag is cleared.
        File file = new File(ids.get(position));
        if(file.exists()){
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            imageView.setImageBitmap(bitmap);
            SignatureActivity.isSign = false;
        }else {
            imageView.setImageBitmap(BitmapFactory.decodeFile(urls.get(position)));
        }
        container.addView(convertView);
        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are the inflated views themselves, so identity comparison matches each page to its
        // view.
        return view == o;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mCurrentView = (View) object;
    }

    public View getPrimaryItem() {
        return mCurrentView;
    }

}
