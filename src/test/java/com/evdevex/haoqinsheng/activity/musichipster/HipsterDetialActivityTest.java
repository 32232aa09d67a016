/*
 * Covers the hipster detail screen with its home (posts) and profile tabs. open() logs in, starts
 * the screen for a hipster id and waits for the title name and the posts list. entry() clicks a
 * profile entry, returns the activity it started and checks that it got id 3. The tests check post
 * rows against the server store, unfollowing through a confirm dialog, the private-message refusal
 * versus opening chat, the profile's entries, paging of the activity grid, a photo tap opening the
 * image viewer, and the posts surviving a recreation.
 */
package com.evdevex.haoqinsheng.activity.musichipster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.haoqinsheng.QuizActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.TeachingTest;
import com.evdevex.haoqinsheng.activity.ImageActivity;
import com.evdevex.haoqinsheng.activity.PlazaBase;
import com.evdevex.haoqinsheng.activity.PlazaMusicDetailsActivity;
import com.evdevex.haoqinsheng.chat.ChatActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 达人详情: the hipster's posts (主页) and profile (资料) with their entries; follow, question, chat. */
@RunWith(RobolectricTestRunner.class)
public class HipsterDetialActivityTest extends TeachingTest {
    private HipsterDetialActivity open(String mobile, String id, String name) {
        loginAs(mobile);
        HipsterDetialActivity act = start(HipsterDetialActivity.class, new Intent().putExtra("id", id));
        // Waits for both the title and the posts list, so callers can count rows as soon as this
        // returns.
        waitFor("the hipster", () -> name.equals(text(act, R.id.app_title)) && act.findViewById(R.id.lv_comments) != null);
        return act;
    }

    /** Clicks the entry id of the profile and answers the started activity, shown. */
    private static <T extends Activity> T entry(Activity a, int id, Class<T> type) {
        click(a, id);
        T next = next(a, type);
        // Every entry used here belongs to hipster 3, so the id check is fixed rather than passed
        // in.
        assertEquals("3", next.getIntent().getStringExtra("id"));
        return next;
    }

    @Test
    public void showsThePostsUnfollowsAndAsks() {
        HipsterDetialActivity act = open("13800000001", "3", "王星星");
        assertEquals("钢琴达人 | LV5", text(act, R.id.activity_hipster_details_userinfo));
        assertEquals("关注：2 | 粉丝：2", text(act, R.id.activity_hipster_details_fans));
        // The expected number of rows is counted from the server's posts for uid 3, so it follows
        // the fixture data instead of a fixed number.
        long posts = server.store().rows("posts").stream().filter(p -> p.get("uid").getAsString().equals("3")).count();
        waitFor("the posts", () -> count(act, R.id.lv_comments) == posts);
        tap(act, R.id.lv_comments, 0);
        assertEquals(PlazaMusicDetailsActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        assertEquals("已关注", text(act, R.id.activity_hipster_details_focus));
        click(act, R.id.activity_hipster_details_focus);
        // Unfollowing asks for confirmation first; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("unfollowed", () -> "+关注".equals(text(act, R.id.activity_hipster_details_focus)));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        // Only the fan count drops, from 2 to 1, because the follows row of user 1 to hipster 3 is
        // removed.
        assertEquals("关注：2 | 粉丝：1", text(act, R.id.activity_hipster_details_fans));
        assertNull(row("follows", "uid", "1", "fid", "3"));

        click(act, R.id.tv_sx);
        // Once user 1 no longer follows, the message button only shows this toast; the profile
        // test, logged in as another user, gets the chat screen instead.
        assertEquals("成为知音才能发送私信哦", ShadowToast.getTextOfLatestToast());
        entry(act, R.id.app_add_click, QuizActivity.class);
    }

    @Test
    public void showsTheProfileWithFansActivitiesAndChat() {
        HipsterDetialActivity act = open("13800000004", "3", "王星星");
        click(act, R.id.tv_info);
        // The profile tab loads on its own answer, so the test waits for its verified label before
        // reading other fields.
        waitFor("the profile", () -> "已认证".equals(text(act, R.id.hipsterinfo_frg_isvip)));
        assertEquals("2027新年钢琴音乐会", text(act, R.id.hipsterinfo_frg_activity_title));
        assertEquals(2, count(act, R.id.gv_fans));

        InfoActivity info = entry(act, R.id.ll_info, InfoActivity.class);
        waitFor("the details", () -> "王星星".equals(text(info, R.id.act_info_name)));
        assertTrue(texts(info.getWindow().getDecorView()).contains("13800000003"));
        HisfansActivity fans = entry(act, R.id.ll_hisfans, HisfansActivity.class);
        waitFor("his fans", () -> count(fans, R.id.lv_hisfans) == 2);
        HisfansActivity similar = entry(act, R.id.ll_his_similar, HisfansActivity.class);
        waitFor("the similar ones", () -> count(similar, R.id.lv_hisfans) == 1);
        assertTrue(texts(similar.findViewById(R.id.lv_hisfans)).contains("赵乐乐"));
        HisActivityActivity events = entry(act, R.id.ll_hisactivity, HisActivityActivity.class);
        waitFor("his activities", () -> count(events, R.id.gv_hisactivity) == 2);

        click(act, R.id.tv_sx);
        Intent chat = shadowOf(act).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("3", chat.getStringExtra("friendId"));
        assertEquals("王星星", chat.getStringExtra("friendName"));
    }

    @Test
    public void hisActivitiesPastTheFirstTwentyComeWithAPullUp() throws Exception {
        // Twenty extra events for uid 3 join the two the fixture already has (see the count of 2
        // for his activities), making 22. The first page shows 20 and a pull loads the other 2.
        for (int i = 1; i <= 20; i++) {
            JsonObject e = new JsonObject();
            e.addProperty("uid", "3");
            e.addProperty("title", "周末练琴会" + i);
            e.addProperty("pic", "/files/event_concert.png");
            e.addProperty("btime", String.valueOf(1790000000 + i));
            e.addProperty("venue", "星星琴房");
            server.store().add("events", "id", e);
        }
        loginAs("13800000004");
        HisActivityActivity events = start(HisActivityActivity.class, new Intent().putExtra("id", "3"));
        GridView gv = events.findViewById(R.id.gv_hisactivity);
        waitFor("the first page", () -> gv.getAdapter().getCount() == 20);
        // Scrolling to the last cell until the grid can scroll no further puts it at its bottom,
        // where a footer pull starts.
        gv.setSelection(19);
        waitFor("the grid at its end", () -> !gv.canScrollVertically(1));
        AbPullToRefreshView pull = events.findViewById(R.id.gv_hisactivity_pull);
        PlazaBase.failedPull(pull, false);
        PlazaBase.pull(pull, false);
        waitFor("the next page", () -> gv.getAdapter().getCount() == 22);
    }

    @Test
    public void aPhotoOfAPostOpensTheImages() {
        HipsterDetialActivity act = open("13800000001", "5", "陈静老师");
        ListView posts = act.findViewById(R.id.lv_comments);
        waitFor("the posts", () -> posts.getAdapter().getCount() > 0);
        // Scans the posts for the first one whose photo grid is visible, since posts without
        // photos hide it.
        for (int i = 0; i < posts.getAdapter().getCount(); i++) {
            GridView photos = posts.getAdapter().getView(i, null, posts).findViewById(R.id.adapter_comments_gv);
            if (photos.getVisibility() != View.VISIBLE) continue;
            // Taps the second photo, so the viewer should open at position 1 with both of the
            // post's image urls.
            photos.getAdapter().getView(1, null, photos).findViewById(R.id.image).performClick();
            Intent images = shadowOf(act).getNextStartedActivity();
            assertEquals(ImageActivity.class.getName(), images.getComponent().getClassName());
            assertEquals(1, images.getIntExtra("position", 0));
            assertEquals(2, images.getStringArrayListExtra("images").size());
            return;
        }
        // Reached only if no post of hipster 5 has photos.
        throw new AssertionError("no post with photos");
    }

    @Test
    public void theHomeTabSurvivesTheScreenBeingRecreated() {
        loginAs("13800000001");
        // Built through a controller rather than start() so the same screen can be recreated
        // below.
        ActivityController<HipsterDetialActivity> c = Robolectric.buildActivity(HipsterDetialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HipsterDetialActivity.class).putExtra("id", "3")).setup();
        waitFor("the posts", () -> c.get().findViewById(R.id.lv_comments) != null && count(c.get(), R.id.lv_comments) > 0);
        // recreate destroys and rebuilds the activity, so c.get() afterwards returns the new
        // instance that the checks must use.
        c.recreate();
        HipsterDetialActivity act = c.get();
        waitFor("the posts again", () -> "王星星".equals(text(act, R.id.app_title)) && act.findViewById(R.id.lv_comments) != null
                && count(act, R.id.lv_comments) > 0);
    }
}
