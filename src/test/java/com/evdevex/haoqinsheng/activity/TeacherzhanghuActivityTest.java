/*
 * Covers user 5's account screen and a withdrawal. It lists three bills and a balance of ￥3020.00,
 * then applies to withdraw 1000 to a bank card. That application is refused without a code and
 * with a wrong code, and accepted with the SMS code. Afterwards the stored balance is 2020.00, and
 * the withdrawal records list shows the new pending entry first. A second test shows user 7
 * refused a withdrawal of 901 without any change to its stored row.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.evdevex.haoqinsheng.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的账户 (TeacherzhanghuActivity): income and expense, withdrawals; 申请提现 (ApplycenterActivity). */
@RunWith(RobolectricTestRunner.class)
public class TeacherzhanghuActivityTest extends CentreTest {

    @Test
    public void theAccountListsBillsAndAWithdrawalToABankCardLowersTheBalance() {
        loginAs("13800000005");
        TeacherzhanghuActivity a = start(TeacherzhanghuActivity.class, null);
        ListView list = a.findViewById(R.id.list_centerzhuanghu_shouru);
        rows(list, 3);
        // ￥3020.00 is the withdrawable balance before the application.
        assertEquals("￥3020.00", text(a, R.id.centerzhanghu_tixian_tv));
        // The newest bill, first in the list, is an expense of 80.
        assertTrue(rowText(list, 0).contains("-80元"));

        a.findViewById(R.id.btn_centerzhanghu_tixian).performClick();
        ApplycenterActivity apply = next(a, ApplycenterActivity.class);
        apply.findViewById(R.id.activity_center_Withdraw_radiobutton2).performClick(); // 银行卡
        type(apply, R.id.activity_center_Withdraw_bank, "6222020000000000");
        type(apply, R.id.activity_center_Withdraw_bankname, "工商银行");
        type(apply, R.id.activity_center_Withdraw_openbank, "上海静安支行");
        type(apply, R.id.activity_center_Withdraw_name, "陈静");
        type(apply, R.id.activity_center_Withdraw_money, "1000");
        apply.findViewById(R.id.activity_center_Withdraw_commit).performClick();
        // Commit without a code is refused before the server is asked.
        toast("请输入验证码");
        apply.findViewById(R.id.activity_center_Withdraw_sendcode).performClick();
        // The countdown text starting with 剩余 shows the code request went through, so a code
        // exists for the mobile.
        waitFor("the code", () -> text(apply, R.id.activity_center_Withdraw_sendcode).startsWith("剩余"));
        type(apply, R.id.activity_center_Withdraw_code, "000000");
        apply.findViewById(R.id.activity_center_Withdraw_commit).performClick();
        toast("验证码错误");
        // The code the server last sent to 13800000005 is the one it accepts.
        type(apply, R.id.activity_center_Withdraw_code, server.lastSmsCode("13800000005"));
        apply.findViewById(R.id.activity_center_Withdraw_commit).performClick();
        waitFor("the application", apply::isFinishing);
        // 3020.00 minus the 1000 withdrawn gives the stored 2020.00.
        assertEquals("2020.00", row("users", "uid", "5").get("ramaining").getAsString());

        // Switches the same list from bills to withdrawal records, which hold two rows now.
        a.findViewById(R.id.text_centerzhanghu_tixian).performClick(); // 提现记录
        rows(list, 2);
        assertEquals("￥2020.00", text(a, R.id.centerzhanghu_tixian_tv));
        String shown = rowText(list, 0);
        // The new record comes first, still 待确定, with its amount and the bank name and branch
        // joined as typed.
        assertTrue(shown, shown.contains("待确定") && shown.contains("￥1000") && shown.contains("开户行：工商银行 上海静安支行"));
    }

    @Test
    public void aWithdrawalOverTheBalanceIsRefused() {
        loginAs("13800000007");
        ApplycenterActivity apply = start(ApplycenterActivity.class, null);
        // The account is typed into the bank field without picking the bank card option used in
        // the test above.
        type(apply, R.id.activity_center_Withdraw_bank, "room7@alipay.example");
        type(apply, R.id.activity_center_Withdraw_name, "好琴声");
        type(apply, R.id.activity_center_Withdraw_money, "901");
        apply.findViewById(R.id.activity_center_Withdraw_sendcode).performClick();
        waitFor("the code", () -> text(apply, R.id.activity_center_Withdraw_sendcode).startsWith("剩余"));
        type(apply, R.id.activity_center_Withdraw_code, server.lastSmsCode("13800000007"));
        apply.findViewById(R.id.activity_center_Withdraw_commit).performClick();
        toast("可提现余额不足");
        JsonObject u = row("users", "uid", "7");
        // User 7's row still has no ramaining field, so the refused application changed nothing.
        assertTrue(!u.has("ramaining"));
    }
}
