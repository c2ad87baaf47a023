/*
 * Empty event; NewsFragment handles it by reloading its session list from the database.
 */
package com.valtevio.jobmanage.chat.event;

/**
 * 刷新会话列表
 */
public class RefreshNewsEvent {
    public RefreshNewsEvent() {

    }
}
