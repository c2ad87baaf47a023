// Plain stand-in of the Baidu location device, written from the app's callers: each start() delivers one fix on the main looper from the system properties baidu.location.lat/.lng (optional .addr, .city, .alt), or a failed fix without them.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class LocationClient {
    public static final String PROP_LAT = "baidu.location.lat";
    public static final String PROP_LNG = "baidu.location.lng";
    public static final String PROP_ADDR = "baidu.location.addr";
    public static final String PROP_CITY = "baidu.location.city";
    public static final String PROP_ALT = "baidu.location.alt";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation fix = readFix();
            for (Object l : new ArrayList<>(listeners)) {
                if (l instanceof BDLocationListener) {
                    ((BDLocationListener) l).onReceiveLocation(new BDLocation(fix));
                } else {
                    ((BDAbstractLocationListener) l).onReceiveLocation(new BDLocation(fix));
                }
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * One fix per start, whatever scanSpan is, unlike the SDK's client, which keeps reporting
     * every scanSpan milliseconds when it is 1000 or more. For another fix, stop() then start()
     * again.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation readFix() {
        BDLocation fix = new BDLocation();
        // The property values are used as they stand, only labelled with the option's coorType,
        // with none of the SDK's conversion between coordinate systems.
        fix.setCoorType(option.getCoorType());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        fix.setTime(format.format(new Date()));
        String lat = System.getProperty(PROP_LAT);
        String lng = System.getProperty(PROP_LNG);
        if (lat == null || lng == null) {
            // No positioning source: the device answers as without any signal.
            fix.setLocType(BDLocation.TypeCriteriaException);
            return fix;
        }
        try {
            fix.setLatitude(Double.parseDouble(lat.trim()));
            fix.setLongitude(Double.parseDouble(lng.trim()));
        } catch (NumberFormatException e) {
            fix.setLocType(BDLocation.TypeServerError);
            return fix;
        }
        fix.setLocType(option.isOpenGps() ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        String alt = System.getProperty(PROP_ALT);
        if (alt != null && option.isNeedAltitude()) {
            fix.setAltitude(Double.parseDouble(alt.trim()));
        }
        if (option.isNeedAddress()) {
            fix.setAddrStr(System.getProperty(PROP_ADDR));
            fix.setCity(System.getProperty(PROP_CITY, ""));
        }
        return fix;
    }
}
