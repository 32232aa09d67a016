/*
 * Checks HttpSender end to end against a real HTTP server on a free loopback port, which is
 * started before each test and stopped after it. The server's handler stores what it received in
 * the volatile fields and replies with a JSON envelope chosen by path: the login and text paths
 * succeed, and any other path gets status 0. Each test builds a sender for an example host, sends,
 * and waits in await until the Answer listener has recorded a callback. It then checks both the
 * Answer and the stored request. The app.server property is saved in setup and restored in
 * teardown, because some tests change or clear it.
 */
package com.evdevex.haoqinsheng.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.evdevex.haoqinsheng.AppTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * HttpSender against a small local server that answers in the backend's envelope; app.server points the app's
 * example hosts at it. Answers come back on the main looper, which the test turns until the callback ran.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpSenderTest {
    private HttpServer server;
    /**
     * app.server as it was before the test, or null if it was unset; stopServer puts it back.
     */
    private String savedSetting;
    /** what the server last received: method, path?query, content type, body */
    private volatile String method, target, contentType, body;

    /** One answer: which callback ran, with what, on which thread. */
    static class Answer extends MyOnHttpResListener {
        /**
         * done turns true only once a callback has run, and onMain records whether that callback
         * ran on the main looper's thread.
         */
        boolean done, success, onMain;
        String data, name, info;
        int status;

        @Override
        public void doSuccess(String data, String name, String info, int status) {
            record(true, data, name, info, status);
        }

        @Override
        public void doFailure(String data, String name, String info, int status) {
            // The base doFailure still runs here, unlike doSuccess, which overrides without
            // calling super.
            super.doFailure(data, name, info, status);
            record(false, data, name, info, status);
        }

        private void record(boolean success, String data, String name, String info, int status) {
            this.done = true;
            this.success = success;
            // This is true only when the callback runs on the main looper's thread; the tests
            // assert it for success, failure and an unreachable server alike.
            this.onMain = Looper.myLooper() == Looper.getMainLooper();
            this.data = data;
            this.name = name;
            this.info = info;
            this.status = status;
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which startServer reads back for app.server;
        // backlog 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" matches every path, so this one handler serves all requests. It runs on
        // the server's thread, which is why the fields it writes are volatile.
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            target = exchange.getRequestURI().toString();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            // For a request with no body, this yields an empty string.
            body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            // The reply is picked by path alone, so the query is ignored: /app/users/login gives
            // an object as data, /app/text gives a string, and anything else gives status 0 with
            // null data.
            String answer = path.equals("/app/users/login")
                    ? "{\"status\":1,\"info\":\"登录成功\",\"data\":{\"uid\":\"5\",\"token\":\"token-u5\"}}"
                    : path.equals("/app/text")
                    ? "{\"status\":1,\"info\":\"ok\",\"data\":\"plain text\"}"
                    : "{\"status\":0,\"info\":\"用户名或密码错误\",\"data\":null}";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The length must be the byte count, not the character count, because each Chinese
            // character in the info text takes three UTF-8 bytes.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        savedSetting = System.getProperty("app.server");
        // This holds only scheme, host and port; toServer swaps it in for the request's own origin
        // and keeps path and query.
        System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // The property is cleared rather than set to null, because System.setProperty throws on a
        // null value.
        if (savedSetting == null) System.clearProperty("app.server");
        else System.setProperty("app.server", savedSetting);
    }

    @Test
    public void goodAnswerGoesToDoSuccessWithTheDataOnTheMainThread() {
        Map<String, String> map = new HashMap<>();
        map.put("username", "13800000005");
        map.put("pwd", "e10adc3949ba59abbe56e057f20f883e");
        Answer answer = new Answer();
        // The example host is never contacted; app.server redirects the request to the local
        // server.
        HttpSender sender = new HttpSender("http://www.music-app.example/app/users/login", "登录", map, answer);
        sender.setContext(RuntimeEnvironment.getApplication());
        sender.send(HttpSender.HttpMode.Post);
        await(answer);

        assertTrue(answer.success);
        assertTrue(answer.onMain);
        assertEquals("{\"uid\":\"5\",\"token\":\"token-u5\"}", answer.data);
        assertEquals("登录", answer.name);
        assertEquals("登录成功", answer.info);
        assertEquals(1, answer.status);
        // This checks that data is JSON text gsonUtil can read, not only a matching string.
        assertEquals("5", gsonUtil.getInstance().getValue(answer.data, "uid"));
        // the example host was replaced by app.server, the form went as the body
        assertEquals("POST", method);
        assertEquals("/app/users/login", target);
        assertTrue(contentType, contentType.startsWith("application/x-www-form-urlencoded"));
        // The order of form fields follows HashMap iteration, so the parts are compared sorted;
        // the expected list is already in order.
        assertEquals(new ArrayList<>(Arrays.asList("pwd=e10adc3949ba59abbe56e057f20f883e", "username=13800000005")),
                sorted(body.split("&")));
    }

    @Test
    public void getSendsTheParametersInTheQueryAndAStringDataComesUnquoted() {
        Map<String, Object> map = new HashMap<>();
        map.put("city", "上海市");
        Answer answer = new Answer();
        // This sends without setContext, so it passes only if a successful GET needs no context.
        new HttpSender("http://www.apphost.example/app/text?type=1", "文本", map, answer).send(HttpSender.HttpMode.Get);
        await(answer);

        assertTrue(answer.success);
        assertEquals("plain text", answer.data);
        assertEquals("GET", method);
        // The parameter is appended after the URL's own query with &, percent-encoded as UTF-8:
        // 上海市 is nine bytes, so nine %XX groups.
        assertEquals("/app/text?type=1&city=%E4%B8%8A%E6%B5%B7%E5%B8%82", target);
    }

    @Test
    public void filesGoAsMultipartFormData() throws Exception {
        File file = File.createTempFile("pic", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("JPEGDATA".getBytes(StandardCharsets.UTF_8));
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", "5");
        Answer answer = new Answer();
        HttpSender sender = new HttpSender("http://www.apphost.example/app/text", "上传", map, answer);
        sender.addFile("photo", file);
        // addFiles names each part with an index, pic[0] and pic[1], and takes the same file
        // twice.
        sender.addFiles("pic", Arrays.asList(file, file));
        // This send is given no mode, yet the assertions below expect it to go as a POST with a
        // multipart body.
        sender.send();
        await(answer);

        assertTrue(answer.success);
        assertEquals("POST", method);
        assertTrue(contentType, contentType.startsWith("multipart/form-data; boundary="));
        // Each part separates its headers from its value by a blank line (CRLF CRLF) and ends with
        // CRLF before the next boundary.
        assertTrue(body, body.contains("name=\"uid\"\r\n\r\n5\r\n"));
        assertTrue(body, body.contains("name=\"photo\"; filename=\"" + file.getName() + "\""));
        assertTrue(body, body.contains("name=\"pic[0]\"; filename="));
        assertTrue(body, body.contains("name=\"pic[1]\"; filename="));
        assertTrue(body, body.contains("\r\n\r\nJPEGDATA\r\n"));
        file.delete();
    }

    @Test
    public void failingStatusGoesToDoFailureWithItsInfoAndAToast() {
        Answer answer = new Answer();
        // /app/users/wrong falls through to the server's default answer, status 0.
        HttpSender sender = new HttpSender("http://www.music-app.example/app/users/wrong", "登录", new HashMap<String, String>(), answer);
        sender.setContext(RuntimeEnvironment.getApplication());
        sender.send();
        await(answer);

        assertTrue(!answer.success);
        assertTrue(answer.onMain);
        assertEquals("用户名或密码错误", answer.info);
        assertEquals(0, answer.status);
        // The server sent data null, yet the callback receives an empty string.
        assertEquals("", answer.data);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableAddressGoesToDoFailure() throws Exception {
        int closedPort;
        // This binds a free port and closes it right away, so a connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        // This overrides the value from startServer; stopServer still restores the saved setting
        // afterwards.
        System.setProperty("app.server", "http://127.0.0.1:" + closedPort);
        Answer answer = new Answer();
        HttpSender sender = new HttpSender("http://www.music-app.example/app/users/login", "登录", answer);
        sender.setContext(RuntimeEnvironment.getApplication());
        sender.send();
        await(answer);

        assertTrue(!answer.success);
        assertTrue(answer.onMain);
        // -1 and 网络连接失败 are what the callback receives when the connection is refused and no HTTP
        // answer arrives.
        assertEquals(-1, answer.status);
        assertEquals("网络连接失败", answer.info);
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toServerKeepsPathAndQueryOnlyWhenSet() {
        // The property still points at this test's server, so the host is swapped; once it is
        // cleared, the URL comes back unchanged.
        assertEquals(System.getProperty("app.server") + "/app/a?b=1", HttpSender.toServer("https://www.appserver.example/app/a?b=1"));
        System.clearProperty("app.server");
        assertEquals("https://www.appserver.example/app/a?b=1", HttpSender.toServer("https://www.appserver.example/app/a?b=1"));
    }

    /** Turns the paused main looper until the answer's callback ran. */
    private static void await(Answer answer) {
        AppTest.waitFor("the answer", () -> answer.done);
    }

    private static ArrayList<String> sorted(String[] parts) {
        ArrayList<String> list = new ArrayList<>(Arrays.asList(parts));
        // A null comparator sorts in natural String order.
        list.sort(null);
        return list;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // InputStream.transferTo needs Java 9 or later.
        in.transferTo(out);
        return out.toByteArray();
    }
}
