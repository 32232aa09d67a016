package com.evdevex.haoqinsheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.activity.AuditionsAct;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/**
 * The category filter opened from the auditions list (request 11): it lists the competition categories,
 * and the one picked comes back as "id", with which the list reloads its first page.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectorTypeAcTest extends AppTest {
    /** A server of this test alone, so the routes below don't reach other tests. */
    private StubServer own;
    /** The parameters of each auditions list request. */
    private final List<Map<String, String>> pages = new CopyOnWriteArrayList<>();

    @Before
    public void startOwnServer() throws Exception {
        own = StubServer.start(0);
        // 赛事分类 (SelectorTypeAc): the rows of the table competition_cate
        own.route("app/competition/getCate", req -> Collections.singletonMap("list", own.store().rows("competition_cate")));
        // 各地海选列表 (AuditionsAct): keeps what the list asked for and answers an empty page
        own.route("app/competition/index", req -> {
            pages.add(new HashMap<>(req.params));
            return Collections.singletonMap("list", Collections.emptyList());
        });
        own.store().rows("competition_cate").add(cate("1", "钢琴"));
        own.store().rows("competition_cate").add(cate("2", "小提琴"));
        System.setProperty("app.server", own.url());
    }

    @After
    public void stopOwnServer() {
        own.stop();
        System.setProperty("app.server", server.url());
    }

    private static JsonObject cate(String id, String name) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("name", name);
        return row;
    }

    @Test
    public void thePickedCategoryFiltersTheAuditions() {
        loginAs("13800000001");
        AuditionsAct auditions = start(AuditionsAct.class, null);
        waitFor("the first auditions page", () -> pages.size() == 1);
        assertEquals("", pages.get(0).get("cid"));

        auditions.findViewById(R.id.app_add_click).performClick();
        ShadowActivity.IntentForResult next = shadowOf(auditions).getNextStartedActivityForResult();
        assertEquals(SelectorTypeAc.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(11, next.requestCode);

        SelectorTypeAc selector = Robolectric.buildActivity(SelectorTypeAc.class, next.intent).setup().get();
        final ListView lv = selector.findViewById(R.id.activity_selector_type_lv);
        waitFor("the categories", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        assertEquals("全部", lv.getAdapter().getItem(0));
        assertEquals("小提琴", lv.getAdapter().getItem(2));

        shadowOf(lv).performItemClick(2);
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        Intent answer = shadowOf(selector).getResultIntent();
        assertEquals("2", answer.getStringExtra("id"));
        assertEquals("小提琴", answer.getStringExtra("name"));

        shadowOf(auditions).receiveResult(next.intent, shadowOf(selector).getResultCode(), answer);
        waitFor("the auditions list reloaded", () -> pages.size() == 2);
        assertEquals("2", pages.get(1).get("cid"));
        assertEquals("1", pages.get(1).get("page"));
    }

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
