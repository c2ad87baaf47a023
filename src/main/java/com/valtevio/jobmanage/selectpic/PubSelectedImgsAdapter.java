package com.valtevio.jobmanage.selectpic;

import android.widget.BaseAdapter;
import android.view.View;
import android.view.ViewGroup;

public class PubSelectedImgsAdapter extends BaseAdapter {
    public int getCount() { return 0; }
    public Object getItem(int p) { return null; }
    public long getItemId(int p) { return p; }
    public View getView(int p, View v, ViewGroup g) { return v; }
}
