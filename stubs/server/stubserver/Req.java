// Backend replacement of the app's server, for tests and the start command (StubServer.startShared()):
// one request as a route sees it, and the failure a route throws.
package stubserver;

import java.util.Map;

public class Req {
    /** A route: takes the request, returns the envelope's data (a JsonElement, anything gson writes, or null). */
    public interface Route {
        Object handle(Req req);
    }

    /** Thrown by a route: the answer gets status 0 and this info, which the app shows to the user. */
    public static class Fail extends RuntimeException {
        public Fail(String info) {
            super(info);
        }
    }

    /** Returned by a route that answers a web page (a WebView loads it) instead of the JSON envelope. */
    public static class Html {
        final String html;

        public Html(String html) {
            this.html = html;
        }
    }

    /** The path without the leading slash, e.g. app/users/login. */
    public final String path;
    /** Query string, form fields and the multipart text parts. */
    public final Map<String, String> params;
    /** Multipart file parts: form field -> URL of the stored file (the server's own /files/...). */
    public final Map<String, String> files;
    /** The envelope's info on success; a route may change it. */
    public String info = "成功";

    Req(String path, Map<String, String> params, Map<String, String> files) {
        this.path = path;
        this.params = params;
        this.files = files;
    }

    /** A parameter, or null. */
    public String get(String name) {
        return params.get(name);
    }
}
