// Replacement of Smack 3.2.1's package-private RoomListenerMultiplexor, made public for the app's callers: routes each room's packets from one connection listener to that room's MultiUserChat.
package org.jivesoftware.smackx.muc;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One per connection. MultiUserChat (smackx 3.2.1) calls getRoomMultiplexor, addRoom and removeRoom; the app calls
 * init() to (re)attach the listener, e.g. after the connection was closed.
 */
public class RoomListenerMultiplexor implements ConnectionListener {
    private static final Map<Connection, RoomListenerMultiplexor> MULTIPLEXORS = new WeakHashMap<Connection, RoomListenerMultiplexor>();

    private final Connection connection;
    /** Listeners by lower-case bare room address. */
    private final Map<String, PacketMultiplexListener> rooms = new ConcurrentHashMap<String, PacketMultiplexListener>();
    private final PacketFilter filter = new PacketFilter() {
        @Override
        public boolean accept(Packet packet) {
            String from = packet.getFrom();
            return from != null && rooms.containsKey(StringUtils.parseBareAddress(from).toLowerCase());
        }
    };
    private final PacketListener listener = new PacketListener() {
        @Override
        public void processPacket(Packet packet) {
            String from = packet.getFrom();
            PacketMultiplexListener room = from == null ? null : rooms.get(StringUtils.parseBareAddress(from).toLowerCase());
            if (room != null) {
                room.processPacket(packet);
            }
        }
    };
    private boolean attached;

    private RoomListenerMultiplexor(Connection connection) {
        this.connection = connection;
    }

    /** The connection's multiplexor, created and attached on first use. */
    public static RoomListenerMultiplexor getRoomMultiplexor(Connection connection) {
        synchronized (MULTIPLEXORS) {
            RoomListenerMultiplexor multiplexor = MULTIPLEXORS.get(connection);
            if (multiplexor == null) {
                multiplexor = new RoomListenerMultiplexor(connection);
                multiplexor.init();
                MULTIPLEXORS.put(connection, multiplexor);
            }
            return multiplexor;
        }
    }

    /** Attaches the packet and connection listeners unless they are attached already. */
    public synchronized void init() {
        if (attached) {
            return;
        }
        connection.addConnectionListener(this);
        connection.addPacketListener(listener, filter);
        attached = true;
    }

    public void addRoom(String address, PacketMultiplexListener roomListener) {
        rooms.put(address.toLowerCase(), roomListener);
    }

    public void removeRoom(String address) {
        rooms.remove(address.toLowerCase());
    }

    private synchronized void cancel() {
        if (attached) {
            connection.removeConnectionListener(this);
            connection.removePacketListener(listener);
            attached = false;
        }
    }

    @Override
    public void connectionClosed() {
        cancel();
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        cancel();
    }

    @Override
    public void reconnectingIn(int seconds) {
    }

    @Override
    public void reconnectionSuccessful() {
    }

    @Override
    public void reconnectionFailed(Exception e) {
    }
}
