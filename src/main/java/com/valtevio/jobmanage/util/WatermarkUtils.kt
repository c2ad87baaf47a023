/*
 * Maps integer watermark type codes to their display labels and a remark flag, and maps font-name
 * labels to Android Typefaces.
 */
@file:JvmName("WatermarkUtils")

package com.valtevio.jobmanage.util

import android.graphics.Typeface

/**
 * 水印相关的工具函数
 */
//验证是否含有备注
fun checkWatermarkHasRemark(watermarkType: Int): Boolean {
    // Only types 0, 1, 2 and 7 carry a remark; any other code, including unknown ones, gives
    // false.
    return watermarkType == 0 || watermarkType == 1 || watermarkType == 2 || watermarkType == 7
}

//获取显示的水印名字
fun getWatermarkType(watermarkType: Int): String {
    // Codes outside 0 to 7 yield an empty label.
    return when (watermarkType) {
        0 -> "现场拍照"
        1 -> "考勤打卡"
        2 -> "工程水印"
        3 -> "品牌宣传"
        4 -> "防盗水印"
        5 -> "记账"
        6 -> "学习打卡"
        7 -> "疫情防控"
        else -> ""
    }
}

//查找字体
fun getWatermarkFont(txtFont: String) = when (txtFont) {
    "默认字体" -> Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
    "衬线字体" -> Typeface.create(Typeface.SERIF, Typeface.NORMAL)
    "等宽字体" -> Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL)
    "非衬线字体" -> Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
    else -> {
        // Any unrecognised font label falls back to the default typeface.
        Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
    }
}
