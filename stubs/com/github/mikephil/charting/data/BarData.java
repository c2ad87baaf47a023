// Stand-in for MPAndroidChart 2.x's BarData (renderer): the x labels and the bar series drawn against them.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarData {

    private final List<String> mXVals;
    private final List<BarDataSet> mDataSets = new ArrayList<BarDataSet>();

    public BarData(List<String> xVals) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
    }

    public BarData(List<String> xVals, BarDataSet dataSet) {
        this(xVals);
        addDataSet(dataSet);
    }

    public void addDataSet(BarDataSet dataSet) {
        if (dataSet != null) {
            mDataSets.add(dataSet);
        }
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public List<BarDataSet> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }
}
