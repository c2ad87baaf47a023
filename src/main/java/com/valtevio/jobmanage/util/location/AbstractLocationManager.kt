/*
 * Base for location managers that keeps the callback, the accuracy settings and the latest
 * LocationData, and drives a one-second network-time clock. getTimeVarService starts an RxJava
 * interval that asks the hosts in serviceList, one per tick, for their HTTP Date header through
 * getTime until one answers. After that it stops querying and advances the stored time by 1000 ms
 * each tick, passing every value to the caller on the main thread. The fields time, count and
 * disposable are shared by that timer, destroyLocation and getCurrentTime, and a new call to
 * getTimeVarService disposes the previous timer first.
 */
package com.valtevio.jobmanage.util.location

import android.Manifest
import android.support.annotation.RequiresPermission

import com.valtevio.jobmanage.util.LogDog
import com.valtevio.jobmanage.util.disposed
import com.valtevio.jobmanage.util.location.bean.LocationData

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/** 定位管理类的抽象父类
 * 内置定位回调，定位数据等*/
abstract class AbstractLocationManager : ILocationManager {
    // 定位精度等级
    protected var levelAccuracy = 6

    protected var accuracyAddress = ""

    protected var locationAccuracyAddress = ""

    protected var locationData: LocationData? = null

    protected var onLocationCallBack: OnLocationCallBack? = null

    /**
     * Network time in epoch milliseconds; it is 0 while no server has answered or after a reset.
     */
    protected var time = 0L
    /**
     * Counts failed requests; count % 6 picks the next host, so failures rotate through
     * serviceList.
     */
    internal var count = 0

    internal var disposable: Disposable? = null

    override fun setLocationCallBack(onLocationCallBack: OnLocationCallBack) {
        this.onLocationCallBack = onLocationCallBack
    }

    override fun destroyLocation() {
        disposable?.let { it ->
            time = 0
            count = 0
            it.disposed()
        }
    }
    fun getLocation() = locationData

    internal val serviceList = listOf(
        "http://www.beijing-time.org",
        "http://www.taobao.com",
        "http://www.jd.com",
        "https://www.360.cn/",
        "http://www.baidu.com",
        "http://www.ntsc.ac.cn"
    )

    fun setAccuracyLevel(level: Int) {
        this.levelAccuracy = level
    }

    fun setAddressAccuracy(accuracyAdd: String) {
        this.accuracyAddress = accuracyAdd
    }

    fun getLocationAddressAccuracy() = locationAccuracyAddress

    fun getCurrentTime() = time

    /**
     * 获取网络时间
     * 若needReObtain为true，获取时间失败将在各个网站之间反复调取获取时间，直至获取到为止
     * 若已经调取到时间了，则会改为本地计算时间
     * */
    fun getTimeVarService(method: (Long) -> Unit, needReObtain: Boolean = true) {
        var isJump = needReObtain
        var failCount = 0
        // Stops any earlier timer so that only one interval updates time and count.
        disposable?.let {
            count = 0
            it.disposed()
        }
        disposable = Observable.interval(1, TimeUnit.SECONDS)
            .map {
                // If the stored disposable is already disposed, this tick starts a new timer that
                // skips the servers and counts time locally, and emits -1, which the subscriber
                // filters out.
                if (disposable !=null && disposable!!.isDisposed){
                    getTimeVarService(method, false);
                    return@map -1L
                }
                if (isJump) {
                    // getTime blocks on the network inside map, on the background scheduler the
                    // interval uses; its callback runs before map returns, so the updated time is
                    // emitted on the same tick.
                    getTime(serviceList[count % 6]) {
                        LogDog.i("it = $it")
                        if (it == 0L) {
                            failCount++
                            if (failCount >= 12){
                                time = 0L
                                failCount= 0
                            }
                            count++
                            LogDog.e("getTimeVarService =" + it)
                        } else {
                            LogDog.e("getTimeVarService =" + it)
                            time = it
                            failCount= 0
                            // After the first success, later ticks stop querying and keep time
                            // locally.
                            isJump = false
                        }
                    }
                } else time += 1000
                time
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The -1 from the restart tick is not delivered.
                if (it == null || it != -1L)
                    method.invoke(it)
            }
    }

    private val formatter: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * 获取网路时间
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    internal fun getTime(url1: String, function: (time:Long) -> Unit = {}) {
        LogDog.i("url1=" + url1)
        var url: URL
        var uc: HttpURLConnection? = null
        try {
            url = URL(url1)
            uc = url.openConnection() as? HttpURLConnection?
            if (uc != null) {
                uc!!.connect()
                val s = formatter.format(Date(uc!!.date))
                // HttpURLConnection reports a missing Date header as 0, which formats to a 1970
                // date, so such a response counts as a failure.
                if (s.contains("1970")) {
                    function(0L)
                } else {
                    function(uc!!.date)
                }
            } else {
                function(0L)
            }
        } catch (e: Exception) {
            LogDog.e("无法获取北京时间:" + e.localizedMessage)
            LogDog.e("无法获取北京时间:$e")
            // Any exception, such as having no network, reports 0 so that the caller counts a
            // failure.
            function(0L)
        } finally {
            // Runs on every path, so the connection is closed after a failure too.
            uc?.disconnect()
        }
    }

}
