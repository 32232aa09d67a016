/*
 * Runs the chat screen between uid 1 and uid 5, with a second WebSocketUtil client acting as uid 5
 * on the same socket server. open() logs in, builds the chat with the friend extras and, when
 * asked, connects the app's socket and the teacher's client. It logs the teacher in, waits for
 * both socket logins, then waits for the three history rows. Each message the teacher's client
 * receives is queued in toTeacher and read in order by next(). closeSockets disconnects both
 * sockets and destroys the activity after each test, and relies on open() having set controller.
 */
package com.evdevex.haoqinsheng.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evdevex.chat.tool.ChatFaceView;
import com.evdevex.chat.tool.ChatMsgObj;
import com.evdevex.chat.tool.VoiceTools;
import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.MessageSocketObj;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.WebSocket.util.MyWebSocketListener;
import com.evdevex.haoqinsheng.WebSocket.util.WebSocketUtil;
import com.evdevex.haoqinsheng.utils.gsonUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** Chat between 张小明 (uid 1, the app) and 陈静老师 (uid 5, a second client on the stub socket). */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest extends AppTest {
    /**
     * A thread-safe queue, since the socket listener adds to it while the test reads from it
     * through next().
     */
    private final BlockingQueue<String> toTeacher = new LinkedBlockingQueue<>();
    private WebSocketUtil teacher;
    private ActivityController<ChatActivity> controller;

    @After
    public void closeSockets() {
        if (teacher != null) teacher.disconnect();
        if (BaseActivity.wsku != null) BaseActivity.wsku.disconnect();
        // The chat's own connection is closed before the controller destroys the activity.
        controller.get().disConnect();
        controller.destroy();
    }

    /** uid 1 opens the chat with uid 5 (as the messages tab does); with socket, both are logged in to the socket. */
    private ChatActivity open(boolean socket) throws Exception {
        loginAs("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("friendName", "陈静老师").putExtra("friendId", "5")
                .putExtra("friendImage", server.url() + "/files/avatar_teacher.png");
        controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity chat = controller.get();
        if (socket) {
            // Connects the app's socket for uid 1 before the teacher's client joins.
            chat.InitSocket();
            teacher = new WebSocketUtil(RuntimeEnvironment.getApplication(), "ws://203.0.113.10:8282", new MyWebSocketListener() {
                @Override
                public void onMessage(String message) {
                    toTeacher.add(message);
                }
            }, null, false);
            teacher.connect();
            // The first message the teacher's client receives is the server's ping, so it is read
            // off before logging in.
            assertEquals("ping", next().getType());
            teacher.sendMsg(gsonUtil.getInstance().toJson(new SetSocket("hqs_login", "5")));
            assertEquals("login success", next().getMsg());
            // isLoginSocket is a static flag on BaseActivity, set once the app's own socket login
            // is answered.
            waitFor("the app's socket login", () -> BaseActivity.isLoginSocket);
        }
        waitFor("the chat history", () -> list(chat).getCount() == 3);
        return chat;
    }

    private MessageSocketObj next() throws InterruptedException {
        waitFor("a message to the teacher", () -> !toTeacher.isEmpty());
        // poll is enough here because the wait above already saw the queue non-empty.
        String message = toTeacher.poll();
        return gsonUtil.getInstance().json2Bean(message, MessageSocketObj.class);
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.lv_chat);
    }

    /** The texts of row i of the chat list. */
    private static String row(Activity a, int i) {
        // A fresh row view is built from the adapter, so the check does not depend on which rows
        // the list has laid out.
        return texts(list(a).getAdapter().getView(i, null, list(a)));
    }

    private static String send(ChatActivity chat, String text) {
        type(chat, R.id.et_chat_content, text);
        chat.findViewById(R.id.btn_chat_send).performClick();
        return text;
    }

    private static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Test
    public void historyThenTextsBothWays() throws Exception {
        ChatActivity chat = open(true);
        assertTrue(row(chat, 2).contains("回课的曲子多练几遍左手。"));
        // Opening the chat marks history message 3 as read on the server.
        assertEquals("1", server.store().find("chat", "id", "3").get("read").getAsString());

        send(chat, "老师好，我到琴房了");
        MessageSocketObj got = next();
        assertEquals("skiper_say", got.getType());
        assertEquals("1", got.getFrom_client_id());
        assertEquals("老师好，我到琴房了", got.getContent().getContent());
        // The sent text adds a fourth row and the input box is cleared.
        assertEquals(4, list(chat).getCount());
        assertTrue(row(chat, 3).contains("老师好，我到琴房了"));
        assertEquals("", ((android.widget.EditText) chat.findViewById(R.id.et_chat_content)).getText().toString());

        ChatContent content = new ChatContent();
        content.setTypes("1");
        content.setContent("好的，先热身五分钟");
        ChatMsgObj reply = new ChatMsgObj();
        reply.setContent(content);
        reply.setFrom_client_id("5");
        reply.setTo_client_id("1");
        // The reply is typed hqs_say from 5 to 1 with content type "1", which the screen shows as
        // a fifth row.
        reply.setType("hqs_say");
        teacher.sendMsg(gsonUtil.getInstance().toJson(reply));
        waitFor("the teacher's reply on screen", () -> list(chat).getCount() == 5);
        assertTrue(row(chat, 4).contains("好的，先热身五分钟"));
        assertNotNull(server.store().find("chat", "from_client_id", "5").get("time"));
    }

    @Test
    public void faceAndPictureAndVoiceReachTheOther() throws Exception {
        ChatActivity chat = open(true);

        chat.findViewById(R.id.btn_chat_phiz).performClick();
        waitFor("the face panel", () -> faces(chat.findViewById(R.id.rl_chat_show_fize)) != null);
        ChatFaceView page = faces(chat.findViewById(R.id.rl_chat_show_fize));
        // Clicking the first face puts "[expression_1]" into the input, and send delivers it as
        // text.
        page.performItemClick(null, 0, 0);
        chat.findViewById(R.id.btn_chat_send).performClick();
        assertEquals("[expression_1]", next().getContent().getContent());

        chat.findViewById(R.id.btn_chat_camer).performClick();
        // The camera result carries a 40×30 bitmap in "data"; the screen uploads it and sends type
        // "2" with a path under the server's upload folder.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        MessageSocketObj picture = next();
        assertEquals("2", picture.getContent().getTypes());
        assertTrue(picture.getContent().getImage().getPath().startsWith(server.url() + "/files/up"));

        chat.findViewById(R.id.btn_chat_voice).performClick();
        View press = chat.findViewById(R.id.tv_chat_voice_press);
        assertEquals(View.VISIBLE, press.getVisibility());
        touch(press, MotionEvent.ACTION_DOWN);
        // The recorder's file is given a few bytes while the button is held, so there is something
        // to upload when it is released.
        try (FileOutputStream out = new FileOutputStream(VoiceTools.getVoiceName())) { // what the microphone recorded
            out.write(new byte[] {'#', '!', 'A', 'M', 'R', '\n'});
        }
        // chat.time counts seconds while the button is held; two seconds is past the too-short
        // limit the last test hits.
        waitFor("two seconds of recording", () -> chat.time >= 2);
        touch(press, MotionEvent.ACTION_UP);
        MessageSocketObj voice = next();
        assertEquals("3", voice.getContent().getTypes());
        assertEquals(String.valueOf(chat.time), voice.getContent().getVoice().getVoiceLength());
        assertTrue(voice.getContent().getVoice().getVoiceUrl().endsWith(".amr"));
        // Three history rows plus the face, the picture and the voice give 6 rows.
        assertEquals(6, list(chat).getCount());
        // The last row the server stored is the voice message, with type "3".
        JsonObject kept = server.store().rows("chat").get(server.store().rows("chat").size() - 1);
        assertEquals("3", kept.getAsJsonObject("content").get("types").getAsString());
    }

    @Test
    public void shortVoiceAndNoSocketAreRefused() throws Exception {
        ChatActivity chat = open(false);
        View press = chat.findViewById(R.id.tv_chat_voice_press);
        touch(press, MotionEvent.ACTION_DOWN);
        // Releasing at once keeps chat.time too low, so the recording is refused with a toast.
        touch(press, MotionEvent.ACTION_UP);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());

        send(chat, "在吗");
        assertEquals("正在连接到服务器!", ShadowToast.getTextOfLatestToast());
        // With no socket the text is refused and no row is added, so the count stays at the three
        // history rows.
        assertEquals(3, list(chat).getCount());
    }

    @Test
    public void theMorePanelOpensAndClosesInTurn() throws Exception {
        ChatActivity chat = open(false);
        View panel = chat.findViewById(R.id.ll_chat_show_funtion);
        chat.findViewById(R.id.btn_chat_show).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The same button toggles the panel, so a second press hides it again.
        chat.findViewById(R.id.btn_chat_show).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    /**
     * Depth-first search for the face page inside the panel; returns null until the panel has been
     * filled.
     */
    private static ChatFaceView faces(View v) {
        if (v instanceof ChatFaceView) return (ChatFaceView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ChatFaceView f = faces(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }
}
