// Backend replacement of the app's server, for tests and the start command (StubServer.startShared()):
// one loopback port serves the app's HTTP routes (/app/...), the uploaded files (/files/...) and the chat WebSocket.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD.ResponseException;
import fi.iki.elonen.NanoWSD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers by path alone: the app rewrites scheme, host and port of its URLs to the app.server system property.
 * Every answer is the envelope HttpSender reads: {"status": 1, "info": "...", "data": ...}; status 0 is a failure
 * whose info the app shows. Routes live in a map from path to handler; a route class adds its own with route().
 */
public class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static StubServer shared;

    private final String url;
    private final Store store;
    private final Map<String, Req.Route> routes = new HashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final AtomicInteger uploadCount = new AtomicInteger();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** uid -> its open chat sockets (after hqs_login). */
    final Map<String, Set<ChatSocket>> online = new ConcurrentHashMap<>();
    private final Http http;

    private StubServer(int port) throws IOException {
        http = new Http(port);
        http.start(0, true); // no read timeout: an idle chat socket stays open
        url = "http://127.0.0.1:" + http.getListeningPort();
        store = new Store(url);
        UserRoutes.register(this);
        InfoRoutes.register(this);
        PlazaRoutes.register(this);
        EventRoutes.register(this);
        TeachingRoutes.register(this);
        DiscussRoutes.register(this);
        MessageRoutes.register(this);
        PersonalRoutes.register(this);
    }

    /** Starts a server on port (0: a free one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /**
     * The server of this JVM (of this Robolectric sandbox: each sandbox has its own copy of this class), started on
     * the first call on the port of app.server, or on a free port if app.server is unset or its port is taken by
     * another sandbox's server. Every call points app.server at this server.
     */
    public static synchronized StubServer startShared() throws IOException {
        if (shared == null) {
            String setting = System.getProperty("app.server");
            try {
                shared = start(setting == null ? 0 : URI.create(setting).getPort());
            } catch (BindException e) {
                shared = start(0);
            }
        }
        System.setProperty("app.server", shared.url);
        return shared;
    }

    /** The server's address, e.g. http://127.0.0.1:8123. */
    public String url() {
        return url;
    }

    public Store store() {
        return store;
    }

    /** The last code the app had "sent" by SMS to mobile, or null. */
    public String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    void keepSmsCode(String mobile, String code) {
        smsCodes.put(mobile, code);
    }

    /** Adds or replaces the handler of path (without leading slash, e.g. app/users/login). */
    public void route(String path, Req.Route handler) {
        routes.put(path, handler);
    }

    public void stop() {
        http.stop();
        synchronized (StubServer.class) {
            if (shared == this) shared = null;
        }
    }

    /** HTTP and the WebSocket on one port. */
    private class Http extends NanoWSD {
        Http(int port) {
            super("127.0.0.1", port);
        }

        @Override
        protected WebSocket openWebSocket(IHTTPSession handshake) {
            return new ChatSocket(StubServer.this, handshake);
        }

        @Override
        protected boolean useGzipWhenAccepted(Response r) {
            return false;
        }

        @Override
        protected Response serveHttp(IHTTPSession session) {
            return answer(session);
        }
    }

    private Response answer(IHTTPSession session) {
        String path = session.getUri().replaceAll("^/+|/+$", "");
        if (path.startsWith("files/")) return file(path.substring("files/".length()));

        Map<String, String> params = new HashMap<>();
        Map<String, String> files = new HashMap<>();
        try {
            String type = session.getHeaders().get("content-type");
            if (type != null && type.startsWith("multipart/")) {
                byte[] body = session.getInputStream().readNBytes(Integer.parseInt(session.getHeaders().get("content-length")));
                for (Multipart.Part part : Multipart.parse(type, body)) {
                    if (part.fileName == null) params.put(part.name, part.text());
                    else files.put(part.name, keepUpload(part.fileName, part.data));
                }
            } else if (session.getMethod() == Method.POST) {
                session.parseBody(new HashMap<>());
            }
            for (Map.Entry<String, List<String>> p : session.getParameters().entrySet()) params.put(p.getKey(), p.getValue().get(0));
        } catch (IOException | ResponseException e) {
            return json(0, "请求读取失败: " + e.getMessage(), null);
        }

        Req req = new Req(path, params, files);
        Req.Route route = routes.get(path);
        try {
            if (route == null) throw new Req.Fail("没有这个接口: " + path);
            Object data;
            synchronized (store) {
                data = route.handle(req);
            }
            if (data instanceof Req.Html) {
                return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", ((Req.Html) data).html);
            }
            return json(1, req.info, data);
        } catch (Req.Fail f) {
            return json(0, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return json(0, "服务器错误: " + e, null);
        }
    }

    private Response json(int status, String info, Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", status);
        envelope.addProperty("info", info);
        envelope.add("data", GSON.toJsonTree(data));
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", GSON.toJson(envelope));
    }

    /** Keeps an uploaded file and returns its URL. */
    private String keepUpload(String originalName, byte[] bytes) {
        String ext = originalName != null && originalName.contains(".") ? originalName.substring(originalName.lastIndexOf('.')) : "";
        String name = "up" + uploadCount.incrementAndGet() + ext;
        uploads.put(name, bytes);
        return url + "/files/" + name;
    }

    /** An uploaded file, else a seed file (files/ on the classpath). */
    private Response file(String name) {
        byte[] bytes = uploads.get(name);
        if (bytes == null) {
            try (InputStream in = StubServer.class.getResourceAsStream("/files/" + name)) {
                if (in == null) return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "no file " + name);
                bytes = in.readAllBytes();
            } catch (IOException e) {
                return NanoHTTPD.newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", e.toString());
            }
        }
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, NanoHTTPD.getMimeTypeForFile(name), new ByteArrayInputStream(bytes), bytes.length);
    }

    /** Runs the server alone: java stubserver.StubServer [port]. */
    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server on " + server.url());
        Thread.sleep(Long.MAX_VALUE);
    }
}
