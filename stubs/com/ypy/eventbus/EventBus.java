// Replacement of the repackaged EventBus 2 (com.ypy.eventbus), written from the app's callers: hands on to de.greenrobot's EventBus 2.4.0.
package com.ypy.eventbus;

public class EventBus extends de.greenrobot.event.EventBus {

    private static volatile EventBus defaultInstance;

    /** The app-wide bus; subscribers use the onEvent/onEventMainThread/... naming convention. */
    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }
}
