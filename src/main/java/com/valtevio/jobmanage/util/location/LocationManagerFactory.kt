/*
 * Static entry points that send every location call to the single BDLocationManager. initFactory
 * must run first: it initializes the manager and stores the time callback. getTime passes that
 * callback to getTimeVarService, and getTime runs again on each startLocation. destroy stops
 * updates and then unregisters the listener.
 */
package com.valtevio.jobmanage.util.location

import android.content.Context
import com.valtevio.jobmanage.util.LogDog
import com.valtevio.jobmanage.util.location.bean.LocationData
import com.valtevio.jobmanage.util.location.bean.PoiData

class LocationManagerFactory {
    companion object {
        /**
         * Set only by initFactory; calling getTime or startLocation before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var obtainTime: (Long) -> Unit
        @JvmStatic
        fun getLocationManager(): AbstractLocationManager {
            return BDLocationManager.getInstance()
        }

        @JvmStatic
        fun initFactory(context: Context, method: (Long) -> Unit) {
            LogDog.i("initFactory")
            BDLocationManager.getInstance().init(context)
            // Stored before getTime runs, because getTime reads it.
            LocationManagerFactory.obtainTime = method
            getTime()
        }

        @JvmStatic
        fun getTime()  {
            LogDog.i("getTime")
            getLocationManager().getTimeVarService(obtainTime)
        }

        @JvmStatic
        fun startLocation() {
            stopLocation()
            getLocationManager().startLocation()
            // Requests the time again on each start, reusing the callback stored by initFactory.
            getTime()
        }

        @JvmStatic
        fun stopLocation() {
            BDLocationManager.getInstance().stopLocation()
        }

        @JvmStatic
        fun destroy() {
            stopLocation()
            BDLocationManager.getInstance().destroyLocation()
        }

        @JvmStatic
        fun getLocation(): LocationData? {
            return getLocationManager().getLocation()
        }

        @JvmStatic
        fun setAccuracyLevel(level: Int) {
            getLocationManager().setAccuracyLevel(level)
        }

        @JvmStatic
        fun setAccuracyAddress(detailAddress: String) {
            getLocationManager().setAddressAccuracy(detailAddress)
        }

        @JvmStatic
        fun getCurrentTime(): Long {
            return getLocationManager().getCurrentTime()
        }

        @JvmStatic
        fun searchPoi(
            pageQuery: Int,
            keywords: String,
            function: (Int?, ArrayList<PoiData>) -> Unit = { _, _ -> }
        ) {

        }
    }
}
