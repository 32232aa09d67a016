/*
 * Robolectric tests of the vote list for audition 4. They search for an entry, vote once per user
 * on its details page, and narrow the list by group, zone and musical. open() hands the list back
 * through a one-element array, because the wait lambdas need an effectively final holder. It waits
 * for three entries and for the group pop-up to exist. The tests check the adapter's count and
 * items, and the vote test also checks the votings rows in the stub store.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.Adapter.ApplyGroupPopu;
import com.evdevex.haoqinsheng.Entity.CompetitionVoteObj;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Job 6: voting on an audition's entries (AuditionVoteAct, VideoDetailsAct, SearchAct). */
@RunWith(RobolectricTestRunner.class)
public class AuditionVoteActTest extends EventAppTest {

    private AuditionVoteAct open(ListView[] lv) {
        AuditionVoteAct a = start(AuditionVoteAct.class, new Intent().putExtra("id", "4"));
        lv[0] = a.findViewById(R.id.activity_audition_lv);
        // Waiting for popu2 as well ensures the group pop-up exists before a test reads it by
        // reflection.
        waitFor("the entries", () -> lv[0].getAdapter().getCount() == 3 && EventAppTest.<Object>field(a, "popu2") != null);
        return a;
    }

    @Test
    public void aSearchedEntryGetsOneVotePerUser() {
        loginAs("13800000001");
        ListView[] lv = new ListView[1];
        AuditionVoteAct a = open(lv);
        a.findViewById(R.id.app_add_click).performClick();
        ShadowActivity.IntentForResult search = shadowOf(a).getNextStartedActivityForResult();
        // The search screen is started by hand with the intent the list asked for. Its result code
        // and intent are then delivered back with receiveResult, as the framework would do when
        // the screen finishes.
        SearchAct s = start(SearchAct.class, search.intent);
        type(s, R.id.et_search, "梦幻曲");
        s.findViewById(R.id.act_search_search).performClick();
        shadowOf(a).receiveResult(search.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        waitFor("the entry found", () -> lv[0].getAdapter().getCount() == 1);

        clickRow(lv[0], 0);
        VideoDetailsAct v = next(a, VideoDetailsAct.class);
        TextView votes = v.findViewById(R.id.activity_video_details_vote);
        // The entry shows 1 vote before voting; this user's vote raises it to 2 and adds a second
        // votings row for the audition.
        waitFor("its details", () -> "1".equals(votes.getText().toString()));
        assertEquals("舒曼《梦幻曲》", ((TextView) v.findViewById(R.id.activity_video_details_title)).getText().toString());
        v.findViewById(R.id.activity_video_details_vote_on).performClick();
        waitFor("the vote", () -> "2".equals(votes.getText().toString()));
        assertEquals(2, rows("votings", "id", "4").size());

        // A second tap is refused with the already-voted toast, and both the shown count and the
        // stored rows stay at 2.
        v.findViewById(R.id.activity_video_details_vote_on).performClick();
        waitFor("the second vote", () -> "您已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", votes.getText().toString());
        assertEquals(2, rows("votings", "id", "4").size());
    }

    @Test
    public void groupThenZoneNarrowTheEntries() {
        loginAs("13800000001");
        ListView[] lv = new ListView[1];
        AuditionVoteAct a = open(lv);
        ApplyGroupPopu groups = field(a, "popu2");
        clickText(listIn(groups.getPopu(), R.id.normal_popu_content_lv).getAdapter().getView(0, null, null), "少儿组");
        waitFor("piano children", () -> lv[0].getAdapter().getCount() == 1
                && "李小红".equals(((CompetitionVoteObj) lv[0].getAdapter().getItem(0)).getName()));

        NormalPopuWindow zones = field(a, "popu1");
        clickRow(listIn(zones.getPopu(), R.id.normal_popu_content_lv), 0); // 上海赛区
        // Adding the first zone to the group filter leaves no entries, which the activity reports
        // with the no-data toast and an empty list.
        waitFor("none in Shanghai", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, lv[0].getAdapter().getCount());
    }

    @Test
    public void aMusicalPickedAfterAGroupShowsAllItsEntries() {
        loginAs("13800000001");
        ListView[] lv = new ListView[1];
        AuditionVoteAct a = open(lv);
        ApplyGroupPopu groups = field(a, "popu2");
        ListView musicals = listIn(groups.getPopu(), R.id.normal_popu_content_lv);
        clickText(musicals.getAdapter().getView(0, null, null), "青年组");
        waitFor("piano youth", () -> lv[0].getAdapter().getCount() == 1
                && "王星星".equals(((CompetitionVoteObj) lv[0].getAdapter().getItem(0)).getName()));

        // With a group already chosen, tapping the group button in row 1, the other musical, lists
        // all of that musical's entries, here one.
        musicals.getAdapter().getView(1, null, null).findViewById(R.id.adapter_apply_group).performClick(); // 小提琴
        // The wait also ends on the no-data toast, so an empty result reaches the count assertion
        // instead of stalling the wait.
        waitFor("the violin entries", () -> lv[0].getAdapter().getCount() > 0 || "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, lv[0].getAdapter().getCount());
        assertEquals("赵乐乐", ((CompetitionVoteObj) lv[0].getAdapter().getItem(0)).getName());
    }
}
