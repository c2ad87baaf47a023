/*
 * Wraps the Baidu location SDK as a single shared location manager. init creates a GeoCoder and a
 * LocationClient and registers a listener on the client; startLocation then sets high-accuracy
 * continuous positioning and starts the client. Each fix builds a fresh LocationData, stores the
 * raw fix in Util.bdLocation, adjusts the coordinates, asks the GeoCoder for an address and passes
 * the data to onLocationCallBack. The reverse geocode answer comes back in a separate callback
 * that caches city and address in fields read by later fixes. init must run before startLocation,
 * or starting does nothing.
 */
package com.valtevio.jobmanage.util.location

import android.content.Context
import android.text.TextUtils
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.utils.CoordinateConverter
import com.valtevio.jobmanage.camer.utils.Util
import com.valtevio.jobmanage.gcgl.safe.bean.MyLocationBean
import com.valtevio.jobmanage.util.location.bean.LocationData
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The private constructor and the companion's eager instance mean every caller shares one client,
 * one listener and the cached fields below.
 */
class BDLocationManager private constructor() : AbstractLocationManager() {
    private var mOption: LocationClientOption = LocationClientOption()
    private var mLocationClient: LocationClient? = null
    private var geoCoder: GeoCoder? = null
    private var bdLocationListener: BDAbstractLocationListener? = null
    /**
     * Pattern for the SDK's fix time string; its time zone is set to GMT+08 before each parse.
     */
    private val format: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    /**
     * City from the latest successful reverse geocode, used when a fix reports an empty city.
     */
    private var offlineCity = ""
    /**
     * Address from the latest successful reverse geocode, with "中国" removed; fixes copy it into
     * LocationData.
     */
    private var addressFromApi = ""

    companion object {
        private val manager = BDLocationManager()

        @JvmStatic
        fun getInstance(): BDLocationManager {
            return manager
        }
    }


    override fun init(context: Context) {
        // 地理编码检索实例
        geoCoder = GeoCoder.newInstance()
        // 设置地理编码检索监听者
        geoCoder?.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            /**
             * 反地理编码查询结果回调函数
             *
             */
            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult) {
                //获取反向地理编码结果
                if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                    //没有检测到结果
                    return
                }
                // addressDetail may be null, in which case the previously cached city is kept.
                result.addressDetail?.let {
                    offlineCity = it.city
                }
                val address = result.address
                // Writes the full, unstripped address into the BDLocation held by the latest
                // Util.bdLocation bean.
                val bdLocation = Util.bdLocation.bdLocation
                bdLocation.addrStr = address
                // Removes every occurrence of "中国" and writes the result back, so the callback
                // receiver and addressFromApi both get the shortened address.
                val replace = address.replace("中国", "")
                result.address = replace

                addressFromApi = result.address

                onLocationCallBack?.onReverseGeoCodeResult(result)
            }

            /**
             * 地理编码查询结果回调函数
             *
             *
             * @param arg0
             * 地理编码查询结果
             */
            override fun onGetGeoCodeResult(arg0: GeoCodeResult) {

            }
        })
        mLocationClient = LocationClient(context)
        bdLocationListener = object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation) {
                val locationData = LocationData("bdMap")
                // The inherited locationData is replaced on every fix, before its fields are
                // filled.
                this@BDLocationManager.locationData = locationData
                // After any fix the option drops to battery-saving with GPS off, so later fixes
                // run in that mode until startLocation sets high accuracy again.
                mOption!!.locationMode = LocationClientOption.LocationMode.Battery_Saving
                mOption!!.isOpenGps = false
                mLocationClient?.setLocOption(mOption)
                var la = location.latitude
                var lo = location.longitude
                val locType = location.locType

                // Only GPS and network fixes get a time; offline and other types keep
                // LocationData's default time.
                when (locType) {
                    BDLocation.TypeGpsLocation -> {
                        //如果是GPS定位,时间取定位结果中的时间
                        locationData.setTime(getTimeFromLongitude(location))
                        locationData.setLocationType(LocationData.LocType.GPS)
                    }

                    BDLocation.TypeNetWorkLocation -> {
                        //如果是网络定位,时间使用getTime()
                        locationData.setTime(getCurrentTime())
                        locationData.setLocationType(LocationData.LocType.NETWORK)
                    }

                    BDLocation.TypeOffLineLocation -> {
                        //离线定位
                        locationData.setLocationType(LocationData.LocType.OFFLINE)
                    }

                    else ->
                        locationData.setLocationType(LocationData.LocType.OTHER)
                }

                Util.bdLocation = MyLocationBean(location)
                // For these offline, failure and error types the callback still fires, but with
                // only the location type set.
                when (locType) {
                    // 这些定位类型不处理坐标和地址
                    BDLocation.TypeOffLineLocationFail, BDLocation.TypeOffLineLocationNetworkFail, BDLocation.TypeOffLineLocation, BDLocation.TypeCriteriaException, BDLocation.TypeNetWorkException, BDLocation.TypeServerError -> {}
                    else -> {
                        val gpsFromBaiDu = getGpsFromBaiDu(la, lo)
                        if (gpsFromBaiDu != null) {
                            // Subtracts the offset the GPS conversion would add: if la is 30.000
                            // and the converted latitude is 30.003, la becomes 29.997.
                            la = 2 * la - gpsFromBaiDu.latitude
                            lo = 2 * lo - gpsFromBaiDu.longitude

                            Util.bdLocation.la = la
                            Util.bdLocation.lo = lo
                        }
                        var addressStr = ""
                        if (TextUtils.isEmpty(addressStr)) {
                            if (la != 0.0 && lo != 0.0) {
                                // The reply arrives in onGetReverseGeoCodeResult, which updates
                                // addressFromApi; the address set below is whatever addressFromApi
                                // holds when this line runs.
                                geoCoder?.reverseGeoCode(ReverseGeoCodeOption().location(LatLng(la, lo)))
                            }
                        } else {
                            locationData.setAddress("")
                        }
                        // Coordinates, altitude, direction and city are filled only when both
                        // values are positive; otherwise LocationData keeps just its type and
                        // time.
                        if (la > 0 && lo > 0) {
                            val doubles = Transform.gcj02tobd09(lo, la)
                            Util.bdLocation.lo = String.format(Locale.US, "%.6f", doubles[0]).toDouble()
                            Util.bdLocation.la = String.format(Locale.US, "%.6f", doubles[1]).toDouble()
                            val s = location.altitude.toString()
                            // "4.9E-324" is the text of Double.MIN_VALUE, which is stored as an
                            // altitude of 0.0.
                            locationData.setAltitude(if ("4.9E-324" == s) 0.0 else location.altitude)
                            locationData.setLatitude(la)
                            locationData.setLongitude(lo)
                            locationData.setDirection(location.direction.toString() + "")
                            locationData.setCityCode(location.cityCode ?: "")
                            locationData.setAddress(if (addressStr.isNotEmpty()) addressStr else addressFromApi)
                            // A null city leaves the city unset, while an empty one falls back to
                            // offlineCity.
                            if (location.city != null) {
                                if (location.city.isNotEmpty()) {
                                    locationData.setCity(location.city)
                                } else {
                                    locationData.setCity(offlineCity)
                                }
                            }
                        }
                    }
                }
                onLocationCallBack?.onLocationCallBack(locationData)
            }
        }
        mLocationClient?.registerLocationListener(bdLocationListener)
    }

    /**
     * Checks the coordinates of the location argument. Returns
     * 0 when either is not positive.
     */
    private fun getTimeFromLongitude(location: BDLocation): Long {
        if (location.latitude <= 0 || location.longitude <= 0) {
            return 0
        }
        // The SDK time string is parsed as GMT+08 wall time and returned as epoch milliseconds; an
        // unparseable string yields 0.
        return try {
            val time = location.getTime()
            format.setTimeZone(TimeZone.getTimeZone("GMT+08"))
            val parse = format.parse(time)
            parse.time
        } catch (e: ParseException) {
            e.printStackTrace()
            0L
        }
    }

    /**
     * 将GPS坐标转换为百度坐标
     * @param latitude
     * @param longitude
     * @return
     */
    private fun getGpsFromBaiDu(latitude: Double, longitude: Double): LatLng? {
        val gcj02 = LatLng(latitude, longitude)
        val coordinateConverter = CoordinateConverter()
        coordinateConverter.from(CoordinateConverter.CoordType.GPS)
        coordinateConverter.coord(gcj02)
        return coordinateConverter.convert()
    }


    /**
     * Stopping first lets a running client restart with the options below; a null client means
     * init has not run.
     */
    override fun startLocation() {
        stopLocation()
        if (mLocationClient == null) return
        if (mOption == null) return
        //设置定位模式
        mOption!!.locationMode = LocationClientOption.LocationMode.Hight_Accuracy
        //设置定位模式
        mOption!!.locationMode = LocationClientOption.LocationMode.Hight_Accuracy
        //设置坐标类型
        mOption!!.coorType = "bd09ll"
        //设置发起连续定位请求的时间间隔
        mOption!!.scanSpan = 5000
        //设置发起定位请求的超时时间
        mOption!!.timeOut = 10000
        // 需要设备方向
        mOption!!.mIsNeedDeviceDirect = true
        // 是否使用模拟定位
        mOption!!.enableSimulateGps = false
        // 需要高度信息
        mOption!!.isNeedAltitude = true
        // 打开gps
        mOption!!.isOpenGps = true
        // 需要地址信息
        mOption!!.setIsNeedAddress(true)
        // Options must be set before start so that the first request uses them.
        mLocationClient!!.locOption = mOption
        mLocationClient!!.start()
    }

    override fun stopLocation() {
        mLocationClient?.stop()
    }

    override fun destroyLocation() {
        super.destroyLocation()
        if (bdLocationListener != null) {
            // Unregistering before stopping means the listener gets no further fixes after this
            // point; init must run again to create a new client and listener.
            mLocationClient?.unRegisterLocationListener(bdLocationListener!!)
        }
        mLocationClient?.stop()
    }

}
