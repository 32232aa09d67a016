/*
 * Checks the collections screen, whose tabs all render into one fragment's list, by switching tabs
 * and waiting for a known title to appear. The shown helper looks the list up again on every call
 * instead of keeping one reference, so it reads whatever view the fragment holds at that moment.
 * The deletion test compares list counts with the post_collects rows of uid 1. The pull test adds
 * a row between a failed header refresh and a successful one.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.haoqinsheng.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My collections: the collected posts of each kind; removing one uncollects it. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest extends PlazaBase {
    private static ListView shown(MyCollectActivity a) {
        return a.getFragmentManager().findFragmentById(R.id.fragment_mycollect_fragment).getView().findViewById(R.id.list_center_rightdelete);
    }

    private static void tab(MyCollectActivity a, int radio, String title) {
        a.findViewById(radio).performClick();
        waitFor(title, () -> texts(shown(a)).contains(title));
    }

    @Test
    public void eachKindShowsItsCollectedPostsAndARemovedOneIsUncollected() {
        loginAs("13800000001");
        MyCollectActivity a = start(MyCollectActivity.class, null);
        // The videos tab is the default; each of its rows joins the title and the author line with
        // a newline.
        waitFor("the videos", () -> texts(shown(a)).contains("肖邦夜曲练习\n王星星(达人)"));
        tab(a, R.id.fragment_mycollect_3, "原创钢琴曲《春日》");
        tab(a, R.id.fragment_mycollect_6, "《梦中的婚礼》简易版");
        tab(a, R.id.fragment_mycollect_7, "成人学琴晚不晚？");
        // The questions tab of uid 1 starts with one collection; the pull test below adds a
        // second.
        assertEquals(1, shown(a).getAdapter().getCount());

        tab(a, R.id.fragment_mycollect_4, "学生音乐会合影");
        ListView photos = shown(a);
        assertEquals(2, photos.getAdapter().getCount());
        assertTrue(texts(photos.getAdapter().getView(1, null, photos)).contains("学生音乐会合影"));
        // Removing the second photo must both shrink the list to 1 and delete that row from the
        // store, leaving five collections for uid 1 and none with bid 2.
        click(photos.getAdapter().getView(1, null, photos), "刪除");
        waitFor("the photo removed", () -> shown(a).getAdapter().getCount() == 1);
        assertEquals(5, server.store().rows("post_collects").stream().filter(c -> str(c, "uid").equals("1")).count());
        assertTrue(server.store().rows("post_collects").stream().noneMatch(c -> str(c, "uid").equals("1") && str(c, "bid").equals("2")));
        click(shown(a).getAdapter().getView(0, null, shown(a)), "刪除");
        waitFor("the last photo removed", () -> shown(a).getAdapter().getCount() == 0);
    }

    @Test
    public void aPullDownListsTheQuestionsAgainWithOneCollectedSince() throws Exception {
        loginAs("13800000001");
        MyCollectActivity a = start(MyCollectActivity.class, null);
        tab(a, R.id.fragment_mycollect_7, "成人学琴晚不晚？");
        AbPullToRefreshView pull = a.getFragmentManager().findFragmentById(R.id.fragment_mycollect_fragment).getView().findViewById(R.id.list_center_rightdelete_pull);
        // A failed header pull comes first, so the successful pull after it shows the list
        // recovers and picks up the row added in between.
        failedPull(pull, true);
        JsonObject collect = new JsonObject();
        collect.addProperty("uid", "1");
        collect.addProperty("bid", "11");
        server.store().rows("post_collects").add(collect);
        pull(pull, true);
        waitFor("both questions", () -> shown(a).getAdapter().getCount() == 2);
    }
}
