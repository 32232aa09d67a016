/*
 * Covers classroom membership screens against the test server. One is an account's classroom list
 * with its applications tab, one a classroom's teacher management with filtering, inviting and
 * cancelling, and one its student management with recommending, inviting and a waiting list. Each
 * test logs in, starts a screen and switches tabs by clicking radio buttons. It then uses
 * inherited helpers to wait for a row count, click a button inside a row and read the stored
 * membership record found by two ids. Where two rows can come in either order, the row is first
 * located by its text.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.haoqinsheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** 我的教室 (MyClassRoomAct), 教师管理 (TeacherManageAct), 学生管理 (MyRoomcenterStudentAct). */
@RunWith(RobolectricTestRunner.class)
public class RoomManagementTest extends CentreTest {

    @Test
    public void aTeacherSeesItsClassroomsAndAdmitsAStudentsApplication() {
        loginAs("13800000005");
        MyClassRoomAct a = start(MyClassRoomAct.class, new Intent().putExtra("type", "room"));
        ListView list = a.findViewById(R.id.act_my_classroom_lv);
        rows(list, 1);
        assertTrue(rowText(list, 0).contains("好琴声音乐教室"));
        a.findViewById(R.id.act_my_classroon_radiobutton2).performClick(); // 申请: room 8's invitation, 李小红's application
        rows(list, 2);
        // The two applications can arrive in either order, so the student's row is found by its
        // text.
        int student = rowText(list, 0).contains("李小红") ? 0 : 1;
        clickInRow(list, student, R.id.adapter_myclassroom_focus); // 同意
        toast("发送成功！");
        // Accepting sets that membership's status to 1.
        assertEquals("1", member("5", "2").get("status").getAsString());
        clickInRow(list, 1 - student, R.id.adapter_myclassroom_private); // 拒绝
        // Refusing the other row deletes its record, so the wait ends when the lookup returns
        // null.
        waitFor("the refused invitation", () -> member("8", "5") == null);
    }

    @Test
    public void aMemberAcceptsAClassroomsInvitation() {
        loginAs("13800000001");
        MyClassRoomAct a = start(MyClassRoomAct.class, new Intent().putExtra("type", "room"));
        ListView list = a.findViewById(R.id.act_my_classroom_lv);
        rows(list, 1);
        a.findViewById(R.id.act_my_classroon_radiobutton2).performClick();
        rows(list, 1);
        assertTrue(rowText(list, 0).contains("星光琴房"));
        clickInRow(list, 0, R.id.adapter_myclassroom_focus);
        // Accepting empties the applications tab, and the first tab then lists two classrooms.
        rows(list, 0);
        a.findViewById(R.id.act_my_classroon_radiobutton1).performClick();
        rows(list, 2);
    }

    @Test
    public void aClassroomFiltersItsTeachersInvitesOneAndCancels() {
        loginAs("13800000007");
        TeacherManageAct a = start(TeacherManageAct.class, null);
        ListView list = a.findViewById(R.id.activity_teacher_manage_lv);
        rows(list, 2);
        a.findViewById(R.id.activity_teacher_manage_name).performClick(); // 分类筛选: 钢琴老师, 声乐老师, 吉他老师
        // The category list sits in the most recent popup window, which the click above opened.
        ListView cates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_list);
        // Picking row 1 narrows the list to one teacher.
        cates.performItemClick(null, 1, 1);
        rows(list, 1);
        assertTrue(rowText(list, 0).contains("刘洋老师"));
        assertTrue(rowText(list, 0).contains("加入时间：2023-11-01"));

        // A second classroom account checks inviting and cancelling.
        loginAs("13800000008");
        TeacherManageAct b = start(TeacherManageAct.class, null);
        ListView invite = b.findViewById(R.id.activity_teacher_manage_lv);
        b.findViewById(R.id.activity_teacher_manage_radiobutton2).performClick(); // 新增老师
        rows(invite, 1);
        clickInRow(invite, 0, R.id.btn_centeroom_student_btn1);
        toast("已成功提交邀请");
        // The new invitation is stored with status 2.
        assertEquals("2", member("8", "6").get("status").getAsString());
        b.findViewById(R.id.activity_teacher_manage_radiobutton3).performClick(); // 等待列表
        rows(invite, 2);
        clickInRow(invite, 1, R.id.adapter_myclassroom_focus);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling asks for confirmation first; the positive button goes on to remove the
        // record.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast("取消成功！");
        assertNull(member("8", "6"));
    }

    @Test
    public void aClassroomRecommendsAStudentInvitesAnotherAndSeesTheWaitingOnes() {
        loginAs("13800000007");
        MyRoomcenterStudentAct a = start(MyRoomcenterStudentAct.class, null);
        ListView list = a.findViewById(R.id.list_centerroom_student_list);
        rows(list, 2);
        int xiaohong = rowText(list, 0).contains("李小红") ? 0 : 1;
        clickInRow(list, xiaohong, R.id.btn_centeroom_student_btn1); // 我要推荐
        // rec may be missing until the server writes it, so has is checked before reading it.
        waitFor("the recommendation", () -> "1".equals(member("7", "2").has("rec") ? member("7", "2").get("rec").getAsString() : ""));
        assertEquals("全部", text(a, R.id.activity_room_student_tj)); // the tab that lists every student
        a.findViewById(R.id.activity_room_student_all).performClick(); // 推荐: the recommended
        rows(list, 2);
        a.findViewById(R.id.activity_room_student_new).performClick(); // 邀请
        rows(list, 1);
        assertTrue(rowText(list, 0).contains("王星星"));
        clickInRow(list, 0, R.id.btn_centeroom_student_btn1);
        toast("已成功提交邀请");
        a.findViewById(R.id.activity_room_student_wati).performClick(); // 等待
        rows(list, 2);
        // The invited student's record stays at status 2 while it waits.
        assertEquals("2", member("7", "3").get("status").getAsString());
    }

    @Test
    public void aClassroomRecommendsTwoStudentsBeforeEitherAnswerArrives() throws Exception {
        loginAs("13800000007");
        MyRoomcenterStudentAct a = start(MyRoomcenterStudentAct.class, null);
        ListView list = a.findViewById(R.id.list_centerroom_student_list);
        rows(list, 2);
        clickInRow(list, 0, R.id.btn_centeroom_student_btn1); // 我要推荐
        // The second click therefore runs against the list as it stood before any answer was
        // handled.
        answersQueued(); // the first answer waits on the main looper
        clickInRow(list, 1, R.id.btn_centeroom_student_btn1);
        rows(list, 0); // both recommended students leave the list
    }

    @Test
    public void theInvitationTabsNextPageDoesNotRepeatItsFirst() {
        loginAs("13800000007");
        MyRoomcenterStudentAct a = start(MyRoomcenterStudentAct.class, null);
        ListView list = a.findViewById(R.id.list_centerroom_student_list);
        rows(list, 2);
        a.findViewById(R.id.activity_room_student_new).performClick(); // 邀请
        rows(list, 1);
        AbPullToRefreshView pull = a.findViewById(R.id.list_centerroom_student_list_pull);
        // Pulling with false shows the footer, as the next line checks, and asks for another page.
        PlazaBase.pull(pull, false);
        assertEquals(View.VISIBLE, pull.getFooterView().getVisibility());
        waitFor("the next page", () -> pull.getFooterView().getVisibility() == View.GONE);
        // After the next page arrives, the list still holds its single row and no copy of it.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(rowText(list, 0).contains("王星星"));
    }
}
