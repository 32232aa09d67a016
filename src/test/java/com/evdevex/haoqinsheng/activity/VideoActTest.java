/*
 * Exercises the recommended video list and the video details screen. The list shows three videos,
 * and tapping one opens its details with title, author, hits and a loaded cover. A refresh that
 * fails must not stop the next one from listing the videos. On details, a comment is written in
 * EditCommentAct, whose result is handed back so the comment list reloads with the new comment
 * first. The play button starts VideoPlayAc on a served MP4. An audition entry of type 3 takes one
 * vote per user, and an empty comment is neither sent nor closes the editor.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.Entity.CommentList;
import com.evdevex.haoqinsheng.Entity.Recvideo;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.VideoPlayAc;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * 推荐视频 (VideoAct, from 音乐资讯) and video details (VideoDetailsAct: type 1 from VideoAct, type 3 from the audition
 * vote list): comments, voting, playing.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoActTest extends AppTest {

    @Test
    public void theListShowsTheVideosAndATapOpensItsDetails() {
        loginAs("13800000001");
        VideoAct list = start(VideoAct.class, null);
        ListView lv = list.findViewById(R.id.activity_video_lv);
        // Three videos are listed once the server replies; row 1 is 吉他弹唱《平凡之路》.
        waitFor("the videos", () -> lv.getAdapter().getCount() == 3);
        assertEquals("吉他弹唱《平凡之路》", ((Recvideo) lv.getAdapter().getItem(1)).getTitle());

        // Clicking row 1 opens details of that same video, as its title shows.
        shadowOf(lv).performItemClick(1);
        VideoDetailsAct details = next(list, VideoDetailsAct.class);
        waitFor("the details", () -> text(details, R.id.activity_video_details_title).equals("吉他弹唱《平凡之路》"));
        assertEquals("王星星", text(details, R.id.activity_video_details_name));
        assertEquals("956", text(details, R.id.activity_video_details_hits));
        ImageView cover = details.findViewById(R.id.video_details_pic);
        // The cover counts as loaded once its drawable is 29 pixels wide, the width of
        // video_cover.png.
        waitFor("the cover", () -> cover.getDrawable().getIntrinsicWidth() == 29); // video_cover.png, 29 x 40
    }

    @Test
    public void aRefreshThatFailsStopsItsSpinnerSoTheNextOneListsTheVideosAgain() throws Exception {
        loginAs("13800000001");
        VideoAct list = start(VideoAct.class, null);
        ListView lv = list.findViewById(R.id.activity_video_lv);
        waitFor("the videos", () -> lv.getAdapter().getCount() == 3);
        AbPullToRefreshView pull = list.findViewById(R.id.activity_video_lv_pull);
        // The first pull is made to fail; the second must still run and fill the list, which it
        // can only do if the failure stopped the first spinner.
        PlazaBase.failedPull(pull, true);
        PlazaBase.pull(pull, true);
        waitFor("the videos again", () -> lv.getAdapter().getCount() == 3);
    }

    @Test
    public void aNewCommentShowsFirstInTheListAndPlayOpensTheVideo() throws Exception {
        loginAs("13800000003");
        // type 1 is the recommended video form of the screen; id "1" is the video.
        VideoDetailsAct details = start(VideoDetailsAct.class, new Intent().putExtra("type", 1).putExtra("id", "1"));
        ListView lv = details.findViewById(R.id.activity_video_details_lv);
        waitFor("the comments", () -> lv.getAdapter().getCount() == 1);
        // The comment count label matches the one comment listed.
        assertEquals("1", text(details, R.id.activity_video_details_comment));

        details.findViewById(R.id.activity_video_details_mycomment).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(details).getNextStartedActivityForResult();
        // The editor is started by hand from the intent details started, so the result can be
        // handed back later.
        EditCommentAct e = start(EditCommentAct.class, edit.intent);
        type(e, R.id.activity_edit_comment_edit, "旋律好美，求谱子");
        e.findViewById(R.id.activity_edit_comment_button).performClick();
        waitFor("the comment sent", e::isFinishing);
        List<JsonObject> rows = server.store().rows("comments");
        JsonObject added = rows.get(rows.size() - 1);
        // Comments from this screen are stored with type recvideo, the video id as cid and the
        // writer's uid.
        assertEquals("recvideo", added.get("type").getAsString());
        assertEquals("1", added.get("cid").getAsString());
        assertEquals("3", added.get("uid").getAsString());

        // Handing the editor's result code back to details is what makes it reload its comments.
        shadowOf(details).receiveResult(edit.intent, shadowOf(e).getResultCode(), null);
        // Two comments now, the new one first, written by 王星星 as user 3.
        waitFor("the list reloaded", () -> lv.getAdapter().getCount() == 2);
        CommentList first = (CommentList) lv.getAdapter().getItem(0);
        assertEquals("王星星", first.getUname());
        assertEquals("旋律好美，求谱子", first.getContent());
        assertEquals("2", text(details, R.id.activity_video_details_comment));

        details.findViewById(R.id.video_details_pic).performClick();
        Intent play = shadowOf(details).getNextStartedActivity();
        assertEquals(VideoPlayAc.class.getName(), play.getComponent().getClassName());
        // The play intent carries the file url of the video, and the server serves it with an ftyp
        // header.
        assertEquals(server.url() + "/files/video_blue.mp4", play.getStringExtra("url"));
        assertTrue(fetch(play.getStringExtra("url")).contains("ftyp"));
    }

    @Test
    public void anAuditionVideoTakesOneVotePerUserAndItsCommentsReloadAfterWriting() {
        loginAs("13800000002");
        // type 3 is the audition form of the screen, and entry 3 starts with 2 votes.
        VideoDetailsAct details = start(VideoDetailsAct.class, new Intent().putExtra("type", 3).putExtra("id", "3"));
        waitFor("the entry", () -> text(details, R.id.activity_video_details_title).equals("肖邦《革命练习曲》"));
        assertEquals("2", text(details, R.id.activity_video_details_vote));

        // A first vote by user 2 is accepted and raises the count from 2 to 3.
        details.findViewById(R.id.activity_video_details_vote_on).performClick();
        waitFor("the vote", () -> "投票成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", text(details, R.id.activity_video_details_vote));
        // A second vote by the same user is refused and the count stays 3.
        details.findViewById(R.id.activity_video_details_vote_on).performClick();
        waitFor("the refusal", () -> "您已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", text(details, R.id.activity_video_details_vote));
        // Three voting rows for entry 3: the two it had plus the one just cast.
        assertEquals(3, server.store().rows("votings").stream().filter(v -> v.get("id").getAsString().equals("3")).count());

        details.findViewById(R.id.activity_video_details_mycomment).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(details).getNextStartedActivityForResult();
        EditCommentAct e = start(EditCommentAct.class, edit.intent);
        type(e, R.id.activity_edit_comment_edit, "加油，革命练习曲太难了");
        e.findViewById(R.id.activity_edit_comment_button).performClick();
        waitFor("the comment sent", e::isFinishing);
        shadowOf(details).receiveResult(edit.intent, shadowOf(e).getResultCode(), null);
        ListView lv = details.findViewById(R.id.activity_video_details_lv);
        // The list may already hold comments, so the wait is on the first row being the new text,
        // not just on a count.
        waitFor("the comment shown", () -> lv.getAdapter().getCount() > 0
                && ((CommentList) lv.getAdapter().getItem(0)).getContent().equals("加油，革命练习曲太难了"));
        // In the audition form comments are stored with type activity_apply.
        assertEquals("activity_apply", server.store().find("comments", "content", "加油，革命练习曲太难了").get("type").getAsString());
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        loginAs("13800000003");
        int before = server.store().rows("comments").size();
        // The editor is opened directly with aid and type extras, as details would pass them.
        EditCommentAct e = start(EditCommentAct.class, new Intent().putExtra("aid", "1").putExtra("type", "recvideo"));
        e.findViewById(R.id.activity_edit_comment_button).performClick();
        assertEquals("请输入评论内容！", ShadowToast.getTextOfLatestToast());
        assertTrue(!e.isFinishing());
        // The number of comment rows is unchanged, so nothing was sent.
        assertEquals(before, server.store().rows("comments").size());
    }
}
