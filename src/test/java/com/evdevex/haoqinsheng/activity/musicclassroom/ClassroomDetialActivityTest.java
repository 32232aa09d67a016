/*
 * Checks the classroom detail screen of room 7 as seen by different users. open logs in, starts
 * the screen with the room as both id and uid, waits for the address to load and stops the
 * banner's auto-scroll. entry clicks a view and returns the intent it started after checking its
 * target class. User 3 sees the fields, unfollows and follows again, applies to join and opens
 * each entry. User 2, a member, sees the students and teachers. User 8 is refused when applying.
 */
package com.evdevex.haoqinsheng.activity.musicclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import com.evdevex.haoqinsheng.QuizActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.TeachingTest;
import com.evdevex.haoqinsheng.View.AutoRollViewpager;
import com.evdevex.haoqinsheng.activity.AllStudentAct;
import com.evdevex.haoqinsheng.activity.BaiduMapActivity;
import com.evdevex.haoqinsheng.activity.EventNoticeAct;
import com.evdevex.haoqinsheng.activity.RecommentdVideoAct;
import com.evdevex.haoqinsheng.activity.TeacherDetailsCommentActc;
import com.evdevex.haoqinsheng.activity.TeacherDetailsCourseActc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 教室详情: banner, fields, follow, apply to join, map, and the entries as for a teacher. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomDetialActivityTest extends TeachingTest {
    private ClassroomDetialActivity open(String mobile, String id) {
        loginAs(mobile);
        ClassroomDetialActivity act = start(ClassroomDetialActivity.class, new Intent().putExtra("id", id).putExtra("uid", id));
        // The address is filled from the server reply, so its 地址：上 prefix marks a loaded screen.
        waitFor("the classroom", () -> text(act, R.id.tv_room_address).startsWith("地址：上"));
        ((AutoRollViewpager) act.findViewById(R.id.iv_room_img)).stop(); // the banner's own thread
        return act;
    }

    /** Clicks the entry id of a and answers the activity it started. */
    private static Intent entry(Activity a, int id, Class<?> type) {
        // Each entry is checked only by the activity it starts and the extras it passes.
        click(a, id);
        // getNextStartedActivity takes the intent off the queue, so each entry sees only the one
        // its click started.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void showsTheClassroomFollowsAppliesAndOpensItsEntries() {
        // User 3 already follows room 7 but is not a member, so the student list stays hidden.
        ClassroomDetialActivity act = open("13800000003", "7");
        assertEquals("好琴声音乐教室", text(act, R.id.tv_room_name));
        assertEquals("一对一教学，免费试听", text(act, R.id.tv_room_service));
        // The rating is a float, compared within 0.01.
        assertEquals(4.0f, ((RatingBar) act.findViewById(R.id.rb_room_ratingbar)).getRating(), 0.01);
        // The banner has two pages of pictures.
        assertEquals(2, ((AutoRollViewpager) act.findViewById(R.id.iv_room_img)).getAdapter().getCount());
        assertEquals(View.GONE, act.findViewById(R.id.activity_class_detial_allstudent).getVisibility());

        assertEquals("取消关注", text(act, R.id.tv_details_attention));
        click(act, R.id.tv_details_attention);
        waitFor("unfollowed", () -> "关注".equals(text(act, R.id.tv_details_attention)));
        // Unfollowing removes the follow row of user 3 for room 7.
        assertNull(row("follows", "uid", "3", "fid", "7"));
        click(act, R.id.tv_details_attention);
        waitFor("followed", () -> "取消关注".equals(text(act, R.id.tv_details_attention)));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        click(act, R.id.act_classroom_addroom); // 加入教室 (the button is hidden by the screen)
        waitFor("applied", () -> "申请成功，等待对方同意".equals(ShadowToast.getTextOfLatestToast()));
        // The application is stored as a members row with status 0, waiting for the room's
        // approval.
        assertNotNull(row("members", "oid", "7", "uid", "3", "status", "0"));

        click(act, R.id.act_classroom_detail_private);
        // Private messages need a 知音 tie, which user 3 does not have.
        assertEquals("成为知音后才能发送私信哦！", ShadowToast.getTextOfLatestToast());
        Intent map = entry(act, R.id.act_classroom_detail_map, BaiduMapActivity.class);
        // The map gets the room's coordinates as string extras.
        assertEquals("31.2317", map.getStringExtra("lat"));
        assertEquals("121.4759", map.getStringExtra("lng"));
        assertTrue(entry(act, R.id.activity_class_detial_video, RecommentdVideoAct.class).getStringExtra("url").endsWith("/app/classroom/video"));
        // The course and comment entries open their screens with type 1 and type 2.
        assertEquals(1, entry(act, R.id.activity_class_detial_course, TeacherDetailsCourseActc.class).getIntExtra("type", 0));
        assertEquals(2, entry(act, R.id.activity_class_detial_comment, TeacherDetailsCommentActc.class).getIntExtra("type", 0));
        assertEquals("7", entry(act, R.id.ll_rentroom, PainoroomrentActivity.class).getStringExtra("id"));
        entry(act, R.id.activity_class_detial_notice, EventNoticeAct.class);
        // The title bar's add button opens QuizActivity for the room.
        assertEquals("7", entry(act, R.id.app_add_click, QuizActivity.class).getStringExtra("id"));
    }

    @Test
    public void aMemberSeesItsStudentsAndTeachers() {
        ClassroomDetialActivity act = open("13800000002", "7");
        // User 2 is a member of room 7 and so sees the discussion entry.
        assertEquals(View.VISIBLE, act.findViewById(R.id.activity_class_detial_discuss).getVisibility());
        Intent students = entry(act, R.id.activity_class_detial_allstudent, AllStudentAct.class);
        assertTrue(students.getStringExtra("url").endsWith("/app/classroom/student"));

        click(act, R.id.activity_class_detial_teacher);
        AllStudentAct teachers = next(act, AllStudentAct.class);
        // The teachers list of room 7 has two rows, 刘洋老师 among them.
        waitFor("its teachers", () -> count(teachers, R.id.activity_all_student_lv) == 2);
        assertTrue(texts(teachers.findViewById(R.id.activity_all_student_lv)).contains("刘洋老师"));
    }

    @Test
    public void aClassroomMayNotApplyToJoin() {
        ClassroomDetialActivity act = open("13800000008", "7");
        click(act, R.id.act_classroom_addroom);
        // User 8's application is refused at once with a toast.
        assertEquals("您没有权限申请加入", ShadowToast.getTextOfLatestToast());
    }
}
