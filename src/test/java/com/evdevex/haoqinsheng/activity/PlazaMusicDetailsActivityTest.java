/*
 * Checks the post detail screen, opened with "id" and "type" extras. The open helper waits for the
 * title to fill before returning. Each test logs in a user first, because the names shown on new
 * comments and replies come from the logged-in account. Comments, replies and forwards all go
 * through the ReplayDialog that PlazaBase.reply fills and sends. Counters on screen and rows in
 * the store are checked after each action.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.VideoPlayAc;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A post's details: its text, pictures or video, comments and replies, forwarding and collecting. */
@RunWith(RobolectricTestRunner.class)
public class PlazaMusicDetailsActivityTest extends PlazaBase {
    /**
     * A non-empty title marks the post as loaded; the text, grid and counters are read only after
     * that.
     */
    private PlazaMusicDetailsActivity open(String id, String type) {
        PlazaMusicDetailsActivity a = start(PlazaMusicDetailsActivity.class, new Intent().putExtra("id", id).putExtra("type", type));
        waitFor("the post", () -> ((TextView) a.findViewById(R.id.act_plaz_music_title)).length() > 0);
        return a;
    }

    private static ListView comments(PlazaMusicDetailsActivity a) {
        return a.findViewById(R.id.linear_plaza_addview);
    }

    @Test
    public void showsThePostAndACommentAtOnce() {
        loginAs("13800000001");
        // Post 2 is a picture post (type "3") by 陈静老师, with two pictures.
        PlazaMusicDetailsActivity a = open("2", "3");
        String shown = texts(a.getWindow().getDecorView());
        assertTrue(shown, shown.contains("陈静老师\n") && shown.contains("学生音乐会合影\n周末的学生汇报音乐会圆满结束，孩子们都很棒"));
        assertEquals(2, ((GridView) a.findViewById(R.id.gv_musicplazaall_data)).getAdapter().getCount());
        // The counter reads 2 while the list holds one row, whose view also carries that comment's
        // reply.
        assertEquals("2", ((TextView) a.findViewById(R.id.act_plaz_music_commentnum)).getText().toString());
        ListView lv = comments(a);
        assertEquals(1, lv.getAdapter().getCount());
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("陈静老师回复张小明谢谢支持，欢迎来听下一场"));

        a.findViewById(R.id.act_plaz_music_comment).performClick();
        reply("拍得真好看");
        // The new comment goes to position 0, so the newest is listed first, and the counter rises
        // from 2 to 3.
        waitFor("the new comment", () -> lv.getAdapter().getCount() == 2);
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("张小明\n"));
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("拍得真好看"));
        assertEquals("3", ((TextView) a.findViewById(R.id.act_plaz_music_commentnum)).getText().toString());
        JsonObject c = server.store().find("comments", "content", "拍得真好看");
        // A comment on a post is stored with type "blog" and the post's id as cid.
        assertEquals("blog", str(c, "type"));
        assertEquals("2", str(c, "cid"));
    }

    @Test
    public void aReplyShowsUnderItsComment() {
        loginAs("13800000002");
        PlazaMusicDetailsActivity a = open("3", "6");
        ListView lv = comments(a);
        waitFor("the comment", () -> lv.getAdapter().getCount() == 1);
        // The reply button sits inside the comment's row view, so it is clicked on a freshly built
        // view of row 0.
        click(lv.getAdapter().getView(0, null, lv), R.id.adapter_video_details_replay);
        reply("我也在练599");
        // The count stays at 1: a reply is shown inside its comment's row, not as a row of its
        // own.
        waitFor("the reply", () -> lv.getAdapter().getCount() == 1 && texts(lv.getAdapter().getView(0, null, lv)).contains("李小红回复陈静老师我也在练599"));
        // The stored reply's sid is 103.
        assertEquals("103", str(server.store().find("comments", "content", "我也在练599"), "sid"));
    }

    @Test
    public void forwardAndCollect() {
        loginAs("13800000002");
        PlazaMusicDetailsActivity a = open("4", "2");
        a.findViewById(R.id.linear_musicplaza_zhuanfa).performClick();
        reply("推荐大家听听");
        // The reprint counter going from empty to "1" marks the forward as done.
        waitFor("forwarded", () -> "1".equals(((TextView) a.findViewById(R.id.act_plaz_music_reprint)).getText().toString()));
        // A forward is stored as a new post, the last row, by the forwarding user, pointing back
        // to post 4 and copying its title.
        JsonObject forward = lastPost();
        assertEquals("2", str(forward, "uid"));
        assertEquals("4", str(forward, "reprintId"));
        assertEquals("推荐大家听听", str(forward, "reprintContent"));
        assertEquals("原创钢琴曲《春日》", str(forward, "title"));

        a.findViewById(R.id.linear_shoucang).performClick();
        waitFor("collected", () -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().rows("post_collects").stream().anyMatch(c -> str(c, "uid").equals("2") && str(c, "bid").equals("4")));
    }

    @Test
    public void aVideoPostPlaysItsVideo() {
        loginAs("13800000001");
        // Post 1 gets a video URL on the test server before the screen opens, so the video frame
        // is shown.
        server.store().find("posts", "id", "1").addProperty("video", server.url() + "/files/video_blue.mp4");
        PlazaMusicDetailsActivity a = open("1", "1");
        View pic = a.findViewById(R.id.act_musicplazaall_videopic);
        assertEquals(View.VISIBLE, a.findViewById(R.id.act_musicplazaall_videopic_rl).getVisibility());
        pic.performClick();
        // Tapping the video picture starts VideoPlayAc with the URL in its "url" extra.
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayAc.class.getName(), play.getComponent().getClassName());
        assertNotNull(play.getStringExtra("url"));
        assertTrue(play.getStringExtra("url").endsWith("/files/video_blue.mp4"));
    }
}
