// Replacement of the modified aSmack's custom IQ, written from the app's callers: the MUC service's list of the rooms the user has joined.
package org.jivesoftware.smack.packet;

import com.valtevio.jobmanage.data.Room2;

import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * {@code <query xmlns='jabber:iq:myjoinedroom'><room jid='ROOM@SERVICE' name='NAME' description='DESC'/>...</query>}.
 */
public class MyJoinedRoomIQ extends IQ {
    public static final String ELEMENT = "query";
    public static final String NAMESPACE = "jabber:iq:myjoinedroom";

    private final List<Room2> rooms = new ArrayList<Room2>();

    static {
        registerProvider();
    }

    static void registerProvider() {
        if (ProviderManager.getInstance().getIQProvider(ELEMENT, NAMESPACE) == null) {
            ProviderManager.getInstance().addIQProvider(ELEMENT, NAMESPACE, new Provider());
        }
    }

    public List<Room2> getRooms() {
        return rooms;
    }

    public void addRoom(Room2 room) {
        rooms.add(room);
    }

    @Override
    public String getChildElementXML() {
        StringBuilder sb = new StringBuilder("<" + ELEMENT + " xmlns='" + NAMESPACE + "'>");
        for (Room2 room : rooms) {
            sb.append("<room jid='").append(StringUtils.escapeForXML(room.getJID()))
                    .append("' name='").append(StringUtils.escapeForXML(room.getName()))
                    .append("' description='").append(StringUtils.escapeForXML(room.getDescription())).append("'/>");
        }
        return sb.append("</" + ELEMENT + ">").toString();
    }

    /** Reads the room entries up to the query's end tag. */
    public static class Provider implements IQProvider {

        @Override
        public IQ parseIQ(XmlPullParser parser) throws Exception {
            MyJoinedRoomIQ iq = new MyJoinedRoomIQ();
            while (true) {
                int event = parser.next();
                if (event == XmlPullParser.START_TAG && "room".equals(parser.getName())) {
                    String jid = parser.getAttributeValue("", "jid");
                    String name = parser.getAttributeValue("", "name");
                    String description = parser.getAttributeValue("", "description");
                    iq.addRoom(new Room2(name == null ? StringUtils.parseName(jid) : name,
                            description == null ? "" : description, jid));
                } else if (event == XmlPullParser.END_TAG && ELEMENT.equals(parser.getName())) {
                    return iq;
                } else if (event == XmlPullParser.END_DOCUMENT) {
                    return iq;
                }
            }
        }
    }
}
