/*
 * Runs the room signing flow against the test server. The agreement page leads to SigningAct, and
 * sign takes it from there: it waits for the ￥2980 price, requests the SMS code, types the code
 * sent, confirms, waits for the given toast and returns the last signorder row. AlipayUtil's test
 * flag decides whether the Alipay path reports a payment, and unpaid clears it after each test so
 * a paid result cannot leak into the next. The balance path instead takes the price from the
 * stored ramaining field.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alipay.sdk.pay.AlipayUtil;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.SigningWebAct;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Signing a room: the agreement page, the SMS code, the signing check and the payment. */
@RunWith(RobolectricTestRunner.class)
public class SigningActTest extends AccountTest {

    @After
    public void unpaid() {
        // Resets the payment flag, which is static, so its state would otherwise outlive the test
        // that set it.
        AlipayUtil.setPaidForTest(false);
    }

    /** Waits for the prices, asks for the code, types it and confirms; returns the new order. */
    private JsonObject sign(SigningAct signing, String mobile, String toast) {
        // The prices load from the server; requesting the code before they show would race that
        // load.
        waitFor("the prices", () -> text(signing, R.id.act_signing_price).equals("￥2980"));
        sendCode(signing, R.id.act_signing_sendcode);
        type(signing, R.id.act_signing_code, server.lastSmsCode(mobile));
        signing.findViewById(R.id.act_signing_commit).performClick();
        // The toast is the sign that the order call has returned, so the signorder rows are read
        // only after it.
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> orders = server.store().rows("signorder");
        // New orders are appended, so the last row is the one this signing created.
        return orders.get(orders.size() - 1);
    }

    @Test
    public void aRoomSignsFromItsCentreAndAlipayLeavesItUnpaid() {
        loginAs("13800000007");
        SigningWebAct agreement = start(SigningWebAct.class, null);
        // The agreement is the server's protocols page, loaded into the WebView.
        assertEquals(server.url() + "/appwap/exclusive/protocols",
                shadowOf((WebView) agreement.findViewById(R.id.act_signning_web_web)).getLastLoadedUrl());
        agreement.findViewById(R.id.act_signing_web_read).performClick();
        SigningAct signing = next(agreement, SigningAct.class);
        // Pressing read opens SigningAct and closes the agreement.
        assertTrue(agreement.isFinishing());
        // The flag is false here, so Alipay reports 支付失败 while the order is still stored.
        JsonObject order = sign(signing, "13800000007", "支付失败");
        // ￥3980 is shown beside the ￥2980 that the order is actually priced at.
        assertEquals("￥3980", text(signing, R.id.act_signing_singpeice));
        assertEquals("13800000007", text(signing, R.id.act_signing_mobile));
        assertEquals("7", order.get("uid").getAsString());
        assertEquals("2980", order.get("price").getAsString());
        // Status 0 is the unpaid order; the screen stays open and user 7 gets no sign field.
        assertEquals("0", order.get("status").getAsString());
        assertFalse(signing.isFinishing());
        assertFalse(server.store().find("users", "uid", "7").has("sign"));
    }

    @Test
    public void paidAfterRegisteringItGoesToTheLogin() {
        AlipayUtil.setPaidForTest(true);
        // Opened with uid, token and mobile extras and without a login, the way a newly registered
        // room reaches this screen.
        SigningAct signing = start(SigningAct.class, new Intent()
                .putExtra("uid", "8").putExtra("token", "token-u8").putExtra("mobile", "13800000008"));
        sign(signing, "13800000008", "支付成功");
        assertTrue(signing.isFinishing());
        // A paid signing closes the screen and sends the user to LoginAct.
        assertEquals(LoginAct.class.getName(), shadowOf(signing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBalancePaysAtOnceAndAWrongCodeIsRefused() {
        // Gives room 7 a balance of 5000.00 before logging in, so the screen can read it.
        server.store().find("users", "uid", "7").addProperty("ramaining", "5000.00");
        loginAs("13800000007");
        SigningAct signing = start(SigningAct.class, new Intent().putExtra("type", "1")
                .putExtra("uid", "7").putExtra("token", "token-u7").putExtra("mobile", "13800000007"));
        // Chooses paying from the balance instead of Alipay.
        signing.findViewById(R.id.act_signing_remaining).performClick();
        JsonObject order = sign(signing, "13800000007", "付款成功！");
        assertEquals("1", order.get("status").getAsString());
        JsonObject room = server.store().find("users", "uid", "7");
        // 5000.00 minus the 2980 price leaves 2020.00, and the room is marked signed with sign 1.
        assertEquals("2020.00", room.get("ramaining").getAsString());
        assertEquals("1", room.get("sign").getAsString());

        type(signing, R.id.act_signing_code, "000000");
        signing.findViewById(R.id.act_signing_commit).performClick();
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code is refused before any order is made, so the one order from the first
        // signing is still the only row.
        assertEquals(1, server.store().rows("signorder").size());
    }
}
