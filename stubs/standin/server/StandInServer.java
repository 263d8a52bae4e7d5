// Stand-in for the maker's servers (ERP ServiceHost, cloud office api, worklog, FormCenter, ...):
// one small HTTP server on a loopback port. Each part of the app has one handler in HANDLERS; a
// handler keeps its own state, seeded from /standin/seed.json.
package standin.server;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.Settings;

public final class StandInServer {
    private static HttpServer server;
    private static List<PartHandler> handlers;
    /** The port the app talks to: see relay. */
    private static ServerSocket front;

    private StandInServer() {
    }

    /** The parts' handlers, in the order they are asked. */
    private static List<PartHandler> handlers() {
        List<PartHandler> list = new ArrayList<>();
        list.add(new ContentHandler());
        list.add(new OrgHandler());
        list.add(new TodoListHandler());
        list.add(new ImMiscHandler());
        list.add(new ElearningHandler());
        list.add(new LiveHandler());
        list.add(new ScheduleHandler());
        list.add(new AttendanceHandler());
        list.add(new ReceiverHandler());
        list.add(new TodoHandler());
        list.add(new EsopHandler());
        list.add(new EnterpriseFileHandler());
        list.add(new AnnouncementHandler());
        list.add(new ErpCoreHandler());
        list.add(new WorkLogHandler());
        return list;
    }

    /** Starts the server once, and points the stand-in settings at it. */
    public static synchronized String start() {
        if (server == null) {
            try {
                int port = Integer.parseInt(Settings.get("server.port", "0"));
                front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            handlers = handlers();
            server.createContext("/", ex -> {
                try {
                    Exchange exchange = new Exchange(ex);
                    for (PartHandler h : handlers) {
                        if (h.handle(exchange)) {
                            return;
                        }
                    }
                    exchange.text(404, "no handler for " + exchange.path());
                } catch (RuntimeException e) {
                    byte[] msg = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                    ex.sendResponseHeaders(500, msg.length);
                    ex.getResponseBody().write(msg);
                } finally {
                    ex.close();
                }
            });
            ExecutorService threads = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in server");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(threads);
            server.start();
            threads.execute(() -> relay(threads));
            Settings.setServer("http://localhost:" + front.getLocalPort());
        }
        return Settings.server();
    }

    /** This JDK's server refuses a path that starts with "//" before any handler sees it, where a
     * real server takes it (the app builds such paths from hosts that end with "/"). The front port
     * hands each connection on to it as it is, but for the request lines' leading slashes, folded
     * into one. */
    private static void relay(ExecutorService threads) {
        while (true) {
            Socket client;
            try {
                client = front.accept();
            } catch (IOException e) {
                return;
            }
            threads.execute(() -> {
                try (Socket c = client; Socket inner = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
                    threads.execute(() -> {
                        try {
                            inner.getInputStream().transferTo(c.getOutputStream());
                        } catch (IOException ignored) {
                            // the connection closed
                        }
                    });
                    InputStream in = new java.io.BufferedInputStream(c.getInputStream());
                    OutputStream out = inner.getOutputStream();
                    for (String head; (head = line(in)) != null; ) {
                        long length = 0;
                        boolean chunked = false;
                        out.write((head.replaceFirst(" //+", " /") + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                        for (String h; (h = line(in)) != null && !h.isEmpty(); ) {
                            out.write((h + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                            String name = h.substring(0, Math.max(0, h.indexOf(':'))).trim();
                            String value = h.substring(h.indexOf(':') + 1).trim();
                            length = name.equalsIgnoreCase("Content-Length") ? Long.parseLong(value) : length;
                            chunked |= name.equalsIgnoreCase("Transfer-Encoding") && value.equalsIgnoreCase("chunked");
                        }
                        out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
                        if (chunked) {
                            // each chunk's size line, its bytes and CRLF; the last (0) is followed by trailers
                            for (String size; (size = line(in)) != null; ) {
                                out.write((size + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                                long n = Long.parseLong(size.split(";")[0].trim(), 16);
                                if (n == 0) {
                                    for (String t; (t = line(in)) != null; ) {
                                        out.write((t + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                                        if (t.isEmpty()) {
                                            break;
                                        }
                                    }
                                    break;
                                }
                                out.write(in.readNBytes((int) n + 2));
                            }
                        } else {
                            out.write(in.readNBytes((int) length));
                        }
                        out.flush();
                    }
                } catch (IOException | RuntimeException ignored) {
                    // the app dropped the connection
                }
            });
        }
    }

    /** One line of a request's head, without its CRLF; null at the end of the stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            if (b == '\n') {
                byte[] bytes = line.toByteArray();
                return new String(bytes, 0, bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length,
                        StandardCharsets.ISO_8859_1);
            }
            line.write(b);
        }
        return null;
    }

    /** The seed data file, as text. */
    public static String seed() {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/seed.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
