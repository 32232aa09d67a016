/*
 * Covers password recovery in two tests against the test server. The first goes from the login
 * screen to the recovery screen and sends an SMS code. It sets a new password, then checks that
 * the stored hash changed, that the old password is refused and that the new one reaches
 * MainActivity. The second checks the screen's refusals in order: missing phone, mismatched
 * passwords, and a wrong code rejected by the server. It then confirms the stored password is
 * unchanged.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The forgotten password, from the login screen: SMS code, new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetpassActTest extends AccountTest {

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() {
        LoginAct login = start(LoginAct.class, null);
        login.findViewById(R.id.activity_login_forgetpass).performClick();
        ForgetpassAct forget = next(login, ForgetpassAct.class);
        type(forget, R.id.activity_forgetpass_mobile, "13800000002");
        sendCode(forget, R.id.activity_forgetpass_sendcode);
        // After sending, the code field holds the last SMS code the server sent to this number, so
        // the commit below carries a valid code.
        assertEquals(server.lastSmsCode("13800000002"), text(forget, R.id.activity_forgetpass_code));
        type(forget, R.id.activity_forgetpass_pwd, "qinsheng88");
        type(forget, R.id.activity_forgetpass_pwds, "qinsheng88");
        forget.findViewById(R.id.activity_forgetpass_commit).performClick();
        waitFor("the change", forget::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        // The server stores the MD5 of the new password for uid 2, the user behind this phone
        // number.
        assertEquals(StringUtil.getMd5Value("qinsheng88"), server.store().find("users", "uid", "2").get("pwd").getAsString());

        // The old password now returns no next screen and the server's refusal toast.
        assertNull(logIn("13800000002", "123456"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), logIn("13800000002", "qinsheng88").getComponent().getClassName());
    }

    @Test
    public void itChecksItsFieldsAndTheCode() {
        ForgetpassAct forget = start(ForgetpassAct.class, null);
        // Each check stops at the first failing field. With nothing typed, sending the code and
        // committing report different missing-phone messages.
        forget.findViewById(R.id.activity_forgetpass_sendcode).performClick();
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        forget.findViewById(R.id.activity_forgetpass_commit).performClick();
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.activity_forgetpass_mobile, "13800000002");
        type(forget, R.id.activity_forgetpass_code, "000000");
        type(forget, R.id.activity_forgetpass_pwd, "qinsheng88");
        type(forget, R.id.activity_forgetpass_pwds, "qinsheng89");
        // The mismatch is caught on the device before any request is made, so its toast can be
        // asserted at once.
        forget.findViewById(R.id.activity_forgetpass_commit).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.activity_forgetpass_pwds, "qinsheng88");
        forget.findViewById(R.id.activity_forgetpass_commit).performClick();
        // With matching passwords the request reaches the server, which rejects the code "000000".
        // The screen stays open and the stored hash is still that of the original password.
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        assertTrue(server.store().find("users", "uid", "2").get("pwd").getAsString().equals(StringUtil.getMd5Value("123456")));
    }
}
