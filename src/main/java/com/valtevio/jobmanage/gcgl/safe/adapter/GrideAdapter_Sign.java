/*
 * Shows a grid of signature photos and proof videos for one task, fetching each file the first
 * time it is shown and opening it full screen or in a video player when tapped. getView inflates
 * or reuses a cell, resets its image to a loading background and passes the bean to downloadimage.
 * downloadimage shortens the file name, tags the ImageView with a task/name key, then either loads
 * the local copy or downloads it. The click handler rebuilds the same local path to choose between
 * the photo previewer and a video intent.
 */
package com.valtevio.jobmanage.gcgl.safe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.gcgl.safe.bean.SignBean;
import com.valtevio.jobmanage.gcgl.safe.utils.FileUtils;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class GrideAdapter_Sign extends BaseAdapter {
    List<SignBean> signlist;
    Context context;
    int type;

    public GrideAdapter_Sign(){

    }
    /**
     * The list is held by reference, so getCount and getView read whatever the caller's list holds
     * at draw time.
     */
    public GrideAdapter_Sign(Context context,List<SignBean> signlist){
        this.context = context;
        this.type = type;
        this.signlist = signlist;
    }


    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // A null list fails here, so callers must pass a list, which may be empty.
        return  signlist.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Standard holder pattern: the title TextView is hidden once at inflation, so recycled
        // cells keep it hidden.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.grideitem,null,false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_cover);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.textView.setVisibility(View.GONE);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled cell still shows the previous item's image until the new file loads, so it is
        // reset to the loading picture first.
        holder.imageView.setBackgroundResource(R.drawable.loading_1);
        holder.imageView.setImageDrawable(null);
        SignBean signBean = signlist.get(position);
       downloadimage(holder.imageView,signBean.taskname,signBean.id,signBean.filename,signBean.type);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                File file ;
                String filenmae;
                String sdStatus = Environment.getExternalStorageState();
                // Same shortening as in downloadimage, so the previewer opens the file that the
                // existence check looks for: names longer than 20 characters keep only their last
                // 10, e.g. "abcdefghijklmnopq_x.jpg" (23 chars) becomes "nopq_x.jpg".
                if (signBean.filename.length() > 20){
                    filenmae = signBean.filename.substring(signBean.filename.length()-10,signBean.filename.length());
                }else {
                    filenmae = signBean.filename;
                }
                // With external storage mounted the file is looked up under its DCIM/account/task
                // folder, otherwise under the app cache directory with the same relative path.
                if (sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
                    file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/" + Utils.readOAuth(context).account + "/" + signBean.taskname + "/" + filenmae);// 获取跟目录
                } else {
                    file = new File(context.getCacheDir().getAbsolutePath() + "/DCIM/" + Utils.readOAuth(context).account + "/" + signBean.taskname + "/" + filenmae);
                }
                // Anything without ".mp4" or ".Mp4" in its full name is treated as an image and
                // previewed without a delete button; the context must be an Activity for this
                // cast.
                if ((!signBean.filename.contains(".mp4"))&&(!signBean.filename.contains(".Mp4"))){
                    list.add(file.getAbsolutePath());
                    PhotoPreview.builder()
                            .setPhotos(list)
                            .setCurrentItem(0)
                            .setShowDeleteButton(false)
                            .start((Activity) context);
                }else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Videos are only launched if already on disk; otherwise the user sees a "file
                    // does not exist" toast.
                    if(!file.exists()){
                        Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
                    }else {
                        Uri videoUri = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            videoUri = FileProvider.getUriForFile(context, "com.valtevio.jobmanage.fileprovider" , file);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
                            intent.setDataAndType(videoUri, "video/*");
                        }else {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(Uri.fromFile(file), "video/*");
                        }
                        context.startActivity(intent);
                    }
                }
            }
        });
        // The label is chosen from the full file name, "video proof" for mp4 files and "signature
        // photo" otherwise, though the view was hidden above.
        if ((signBean.filename.contains(".mp4"))||(signBean.filename.contains(".Mp4"))){
            holder.textView.setText("视频证明");
        }else {
            holder.textView.setText("签名照片");
        }
        return convertView;
    }
    class ViewHolder{
        ImageView imageView;
        TextView textView;
    }

    /**
     * Loads the thumbnail for one cell, preferring the local file and downloading it only when it
     * is absent.
     */
    public void downloadimage(final ImageView imageView, String taskname, String id, final String filename, final String type){
        String filenmae;
        if (filename.length() > 20){
            filenmae = filename.substring(filename.length()-10,filename.length());
        }else {
            filenmae = filename;
        }
        // The key is set as the view's tag before any early return, so a later async result for an
        // earlier binding of this view no longer matches and is dropped.
        final String key = taskname + File.separator + filenmae;
        imageView.setTag(key);
        // Names that contain a slash or backslash, or are "." or "..", would leave the task
        // folder, so the cell shows the error icon and nothing is read or written.
        if (!isSinglePathSegment(taskname) || !isSinglePathSegment(filenmae)) {
            imageView.setBackgroundResource(R.mipmap.error);
            return;
        }
        File creatsigndir = FileUtils.createFile(context,"/DCIM/" + Utils.readOAuth(context).account + "/" + taskname + "sign");
        if (!creatsigndir.exists()) {
            creatsigndir.mkdir();// 创建文件夹
        }
        File file ;
        String sdStatus = Environment.getExternalStorageState();
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/" + Utils.readOAuth(context).account + "/" + taskname + "/" + filenmae);// 获取跟目录
        } else {
            file = new File(context.getCacheDir().getAbsolutePath() + "/DCIM/" + Utils.readOAuth(context).account + "/" + taskname + "/" + filenmae);
        }
        // Videos get a frame taken from the file as their thumbnail, images are decoded at full
        // size.
        if (file.exists()){
            if ((filenmae.contains(".mp4"))||(filenmae.contains(".Mp4"))){
                imageView.setImageResource(R.drawable.playvideo);
                imageView.setImageBitmap(FileUtils.getVideoPhoto(file.getAbsolutePath()));
            }else {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                imageView.setImageBitmap(bitmap);
            }
            return;
        }
        // The task folder is created before the download so the target file has a parent
        // directory.
        File creatfile = FileUtils.createFile(context,"/DCIM/" + Utils.readOAuth(context).account + "/" + taskname);
        if (!creatfile.exists()) {
            creatfile.mkdir();// 创建文件夹
        }
        final File creatphotofile = FileUtils.createFile(context,"/DCIM/" + Utils.readOAuth(context).account + "/" + taskname + "/" + filenmae);
        HttpUtils utils = new HttpUtils();
        utils.download("https://es.example//SafetechnologyControllerInterface/download?id="+id, creatphotofile.getAbsolutePath(), new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // The tag check discards results for a cell that has since been rebound to another
                // item while the download ran.
                if (creatphotofile.exists() && key.equals(imageView.getTag())){
                    if ((filenmae.contains(".mp4"))||(filenmae.contains(".Mp4"))){
                        imageView.setImageBitmap(FileUtils.getVideoPhoto(creatphotofile.getAbsolutePath()));
                    }else {
                        Bitmap bitmap = BitmapFactory.decodeFile(creatphotofile.getAbsolutePath());
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failures only mark the cell if it still shows this item.
                if (key.equals(imageView.getTag())) {
                    imageView.setBackgroundResource(R.mipmap.error);
                }
            }
        });
    }

    /**
     * Rejects names that would not stay a single path element: "." and "..", or anything
     * containing '/' or '\\'.
     */
    private static boolean isSinglePathSegment(String name) {
        if (name == null) {
            return true;
        }
        return !name.equals(".") && !name.equals("..")
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0;
    }
}
