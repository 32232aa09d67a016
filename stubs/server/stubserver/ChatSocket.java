// Backend replacement of the app's server, for tests and the start command (StubServer.startShared()):
// the chat socket (the app's ws://.../ rewritten to the stub server's port, any path).
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * On open sends {"type":"ping"}; {"type":"hqs_login","uid":..} is answered with "login success" and binds the
 * socket to the uid; {"type":"hqs_say","to_client_id":..,...} goes to the addressed uid's sockets as "skiper_say"
 * (the same fields without the token, plus "time" in seconds) and is kept in the store's "chat" table.
 */
class ChatSocket extends NanoWSD.WebSocket {
    private final StubServer server;
    private String uid;

    ChatSocket(StubServer server, NanoHTTPD.IHTTPSession handshake) {
        super(handshake);
        this.server = server;
    }

    @Override
    protected void onOpen() {
        JsonObject ping = new JsonObject();
        ping.addProperty("type", "ping");
        sendJson(ping);
    }

    @Override
    protected void onMessage(NanoWSD.WebSocketFrame frame) {
        JsonObject msg = JsonParser.parseString(frame.getTextPayload()).getAsJsonObject();
        String type = msg.has("type") ? msg.get("type").getAsString() : "";
        if (type.equals("hqs_login")) {
            uid = msg.get("uid").getAsString();
            server.online.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).add(this);
            JsonObject ok = new JsonObject();
            ok.addProperty("type", "login");
            ok.addProperty("uid", uid);
            ok.addProperty("msg", "login success");
            ok.addProperty("status", "true");
            sendJson(ok);
        } else if (type.equals("hqs_say")) {
            JsonObject say = msg.deepCopy();
            say.addProperty("type", "skiper_say");
            say.remove("token");
            say.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
            server.store().add("chat", "id", say.deepCopy());
            Set<ChatSocket> to = server.online.get(say.get("to_client_id").getAsString());
            if (to != null) {
                for (ChatSocket socket : to) socket.sendJson(say);
            }
        }
    }

    void sendJson(JsonObject msg) {
        try {
            send(StubServer.GSON.toJson(msg));
        } catch (IOException e) {
            forget();
        }
    }

    private void forget() {
        if (uid != null && server.online.containsKey(uid)) server.online.get(uid).remove(this);
    }

    @Override
    protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
        forget();
    }

    @Override
    protected void onPong(NanoWSD.WebSocketFrame pong) {
    }

    @Override
    protected void onException(IOException exception) {
        forget();
    }
}
