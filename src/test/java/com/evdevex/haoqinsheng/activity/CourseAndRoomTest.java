/*
 * Robolectric tests of publishing and editing a course as teacher 5 and a rentable room as
 * classroom 7, starting from their personal-centre lists. Each test fills the post form, confirms
 * the city dialog with its first choices and submits. It then reads the new row from the stub
 * store and checks that same JsonObject again after the edit, which shows the edit changes the
 * stored row in place. The lists are checked before and after, including the public lists for the
 * same teacher and classroom. A third test checks that the rent page swaps its fragment back from
 * my rooms to all rooms.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.musicclassroom.PainoroomrentActivity;
import com.evdevex.haoqinsheng.fragment.MyRoomcenterrentFragment;
import com.evdevex.haoqinsheng.fragment.MyRoomcenterrentfabuFRagment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** 我的课程 (MyRoomkechengActivity, PostCourseAct) and 琴房租赁 (MyRoomrentAct, PostRoomAct): publish and edit. */
@RunWith(RobolectricTestRunner.class)
public class CourseAndRoomTest extends CentreTest {

    @Test
    public void aTeacherPublishesACourseThatShowsInTheListsAndEditsIt() {
        loginAs("13800000005");
        MyRoomkechengActivity courses = start(MyRoomkechengActivity.class, null);
        rows(courses.findViewById(R.id.list_fragment_centeroom_all), 3);
        courses.findViewById(R.id.app_add_click).performClick();
        // The intent is peeked, not taken, so next() can still take it; it is kept so RESULT_OK
        // can be returned to the list later.
        Intent publish = shadowOf(courses).peekNextStartedActivity();
        PostCourseAct p = next(courses, PostCourseAct.class);
        type(p, R.id.activity_post_course_name, "钢琴考级冲刺班");
        type(p, R.id.activity_post_course_teacher, "陈静");
        type(p, R.id.activity_post_course_address, "南京西路1266号");
        type(p, R.id.activity_post_course_price, "1500");
        type(p, R.id.activity_post_course_num, "6");
        type(p, R.id.activity_post_course_hour, "16");
        type(p, R.id.activity_post_course_content, "考前曲目精练与模拟考试。");
        p.findViewById(R.id.activity_post_course_cityll).performClick();
        confirmDialog();
        waitFor("the categories", () -> ReflectionHelpers.getField(p, "popu") != null);
        p.findViewById(R.id.activity_post_course_cate).performClick();
        // Row 0 of the category drop-down gives the cate value checked below.
        pick(0);
        p.findViewById(R.id.activity_post_course_commit).performClick();
        // A submit with no weekday ticked is refused with the choose-a-time toast.
        toast("请勾选上课时间");
        // Ticking cell 3 of this week grid gives the schooltime 周三 checked below.
        GridView week = p.findViewById(R.id.activity_post_course_gv);
        ((CheckBox) week.getAdapter().getView(3, null, week).findViewById(R.id.checkbox_monday)).setChecked(true);
        p.findViewById(R.id.activity_post_course_commit).performClick();
        waitFor("the published course", p::isFinishing);
        JsonObject c = row("courses", "title", "钢琴考级冲刺班");
        assertEquals("5", c.get("uid").getAsString());
        assertEquals("周三", c.get("schooltime").getAsString());
        assertEquals("钢琴", c.get("cate").getAsString());

        // Returning RESULT_OK for the publish request makes the list reload, now with four rows
        // and the new course first.
        shadowOf(courses).receiveResult(publish, Activity.RESULT_OK, null);
        ListView all = courses.findViewById(R.id.list_fragment_centeroom_all);
        rows(all, 4);
        assertTrue(rowText(all, 0).contains("钢琴考级冲刺班"));
        // Type 2 with teacher id 5 opens that teacher's public course list, which shows 3 rows
        // here.
        TeacherDetailsCourseActc teachers = start(TeacherDetailsCourseActc.class, new Intent().putExtra("type", 2).putExtra("id", "5"));
        rows(teachers.findViewById(R.id.activity_teacher_course_lv), 3);

        courses.findViewById(R.id.activity_room_kecheng_fabu).performClick(); // 我发布的
        // The my-published tab reuses the same list view id, so the wait looks the list up again
        // instead of keeping the earlier reference.
        waitFor("my courses", () -> ((ListView) courses.findViewById(R.id.list_fragment_centeroom_all)).getAdapter().getCount() == 3);
        ListView mine = courses.findViewById(R.id.list_fragment_centeroom_all);
        clickInRow(mine, 0, R.id.adapter_mycenterroom_edit);
        PostCourseAct edit = next(courses, PostCourseAct.class);
        waitFor("the course", () -> text(edit, R.id.activity_post_course_price).equals("1500"));
        // The edit form shows the city from the first choices of the address dialog confirmed when
        // publishing.
        assertEquals("北京市,北京市,东城区", text(edit, R.id.activity_post_course_city));
        type(edit, R.id.activity_post_course_price, "1800");
        edit.findViewById(R.id.activity_post_course_commit).performClick();
        waitFor("the edited course", edit::isFinishing);
        // The same store object c now holds the new price, and the weekday chosen earlier survives
        // the edit.
        assertEquals("1800", c.get("price").getAsString());
        assertEquals("周三", c.get("schooltime").getAsString());
    }

    @Test
    public void aClassroomPublishesARoomForRentAndEditsItsRent() {
        loginAs("13800000007");
        MyRoomrentAct rent = start(MyRoomrentAct.class, null);
        rows(rent.findViewById(R.id.list_centeroom_rent_my), 3);
        rent.findViewById(R.id.app_add_click).performClick();
        PostRoomAct p = next(rent, PostRoomAct.class);
        type(p, R.id.act_post_room_name, "雅马哈立式琴房");
        type(p, R.id.act_post_room_price, "60");
        type(p, R.id.act_post_room_linkman, "王老师");
        type(p, R.id.act_post_room_phone, "13900000007");
        type(p, R.id.act_post_room_peoplenum, "4");
        type(p, R.id.act_post_room_address, "人民大道200号二楼");
        type(p, R.id.act_post_room_content, "安静的练琴小间。");
        p.findViewById(R.id.act_post_room_city_ll).performClick();
        confirmDialog();
        p.findViewById(R.id.act_post_room_commit).performClick();
        // Success here shows as a toast rather than as the form closing, so the test waits on that
        // toast.
        toast("添加成功！");
        JsonObject r = row("pianorooms", "title", "雅马哈立式琴房");
        assertEquals("7", r.get("uid").getAsString());

        rent.findViewById(R.id.activity_room_rent_fabu).performClick(); // 我发布的
        // The list is looked up on each check because switching tabs replaces the fragment that
        // holds it.
        waitFor("my rooms", () -> {
            ListView l = rent.findViewById(R.id.list_centeroom_rent_my);
            return l.getAdapter().getCount() > 0 && rowText(l, 0).contains("雅马哈立式琴房");
        });
        ListView mine = rent.findViewById(R.id.list_centeroom_rent_my);
        assertEquals(3, mine.getAdapter().getCount());
        // The row shows the price with a per-hour suffix, built from the 60 typed above.
        assertTrue(rowText(mine, 0).contains("60元/时"));
        PainoroomrentActivity rooms = start(PainoroomrentActivity.class, new Intent().putExtra("id", "7"));
        rows(rooms.findViewById(R.id.lv_rentroom), 3);

        clickInRow(mine, 0, R.id.adapter_mycenter_room_edit);
        PostRoomAct edit = next(rent, PostRoomAct.class);
        waitFor("the room", () -> text(edit, R.id.act_post_room_price).equals("60"));
        assertEquals("4", text(edit, R.id.act_post_room_peoplenum));
        assertEquals("北京市,北京市,东城区", text(edit, R.id.act_post_room_city));
        type(edit, R.id.act_post_room_price, "70");
        edit.findViewById(R.id.act_post_room_commit).performClick();
        waitFor("the edited room", edit::isFinishing);
        assertEquals("70", r.get("price").getAsString());
        // Changing only the price keeps the people count and the district taken from the first
        // confirmed address.
        assertEquals("4", r.get("peopleNum").getAsString());
        assertEquals("东城区", r.get("area").getAsString());
    }

    @Test
    public void theRentTabListsItsRoomsAgainAfterMyRooms() {
        loginAs("13800000007");
        MyRoomrentAct rent = start(MyRoomrentAct.class, null);
        rows(rent.findViewById(R.id.list_centeroom_rent_my), 3);
        rent.findViewById(R.id.activity_room_rent_fabu).performClick(); // 我发布的
        // The tabs swap the fragment in activity_room_rent_fragment, so the wait checks that
        // fragment's class.
        waitFor("my rooms", () -> rent.getFragmentManager().findFragmentById(R.id.activity_room_rent_fragment)
                instanceof MyRoomcenterrentfabuFRagment);
        rent.findViewById(R.id.activity_room_rent_all).performClick(); // 全部
        waitFor("the rooms again", () -> rent.getFragmentManager().findFragmentById(R.id.activity_room_rent_fragment)
                instanceof MyRoomcenterrentFragment);
        // Back on the all tab, the list again shows the three rooms it showed at first.
        rows(rent.findViewById(R.id.list_centeroom_rent_my), 3);
    }
}
