// Plain stand-in of the Baidu location device's listener base class, written from the app's callers.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
