/*
 * Runs the home search screen with a search word and checks what it lists and where taps lead. A
 * match opens the post or its poster, and a picture in a row opens the viewer on that picture. A
 * failed refresh must not stop the next refresh, and a word with no matches shows the no-data
 * toast. Rows are built straight from the list's adapter, so their inner views and listeners can
 * be clicked without layout.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.Entity.Blogd;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.musichipster.HipsterDetialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 首页搜索 (HomeSeachAct, opened by the home page's search box with extra key) and the picture viewer (ImageActivity). */
@RunWith(RobolectricTestRunner.class)
public class HomeSeachActTest extends AppTest {

    /**
     * Logs in as user 1 and starts the search with the word in the "key" extra, the only input the
     * screen reads here.
     */
    private HomeSeachAct search(String key) {
        loginAs("13800000001");
        return start(HomeSeachAct.class, new Intent().putExtra("key", key));
    }

    @Test
    public void theWordFindsPostsByTextOrPosterAndATapOpensThePostOrThePoster() {
        HomeSeachAct a = search("陈静");
        ListView lv = a.findViewById(R.id.act_home_seach_lv);
        waitFor("the posts found", () -> lv.getAdapter().getCount() == 1);
        Blogd post = (Blogd) lv.getAdapter().getItem(0);
        assertEquals("学生音乐会合影", post.getTitle());

        // Tapping the post opens its detail screen with the post's id and a type value, both
        // passed as string extras.
        shadowOf(lv).performItemClick(0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(PlazaMusicDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("id"));
        assertEquals("3", open.getStringExtra("type"));

        // Builds row 0 from the adapter so its poster button can be clicked directly.
        View row = lv.getAdapter().getView(0, null, lv);
        row.findViewById(R.id.adapter_comments_up).performClick();
        Intent poster = shadowOf(a).getNextStartedActivity();
        assertEquals(HipsterDetialActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals("5", poster.getStringExtra("id"));
    }

    @Test
    public void aTappedPictureOpensTheViewerThereWhichPagesThroughTheOthers() {
        HomeSeachAct a = search("陈静");
        ListView lv = a.findViewById(R.id.act_home_seach_lv);
        waitFor("the posts found", () -> lv.getAdapter().getCount() == 1);
        // The row's picture grid holds the post's two pictures.
        GridView pictures = lv.getAdapter().getView(0, null, lv).findViewById(R.id.adapter_comments_gv);
        assertEquals(2, pictures.getAdapter().getCount());

        // Tapping the second picture must open the viewer on page 1 of 2, not on the first page.
        pictures.getAdapter().getView(1, null, pictures).findViewById(R.id.image).performClick();
        ImageActivity viewer = next(a, ImageActivity.class);
        ViewPager pages = viewer.findViewById(R.id.image_vp_images);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        pages.setCurrentItem(0);
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void aRefreshThatFailsStopsItsSpinnerSoTheNextOneListsThePostsAgain() throws Exception {
        HomeSeachAct a = search("陈静");
        ListView lv = a.findViewById(R.id.act_home_seach_lv);
        waitFor("the posts found", () -> lv.getAdapter().getCount() == 1);
        AbPullToRefreshView pull = a.findViewById(R.id.act_home_seach_lv_pull);
        // A failed pull, then a normal pull. If the failure left the spinner running, the second
        // pull would not reload the one matching post.
        PlazaBase.failedPull(pull, true);
        PlazaBase.pull(pull, true);
        waitFor("the posts again", () -> lv.getAdapter().getCount() == 1);
    }

    @Test
    public void aWordThatFindsNothingSaysSo() {
        HomeSeachAct a = search("大提琴");
        // The toast proves the answer arrived, and the empty adapter shows no stale rows were
        // kept.
        waitFor("the answer", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) a.findViewById(R.id.act_home_seach_lv)).getAdapter().getCount());
    }
}
