/*
 * Shows one image per grid cell, loaded from a per-account folder under DCIM, and downloads it
 * with xUtils HttpUtils when that file is missing. getView resets a recycled cell and calls
 * downloadimage, passing url.get(position) both as the folder name and as the download id. It also
 * sets a click handler that opens the same local path in PhotoPreview. The ImageView's tag holds a
 * folder/filename key, so a late download callback only touches a cell still bound to that image.
 * titles, url and filenames are parallel: getCount uses titles, and getView reads the other two at
 * the same position.
 */
package com.valtevio.jobmanage.gcgl.safe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.gcgl.safe.utils.FileUtils;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class GrideAdapter extends BaseAdapter {
    int type;
    /**
     * Sets the grid size; url and filenames need at least as many entries, because getView reads
     * them at every position below titles.size().
     */
    List<String> titles;
    /**
     * Each entry is used both as the folder name under the account directory and as the id query
     * value sent to the download endpoint.
     */
    List<String> url;
    Context context;
    List<String> filenames;

    public GrideAdapter() {
    }

    ;


    public GrideAdapter(int type, Context context, List<String> titles, List<String> url, List<String> filenames) {
        this.context = context;
        this.titles = titles;
        this.url = url;
        this.type = type;
        this.filenames = filenames;
    }

    @Override
    public int getCount() {
        // A null titles list gives an empty grid instead of a NullPointerException.
        if (titles == null) {
            return 0;
        }
        return titles.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    class ViewHolder {
        ImageView imageView;
        TextView textView;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;

        if (view == null) {

            viewHolder = new ViewHolder();
            // Inflated without a parent, so the root layout params from the XML are not resolved
            // against the grid.
            view = LayoutInflater.from(context).inflate(R.layout.grideitem, null, false);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.iv_cover);
            viewHolder.textView = (TextView) view.findViewById(R.id.tv_title);
            // The title view is hidden, so the text set at the end of getView never shows.
            viewHolder.textView.setVisibility(View.GONE);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Clearing the bitmap and showing the loading background stops a recycled cell from
        // showing the previous position's image while this one loads.
        viewHolder.imageView.setBackgroundResource(R.drawable.loading_1);
        viewHolder.imageView.setImageDrawable(null);

        downloadimage(viewHolder.imageView, url.get(position), url.get(position), filenames.get(position));
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<String> list = new ArrayList<String>();
                File file;
                // This must build the same path that downloadimage checks and fills, or the
                // preview would open a file that was never written.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/" + Utils.readOAuth(context).account + "/" + url.get(position) + "/" + filenames.get(position));
                } else {

                    file = new File(context.getCacheDir().getAbsolutePath() + "/DCIM/" + Utils.readOAuth(context).account + "/" + url.get(position) + "/" + filenames.get(position));
                }

                list.add(file.getAbsolutePath());
                PhotoPreview.builder()
                        .setPhotos(list)
                        .setCurrentItem(0)
                        .setShowDeleteButton(false)
                        .start((Activity) context);
            }
        });

        viewHolder.textView.setText(titles.get(position));
        return view;

    }

    //downname为文件夹名,id为照片id,filename为文件名
    public void downloadimage(final ImageView imageView, String downname, String id, final String filename) {
        // For downname "42" and filename "a.jpg" the key is "42/a.jpg"; two cells with the same
        // folder and name share a key.
        final String key = downname + File.separator + filename;
        imageView.setTag(key);
        final File base = FileUtils.createFile(context, "/DCIM/" + Utils.readOAuth(context).account);
        // Both derived paths are resolved canonically before anything is created; a name like
        // "../x" resolves outside base, so the cell shows the error image and no folder is made.
        if (!isInside(base, new File(base, downname + "sign"))
                || !isInside(base, new File(base, downname + File.separator + filename))) {
            imageView.setBackgroundResource(R.mipmap.error);
            return;
        }
        // A sibling folder named downname plus "sign" is created next to the image folder on each
        // bind where it is missing.
        final File f1 = FileUtils.createFile(context, "/DCIM/" + Utils.readOAuth(context).account + "/" + downname + "sign");
        if (!f1.exists()) {
            f1.mkdir();

        }
        //需要下载的文件夹地址
        final File file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断sdcard是否存在
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/" + Utils.readOAuth(context).account + "/" + downname + "/" + filename);
        } else {
            file = new File(context.getCacheDir().getAbsolutePath() + "/DCIM/" + Utils.readOAuth(context).account + "/" + downname + "/" + filename);

        }

        // A file already on disk is decoded at once and no request is made.
        if (file.exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            return;
        }
        //下载文件夹
        final File dir = FileUtils.createFile(context, "/DCIM/" + Utils.readOAuth(context).account + "/" + downname);

        if (!dir.exists()) {
            dir.mkdir();

        }
        final File file_s = FileUtils.createFile(context, "/DCIM/" + Utils.readOAuth(context).account + "/" + downname + "/" + filename);
        HttpUtils httpUtils = new HttpUtils();
        // The response is written to file_s; either callback may arrive after the cell has been
        // rebound to another position.
        httpUtils.download("https://server.example//SafetechnologyControllerInterface/download?id=" + id, file_s.getAbsolutePath(), new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // The tag check drops results for a cell that has since been bound to a different
                // image.
                if (file_s.exists() && key.equals(imageView.getTag())) {
                    Bitmap bit = BitmapFactory.decodeFile(file_s.getAbsolutePath());
                    imageView.setImageBitmap(bit);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The error background is applied only if the cell still expects this image.
                if (key.equals(imageView.getTag())) {
                    imageView.setBackgroundResource(R.mipmap.error);
                }

            }

        });
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first; base plus a
     * separator is required as the prefix, so "/a/bc" is not inside "/a/b", and base itself
     * returns false. If either path cannot be resolved, the result is false.
     */
    private static boolean isInside(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            return target.getCanonicalPath().startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


}
