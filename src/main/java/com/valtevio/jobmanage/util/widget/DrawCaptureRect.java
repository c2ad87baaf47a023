/*
 * Shows a drawable resource as a bitmap at a fixed position. The constructor decodes the resource
 * once, and onDraw draws it at its natural size.
 */
package com.valtevio.jobmanage.util.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

/**
 * 绘制矩形截屏拍照
 */

public class DrawCaptureRect extends View {
    private Bitmap bitmap;
    private int mleft;
    private int mtop;
    private int mwidth;
    private int mheight;
    private int mcolorfill;

    public DrawCaptureRect(Context context, int mleft, int mtop, int mwidth, int mheight, int mcolorfill, int resdrawble) {
        super(context);
        this.mcolorfill=mcolorfill;
        this.mleft = mleft;
        this.mtop = mtop;
        this.mwidth = mwidth;
        this.mheight = mheight;
        // decodeResource returns null when the resource cannot be decoded, which is why onDraw
        // checks it.
        bitmap = BitmapFactory.decodeResource(getResources(),resdrawble);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(bitmap!=null){
            // The bitmap's top-left corner is placed at (mleft, mtop). The null paint means the
            // bitmap is drawn without scaling or a colour filter.
            canvas.drawBitmap(bitmap,mleft,mtop,null);
        }
        super.onDraw(canvas);
    }
}
