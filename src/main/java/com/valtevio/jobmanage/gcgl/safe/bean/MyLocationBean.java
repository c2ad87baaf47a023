/*
 * Holds a BDLocation given at construction, plus two public double fields, la and lo, that start
 * at zero.
 */
package com.valtevio.jobmanage.gcgl.safe.bean;

import com.baidu.location.BDLocation;

public class MyLocationBean {

    public BDLocation bdLocation;
    public MyLocationBean(BDLocation bdLocation) {
        this.bdLocation = bdLocation;
    }
    public double la=0;
    public double lo=0;

}
