/*
 * Event that carries one message map; the constructor stores the given map itself, so later
 * changes to it show through getMsg.
 */
package com.valtevio.jobmanage.chat.event;

import java.util.HashMap;

public class SendMsgFileEvent {
    public HashMap<String, Object> getMsg() {
        return msg;
    }

    private HashMap<String, Object> msg;
    public SendMsgFileEvent(HashMap<String, Object> msg) {
        this.msg=msg;
    }
}
