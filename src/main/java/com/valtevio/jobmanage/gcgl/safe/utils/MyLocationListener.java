/*
 * Holds one optional callback and forwards each non-null fix to it.
 */
package com.valtevio.jobmanage.gcgl.safe.utils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

/**
 * Passes each location fix to the GetLocation callback the signing screen sets; fixes that come
 * before a callback is set are dropped.
 */
public class MyLocationListener extends BDAbstractLocationListener {

    /**
     * Null until setGetLocation runs; setting null again stops delivery without unregistering the
     * listener.
     */
    private GetLocation getLocation;

    public void setGetLocation(GetLocation getLocation) {
        this.getLocation = getLocation;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A missing fix or a missing callback is skipped quietly rather than raising an error.
        if (location != null && getLocation != null) {
            getLocation.getloaction(location);
        }
    }

    public interface GetLocation {
        void getloaction(BDLocation location);
    }
}
