// Stand-in for the company's servers, the OCR socket server and Aliyun OSS: answers from a data folder on loopback.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP on {@link #port()}: the answer to a request is the file under the data folder named after its path
 * (host and query left off), 404 when there is none; PUT and DELETE (OSS objects) answer 200/204. Raw sockets
 * (the OCR server) arrive as SOCKS5 on {@link #socketPort()} (= port + 1): each line sent to host:P is answered
 * with the file socket/P, one line. Every request is recorded in order.
 * Alone: {@code java -cp target/classes server.BackendStandIn 8080 stubs/server/data}.
 */
public final class BackendStandIn {

    /** One request as the stand-in received it. */
    public static final class Request {
        public final String method, host, path, query;
        /** Query, urlencoded form and multipart fields; a repeated name keeps its values joined by ",". */
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Multipart file fields: field name to file name. */
        public final Map<String, String> files = new LinkedHashMap<>();
        /** The body as text (a multipart body is given by params and files instead). */
        public final String body;

        Request(String method, String host, String path, String query, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + host + path + (query == null ? "" : "?" + query) + " " + params
                    + (files.isEmpty() ? "" : " files" + files);
        }
    }

    private final HttpServer http;
    private final ServerSocket socks;
    private final Path data;
    private final List<Request> requests = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    private volatile PrintStream log;

    private BackendStandIn(HttpServer http, ServerSocket socks, Path data) {
        this.http = http;
        this.socks = socks;
        this.data = data.toAbsolutePath().normalize();
    }

    /** Starts on 127.0.0.1:port (0: a free port) and port + 1, answering from dataDir. */
    public static BackendStandIn start(int port, Path dataDir) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        for (int tries = 0; ; tries++) {
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
            ServerSocket socks;
            try {
                socks = new ServerSocket(http.getAddress().getPort() + 1, 50, loopback);
            } catch (BindException e) {
                http.stop(0);
                if (port != 0 || tries > 20) throw e;
                continue;
            }
            BackendStandIn s = new BackendStandIn(http, socks, dataDir);
            http.setExecutor(s.pool);
            http.createContext("/", s::answer);
            http.start();
            s.pool.execute(s::acceptSockets);
            return s;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int socketPort() {
        return socks.getLocalPort();
    }

    /** The value of the setting {@value BackendRoute#SETTING} that points the code's servers here. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    public Path dataDir() {
        return data;
    }

    /** Prints each request as it arrives (null: quiet). */
    public void printTo(PrintStream out) {
        log = out;
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized void clear() {
        requests.clear();
    }

    /** Waits up to millis for a request to path (runs of "/" count as one) and gives the latest one, or null. */
    public synchronized Request await(String path, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        String want = path.replaceAll("/+", "/");
        while (true) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).path.replaceAll("/+", "/").equals(want)) return requests.get(i);
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) return null;
            wait(left);
        }
    }

    /** Puts the answer for path (e.g. "/WTMW/clientSys/login") in the data folder. */
    public void put(String path, String body) throws IOException {
        Path file = fileFor(path);
        Files.createDirectories(file.getParent());
        Files.write(file, body.getBytes(StandardCharsets.UTF_8));
    }

    public void stop() {
        http.stop(0);
        try {
            socks.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    private synchronized void record(Request r) {
        requests.add(r);
        notifyAll();
        PrintStream out = log;
        if (out != null) out.println("[backend] " + r);
    }

    private Path fileFor(String path) {
        Path file = data.resolve(path.replaceFirst("^/+", "")).normalize();
        if (!file.startsWith(data)) throw new IllegalArgumentException("outside the data folder: " + path);
        return file;
    }

    private void answer(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            String host = ex.getRequestHeaders().getFirst(BackendRoute.ORIGINAL_HOST);
            if (host == null) host = ex.getRequestHeaders().getFirst("Host");
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            boolean multipart = type != null && type.toLowerCase().startsWith("multipart/");
            Request r = new Request(method, host, path, query, multipart ? "" : new String(body, StandardCharsets.UTF_8));
            addForm(r.params, query);
            if (multipart) {
                addMultipart(r, body, type);
            } else if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                addForm(r.params, r.body);
            }
            record(r);

            if (method.equals("PUT")) {
                // The ETag here is the hex of Arrays.hashCode over the body, unlike Aliyun OSS,
                // which gives the MD5 of the object's content as upper-case hex.
                ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
                send(ex, 200, new byte[0]);
                return;
            }
            if (method.equals("DELETE")) {
                send(ex, 204, null);
                return;
            }
            Path file;
            try {
                file = fileFor(path);
            } catch (IllegalArgumentException e) {
                file = null;
            }
            if (file == null || !Files.isRegularFile(file)) {
                // A missing answer gives a plain-text 404, unlike Aliyun OSS, which answers a
                // missing object with an XML error body whose code is NoSuchKey.
                send(ex, 404, ("no answer for " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] out = Files.readAllBytes(file);
            String text = new String(out, 0, Math.min(out.length, 64), StandardCharsets.UTF_8).trim();
            String guessed = URLConnection.guessContentTypeFromName(file.getFileName().toString());
            ex.getResponseHeaders().set("Content-Type", text.startsWith("{") || text.startsWith("[")
                    ? "application/json;charset=UTF-8" : guessed != null ? guessed : "text/plain;charset=UTF-8");
            send(ex, 200, out);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        boolean none = body == null || ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(code, none ? -1 : body.length == 0 ? -1 : body.length);
        if (!none && body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static void addForm(Map<String, String> params, String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            add(params, name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    private static void add(Map<String, String> params, String name, String value) {
        params.merge(name, value, (a, b) -> a + "," + b);
    }

    /** Splits a multipart body at its boundary; tolerates parts without a blank line (headers only). */
    private static void addMultipart(Request r, byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            if (part.startsWith("\r\n")) part = part.substring(2);
            if (part.endsWith("\r\n")) part = part.substring(0, part.length() - 2);
            int split = part.indexOf("\r\n\r\n");
            String head = split < 0 ? part : part.substring(0, split);
            String name = attribute(head, "name");
            if (name == null) continue;
            String fileName = attribute(head, "filename");
            if (fileName != null) {
                r.files.put(name, utf8(fileName));
            } else {
                add(r.params, utf8(name), split < 0 ? "" : utf8(part.substring(split + 4)));
            }
        }
    }

    private static String attribute(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    // ---- raw sockets: a SOCKS5 CONNECT (from BackendRoute's proxy selector), then one answer a line ----

    private void acceptSockets() {
        while (!socks.isClosed()) {
            try {
                Socket s = socks.accept();
                pool.execute(() -> serveSocket(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serveSocket(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            if (in.readUnsignedByte() != 5) return;
            in.readFully(new byte[in.readUnsignedByte()]);             // offered methods
            out.write(new byte[] {5, 0});                                // no authentication
            byte[] head = new byte[4];
            in.readFully(head);                                          // 5, CONNECT, 0, address type
            String host;
            if (head[3] == 1) {
                byte[] a = new byte[4];
                in.readFully(a);
                host = InetAddress.getByAddress(a).getHostAddress();
            } else if (head[3] == 3) {
                byte[] a = new byte[in.readUnsignedByte()];
                in.readFully(a);
                host = new String(a, StandardCharsets.US_ASCII);
            } else {
                byte[] a = new byte[16];
                in.readFully(a);
                host = InetAddress.getByAddress(a).getHostAddress();
            }
            int port = in.readUnsignedShort();
            out.write(new byte[] {5, 0, 0, 1, 127, 0, 0, 1, 0, 0});     // connected
            out.flush();
            String path = "/socket/" + port;
            BufferedReader lines = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = lines.readLine()) != null) {
                if (line.isEmpty()) continue;
                record(new Request("SOCKET", host + ":" + port, path, null, line));
                Path file = fileFor(path);
                if (!Files.isRegularFile(file)) return;                  // no answer: the connection ends
                String answer = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim();
                out.write((answer + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    /** {@code java -cp target/classes server.BackendStandIn [port [dataDir]]}: runs until stopped, printing each request. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        BackendStandIn s = start(port, dir);
        s.printTo(System.out);
        System.out.println("Backend stand-in on " + s.address() + " (raw sockets on " + s.socketPort()
                + "), answering from " + s.dataDir() + "; set -D" + BackendRoute.SETTING + "=" + s.address());
    }
}
