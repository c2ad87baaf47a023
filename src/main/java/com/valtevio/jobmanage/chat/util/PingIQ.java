/*
 * An IQ whose child element is the urn:xmpp:ping element, so sending it asks the server for a
 * reply.
 */
package com.valtevio.jobmanage.chat.util;

import org.jivesoftware.smack.packet.IQ;

/**
 * XMPP ping（XEP-0199）
 */
public class PingIQ extends IQ {

    @Override
    public String getChildElementXML() {
        return "<ping xmlns=\"urn:xmpp:ping\"/>";
    }
}
