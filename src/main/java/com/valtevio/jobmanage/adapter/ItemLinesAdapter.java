/*
 * A generic list adapter that inflates a caller-chosen row layout and fills one TextView per id
 * with the strings a subclass returns from lines. Each inflated row looks up its TextViews once
 * and keeps them in its tag, so reused rows skip findViewById. getView depends on lines returning
 * at least as many strings as there are view ids.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the approval lists: each item in the given row layout, one line of text in each of the given
 * TextViews. The list is the caller's own, read directly; changes show after notifyDataSetChanged.
 */
public abstract class ItemLinesAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mList;
    private final int mLayout;
    /**
     * Ids of the TextViews to fill; their order decides which string from lines goes into which
     * view.
     */
    private final int[] mViewIds;

    protected ItemLinesAdapter(Context context, List<T> list, int layout, int... viewIds) {
        this.mContext = context;
        this.mList = list;
        this.mLayout = layout;
        this.mViewIds = viewIds;
    }

    /** The text of each view, in the order of the view ids. */
    protected abstract String[] lines(T item);

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView[] views;
        if (convertView == null) {
            // Inflated without a parent, so the layout_ attributes on the root of the row layout
            // are ignored.
            convertView = LayoutInflater.from(mContext).inflate(mLayout, null);
            views = new TextView[mViewIds.length];
            for (int i = 0; i < views.length; i++) {
                views[i] = (TextView) convertView.findViewById(mViewIds[i]);
            }
            // The tag holds the TextView array. A reused convertView was inflated here, so the
            // cast in the else branch holds.
            convertView.setTag(views);
        } else {
            views = (TextView[]) convertView.getTag();
        }
        T item = mList.get(position);
        // For a null item the views are left untouched, so a reused row keeps the text it showed
        // before.
        if (item != null) {
            String[] lines = lines(item);
            for (int i = 0; i < views.length; i++) {
                // View i takes lines[i]. An array shorter than the view ids throws
                // ArrayIndexOutOfBoundsException, and extra strings are ignored.
                views[i].setText(lines[i]);
            }
        }
        return convertView;
    }

    /** An absent value as an empty string rather than "null". */
    protected static String nz(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
