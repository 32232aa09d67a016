/*
 * Tests the hipster list screen and its category and label selector. selector() clicks 筛选, checks
 * request code 12, and builds the selector from that intent by hand because the started activity
 * is only recorded, not run. choose() checks that the selector finished and hands its result code
 * and data back to the list screen. The field act holds the list screen these helpers use, so each
 * test sets it before calling them.
 */
package com.evdevex.haoqinsheng.activity.musichipster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.haoqinsheng.MusicHipsterSelectorAc;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.TeachingTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** 音乐达人: the hipsters by category and label (筛选), refreshed, paged and searched; a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class MusicHipsterActivityTest extends TeachingTest {
    private MusicHipsterActivity act;

    private String shown() {
        return texts(act.findViewById(R.id.gv_hipster));
    }

    /** Opens 筛选 and answers the selector it started. */
    private MusicHipsterSelectorAc selector() {
        click(act, R.id.act_musichister_button2_ll);
        ShadowActivity.IntentForResult next = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(12, next.requestCode);
        return Robolectric.buildActivity(MusicHipsterSelectorAc.class, next.intent).setup().get();
    }

    private void choose(MusicHipsterSelectorAc selector) {
        assertTrue(selector.isFinishing());
        // The result code and data are read from the finished selector, so the list screen handles
        // exactly what the selector set.
        shadowOf(act).receiveResult(new Intent(act, MusicHipsterSelectorAc.class), shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    @Test
    public void listsHipstersByCategoryLabelAndKey() {
        loginAs("13800000001");
        act = start(MusicHipsterActivity.class, null);
        waitFor("the hipsters", () -> count(act, R.id.gv_hipster) == 2);

        MusicHipsterSelectorAc selector = selector();
        // Three categories are listed, and tapping the first one finishes the selector with that
        // choice.
        assertEquals("钢琴达人\n声乐达人\n器乐达人\n", texts(selector.findViewById(R.id.act_music_hipster_selector_lv)));
        tap(selector, R.id.act_music_hipster_selector_lv, 0);
        choose(selector);
        waitFor("the 钢琴达人", () -> count(act, R.id.gv_hipster) == 1 && shown().contains("王星星"));
        // After the choice the 筛选 button text takes the category name.
        assertEquals("钢琴达人", ((TextView) act.findViewById(R.id.act_musichister_button2)).getText().toString());

        selector = selector();
        LinearLayout labels = selector.findViewById(R.id.act_label_lv);
        // Clicking a section unfolds its labels, with 全部 added last.
        click(selector, R.id.act_music_hipster_ll); // 名人名家 unfolds its labels
        assertEquals("演奏家\n歌唱家\n作曲家\n全部\n", texts(labels));
        // Clicks the text of the first label, which finishes the selector with that label.
        labels.getChildAt(0).findViewById(R.id.selector_text_tv).performClick();
        choose(selector);
        waitFor("the 演奏家 of 名人名家", () -> count(act, R.id.gv_hipster) == 1 && shown().contains("赵乐乐\n身份：名人名家"));

        AbPullToRefreshView pull = act.findViewById(R.id.gv_hipster_pull);
        // The refresh and load callbacks are called directly instead of through a drag gesture.
        act.onHeaderRefresh(pull);
        waitFor("refreshed", () -> count(act, R.id.gv_hipster) == 1 && shown().contains("赵乐乐"));
        act.onFooterLoad(pull);
        // The second page of this filter is empty, which shows a toast instead of adding rows.
        waitFor("the empty second page", () -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));

        click(act, R.id.app_add_click);
        // The search result is delivered with code 2 and the word in "data", as the search screen
        // would return it.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, 2, new Intent().putExtra("data", "星星"));
        waitFor("the hipsters named 星星", () -> count(act, R.id.gv_hipster) == 1 && shown().contains("王星星"));
        tap(act, R.id.gv_hipster, 0);
        assertEquals("3", next(act, HipsterDetialActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void theSelectorHasOneAllLabelEachTimeAndTheCategoryTextOpensItToo() {
        loginAs("13800000001");
        act = start(MusicHipsterActivity.class, null);
        waitFor("the hipsters", () -> count(act, R.id.gv_hipster) == 2);
        // Opening the selector twice checks that the unfolded labels still end with a single 全部
        // the second time.
        for (int i = 0; i < 2; i++) {
            MusicHipsterSelectorAc selector = selector();
            click(selector, R.id.act_music_hipster_ll);
            assertEquals("演奏家\n歌唱家\n作曲家\n全部\n", texts(selector.findViewById(R.id.act_label_lv)));
        }
        // Clicks the text view inside the 筛选 layout; it must start the same selector with request
        // code 12.
        click(act, R.id.act_musichister_button2);
        ShadowActivity.IntentForResult next = shadowOf(act).getNextStartedActivityForResult();
        assertTrue("the selector started", next != null && next.requestCode == 12);
        assertEquals(MusicHipsterSelectorAc.class.getName(), next.intent.getComponent().getClassName());
    }
}
