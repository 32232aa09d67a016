/*
 * Sends a question with an attached circle video from member 13800000001 to teacher 5, then reads
 * it as 13800000005 among the questions received. The video is picked in RingVideoAct, and its
 * result is handed back to QuizActivity by hand before the question is committed. The saved qa row
 * ties asker, teacher, video and status together. A question with no text is refused, and the
 * store keeps its four rows.
 */
package com.evdevex.haoqinsheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.evdevex.haoqinsheng.Entity.QAOrderEntity;
import com.evdevex.haoqinsheng.activity.MyRoomAQAact;
import com.evdevex.haoqinsheng.activity.RingVideoAct;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Asking a teacher (the id the teacher's, hipster's or classroom's page passes) with one of my circle videos. */
@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest extends AppTest {
    @Test
    public void aQuestionWithACircleVideoReachesTheTeacherAsked() {
        loginAs("13800000001");
        QuizActivity quiz = start(QuizActivity.class, new Intent().putExtra("id", "5"));
        // The second option makes the add button open the video picker used below.
        quiz.findViewById(R.id.activity_quiz_radiobutton2).performClick();
        quiz.findViewById(R.id.activity_quiz_addpic).performClick();
        Intent started = shadowOf(quiz).getNextStartedActivity();
        RingVideoAct videos = Robolectric.buildActivity(RingVideoAct.class, started).setup().get();
        ListView lv = videos.findViewById(R.id.activity_selector_type_lv);
        // The adapter may still be null before the videos answer, hence the null check.
        waitFor("my circle videos", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.adapter_text_item).performClick();
        assertTrue(videos.isFinishing());
        // Robolectric delivers no result on its own; passing the picker's code and intent back is
        // what attaches the video.
        shadowOf(quiz).receiveResult(started, shadowOf(videos).getResultCode(), shadowOf(videos).getResultIntent());

        type(quiz, R.id.activity_quiz_edit, "请老师听听我的《致爱丽丝》，右手怎么练？");
        quiz.findViewById(R.id.activity_quiz_commit).performClick();
        waitFor("the question sent", quiz::isFinishing);
        assertEquals("发送成功，请等待对方标价", ShadowToast.getTextOfLatestToast());
        List<JsonObject> qa = server.store().rows("qa");
        // The newest qa row is last: uid 1, teacher 5, video 2 (the row picked at position 1) and
        // status 0.
        JsonObject q = qa.get(qa.size() - 1);
        assertEquals("1|5|2|0", q.get("uid").getAsString() + "|" + q.get("tid").getAsString() + "|"
                + q.get("vid").getAsString() + "|" + q.get("status").getAsString());

        loginAs("13800000005");
        MyRoomAQAact mine = start(MyRoomAQAact.class, null);
        ListView list = mine.findViewById(R.id.activity_my_qa_lv);
        mine.findViewById(R.id.activity_myteacher_qa_radiobutton1).performClick();
        // Three received questions, with the new one at index 0 and still at status 0.
        waitFor("the questions received", () -> list.getAdapter().getCount() == 3);
        QAOrderEntity received = (QAOrderEntity) list.getAdapter().getItem(0);
        assertEquals("请老师听听我的《致爱丽丝》，右手怎么练？|张小明|0", received.getTitle() + "|" + received.getName() + "|" + received.getStatus());
    }

    @Test
    public void aQuestionWithoutTextShowsItsMessage() {
        loginAs("13800000001");
        QuizActivity quiz = start(QuizActivity.class, new Intent().putExtra("id", "5"));
        quiz.findViewById(R.id.activity_quiz_commit).performClick();
        assertEquals("请填写提问内容", ShadowToast.getTextOfLatestToast());
        assertFalse(quiz.isFinishing());
        assertEquals(4, server.store().rows("qa").size());
    }
}
