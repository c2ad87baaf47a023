/*
 * Reads a path list and a start index from the intent, then shows each entry full screen in a
 * ViewPager. An inline PagerAdapter builds the pages on demand and removes them when they are
 * scrolled away. toUri turns each list entry into the address given to the image loader, and a
 * subclass overrides it to change the source. Tapping any page finishes the activity.
 */
package com.valtevio.jobmanage.selectpic;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 选中图片的大图预览：左右滑动翻页，点击关闭。
 * Extras: bundle "b" holding the path list "imglist", and "index", the page to open on.
 */
public class PreViewActivity extends Activity {

    protected ArrayList<String> mList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getBundleExtra("b");
        // A missing bundle or list leaves mList empty, giving a pager with no pages.
        if (b != null && b.getStringArrayList("imglist") != null) {
            mList = b.getStringArrayList("imglist");
        }
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, as instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(PreViewActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.getInstance().displayImage(toUri(mList.get(position)), iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        int index = getIntent().getIntExtra("index", 0);
        // An out-of-range index is ignored and the pager stays on the first page.
        if (index >= 0 && index < mList.size()) {
            pager.setCurrentItem(index);
        }
        setContentView(pager);
    }

    /** The list holds local file paths here. */
    protected String toUri(String path) {
        return "file://" + path;
    }
}
