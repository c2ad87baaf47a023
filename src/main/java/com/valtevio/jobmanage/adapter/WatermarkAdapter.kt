/*
 * Binds a watermark row showing longitude, latitude and address, plus a clock that ticks forward
 * once per second from the item's time. The adapter holds one Timer and one target TextView, so
 * only the most recently bound row's clock keeps running. Each convert call stops the previous
 * timer before binding. The timer thread advances timeMillisecond and posts the formatted text to
 * a Handler with what 1000, and the Handler writes it to the view. Callers should call destroy
 * when finished, which cancels the timer and drops pending messages.
 */
package com.valtevio.jobmanage.adapter

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valtevio.jobmanage.R
import com.valtevio.jobmanage.bean.WatermarkBean
import com.valtevio.jobmanage.util.getResString
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask

class WatermarkAdapter(data: MutableList<WatermarkBean>?) :
   BaseMultiItemQuickAdapter<WatermarkBean, BaseViewHolder>(data) {
    init {
        // Only view type 0 is registered, matching the single branch in convert.
        addItemType(0, R.layout.item_watermark_site)
    }
    private val getting =getResString(R.string.getting)
    private var timer: Timer?=null
    private var textView: TextView?=null
    @JvmField
    var timeMillisecond=0L
    private val handler = Handler(Handler.Callback { msg: Message ->
        if (msg.what == 1000) {
            textView?.text = msg.obj as String
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        false
    })
    override fun convert(holder: BaseViewHolder, item: WatermarkBean) {
        val itemViewType = holder.itemViewType
        val timeContent = item.timeContent
        // Stops the previous row's timer and pending text updates, because the adapter tracks only
        // one of each.
        destroy()
        when (itemViewType) {
            0 -> holder.setText(
                R.id.tv_longitude_latitude,
                "经度：" + getLoadingStr(item.longitudeContent) +
                        "\n纬度：" + getLoadingStr(item.latitudeContent)
            )
                .setText(
                    R.id.tv_address,
                    "地址：" + getLoadingStr(item.addressContent)
                )
                .apply {
                    getView<TextView>(R.id.tv_time).let { textView ->
                        setTimeTask(textView, timeContent, "时间：", "yyyy-MM-dd HH:mm:ss")
                    }
                }
        }
    }
    private fun setTimeTask(
        textView: TextView?, timeLong: Long, timeName: String, timeFormat: String,
        timeTip: String = "正在获取中"
    ) {
        if (textView == null) {
            return
        }
        this.textView=textView
        timeMillisecond=timeLong
        // A zero time means none is known yet, so the placeholder text is shown once and no timer
        // starts.
        if (timeLong == 0L) {
            handler.obtainMessage(1000, timeName + timeTip).sendToTarget()
            return
        }

        destroy()

        timer = Timer()

        // Delay 0 with period 1000, and each run adds a second before formatting, so an item time
        // of 1000 first shows as 1970-01-01 08:00:02.
        timer!!.schedule(object : TimerTask() {
            override fun run() {//每隔一秒执行 run方法
                timeMillisecond += 1000
                val df = SimpleDateFormat(timeFormat)//设置日期格式
                // The display is fixed to GMT+8 regardless of the device's time zone.
                df.timeZone = TimeZone.getTimeZone("GMT+8:00")
                val txtTime = df.format(Date(timeMillisecond))

                handler.obtainMessage(1000, timeName + txtTime).sendToTarget()

            }
        }, 0, 1000)
    }

    /**
     * Null or empty fields show the loading string read from resources.
     */
    private fun getLoadingStr(content: String?) =
        if (TextUtils.isEmpty(content)) getting else content

    fun destroy() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        handler.removeCallbacksAndMessages(null)
    }
}
