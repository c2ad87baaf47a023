// Plain stand-in of the Baidu map renderer, written from the app's callers: an icon, kept as the resource id or view it was made from.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
    private final int resourceId;
    private final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    public int getResourceId() { return resourceId; }
    public View getView() { return view; }

    /**
     * Empty here; the real BitmapDescriptor recycles its bitmap.
     */
    public void recycle() {
        // Nothing is held outside the Java heap.
    }
}
