package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/**
 * The search screen opened from the audition vote list: the keyword typed there comes back to the list
 * (result code 2, "data"), which reloads its first page with it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActTest extends AppTest {
    /** A server of this test alone, so the route below doesn't reach other tests. */
    private StubServer own;
    /** The parameters of each vote list request. */
    private final List<Map<String, String>> votes = new CopyOnWriteArrayList<>();

    @Before
    public void startOwnServer() throws Exception {
        own = StubServer.start(0);
        // 海选投票列表 (AuditionVoteAct): keeps what the list asked for and answers an empty page
        own.route("app/competition/vote", req -> {
            votes.add(new HashMap<>(req.params));
            return Collections.singletonMap("list", Collections.emptyList());
        });
        System.setProperty("app.server", own.url());
    }

    @After
    public void stopOwnServer() {
        own.stop();
        System.setProperty("app.server", server.url());
    }

    @Test
    public void theKeywordGoesBackToTheVoteListWhichReloadsWithIt() {
        loginAs("13800000001");
        AuditionVoteAct vote = start(AuditionVoteAct.class, new Intent().putExtra("id", "7"));
        waitFor("the first vote page", () -> votes.size() == 1);

        vote.findViewById(R.id.app_add_click).performClick();
        ShadowActivity.IntentForResult next = shadowOf(vote).getNextStartedActivityForResult();
        assertEquals(SearchAct.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(344, next.requestCode);

        SearchAct search = Robolectric.buildActivity(SearchAct.class, next.intent).setup().get();
        type(search, R.id.et_search, " 钢琴 ");
        search.findViewById(R.id.act_search_search).performClick();
        assertTrue(search.isFinishing());
        assertEquals(2, shadowOf(search).getResultCode());
        Intent answer = shadowOf(search).getResultIntent();
        assertEquals("钢琴", answer.getStringExtra("data"));

        shadowOf(vote).receiveResult(next.intent, shadowOf(search).getResultCode(), answer);
        waitFor("the vote list reloaded", () -> votes.size() == 2);
        assertEquals("钢琴", votes.get(1).get("keys"));
        assertEquals("1", votes.get(1).get("page"));
        assertEquals("7", votes.get(1).get("aid"));
    }

    @Test
    public void anEmptyKeywordIsNotAnswered() {
        loginAs("13800000001");
        SearchAct search = start(SearchAct.class, null);
        type(search, R.id.et_search, "   ");
        search.findViewById(R.id.act_search_search).performClick();
        assertFalse(search.isFinishing());
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }
}
