// Replacement of the modified aSmack's custom IQ, written from the app's callers: asks the MUC service for the rooms the user has joined.
package org.jivesoftware.smack.packet;

/**
 * Sent as {@code <iq type='get' to='SERVICE'><query xmlns='jabber:iq:myjoinedroom'/></iq>}; the answer is a
 * {@link MyJoinedRoomIQ}.
 */
public class MyJoinedRoomRequestIQ extends IQ {

    static {
        MyJoinedRoomIQ.registerProvider();
    }

    /** service: the MUC service's address, e.g. "conference.example.com". */
    public MyJoinedRoomRequestIQ(String service) {
        setType(IQ.Type.GET);
        setTo(service);
    }

    @Override
    public String getChildElementXML() {
        return "<" + MyJoinedRoomIQ.ELEMENT + " xmlns='" + MyJoinedRoomIQ.NAMESPACE + "'/>";
    }
}
