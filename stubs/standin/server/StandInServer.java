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
     * hands each connection on to it with the request line's leading slashes folded into one, one
     * request a connection: both heads say "Connection: close". */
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
                    InputStream in = c.getInputStream();
                    OutputStream toInner = inner.getOutputStream();
                    if (!head(in, toInner, true)) {
                        return;
                    }
                    threads.execute(() -> {
                        try {
                            in.transferTo(toInner);
                        } catch (IOException ignored) {
                            // the answer came and the connection closed
                        }
                    });
                    InputStream answer = inner.getInputStream();
                    if (head(answer, c.getOutputStream(), false)) {
                        answer.transferTo(c.getOutputStream());
                    }
                } catch (IOException ignored) {
                    // the app dropped the connection
                }
            });
        }
    }

    /** Copies a request's or an answer's head (up to the empty line), saying "Connection: close". */
    private static boolean head(InputStream in, OutputStream out, boolean request) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        for (int b, n = 0; n < 4 && (b = in.read()) >= 0; ) {
            head.write(b);
            n = b == (n % 2 == 0 ? '\r' : '\n') ? n + 1 : (b == '\r' ? 1 : 0);
        }
        String[] lines = head.toString(StandardCharsets.ISO_8859_1).split("\r\n");
        if (lines[0].isEmpty()) {
            return false;
        }
        StringBuilder text = new StringBuilder(request ? lines[0].replaceFirst(" //+", " /") : lines[0]).append("\r\n");
        for (int i = 1; i < lines.length; i++) {
            if (!lines[i].isEmpty() && !lines[i].regionMatches(true, 0, "Connection:", 0, 11)) {
                text.append(lines[i]).append("\r\n");
            }
        }
        out.write(text.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        return true;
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
