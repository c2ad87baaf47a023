/*
 * Top-level helpers that read strings, arrays, colors, drawables and dimensions through
 * DWApplication.getInstance(), so callers need no Context of their own; dp conversion and asset
 * reading take a Context instead. getFromAssets reads a whole asset into one string and returns an
 * empty string when opening or reading throws. The drawable size helpers decode a full bitmap just
 * to read one of its sides. disposed() is an extension that accepts null and disposes an RxJava
 * Disposable only if it is not already disposed.
 */
@file:JvmName("ResourceUtils")

package com.valtevio.jobmanage.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.util.TypedValue

import com.valtevio.jobmanage.DWApplication

import io.reactivex.disposables.Disposable

import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * 获取资源文件中的字符数组
 *
 * @param resId 字符数组的资源ID
 * @return 字符数组
 */
fun getResArrayString(resId: Int): Array<String> {
    return DWApplication.getInstance().resources.getStringArray(resId)
}

fun getResString(resId: Int): String {
    return DWApplication.getInstance().getString(resId)
}

fun getResColor(resId: Int): Int {
    return ContextCompat.getColor(DWApplication.getInstance(), resId)
}

fun getResDrawable(resID: Int): Drawable? {
    return ContextCompat.getDrawable(DWApplication.getInstance(), resID)
}

/**
 * 获取资源文件中的尺寸
 *
 * @param resId 资源文件中的尺寸id
 * @return 尺寸
 */
fun getResDimensionPixelOffset(resId: Int): Int {
    return DWApplication.getInstance().resources.getDimensionPixelOffset(resId)
}

/**
 * The value is scaled by the display density, so at density 2.0, 16dp gives 32.0f; toInt() then
 * truncates any fraction instead of rounding it.
 */
fun dp2px(context: Context, dpVal: Float): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dpVal, context.resources.displayMetrics
    ).toInt()
}


fun getFromAssets(fileName: String, activity: Context): String {
    try {
        val inputReader = InputStreamReader(activity.resources.assets.open(fileName))
        val bufReader = BufferedReader(inputReader)
        var line: String? = ""
        val Result = StringBuilder()
        // Lines are appended without their line breaks, so a two-line asset "a\nb" comes back as
        // "ab".
        line = bufReader.readLine()
        while (line != null) {
            Result.append(line)
            line = bufReader.readLine()
        }
        return Result.toString()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return ""
}

@SuppressLint("ResourceType")
fun getDrawableWidth(drawableId: Int): Int {
    var bmp = BitmapFactory.decodeResource(
        DWApplication.getInstance().resources,
        drawableId
    )
    return bmp.width
}

fun getDrawableHeight(drawableId: Int): Int {
    var bmp = BitmapFactory.decodeResource(
        DWApplication.getInstance().resources,
        drawableId
    )
    return bmp.height
}

fun Disposable?.disposed() {
    if (this != null && !this.isDisposed) {
        this.dispose()
    }
}
