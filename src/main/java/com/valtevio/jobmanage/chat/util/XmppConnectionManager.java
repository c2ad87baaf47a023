/*
 * A lazily created singleton whose init() builds and stores a new, unconnected XMPPConnection on
 * each call, replacing the one stored before. The optional system property overrides only host and
 * port; the service name always comes from Const.XMPP_SERVICE.
 */
package com.valtevio.jobmanage.chat.util;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;

/**
 * 建立到聊天服务器（Const.XMPP_HOST:XMPP_PORT）的连接对象；连接与登录由调用方进行。
 * 设置 jobmanage.xmpp=host:port（系统属性）时改连该处（测试用的本机 prosody），地址常量不变
 */
public class XmppConnectionManager {

    public static final String SETTING = "jobmanage.xmpp";

    private static XmppConnectionManager instance;
    private XMPPConnection connection;

    public static synchronized XmppConnectionManager getInstance() {
        if (instance == null) {
            instance = new XmppConnectionManager();
        }
        return instance;
    }

    public XMPPConnection init() {
        String host = Const.XMPP_HOST;
        int port = Const.XMPP_PORT;
        String setting = System.getProperty(SETTING);
        if (setting != null && !setting.isEmpty()) {
            host = setting.substring(0, setting.lastIndexOf(':'));
            port = Integer.parseInt(setting.substring(setting.lastIndexOf(':') + 1));
        }
        ConnectionConfiguration config = new ConnectionConfiguration(host, port, Const.XMPP_SERVICE);
        config.setReconnectionAllowed(true);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setSendPresence(true);
        connection = new XMPPConnection(config);
        return connection;
    }
}
