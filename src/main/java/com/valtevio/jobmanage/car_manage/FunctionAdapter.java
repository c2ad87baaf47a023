/*
 * Feeds rows of function entries, each built from a title and an image resource at the same index
 * of two parallel lists. Two counters set from outside appear as a number badge on the entries
 * titled "提醒功能" (result1) and "任务管理" (result2), and the badge is hidden when the counter is 0.
 */
package com.valtevio.jobmanage.car_manage;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

import java.util.ArrayList;
import java.util.List;

public class FunctionAdapter extends BaseAdapter {

    /**
     * Parallel to id: id must have at least as many entries as title, since getView reads both at
     * the same position.
     */
    private List<String> title= new ArrayList<>();
    private List<Integer> id= new ArrayList<>();
    private Context context;
    ViewHolder vh;
    /**
     * Read on each getView, so a new value shows only when the rows are redrawn.
     */
    private int result1;

    public int getResult2() {
        return result2;
    }

    public void setResult2(int result2) {
        this.result2 = result2;
    }

    private int result2;
    public int getResult1() {
        return result1;
    }

    public void setResult1(int result1) {
        this.result1 = result1;
    }

    public FunctionAdapter(List<String> title, List<Integer> id, Context context){
        this.title=title;
        this.id=id;
        this.context=context;
    }

    @Override
    public int getCount() {
        return title.size();
    }

    @Override
    public Object getItem(int position) {
        return title.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //先判断是否有缓存
        if (convertView == null) {
            // Inflate and build a holder only for a fresh row; a recycled view carries its holder
            // in its tag.
            convertView=LayoutInflater.from(context).inflate(R.layout.personnel_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }else{
            vh= (ViewHolder) convertView.getTag();
        }

        if (title.get(position).equals("提醒功能")){
            // A count of 0 hides the badge; any other value, even a negative one, is shown as
            // text.
            if (getResult1()!=0) {
                vh.tv_count1.setVisibility(View.VISIBLE);
                vh.tv_count1.setText("" + getResult1());
            }else{
                vh.tv_count1.setVisibility(View.GONE);
            }
        }
        if (title.get(position).equals("任务管理")){
            if (getResult2()!=0) {
                vh.tv_count1.setVisibility(View.VISIBLE);
                vh.tv_count1.setText("" + getResult2());
            }else{
                vh.tv_count1.setVisibility(View.GONE);
            }
        }
        Log.d("###",""+position);

        vh.title.setText(title.get(position));
        vh.imag.setImageResource(id.get(position));
        return convertView;
    }

    /**
     * Holds the three child views found once per inflated row, so a reused row skips the lookups.
     */
    class ViewHolder {
            private TextView title;
            private ImageView imag;
            private TextView tv_count1;

            public ViewHolder(View v) {
                title = (TextView) v.findViewById(R.id.tv_title);
                imag= (ImageView) v.findViewById(R.id.iv_icon);
                tv_count1= (TextView) v.findViewById(R.id.tv_count);
            }

            public ViewHolder() {
            }
        }
}
