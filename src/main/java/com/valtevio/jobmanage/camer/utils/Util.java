/*
 * One shared location for the whole app. It is non-null from class load because it starts with an
 * empty BDLocation.
 */
package com.valtevio.jobmanage.camer.utils;

import com.baidu.location.BDLocation;
import com.valtevio.jobmanage.gcgl.safe.bean.MyLocationBean;

/**
 * 拍照水印用的最近一次定位（BDLocationManager 每次定位后替换）
 */
public class Util {

    public static MyLocationBean bdLocation = new MyLocationBean(new BDLocation());
}
