/*
 * Empty event with no fields; only its type carries meaning to a subscriber.
 */
package com.valtevio.jobmanage.chat.event;

public class RefreshTaskCountEvent {
    public RefreshTaskCountEvent() {

    }
}
