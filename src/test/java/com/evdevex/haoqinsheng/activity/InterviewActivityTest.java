/*
 * Tests the interview list: its newest-first order, opening a page in a WebView, and paging by
 * touch gestures. The `pull` helper scrolls the list to its top or bottom. It then sends a down,
 * two moves and an up to the list's parent, which is its pull-to-refresh view. The paging test
 * adds 14 rows under the store lock before the screen loads, giving 17 in all. It expects pages of
 * 15 then 2, then an empty page, and finally a pull down back to 15.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.Entity.Exclusive;
import com.evdevex.haoqinsheng.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 专访 (InterviewActivity, from 音乐资讯): the list, pull to refresh, paging, and a tap opening the page. */
@RunWith(RobolectricTestRunner.class)
public class InterviewActivityTest extends AppTest {

    private static String title(ListView lv, int i) {
        return ((Exclusive) lv.getAdapter().getItem(i)).getTitle();
    }

    /** A pull on the list's pull-to-refresh view: down (dy > 0) from the list's top, up (dy < 0) from its bottom. */
    private static void pull(ListView lv, int dy) {
        // A pull-down only triggers at the list's top and a pull-up only at its bottom, so the
        // list is first scrolled to the matching end.
        lv.setSelection(dy > 0 ? 0 : lv.getCount() - 1);
        // Lets the selection settle before the touches, so the pull view sees the list already at
        // its end.
        ShadowLooper.idleMainLooper();
        View v = (View) lv.getParent();
        long t = SystemClock.uptimeMillis();
        // For dy = -300, the y values are 200, 50, -100 and -100: a halfway move, a full move,
        // then release where the finger stopped.
        int[] ys = {200, 200 + dy / 2, 200 + dy, 200 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 50, ys[i], 0));
        }
    }

    @Test
    public void theNewestFirstAndATapOpensItsPage() {
        loginAs("13800000001");
        InterviewActivity a = start(InterviewActivity.class, null);
        ListView lv = a.findViewById(R.id.activity_interview_lv);
        waitFor("the interviews", () -> lv.getAdapter().getCount() == 3);
        assertEquals("音乐之星王星星：从街头到舞台", title(lv, 0));
        assertEquals("专访陈静老师：让孩子爱上钢琴的秘诀", title(lv, 2));

        shadowOf(lv).performItemClick(2);
        InterviewDetailsAct page = next(a, InterviewDetailsAct.class);
        assertEquals(server.url() + "/files/interview1.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.activity_interview_details_web)).getLastLoadedUrl());
    }

    @Test
    public void pullingUpLoadsTheNextPageAndPullingDownTheFirstAgain() {
        // Holds the store lock while adding, so the server cannot answer from a partly filled
        // table.
        synchronized (server.store()) {
            for (int i = 0; i < 14; i++) {
                JsonObject row = new JsonObject();
                row.addProperty("title", "往期专访" + i);
                row.addProperty("time", String.valueOf(1700000000 + i));
                server.store().add("exclusives", "id", row);
            }
        }
        loginAs("13800000001");
        InterviewActivity a = start(InterviewActivity.class, null);
        ListView lv = a.findViewById(R.id.activity_interview_lv);
        // 3 existing interviews plus 14 added make 17, and the first page shows 15 of them.
        waitFor("the first page", () -> lv.getAdapter().getCount() == 15);

        pull(lv, -300);
        // The second page appends the remaining 2, and the first added row, with the smallest
        // time, is expected last.
        waitFor("the second page", () -> lv.getAdapter().getCount() == 17);
        assertEquals("往期专访0", title(lv, 16));
        pull(lv, -300);
        waitFor("the empty third page", () -> "没有数据了".equals(ShadowToast.getTextOfLatestToast()));

        pull(lv, 300);
        // Pulling down replaces the list with the first page rather than appending, so the count
        // drops back to 15.
        waitFor("the first page again", () -> lv.getAdapter().getCount() == 15);
    }
}
