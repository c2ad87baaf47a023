/*
 * An XMPP IQ packet whose child element is always the empty ping element of the urn:xmpp:ping
 * namespace.
 */
package com.valtevio.jobmanage.chat.packet;

import org.jivesoftware.smack.packet.IQ;

public class IqPacket2 extends IQ {
    public static final String ELEMENT_NAME="ping";
    public static final String NAMESPACE="urn:xmpp:ping";

    private String item;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public IqPacket2() {
    }

    @Override
    public String getChildElementXML() {
        // Builds the fixed text <ping xmlns="urn:xmpp:ping"></ping>, which is the same for every
        // instance because nothing specific to a packet is appended.
        StringBuffer sb = new StringBuffer();
        sb.append("<")
                .append(ELEMENT_NAME)
                .append(" xmlns=\"")
                .append(NAMESPACE)
                .append("\">")
                .append("</")
                .append(ELEMENT_NAME)
                .append('>');
        return sb.toString();
    }
}
