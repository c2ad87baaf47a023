// Setting that points every server address the code names at the backend stand-in (loopback), addresses left as they are.
package server;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Collections;
import java.util.List;

/**
 * Reads the system property {@value #SETTING} ("127.0.0.1:PORT", the stand-in's {@link BackendStandIn#address()})
 * at each connection. {@link #install()}, once per JVM, sends every http and https URL, whatever its host, to
 * http://SETTING with its path and query (original host in the header {@value #ORIGINAL_HOST}); through the
 * default ProxySelector, every other connection to a host other than loopback goes to the stand-in too: raw
 * sockets (the OCR server) as SOCKS5 to its port + 1, HTTP clients that skip URL handlers as to an HTTP proxy.
 * With the setting unset, such connections fail: nothing reaches an address that the code names.
 */
public final class BackendRoute {
    public static final String SETTING = "jobmanage.backend";
    public static final String ORIGINAL_HOST = "X-Original-Host";

    private static URL httpCarrier;

    private BackendRoute() {
    }

    /** Installs the route for this JVM; later calls do nothing. */
    public static synchronized void install() {
        // the mark also covers a copy of this class loaded by another class loader (a Robolectric sandbox)
        if (httpCarrier != null || System.getProperty(SETTING + ".installed") != null) return;
        try {
            // made before the factory is set, so it holds the JDK's own http handler, which rerouted URLs inherit
            httpCarrier = new URL("http://127.0.0.1/");
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
        try {
            URL.setURLStreamHandlerFactory(protocol ->
                    "http".equals(protocol) || "https".equals(protocol) ? new Handler(protocol) : null);
        } catch (Error e) {
            httpCarrier = null;
            throw new IllegalStateException("another URLStreamHandlerFactory is installed", e);
        }
        ProxySelector.setDefault(new Sockets());
        System.setProperty(SETTING + ".installed", "true");
    }

    /** The setting's host:port, or an IOException when it is unset. */
    static String target() throws IOException {
        String to = System.getProperty(SETTING);
        if (to == null || to.isEmpty()) throw new IOException(SETTING + " is not set: no backend to connect to");
        return to;
    }

    private static final class Handler extends URLStreamHandler {
        private final String protocol;

        Handler(String protocol) {
            this.protocol = protocol;
        }

        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            // one leading slash: a request line "POST //a/b" would read as host "a", path "/b"
            String file = "/" + u.getFile().replaceFirst("^/+", "");
            URL to = new URL(httpCarrier, "http://" + target() + file);
            URLConnection c = to.openConnection();
            c.setRequestProperty(ORIGINAL_HOST, u.getPort() < 0 ? u.getHost() : u.getHost() + ":" + u.getPort());
            return c;
        }

        @Override
        protected URLConnection openConnection(URL u, Proxy p) throws IOException {
            return openConnection(u);
        }

        @Override
        protected int getDefaultPort() {
            return "https".equals(protocol) ? 443 : 80;
        }

        // URL.equals/hashCode: compare host names as text, never by a name lookup
        @Override
        protected synchronized java.net.InetAddress getHostAddress(URL u) {
            return null;
        }

        @Override
        protected boolean hostsEqual(URL u1, URL u2) {
            return u1.getHost() == null ? u2.getHost() == null : u1.getHost().equalsIgnoreCase(u2.getHost());
        }
    }

    /**
     * Loopback goes direct (the handler has already sent http and https there). Other hosts go to the stand-in:
     * http and https (clients that skip URL handlers, e.g. OkHttp) as an HTTP proxy, raw sockets as SOCKS5.
     */
    private static final class Sockets extends ProxySelector {
        @Override
        public List<Proxy> select(URI uri) {
            String host = uri.getHost();
            if (host == null || host.equals("localhost") || host.startsWith("127.") || host.equals("::1")
                    || host.equals("[::1]") || host.equals("0:0:0:0:0:0:0:1")) {
                return Collections.singletonList(Proxy.NO_PROXY);
            }
            boolean http = "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
            String to = "127.0.0.1:0";   // unset: a closed loopback port, so the connection fails
            try {
                to = target();
            } catch (IOException ignored) {
            }
            int colon = to.lastIndexOf(':');
            int port = Integer.parseInt(to.substring(colon + 1)) + (http ? 0 : 1);
            return Collections.singletonList(new Proxy(http ? Proxy.Type.HTTP : Proxy.Type.SOCKS,
                    new InetSocketAddress(to.substring(0, colon), port)));
        }

        @Override
        public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        }
    }
}
