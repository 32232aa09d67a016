/*
 * Robolectric tests of the audition entry form ApplyAct for event 4 with a price of 100, run as
 * logged-in user 1. open() waits until the zone field shows the first zone, which means the
 * server's zones and groups have been applied. The tests then drive the form through its views,
 * pop-ups and dialogs. They check either the fee dialog and the stored eventapply row, or that a
 * submit is refused with the required-field toast and nothing is stored.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evdevex.haoqinsheng.Adapter.ApplyGroupPopu;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.wheel.WheelView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Job 4: applying to an audition (ApplyAct): zone, group, birth date, video, the form, then the fee. */
@RunWith(RobolectricTestRunner.class)
public class ApplyActTest extends EventAppTest {

    private ApplyAct open() {
        ApplyAct a = start(ApplyAct.class, new Intent().putExtra("id", "4").putExtra("price", "100"));
        // Waiting on the zone label lets the test go on as soon as the server's answer has filled
        // the form, instead of after a fixed delay.
        waitFor("zones and groups", () -> a.findViewById(R.id.activity_apply_game_area) != null
                && "上海赛区".equals(((TextView) a.findViewById(R.id.activity_apply_game_area)).getText().toString()));
        return a;
    }

    /** Types the entrant's name, phone, address, teacher and piece. */
    private static void fillContacts(ApplyAct a) {
        type(a, R.id.activity_apply_name, "张小明");
        type(a, R.id.activity_apply_phone, "13800000001");
        type(a, R.id.activity_apply_address, "漕溪北路88号");
        type(a, R.id.activity_apply_teach, "好琴声音乐教室");
        type(a, R.id.activity_apply_teach_tel, "13800000007");
        type(a, R.id.activity_apply_music, "巴赫《小步舞曲》");
    }

    @Test
    public void anEntryWithGroupAgeAndVideoWaitsForItsFee() throws Exception {
        loginAs("13800000001");
        ApplyAct a = open();
        fillContacts(a);

        a.findViewById(R.id.ll_apply_sign_up).performClick();
        // The group pop-up is read from the activity's popu2 field by reflection. Clicking the
        // group text inside row 0 of its list sets the sign-up field to that musical and group, as
        // the next assertion shows.
        ApplyGroupPopu groups = field(a, "popu2");
        clickText(listIn(groups.getPopu(), R.id.normal_popu_content_lv).getAdapter().getView(0, null, null), "少儿组");
        assertEquals("钢琴(少儿组)", ((TextView) a.findViewById(R.id.activity_apply_sign_up)).getText().toString());

        a.findViewById(R.id.activity_apply_age).performClick();
        ((WheelView) dialogView().findViewById(R.id.year)).setCurrentItem(90);
        // Confirming after moving the year wheel to item 90 puts the age 10 into the age field.
        dialogView().findViewById(R.id.btn_ok).performClick();
        assertEquals("10", ((EditText) a.findViewById(R.id.activity_apply_age)).getText().toString());

        a.findViewById(R.id.activity_apply_upload).performClick();
        clickText(dialogView(), "取相册录像");
        pickVideo(a);
        // videoid turns non-null only after the picked video has been processed; a submit before
        // then would find the video still missing.
        waitFor("the video", () -> a.videoid != null);

        a.findViewById(R.id.activity_apply_commit).performClick();
        waitFor("the fee", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_apply_price) != null);
        Dialog fee = ShadowDialog.getLatestDialog();
        assertEquals("￥100", ((TextView) fee.findViewById(R.id.dialog_apply_price)).getText().toString());
        fee.findViewById(R.id.dialog_apply_commit).performClick();
        waitFor("the payment", () -> true);
        assertFalse(a.isFinishing());

        // get(1) expects the new entry to be the second eventapply row for uid 1.
        JsonObject row = rows("eventapply", "uid", "1").get(1);
        assertEquals("4", row.get("aid").getAsString());
        // The stored fields are joined with bars so one assertion covers zone, musical, group and
        // age, plus paid, which is still 0 because only the fee dialog was confirmed.
        assertEquals("上海赛区|钢琴|少儿组|10|0", row.get("division").getAsString() + "|" + row.get("musical").getAsString()
                + "|" + row.get("tranches").getAsString() + "|" + row.get("age").getAsString() + "|" + row.get("paid").getAsString());
        assertEquals(a.videoid, row.get("videoid").getAsString());
    }

    @Test
    public void aMissingStarredFieldIsNamed() {
        loginAs("13800000001");
        ApplyAct a = open();
        type(a, R.id.activity_apply_name, "张小明");
        a.findViewById(R.id.activity_apply_commit).performClick();
        assertEquals("带*号的为必填项", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoThatCannotBeUploadedIsStillMissing() throws Exception {
        loginAs("13800000001");
        // The count is taken before the form opens, so the last assertion can show that the
        // refused submit stored nothing.
        int entries = rows("eventapply", "uid", "1").size();
        ApplyAct a = open();
        fillContacts(a);
        type(a, R.id.activity_apply_age, "10");
        ApplyGroupPopu groups = field(a, "popu2");
        clickText(listIn(groups.getPopu(), R.id.normal_popu_content_lv).getAdapter().getView(0, null, null), "少儿组");

        a.findViewById(R.id.activity_apply_upload).performClick();
        clickText(dialogView(), "取相册录像");
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        String gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4").getPath();
        // Result code 45 carries a path to gone.mp4, a file that is never written, and an empty
        // thumbnail path.
        shadowOf(a).receiveResult(request.intent, 45, new Intent().putExtra("path", gone).putExtra("thumbpath", ""));
        answersQueued(); // the video id's answer
        // Idling the main looper after the queued answer lets the result's callbacks run before
        // the commit click.
        shadowOf(Looper.getMainLooper()).idle();

        a.findViewById(R.id.activity_apply_commit).performClick();
        assertEquals("带*号的为必填项", ShadowToast.getTextOfLatestToast());
        assertEquals(entries, rows("eventapply", "uid", "1").size());
    }
}
