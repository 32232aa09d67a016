/*
 * Robolectric test of the auditions grid. The running tab shows one audition, which opens
 * EventDetails; the past tab shows a different one. Picking the piano category through
 * SelectorTypeAc then empties the past list. The category screen is started by hand from the
 * request the grid made, and its result is fed back with receiveResult.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.evdevex.haoqinsheng.Entity.Competition;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.SelectorTypeAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Job 5: the auditions (AuditionsAct) by type (running or past) and category (SelectorTypeAc). */
@RunWith(RobolectricTestRunner.class)
public class AuditionsActTest extends EventAppTest {

    @Test
    public void runningPastAndByCategory() {
        loginAs("13800000001");
        AuditionsAct a = start(AuditionsAct.class, null);
        GridView gv = a.findViewById(R.id.activity_auditions_gv);
        waitFor("the running auditions", () -> gv.getAdapter().getCount() == 1);
        clickRow(gv, 0);
        EventDetails d = next(a, EventDetails.class);
        assertEquals("audition|4", d.getIntent().getStringExtra("type") + "|" + d.getIntent().getStringExtra("params"));

        ((RadioButton) a.findViewById(R.id.activity_auditions_radiobutton2)).setChecked(true);
        // Checking the title as well as the count tells the past list apart from the running one,
        // which also has a single row.
        waitFor("the past auditions", () -> gv.getAdapter().getCount() == 1
                && "民乐新星大赛海选".equals(((Competition) gv.getAdapter().getItem(0)).getTitle()));

        a.findViewById(R.id.app_add_click).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The grid asks with request code 11, and receiveResult below answers that same request.
        assertEquals(11, pick.requestCode);
        SelectorTypeAc types = start(SelectorTypeAc.class, pick.intent);
        ListView lv = types.findViewById(R.id.activity_selector_type_lv);
        waitFor("the categories", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 5);
        // Row 0 is the all option, so piano sits at row 1 and comes back with id 1.
        assertEquals("全部", lv.getAdapter().getItem(0));
        clickRow(lv, 1); // 钢琴
        assertTrue(types.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(types).getResultCode());
        assertEquals("1|钢琴", shadowOf(types).getResultIntent().getStringExtra("id") + "|"
                + shadowOf(types).getResultIntent().getStringExtra("name"));
        shadowOf(a).receiveResult(pick.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        // The past tab is still selected, so the piano filter applies to past auditions, where the
        // server has none.
        waitFor("no past piano audition", () -> "没有数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, gv.getAdapter().getCount());
    }
}
