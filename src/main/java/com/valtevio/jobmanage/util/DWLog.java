/*
 * Wraps android.util.Log behind a fixed level: a message goes out only when logLevel is at or
 * above that method's threshold.
 */
package com.valtevio.jobmanage.util;

import android.util.Log;

public class DWLog {
	/**
	 * With 3, i, w and e are written, while v (needs 5) and d (needs 4) are dropped.
	 */
	private static int logLevel = 3;

    public static void v(String tag, String msg) {
    	if(logLevel >= 5)
    		Log.v(tag, msg);
    }
    
    public static void d(String tag, String msg) {
    	if(logLevel >= 4)
    		Log.d(tag, msg);
    }
    
    public static void i(String tag, String msg) {
    	if(logLevel >= 3)
    		Log.i(tag, msg);
    }
    
    public static void w(String tag, String msg) {
    	if(logLevel >= 2)
    		Log.w(tag, msg);
    }
    
    public static void e(String tag, String msg) {
    	if(logLevel >= 1)
    		Log.e(tag, msg);
    }
}
