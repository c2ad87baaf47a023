/*
 * Wraps every data-bound android:onClick so the listener runs only when the click before this one
 * is more than a second old.
 */
package com.valtevio.jobmanage.util.widget

import android.databinding.BindingAdapter
import android.os.SystemClock
import android.view.View

/**
 * 自定义DataBinding属性
 */
object ViewAdapter {

    /**
     * 防止快速点击事件注册
     */
    @BindingAdapter("android:onClick")
    @JvmStatic
    fun onClick(view: View, listener: View.OnClickListener) {
        //2重点击
        val hits = LongArray(2)
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                System.arraycopy(hits, 1, hits, 0, hits.size - 1)
                hits[hits.size - 1] = SystemClock.uptimeMillis()
                // With clicks at 5000 and 5400 ms, hits is [5000, 5400] and 5000 is not below
                // 4400, so the second is dropped. The first click always passes because hits[0]
                // starts at 0.
                if (hits[0] < SystemClock.uptimeMillis() - 1000) {
                    listener.onClick(view)
                }
            }
        })
    }
}
