// Stand-in for MPAndroidChart 2.x's BarDataSet (renderer): a series of bars with its label, colours, spacing and value formatter.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {

    private final List<BarEntry> mYVals;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<Integer>();
    private float mBarSpacePercent = 15f;
    private ValueFormatter mValueFormatter;

    public BarDataSet(List<BarEntry> yVals, String label) {
        mYVals = yVals == null ? new ArrayList<BarEntry>() : yVals;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<BarEntry> getYVals() {
        return mYVals;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getEntryCount() {
        return mYVals.size();
    }

    /** Replaces the colours with this one. */
    public void setColor(int color) {
        mColors = new ArrayList<Integer>();
        mColors.add(color);
    }

    /** Bar i takes colors[i % colors.length]. */
    public void setColors(int[] colors) {
        mColors = new ArrayList<Integer>();
        for (int color : colors) {
            mColors.add(color);
        }
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    /** The share of each bar's slot left empty, in percent. */
    public void setBarSpacePercent(float percent) {
        mBarSpacePercent = percent;
    }

    public float getBarSpacePercent() {
        return mBarSpacePercent;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
