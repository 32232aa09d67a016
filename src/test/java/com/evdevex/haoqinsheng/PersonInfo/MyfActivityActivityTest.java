/*
 * Walks the account 13800000005's own published event through MyfActivityActivity and
 * MyfActivityDetailsActivity. It opens the event from the grid, lists its two applicants, posts a
 * notice, writes the first summary and reads the comments. Screens that reload on return are held
 * as ActivityControllers, and are paused and resumed so their lists refresh after the child screen
 * finishes. Two short tests cover an empty notice refused with the store unchanged, and a member
 * who joined events seeing only the joined audition in the grid.
 */
package com.evdevex.haoqinsheng.PersonInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.EventAppTest;
import com.evdevex.haoqinsheng.activity.EventDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 8: my events (MyfActivityActivity): joined and published; a published one's applicants, notices, summary. */
@RunWith(RobolectricTestRunner.class)
public class MyfActivityActivityTest extends EventAppTest {

    /**
     * Waits until the grid exists and has count rows, then returns it; the null check covers the
     * moments before the grid is in the layout.
     */
    private static GridView grid(MyfActivityActivity mine, int count) {
        waitFor(count + " events", () -> mine.findViewById(R.id.gv_activity) != null
                && ((GridView) mine.findViewById(R.id.gv_activity)).getAdapter().getCount() == count);
        return mine.findViewById(R.id.gv_activity);
    }

    @Test
    public void aPublishedEventShowsItsApplicantsAndTakesANoticeAndASummary() {
        loginAs("13800000005");
        MyfActivityActivity mine = start(MyfActivityActivity.class, null);
        assertEquals(View.GONE, mine.findViewById(R.id.rb_mypublish_activity_sort).getVisibility()); // the first tab lists the published events
        clickRow(grid(mine, 2), 1); // 2027新年钢琴音乐会
        EventDetails event = next(mine, EventDetails.class);
        // The event id reaches EventDetails as the "params" extra: "1" for the concert at row 1.
        assertEquals("1", event.getIntent().getStringExtra("params"));
        assertEquals("活动详情", text(event, R.id.app_title)); // as the 活动 tab opens it
        // as PublishactivityFragment, whose tab is hidden for them, opens it
        MyfActivityDetailsActivity d = start(MyfActivityDetailsActivity.class, new android.content.Intent().putExtra("id", "1"));

        d.findViewById(R.id.activity_list).performClick();
        ListofeventdetailsActivity applicants = next(d, ListofeventdetailsActivity.class);
        GridView gv = applicants.findViewById(R.id.lv_activitydetial);
        waitFor("the applicants", () -> gv.getAdapter().getCount() == 2);
        String shown = texts(gv.getAdapter().getView(1, null, gv));
        // Row 1 must show both the name and the identity label; the shown text is passed as the
        // assertion message.
        assertTrue(shown, shown.contains("王星星") && shown.contains("身份：钢琴达人"));

        d.findViewById(R.id.activity_notice).performClick();
        // A controller rather than an activity, so the screen can be paused and resumed below.
        ActivityController<ActivityDetailNoticeActivity> notices = nextController(d, ActivityDetailNoticeActivity.class);
        ListView lv = notices.get().findViewById(R.id.lv_activity_detail_notice);
        waitFor("the notices", () -> lv.getAdapter().getCount() == 1);
        notices.get().findViewById(R.id.app_add_click).performClick();
        PublishNoticeActivity post = next(notices.get(), PublishNoticeActivity.class);
        type(post, R.id.publish_notice_title, "演出时间调整");
        type(post, R.id.publish_notice_content, "音乐会改为19:00开始。");
        post.findViewById(R.id.app_add_click).performClick();
        waitFor("the notice", post::isFinishing);
        // Pausing and resuming is what makes the list load again and grow from one notice to two,
        // newest at index 0.
        notices.pause().resume();
        waitFor("the new notice", () -> lv.getAdapter().getCount() == 2);
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("演出时间调整"));

        d.findViewById(R.id.activity_summary).performClick();
        ActivityDetailSummaryActivity summaryRow = next(d, ActivityDetailSummaryActivity.class);
        summaryRow.findViewById(R.id.ll_publicsummary).performClick();
        ActivityController<PublicSummaryActivity> summary = nextController(summaryRow, PublicSummaryActivity.class);
        TextView text = summary.get().findViewById(R.id.public_summary_text);
        waitFor("no summary yet", () -> true);
        // With no summary stored, the screen shows this placeholder text.
        assertEquals("暂无活动总结", text.getText().toString());
        summary.get().findViewById(R.id.btn_topublicsummary).performClick();
        PublicSummaryRellaryActivity write = next(summary.get(), PublicSummaryRellaryActivity.class);
        type(write, R.id.public_summary_content, "两百位观众到场，返场三次。");
        write.findViewById(R.id.app_add_click).performClick();
        waitFor("the summary", write::isFinishing);
        // The same reload by resume, after which the written summary replaces the placeholder.
        summary.pause().resume();
        waitFor("the new summary", () -> "两百位观众到场，返场三次。".equals(text.getText().toString()));

        d.findViewById(R.id.activity_comment).performClick();
        ActivityDetailCommentsActivity comments = next(d, ActivityDetailCommentsActivity.class);
        ListView clv = comments.findViewById(R.id.lv_activitydetail_comment);
        waitFor("the comments", () -> clv.getAdapter().getCount() == 1);
    }

    @Test
    public void anEmptyNoticeIsRefused() {
        loginAs("13800000005");
        PublishNoticeActivity post = start(PublishNoticeActivity.class, new android.content.Intent().putExtra("id", "1"));
        post.findViewById(R.id.app_add_click).performClick();
        waitFor("the answer", () -> "请输入公告标题".equals(ShadowToast.getTextOfLatestToast()));
        // Still one notice stored for event 1, the one listed in the other test, so the refused
        // post wrote nothing.
        assertEquals(1, rows("eventnotices", "aid", "1").size());
    }

    @Test
    public void aMemberSeesTheAuditionsJoined() {
        loginAs("13800000003"); // joined the concert (1) and the audition (4)
        MyfActivityActivity mine = start(MyfActivityActivity.class, null);
        assertEquals(View.GONE, mine.findViewById(R.id.rb_mypublish_activity_sort).getVisibility());
        // One row, although two events were joined; it opens event 4.
        clickRow(grid(mine, 1), 0);
        EventDetails audition = next(mine, EventDetails.class);
        assertEquals("4", audition.getIntent().getStringExtra("params"));
        // The audition is titled 赛事详情 where the concert showed 活动详情.
        assertEquals("赛事详情", text(audition, R.id.app_title));
    }
}
