/*
 * Lists signature submissions grouped by title, one row per title with the submitter, the
 * submission date and a nested grid of that group's files. getView looks up the title's bean list
 * in the map and builds a GrideAdapter_Sign for the grid, taking the header from the first bean.
 * Each row is inflated fresh on every call rather than reusing convertView, so each nested grid
 * gets its own adapter.
 */
package com.valtevio.jobmanage.gcgl.safe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.gcgl.MyGridView;
import com.valtevio.jobmanage.gcgl.safe.bean.SignBean;

import java.util.HashMap;
import java.util.List;

public class JDHZAdapter extends BaseAdapter {
    LayoutInflater inflater;
    HashMap<String,List<SignBean>> hashMap = new HashMap<>();
    List<String> titles;
    Context context;

    /**
     * Every title must map to a non-empty list in hashMap, because getView reads element 0 of it.
     */
    public JDHZAdapter(HashMap<String, List<SignBean>> hashMap, Context context, List<String> titles) {
        this.hashMap = hashMap;
        this.titles = titles;
        this.context = context;
        inflater = LayoutInflater.from(context);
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
        return titles.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView title;
        TextView time;
        List<SignBean> signBeen;
        signBeen = hashMap.get(titles.get(position));
        GrideAdapter_Sign grideAdapter_sign = new GrideAdapter_Sign(context,signBeen);
       View convertView1 =  inflater.inflate(R.layout.itemgradelayout,parent,false);
        title = (TextView) convertView1.findViewById(R.id.title);
        time = (TextView) convertView1.findViewById(R.id.time);
        title.setText("提交人：" + signBeen.get(0).getCreator());
        // Only the first 10 characters of the creation time are shown, so a 19-character timestamp
        // shows just its date part; shorter values leave the time field empty.
        if (signBeen.get(0).getCreatetime().length() >= 10) {
            time.setText("提交时间：" + signBeen.get(0).getCreatetime().substring(0, 10));
        }
        MyGridView gridView = (MyGridView) convertView1.findViewById(R.id.mygrade);
        gridView.setAdapter(grideAdapter_sign);
        return convertView1;
    }
}
