// Stand-in for the maker's servers (ERP ServiceHost, cloud office api, worklog, FormCenter, ...):
// one small HTTP server on a loopback port. Each part of the app has one handler in HANDLERS; a
// handler keeps its own state, seeded from /standin/seed.json.
package standin.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import standin.Settings;

public final class StandInServer {
    private static HttpServer server;
    private static List<PartHandler> handlers;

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
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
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
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            Settings.setServer("http://localhost:" + server.getAddress().getPort());
        }
        return Settings.server();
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
