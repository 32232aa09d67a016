/*
 * Exercises registration reached from the login screen. Each test opens the registration screen
 * from the login button and picks a tab for one of four member forms. It then fills the fields,
 * chooses identity, birthday and area through popups and dialogs, gets an SMS code from the test
 * server and submits. Results are checked in the server's users store, and the first test also
 * hands the login screen a result and logs in with the new credentials. The pick helpers act on
 * whatever popup or dialog was shown last, so each one must directly follow the click that opens
 * it. The last test walks the form's messages in the order the form raises them and opens the
 * agreement page.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.wheel.WheelView;
import com.evdevex.haoqinsheng.utils.StringUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Registration from the login screen: the four member forms, their choices and checks; the new user logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActTest extends AccountTest {

    /**
     * The click makes login start the registration screen; next brings up that started screen, so
     * login stays the screen that later receives the result.
     */
    private RegisterAct openFrom(LoginAct login) {
        login.findViewById(R.id.activity_login_register).performClick();
        return next(login, RegisterAct.class);
    }

    /** Shows the form of tab i (0 普通会员 ... 3 音乐教室). */
    private static void tab(RegisterAct register, int i) {
        ((ViewGroup) ((ViewGroup) register.findViewById(R.id.activity_register_lv)).getChildAt(0)).getChildAt(i).performClick();
        // Runs posted main-looper work so the newly selected form is in place before its views are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        // Robolectric keeps only the most recent popup window, so this finds the identity list
        // only if no other popup opened after it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the identity drop-down once the identities have come and picks row i; returns the names offered. */
    private static String pickIdentity(Activity a, int anchor, int i) {
        // The form fragment sits in the activity_register_frame container, and its popu1 field is
        // read reflectively through EventAppTest.field.
        Object form = a.getFragmentManager().findFragmentById(R.id.activity_register_frame);
        // popu1 is set only once the identities have arrived, so a click before that would open
        // nothing.
        waitFor("the identities", () -> EventAppTest.field(form, "popu1") != null);
        a.findViewById(anchor).performClick();
        ListView list = popup().getContentView().findViewById(R.id.normal_popu_content_lv);
        // Passing i as both position and id selects row i without needing a row view.
        list.performItemClick(null, i, i);
        StringBuilder names = new StringBuilder();
        // Each adapter row is followed by a space and the result trimmed, so three names come back
        // as "a b c".
        for (int n = 0; n < list.getAdapter().getCount(); n++) names.append(list.getAdapter().getItem(n)).append(' ');
        return names.toString().trim();
    }

    /** Opens the birthday picker, turns its year wheel to 2000 and confirms. */
    private static void pickBirthday(Activity a, int field) {
        a.findViewById(field).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView year = picker.findViewById(R.id.year);
        // The wheel is assumed to start on the current year, so stepping back by current year
        // minus 2000 reaches 2000; a wheel starting 10 years after 2000 moves back 10 items.
        year.setCurrentItem(year.getCurrentItem() - (Calendar.getInstance().get(Calendar.YEAR) - 2000));
        picker.findViewById(R.id.btn_ok).performClick();
    }

    /** Opens the area picker and confirms its first province, city and district. */
    private static void pickCity(Activity a, int field) {
        a.findViewById(field).performClick();
        // Confirms without turning any wheel, so the first province, city and district are taken,
        // as the first test checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void aNormalMemberRegistersWithItsChoicesAndLogsIn() {
        LoginAct login = start(LoginAct.class, null);
        RegisterAct register = openFrom(login);
        // The tab strip must list the four member types in this order.
        assertEquals("普通会员\n音乐之星\n音乐老师\n音乐教室\n", texts(register.findViewById(R.id.activity_register_lv)));
        AdapterView<?> labels = register.findViewById(R.id.fragment_register1_gridview);
        // Waits until all eight instrument labels have loaded before any are ticked.
        waitFor("the instruments", () -> labels.getAdapter().getCount() == 8);
        assertEquals("音乐爱好者 学生家长 在校学生", pickIdentity(register, R.id.fragment_register1_identity_ll, 1));
        assertEquals("学生家长", text(register, R.id.fragment_register1_identity));
        // Lets pending layout run so the grid has child views to click.
        shadowOf(Looper.getMainLooper()).idle();
        // Ticks the first and third labels; the stored label array below holds ids 1 and 3.
        labels.getChildAt(0).findViewById(R.id.adapter_label_checkbox).performClick();
        labels.getChildAt(2).findViewById(R.id.adapter_label_checkbox).performClick();
        pickBirthday(register, R.id.fragment_register1_birthday);
        assertTrue(text(register, R.id.fragment_register1_birthday).startsWith("2000-"));
        pickCity(register, R.id.fragment_register1_city_ll);
        assertEquals("北京市,北京市,东城区", text(register, R.id.fragment_register1_city));
        type(register, R.id.fragment_register1_name, "琴童小王");
        type(register, R.id.fragment_register1_mobile, "13900000011");
        sendCode(register, R.id.fragment_register1_sendcode);
        // The code field is never typed here, yet must equal the code the server sent, so the
        // screen fills it in after sending.
        assertEquals(server.lastSmsCode("13900000011"), text(register, R.id.fragment_register1_code));
        type(register, R.id.fragment_register1_pwd, "abc123");
        type(register, R.id.fragment_register1_pwds, "abc123");
        register.findViewById(R.id.fragment_register1_register).performClick();
        // The screen finishes only on success, so isFinishing is the success signal.
        waitFor("the registration", register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        JsonObject user = server.store().find("users", "mobile", "13900000011");
        assertEquals("琴童小王", user.get("name").getAsString());
        // groupid 1 comes from the first tab, and cid 2 and cname from identity row 1 picked
        // above.
        assertEquals("1", user.get("groupid").getAsString());
        assertEquals("2", user.get("cid").getAsString());
        assertEquals("学生家长", user.get("cname").getAsString());
        // Labels are stored as a JSON array string of ids, not of names.
        assertEquals("[\"1\",\"3\"]", user.get("label").getAsString());
        assertEquals("东城区", user.get("area").getAsString());
        // The stored password must equal StringUtil's MD5 value of the typed one.
        assertEquals(StringUtil.getMd5Value("abc123"), user.get("pwd").getAsString());

        // Even a cancelled result leaves the new mobile and password in the login fields, as the
        // next two assertions check.
        shadowOf(login).receiveResult(new Intent(login, RegisterAct.class), Activity.RESULT_CANCELED, null);
        assertEquals("13900000011", text(login, R.id.activity_login_name));
        assertEquals("abc123", text(login, R.id.activity_login_password));
        // logIn returns the intent started after logging in, which has to target MainActivity.
        assertEquals(MainActivity.class.getName(), logIn(login).getComponent().getClassName());
    }

    @Test
    public void theStarAndTheTeacherFormsRegisterTheirGroups() {
        RegisterAct register = openFrom(start(LoginAct.class, null));
        // Tab 1 uses the same view ids as the first form, so the same helpers fill it and only the
        // stored groupid differs.
        tab(register, 1);
        assertEquals("独奏演员 乐队成员 原创歌手", pickIdentity(register, R.id.fragment_register1_identity_ll, 0));
        pickBirthday(register, R.id.fragment_register1_birthday);
        pickCity(register, R.id.fragment_register1_city_ll);
        type(register, R.id.fragment_register1_name, "周小琴");
        type(register, R.id.fragment_register1_mobile, "13900000012");
        sendCode(register, R.id.fragment_register1_sendcode);
        type(register, R.id.fragment_register1_pwd, "abc123");
        type(register, R.id.fragment_register1_pwds, "abc123");
        register.findViewById(R.id.fragment_register1_register).performClick();
        waitFor("the star's registration", register::isFinishing);
        // Looked up by name, and the groupid of 2 is what sets this member apart from the first
        // form's.
        assertEquals("2", server.store().find("users", "name", "周小琴").get("groupid").getAsString());

        // A new login and registration pair is opened because the previous registration screen has
        // finished.
        register = openFrom(start(LoginAct.class, null));
        // Tab 2 uses the third form's ids, with its own identity anchor and birthday field.
        tab(register, 2);
        assertEquals("钢琴老师 声乐老师 吉他老师", pickIdentity(register, R.id.fragment_register3_identity, 0));
        pickBirthday(register, R.id.fragment_register3_birthday_ll);
        pickCity(register, R.id.fragment_register3_city_ll);
        type(register, R.id.fragment_register3_name, "孙雅");
        type(register, R.id.fragment_register3_nickname, "孙老师");
        type(register, R.id.fragment_register3_idcard, "110101199001011234");
        type(register, R.id.fragment_register3_phonenumber, "13900000013");
        sendCode(register, R.id.fragment_register3_sendcode);
        type(register, R.id.fragment_register3_password, "abc123");
        type(register, R.id.fragment_register3_passwords, "abc123");
        type(register, R.id.fragment_register3_email, "sunya@example.com");
        type(register, R.id.fragment_register3_school, "中央音乐学院");
        register.findViewById(R.id.fragment_register3_register).performClick();
        waitFor("the teacher's registration", register::isFinishing);
        JsonObject teacher = server.store().find("users", "mobile", "13900000013");
        // The stored name is the nickname field's value, not the name field's.
        assertEquals("孙老师", teacher.get("name").getAsString());
        assertEquals("3", teacher.get("groupid").getAsString());
        assertEquals("男", teacher.get("gender").getAsString()); // the gender shown checked, untouched
        // cid 7 follows identity row 0 of this form.
        assertEquals("7", teacher.get("cid").getAsString());
        // This logIn overload takes mobile and password directly, so no login screen has to be set
        // up.
        assertEquals(MainActivity.class.getName(), logIn("13900000013", "abc123").getComponent().getClassName());
    }

    @Test
    public void aRoomRegistersWithItsPhotoAndGoesOnToSigning() {
        RegisterAct register = openFrom(start(LoginAct.class, null));
        // Tab 3 shares the third form's ids, but several fields take other values; the stored row
        // below shows the idcard field becoming manager.
        tab(register, 3);
        assertEquals("琴行 艺术培训学校 音乐工作室", pickIdentity(register, R.id.fragment_register3_identity, 0));
        pickCity(register, R.id.fragment_register3_city_ll);
        type(register, R.id.fragment_register3_name, "悦音琴行");
        type(register, R.id.fragment_register3_idcard, "吴经理");
        type(register, R.id.fragment_register3_phonenumber, "13900000014");
        type(register, R.id.fragment_register3_num, "110101198001011234");
        type(register, R.id.fragment_register3_emails, "yueyin@example.com");
        type(register, R.id.fragment_register3_email, "010-66668888");
        type(register, R.id.fragment_register3_school, "120");
        type(register, R.id.fragment_register3_password, "abc123");
        type(register, R.id.fragment_register3_passwords, "abc123");
        // register1 is this form's own submit button; it checks the code before the photo.
        register.findViewById(R.id.fragment_register3_register1).performClick();
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        sendCode(register, R.id.fragment_register3_sendcode);
        // Here the code is typed explicitly from the server's last SMS before submitting again.
        type(register, R.id.fragment_register3_code, server.lastSmsCode("13900000014"));
        register.findViewById(R.id.fragment_register3_register1).performClick();
        assertEquals("请选择身份证照！", ShadowToast.getTextOfLatestToast());

        register.findViewById(R.id.fragment_register3_upload).performClick();
        // Item 1 of the chooser starts a gallery pick, as the ACTION_PICK check confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(register).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Returns a 40×30 bitmap in the data extra, giving the screen an id photo to upload.
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        register.findViewById(R.id.fragment_register3_register1).performClick();
        waitFor("the room's registration", register::isFinishing);

        JsonObject room = server.store().find("users", "mobile", "13900000014");
        assertEquals("悦音琴行", room.get("name").getAsString());
        assertEquals("吴经理", room.get("manager").getAsString());
        assertEquals("4", room.get("groupid").getAsString());
        // The photo is uploaded during registration, so the stored idPic is an upload URL on the
        // test server.
        assertTrue(room.get("idPic").getAsString().startsWith(server.url() + "/files/up"));
        // After registering, a room goes on to the signing screen, which receives the new uid and
        // token.
        Intent signing = shadowOf(register).getNextStartedActivity();
        assertEquals(SigningAct.class.getName(), signing.getComponent().getClassName());
        assertEquals(room.get("uid").getAsString(), signing.getStringExtra("uid"));
        assertEquals(room.get("token").getAsString(), signing.getStringExtra("token"));
    }

    @Test
    public void theFormChecksItsFieldsTheCodeAndShowsTheAgreement() throws Exception {
        RegisterAct register = openFrom(start(LoginAct.class, null));
        register.findViewById(R.id.fragment_register1_register).performClick();
        // An empty form is refused first on the nickname.
        assertEquals("请填写用户呢称1", ShadowToast.getTextOfLatestToast());
        type(register, R.id.fragment_register1_name, "琴童小李");
        type(register, R.id.fragment_register1_mobile, "13900000015");
        // A wrong code is typed on purpose so the flow gets past the local checks and is refused
        // by the server.
        type(register, R.id.fragment_register1_code, "000000");
        type(register, R.id.fragment_register1_pwd, "abc123");
        type(register, R.id.fragment_register1_pwds, "abc124");
        register.findViewById(R.id.fragment_register1_register).performClick();
        // The password mismatch is caught before the missing identity.
        assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());
        type(register, R.id.fragment_register1_pwds, "abc123");
        register.findViewById(R.id.fragment_register1_register).performClick();
        assertEquals("请选择身份", ShadowToast.getTextOfLatestToast());
        pickIdentity(register, R.id.fragment_register1_identity_ll, 0);
        pickBirthday(register, R.id.fragment_register1_birthday);
        // With identity and birthday set, the local checks pass and the server's refusal arrives
        // later, hence the wait below.
        register.findViewById(R.id.fragment_register1_register).performClick();
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // The refused registration leaves no user row for this mobile.
        assertNull(server.store().find("users", "mobile", "13900000015"));

        register.findViewById(R.id.fragment_register1_yonghuxieyi).performClick();
        // The agreement opens in the interview details screen, which shows it in a web view.
        InterviewDetailsAct agreement = next(register, InterviewDetailsAct.class);
        assertTrue(texts(agreement.getWindow().getDecorView()).contains("用户注册协议"));
        String page = shadowOf((WebView) agreement.findViewById(R.id.activity_interview_details_web)).getLastLoadedUrl();
        assertEquals(server.url() + "/appwap/exclusive/protocols", page);
        // fetch reads the page from the test server to confirm it serves the agreement.
        assertTrue(fetch(page).contains("<h3>好琴声用户协议</h3>"));
    }
}
