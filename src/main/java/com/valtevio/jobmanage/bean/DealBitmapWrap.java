/*
 * Mutable holder pairing a FileBean with either a Bitmap or a save path; each two-argument
 * constructor sets one of these and leaves the other null.
 */
package com.valtevio.jobmanage.bean;

import android.graphics.Bitmap;

public class DealBitmapWrap {
    public Bitmap bitmap;
    public FileBean fileBean;
    public String savePath;

    public DealBitmapWrap(Bitmap bitmap, FileBean fileBean) {
        this.bitmap = bitmap;
        this.fileBean = fileBean;
    }

    public DealBitmapWrap(FileBean fileBean, String savePath) {
        this.fileBean = fileBean;
        this.savePath = savePath;
    }

    public DealBitmapWrap() {
    }
}
