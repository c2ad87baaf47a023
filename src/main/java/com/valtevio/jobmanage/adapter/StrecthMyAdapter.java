/*
 * Binds a list of StrecthBean items to rows of the strecth_item layout. Each row shows the title,
 * a shortened content, a yy/MM/dd creation date, a coloured status label and an image. getView
 * reuses recycled rows through a ViewHolder kept in each row's tag, and the shared vh field holds
 * the holder of the row being bound. setList only swaps the list reference and does not redraw
 * anything.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.StrecthBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 伸展提醒列表适配器
 *
 */
public class StrecthMyAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing list. It must be set, through the two-argument constructor or setList, before the
     * list view asks for a count, because getCount dereferences it.
     */
    private List<StrecthBean> list;
    /**
     * Holder of the row being bound. It is reassigned at the start of every getView call, so it
     * carries no state from one row to the next.
     */
    ViewHolder vh;

    public StrecthMyAdapter() {
    }

    public StrecthMyAdapter(Context context, List<StrecthBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<StrecthBean> list) {
        this.list = list;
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no recycled row, a new row is inflated and its holder is stored in the tag.
        // Otherwise the stored holder is read back, which avoids repeating the findViewById
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.strecth_item, null, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        StrecthBean bean = list.get(position);
        vh.strecth_Name.setText(bean.getTitle());//标题

        //装载伸展内容，超过30个字符时截断
        String content = bean.getContent();
        // Content longer than 30 characters keeps its first 30 and gets "...." appended, so a
        // 45-character text becomes 34 characters. Text of 30 characters or fewer is shown
        // unchanged, and content must be non-null.
        if(content.length()>30){
            content = content.substring(0, 30) + "....";
        }
        vh.strecth_content.setText(content);
        vh.strecth_date.setText(toDate(bean.getCreateTime()));


        //装载活动状态
        if(bean.getStatus()==0){
            // Status 0 and 1 give green labels, while 2 and any other value give red ones. Every
            // branch sets both text and colour, so a recycled row never keeps the previous row's
            // colour.
            vh.tvStatus.setText("未开始");
            vh.tvStatus.setTextColor(Color.GREEN);
        }else   if(bean.getStatus()==1){
            vh.tvStatus.setText("已开始");
            vh.tvStatus.setTextColor(Color.GREEN);
        }
        else   if(bean.getStatus()==2){
            vh.tvStatus.setText("已结束");
            vh.tvStatus.setTextColor(Color.RED);
        }  else {
            vh.tvStatus.setText("未知");
            vh.tvStatus.setTextColor(Color.RED);
        }
        //装载图片
        String filecontent=bean.getFilecontent();
        // filecontent must be non-null. The check is case-sensitive, so ".JPG" or other endings
        // show the placeholder, as a failed load does (not the photo the reused view showed).
        if(filecontent.endsWith(".jpg")||filecontent.endsWith(".png")){
            Picasso.with(context)
                    .load(filecontent)
                    .placeholder(R.drawable.logo_3)
                    .error(R.drawable.logo_3)
                    .into(vh.image_head);
        } else {
            // Cancelling any pending load on this ImageView stops an earlier request, started for
            // the row this view showed before, from replacing the placeholder when it finishes.
            Picasso.with(context).cancelRequest(vh.image_head);
            vh.image_head.setImageResource(R.drawable.logo_3);
        }


        return convertView;
    }


    private CharSequence toDate(long time){
        // format receives the long as a Number, which SimpleDateFormat treats as epoch
        // milliseconds in the device's default time zone.
        return  new SimpleDateFormat("yy/MM/dd").format(time);
    }

    /**
     * Caches the five child views of one row, looked up once by id when the row is inflated.
     */
    class ViewHolder {
        private ImageView image_head;
        private TextView strecth_Name;
        private TextView strecth_content;
        private TextView strecth_date;
        private TextView tvStatus;//显示开始状态

        public ViewHolder(View convertView) {
            image_head = (ImageView) convertView.findViewById(R.id.strecth_image);
            strecth_Name = (TextView) convertView.findViewById(R.id.strecth_Name);
            strecth_content=(TextView) convertView.findViewById(R.id.strecth_content);
            strecth_date=(TextView)convertView.findViewById(R.id.strecth_date);
            tvStatus=(TextView)convertView.findViewById(R.id.tv_status);

        }

        public ViewHolder() {
        }
    }

}
