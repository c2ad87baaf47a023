/*
 * Shows locally stored attachments whose absolute paths are in url, each with a visible delete
 * button. Paths ending in ".mp4" show a frame from FileUtils.getVideoPhoto and open in an external
 * player through ACTION_VIEW; other paths are decoded as bitmaps and open in PhotoPreview. The
 * delete button removes the file from disk and its entry from url, then refreshes, so the caller's
 * list is changed in place. titles is one string, used as a folder name by downloadimage and as
 * the switch that makes getCount return zero when null.
 */
package com.valtevio.jobmanage.gcgl.safe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.gcgl.safe.utils.FileUtils;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class GrideAdapter2 extends BaseAdapter {
    int type;
    /**
     * One folder name for the whole grid; when it is null the grid is empty even if url has
     * entries.
     */
    String titles;
    List<String> url;
    Context context;
    List<String> filenames;

    public GrideAdapter2() {
    }

    ;


    public GrideAdapter2(int type, Context context, String titles, List<String> url) {
        this.context = context;
        this.titles = titles;
        this.url = url;
        this.type = type;
    }

    @Override
    public int getCount() {
        if (titles == null) {
            return 0;
        }
        // The count comes from url, not titles.
        return url.size();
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
        ImageView imageView, delete_img1;
        TextView textView;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final ViewHolder viewHolder;
        if (view == null) {

            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.grideitem, null, false);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.iv_cover);
            viewHolder.textView = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.delete_img1 = (ImageView) view.findViewById(R.id.delete_img1);
            // Every cell gets its delete button shown.
            viewHolder.delete_img1.setVisibility(View.VISIBLE);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.imageView.setImageResource(R.drawable.loading_1);

        // The File is built once per bind and shared by both click handlers below.
        final File file1 = new File(url.get(position));
        viewHolder.delete_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the file from storage before the entry leaves the list; a failed delete
                // is not checked, so the entry is removed anyway.
                file1.delete();
                url.remove(position);
                // Rebinding every cell refreshes the captured positions, so later clicks index the
                // shifted list correctly.
                notifyDataSetChanged();
            }
        });
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The suffix test is case-sensitive, so "clip.MP4" is treated as an image.
                if (!file1.getAbsolutePath().endsWith(".mp4")) {
                    ArrayList<String> list = new ArrayList<String>();
                    File file;
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        file = new File(url.get(position));
                    } else {
                        file = new File(url.get(position));
                    }
                    list.add(file.getAbsolutePath());
                    Log.e("onClick: ", file.getAbsolutePath());
                    PhotoPreview.builder()
                            .setPhotos(list)
                            .setCurrentItem(0)
                            .setShowDeleteButton(false)
                            .start((Activity) context);
                } else {
                    Intent videoIntent = new Intent(Intent.ACTION_VIEW);

                    // 判断版本是否在7.0以上
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        Uri uri = FileProvider.getUriForFile(context, "com.valtevio.jobmanage.fileprovider", file1);

                        videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // 给目标应用一个临时授权
                        videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // A wildcard video type lets any installed player handle the file; if none
                        // exists, startActivity throws ActivityNotFoundException.
                        videoIntent.setDataAndType(uri, "video/*");
                    } else {

                        videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // Below API 24 a plain file URI is accepted and no permission grant is
                        // needed.
                        videoIntent.setDataAndType(Uri.fromFile(file1), "video/*");
                    }

                    context.startActivity(videoIntent);
                }


            }
        });
        // The label and thumbnail source follow the same suffix rule as the click handler.
        if (file1.getAbsolutePath().endsWith(".mp4")) {
            viewHolder.textView.setText("视频证明");
            viewHolder.imageView.setImageBitmap(FileUtils.getVideoPhoto(url.get(position)));
        } else {
            viewHolder.textView.setText("签名图片");
            // Passes the grid's folder name and the full absolute path as the file name.
            downloadimage(viewHolder.imageView, titles, url.get(position));
        }


        return view;

    }

    /**
     * Shows the file at filename if it exists and makes no network request. If it is missing, the
     * account folder for downname and its "sign" sibling are created, and the view keeps the
     * loading image.
     */
    public void downloadimage(final ImageView imageView, String downname, String filename) {


        //需要下载的文件夹地址
        final File file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断sdcard是否存在
            file = new File(filename);
        } else {

            file = new File(filename);
        }

        // filename is already absolute, so the file is checked directly rather than under the DCIM
        // folder.
        if (file.exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            return;
        }
        //下载文件夹
        final File dir = FileUtils.createFile(context, "/DCIM/" + Utils.readOAuth(context).account + "/" + downname);

        // The "sign" folder is made only when the main folder was missing, so an existing folder
        // without a "sign" sibling stays that way.
        if (!dir.exists()) {
            dir.mkdir();
            final File f1 = FileUtils.createFile(context, "/DCIM/" + Utils.readOAuth(context).account + "/" + downname + "sign");
            f1.mkdir();
        }
    }

}
