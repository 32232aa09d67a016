/*
 * Robolectric tests of rebinding user 3's mobile number in BindPhoneAct, reached from the account
 * tab of the personal details page. The success test takes the SMS code the stub server issued,
 * submits it, and checks that the store and the logins follow the new number. The refusal test
 * tries a wrong code and then a number already held by another user.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evdevex.haoqinsheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Binding another mobile, from the account page of the personal details. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActTest extends AccountTest {

    private BindPhoneAct openFromTheAccountPage() {
        PersonalDetailsAct details = start(PersonalDetailsAct.class, new Intent().putExtra("state", 0));
        details.findViewById(R.id.activity_personal_details_radiobutton2).performClick();
        // Idling the main looper lets the tab switch complete, so the account fragment's views
        // exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13800000003", text(details, R.id.frag_account_mobile));
        details.findViewById(R.id.frag_account_bandphone).performClick();
        return next(details, BindPhoneAct.class);
    }

    @Test
    public void theNewMobileIsBoundAndLogsIn() {
        loginAs("13800000003");
        BindPhoneAct bind = openFromTheAccountPage();
        type(bind, R.id.activity_bindphone_mobile, "13900000021");
        sendCode(bind, R.id.activity_bindphone_sendcode);
        // The code field ends up holding the code the server last sent to the new number without
        // the test typing it.
        assertEquals(server.lastSmsCode("13900000021"), text(bind, R.id.activity_bindphone_code));
        bind.findViewById(R.id.activity_bindphone_commit).performClick();
        waitFor("the binding", bind::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000021", server.store().find("users", "uid", "3").get("mobile").getAsString());

        // The old number no longer logs in, which logIn reports as null, while the new one opens
        // MainActivity with the same password.
        assertNull(logIn("13800000003", "123456"));
        assertEquals(MainActivity.class.getName(), logIn("13900000021", "123456").getComponent().getClassName());
    }

    @Test
    public void aWrongCodeOrAMobileOfAnotherUserIsRefused() {
        loginAs("13800000003");
        BindPhoneAct bind = start(BindPhoneAct.class, null);
        type(bind, R.id.activity_bindphone_mobile, "13900000022");
        type(bind, R.id.activity_bindphone_code, "000000");
        bind.findViewById(R.id.activity_bindphone_commit).performClick();
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // User 4 already holds 13800000004, so even with a valid code the server refuses with the
        // already-bound toast and user 3 keeps the old number.
        type(bind, R.id.activity_bindphone_mobile, "13800000004");
        sendCode(bind, R.id.activity_bindphone_sendcode);
        bind.findViewById(R.id.activity_bindphone_commit).performClick();
        waitFor("the refusal", () -> "该手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        assertEquals("13800000003", server.store().find("users", "uid", "3").get("mobile").getAsString());
    }
}
