/*
 * Checks the 动态 list of user 3: it opens with one post by 赵乐乐, filter switches the shown type
 * through SelectorTypeAc, and sharing a row leaves an OnekeyShare log line.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.SelectorTypeAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** 动态 (TeacherdtActivity, from the personal page): the posts of 知音, filtered by type (SelectorTypeAc), shared. */
@RunWith(RobolectricTestRunner.class)
public class TeacherdtActivityTest extends CentreTest {

    /** Chooses the type at position in the 筛选 screen. */
    private static void filter(TeacherdtActivity a, int position) {
        a.findViewById(R.id.app_add_click).performClick();
        // The intent is peeked before next takes the started screen, so it can be handed back with
        // the chosen result below.
        Intent choose = shadowOf(a).peekNextStartedActivity();
        SelectorTypeAc types = next(a, SelectorTypeAc.class);
        ListView list = types.findViewById(R.id.activity_selector_type_lv);
        assertEquals(7, list.getAdapter().getCount()); // 全部 and the six types
        list.performItemClick(null, position, position);
        // The chosen type's result intent is delivered to a by hand, which makes it reload the
        // list for that type.
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, shadowOf(types).getResultIntent());
    }

    @Test
    public void theDynamicsFilterByTypeAndAPostIsShared() {
        loginAs("13800000003");
        TeacherdtActivity a = start(TeacherdtActivity.class, null);
        ListView list = a.findViewById(R.id.list_center_teacherdt);
        rows(list, 1);
        assertTrue(rowText(list, 0).contains("赵乐乐")); // 知音 of 王星星
        filter(a, 1); // 视频
        // No video posts exist, so the filtered list shows the end-of-data toast.
        toast("没有跟多数据了");
        filter(a, 2); // 音乐
        rows(list, 1);
        clickInRow(list, 0, R.id.adapter_comments_share);
        // The share appears as the first OnekeyShare log message, starting with the share title.
        assertTrue(ShadowLog.getLogsForTag("OnekeyShare").get(0).msg.startsWith("share: 分享福利"));
    }
}
