/*
 * Opens the personal tab of MainActivity for each user group and checks the header title, the
 * entry list and where each entry leads. centre logs in, starts MainActivity and waits until the
 * centre shows the user's name. The two opens helpers click a view or a list position and compare
 * the class of the next started activity. The group data sits in parallel arrays, so each row of
 * groups must line up with the same index of lists.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.ClassRoomNoticeAct;
import com.evdevex.haoqinsheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** 个人中心 (PersonalFragment in MainActivity): the centre of each group, the avatar, logout. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest extends CentreTest {

    /** Logs in as mobile and opens the personal tab, once its centre shows name. */
    private MainActivity centre(String mobile, String name) {
        // The wait reads the text of the whole centre layout, so it passes only once that user's
        // name appears there.
        loginAs(mobile);
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.activity_main_radiobutton3).performClick();
        waitFor("the centre of " + name, () -> texts(main.findViewById(R.id.fraglayout_center)).contains(name));
        return main;
    }

    private static void opens(MainActivity main, View entry, Class<? extends Activity> screen) {
        entry.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    private static void opens(MainActivity main, ListView list, int position, Class<? extends Activity> screen) {
        // Calls the list's item click with no row view, passing the position as the id.
        list.performItemClick(null, position, position);
        assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachGroupSeesItsCentreWithItsCountsAndEntries() {
        // Each group row holds mobile, name, header title and expected entry count (8, 8, 12, 13).
        // The plain user, hipster and classroom use different list ids, while the hipster and
        // teacher share one.
        String[][] groups = {{"13800000001", "张小明", "个人中心", "8"}, {"13800000003", "王星星", "达人中心", "8"},
                {"13800000005", "陈静老师", "教师中心", "12"}, {"13800000007", "好琴声音乐教室", "教室中心", "13"}};
        int[] lists = {R.id.listview_classroom_centerperson, R.id.listview_classroom_center2, R.id.listview_classroom_center2, R.id.listview_classroom_center};
        // All four screens are kept so the checks after the loop can use each group's screen.
        MainActivity[] mains = new MainActivity[groups.length];
        for (int g = 0; g < groups.length; g++) {
            mains[g] = centre(groups[g][0], groups[g][1]);
            assertTrue(texts(mains[g].findViewById(R.id.app_title)).contains(groups[g][2]));
            assertEquals(Integer.parseInt(groups[g][3]), ((ListView) mains[g].findViewById(lists[g])).getAdapter().getCount());
        }
        // the hipster: 2 fans, one of them not followed back (the 通讯录 badge)
        MainActivity hipster = mains[1];
        ListView list = hipster.findViewById(R.id.listview_classroom_center2);
        assertEquals("2", text(hipster, R.id.person_center_fans));
        // Row 6 of the hipster list is the contacts entry; its text must be that label,
        // whitespace, the badge count 1 and trailing whitespace, with nothing else.
        assertTrue(rowText(list, 6).matches("(?s)通讯录\\s+1\\s+"));
        opens(hipster, list, 0, MyClassRoomAct.class);
        opens(hipster, hipster.findViewById(R.id.relayout_jiaoshisc2), MyCollectActivity.class);
        // the teacher: identity, balance (bills less withdrawals), its management entries and its account
        MainActivity teacher = mains[2];
        String shown = texts(teacher.findViewById(R.id.fraglayout_center));
        // The shown text is passed as the failure message, so a failed match prints the whole
        // centre.
        assertTrue(shown, shown.contains("钢琴老师（已认证）") && shown.contains("可提现余额：3020.00元"));
        list = teacher.findViewById(R.id.listview_classroom_center2);
        // Positions 4, 5 and 10 of the teacher's list open course, student and notice management.
        opens(teacher, list, 4, MyRoomkechengActivity.class);
        opens(teacher, list, 5, MyRoomcenterStudentAct.class);
        opens(teacher, list, 10, ClassRoomNoticeAct.class);
        opens(teacher, teacher.findViewById(R.id.relayout_yue2), TeacherzhanghuActivity.class);
        opens(teacher, teacher.findViewById(R.id.relayout_jiaoshidt2), TeacherdtActivity.class);
        // the classroom
        MainActivity room = mains[3];
        list = room.findViewById(R.id.listview_classroom_center);
        // In the classroom's list, position 4 opens rent management and position 6 opens teacher
        // management.
        opens(room, list, 4, MyRoomrentAct.class);
        opens(room, list, 6, TeacherManageAct.class);
        opens(room, room.findViewById(R.id.fragment_personal_details), PersonalDetailsAct.class);
    }

    @Test
    public void aChosenAvatarIsUploadedAndShown() {
        MainActivity main = centre("13800000001", "张小明");
        main.findViewById(R.id.image_center_headpic).performClick();
        // Item 0 of the avatar dialog is the camera; its intent is answered with RESULT_OK and a
        // 40 by 40 bitmap under data, the extra a camera thumbnail arrives in.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 拍照
        Intent camera = shadowOf(main).getNextStartedActivity();
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        toast("修改成功！");
        // The stored icon must be a jpg under /files/up followed by digits, and the static
        // logged-in user must hold the same value.
        String icon = row("users", "uid", "1").get("icon").getAsString();
        assertTrue(icon, icon.matches(".*/files/up\\d+\\.jpg"));
        assertEquals(icon, BaseActivity.user.getIcon());
    }

    @Test
    public void logoutClearsTheLoginAndOpensTheLoginScreen() {
        MainActivity main = centre("13800000001", "张小明");
        ListView list = main.findViewById(R.id.listview_classroom_centerperson);
        // Position 1 of the plain user's list is logout: it starts LoginAct, clears
        // BaseActivity.user and finishes MainActivity.
        opens(main, list, 1, LoginAct.class);
        assertNull(BaseActivity.user);
        assertTrue(main.isFinishing());
    }
}
