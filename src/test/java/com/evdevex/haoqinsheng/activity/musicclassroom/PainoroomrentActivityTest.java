/*
 * Exercises the piano-room flow from a classroom's room list to a rent order. lease() logs in,
 * opens the rooms of classroom 7, taps the first room and waits for its detail screen. rent()
 * continues from that screen to the rent screen. choose() taps a day in the calendar popup by
 * working out its cell in the grid, and date() builds the text the screen should show and the
 * server should store for that day. The payment result is set per test through AlipayUtil and put
 * back to unpaid after each one.
 */
package com.evdevex.haoqinsheng.activity.musicclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.pay.AlipayUtil;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.RentAct;
import com.evdevex.haoqinsheng.TeachingTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;

/** 琴房租赁: a classroom's piano rooms, one's details, collecting it, and renting it for chosen days (paid through the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class PainoroomrentActivityTest extends TeachingTest {
    @After
    public void unpaid() {
        // The paid flag is set through a static method, so it is cleared here to keep one test's
        // paid run from reaching the next.
        AlipayUtil.setPaidForTest(false);
    }

    private LeaseDetailsAc lease() {
        loginAs("13800000002");
        PainoroomrentActivity rooms = start(PainoroomrentActivity.class, new Intent().putExtra("id", "7"));
        waitFor("the piano rooms", () -> count(rooms, R.id.lv_rentroom) == 2);
        tap(rooms, R.id.lv_rentroom, 0);
        LeaseDetailsAc act = next(rooms, LeaseDetailsAc.class);
        waitFor("the room", () -> "施坦威三角琴房".equals(((TextView) act.findViewById(R.id.act_lease_details_title)).getText().toString()));
        return act;
    }

    private RentAct rent() {
        LeaseDetailsAc lease = lease();
        click(lease, R.id.activity_event_details_rent);
        return next(lease, RentAct.class);
    }

    /** Opens the calendar of the begin (or end) time and taps that day of this month. */
    private static void choose(RentAct act, int ll, int day) {
        click(act, ll);
        GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popupwindow_calendar);
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The cell index assumes weeks start on Sunday in cell 0: if the 1st is a Wednesday
        // (DAY_OF_WEEK 4), day 20 sits at 4 - 1 + 20 - 1 = 22.
        int position = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static String date(int day) {
        Calendar c = Calendar.getInstance();
        // Uses the current year and month with the day padded to two digits, so day 5 ends in
        // "-05", matching the calendar's own month.
        return String.format(Locale.ROOT, "%1$tY-%1$tm-%2$02d", c, day);
    }

    @Test
    public void collectsAndRentsARoomWhoseDaysAreThenTaken() {
        LeaseDetailsAc lease = lease();
        assertTrue(texts(lease.getWindow().getDecorView()).contains("￥80/时"));
        click(lease, R.id.app_title_iv1_right);
        waitFor("collected", () -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Collecting stores a roomcollects row linking user 2 to room 1.
        assertNotNull(row("roomcollects", "uid", "2", "rid", "1"));

        RentAct act = rent();
        choose(act, R.id.act_rent_begintime_ll, 20);
        choose(act, R.id.act_rent_endtime_ll, 22);
        assertEquals(date(22), ((TextView) act.findViewById(R.id.act_rent_endtime)).getText().toString());
        click(act, R.id.act_rent_commit);
        waitFor("the order", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 立即支付
        // The rent screen finishes once the payment answer comes back, even when payment failed.
        waitFor("the unpaid answer", act::isFinishing);
        // Days 20 to 22 inclusive are three days, and 3 × 80 gives the stored price 240; status 0
        // marks the order unpaid.
        assertNotNull(row("roomorders", "uid", "2", "rid", "1", "ctime", date(20), "etime", date(22), "price", "240", "status", "0"));

        RentAct again = rent();
        choose(again, R.id.act_rent_begintime_ll, 21);
        // Day 21 lies inside the span just rented, so picking it as a begin day is refused with a
        // toast.
        assertEquals("当前时间不能选！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidRentIsToldAndDaysMustBeChosen() {
        RentAct act = rent();
        // Committing before any day is chosen gives a refusal toast and no dialog.
        click(act, R.id.act_rent_commit);
        waitFor("the refusal", () -> "请选择租用时间".equals(ShadowToast.getTextOfLatestToast()));

        AlipayUtil.setPaidForTest(true);
        choose(act, R.id.act_rent_begintime_ll, 5);
        // The same day as both begin and end is accepted as a one-day rent.
        choose(act, R.id.act_rent_endtime_ll, 5);
        click(act, R.id.act_rent_commit);
        waitFor("the order", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("paid", act::isFinishing);
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
    }
}
