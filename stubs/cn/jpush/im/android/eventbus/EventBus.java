// Plain in-memory stand-in of the JMessage IM service's event bus: hands on to greenrobot EventBus 2 (onEvent*/onEventMainThread subscribers).
package cn.jpush.im.android.eventbus;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.builder()
            .logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /**
     * Registering the same subscriber twice is silently ignored here, whereas greenrobot's
     * EventBus throws an EventBusException for it.
     */
    public void register(Object subscriber) {
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public boolean isRegistered(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
