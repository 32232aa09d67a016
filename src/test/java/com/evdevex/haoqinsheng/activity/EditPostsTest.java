/*
 * Starts from the user's posts screen, which lists six posts, and edits three of them: a photo
 * post's pictures, a video post's text and place, and a music post's type and content. Each edit
 * goes through save, which sends the edit screen, waits for it to finish, goes back to the list
 * and waits for the new text there. Each test then reads the stored posts row to check the change.
 * The photo tests pick from the album after media(picture("new.png")) has been set up.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.evdevex.haoqinsheng.EditMusicAct;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.SelectPictureActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Editing a photo, video or music post from my posts: the fields load, the change is saved and shown. */
@RunWith(RobolectricTestRunner.class)
public class EditPostsTest extends PlazaBase {
    /**
     * Logs in as 13800000001 and waits until all six of that user's posts are listed.
     */
    private MyPostAct myPosts() {
        loginAs("13800000001");
        MyPostAct a = start(MyPostAct.class, null);
        waitFor("all my posts", () -> shown(a).getAdapter().getCount() == 6);
        return a;
    }

    /** Sends the edit screen e opened from a and waits for a to show the change. */
    private static void save(MyPostAct a, android.app.Activity e, String shown) {
        // app_add_click is the edit screen's send view; the screen finishing marks the save as
        // done.
        e.findViewById(R.id.app_add_click).performClick();
        waitFor("saved", e::isFinishing);
        back(a, e);
        // The list is polled because it refreshes with the change only after returning from the
        // edit screen.
        waitFor("the change shown", () -> texts(shown(a)).contains(shown));
    }

    @Test
    public void aPhotoPostGetsAnotherPicture() throws Exception {
        MyPostAct a = myPosts();
        media(picture("new.png"));
        ListView lv = shown(a);
        // Row 1 is the photo post with id 10; its delete view opens the popup that holds the edit
        // action.
        click(lv.getAdapter().getView(1, null, lv), R.id.adapter_comments_delete);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_post_edit).performClick();
        EditPhotoAct e = started(a, EditPhotoAct.class);
        // Theme, type and content are joined, each ending in a newline, and compared against the
        // loaded values in one assertion.
        assertEquals("我的新琴房\n琴房生活\n终于有了自己的练琴角落\n", texts(e.findViewById(R.id.act_editphoto_theme)) + texts(e.findViewById(R.id.act_editphoto_type))
                + texts(e.findViewById(R.id.act_editphoto_content)));
        GridView gv = e.findViewById(R.id.act_editphoto_gv);
        // The grid holds the post's one picture and the add cell after it.
        assertEquals(2, gv.getAdapter().getCount());

        // Deleting the only picture leaves the add cell at position 0, and tapping its image opens
        // the album.
        click(gv.getAdapter().getView(0, null, gv), R.id.iv_del);
        click(gv.getAdapter().getView(0, null, gv), R.id.img_head);
        // The album is started for a result, so the test waits until that request is recorded.
        waitFor("the album", () -> shadowOf(e).peekNextStartedActivityForResult() != null);
        SelectPictureActivity album = started(e, SelectPictureActivity.class);
        // The album's first item is picked and confirmed, then the result returns to the edit
        // screen.
        shadowOf((GridView) album.findViewById(R.id.gridview)).performItemClick(0);
        album.findViewById(R.id.btn_ok).performClick();
        back(e, album);
        type(e, R.id.act_editphoto_theme, "我的新琴房（布置好了）");
        save(a, e, "我的新琴房（布置好了）");
        assertEquals("编辑成功！", ShadowToast.getTextOfLatestToast());
        // Only one picture remains in the stored post.
        JsonArray pics = server.store().find("posts", "id", "10").getAsJsonArray("pic");
        assertEquals(1, pics.size());
        // Its url contains /files/up, which shows the newly picked picture was sent.
        assertTrue(str(pics.get(0).getAsJsonObject(), "url").contains("/files/up"));
    }

    @Test
    public void aPhotoPostKeepsItsPictureWhenTheAddedOneIsDeleted() throws Exception {
        MyPostAct a = myPosts();
        media(picture("new.png"));
        ListView lv = shown(a);
        // The stored picture array is kept as text so it can be compared unchanged at the end.
        String before = server.store().find("posts", "id", "10").getAsJsonArray("pic").toString();
        click(lv.getAdapter().getView(1, null, lv), R.id.adapter_comments_delete);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_post_edit).performClick();
        EditPhotoAct e = started(a, EditPhotoAct.class);
        GridView gv = e.findViewById(R.id.act_editphoto_gv);
        // Position 1 is the add cell, which follows the existing picture.
        click(gv.getAdapter().getView(1, null, gv), R.id.img_head);
        waitFor("the album", () -> shadowOf(e).peekNextStartedActivityForResult() != null);
        SelectPictureActivity album = started(e, SelectPictureActivity.class);
        shadowOf((GridView) album.findViewById(R.id.gridview)).performItemClick(0);
        album.findViewById(R.id.btn_ok).performClick();
        back(e, album);
        // Three cells now: two pictures and the add cell; the unchanged array at the end shows
        // position 0 holds the picture just added.
        assertEquals(3, gv.getAdapter().getCount());
        click(gv.getAdapter().getView(0, null, gv), R.id.iv_del);
        // The main looper is idled so the deletion reaches the grid before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, gv.getAdapter().getCount());
        type(e, R.id.act_editphoto_theme, "我的新琴房（只留旧图）");
        save(a, e, "我的新琴房（只留旧图）");
        // Deleting the added picture before saving leaves the stored pictures exactly as they
        // were.
        assertEquals(before, server.store().find("posts", "id", "10").getAsJsonArray("pic").toString());
    }

    @Test
    public void aVideoPostGetsNewTextAndPlace() {
        MyPostAct a = myPosts();
        // Switches the list to its 视频 tab.
        ListView videos = tab(a, "视频", 1);
        // The row's view showing 编辑 opens the edit screen for the video post with id 8.
        click(videos.getAdapter().getView(0, null, videos), "编辑");
        EditVideoAct e = started(a, EditVideoAct.class);
        assertEquals("小奏鸣曲第一乐章\n钢琴演奏\n杭州市\n", texts(e.findViewById(R.id.act_editvideo_theme_value))
                + texts(e.findViewById(R.id.act_editvideo_type_value)) + texts(e.findViewById(R.id.act_editvideo_position)));
        type(e, R.id.act_editvideo_theme_value, "小奏鸣曲（重录）");
        // The location row opens PostSelectorlocationActivity, where the typed place is confirmed
        // and returned.
        e.findViewById(R.id.act_editvideo_location).performClick();
        PostSelectorlocationActivity where = started(e, PostSelectorlocationActivity.class);
        type(where, R.id.act_selectorlocation_edit, "西湖琴房");
        where.findViewById(R.id.act_selectorlocation_ok).performClick();
        back(e, where);
        save(a, e, "小奏鸣曲（重录）");
        JsonObject post = server.store().find("posts", "id", "8");
        assertEquals("西湖琴房", str(post, "address"));
        // The typed place is stored as the address, while city keeps 上海市.
        assertEquals("上海市", str(post, "city"));
    }

    @Test
    public void aMusicPostGetsAnotherType() {
        MyPostAct a = myPosts();
        ListView music = tab(a, "音乐", 1);
        click(music.getAdapter().getView(0, null, music), "编辑");
        EditMusicAct e = started(a, EditMusicAct.class);
        // The music post with id 9 starts with the type 翻唱.
        assertEquals("翻唱", texts(e.findViewById(R.id.tv_type_value)).trim());
        // performClick returns true when a listener handled the click, so the wait retries until
        // the listener runs and a popup exists.
        waitFor("the types", () -> e.findViewById(R.id.rl_rizi_types).performClick() && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // Row 0 of the type list is 原创, as the stored typename confirms.
        pick(0);
        type(e, R.id.et_content, "");
        e.findViewById(R.id.app_add_click).performClick();
        // Emptied content is refused with a toast and the screen stays open, so the same screen is
        // sent again below.
        assertEquals("请填写内容！", ShadowToast.getTextOfLatestToast());
        type(e, R.id.et_content, "弹唱版，加了间奏");
        // The list shows the post's title rather than its content, so save waits for 弹唱《小幸运》.
        save(a, e, "弹唱《小幸运》");
        JsonObject post = server.store().find("posts", "id", "9");
        assertEquals("原创", str(post, "typename"));
        assertEquals("弹唱版，加了间奏", str(post, "descr"));
    }
}
