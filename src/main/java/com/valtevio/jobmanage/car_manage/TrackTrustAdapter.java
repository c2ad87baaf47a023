/*
 * Binds each TrackInfo in the list to a track row showing start time, end time, distance and
 * duration. Inflated rows are reused through a ViewHolder kept in the view's tag. getCount,
 * getItem and getItemId map straight onto the list by position, and getView also tints the
 * playback area's background by distance band.
 */
package com.valtevio.jobmanage.car_manage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

import java.util.ArrayList;

public class TrackTrustAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<TrackInfo> list;
    public TrackTrustAdapter(Context context, ArrayList<TrackInfo> list){
        this.context = context;
        this.list = list;
    }

    class ViewHolder{
        private TextView startTimeView, endTimeView, distanceView, durationView;
        private LinearLayout playBackLayout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_track, null);
            holder.startTimeView = convertView.findViewById(R.id.tv_startTime);
            holder.endTimeView = convertView.findViewById(R.id.tv_endTime);
            holder.distanceView = convertView.findViewById(R.id.tv_distance);
            holder.durationView = convertView.findViewById(R.id.tv_duration);
            holder.playBackLayout = convertView.findViewById(R.id.ll_play_back);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // mutate gives this row's drawable its own state, so setting its color does not change the
        // background of other rows that share it.
        GradientDrawable myGrad = (GradientDrawable) holder.playBackLayout.getBackground().mutate();
        final TrackInfo trackInfo = list.get(position);
        holder.startTimeView.setText("" + trackInfo.getStartTime());
        holder.endTimeView.setText("" + trackInfo.getEndTime());
        holder.distanceView.setText("" + trackInfo.getDistance());
        holder.durationView.setText("" + trackInfo.getDuration());

        // An empty distance skips tinting, and so does a value of 0 or below; in both cases a
        // recycled row keeps its earlier color. A non-numeric string makes parseDouble throw.
        // Bands include their upper bound: "75" falls in (50, 100] and gets rgb(33, 193, 33),
        // while exactly "50" stays in the first band.
        String distanceString = trackInfo.getDistance();
        if(!TextUtils.isEmpty(distanceString)){
            double speed = Double.parseDouble(distanceString);
            //0-50   #28CEE7
            //50-100  #21C121
            //100-200  #4AE34B
            //200-300  #E7C45E
            //300-500  #FF8B8C
            //500-  rgb 255,106,106
            if (speed > 0 && speed <= 50) {
                myGrad.setColor(Color.rgb(40, 206, 231));
            } else if (speed > 50 && speed <= 100) {
                myGrad.setColor(Color.rgb(33, 193, 33));
            } else if (speed > 100 && speed <= 200) {
                myGrad.setColor(Color.rgb(74, 227, 75));
            } else if (speed > 200 && speed <= 300) {
                myGrad.setColor(Color.rgb(231, 196, 94));
            } else if (speed > 300 && speed <= 500) {
                myGrad.setColor(Color.rgb(255, 139, 140));
            } else if (speed > 500) {
                myGrad.setColor(Color.rgb(255, 106, 106));
            }
        }
        return convertView;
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
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is reordered.
        return position;
    }
}
