/*
 * Checks the plaza home screen's three tabs over the eleven seeded posts: all, hot and the 知音 list
 * of users who follow each other. It also covers pull to refresh, the upward pull for the next
 * page, and taps on a row's parts. The list helper looks up the list view in whichever fragment is
 * visible, so it is called again after each tab switch. The item helper casts adapter entries to
 * Blogd so titles, names and collect flags can be read directly. The last test goes through the
 * add button to the publish screen and the photo post's type extras.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.haoqinsheng.Entity.Blogd;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.musichipster.HipsterDetialActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The music plaza (HomeMusicPlazaActivity): all, hot and 知音 posts, refresh and paging, opening a post or its author, uncollecting. */
@RunWith(RobolectricTestRunner.class)
public class PlazaTest extends PlazaBase {
    /**
     * Each tab has its own fragment view, so the list must be found again after every tab change
     * rather than kept.
     */
    private static ListView list(HomeMusicPlazaActivity a) {
        return a.getVisibleFragment().getView().findViewById(R.id.list_musicplaza_all);
    }

    private static Blogd item(ListView lv, int position) {
        return (Blogd) lv.getAdapter().getItem(position);
    }

    @Test
    public void allHotAndFriendsPosts() {
        loginAs("13800000003");
        HomeMusicPlazaActivity a = start(HomeMusicPlazaActivity.class, null);
        waitFor("all posts", () -> list(a).getAdapter().getCount() == 11);
        // The all tab and the hot tab put different posts first.
        assertEquals("入门电钢琴怎么选", item(list(a), 0).getTitle());

        a.findViewById(R.id.text_music_hot).performClick();
        waitFor("hot posts", () -> list(a).getAdapter().getCount() == 11);
        assertEquals("学生音乐会合影", item(list(a), 0).getTitle());

        // 知音: 王星星 and 赵乐乐 follow each other
        a.findViewById(R.id.text_music_zhiyin).performClick();
        // Only one post qualifies for the user logged in, and it is by 赵乐乐.
        waitFor("friends' posts", () -> list(a).getAdapter().getCount() == 1);
        assertEquals("赵乐乐", item(list(a), 0).getName());
    }

    @Test
    public void pullRefreshesAndPagesOn() {
        loginAs("13800000001");
        HomeMusicPlazaActivity a = start(HomeMusicPlazaActivity.class, null);
        ListView lv = list(a);
        waitFor("all posts", () -> lv.getAdapter().getCount() == 11);
        // deepCopy leaves the stored last post untouched; the copy's large ctime puts it first
        // once the list refreshes.
        JsonObject p = lastPost().deepCopy();
        p.addProperty("ctime", "1800000000");
        p.addProperty("title", "刚发的帖子");
        server.store().add("posts", "id", p);

        AbPullToRefreshView pull = a.getVisibleFragment().getView().findViewById(R.id.list_musicplaza_all_pull);
        pull(pull, true);
        // After the downward pull the list grows from 11 to 12, with the new post at position 0.
        waitFor("the refreshed list", () -> lv.getAdapter().getCount() == 12);
        assertEquals("刚发的帖子", item(lv, 0).getTitle());

        lv.setSelection(11);
        // The list must be scrolled to its end before the upward pull asks for the next page.
        waitFor("the list at its end", () -> !lv.canScrollVertically(1));
        pull(pull, false);
        waitFor("the next page", () -> "没有数据了".equals(ShadowToast.getTextOfLatestToast()));
        // There is no further page: the toast says so and the count stays at 12.
        assertEquals(12, lv.getAdapter().getCount());
    }

    @Test
    public void aTapOpensThePostAndTheAvatarItsAuthorAndTheStarUncollects() {
        loginAs("13800000001");
        HomeMusicPlazaActivity a = start(HomeMusicPlazaActivity.class, null);
        ListView lv = list(a);
        waitFor("all posts", () -> lv.getAdapter().getCount() == 11);

        // Row 1 is post 10 of type "3"; both are passed to the detail screen as extras.
        shadowOf(lv).performItemClick(1);
        Intent post = shadowOf(a).getNextStartedActivity();
        assertEquals(PlazaMusicDetailsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("10", post.getStringExtra("id"));
        assertEquals("3", post.getStringExtra("type"));

        // 李小红's discussion, collected by 张小明
        android.view.View row = lv.getAdapter().getView(5, null, lv);
        // The avatar opens the author's page with the author's id, 2, rather than the post.
        click(row, R.id.adapter_comments_up);
        Intent author = shadowOf(a).getNextStartedActivity();
        assertEquals(HipsterDetialActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("2", author.getStringExtra("id"));

        click(row, R.id.adapter_comment_click);
        // The row's comment area opens post 6.
        assertEquals("6", shadowOf(a).getNextStartedActivity().getStringExtra("id"));

        click(row, R.id.adapter_comments_sc);
        waitFor("uncollected", () -> "取消成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The star unsets the item's collect flag to "0" and removes the post_collects row for
        // post 6.
        assertEquals("0", item(lv, 5).getCollect());
        assertNull(server.store().find("post_collects", "bid", "6"));
    }

    @Test
    public void theAddButtonListsTheTypesOfEachKindOfPost() {
        loginAs("13800000001");
        HomeMusicPlazaActivity a = start(HomeMusicPlazaActivity.class, null);
        a.findViewById(R.id.app_add_click).performClick();
        MypublishActivity publish = next(a, MypublishActivity.class);
        // The publish screen's private mAllCate field is read by reflection, and its being set
        // means the types have loaded; renaming that field breaks this wait.
        waitFor("the types", () -> ReflectionHelpers.getField(publish, "mAllCate") != null);

        publish.findViewById(R.id.relayout_post_photo).performClick();
        Intent photo = shadowOf(publish).getNextStartedActivity();
        assertEquals(PostPhotoActivity.class.getName(), photo.getComponent().getClassName());
        // The extra is a serializable list, cast unchecked; for the photo kind it holds two types,
        // 演出现场 first.
        List<IdAndName> types = (List<IdAndName>) photo.getSerializableExtra("shipin_type");
        assertEquals("演出现场", types.get(0).getName());
        assertEquals(2, types.size());
    }
}
