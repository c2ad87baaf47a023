package com.valtevio.jobmanage.chat.event;

/**
 * 刷新消息列表
 */
public class RefreshMsgsEvent {

}
