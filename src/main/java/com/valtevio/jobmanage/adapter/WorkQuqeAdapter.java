/*
 * Lists WorkRecordInfo entries as numbered work_queue_item rows and plays voice entries on demand.
 * For a voice entry, the job content holds a server-relative path to an audio file. Tapping the
 * row's voice button calls dowload, which plays the copy in the external-storage speech folder if
 * it exists, and otherwise fetches it from Constants.URL_SERVER, saves it there and plays it. Text
 * entries show the job content in place of the button. Rows are recycled through a ViewHolder in
 * the view tag, and the shared vh field holds the holder of the row being bound.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ab.http.AbBinaryHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.WorkRecordInfo;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.MediaManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 工单列队适配器
 *
 */
public class WorkQuqeAdapter extends BaseAdapter {
    private Context contxt;
    /**
     * Backing list. It must be non-null before getCount runs, and the no-argument constructor
     * leaves it unset.
     */
    private List<WorkRecordInfo> list;

    public WorkQuqeAdapter(Context contxt, List<WorkRecordInfo> list) {
        this.contxt = contxt;
        this.list = list;
    }

    public WorkQuqeAdapter() {
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    ViewHolder vh;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            convertView = LayoutInflater.from(contxt).inflate(R.layout.work_queue_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);


        } else {
            vh = (ViewHolder) convertView.getTag();
        }


        final WorkRecordInfo work = list.get(position);
        // Only "语音" and "文字" set visibility; any other datatype leaves what the recycled row
        // showed. getDatatype must be non-null.
        if (work.getDatatype().equals("语音")) {
            vh.btn_voice.setVisibility(View.VISIBLE);
            vh.work_content.setVisibility(View.GONE);
        }
        if (work.getDatatype().equals("文字")) {
            vh.btn_voice.setVisibility(View.GONE);
            vh.work_content.setVisibility(View.VISIBLE);
        }
        // Numbers are 1-based display positions, so the first row shows "1".
        vh.work_no.setText((position + 1) + "");
        vh.work_content.setText(work.getJobContent());
        vh.work_address.setText(work.getAddressRemark());
        vh.work_time.setText(work.getRecordTime());

        // A new listener is attached on every bind so that it captures this row's work item;
        // otherwise a recycled button would keep the previous row's item.
        vh.btn_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //获取url
                String url = work.getJobContent();
                dowload(url);
            }
        });
        return convertView;
    }

    //下载文件并实现播放
    protected void dowload(final String url) {

        // fileName is everything from the last "/" on, slash included, so "dir/clip" gives
        // "/clip". A url without "/" makes lastIndexOf return -1, and substring then throws.
        final String fileName = url.substring(url.lastIndexOf("/"), url.length());
        //定义保存文件的路径
        final File frontDir = Environment.getExternalStorageDirectory().getAbsoluteFile();
        //判断orderDir是否存在
        final File orderDir = new File(frontDir.getAbsolutePath() + "/speech");
        // mkdir creates only the final speech directory, and its result is not checked, so a
        // failed create shows up only when the file write fails.
        if (!orderDir.exists()) {
            //它如果没有创建的话会创建一个目录出来
            orderDir.mkdir();
        }
        final File file = new File(orderDir.getAbsoluteFile() + "/" + fileName);
        //判断本地是否存在，存在的话直接播放，否的话会下载

        if (file.exists()) {
            // A cached file plays with no network request. The check is by name only, so any file
            // with the same name is reused as it is.
            MediaManager.playSound(file.getAbsolutePath(), null);
        } else {
            // A 5000 ms timeout is set on the AbHttpUtil obtained here before the GET starts.
            AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(contxt);
            //设置超时时间
            mAbHttpUtil.setTimeout(5000);
            // The download URL joins the server base and the stored relative path with "/".
            String downUrl = Constants.URL_SERVER + "/" + url;

            mAbHttpUtil.get(downUrl, new AbBinaryHttpResponseListener() {

                @Override
                public void onStart() {

                }

                //定义失败时的提示信息
                @Override
                public void onFailure(int arg0, String arg1, Throwable arg2) {
                    // A failure only shows a toast; nothing is written and nothing plays.
                    AbToastUtil.showToast(contxt, "获取语音文件失败!");
                }

                @Override
                public void onSuccess(int arg0, byte[] bytes) {
                    FileOutputStream fos = null;
                    // The bytes are written to the same path the cache check used and then played.
                    // Any exception while writing is printed, and playback is skipped.
                    try {

                        //创建文件
                        File f = new File(orderDir.getAbsoluteFile() + "/" + fileName);
                        //文件输出流
                        fos = new FileOutputStream(f);
                        //下载资源
                        fos.write(bytes);
                        fos.flush();
                        fos.close();
                        MediaManager.playSound(orderDir.getAbsolutePath() + "/" + fileName, null);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override

                public void onFinish() {

                    //这个方法会在成功失败后都调用


                }
            });
        }
    }


    /**
     * Caches the row's five TextViews; btn_voice is a TextView that acts as the play button.
     */
    class ViewHolder {
        private TextView work_no;
        private TextView work_content;
        private TextView work_address;
        private TextView work_time;

        private TextView btn_voice;

        public ViewHolder(View convertView) {
            work_no = (TextView) convertView.findViewById(R.id.work_no);
            work_content = (TextView) convertView.findViewById(R.id.work_content);
            work_address = (TextView) convertView.findViewById(R.id.work_address);
            work_time = (TextView) convertView.findViewById(R.id.work_time);
            btn_voice = (TextView) convertView.findViewById(R.id.btn_voice);


        }

        public ViewHolder() {

        }
    }

}
