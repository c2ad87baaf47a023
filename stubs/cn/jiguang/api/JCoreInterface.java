// Plain in-memory stand-in of JCore (the JPush core service): page-visit reporting, which has no server here.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {

    private JCoreInterface() {
    }

    /** The real core reports the resumed page for statistics; there is no statistics server here. */
    public static void onResume(Context context) {
    }

    /** Counterpart of onResume: nothing to report here. */
    public static void onPause(Context context) {
    }
}
