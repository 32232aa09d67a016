package com.evdevex.haoqinsheng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.evdevex.haoqinsheng.Entity.IdAndName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The category filter. Opened from the auditions list it asks for the categories (activity.AuditionsActTest);
 * TeacherdtActivity passes its own.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectorTypeAcTest extends AppTest {

    /** TeacherdtActivity passes its categories as "list": they are shown without a request. */
    @Test
    public void theCallersListIsShownAndAllAnswersAnEmptyId() {
        loginAs("13800000001");
        List<IdAndName> cates = new ArrayList<>();
        cates.add(new IdAndName("5", "独奏"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectorTypeAc.class)
                .putExtra("list", (Serializable) cates);
        SelectorTypeAc selector = Robolectric.buildActivity(SelectorTypeAc.class, intent).setup().get();
        ListView lv = selector.findViewById(R.id.activity_selector_type_lv);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("独奏", lv.getAdapter().getItem(1));

        shadowOf(lv).performItemClick(0);
        assertEquals("", shadowOf(selector).getResultIntent().getStringExtra("id"));
    }
}
