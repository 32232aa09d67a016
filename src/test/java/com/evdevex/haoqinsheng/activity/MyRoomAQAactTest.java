/*
 * Checks the Q&A screen for an asker (uid 1) and a teacher (uid 5). tapRow builds a row view from
 * the adapter, clicks a given child and returns the intent that started. extras flattens that
 * intent into short class name, state, type and id, joined by bars. The asker test adds a question
 * to the store and calls the header refresh directly; the teacher test builds the order details
 * screen by hand from the captured intent.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.time.ZoneId;

/** My Q&A: questions I asked (first), questions I received, Q&A orders; a row opens its details with the list's state. */
@RunWith(RobolectricTestRunner.class)
public class MyRoomAQAactTest extends AppTest {
    /**
     * getView with a null convertView builds a fresh row, so the click reaches the listener bound
     * to that position.
     */
    private static Intent tapRow(MyRoomAQAact a, ListView lv, int position, int clickable) {
        lv.getAdapter().getView(position, null, lv).findViewById(clickable).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String extras(Intent i) {
        // A missing int extra shows as -1. For example, the asker's first row gives
        // .activity.ProblemDetails|3|1|3, meaning state 3, type 1 and id 3.
        return i.getComponent().getShortClassName() + "|" + i.getIntExtra("state", -1) + "|" + i.getIntExtra("type", -1) + "|" + i.getStringExtra("id");
    }

    @Test
    public void anAskerSeesTheQuestionsAskedAndAPullReloadsThem() {
        loginAs("13800000001");
        // Sets question 3's time to the epoch seconds of a fixed local time, so its formatted date
        // can be found in the first row.
        server.store().find("qa", "id", "3").addProperty("time",
                String.valueOf(LocalDateTime.of(2024, 6, 3, 23, 33).atZone(ZoneId.systemDefault()).toEpochSecond()));
        MyRoomAQAact a = start(MyRoomAQAact.class, null);
        ListView lv = a.findViewById(R.id.activity_my_qa_lv);
        // The received-questions button is hidden for a user who is not a teacher, so the asker
        // starts on the questions they asked.
        assertEquals(View.GONE, a.findViewById(R.id.activity_myteacher_qa_radiobutton1).getVisibility());
        waitFor("my questions", () -> lv.getAdapter().getCount() == 2);
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("2024-06-03 23:33"));
        assertEquals(".activity.ProblemDetails|3|1|3", extras(tapRow(a, lv, 0, R.id.adapter_my_problem_ll)));

        // deepCopy leaves question 4 itself unchanged while the copy is given to uid 1 as a third
        // question.
        JsonObject q = server.store().find("qa", "id", "4").deepCopy();
        q.addProperty("uid", "1");
        server.store().add("qa", "id", q);
        // Calling onHeaderRefresh directly triggers the reload without simulating a drag; the
        // count should rise from 2 to 3.
        a.onHeaderRefresh((AbPullToRefreshView) a.findViewById(R.id.activity_my_qa_lv_pull));
        waitFor("my questions reloaded", () -> lv.getAdapter().getCount() == 3);
    }

    @Test
    public void aTeacherSeesTheQuestionsReceivedAndTheOrders() {
        loginAs("13800000005");
        MyRoomAQAact a = start(MyRoomAQAact.class, null);
        ListView lv = a.findViewById(R.id.activity_my_qa_lv);
        a.findViewById(R.id.activity_myteacher_qa_radiobutton1).performClick();
        waitFor("the questions received", () -> lv.getAdapter().getCount() == 2);
        // Received questions open ProblemDetails with state 2 and type 0, while the asker's rows
        // pass state 3 and type 1.
        assertEquals(".activity.ProblemDetails|2|0|2", extras(tapRow(a, lv, 0, R.id.adapter_my_problem_ll)));

        a.findViewById(R.id.activity_myteacher_qa_radiobutton3).performClick();
        waitFor("the orders", () -> lv.getAdapter().getCount() == 2);
        Intent order = tapRow(a, lv, 0, R.id.adapter_qa_order_ll);
        // Order rows pass no state extra, hence -1, and open QAOrderDetails for order id 2.
        assertEquals(".activity.QAOrderDetails|-1|0|2", extras(order));
        QAOrderDetails details = Robolectric.buildActivity(QAOrderDetails.class, order).setup().get();
        TextView status = details.findViewById(R.id.act_qaorder_detail_status);
        // The status text is expected to stay empty until the order arrives. The other fields are
        // then compared as one joined string, so a failure shows them all together.
        waitFor("the order", () -> status.getText().length() > 0);
        assertEquals("QA20250102002|考级曲目怎么选比较稳妥？|李小红|13800000002|￥30|待回答|请尽快回答", String.join("|",
                texts(details.findViewById(R.id.act_qaorder_detail_id)).trim(), texts(details.findViewById(R.id.act_qaorder_detail_problem)).trim(),
                texts(details.findViewById(R.id.act_qaorder_detail_name)).trim(), texts(details.findViewById(R.id.act_qaorder_detail_mobile)).trim(),
                texts(details.findViewById(R.id.act_qaorder_detail_price)).trim(), texts(status).trim(),
                texts(details.findViewById(R.id.act_qaorder_detail_mark)).trim()));
    }
}
