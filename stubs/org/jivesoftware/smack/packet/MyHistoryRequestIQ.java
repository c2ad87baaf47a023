// Replacement of the modified aSmack's custom IQ, written from the app's callers: asks the service for the chat history between two users.
package org.jivesoftware.smack.packet;

import org.jivesoftware.smack.util.StringUtils;

/** Sent as {@code <iq type='get' to='SERVICE'><query xmlns='jabber:iq:myhistory' user='USER' with='WITH'/></iq>}. */
public class MyHistoryRequestIQ extends IQ {
    public static final String NAMESPACE = "jabber:iq:myhistory";

    private final String user;
    private final String with;

    public MyHistoryRequestIQ(String service, String user, String with) {
        setType(IQ.Type.GET);
        setTo(service);
        this.user = user;
        this.with = with;
    }

    @Override
    public String getChildElementXML() {
        return "<query xmlns='" + NAMESPACE + "' user='" + StringUtils.escapeForXML(user)
                + "' with='" + StringUtils.escapeForXML(with) + "'/>";
    }
}
