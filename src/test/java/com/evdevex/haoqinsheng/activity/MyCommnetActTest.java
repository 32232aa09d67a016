/*
 * Posts a comment as uid 1 through the music post detail screen, then opens the comments screen.
 * Its first tab shows received comments and its second tab shows sent ones, including the new
 * comment. The createtime of comment 103 is rewritten to the epoch seconds of a fixed local time,
 * so the date shown can be matched exactly.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.evdevex.haoqinsheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.time.ZoneId;

/** My comments: those others wrote on my posts or to me, and those I wrote, a new one included. */
@RunWith(RobolectricTestRunner.class)
public class MyCommnetActTest extends PlazaBase {
    @Test
    public void receivedAndSentComments() {
        loginAs("13800000001");
        PlazaMusicDetailsActivity post = start(PlazaMusicDetailsActivity.class, new Intent().putExtra("id", "4").putExtra("type", "2"));
        post.findViewById(R.id.act_plaz_music_comment).performClick();
        reply("旋律很温暖");
        // Polls the store rather than the screen, so the wait ends only once the comment has
        // reached the server.
        waitFor("the comment", () -> server.store().find("comments", "content", "旋律很温暖") != null);

        // Converting through the system default zone makes the expected minute match the time the
        // list shows, whatever zone the test runs in.
        server.store().find("comments", "id", "103").addProperty("createtime",
                String.valueOf(LocalDateTime.of(2024, 6, 3, 23, 33).atZone(ZoneId.systemDefault()).toEpochSecond()));
        MyCommnetAct a = start(MyCommnetAct.class, null);
        ListView received = a.findViewById(R.id.lv_my_received_comment);
        waitFor("received comments", () -> texts(received).contains("坚持就是胜利，继续加油"));
        assertTrue(texts(received).contains("陈静老师"));
        assertTrue(texts(received).contains("2024-06-03 23:33"));
        assertTrue(texts(received).contains("谢谢支持，欢迎来听下一场"));

        a.findViewById(R.id.activity_my_comment_radiobutton2).performClick();
        // The sent list is looked up inside the wait and checked for null, because it may not
        // exist until the second tab has been chosen.
        waitFor("sent comments", () -> a.findViewById(R.id.lv_my_send_comment) != null
                && texts(a.findViewById(R.id.lv_my_send_comment)).contains("我发的评论：“旋律很温暖”"));
        assertTrue(texts(a.findViewById(R.id.lv_my_send_comment)).contains("永远不晚，我也是工作后才开始学的"));
    }
}
