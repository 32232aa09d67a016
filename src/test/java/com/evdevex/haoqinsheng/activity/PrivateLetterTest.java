/*
 * Checks private letters between uid 1 and uid 5. The first test goes from the letter list to a
 * thread and sends a letter. It checks that opening the thread marks a letter read, then logs in
 * as the other user to see the same letter shown as received. The other tests check that an empty
 * letter is refused before any request, and that the row added shows the text sent, not what was
 * typed after.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Private letters between 张小明 (uid 1) and 陈静老师 (uid 5). */
@RunWith(RobolectricTestRunner.class)
public class PrivateLetterTest extends AppTest {

    private static ListView thread(PrivateLetterAct a) {
        return a.findViewById(R.id.activity_private_letter_lv);
    }

    /**
     * Row text comes from a freshly built view of position i.
     */
    private static String row(ListView lv, int i) {
        return texts(lv.getAdapter().getView(i, null, lv));
    }

    @Test
    public void listThenThreadThenALetterBothSee() {
        loginAs("13800000001");
        PrivateLetterListAct letters = start(PrivateLetterListAct.class, null);
        ListView lv = letters.findViewById(R.id.act_letter_list_lv);
        // The list holds one entry per correspondent, 李小红 first and 陈静老师 second.
        waitFor("the letters", () -> lv.getCount() == 2);
        assertTrue(row(lv, 0).contains("李小红") && row(lv, 0).contains("你的琴谱借我复印一下可以吗？"));
        assertTrue(row(lv, 1).contains("陈静老师"));

        // Tapping row 1 opens the thread with 陈静老师, which holds three letters.
        lv.performItemClick(null, 1, 1);
        PrivateLetterAct mine = next(letters, PrivateLetterAct.class);
        waitFor("the thread", () -> thread(mine).getCount() == 3);
        // Opening the thread sets read to "1" on letter 3 in the store.
        assertEquals("1", server.store().find("letters", "id", "3").get("read").getAsString());
        type(mine, R.id.act_private_edit, "收到，我会准时到");
        mine.findViewById(R.id.act_private_send).performClick();
        waitFor("the letter sent", () -> thread(mine).getCount() == 4);
        assertTrue(row(thread(mine), 3).contains("收到，我会准时到"));
        assertNotNull(server.store().find("letters", "content", "收到，我会准时到"));
        // The sent letter is stored with touid 5, the other party.
        assertEquals("5", server.store().find("letters", "content", "收到，我会准时到").get("touid").getAsString());

        loginAs("13800000005");
        // The "id" extra names the other party, here uid 1, so the teacher sees the same
        // four-letter thread.
        PrivateLetterAct theirs = start(PrivateLetterAct.class, new Intent().putExtra("id", "1"));
        waitFor("the teacher's thread", () -> thread(theirs).getCount() == 4);
        View last = thread(theirs).getAdapter().getView(3, null, thread(theirs));
        // For the receiver, the letter uses the left-side chat layout.
        assertEquals(View.VISIBLE, last.findViewById(R.id.adapter_chat_left).getVisibility());
        assertTrue(texts(last).contains("收到，我会准时到"));
    }

    @Test
    public void anEmptyLetterIsNotSent() {
        loginAs("13800000001");
        PrivateLetterAct mine = start(PrivateLetterAct.class, new Intent().putExtra("id", "5"));
        waitFor("the thread", () -> thread(mine).getCount() == 3);
        mine.findViewById(R.id.act_private_send).performClick();
        assertEquals("请输入私信内容", ShadowToast.getTextOfLatestToast());
        // The store keeps its four seeded letters when the text is empty.
        assertEquals(4, server.store().rows("letters").size());
    }

    @Test
    public void theLetterSentIsShownNotWhatWasTypedSince() {
        loginAs("13800000001");
        PrivateLetterAct mine = start(PrivateLetterAct.class, new Intent().putExtra("id", "5"));
        waitFor("the thread", () -> thread(mine).getCount() == 3);
        type(mine, R.id.act_private_edit, "你好");
        mine.findViewById(R.id.act_private_send).performClick();
        // Text typed while the send is still pending must not replace the letter shown; row 3
        // still reads "你好".
        type(mine, R.id.act_private_edit, "老师明天见"); // before the answer comes in
        waitFor("the letter sent", () -> thread(mine).getCount() == 4);
        assertTrue(row(thread(mine), 3).contains("你好"));
    }
}
