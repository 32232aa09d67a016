/*
 * Drives each plaza post screen through Robolectric. A test logs in and opens a post activity with
 * a kind extra. It fills the title, type and text with fill, picks a place with place where the
 * screen has one, and submits with send. send waits for the screen to finish, checks the success
 * toast, reopens the plaza, and requires the new post to be the first row before it returns the
 * stored post. The tests then check that post's type, type name, city or address, picture count or
 * author name. Two tests press submit early and expect the title or content prompt instead.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;

import com.evdevex.haoqinsheng.Entity.Blogd;
import com.evdevex.haoqinsheng.PostMusicActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.SelectVideoAct;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Sharing a log, a video, a score, a piece of music and a discussion; a missing title or text. */
@RunWith(RobolectricTestRunner.class)
public class SharePostsTest extends PlazaBase {
    /** Fills title, the type at position and the text of a post screen. */
    private static void fill(Activity a, String title, int type, String text) {
        // The title goes in first, because each screen that is tested for it reports a missing
        // title before anything else.
        type(a, R.id.tv_theme_value, title);
        // The type row has a different id on each post screen, so the first of ll_selection_type
        // or rl_video_types that exists is clicked, otherwise rl_rizi_types; this lets one helper
        // serve the log, video, score, music and discussion screens.
        a.findViewById(a.findViewById(R.id.ll_selection_type) != null ? R.id.ll_selection_type
                : a.findViewById(R.id.rl_video_types) != null ? R.id.rl_video_types : R.id.rl_rizi_types).performClick();
        // type is the row position handed to pick; in aLog position 1 leads to the stored typename
        // 学琴心得.
        pick(type);
        type(a, R.id.et_content, text);
    }

    /** Picks the place the location screen offers (the located city) for a's post. */
    private static void place(Activity a, int row) {
        // row is the id of the screen's own location row, which differs per screen
        // (activity_post_location, relayout_yuepu_location, relayout_postmusic_location).
        a.findViewById(row).performClick();
        PostSelectorlocationActivity where = started(a, PostSelectorlocationActivity.class);
        // Item 1 is clicked; every caller then expects 上海市, the located city, as the chosen place.
        shadowOf((ListView) where.findViewById(R.id.act_selectorlocation_lv)).performItemClick(1);
        // Returning to a before sending is what lets the chosen place show in tv_position and
        // reach the stored city or address.
        back(a, where);
    }

    /** Sends a's post and checks it is the newest in the plaza. */
    private JsonObject send(Activity a) {
        a.findViewById(R.id.app_add_click).performClick();
        // Submitting is asynchronous; the screen finishing marks the server's reply, and only
        // after that is the latest toast meaningful.
        waitFor("the post sent", a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        HomeMusicPlazaActivity plaza = start(HomeMusicPlazaActivity.class, null);
        ListView lv = plaza.findViewById(R.id.list_musicplaza_all);
        // 12 rows are the 11 posts the store holds before any test plus the new one; waiting for
        // that count keeps the next check off a list that has not reloaded yet.
        waitFor("the plaza", () -> lv.getAdapter().getCount() == 12);
        // The newest post is listed at position 0, so its descr must equal the last stored post's
        // descr.
        assertEquals(str(lastPost(), "descr"), ((Blogd) lv.getAdapter().getItem(0)).getDescr());
        return lastPost();
    }

    @Test
    public void aLog() {
        loginAs("13800000001");
        // kind("4") sets the post kind for the screen, and the stored type is expected to be "4".
        PostRizhiActivity a = start(PostRizhiActivity.class, kind("4"));
        fill(a, "练琴第101天", 1, "今天练了音阶和琶音");
        JsonObject post = send(a);
        assertEquals("4", str(post, "type"));
        assertEquals("学琴心得", str(post, "typename"));
    }

    @Test
    public void aLogWithoutTitleOrText() {
        loginAs("13800000001");
        PostRizhiActivity a = start(PostRizhiActivity.class, kind("4"));
        // Nothing is filled yet, so the first refusal must be about the title.
        a.findViewById(R.id.app_add_click).performClick();
        assertEquals("请填写主题", ShadowToast.getTextOfLatestToast());
        // Title set but text left empty, so the second press must now fail on the content instead.
        fill(a, "练琴第101天", 0, "");
        a.findViewById(R.id.app_add_click).performClick();
        waitFor("the answer", () -> "请填写内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // Still 11 posts, so neither refused press reached the store.
        assertEquals(11, server.store().rows("posts").size());
    }

    @Test
    public void aVideoFromTheAlbumWithItsPlace() throws Exception {
        loginAs("13800000001");
        // The clip is written beside cover.png; its eight bytes are an MP4 box header (size 24,
        // type ftyp), so the file reads as a video.
        File clip = new File(picture("cover.png").getParent(), "clip.mp4");
        Files.write(clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The picture and the clip are what the album screen below has to offer.
        media(picture("cover.png"), clip);
        PostShipinActivity a = start(PostShipinActivity.class, kind("1"));
        fill(a, "哈农练习", 0, "每天十分钟");
        a.findViewById(R.id.activity_apply_upload).performClick();
        // The upload button opens a dialog whose 取相册录像 entry opens SelectVideoAct.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取相册录像");
        SelectVideoAct album = started(a, SelectVideoAct.class);
        GridView gv = album.findViewById(R.id.act_select_video_gv);
        // getView builds the first grid cell afresh, and its check box is clicked to select that
        // video before confirming.
        click(gv.getAdapter().getView(0, null, gv), R.id.adapter_systemvideo_check);
        album.findViewById(R.id.app_add_click).performClick();
        back(a, album);
        // Waits for an uploadvideos row of uid 1 whose video ends in .mp4, so the upload is done
        // before the place is chosen and the post sent.
        waitFor("the video uploaded", () -> server.store().rows("uploadvideos").stream().anyMatch(v -> v.has("video")
                && str(v, "video").endsWith(".mp4") && str(v, "uid").equals("1")));
        place(a, R.id.activity_post_location);
        assertEquals("上海市", texts(a.findViewById(R.id.tv_position)).trim());

        JsonObject post = send(a);
        assertEquals("1", str(post, "type"));
        assertEquals("上海市", str(post, "city"));
        // The post's videoid leads back to that uploaded row, owned by uid 1.
        assertEquals("1", str(server.store().find("uploadvideos", "videoid", str(post, "videoid")), "uid"));
    }

    @Test
    public void aScoreWithItsPage() throws Exception {
        loginAs("13800000006");
        PostyuepuActivity a = start(PostyuepuActivity.class, kind("4"));
        fill(a, "《致爱丽丝》", 0, "原版五线谱");
        a.findViewById(R.id.app_add_click).performClick();
        // Title and text alone are not enough here: a score needs a picture.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.image_postphoto_pic).performClick();
        // Item 1 of the photo dialog is the one that starts an ACTION_PICK intent for a result, as
        // the next assertion checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answering that intent with RESULT_OK and score.png's file uri gives the screen its one
        // picture.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("score.png"))));
        place(a, R.id.relayout_yuepu_location);

        JsonObject post = send(a);
        assertEquals("4", str(post, "type"));
        assertEquals(1, post.getAsJsonArray("pic").size());
        // This screen stores the place under address, not city as the video screen does.
        assertEquals("上海市", str(post, "address"));
    }

    @Test
    public void aPieceOfMusic() {
        loginAs("13800000004");
        PostMusicActivity a = start(PostMusicActivity.class, kind("2"));
        fill(a, "《春日》钢琴版", 0, "第二版编曲");
        place(a, R.id.relayout_postmusic_location);
        JsonObject post = send(a);
        assertEquals("原创", str(post, "typename"));
        // 赵乐乐 is the name of the user logged in as 13800000004.
        assertEquals("赵乐乐", str(post, "name"));
    }

    @Test
    public void aDiscussion() {
        loginAs("13800000002");
        PostdiscussActivity a = start(PostdiscussActivity.class, kind("6"));
        // Like the log screen, the discussion screen refuses an empty title first.
        a.findViewById(R.id.app_add_click).performClick();
        assertEquals("请填写主题", ShadowToast.getTextOfLatestToast());
        fill(a, "练琴时间怎么安排", 0, "上班族每天只有一小时");
        assertEquals("6", str(send(a), "type"));
    }
}
