/*
 * Drives the teacher details screen for teacher id 5 and the screens it launches. Each test logs
 * in as a different user, waits for text that the server supplies, then checks the views and the
 * rows in the server's store. The open helper has to come before any assertion on the details
 * screen, because it waits until the teacher's name has loaded. The entry helper checks that each
 * launched intent carries the same id. The other tests start the comment, course, discussion and
 * student screens directly, with the extras the details screen passes.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.evdevex.haoqinsheng.QuizActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.TeachingTest;
import com.evdevex.haoqinsheng.activity.musichipster.HipsterDetialActivity;
import com.evdevex.haoqinsheng.chat.ChatActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 音乐老师详情 and its entries: follow, apply to join, chat, grades, courses, discussion, students. */
@RunWith(RobolectricTestRunner.class)
public class MusicTeacherDetailsActTest extends TeachingTest {
    /**
     * Logs in before the screen starts so its requests are made as that user, then waits for the
     * name view; without the wait, later text checks could read a layout that is still empty.
     */
    private MusicTeacherDetailsAct open(String mobile) {
        loginAs(mobile);
        MusicTeacherDetailsAct act = start(MusicTeacherDetailsAct.class, new Intent().putExtra("id", "5"));
        waitFor("the teacher", () -> "陈静老师".equals(text(act, R.id.teacher_details_name)));
        return act;
    }

    /** Clicks the entry id of a and answers the activity it started. */
    private static Intent entry(Activity a, int id, Class<?> type) {
        click(a, id);
        // getNextStartedActivity removes the intent it returns, so each call to entry sees only
        // the activity that its own click started.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        // Every entry must pass the teacher id through unchanged, so an entry that dropped or
        // changed it fails here.
        assertEquals("5", i.getStringExtra("id"));
        return i;
    }

    @Test
    public void showsTheTeacherFollowsAppliesAndOpensItsEntries() {
        MusicTeacherDetailsAct act = open("13800000004");
        assertEquals("钢琴老师", text(act, R.id.teacher_details_identity));
        assertEquals("城市：上海市", text(act, R.id.teacher_details_city));
        // The fan count starts at 2; the follow click below should raise it to 3 and add one
        // follows row from uid 4 to fid 5.
        assertEquals("2", text(act, R.id.teacher_details_fans));

        click(act, R.id.teacher_details_attention);
        waitFor("followed", () -> "已关注".equals(text(act, R.id.teacher_details_attention)));
        assertEquals("3", text(act, R.id.teacher_details_fans));
        assertNotNull(row("follows", "uid", "4", "fid", "5"));

        click(act, R.id.activity_music_teacher_details_quiz); // 申请加入 (the row is hidden by the screen)
        waitFor("applied", () -> "申请成功，请耐心等待对方同意".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(row("members", "oid", "5", "uid", "4", "status", "0"));
        // The second click tests the duplicate case: the store already holds a pending members row
        // (status 0), so the expected toast switches to the already-applied message.
        click(act, R.id.activity_music_teacher_details_quiz);
        waitFor("applied again", () -> "您已申请过，请等待对方同意".equals(ShadowToast.getTextOfLatestToast()));

        // The follow above goes one way only, so the chat click is refused with a toast instead of
        // opening a chat.
        click(act, R.id.tv_teacher_chat);
        assertEquals("成为知音后才能发送私信哦！", ShadowToast.getTextOfLatestToast());

        // The type extra depends on the entry: 1 for comments and 2 for courses and discussion.
        // The student and video entries pass a url instead, checked only by its path suffix.
        assertEquals(1, entry(act, R.id.activity_music_teacher_details_comment, TeacherDetailsCommentActc.class).getIntExtra("type", 0));
        assertEquals(2, entry(act, R.id.activity_music_teacher_details_course, TeacherDetailsCourseActc.class).getIntExtra("type", 0));
        assertEquals(2, entry(act, R.id.activity_music_teacher_details_discuss, TeacherDiscussAct.class).getIntExtra("type", 0));
        assertTrue(entry(act, R.id.activity_music_teacher_details_student, AllStudentAct.class).getStringExtra("url").endsWith("/app/teacher/student"));
        assertTrue(entry(act, R.id.activity_music_teacher_details_video, RecommentdVideoAct.class).getStringExtra("url").endsWith("/app/teacher/video"));
        assertEquals("event", entry(act, R.id.activity_music_teacher_details_notice, EventNoticeAct.class).getStringExtra("event_audition"));
        // These two entries are checked only for their target class and the forwarded id.
        entry(act, R.id.teacher_details_info, HipsterDetialActivity.class);
        entry(act, R.id.app_add_click, QuizActivity.class);
    }

    @Test
    public void aTeacherWhoFollowsBackCanBeChattedWith() {
        // Adds a follows row from uid 5 to uid 1 under the store's lock before the screen starts,
        // so the first load already sees the teacher following back.
        synchronized (server.store()) {
            JsonObject f = new JsonObject();
            f.addProperty("uid", "5");
            f.addProperty("fid", "1");
            server.store().rows("follows").add(f);
        }
        MusicTeacherDetailsAct act = open("13800000001");
        // With the follow going both ways, the button shows followed at once, and chat opens
        // ChatActivity with the teacher's id and name instead of showing the toast.
        assertEquals("已关注", text(act, R.id.teacher_details_attention));
        click(act, R.id.tv_teacher_chat);
        Intent chat = shadowOf(act).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("5", chat.getStringExtra("friendId"));
        assertEquals("陈静老师", chat.getStringExtra("friendName"));
    }

    @Test
    public void aNewGradeShowsInTheTeachersComments() throws Exception {
        loginAs("13800000002");
        Intent intent = new Intent().putExtra("id", "5").putExtra("type", 1);
        TeacherDetailsCommentActc comments = start(TeacherDetailsCommentActc.class, intent);
        // The screen shows two comments before the new grade, so the later rise to 3 is what
        // proves the grade was added.
        waitFor("the comments", () -> count(comments, R.id.activity_teacher_details_comment_lv) == 2);
        // The first radio button shows a WebView loading the introduction page for id 5; fetch
        // reads the same url to confirm the server serves the teacher's bio HTML.
        click(comments, R.id.activity_teacher_details_comment_radiobutton1);
        WebView intro = comments.findViewById(R.id.act_teacher_comment_web);
        waitFor("the introduction", () -> shadowOf(intro).getLastLoadedUrl() != null);
        assertEquals(server.url() + "/teacher/introduce?id=5", shadowOf(intro).getLastLoadedUrl());
        assertTrue(fetch(shadowOf(intro).getLastLoadedUrl()).contains("<h3>陈静老师</h3><p>音乐学院钢琴系毕业"));

        click(comments, R.id.app_add_click);
        // The add button starts GradeActivity for a result. Robolectric does not run started
        // activities, so the intent is taken from the shadow and the activity is built by hand.
        Intent gradeIntent = shadowOf(comments).getNextStartedActivityForResult().intent;
        GradeActivity grade = Robolectric.buildActivity(GradeActivity.class, gradeIntent).setup().get();
        // Sending with empty text must stop at the fill-in toast; only after text is typed does
        // sending finish the activity.
        click(grade, R.id.act_grade_send);
        assertEquals("请填写评论！", ShadowToast.getTextOfLatestToast());
        type(grade, R.id.act_grade_edit, "声音示范很清楚");
        click(grade, R.id.act_grade_send);
        waitFor("the grade sent", grade::isFinishing);
        assertNotNull(row("appraises", "oid", "5", "uid", "2", "content", "声音示范很清楚"));

        // Delivering result code 1 back to the comments screen triggers its reload; the new grade
        // should come first, so the list text starts with the grader's name.
        shadowOf(comments).receiveResult(gradeIntent, 1, null);
        waitFor("the new grade", () -> count(comments, R.id.activity_teacher_details_comment_lv) == 3);
        assertTrue(texts(comments.findViewById(R.id.activity_teacher_details_comment_lv)).startsWith("李小红"));
    }

    @Test
    public void listsTheTeachersCoursesDiscussionAndStudents() {
        loginAs("13800000001");
        TeacherDetailsCourseActc courses = start(TeacherDetailsCourseActc.class, new Intent().putExtra("id", "5").putExtra("type", 2));
        waitFor("the courses", () -> count(courses, R.id.activity_teacher_course_lv) == 2);
        tap(courses, R.id.activity_teacher_course_lv, 0);
        assertEquals("1", next(courses, CourseDeails.class).getIntent().getStringExtra("id"));

        TeacherDiscussAct discuss = start(TeacherDiscussAct.class, new Intent().putExtra("id", "5").putExtra("type", 2));
        // The expected count comes from the store: posts whose uid is a substring of the string of
        // ids 5, 1 and 3. This way the check follows the fixture without a fixed number.
        long posts = server.store().rows("posts").stream().filter(p -> "5 1 3".contains(p.get("uid").getAsString())).count();
        waitFor("the posts of the teacher and the students", () -> count(discuss, R.id.activity_teacher_discuss_lv) == posts);
        tap(discuss, R.id.activity_teacher_discuss_lv, 0);
        assertNotNull(shadowOf(discuss).getNextStartedActivity().getStringExtra("id"));

        // The students screen reads the url extra, which is given directly here instead of coming
        // from the details screen.
        Intent students = new Intent().putExtra("id", "5").putExtra("type", 1).putExtra("url", "http://www.music-app.example/app/teacher/student");
        AllStudentAct all = start(AllStudentAct.class, students);
        waitFor("the students", () -> count(all, R.id.activity_all_student_lv) == 2);
        assertTrue(texts(all.findViewById(R.id.activity_all_student_lv)).contains("张小明"));
    }
}
