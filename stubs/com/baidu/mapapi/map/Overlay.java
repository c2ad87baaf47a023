// Plain stand-in of the Baidu map renderer, written from the app's callers: something drawn on a BaiduMap, kept in its overlay list.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
    BaiduMap map;
    int zIndex;
    boolean visible = true;
    Bundle extraInfo;

    public Bundle getExtraInfo() { return extraInfo; }
    public void setExtraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; }
    public int getZIndex() { return zIndex; }
    public void setZIndex(int zIndex) { this.zIndex = zIndex; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }

    public boolean isRemoved() {
        return map == null;
    }

    public void remove() {
        if (map != null) map.removeOverlay(this);
        map = null;
    }
}
