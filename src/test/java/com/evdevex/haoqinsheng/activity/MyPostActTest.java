/*
 * Exercises the my-posts screen of uid 1, which holds six posts: one each of video, music, log and
 * discussion, and two photos (1+1+1+1+2). The tab-switch checks expect each tab to show its own
 * count, and returning to a tab reads its first page again. Deletion is checked two ways against
 * the store: through the row's menu (a popup, then a confirm dialog) and through a row's delete
 * button.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.evdevex.haoqinsheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** My posts (MyPostAct): a tab for each kind of post, their types, deleting by the post's menu or a swipe. */
@RunWith(RobolectricTestRunner.class)
public class MyPostActTest extends PlazaBase {
    @Test
    public void eachKindOfPostHasItsTab() {
        loginAs("13800000001");
        MyPostAct a = start(MyPostAct.class, null);
        waitFor("all my posts", () -> shown(a).getAdapter().getCount() == 6);
        tab(a, "视频", 1);
        tab(a, "音乐", 1);
        tab(a, "日志", 1);
        tab(a, "讨论", 1);
        tab(a, "照片", 2);
        tab(a, "讨论", 1); // its view built again reads the first page again
        ListView photos = tab(a, "照片", 2);
        // After returning to the photos tab, the first row's title line (the text before the first
        // newline) is the expected photo.
        assertEquals("我的新琴房", texts(photos.getAdapter().getView(0, null, photos)).split("\n")[0]);

        // Picking the first option of the type selector on the photo tab narrows the list to a
        // single photo.
        a.findViewById(R.id.fragment_video_post_ll).performClick();
        pick(0);
        waitFor("the photos of one type", () -> shown(a).getAdapter().getCount() == 1);
        assertEquals("学生音乐会合影", texts(shown(a).getAdapter().getView(0, null, shown(a))).split("\n")[0]);
    }

    @Test
    public void aTabLeftBeforeItsPostsArriveKeepsNoneOfThem() throws Exception {
        loginAs("13800000001");
        MyPostAct a = start(MyPostAct.class, null);
        waitFor("all my posts", () -> shown(a).getAdapter().getCount() == 6);
        // Two quick tab switches leave two answers pending; both are released only afterwards, so
        // the videos answer arrives while the all tab is showing.
        click(a.findViewById(R.id.activity_my_post_lv), "视频");
        click(a.findViewById(R.id.activity_my_post_lv), "全部");
        answersQueued(); // both answers
        waitFor("all my posts again", () -> shown(a).getAdapter().getCount() >= 6);
        // The count must be exactly 6, not 7: the late answer for the abandoned videos tab must
        // not be added to the all list.
        assertEquals(6, shown(a).getAdapter().getCount());
    }

    @Test
    public void aPostDeletedFromItsMenuIsGoneFromThePlaza() {
        loginAs("13800000001");
        MyPostAct a = start(MyPostAct.class, null);
        ListView lv = shown(a);
        waitFor("all my posts", () -> lv.getAdapter().getCount() == 6);
        click(lv.getAdapter().getView(0, null, lv), R.id.adapter_comments_delete);
        // The delete item lives in the application's latest popup window, not in the activity's
        // views, so it is reached through the application shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_post_delete).performClick();
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the post deleted", () -> lv.getAdapter().getCount() == 5);
        // The first row is post 11; once the deletion is confirmed, that row must be gone from the
        // store and the plaza should list 10 posts.
        assertNull(server.store().find("posts", "id", "11"));

        HomeMusicPlazaActivity plaza = start(HomeMusicPlazaActivity.class, null);
        ListView all = plaza.findViewById(R.id.list_musicplaza_all);
        waitFor("the plaza", () -> all.getAdapter().getCount() == 10);
    }

    @Test
    public void aSwipedPhotoIsDeleted() {
        loginAs("13800000001");
        MyPostAct a = start(MyPostAct.class, null);
        ListView photos = tab(a, "照片", 2);
        // The first photo is post 10; two delete clicks empty the tab.
        click(photos.getAdapter().getView(0, null, photos), "刪除");
        waitFor("the photo deleted", () -> shown(a).getAdapter().getCount() == 1);
        assertNull(server.store().find("posts", "id", "10"));
        click(shown(a).getAdapter().getView(0, null, shown(a)), "刪除");
        waitFor("the last photo deleted", () -> shown(a).getAdapter().getCount() == 0);
    }
}
