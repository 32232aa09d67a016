/*
 * Walks through applying to an event: from the event details screen into the form, filling every
 * field, choosing an area and a video, and committing. fill returns the form right after the
 * commit click. What follows depends on the event: event 1 charges a fee through a dialog, while
 * event 2 finishes at once. AlipayUtil's paid flag decides how a payment answers, which is why the
 * After method resets it. The eventapply and uploadvideos rows in the store show what the commit
 * sent.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.pay.AlipayUtil;
import com.evdevex.haoqinsheng.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 3: applying to an event (NormalApplyAct): the form, its area and video, then the fee. */
@RunWith(RobolectricTestRunner.class)
public class NormalApplyActTest extends EventAppTest {

    @After
    public void unpaid() {
        // The flag is set through a static call, so without this reset a paid state from one test
        // would carry over into the next.
        AlipayUtil.setPaidForTest(false);
    }

    private NormalApplyAct fill(String event) throws Exception {
        EventDetails d = start(EventDetails.class, new Intent().putExtra("type", "event").putExtra("params", event));
        // The apply button is pressed only after the details screen has loaded its data.
        waitFor("the details", () -> d.get != null);
        d.findViewById(R.id.activity_event_details_apply).performClick();
        NormalApplyAct a = next(d, NormalApplyAct.class);
        type(a, R.id.activity_normalapply_name, "李小红");
        type(a, R.id.activity_normalapply_mobile, "13800000002");
        type(a, R.id.activity_normalapply_email, "xiaohong@music.example");
        type(a, R.id.activity_normalapply_age, "12");
        type(a, R.id.activity_normalapply_address, "学院路1号");
        type(a, R.id.activity_normalapply_music, "《茉莉花》");
        a.findViewById(R.id.activity_normalapply_areall).performClick();
        // Confirming the area dialog without scrolling keeps its first entries; the form shows
        // them as province, city and district joined by commas.
        dialogView().findViewById(R.id.btn_ok).performClick();
        assertEquals("北京市,北京市,东城区", ((TextView) a.findViewById(R.id.activity_normalapply_area)).getText().toString());
        a.findViewById(R.id.act_normal_apply_addvideo).performClick();
        // Chooses the phone-video option in the dialog, then pickVideo answers the picker for the
        // form.
        clickText(dialogView(), "选择手机中的视频");
        pickVideo(a);
        a.findViewById(R.id.activity_normalapply_commit).performClick();
        return a;
    }

    @Test
    public void theFeeStaysUnpaidUntilThePaymentAnswersPaid() throws Exception {
        loginAs("13800000002");
        NormalApplyAct a = fill("1");
        // Event 1 costs 80, so the commit opens a fee dialog instead of finishing; the newest
        // eventapply row of uid 2 is the one just sent.
        waitFor("the fee", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_apply_price) != null);
        assertEquals("￥80", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_apply_price)).getText().toString());
        List<JsonObject> applied = rows("eventapply", "uid", "2");
        JsonObject row = applied.get(applied.size() - 1);
        assertEquals("1", row.get("aid").getAsString());
        assertEquals("北京市", row.get("province").getAsString());
        // The row's videoid leads to an uploadvideos row whose file path shows the video was
        // uploaded to the server.
        assertTrue(rows("uploadvideos", "videoid", row.get("videoid").getAsString()).get(0).get("video").getAsString().contains("/files/up"));

        Dialog fee = ShadowDialog.getLatestDialog();
        // With the flag unpaid, the payment answers unpaid: the form stays open and the row's paid
        // field stays 0.
        fee.findViewById(R.id.dialog_apply_commit).performClick();
        waitFor("the payment", () -> true);
        assertFalse(a.isFinishing());
        assertEquals("0", row.get("paid").getAsString());

        AlipayUtil.setPaidForTest(true);
        // Committing again opens a new fee dialog, told apart from the first by identity. After
        // paying, the form finishes and uid 2 still has the same number of eventapply rows.
        a.findViewById(R.id.activity_normalapply_commit).performClick();
        waitFor("the fee again", () -> ShadowDialog.getLatestDialog() != fee);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_apply_commit).performClick();
        waitFor("the payment", a::isFinishing);
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(applied.size(), rows("eventapply", "uid", "2").size());
    }

    @Test
    public void aFreeEventIsJoinedAtOnce() throws Exception {
        loginAs("13800000001");
        NormalApplyAct a = fill("2");
        // Event 2 has no fee, so the commit finishes the form directly; reopening the event's
        // details then shows the apply button as already applied.
        waitFor("the answer", a::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        EventDetails d = start(EventDetails.class, new Intent().putExtra("type", "event").putExtra("params", "2"));
        waitFor("the details", () -> d.get != null);
        assertEquals("您已报名", ((TextView) d.findViewById(R.id.activity_event_details_apply)).getText().toString());
    }

    @Test
    public void aMissingFieldIsNamed() {
        loginAs("13800000002");
        // Only the name is typed, so the commit is refused with the missing-field toast.
        NormalApplyAct a = start(NormalApplyAct.class, new Intent().putExtra("id", "1").putExtra("price", "80"));
        type(a, R.id.activity_normalapply_name, "李小红");
        a.findViewById(R.id.activity_normalapply_commit).performClick();
        assertEquals("请填写必要的参数", ShadowToast.getTextOfLatestToast());
    }
}
