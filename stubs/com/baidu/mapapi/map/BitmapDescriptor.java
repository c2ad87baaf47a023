// Plain stand-in of the Baidu map renderer, written from the app's callers: an icon, kept as the resource id, view or bitmap it was made from.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

public class BitmapDescriptor {
    private final int resourceId;
    private final View view;
    private Bitmap bitmap;

    BitmapDescriptor(int resourceId, View view, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.view = view;
        this.bitmap = bitmap;
    }

    public int getResourceId() { return resourceId; }
    public View getView() { return view; }
    public Bitmap getBitmap() { return bitmap; }

    public void recycle() {
        if (bitmap != null) bitmap.recycle();
        bitmap = null;
    }
}
