/*
 * Static helpers for images and files: they capture a View into a Bitmap, draw a corner logo and a
 * centred mark onto a copy of a bitmap, rescale, rotate or fade bitmaps, convert sp to pixels,
 * check external storage and turn a Uri into a file path. getFilePathByUri picks a route by
 * scheme, SDK level and document authority, and most routes end in getDataColumn, which reads the
 * path column of the first row. addWater sizes its overlays through bitMapScale. The path strings
 * below are built once, when the class is first loaded.
 */
package com.valtevio.jobmanage.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.valtevio.jobmanage.R;

import java.io.File;

public class FileUtils {

    /** 保存的文件夹 和 保存初始化路径*/
    public static String ROOT=Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator;
    public static String SAVE_ROOT_PATH= "jobmanage"+File.separator;
    /** 最终文件保存的地址：类似 /mnt/sdcard/jobmanage/ */
    public static String ROOT_PATH = ROOT + SAVE_ROOT_PATH;
    /**
     * 获取View视图里的Drawable
     * @param view 视图
     * @return Bitmap
     */
    public static Bitmap getCacheDrawable(View view ) {
        Bitmap bitmap = null;
        try {
            // Turning the cache on and building it makes getDrawingCache return the view's current
            // rendering, or null when no cache could be built.
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            bitmap = view.getDrawingCache();
            if (bitmap == null) {
                return null;
            }
            // A separate bitmap is made from the cache before the cache is switched off, because
            // disabling the drawing cache releases the cached bitmap.
            bitmap = Bitmap.createBitmap(bitmap);
            view.setDrawingCacheEnabled(false);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取指定控件的截图
     * @param view  视图
     * @param useCache 是否使用缓存
     * @return Bitmap
     */
    public static Bitmap getViewBitmap(View view, boolean useCache) {
        // Each view keeps its last capture and a dirty flag in its own tags, so repeat calls on a
        // view of unchanged size reuse the same bitmap and redraw it only when the flag is set or
        // useCache is false.
        try {
            Bitmap bitmap = (Bitmap) view.getTag(R.id.cacheBitmapKey);
            Boolean dirty = (Boolean) view.getTag(R.id.cacheBitmapDirtyKey);

            // A view that has never been laid out reports 0 by 0; it is measured with no
            // constraints and laid out at its wanted size, so views not yet on screen can still be
            // drawn.
            if (view.getWidth() + view.getHeight() == 0) {
                view.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
            int width = view.getWidth();
            int height = view.getHeight();
            // A new bitmap is needed on the first call or whenever the size changed, e.g. after a
            // view grows from 100x50 to 120x50.
            boolean newBitmap = bitmap == null
                    || bitmap.getWidth() != width
                    || bitmap.getHeight() != height;
            if (newBitmap) {
                // The old capture is recycled to free its pixels, so a bitmap returned by an
                // earlier call must not be used after the view's size changes.
                if (bitmap != null && bitmap.isRecycled() == false) {
                    bitmap.recycle();
                }
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                view.setTag(R.id.cacheBitmapKey, bitmap);
                // A fresh bitmap is blank, so it must be drawn regardless of useCache.
                dirty = true;
            }

            if (dirty == true || useCache == false) {
                // Clearing to transparent first stops the previous drawing from showing through
                // where the view does not paint.
                bitmap.eraseColor(view.getContext().getResources().getColor(android.R.color.transparent));
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
                // Marks the capture current so the next cached call skips the redraw.
                view.setTag(R.id.cacheBitmapDirtyKey, false);
            }

            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * 添加水印 logo 为左下角图标,waterBitmap为中间的大图标,
     * @return 和并后的bitmap
     */
    public static Bitmap addWater(Bitmap bitmap, Bitmap logo, Bitmap waterBitmap){
        // Dithering, bitmap filtering and anti-aliasing keep the scaled overlays smooth when
        // drawn.
        Paint paint = new Paint();
        paint.setDither(true); //获取跟清晰的图像采样
        paint.setFilterBitmap(true);//过滤一些
        paint.setAntiAlias(true);//抗锯齿
        //根bitMap 初始化 距离为水印的高度
        int maxWaterHeight=bitmap.getHeight();
        int rootWidth=bitmap.getWidth();

        Log.e("jdoe", "root bitmap :" + bitmap.getHeight() + "," + bitmap.getWidth());
        // The result is a new bitmap of the same size and config with the source drawn at the
        // origin; the source itself is left unchanged.
        Bitmap newBitmap=Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(),bitmap.getConfig());
        Canvas cv = new Canvas(newBitmap);
        cv.drawBitmap(bitmap,new Matrix(),paint);
        float scale=1.0f;
        // 在 画布上 绘制 水印
        if(rootWidth<=maxWaterHeight){
            scale=(rootWidth+0.0f)/DensityUtil.getScreenWidth();
        }else {
            scale=(maxWaterHeight+0.0f)/DensityUtil.getScreenWidth();
        }
        // Gap between the logo and the left and bottom edges: 10dp in pixels, times the scale.
        int wWidth= (int) (DensityUtil.dp2px(10)*scale); //距离水印的宽度

        Log.e("jdoe", "maxWaterHeight = "+maxWaterHeight);

        Log.e("jdoe", "scale = "+scale);
        if(logo!=null){
            //draw logo bitmap;
            logo=bitMapScale(logo,scale,maxWaterHeight);
            // Bottom-left placement: x is the margin, and y is the image height minus the logo
            // height minus the margin, e.g. 960 - 100 - 15 = 845.
            cv.drawBitmap(logo,wWidth,maxWaterHeight - logo.getHeight() - wWidth,paint);
        }
        if(waterBitmap!=null){
            waterBitmap=bitMapScale(waterBitmap,scale,maxWaterHeight);
            // Centred: each offset is half of the leftover space, computed in float so an odd
            // difference keeps the half pixel.
            cv.drawBitmap(waterBitmap, (rootWidth + 0.0f - waterBitmap.getWidth())/ 2, (maxWaterHeight+ 0.0f - waterBitmap.getHeight()) / 2, paint);
        }

        return newBitmap;
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     *
     * @param context
     * @param spValue
     *            （DisplayMetrics类中属性scaledDensity）
     * @return
     */
    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, so text sized with the result
        // follows that setting.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel: 14sp at scaledDensity 2.75 is
        // 38.5, which becomes 39.
        return (int) (spValue * fontScale + 0.5f);
    }
    /** 作用: 将bitMapScale  image
     * 参数: logoBitmap: 原始图片 
    * scale 图片缩放指数
     * maxWidth:新图片的最大高度
     * 返回: bitmap :新颖图片 */
    public static Bitmap bitMapScale(Bitmap logoBitmap, float scale,int maxWidth) {
        // Same as the four-argument form with no rotation.
        return bitMapScale(logoBitmap, scale,0,maxWidth);
    }

    /** 作用: 将bitMapScale  image
     * 参数: logoBitmap: 原始图片
     * scale 图片缩放指数
     * rotate 图片旋转角度 取值范围：0-360
     * maxWidth:新图片的最大高度
     * 返回: bitmap :新颖图片 */
    public static Bitmap bitMapScale(Bitmap logoBitmap, float scale, float rotate,int maxWidth) {

        int height = logoBitmap.getHeight();
        // maxWidth acts as a height limit. If the scaled height would reach it, the scale is
        // recomputed so the height comes out 20dp short of it: height 1000, maxWidth 800 and 20dp
        // being 60 pixels give 740 / 1000 = 0.74.
        if (height * scale >= maxWidth) {
            //  20 ：预留的边距距离
            scale = (0.0f+maxWidth- DensityUtil.dp2px(20))/(height+0.0f);
            Log.e("jdoe", "new scale:" + scale);

        }

        Log.e("jdoe", "rotate:" + rotate);
        Matrix matrix = new Matrix();
        // Scaling is applied before rotation, so the angle turns the already scaled image;
        // createBitmap sizes the output to the rotated bounds, and filtering smooths the
        // resampling.
        matrix.postScale(scale, scale);
        matrix.postRotate(rotate);
        return Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(), height, matrix, true);
    }



    /** 作用:  图片透明度
    * 参数:  bitmap :原始图片 alpha 图片透明度
    * 返回: bit */
    public static Bitmap setAlpha(Bitmap mSrcBmp, int alpha) {    //图片透明度

        //创建一个和原始图片一样大小位图
        int nWidth = mSrcBmp.getWidth();
        int nHeight = mSrcBmp.getHeight();
        int[] pixels = new int[nWidth * nHeight];

        //获得位图的每个像素点信息
        mSrcBmp.getPixels(pixels, 0, nWidth, 0, 0, nWidth, nHeight);

        //设置透明度，0~255
        alpha = (100 - alpha) * 255 / 100;
        for (int i = 0, length = pixels.length; i < length; i++) {
            // Pixels that are entirely zero stay fully transparent; every other pixel keeps its
            // RGB and takes the new alpha in its top byte.
            if (pixels[i] != 0) {
                pixels[i] = (pixels[i] & 0x00FFFFFF) | (alpha << 24);    //设置alpha值
            }
        }

        //创建新的位图对象
        Bitmap newBmp = Bitmap.createBitmap(pixels, nWidth, nHeight, Bitmap.Config.ARGB_4444);

        return newBmp;
    }

    /**
     * 判断sdcard是否被挂载
     */
    public static boolean isSdCardOk() {
        // Only the fully mounted state counts; read-only media returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 【获取真实路径】
     * @param context 上下文对象
     * @param uri 资源Uri
     * @return 资源文件的绝对路径
     */
    public static String getFilePathByUri (final Context context, final Uri uri){
        // 以 file:// 開头的
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // 4.4以前
        if ("content".equals(uri.getScheme()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Before KitKat a content Uri can be queried directly for the media data column; null
            // is returned when there is no cursor or no row.
            Cursor cursor = context.getContentResolver()
                    .query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);

            String realPath = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        realPath = cursor.getString(index);
                    }
                }
                cursor.close();
            }

            return realPath;

        }
        // 4.4及以上系统调用方法
        if ("content".equals(uri.getScheme()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // DocumentProvider
            if (DocumentsContract.isDocumentUri(context, uri)) {
                // ExternalStorageProvider
                if (isExternalStorageDocument(uri)) {
                    // External storage document ids look like primary:DCIM/a.jpg. The primary
                    // volume maps to the external storage directory plus the part after the colon,
                    // giving .../DCIM/a.jpg, and other volumes go to a direct query.
                    final String docId = DocumentsContract.getDocumentId(uri);
                    final String[] split = docId.split(":");
                    final String type = split[0];
                    if ("primary".equalsIgnoreCase(type)) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    } else {
                        return getDataColumn(context, uri, null, null);
                    }
                }
                //Downloads
                else if (isDownloadsDocument(uri)) {
                    final String id = DocumentsContract.getDocumentId(uri);
                    // An id with a "raw:" prefix carries the file path itself. Other ids are parsed
                    // as a long row id, and a non-numeric id gives null.
                    if (id.startsWith("raw:")) {
                        return id.substring(4);
                    }
                    final long rowId;
                    try {
                        rowId = Long.parseLong(id);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), rowId);
                    return getDataColumn(context, contentUri, null, null);
                }
                // MediaProvider
                else if (isMediaDocument(uri)) {
                    // Media document ids look like image:42; the part before the colon picks the
                    // image, video or audio table, and the part after it is matched against _id.
                    final String docId = DocumentsContract.getDocumentId(uri);
                    final String[] split = docId.split(":");
                    final String type = split[0];
                    Uri extenel = null;
                    if ("image".equals(type)) {
                        extenel = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        extenel = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        extenel =MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    final String selection = "_id=?";
                    final String[] selectionArgs = new String[]{split[1]};

                    return getDataColumn(context, extenel, selection, selectionArgs);
                } else {
                    return getDataColumn(context, uri, null, null);
                }
            } else {
                // Content Uris that are not documents are queried directly.
                return getDataColumn(context, uri, null, null);
            }

        } else {
            // Reached for any scheme other than file or content, including a null scheme; the Uri
            // is passed to the query as it is.
            return getDataColumn(context, uri, null, null);
        }

    }

    /**
     * 获取Uri资源的绝对路径
     * @param context Context use {MediaStore.Images.ImageColumns#DATA}
     * @param uri     the Uri to query
     * @param selection Uri的选择标准
     * @param selectionArgs Uri选择标准的参数
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {

        // Only the media data column is requested; the first row's value is returned, or null when
        // the cursor is null or empty.
        Cursor cursor = null;
        final String colume = MediaStore.Images.ImageColumns.DATA;
        final String[] projection = {colume};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Throws IllegalArgumentException if the provider has no such column; the finally
                // block still closes the cursor.
                final int index = cursor.getColumnIndexOrThrow(colume);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return null;

    }

    /**
     * 【是否为外部存储设备】 External Storage
     * 可扩展的存储设备
     * */
    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * 【是否为下载文件】 本地磁盘
     * 系统自带的下载内容提供器
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * 【是否为媒体文件】 媒体库
     * 系统自带的媒体存储内容提供器
     */
    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
