/*
 * Empty event with no fields; only its type carries meaning to a subscriber.
 */
package com.valtevio.jobmanage.chat.event;

/**
 * 刷新联系人
 */
public class RefreshConstactsEvent {
    public RefreshConstactsEvent() {

    }

}
