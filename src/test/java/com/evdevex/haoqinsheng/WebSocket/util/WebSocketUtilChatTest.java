/*
 * Drives two WebSocketUtil clients against the shared stub server's chat socket and checks the
 * protocol end to end. Each client's listener adds incoming text to its own blocking queue from
 * the socket's thread, and next() takes and parses one message on the test thread, so assertions
 * follow arrival order. The expected order per client is a ping on connect, then the login reply,
 * then relayed chats. tearDown disconnects whichever clients were opened and resets the store,
 * which keeps every relayed chat.
 */
package com.evdevex.haoqinsheng.WebSocket.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.evdevex.chat.tool.ChatMsgObj;
import com.evdevex.haoqinsheng.Entity.MessageSocketObj;
import com.evdevex.haoqinsheng.chat.ChatContent;
import com.evdevex.haoqinsheng.chat.SetSocket;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Two WebSocketUtil clients on the stub server's chat socket (the app's address, rewritten by app.server). */
@RunWith(RobolectricTestRunner.class)
public class WebSocketUtilChatTest {
    private StubServer server;
    private WebSocketUtil a, b;

    @Before
    public void setUp() throws Exception {
        // The server comes from startShared, so rows left in its store by one test would be seen
        // by the next unless tearDown resets them.
        server = StubServer.startShared();
    }

    @After
    public void tearDown() {
        if (a != null) a.disconnect();
        if (b != null) b.disconnect();
        server.store().reset(); // the relayed message is kept in the store
    }

    /** Connects a client whose messages (arriving on the socket's thread) go into queue. */
    private WebSocketUtil connect(final BlockingQueue<String> queue) {
        return connect(queue, "ws://203.0.113.10:8282", null);
    }

    /**
     * Headers may be null and the last constructor argument is always false here; connect() is
     * called at once, so the first message each queue receives is the server's ping.
     */
    private WebSocketUtil connect(final BlockingQueue<String> queue, String uri, Object headers) {
        WebSocketUtil socket = new WebSocketUtil(RuntimeEnvironment.getApplication(), uri,
                new MyWebSocketListener() {
                    @Override
                    public void onMessage(String message) {
                        queue.add(message);
                    }
                }, headers, false);
        socket.connect();
        return socket;
    }

    private static MessageSocketObj next(BlockingQueue<String> queue) throws InterruptedException {
        // Waits at most ten seconds; a null result fails the assertion below with a named message
        // rather than reaching the JSON parser.
        String message = queue.poll(10, TimeUnit.SECONDS);
        assertNotNull("no message from the stub server", message);
        return gsonUtil.getInstance().json2Bean(message, MessageSocketObj.class);
    }

    private static void login(WebSocketUtil socket, BlockingQueue<String> queue, String uid) throws InterruptedException {
        // Login sends a SetSocket of type hqs_login with the uid and takes the next queued message
        // as its answer, so the ping must already have been taken off that queue.
        socket.sendMsg(gsonUtil.getInstance().toJson(new SetSocket("hqs_login", uid)));
        MessageSocketObj answer = next(queue);
        assertEquals("login success", answer.getMsg());
        assertEquals("true", answer.getStatus());
    }

    @Test
    public void pingThenLoginThenRelayedSay() throws Exception {
        BlockingQueue<String> toA = new LinkedBlockingQueue<>(), toB = new LinkedBlockingQueue<>();
        a = connect(toA);
        b = connect(toB);
        // Both pings are drained first; otherwise login() would read a ping as its answer and
        // fail.
        assertEquals("ping", next(toA).getType());
        assertEquals("ping", next(toB).getType());
        login(a, toA, "1");
        login(b, toB, "5");

        // as ChatActivity.sendMsg sends a text
        ChatContent content = new ChatContent();
        content.setTypes("1");
        content.setContent("老师好");
        ChatMsgObj chat = new ChatMsgObj();
        chat.setUname("张小明");
        chat.setContent(content);
        chat.setRname("陈静老师");
        chat.setFrom_client_id("1");
        chat.setTo_client_id("5");
        chat.setToken("token-u1");
        chat.setUicon(server.url() + "/files/avatar_normal.png");
        chat.setType("hqs_say");
        // Client a, logged in as uid 1, addresses uid 5, which is b's login, so the relay must
        // land in b's queue.
        a.sendMsg(gsonUtil.getInstance().toJson(chat));

        MessageSocketObj got = next(toB);
        // The relay comes back typed skiper_say rather than the hqs_say that was sent, and it
        // carries a time the sender never set.
        assertEquals("skiper_say", got.getType());
        assertEquals("1", got.getFrom_client_id());
        assertEquals("1", got.getContent().getTypes());
        assertEquals("老师好", got.getContent().getContent());
        assertFalse(got.getTime().isEmpty());
        assertNull("the sender gets no copy", toA.poll(300, TimeUnit.MILLISECONDS));

        // The last row of the chat table is the message just relayed; its recipient and nested
        // content must match what a sent.
        JsonObject kept = server.store().rows("chat").get(server.store().rows("chat").size() - 1);
        assertEquals("5", kept.get("to_client_id").getAsString());
        assertEquals("老师好", kept.getAsJsonObject("content").get("content").getAsString());
    }

    @Test
    public void headersGoIntoTheAddressEncoded() throws Exception {
        BlockingQueue<String> toA = new LinkedBlockingQueue<>();
        JsonObject headers = new JsonObject();
        headers.addProperty("uid", "1");
        headers.addProperty("token", "token-u1");
        // Here the address ends in a headers query parameter and a JsonObject of uid and token is
        // passed; the only requirement is that the connection still opens, which the ping shows.
        a = connect(toA, "ws://203.0.113.10:8282/?headers=", headers);
        assertEquals("ping", next(toA).getType());
    }
}
