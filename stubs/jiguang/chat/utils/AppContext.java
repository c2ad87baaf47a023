// Small working replacement of the JChat module's application-context access: the running Application, for the static utilities.
package jiguang.chat.utils;

import android.content.Context;

public final class AppContext {
    private static Context context;

    private AppContext() {
    }

    /** The running Application (looked up through ActivityThread, as no JChat Application class is present). */
    public static synchronized Context get() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                context = (Context) app;
            } catch (Exception e) {
                throw new IllegalStateException("no running application", e);
            }
        }
        return context;
    }
}
