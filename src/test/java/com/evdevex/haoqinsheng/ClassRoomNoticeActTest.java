/*
 * Posts a classroom notice and reads it from two accounts. The poster sends an empty form and then
 * a filled one through PostNoticeAct, and sees the new notice on top of the list. A teacher of the
 * same classroom then sees three notices and opens one. The server behind AppTest keeps the posted
 * notice between the two logins.
 */
package com.evdevex.haoqinsheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.evdevex.haoqinsheng.activity.InterviewDetailsAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 内部公告 (ClassRoomNoticeAct, PostNoticeAct): a classroom's notices, seen by its teachers; a new one shows. */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomNoticeActTest extends AppTest {

    /**
     * Awaited rather than asserted at once, since the rows arrive after the activity starts.
     */
    private static void rows(ListView list, int count) {
        waitFor(count + " notices", () -> list.getAdapter().getCount() == count);
    }

    @Test
    public void aNewNoticeShowsInTheListAndATeacherOfTheClassroomReadsIt() {
        loginAs("13800000007");
        ClassRoomNoticeAct a = start(ClassRoomNoticeAct.class, null);
        ListView list = a.findViewById(R.id.activity_event_notice_lv);
        rows(list, 2);
        a.findViewById(R.id.app_add_click).performClick();
        // The intent is peeked, not taken, so next can still open PostNoticeAct from it, and it is
        // kept to return the result below.
        Intent post = shadowOf(a).peekNextStartedActivity();
        PostNoticeAct p = next(a, PostNoticeAct.class);
        p.findViewById(R.id.act_notice_send).performClick();
        waitFor("the missing title", () -> "请输入公告标题".equals(ShadowToast.getTextOfLatestToast()));
        type(p, R.id.act_notice_title, "期末汇报演出");
        type(p, R.id.act_notice_content, "6月28日晚七点在教室大厅举行，请老师们带学员参加。");
        p.findViewById(R.id.act_notice_send).performClick();
        waitFor("the new notice", p::isFinishing);
        // Robolectric returns no result by itself; delivering RESULT_OK for the original request
        // is what makes the list reload from two rows to three.
        shadowOf(a).receiveResult(post, Activity.RESULT_OK, null);
        rows(list, 3);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("期末汇报演出"));

        loginAs("13800000006"); // a teacher of the classroom
        ClassRoomNoticeAct t = start(ClassRoomNoticeAct.class, null);
        ListView seen = t.findViewById(R.id.activity_event_notice_lv);
        rows(seen, 3);
        seen.performItemClick(null, 0, 0);
        Intent page = shadowOf(t).getNextStartedActivity();
        assertEquals(InterviewDetailsAct.class.getName(), page.getComponent().getClassName());
        // The notice reaches the detail page as an inline data:text/html URL.
        assertTrue(page.getStringExtra("url").startsWith("data:text/html"));
    }
}
