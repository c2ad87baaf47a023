// Stand-in for MPAndroidChart 2.x's ComponentBase (renderer): settings shared by axes and legend.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean mEnabled = true;
    private float mTextSize = 10f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }
}
