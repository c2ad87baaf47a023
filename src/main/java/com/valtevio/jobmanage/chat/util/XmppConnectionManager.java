package com.valtevio.jobmanage.chat.util;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;

/**
 * 建立到聊天服务器（Const.XMPP_HOST:XMPP_PORT）的连接对象；连接与登录由调用方进行
 */
public class XmppConnectionManager {

    private static XmppConnectionManager instance;
    private XMPPConnection connection;

    public static synchronized XmppConnectionManager getInstance() {
        if (instance == null) {
            instance = new XmppConnectionManager();
        }
        return instance;
    }

    public XMPPConnection init() {
        ConnectionConfiguration config = new ConnectionConfiguration(Const.XMPP_HOST, Const.XMPP_PORT,
                Const.XMPP_SERVICE);
        config.setReconnectionAllowed(true);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setSendPresence(true);
        connection = new XMPPConnection(config);
        return connection;
    }
}
