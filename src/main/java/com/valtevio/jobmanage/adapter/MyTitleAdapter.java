/*
 * Adapter for a flat ListView that mixes header rows and item rows from one list of strings.
 * addSeparatorItem records the new entry's index in set, and getItemViewType reports those
 * positions as headers, so ListView keeps a separate recycle pool for each of the two row layouts.
 * Clicking an item's add button passes its position to the add listener, and clicking a header's
 * label passes its position to the delete listener. Both listeners must be set before rows can be
 * clicked.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.LogDog;

import java.util.ArrayList;
import java.util.TreeSet;

public class MyTitleAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private onItemDeleteListener mOnItemDeleteListener;
    private onItemAddListener mOnItemAddListener;

    /**
     * ListView requires each type to lie in the range 0 to getViewTypeCount() - 1, so these two
     * values must stay below TYPE_MAX_COUNT.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    private static final int TYPE_MAX_COUNT = 2;
    private ArrayList<String> data = new ArrayList<String>();
    /**
     * Absolute positions of header rows in data, fixed at insertion, so entries must only be
     * appended or these indices would point at the wrong rows.
     */
    private TreeSet<Integer> set = new TreeSet<Integer>();


    public MyTitleAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addItem(final String item) {
        data.add(item);
    }

    public void addSeparatorItem(final String item) {
        data.add(item);


        // data.size() - 1 is the index just filled: after two addItem calls, a separator lands at
        // 2.
        set.add(data.size() - 1);
    }

    public interface onItemDeleteListener {
        void onDeleteClick(int i);
    }

    public interface onItemAddListener {
        void onAddClick(int i);
    }

    @Override
    public int getItemViewType(int position) {
        return set.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        final int type = getItemViewType(position);
        // Views are looked up when a row is inflated. Text and click listeners are bound on every
        // call, so a recycled convertView shows the text and position of the row it now stands for.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case TYPE_ITEM:
                    // Inflating with a null root drops the layout_ attributes on the layout's root
                    // view.
                    convertView = inflater.inflate(R.layout.item_mytitle_body, null);
                    holder.textView = (TextView) convertView.findViewById(R.id.tv_title);
                    holder.addButton = (Button) convertView.findViewById(R.id.btn_add);
                    break;
                case TYPE_SEPARATOR:
                    convertView = inflater.inflate(R.layout.item_mytitle_head, null);
                    holder.headTextView = (TextView) convertView.findViewById(R.id.tv_head_title);
                    holder.upTextView = (TextView) convertView.findViewById(R.id.tv_up);
                    break;
            }
            // Only the fields for this row's type are filled, which works because ListView hands
            // back a convertView of the same type.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        switch (type) {
            case TYPE_ITEM:
                // A new listener is attached on every bind so that it captures the position this
                // view now shows.
                holder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogDog.i("添加");
                        // Throws NullPointerException if no add listener was set.
                        mOnItemAddListener.onAddClick(position);
                    }
                });
                holder.textView.setText(data.get(position));
                break;
            case TYPE_SEPARATOR:
                holder.headTextView.setText(data.get(position));
                holder.upTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogDog.i("收起");
                        mOnItemDeleteListener.onDeleteClick(position);
                    }
                });
                break;
        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView textView, headTextView, upTextView;
        public Button addButton;
    }


    public void setOnItemDeleteClickListener(
            onItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

    public void setOnItemAddClickListener(
            onItemAddListener mOnItemAddListener) {
        this.mOnItemAddListener = mOnItemAddListener;
    }
}
