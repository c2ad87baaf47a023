/*
 * Shows recorded voice clips as rows with a duration label and a bar whose width grows with clip
 * length. The constructor takes the pixel bounds from the screen width once. Each getView then
 * sets the bar's width from the Recorder's time.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.Recorder;

import java.util.List;

/**
 * 录音列表：每行一段录音，显示时长，条的长度随时长变化；点击播放由调用方通过 MediaManager 处理
 */
public class RecorderAdapter extends ArrayAdapter<Recorder> {

    private LayoutInflater inflater;
    // 录音条的最短与最长宽度（像素）
    private int minItemWidth;
    private int maxItemWidth;

    public RecorderAdapter(Context context, List<Recorder> dataList) {
        // -1 passes no layout resource; getView inflates item_recorder itself, so none is needed.
        super(context, -1, dataList);
        inflater = LayoutInflater.from(context);
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        // On a 1080-pixel-wide screen this gives 756 and 172 pixels.
        maxItemWidth = (int) (outMetrics.widthPixels * 0.7f);
        minItemWidth = (int) (outMetrics.widthPixels * 0.16f);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recorder, parent, false);
            holder = new ViewHolder();
            holder.seconds = (TextView) convertView.findViewById(R.id.id_recorder_time);
            holder.length = convertView.findViewById(R.id.id_recorder_length);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Recorder recorder = getItem(position);
        // Time is rounded to whole seconds and followed by a double quote, so 4.6 shows as 5".
        holder.seconds.setText(Math.round(recorder.getTime()) + "\"");
        ViewGroup.LayoutParams lp = holder.length.getLayoutParams();
        // Width is the minimum plus maxItemWidth/60 per second, with time capped at 60. On a
        // 1080-pixel screen, 10 s gives 172 + 12.6 × 10 = 298 pixels, and 60 s or more gives 172 +
        // 756 = 928.
        lp.width = (int) (minItemWidth + (maxItemWidth / 60f) * Math.min(recorder.getTime(), 60f));
        holder.length.setLayoutParams(lp);
        return convertView;
    }

    static class ViewHolder {
        TextView seconds;
        View length;
    }
}
