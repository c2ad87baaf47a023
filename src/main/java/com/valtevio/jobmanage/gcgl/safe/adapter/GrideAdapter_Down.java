/*
 * Shows downloaded images like GrideAdapter, adding a delete button that removes one entry from
 * each of four parallel lists. getView resets the cell and calls downloadimage, which checks the
 * paths, uses a file already under the account's DCIM folder, or downloads it by id. Each call
 * tags the ImageView with a new Object, and the download callbacks compare by identity before
 * updating the view. Clicking the image opens the same local path in PhotoPreview. The lists
 * getPaths, url, filenames and titles must stay the same length, and the delete handler removes
 * the same index from all of them.
 */
package com.valtevio.jobmanage.gcgl.safe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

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

public class GrideAdapter_Down extends BaseAdapter {
    int type;
    /**
     * Sets the grid size; url and filenames are read at every position below it.
     */
    List<String> titles;
    List<String> url;
    /**
     * Read only by the delete handler, which removes from it at the same index as the other lists.
     */
    List<String> getPaths;
    Context context;
    List<String> filenames;

    public GrideAdapter_Down() {
    }

    ;


    public GrideAdapter_Down(int type, Context context, List<String> titles, List<String> url, List<String> filenames, List<String> getPaths) {
        this.context = context;
        this.titles = titles;
        this.url = url;
        this.type = type;
        this.filenames = filenames;
        this.getPaths = getPaths;
    }

    @Override
    public int getCount() {
        if (titles == null) {
            return 0;
        }
        // A null titles list gives an empty grid.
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
        ImageView imageView, imageView1;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        if (view == null) {

            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_gride, null, false);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.iv_1);
            viewHolder.imageView1 = (ImageView) view.findViewById(R.id.delete_img1);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Resets a recycled cell so the previous position's bitmap is not shown while this one
        // loads.
        viewHolder.imageView.setBackgroundResource(R.drawable.loading_1);
        viewHolder.imageView.setImageDrawable(null);

        // url.get(position) is both the folder name and the id sent to the server.
        downloadimage(viewHolder.imageView, url.get(position), url.get(position), filenames.get(position));
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<String> list = new ArrayList<String>();
                File file;
                // Must match the path downloadimage writes to, or the preview opens a missing
                // file.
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

        viewHolder.imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the list sizes; the getPaths and filenames counts run together with no
                // separator, so 3 and 3 appear as "33".
                Log.e("onClick: ",url.size()+","+getPaths.size()+filenames.size()+","+titles.size());
                // All four lists lose the same index so they stay aligned; if one is shorter,
                // remove throws IndexOutOfBoundsException.
                getPaths.remove(position);
                url.remove(position);
                filenames.remove(position);
                titles.remove(position);
                // Rebinding refreshes the positions captured by each cell's listeners after the
                // lists shift.
                notifyDataSetChanged();
            }
        });
        return view;

    }

    //downname为文件夹名,id为照片id,filename为文件名
    public void downloadimage(final ImageView imageView, String downname, String id, final String filename) {
        // Both derived paths are checked before any directory is created. Names resolving outside
        // the account folder show the error image and create nothing.
        // Each bind tags the view, so a download only updates the view it was started for.
        final Object bindKey = new Object();
        // Unlike a string key, a new Object never equals an earlier one, so rebinding a view to
        // the same image still makes the older request's callback a no-op.
        imageView.setTag(bindKey);
        final File base = FileUtils.createFile(context, "/DCIM/" + Utils.readOAuth(context).account);
        // Canonical resolution turns "../x" into a path outside base, which fails the check before
        // any folder is created.
        if (!isInside(base, new File(base, downname + "sign"))
                || !isInside(base, new File(base, downname + File.separator + filename))) {
            imageView.setBackgroundResource(R.mipmap.error);
            return;
        }
        // The "sign" sibling folder is created whenever it is missing.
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

        // An existing local copy is decoded directly and no request is made.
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
        // The response is written to file_s; the callbacks may run after the view has been
        // rebound.
        httpUtils.download("https://server.example//SafetechnologyControllerInterface/download?id=" + id, file_s.getAbsolutePath(), new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // The identity check drops a result whose view now belongs to a newer bind.
                if (file_s.exists() && imageView.getTag() == bindKey) {
                    Bitmap bit = BitmapFactory.decodeFile(file_s.getAbsolutePath());
                    imageView.setImageBitmap(bit);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A stale failure leaves the newer bind's display alone.
                if (imageView.getTag() != bindKey) {
                    return;
                }
                imageView.setBackgroundResource(R.mipmap.error);

            }

        });
    }

    /**
     * Compares canonical paths and requires base plus a separator as the prefix, so "/a/bc" is not
     * inside "/a/b" and base itself fails. An IOException during resolution counts as outside.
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
