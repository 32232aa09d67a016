/*
 * Drives the classroom index screen against the test server and checks what its list shows. The
 * first test narrows the two-row list twice: first by the first province and city in the area
 * popup, then by a search word handed back as an activity result. It then checks the extras sent
 * when a row is tapped. The second test clicks the sort toggle twice before any answer arrives,
 * releases the queued answers, and checks that the rows are not listed twice.
 */
package com.evdevex.haoqinsheng.activity.musicclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.TeachingTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 音乐教室: the classrooms by area and by name; a tap opens the classroom. */
@RunWith(RobolectricTestRunner.class)
public class MusicClassRoomIndexTest extends TeachingTest {
    @Test
    public void listsClassroomsByAreaAndKeyAndOpensOne() {
        loginAs("13800000001");
        MusicClassRoomIndex act = start(MusicClassRoomIndex.class, null);
        // waitFor polls until the row count matches, because the list is filled by a server answer
        // that arrives after start returns.
        waitFor("the classrooms", () -> count(act, R.id.lv_rooms) == 2);
        assertTrue(texts(act.findViewById(R.id.lv_rooms)).contains("好琴声音乐教室\n地址：上海市黄浦区人民大道200号"));

        click(act, R.id.activity_music_class_room_button1_ll);
        pick(R.id.popuwindow_area_province, 0); // 北京市
        pick(R.id.popuwindow_area_city, 0);
        waitFor("the classrooms of 北京", () -> count(act, R.id.lv_rooms) == 1 && texts(act.findViewById(R.id.lv_rooms)).contains("星光琴房"));

        click(act, R.id.app_add_click);
        // The result is delivered by hand with code 2 and the word in "data", which is what the
        // index screen takes as a search result.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, 2, new Intent().putExtra("data", "好琴声"));
        waitFor("the classrooms named 好琴声", () -> count(act, R.id.lv_rooms) == 1
                && texts(act.findViewById(R.id.lv_rooms)).contains("好琴声音乐教室"));

        tap(act, R.id.lv_rooms, 0);
        Intent details = shadowOf(act).getNextStartedActivity();
        assertEquals(ClassroomDetialActivity.class.getName(), details.getComponent().getClassName());
        // The one row left after the search carries 7 both as the classroom id and as the uid the
        // detail screen receives.
        assertEquals("7", details.getStringExtra("id"));
        assertEquals("7", details.getStringExtra("uid"));
    }

    @Test
    public void sortingTwiceBeforeTheListArrivesListsEachClassroomOnce() throws Exception {
        loginAs("13800000001");
        MusicClassRoomIndex act = start(MusicClassRoomIndex.class, null);
        waitFor("the classrooms", () -> count(act, R.id.lv_rooms) == 2);
        click(act, R.id.activity_music_class_room_button2_ll); // 评论排序
        click(act, R.id.activity_music_class_room_button2_ll); // 时间排序
        answersQueued(); // both lists
        // The wait accepts two or more rows, so a doubled list of four also ends it and then fails
        // the exact check below.
        waitFor("the classrooms", () -> count(act, R.id.lv_rooms) >= 2);
        assertEquals(2, count(act, R.id.lv_rooms));
    }
}
