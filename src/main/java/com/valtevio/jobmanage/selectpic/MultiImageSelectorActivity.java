/*
 * The whole screen is built in code. onCreate reads the limit and the preselected paths from the
 * intent, loadImages fills mImages from the MediaStore once, and a three-column grid backed by
 * ImageAdapter draws each path with a tick box. Clicks edit mSelected, which both the grid cells
 * and the done button's counter read, so every change is followed by notifyDataSetChanged and
 * updateDone. In single mode the first click ends the activity; in multiple mode only the done
 * button does, and finishWithResult sends mSelected back.
 */
package com.valtevio.jobmanage.selectpic;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 从相册选图：网格列出设备上的图片（新的在前），勾选后“完成”返回。
 * Extras: "max_select_count" (int), "select_count_mode" (0 single, 1 multiple), "default_list"
 * (paths already chosen). Result: "select_result", the chosen paths in the order they were ticked.
 */
public class MultiImageSelectorActivity extends Activity {

    /**
     * Image paths in query order, newest first. Only loadImages fills it and it never changes
     * afterwards, so grid positions stay valid for the whole screen.
     */
    private final ArrayList<String> mImages = new ArrayList<String>();
    /**
     * Ticked paths in the order they were ticked. When default_list is given it is replaced by a
     * new list built from it, so the caller's list is not edited here.
     */
    private ArrayList<String> mSelected = new ArrayList<String>();
    private int mMaxCount;
    private boolean mMulti;
    private Button mBtnDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults are up to 9 picks in multiple mode; any select_count_mode other than 1 means
        // single mode.
        mMaxCount = intent.getIntExtra("max_select_count", 9);
        mMulti = intent.getIntExtra("select_count_mode", 1) == 1;
        ArrayList<String> defaults = intent.getStringArrayListExtra("default_list");
        if (defaults != null) {
            mSelected = new ArrayList<String>(defaults);
        }
        // Images load before the grid is built, so the adapter sees the full list on its first
        // layout.
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mBtnDone = new Button(this);
        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        root.addView(mBtnDone, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final GridView grid = new GridView(this);
        grid.setNumColumns(3);
        final ImageAdapter adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = mImages.get(position);
                // In single mode the tapped image replaces any default selection and is returned
                // at once.
                if (!mMulti) {
                    mSelected.clear();
                    mSelected.add(path);
                    finishWithResult();
                    return;
                }
                // Tapping a ticked image unticks it even at the limit. A new image at the limit is
                // refused with a toast: with max 3 and 3 ticked, the list stays unchanged.
                if (mSelected.contains(path)) {
                    mSelected.remove(path);
                } else if (mSelected.size() >= mMaxCount) {
                    Toast.makeText(MultiImageSelectorActivity.this, "最多选择" + mMaxCount + "张", Toast.LENGTH_SHORT).show();
                } else {
                    mSelected.add(path);
                }
                adapter.notifyDataSetChanged();
                updateDone();
            }
        });
        // Height 0 with weight 1 gives the grid all the space below the button.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Sets the first label, e.g. "完成(2/9)" when two defaults were passed.
        updateDone();
    }

    private void loadImages() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            // The query may return null, and rows without a file path are skipped.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    mImages.add(path);
                }
            }
        } catch (SecurityException e) {
            // If the images cannot be read, the grid stays empty and only this toast is shown.
            Toast.makeText(this, "无法读取相册", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void updateDone() {
        mBtnDone.setText("完成(" + mSelected.size() + "/" + mMaxCount + ")");
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", mSelected);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(MultiImageSelectorActivity.this);
                // Cells are square at a third of the grid width; 240 pixels is used before the
                // grid has a width.
                int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
                cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                ImageView iv = new ImageView(MultiImageSelectorActivity.this);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                CheckBox cb = new CheckBox(MultiImageSelectorActivity.this);
                // The box is for display only. If it took clicks or focus, the grid's item click
                // would not fire.
                cb.setClickable(false);
                cb.setFocusable(false);
                cell.addView(cb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            String path = mImages.get(position);
            // Children are looked up by index, 0 the image and 1 the check box as added above, so
            // the add order must not change.
            ImageLoader.getInstance().displayImage("file://" + path, (ImageView) cell.getChildAt(0));
            CheckBox cb = (CheckBox) cell.getChildAt(1);
            cb.setVisibility(mMulti ? View.VISIBLE : View.GONE);
            cb.setChecked(mSelected.contains(path));
            return cell;
        }
    }
}
