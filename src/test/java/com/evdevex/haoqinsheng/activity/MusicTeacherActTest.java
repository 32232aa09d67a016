/*
 * Tests the music teacher grid through one flow. It checks the full list of two teachers, then
 * filters by area with the province and city popup. It then filters by name using a simulated
 * search result and pages past the end. Last, it taps a teacher to open the detail screen. Each
 * filter replaces the grid's contents and is waited for, since answers arrive asynchronously.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.TeachingTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 音乐老师: the teachers, by area and by name, refreshed and paged; a tap opens the teacher. */
@RunWith(RobolectricTestRunner.class)
public class MusicTeacherActTest extends TeachingTest {
    @Test
    public void listsTeachersByAreaAndKeyAndOpensOne() {
        loginAs("13800000001");
        MusicTeacherAct act = start(MusicTeacherAct.class, null);
        waitFor("the teachers", () -> count(act, R.id.activity_musicteacher_gv) == 2);
        assertTrue(texts(act.findViewById(R.id.activity_musicteacher_gv)).contains("刘洋老师\n身份：声乐老师"));

        // The area filter uses two lists in a popup: choosing a province fills the city list, and
        // choosing a city applies the filter.
        click(act, R.id.activity_musicteacher_radiobutton1_ll);
        pick(R.id.popuwindow_area_province, 0); // 北京市
        pick(R.id.popuwindow_area_city, 0);
        waitFor("the teachers of 北京", () -> count(act, R.id.activity_musicteacher_gv) == 1);
        assertTrue(texts(act.findViewById(R.id.activity_musicteacher_gv)).contains("刘洋老师"));

        click(act, R.id.app_add_click);
        Intent search = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(SearchAct.class.getName(), search.getComponent().getClassName());
        // Delivers the search screen's result by hand with result code 2 and the name in the
        // "data" extra, which the grid filters on.
        shadowOf(act).receiveResult(search, 2, new Intent().putExtra("data", "陈静"));
        waitFor("the teachers named 陈静", () -> count(act, R.id.activity_musicteacher_gv) == 1
                && texts(act.findViewById(R.id.activity_musicteacher_gv)).contains("陈静老师"));

        AbPullToRefreshView pull = act.findViewById(R.id.activity_musicteacher_gv_pull);
        // Calls the footer-load callback directly instead of a gesture. There is no second page
        // for this name, so the toast appears and the grid keeps its one teacher.
        act.onFooterLoad(pull);
        waitFor("the empty second page", () -> "没有跟多了！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count(act, R.id.activity_musicteacher_gv));

        tap(act, R.id.activity_musicteacher_gv, 0);
        MusicTeacherDetailsAct details = next(act, MusicTeacherDetailsAct.class);
        // The tapped teacher is passed to the detail screen by id, as a string extra.
        assertEquals("5", details.getIntent().getStringExtra("id"));
    }
}
