/*
 * Bundles one image grid with its PubSelectedImgsAdapter and the list of selected image paths, so
 * code handling several picker grids can keep each trio together. It holds references only and
 * does no work itself.
 */
package com.valtevio.jobmanage.define_flow;

import android.widget.GridView;

import com.valtevio.jobmanage.selectpic.PubSelectedImgsAdapter;

import java.util.ArrayList;

public class PhotoBean {
    private GridView gridView;
    private PubSelectedImgsAdapter adapter;

    private ArrayList<String> mSelectPath;

    public ArrayList<String> getmSelectPath() {
        return mSelectPath;
    }

    public void setmSelectPath(ArrayList<String> mSelectPath) {
        this.mSelectPath = mSelectPath;
    }

    public GridView getGridView() {
        return gridView;
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    public PubSelectedImgsAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(PubSelectedImgsAdapter adapter) {
        this.adapter = adapter;
    }
}
