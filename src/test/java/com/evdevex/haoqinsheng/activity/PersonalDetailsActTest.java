/*
 * Checks PersonalDetailsAct for each profile group the "state" extra selects: 1 for a member, 3
 * for a teacher, 4 for a classroom, plus the account tab reached through the second radio button.
 * The details helper starts the screen and holds the test until a chosen field shows its loaded
 * text, so no assertion runs against an empty form. Each test then types or confirms dialogs and
 * commits. It checks the users row in the store, then opens the screen again to see that the saved
 * values come back.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.HorizontalListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 个人资料 (PersonalDetailsAct): the fields of each group load, edits save and show again; 账户安全. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailsActTest extends CentreTest {

    /**
     * The expected text is the readiness signal, so it must be the value the store holds for the
     * user logged in; any other value keeps the wait from ever succeeding.
     */
    private static PersonalDetailsAct details(int state, int field, String loaded) {
        PersonalDetailsAct a = start(PersonalDetailsAct.class, new Intent().putExtra("state", state));
        waitFor("the profile", () -> text(a, field).equals(loaded));
        return a;
    }

    @Test
    public void aMembersProfileLoadsAndItsEditsSaveAndShowAgain() {
        loginAs("13800000001");
        // State 1 is the member form, and "小明" is the nickname stored for the user logged in.
        PersonalDetailsAct a = details(1, R.id.fragment_personal_details_nickname, "小明");
        assertEquals("上海市,上海市,徐汇区", text(a, R.id.fragment_personal_details_city));
        assertEquals("音乐爱好者", text(a, R.id.fragment_personal_details_cname));
        type(a, R.id.fragment_personal_details_nickname, "明明");
        type(a, R.id.fragment_personal_details_realnames, "张明明");
        a.findViewById(R.id.fragment_personal_details_sex_ll).performClick();
        // The sex dialog's woman option is tapped; after the reopen at the end, the field must
        // read "女".
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sex_woman).performClick();
        a.findViewById(R.id.fragment_personal_details_city_ll).performClick();
        // The city dialog is confirmed without scrolling, so its default is what gets saved: the
        // store expects 北京市,北京市,东城区, not the loaded 上海市,上海市,徐汇区.
        confirmDialog();
        a.findViewById(R.id.fragment_personal_details_birthday_ll).performClick();
        confirmDialog();
        // The birthday picker is also confirmed at its default, which the test does not fix, so
        // the shown date is read here and compared after the reopen.
        String birthday = text(a, R.id.fragment_personal_details_birthday);
        a.findViewById(R.id.fragment_personal_details_commit).performClick();
        // The screen finishes after a successful commit, so isFinishing marks the save as done.
        waitFor("the saved profile", a::isFinishing);
        JsonObject u = row("users", "uid", "1");
        assertEquals("明明", u.get("name").getAsString());
        // Province, city and area are stored as separate fields, so they are joined with commas to
        // match how the screen shows them.
        assertEquals("北京市,北京市,东城区", u.get("province").getAsString() + "," + u.get("city").getAsString() + "," + u.get("area").getAsString());
        // The label field is stored as JSON array text; the test never edits the labels.
        assertEquals("[\"1\",\"3\"]", u.get("label").getAsString());

        // A fresh activity must load "明明" from the store, which proves the edit reached the store
        // and not just the old view.
        PersonalDetailsAct again = details(1, R.id.fragment_personal_details_nickname, "明明");
        assertEquals("女", text(again, R.id.fragment_personal_details_sex));
        assertEquals("张明明", text(again, R.id.fragment_personal_details_realnames));
        assertEquals(birthday, text(again, R.id.fragment_personal_details_birthday));
    }

    @Test
    public void teacherAndClassroomProfilesLoadAndSaveOnceAPlaceIsChosen() {
        loginAs("13800000005");
        // The profile row gets cid 7 before the screen opens, so the check at the end can see that
        // the save keeps it.
        row("profiles", "uid", "5").addProperty("cid", "7"); // 钢琴老师
        PersonalDetailsAct t = details(3, R.id.fragment_personal_teacher_email, "chenjing@music.example");
        // The pattern accepts a 1986 or 1987 date with any month and day.
        assertTrue(text(t, R.id.fragment_personal_teacher_birthday).matches("198[67]-\\d\\d-\\d\\d"));
        type(t, R.id.fragment_personal_teacher_school, "上海音乐学院");
        type(t, R.id.fragment_personal_teacher_descr, "钢琴教学二十年。");
        t.findViewById(R.id.fragment_personal_teacher_commit).performClick();
        // The first commit is turned down with this toast because the profile has no district, and
        // nothing is saved yet.
        toast("请选择城市"); // the profile has no district
        t.findViewById(R.id.fragment_personal_teacher_city_ll).performClick();
        confirmDialog();
        t.findViewById(R.id.fragment_personal_teacher_commit).performClick();
        toast("成功！");
        assertEquals("上海音乐学院", row("users", "uid", "5").get("school").getAsString());
        // The city came from the dialog's default, so the province saved is 北京市.
        assertEquals("北京市", row("users", "uid", "5").get("province").getAsString());
        assertEquals("钢琴教学二十年。", row("users", "uid", "5").get("desc").getAsString());
        assertEquals("7", row("users", "uid", "5").get("cid").getAsString()); // kept, though no identity was picked

        loginAs("13800000007");
        PersonalDetailsAct r = details(4, R.id.fra_room_realname, "好琴声音乐教室");
        // The classroom loads with two entries in its picture strip.
        assertEquals(2, ((HorizontalListView) r.findViewById(R.id.fra_room_addpic_lv)).getAdapter().getCount());
        type(r, R.id.fra_room_roomsArea, "320");
        r.findViewById(R.id.fra_room_city).performClick();
        confirmDialog();
        r.findViewById(R.id.fragment_personal_room_commit).performClick();
        waitFor("the saved classroom", r::isFinishing);
        assertEquals("320", row("users", "uid", "7").get("roomsArea").getAsString());
        // Reopening state 4 and waiting for "320" proves the stored area loads back into the form.
        assertEquals("320", text(details(4, R.id.fra_room_roomsArea, "320"), R.id.fra_room_roomsArea));
    }

    @Test
    public void theAccountChangesThePasswordAndOpensPhoneBinding() {
        loginAs("13800000002");
        // This uses start directly, because the account tab has no profile field to wait on.
        PersonalDetailsAct a = start(PersonalDetailsAct.class, new Intent().putExtra("state", 1));
        a.findViewById(R.id.activity_personal_details_radiobutton2).performClick();
        // The account views exist only once the tab's fragment is shown, so the wait checks for
        // the password field itself.
        waitFor("the account", () -> a.findViewById(R.id.frag_account_pwd) != null);
        assertEquals("13800000002", text(a, R.id.frag_account_mobile));
        type(a, R.id.frag_account_pwd, "000000");
        type(a, R.id.frag_account_newpwd, "654321");
        type(a, R.id.frag_account_newpwds, "654321");
        a.findViewById(R.id.fragment_personal_account_commit).performClick();
        // A wrong old password is rejected by toast; the new-password fields keep their text, so
        // the second try only retypes the old one.
        toast("原密码错误");
        type(a, R.id.frag_account_pwd, "123456");
        a.findViewById(R.id.fragment_personal_account_commit).performClick();
        // The store's pwd field must change to this fixed expected value.
        waitFor("the new password", () -> row("users", "uid", "2").get("pwd").getAsString().equals("c3a5d5e3db1f84500ea96e43e1d80fe1"));
        a.findViewById(R.id.frag_account_bandphone).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith("BindPhoneAct"));
    }
}
