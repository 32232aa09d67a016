/*
 * Sends a login through HttpSender to the stub server, as LoginAct does, and captures the
 * listener's callback in an Answer. Tests check that the right password yields a User matching the
 * store's row, that the login stores the sent location, that the user's icon url is served as a
 * PNG, that a name works as the username, and that a wrong password fails with its reason.
 * tearDown resets the store so the location written by one test does not carry into the next.
 */
package com.evdevex.haoqinsheng.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** A login through HttpSender to the stub server, as LoginAct sends it. */
@RunWith(RobolectricTestRunner.class)
public class HttpSenderLoginTest {
    private StubServer server;

    /** What the listener got. */
    private static class Answer {
        boolean success;
        String data, info;
        int status;
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.startShared();
    }

    @After
    public void tearDown() {
        server.store().reset(); // the login keeps the user's location
    }

    /**
     * The password is sent as its MD5 value along with a fixed location; a one-element array lets
     * the anonymous listener hand its result out, since a captured local must stay effectively
     * final.
     */
    private Answer login(String username, String password) throws InterruptedException {
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("pwd", StringUtil.getMd5Value(password));
        map.put("lat", "30.25");
        map.put("lng", "120.16");
        final Answer[] answer = new Answer[1];
        new HttpSender("http://www.music-app.example/app/users/login", "登录", map, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                answer[0] = answer(true, data, info, status);
            }

            @Override
            public void doFailure(String data, String name, String info, int status) {
                answer[0] = answer(false, data, info, status);
            }
        }).send(uurl.post);
        // the answer is posted to the main looper, which Robolectric keeps paused
        AppTest.waitFor("the stub server's answer", () -> answer[0] != null);
        // Gives a named failure if the wait returns with no answer.
        assertNotNull("no answer from the stub server", answer[0]);
        return answer[0];
    }

    private static Answer answer(boolean success, String data, String info, int status) {
        Answer a = new Answer();
        a.success = success;
        a.data = data;
        a.info = info;
        a.status = status;
        return a;
    }

    @Test
    public void rightPasswordGivesTheUser() throws Exception {
        // Status 1 and success mean the login passed; the token must equal the one the store holds
        // for uid 5.
        Answer a = login("13800000005", "123456");
        assertTrue(a.info, a.success);
        assertEquals(1, a.status);
        User user = gsonUtil.getInstance().json2Bean(a.data, User.class);
        assertEquals("5", user.getUid());
        assertEquals(server.store().find("users", "uid", "5").get("token").getAsString(), user.getToken());
        assertFalse(user.getToken().isEmpty());
        assertEquals("13800000005", user.getMobile());
        assertEquals("3", user.getGroupid());
        // The lat sent by login is written to the user's row.
        assertEquals("30.25", server.store().find("users", "uid", "5").get("lat").getAsString());

        // The icon url points at the stub server, which must serve it with status 200 as a PNG.
        HttpURLConnection icon = (HttpURLConnection) new URL(user.getIcon()).openConnection();
        assertEquals(200, icon.getResponseCode());
        assertEquals("image/png", icon.getContentType());
    }

    @Test
    public void nameWorksAsUsername() throws Exception {
        Answer a = login("好琴声音乐教室", "123456");
        assertTrue(a.info, a.success);
        assertEquals("4", gsonUtil.getInstance().json2Bean(a.data, User.class).getGroupid());
    }

    @Test
    public void wrongPasswordFailsWithTheReason() throws Exception {
        // A wrong password comes back through doFailure with status 0 and the reason in info.
        Answer a = login("13800000005", "654321");
        assertFalse(a.success);
        assertEquals("用户名或密码错误", a.info);
        assertEquals(0, a.status);
    }
}
