/*
 * Wraps android.util.Log. Each level method checks the shared IS_DEBUG flag and the logLevel bit
 * mask. log then builds a message prefixed with the calling line and method and tags it with the
 * caller's simple class name, which it finds by walking the stack past LogDog's own frames. Arrays
 * are shown as their type and length plus the first element, and throwables as their stack trace.
 * t records or measures a time point kept in a static field, while print and printStackTrace write
 * straight to Log.
 */
package com.valtevio.jobmanage.util;

import android.util.Log;

import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Android Log日志框架 <br/>
 * 主要是对原生Log的静态方法进行封装 <br/>
 * 增加了一些方便开发调试的方法，如打印数组、打印方法调用栈等 <br/>
 * 可通过IS_DEBUG来标记当前是否为调试模式 <br/>
 */
public class LogDog {

    /**
     * Global switch read by v, d, i, w and e; false silences them whatever logLevel holds.
     */
    private static boolean IS_DEBUG = true;

    /**
     * One bit per level, so levels can be combined with | and tested with &.
     */
    public static final int LOG_LEVEL_V = 1;
    public static final int LOG_LEVEL_D = 1 << 1;
    public static final int LOG_LEVEL_I = 1 << 2;
    public static final int LOG_LEVEL_W = 1 << 3;
    public static final int LOG_LEVEL_E = 1 << 4;
    public static final int LOG_LEVEL_ALL = LOG_LEVEL_V | LOG_LEVEL_D | LOG_LEVEL_I | LOG_LEVEL_W | LOG_LEVEL_E;
    public static final int LOG_LEVEL_NONE = 0;

    /**
     * Starts with every level enabled.
     */
    private static int logLevel = LOG_LEVEL_ALL;

    /**
     * Milliseconds recorded by t(long); zero means nothing has been recorded yet.
     */
    private static long timePoint;

    public static void setDebug(boolean flag) {
        IS_DEBUG = flag;
    }

    /**
     * Joins the arguments with ", " and always writes at verbose level under the tag print,
     * regardless of IS_DEBUG and logLevel.
     */
    public static void print(Object... args) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            if (i != 0) {
                sb.append(", ");
            }
            sb.append(args[i]);
        }
        Log.v("print", sb.toString());
    }

    public static void v() {
        v(null);
    }

    public static void v(Object object) {
        if (object instanceof JSONObject || object instanceof JSONArray) {
            object = object.toString();
        }
        // Logs only when debug mode is on and the V bit is set in logLevel; d, i, w and e follow
        // the same pattern with their own bit.
        if (IS_DEBUG && (logLevel & LOG_LEVEL_V) != 0) {
            log(Log.VERBOSE, object);
        }
    }

    public static void d() {
        d(null);
    }

    public static void d(Object object) {
        if (object instanceof JSONObject || object instanceof JSONArray) {
            object = object.toString();
        }
        if (IS_DEBUG && (logLevel & LOG_LEVEL_D) != 0) {
            log(Log.DEBUG, object);
        }
    }

    public static void i() {
        i(null);
    }

    public static void i(Object object) {
        if (object instanceof JSONObject || object instanceof JSONArray) {
            object = object.toString();
        }
        if (IS_DEBUG && (logLevel & LOG_LEVEL_I) != 0) {
            log(Log.INFO, object);
        }
    }

    public static void w() {
        w(null);
    }

    public static void w(Object object) {
        if (object instanceof JSONObject || object instanceof JSONArray) {
            object = object.toString();
        }
        if (IS_DEBUG && (logLevel & LOG_LEVEL_W) != 0) {
            log(Log.WARN, object);
        }
    }

    public static void e() {
        e(null);
    }

    public static void e(Object object) {
        if (object instanceof JSONObject || object instanceof JSONArray) {
            object = object.toString();
        }
        if (IS_DEBUG && (logLevel & LOG_LEVEL_E) != 0) {
            log(Log.ERROR, object);
        }
    }

    private static String THIS_CLASS = LogDog.class.getName();

    private static String[] getCaller() {
        StackTraceElement[] ste = new Throwable().getStackTrace();
        // Frames 0 to 2 are this method, log and the level method. The loop then skips any further
        // LogDog frames, such as v() forwarding to v(Object), to reach the first outside caller.
        for (int i = 3; i < ste.length; i++) {
            String className = ste[i].getClassName();
            if (!THIS_CLASS.equals(className)) {
                String[] arr = new String[3];
                className = className.substring(className.lastIndexOf('.') + 1);
                // Keeps the simple class name and cuts inner or anonymous class suffixes, so a
                // frame from com.x.MainActivity$1 gives the tag MainActivity.
                arr[0] = className.indexOf('$') > 0 ? className.substring(0, className.indexOf('$')) : className;
                arr[1] = ste[i].getMethodName();
                arr[2] = String.valueOf(ste[i].getLineNumber());
                return arr;
            }
        }
        // With no outside frame, all three parts are null.
        return new String[]{null, null, null};
    }

    private static void log(int priority, Object object) {
        String[] arr = getCaller();
        String tag = arr[0];
        StringBuilder msg = new StringBuilder();
        msg.append("Line:").append(arr[2]).append(", Method:").append(arr[1]).append(" ");
        // null adds nothing after the prefix; a Throwable adds a newline and its full stack trace.
        if (object == null || object instanceof Throwable) {
            if (object != null) {
                msg.append("\n").append(Log.getStackTraceString((Throwable) object));
            }
        } else if (object.getClass().isArray()) {
            int len = Array.getLength(object);
            String hint = object.getClass().getSimpleName();
            // The simple name of an array type ends in "[]". Dropping the last character and
            // adding the length turns an int[] of 5 elements into int[5], followed by the first
            // element when there is one and it is not null.
            hint = hint.substring(0, hint.length() - 1) + len + "]";
            msg.append(hint);
            if (len > 0) {
                Object o = Array.get(object, 0);
                if(o != null) {
                    msg.append(": ").append(o.toString());
                }
            }
        } else {
            msg.append(object);
        }
        log(priority, tag, msg.toString(), null);
    }

    private static void log(int priority, String tag, String msg, Throwable tr) {
        // Writes the finished message at the given priority under the caller's tag.
        Log.println(priority, tag, msg);
    }

    private LogDog() {}

    public static void setLogLevel(int logLevel) {
        // Masking with LOG_LEVEL_ALL drops unknown bits: passing 0xFF stores 31.
        LogDog.logLevel = logLevel & LOG_LEVEL_ALL;
    }

    /**
     * 记录传递进来的时间
     *
     * @param timePoint
     */
    public static void t(long timePoint) {
        LogDog.timePoint = timePoint;
        // Logs an empty debug line from the caller so the recorded point shows up in the log.
        d();
    }

    /**
     * 与记录的时间点进行比较，输出经过的毫秒数；未记录时以当前时间为起点
     */
    public static void t() {
        long cur = System.currentTimeMillis();
        // Without an earlier t(long), the current time becomes the start and this first call
        // reports 0. Later calls report the milliseconds since that point, e.g. 250 a quarter
        // second later.
        if (timePoint == 0) {
            timePoint = cur;
        }
        d(cur - timePoint);
    }


    public static void caller() {
        StackTraceElement[] ste = new Throwable().getStackTrace();
        // Frames 1 to 3 are the method that called this one and up to two callers above it. Each
        // is logged at warn level, so the output depends on IS_DEBUG and the W bit.
        for (int i = 1; i < ste.length && i < 4; i++) {
            String className = ste[i].getClassName();
            String tag = className.substring(className.lastIndexOf('.') + 1);
            if (tag.indexOf('$') > 0) {
                tag = tag.substring(0, tag.indexOf('$'));
            }
            w(ste[i]);
        }
    }

    public static void printStackTrace() {
        StackTraceElement[] ste = new Throwable().getStackTrace();
        StringBuilder sb = new StringBuilder();
        // Frame 0 is this method and is skipped, and at most 99 frames are printed. The first is
        // written at info level and the rest at verbose, each as index@method, a tab and the line
        // number, tagged with the frame's simple class name, regardless of IS_DEBUG and logLevel.
        for (int i = 1, len = Math.min(100, ste.length); i < len; i++) {
            sb.setLength(0);
            sb.append(i);
            sb.append("@");
            sb.append(ste[i].getMethodName());
            sb.append('\t');
            sb.append(ste[i].getLineNumber());
            String className = ste[i].getClassName();
            String tag = className.substring(className.lastIndexOf('.') + 1);
            Log.println(i == 1 ? Log.INFO : Log.VERBOSE, tag, sb.toString());
        }
    }
}
