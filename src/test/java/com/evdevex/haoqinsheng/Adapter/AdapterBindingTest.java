/*
 * Robolectric tests that bind lists through two adapters built on the shared Adapter base, using a
 * started LoginAct only as the Context. The first binds three entities in turn into one row view.
 * It checks that the same view comes back each time with that item's title and description and a
 * fixed button text. The second checks that a label row reused for another item shows that item's
 * title and check state, while each item's own flag stays as set.
 */
package com.evdevex.haoqinsheng.Adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.Entity.FocusEntity;
import com.evdevex.haoqinsheng.Entity.getLabel;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.LoginAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The Adapter base binds each item of a first-commit adapter into its item layout, reusing rows. */
@RunWith(RobolectricTestRunner.class)
public class AdapterBindingTest extends AppTest {

    @Test
    public void bindsEveryItemAndReusesRows() {
        // A null intent makes start build one for LoginAct; the activity serves only as a Context
        // for inflating rows.
        LoginAct act = start(LoginAct.class, null);
        List<FocusEntity> list = new ArrayList<>();
        for (String[] p : new String[][] {{"1", "张小明", "钢琴"}, {"2", "李小红", "小提琴"}, {"3", "王星星", "吉他"}}) {
            FocusEntity e = new FocusEntity();
            e.setId(p[0]);
            e.setName(p[1]);
            e.setDesc(p[2]);
            list.add(e);
        }
        AccentionMeAdapter adapter = new AccentionMeAdapter(act, list);
        FrameLayout parent = new FrameLayout(act);
        assertEquals(3, adapter.getCount());
        View row = null;
        // Each call after the first passes the previous view as convertView, so every later bind
        // must reuse it and overwrite all three texts.
        for (int i = 0; i < 3; i++) {
            View v = adapter.getView(i, row, parent);
            if (row != null) {
                assertSame("the row is reused", row, v);
            }
            row = v;
            assertEquals(list.get(i).getName(), ((TextView) v.findViewById(R.id.title)).getText().toString());
            assertEquals(list.get(i).getDesc(), ((TextView) v.findViewById(R.id.catalog)).getText().toString());
            // This text does not come from the entity, so every row expects the same value.
            assertEquals("关注", ((TextView) v.findViewById(R.id.adapter_letter_changeremark)).getText().toString());
        }
    }

    @Test
    public void aReusedLabelRowKeepsTheCheckOfTheLabelItShowedBefore() {
        LoginAct act = start(LoginAct.class, null);
        List<getLabel> labels = new ArrayList<>();
        for (String title : new String[] {"钢琴", "吉他"}) {
            getLabel l = new getLabel();
            l.setTitle(title);
            labels.add(l);
        }
        labels.get(0).setIscheck(true);
        LabelAdapter adapter = new LabelAdapter(act, labels);
        FrameLayout parent = new FrameLayout(act);
        // Binding item 0 into a new row ticks the checkbox from item 0's flag.
        View row = adapter.getView(0, null, parent);
        assertTrue(((CheckBox) row.findViewById(R.id.adapter_label_checkbox)).isChecked());
        // Reusing the ticked row for item 1 must both replace the text and clear the tick.
        View reused = adapter.getView(1, row, parent);
        assertEquals("吉他", ((CheckBox) reused.findViewById(R.id.adapter_label_checkbox)).getText().toString());
        assertFalse(((CheckBox) reused.findViewById(R.id.adapter_label_checkbox)).isChecked());
        // A listener left on the reused row for item 0 would flip item 0's flag when the new bind
        // unchecks the box; this line catches that.
        assertTrue("钢琴 stays checked", adapter.getList().get(0).isIscheck());
        assertFalse(adapter.getList().get(1).isIscheck());
    }
}
