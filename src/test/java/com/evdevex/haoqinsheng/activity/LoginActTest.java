/*
 * Tests the login screen against the test server. Three tests set the server's Android version row
 * before opening and expect an update dialog, a forced download that closes the screen, or nothing
 * at all. `openWithVersion` waits for the version request's log line and then pumps the main
 * looper briefly, because the answer is handled a moment later. The other tests log in and check
 * what is saved and started, then check the messages for empty fields and a wrong password.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.SaveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The login screen: the update check on opening, logging in, its messages. */
@RunWith(RobolectricTestRunner.class)
public class LoginActTest extends AccountTest {

    /** Opens LoginAct with the server's Android version set to version (active "1": forced) and lets the check answer. */
    private LoginAct openWithVersion(String version, String active) {
        // Both fields are changed on the shared version row before the screen starts, so its check
        // on opening reads them.
        server.store().find("version", "type", "Android").addProperty("version", version);
        server.store().find("version", "type", "Android").addProperty("active", active);
        LoginAct login = start(LoginAct.class, null);
        waitFor("the version answer", () -> ShadowLog.getLogsForTag("HttpSender").stream().anyMatch(l -> l.msg.startsWith("获取版本")));
        // Ten rounds of a 20 ms sleep and a main-looper idle, about 200 ms, give the posted answer
        // time to be handled after the log line appears.
        for (int i = 0; i < 10; i++) { // the answer is posted just after it is logged
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return login;
    }

    @Test
    public void aNewerOptionalVersionOffersTheUpdate() {
        server.store().find("version", "type", "Android").addProperty("desc", "发现新版本，是否升级？");
        LoginAct login = openWithVersion("2", "0");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("发现新版本，是否升级？"));
        // Accepting the optional update opens the download URL with ACTION_VIEW.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.url() + "/files/haoqinsheng.apk", view.getDataString());
    }

    @Test
    public void aNewerForcedVersionOpensTheLinkAndCloses() {
        // When active is "1", no dialog is expected: the screen opens the link itself and
        // finishes.
        LoginAct login = openWithVersion("2", "1");
        assertEquals(Intent.ACTION_VIEW, shadowOf(login).getNextStartedActivity().getAction());
        assertTrue(login.isFinishing());
    }

    @Test
    public void theSameVersionAsksNothing() {
        // The test expects version "1" to raise no dialog and start nothing.
        LoginAct login = openWithVersion("1", "1");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginKeepsTheUserBindsPushOpensMainAndTheChatSocket() {
        LoginAct login = start(LoginAct.class, null);
        type(login, R.id.activity_login_name, "13800000007");
        type(login, R.id.activity_login_password, "123456");
        login.findViewById(R.id.activity_login_login).performClick();
        // The login is answered off the main thread, so the test waits for a started activity
        // before reading it.
        waitFor("the next screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The user object, id, token, group id and icon URL are all taken from the server's answer
        // for uid 7.
        assertEquals("7", BaseActivity.user.getUid());
        assertEquals("7", SaveData.Login.getUserId());
        assertEquals("token-u7", SaveData.Login.getToke());
        assertEquals("4", SaveData.Login.getUserGroupId());
        assertEquals(server.url() + "/files/avatar_room.png", SaveData.Login.getUserIcon());
        // Login also sets the push alias to the user id and logs into the chat socket, both
        // asynchronously, so the test waits for both.
        waitFor("the push alias and the chat login", () -> BaseActivity.isLoginSocket
                && ShadowLog.getLogsForTag("JPush").stream().anyMatch(l -> l.msg.equals("setAlias \"7\"")));

        // A second login screen shows the saved phone and password, which shows the login was
        // kept.
        LoginAct again = start(LoginAct.class, null);
        assertEquals("13800000007", text(again, R.id.activity_login_name));
        assertEquals("123456", text(again, R.id.activity_login_password));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreShown() {
        LoginAct login = start(LoginAct.class, null);
        // Fields are checked in order, so an empty name is reported before the password.
        login.findViewById(R.id.activity_login_login).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(login, R.id.activity_login_name, "13800000007");
        login.findViewById(R.id.activity_login_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.activity_login_password, "654321");
        login.findViewById(R.id.activity_login_login).performClick();
        waitFor("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // After the refusal, no user is set and no screen is started.
        assertNull(BaseActivity.user);
    }
}
