/*
 * Defines a location backend: set a callback, init with a Context, then start, stop and destroy
 * updates.
 */
package com.valtevio.jobmanage.util.location

import android.content.Context

/**
 * 定位管理接口
 */
interface ILocationManager {

    fun setLocationCallBack(
        onLocationCallBack: OnLocationCallBack
    )

    fun init(context: Context)

    fun startLocation()

    fun stopLocation()

    fun destroyLocation()
}
