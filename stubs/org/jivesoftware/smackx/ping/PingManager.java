// Replacement of Smack's missing XEP-0199 ping support (not in smackx 3.2.1), written from the app's callers: pings the server over the connection.
package org.jivesoftware.smackx.ping;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike Smack's PingManager, this stub neither pings the server on a timer nor answers pings the
 * server sends; listeners hear of a failure only when pingMyServer is called.
 */
public class PingManager {
    public static final String ELEMENT = "ping";
    public static final String NAMESPACE = "urn:xmpp:ping";

    private static final Map<Connection, PingManager> INSTANCES = new WeakHashMap<Connection, PingManager>();

    private final Connection connection;
    private final CopyOnWriteArrayList<PingFailedListener> pingFailedListeners = new CopyOnWriteArrayList<PingFailedListener>();

    /** The ping IQ: {@code <ping xmlns='urn:xmpp:ping'/>}. */
    public static class Ping extends IQ {

        public Ping(String to) {
            setTo(to);
            setType(IQ.Type.GET);
        }

        @Override
        public String getChildElementXML() {
            return "<" + ELEMENT + " xmlns='" + NAMESPACE + "'/>";
        }
    }

    private PingManager(Connection connection) {
        this.connection = connection;
    }

    public static synchronized PingManager getInstanceFor(Connection connection) {
        PingManager manager = INSTANCES.get(connection);
        if (manager == null) {
            manager = new PingManager(connection);
            INSTANCES.put(connection, manager);
        }
        return manager;
    }

    /**
     * Pings jid and waits up to timeout ms. Any answer, result or error, shows the peer is reachable.
     */
    public boolean ping(String jid, long timeout) {
        if (!connection.isConnected()) {
            return false;
        }
        Ping ping = new Ping(jid);
        PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(ping.getPacketID()));
        try {
            connection.sendPacket(ping);
            return collector.nextResult(timeout) != null;
        } finally {
            collector.cancel();
        }
    }

    /** Pings the connection's server; a failed ping is reported to the registered listeners. */
    public boolean pingMyServer(long timeout) {
        boolean answered = ping(connection.getServiceName(), timeout);
        if (!answered) {
            for (PingFailedListener listener : pingFailedListeners) {
                listener.pingFailed();
            }
        }
        return answered;
    }

    public void registerPingFailedListener(PingFailedListener listener) {
        pingFailedListeners.addIfAbsent(listener);
    }

    public void unregisterPingFailedListener(PingFailedListener listener) {
        pingFailedListeners.remove(listener);
    }

    public int getPingFailedListenersCount() {
        return pingFailedListeners.size();
    }
}
