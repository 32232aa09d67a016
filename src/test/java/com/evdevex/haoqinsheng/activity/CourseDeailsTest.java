/*
 * Drives a course from its details screen to registration, with one helper that logs in, opens
 * course 1, checks its name and prices and taps through to RegistrationAct. One test picks the
 * second payment method from the popup, commits, and checks the toast and the stored courseorders
 * row. The other commits with no method and checks both the refusal toast and that no order row
 * exists.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.TeachingTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 课程中心详情 and 我要报名: a course's details, then an order with the chosen payment method, paid later. */
@RunWith(RobolectricTestRunner.class)
public class CourseDeailsTest extends TeachingTest {
    /**
     * Shared by both tests: returns the registration screen for course id 1 as user 13800000001,
     * after the details screen has loaded.
     */
    private RegistrationAct register() {
        loginAs("13800000001");
        CourseDeails course = start(CourseDeails.class, new Intent().putExtra("id", "1"));
        // The course name is filled in only after a load, so the rest of the view tree is read
        // once it shows.
        waitFor("the course", () -> "少儿钢琴启蒙课".equals(((TextView) course.findViewById(R.id.tv_course_name)).getText().toString()));
        // The expected text puts the price, the second price and the lesson count on consecutive
        // lines.
        assertTrue(texts(course.getWindow().getDecorView()).contains("￥1200\n￥1600\n课时：12节"));
        click(course, R.id.tv_i_will_bm);
        RegistrationAct act = next(course, RegistrationAct.class);
        assertTrue(texts(act.getWindow().getDecorView()).contains("少儿钢琴启蒙课"));
        return act;
    }

    @Test
    public void registersWithTheChosenPaymentMethod() {
        RegistrationAct act = register();
        // The popup opens only once the payment methods have loaded, so the click is repeated
        // until a popup window exists.
        waitFor("the payment methods", () -> { // the list shows once they are loaded
            click(act, R.id.act_registration_applytype_ll);
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        // Row 1 is the second payment method, which the next line expects to be 到店付款.
        pick(R.id.normal_popu_content_lv, 1);
        assertEquals("到店付款", ((TextView) act.findViewById(R.id.act_registration_applytype)).getText().toString());
        click(act, R.id.act_registration_commit);
        waitFor("the order", () -> "提交订单成功,后续付款".equals(ShadowToast.getTextOfLatestToast()));
        // payid 2 matches the second row picked, price 1200 is the price shown on the details
        // screen, and uid 1 is the user logged in as 13800000001.
        assertNotNull(row("courseorders", "uid", "1", "cid", "1", "payid", "2", "payname", "到店付款", "price", "1200", "status", "0"));
    }

    @Test
    public void aPaymentMethodMustBeChosen() {
        RegistrationAct act = register();
        click(act, R.id.act_registration_commit);
        waitFor("the refusal", () -> "请选择支付方式".equals(ShadowToast.getTextOfLatestToast()));
        // With no method chosen, nothing is stored for this user and course.
        assertNull(row("courseorders", "uid", "1", "cid", "1"));
    }
}
