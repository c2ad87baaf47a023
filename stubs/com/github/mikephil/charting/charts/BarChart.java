// Stand-in for MPAndroidChart 2.x's BarChart (renderer): keeps the data, axes and settings it is given and draws plain bars with their value labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData mData;
    private String mDescription = "Description";
    private boolean mDrawGridBackground = true;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private float mExtraBottomOffset;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    /** No animation in this stand-in: the bars show at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        mViewPortHandler.setChartDimens(getWidth(), getHeight(), mExtraBottomOffset * density);
        if (mDrawGridBackground) {
            canvas.drawColor(Color.rgb(240, 240, 240));
        }
        mPaint.setTextSize(12 * density);
        mPaint.setColor(Color.DKGRAY);
        if (mDescription != null) {
            canvas.drawText(mDescription, 4 * density, getHeight() - 4 * density, mPaint);
        }
        if (mData == null || mData.getXVals().isEmpty() || mData.getDataSetCount() == 0) {
            return;
        }
        float max = 0;
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getYVals()) {
                max = Math.max(max, e.getVal());
            }
        }
        if (max <= 0) {
            return;
        }
        float labelRoom = 16 * density;
        float height = mViewPortHandler.getContentRect().height() - 2 * labelRoom;
        float slot = (float) getWidth() / mData.getXVals().size();
        int sets = mData.getDataSetCount();
        for (int s = 0; s < sets; s++) {
            BarDataSet set = mData.getDataSets().get(s);
            float barWidth = slot * (1 - set.getBarSpacePercent() / 100f) / sets;
            for (int i = 0; i < set.getYVals().size(); i++) {
                BarEntry e = set.getYVals().get(i);
                float left = e.getXIndex() * slot + (slot - barWidth * sets) / 2 + s * barWidth;
                float top = labelRoom + height * (1 - e.getVal() / max);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(left, top, left + barWidth, labelRoom + height, mPaint);
                if (set.getValueFormatter() != null) {
                    mPaint.setColor(Color.DKGRAY);
                    canvas.drawText(set.getValueFormatter().getFormattedValue(e.getVal(), e, s, mViewPortHandler),
                            left, top - 2 * density, mPaint);
                }
            }
        }
    }
}
