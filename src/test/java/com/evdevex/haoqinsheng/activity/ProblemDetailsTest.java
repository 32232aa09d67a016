/*
 * Drives the question detail screen with Robolectric against the test server. A logged-in account
 * opens a question by its type, state and id extras, clicks through to the pricing or answering
 * screen, and that screen's result is fed back. The test then checks both the server's stored row
 * and the refreshed views. open starts the screen and waits for the question to load, and workOn
 * runs whichever screen the detail screen launched and hands its result back. Each test then logs
 * in as the other account and reopens the same question, so the second view reads what the first
 * one wrote.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evdevex.haoqinsheng.AnswerPriceAct;
import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The one asked prices a question or answers a paid one (MarkThePriceAct, AnswerPriceAct); the asker sees it. */
@RunWith(RobolectricTestRunner.class)
public class ProblemDetailsTest extends AppTest {
    /**
     * Returns only once the name view has text, because the question loads after start; assertions
     * on the other views would otherwise read an empty screen.
     */
    private static ProblemDetails open(int type, int state, String id) {
        ProblemDetails p = start(ProblemDetails.class, new Intent().putExtra("type", type).putExtra("state", state).putExtra("id", id));
        waitFor("the question", () -> text(p, R.id.activity_problem_details_name).length() > 0);
        return p;
    }

    /** Starts the screen p started, lets act work it, waits for it to finish and hands its result back to p. */
    private static <T extends Activity> void workOn(ProblemDetails p, Class<T> type, java.util.function.Consumer<T> act) {
        // Takes the intent the detail screen launched, so the click just before this call must be
        // the one that started the wanted screen.
        Intent started = shadowOf(p).getNextStartedActivity();
        T screen = Robolectric.buildActivity(type, started).setup().get();
        act.accept(screen);
        // The callback has to end in a step that finishes the screen; input the screen rejects
        // keeps it open, and this wait never succeeds.
        waitFor(type.getSimpleName() + " done", screen::isFinishing);
        // Robolectric does not pass results between activities by itself, so the detail screen
        // learns the outcome only through this call.
        shadowOf(p).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void theTeacherPricesAQuestionAndTheAskerSeesThePrice() {
        loginAs("13800000005");
        // Opens question 1 with type 0 and state 0 as the account that prices it.
        ProblemDetails p = open(0, 0, "1");
        // Joining name, content and status label with | checks all three in one assertion, and a
        // failure shows all three at once.
        assertEquals("张小明|孩子五岁学钢琴，每天练多久合适？|待标价",
                text(p, R.id.activity_problem_details_name) + "|" + text(p, R.id.activity_problem_details_content) + "|" + text(p, R.id.activity_problem_details_current));
        p.findViewById(R.id.activity_problem_details_biaojia).performClick();
        workOn(p, MarkThePriceAct.class, m -> {
            type(m, R.id.act_mark_price_edit, "40");
            m.findViewById(R.id.act_mark_price_button).performClick();
        });
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Reads the stored row directly, so price and status are checked at the server and not
        // only through the screen.
        JsonObject q = server.store().find("qa", "id", "1");
        assertEquals("40|1", q.get("price").getAsString() + "|" + q.get("status").getAsString());
        // The label changes only after the detail screen reloads, hence a wait instead of a direct
        // assertion.
        waitFor("the priced question", () -> text(p, R.id.activity_problem_details_current).equals("待支付"));
        assertEquals(View.GONE, p.findViewById(R.id.activity_problem_details_biaojia).getVisibility());

        // The asking account reopens the same question with type 1 and must see the price stored
        // above.
        loginAs("13800000001");
        ProblemDetails asked = open(1, 0, "1");
        waitFor("the price", () -> text(asked, R.id.activity_problem_details_price).equals("￥40"));
        assertEquals("待支付", text(asked, R.id.activity_problem_details_current));
        assertEquals(View.VISIBLE, asked.findViewById(R.id.activity_problem_details_price_ll).getVisibility());
    }

    @Test
    public void theTeacherAnswersAPaidQuestionAndTheAskerSeesTheReply() {
        loginAs("13800000005");
        ProblemDetails p = open(0, 2, "2");
        p.findViewById(R.id.activity_problem_details_go1).performClick();
        workOn(p, AnswerPriceAct.class, a -> {
            type(a, R.id.act_answer_price_edit, "选自己最熟练、最有把握的曲目。");
            // The answer screen's submit control is reached through its add field rather than by
            // view id.
            a.add.performClick();
        });
        assertEquals("回复成功！", ShadowToast.getTextOfLatestToast());
        // The stored status moves to 3 once the reply is saved.
        assertEquals("3", server.store().find("qa", "id", "2").get("status").getAsString());

        loginAs("13800000002");
        ProblemDetails asked = open(1, 2, "2");
        // The reply arrives after the screen loads, so the wait compares the exact text typed
        // above.
        waitFor("the reply", () -> text(asked, R.id.activity_problem_details_reply).equals("选自己最熟练、最有把握的曲目。"));
        assertEquals("已完成", text(asked, R.id.activity_problem_details_current));
        assertEquals(View.VISIBLE, asked.findViewById(R.id.activity_problem_details_huifu_ll).getVisibility());
    }

    @Test
    public void anEmptyPriceShowsItsMessage() {
        loginAs("13800000005");
        // Starts the pricing screen directly with only the id extra, without the detail screen in
        // front of it.
        MarkThePriceAct m = start(MarkThePriceAct.class, new Intent().putExtra("id", "1"));
        m.findViewById(R.id.act_mark_price_button).performClick();
        assertEquals("请填价格", ShadowToast.getTextOfLatestToast());
        // Status still 0 shows the empty price was stopped before anything changed the row.
        assertEquals("0", server.store().find("qa", "id", "1").get("status").getAsString());
    }
}
