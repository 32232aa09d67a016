/*
 * Covers the three favourites screens of one member, uid 1 in the store: followed teachers with a
 * name search, followed hipsters, and collected rooms that can be uncollected. Two tests first
 * create the favourite on the teacher's or room's page and wait for its success toast, so the list
 * screens read state the server now holds. Each test taps a row and checks the class and id of the
 * page it starts.
 */
package com.evdevex.haoqinsheng.PersonInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.TeachingTest;
import com.evdevex.haoqinsheng.activity.MusicTeacherDetailsAct;
import com.evdevex.haoqinsheng.activity.musicclassroom.ClassroomDetialActivity;
import com.evdevex.haoqinsheng.activity.musicclassroom.LeaseDetailsAc;
import com.evdevex.haoqinsheng.activity.musichipster.HipsterDetialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 我最喜欢的老师 / 达人 / 教室: what the user followed or collected, each opening its page. */
@RunWith(RobolectricTestRunner.class)
public class MyFavoriteTeacherActivityTest extends TeachingTest {
    @Test
    public void theFollowedTeachersFoundByNameOpenTheirPage() {
        loginAs("13800000001");
        MusicTeacherDetailsAct teacher = start(MusicTeacherDetailsAct.class, new Intent().putExtra("id", "6"));
        waitFor("the teacher", () -> "刘洋老师".equals(((TextView) teacher.findViewById(R.id.teacher_details_name)).getText().toString()));
        click(teacher, R.id.teacher_details_attention);
        waitFor("followed", () -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));

        MyFavoriteTeacherActivity act = start(MyFavoriteTeacherActivity.class, null);
        // After the follow there are two followed teachers; the search below narrows them to the
        // one just followed.
        waitFor("the followed teachers", () -> count(act, R.id.gv_myfavoriteteacher) == 2);
        type(act, R.id.gv_myfavoriteteacher_seach, "刘洋");
        click(act, R.id.gv_myfavoriteteacher_seach_on);
        // Both the count and the name are checked, so a search that kept the wrong teacher fails.
        waitFor("the one named 刘洋", () -> count(act, R.id.gv_myfavoriteteacher) == 1
                && texts(act.findViewById(R.id.gv_myfavoriteteacher)).contains("刘洋老师"));
        tap(act, R.id.gv_myfavoriteteacher, 0);
        // The teacher page gets the id "6" that was followed above.
        assertEquals("6", next(act, MusicTeacherDetailsAct.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void theFollowedHipstersOpenTheirPage() {
        loginAs("13800000001");
        MyfavoriateHipsterActivity act = start(MyfavoriateHipsterActivity.class, null);
        waitFor("the followed hipsters", () -> count(act, R.id.gv_myfavoritehipster) == 1);
        assertTrue(texts(act.findViewById(R.id.gv_myfavoritehipster)).contains("王星星"));
        tap(act, R.id.gv_myfavoritehipster, 0);
        Intent page = shadowOf(act).getNextStartedActivity();
        assertEquals(HipsterDetialActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("3", page.getStringExtra("id"));
    }

    @Test
    public void theCollectedRoomsOpenTheirClassroomAndCanBeDropped() {
        loginAs("13800000001");
        LeaseDetailsAc lease = start(LeaseDetailsAc.class, new Intent().putExtra("id", "3"));
        waitFor("the room", () -> "星光一号琴房".equals(((TextView) lease.findViewById(R.id.act_lease_details_title)).getText().toString()));
        click(lease, R.id.app_title_iv1_right);
        waitFor("collected", () -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));

        MyFavoriteClassroomActivity act = start(MyFavoriteClassroomActivity.class, null);
        waitFor("the collected rooms", () -> count(act, R.id.lv_myfavoriteclassroom) == 1);
        // The room's title and address sit in one row, one after the other in its texts.
        assertTrue(texts(act.findViewById(R.id.lv_myfavoriteclassroom)).contains("星光一号琴房\n北京市朝阳区建国路93号"));
        tap(act, R.id.lv_myfavoriteclassroom, 0);
        Intent page = shadowOf(act).getNextStartedActivity();
        assertEquals(ClassroomDetialActivity.class.getName(), page.getComponent().getClassName());
        // The row opens the classroom page with id "8", not the room id "3" that was collected.
        assertEquals("8", page.getStringExtra("id"));

        ListView list = act.findViewById(R.id.lv_myfavoriteclassroom);
        // getView builds a fresh row whose collect button carries the click handler; clicking it
        // uncollects the room.
        list.getAdapter().getView(0, null, list).findViewById(R.id.adapter_myfavorite_collect).performClick();
        waitFor("dropped", () -> count(act, R.id.lv_myfavoriteclassroom) == 0);
        // The store row linking uid 1 to room 3 must be gone, not only the list row.
        assertNull(row("roomcollects", "uid", "1", "rid", "3"));
    }
}
