/*
 * Publishes an event through the release screen as a logged-in account, then finds it in the
 * server's event rows, the events list and the account's published events. The category comes from
 * a popup that exists only once categories load, and the dates and area come from wheel dialogs.
 * The picture comes from a camera result fed back by hand, and the commit click must follow all of
 * these. A second test checks that an empty form is stopped at the name.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.Entity.Competition;
import com.evdevex.haoqinsheng.PersonInfo.MyfActivityActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.View.wheel.WheelView;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Job 7: publishing an event (ReleaseActivityAct); it then shows in the events list and in my events. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseActivityActTest extends EventAppTest {

    /**
     * Year item 100 is taken as the current year, so year − current + 100 picks the wanted year;
     * month and day wheels count from 0, so 20 February is items 1 and 19.
     */
    private static void pickDate(int year, int month, int day) {
        ((WheelView) dialogView().findViewById(R.id.year)).setCurrentItem(year - Calendar.getInstance().get(Calendar.YEAR) + 100);
        ((WheelView) dialogView().findViewById(R.id.month)).setCurrentItem(month - 1);
        ((WheelView) dialogView().findViewById(R.id.day)).setCurrentItem(day - 1);
        dialogView().findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void aPublishedEventShowsInTheListAndInMyEvents() {
        loginAs("13800000005");
        ReleaseActivityAct a = start(ReleaseActivityAct.class, null);
        // popu is created only after the categories arrive, so clicking the type row earlier would
        // open nothing.
        waitFor("the categories", () -> EventAppTest.<Object>field(a, "popu") != null);
        a.findViewById(R.id.act_release_activity_typell).performClick();
        NormalPopuWindow types = field(a, "popu");
        // Row 2 of the category list is the one the next line expects to see.
        clickRow(listIn(types.getPopu(), R.id.normal_popu_content_lv), 2);
        assertEquals("弦乐", ((TextView) a.findViewById(R.id.act_release_activity_type)).getText().toString());
        type(a, R.id.act_release_activity_name, "弦乐四重奏沙龙");
        a.findViewById(R.id.act_release_activity_startime).performClick();
        pickDate(2027, 2, 20);
        a.findViewById(R.id.act_release_activity_endtime).performClick();
        pickDate(2027, 2, 21);
        type(a, R.id.act_release_activity_address, "东城区文化馆");
        type(a, R.id.act_release_activity_issuer, "陈静");
        type(a, R.id.act_release_activity_num, "40");
        type(a, R.id.act_release_activity_price, "60");
        type(a, R.id.act_release_activity_descr, "四重奏现场演奏与交流");
        a.findViewById(R.id.act_release_activity_cityll).performClick();
        // Confirms the area dialog without turning it, giving the first province that is checked
        // below.
        dialogView().findViewById(R.id.btn_ok).performClick();
        a.findViewById(R.id.act_release_activity_addpic).performClick();
        // Item 0 of the chooser starts the camera, and its result comes back with code -1, which
        // equals Activity.RESULT_OK.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(camera.intent, -1,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));

        a.findViewById(R.id.act_release_activity_commit).performClick();
        // The screen finishes only when publishing succeeds.
        waitFor("the event", a::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        // rows returns the stored events with this title; the first is the new one.
        JsonObject e = rows("events", "title", "弦乐四重奏沙龙").get(0);
        // Checks owner, category, province and price in one joined string.
        assertEquals("5|3|北京市|60", e.get("uid").getAsString() + "|" + e.get("cid").getAsString() + "|"
                + e.get("province").getAsString() + "|" + e.get("price").getAsString());
        // btime is compared through DateUtil.formatToString, so the test does not hard-code the
        // stored date format.
        assertEquals(DateUtil.formatToString("", "2027-02-20"), e.get("btime").getAsString());
        assertTrue(e.get("pic").getAsString().contains("/files/up"));

        // The events list must now hold four events, with the new one first.
        EventAct list = start(EventAct.class, null);
        GridView gv = list.findViewById(R.id.activity_event_gv);
        waitFor("the events", () -> gv.getAdapter().getCount() == 4);
        assertEquals("弦乐四重奏沙龙", ((Competition) gv.getAdapter().getItem(0)).getTitle());

        MyfActivityActivity mine = start(MyfActivityActivity.class, null);
        mine.findViewById(R.id.rb_activity_mypublish).performClick();
        // gv_activity may not exist until the published tab's content is shown, so the wait checks
        // for null first.
        waitFor("my published events", () -> mine.findViewById(R.id.gv_activity) != null
                && ((GridView) mine.findViewById(R.id.gv_activity)).getAdapter().getCount() == 3);
        assertEquals("弦乐四重奏沙龙", ((Competition) ((GridView) mine.findViewById(R.id.gv_activity)).getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void aMissingNameIsNamed() {
        loginAs("13800000005");
        ReleaseActivityAct a = start(ReleaseActivityAct.class, null);
        a.findViewById(R.id.act_release_activity_commit).performClick();
        // The name is the first field checked on commit.
        assertEquals("请选择赛事名称", ShadowToast.getTextOfLatestToast());
    }
}
