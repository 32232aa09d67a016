/*
 * Robolectric tests of the messages tab in MainActivity and the screens its entries open, run
 * against the stub server's seeded store. Each test opens the tab, waits for data loaded in the
 * background, then checks counters, rows built straight from the list adapters, the intents fired
 * by taps and the rows the server changed. The helper started takes fired intents in launch order,
 * and some tests start the target activity with the captured intent to follow the flow further.
 */
package com.evdevex.haoqinsheng.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.AuditionDetailsAct;
import com.evdevex.haoqinsheng.activity.EventNoticeAct;
import com.evdevex.haoqinsheng.activity.MainActivity;
import com.evdevex.haoqinsheng.activity.MyCommnetAct;
import com.evdevex.haoqinsheng.activity.PlazaBase;
import com.evdevex.haoqinsheng.activity.PrivateLetterListAct;
import com.evdevex.haoqinsheng.chat.ChatActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The messages tab of MainActivity (张小明, uid 1): counts, the chat list, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageFragmentTest extends AppTest {

    /**
     * The wait needs the list view to exist, since it is null until the fragment has made its
     * view, and to hold the two chats seeded for uid 1, so callers can rely on two rows.
     */
    private MainActivity messagesTab() {
        loginAs("13800000001");
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.activity_main_radiobutton4).performClick();
        waitFor("the chat list", () -> main.findViewById(R.id.fragment_my_message_list) != null
                && ((ListView) main.findViewById(R.id.fragment_my_message_list)).getCount() == 2);
        return main;
    }

    /**
     * getNextStartedActivity removes the oldest intent not yet taken, so repeated calls walk the
     * launches in order; if nothing was started it returns null and getComponent throws instead of
     * the assertion failing.
     */
    private static Intent started(Activity a, Class<?> type) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void countsAndChatsThenATapOpensTheChat() {
        MainActivity main = messagesTab();
        // The private-letter counter fills in asynchronously, so it is waited for; the notice
        // counter is read right after without a wait of its own.
        waitFor("the counts", () -> "2".equals(((TextView) main.findViewById(R.id.frg_mymessage_privatenum)).getText().toString()));
        assertEquals("1", ((TextView) main.findViewById(R.id.frg_mymessage_noticenum)).getText().toString());

        ListView chats = main.findViewById(R.id.fragment_my_message_list);
        // A null convertView makes the adapter inflate a fresh row for item 0, so the check sees
        // what it binds for that chat, not what is on screen.
        String first = texts(chats.getAdapter().getView(0, null, chats));
        assertTrue(first, first.startsWith("王星星") && first.contains("周末一起去听音乐会吗？") && first.contains("1"));
        assertTrue(texts(chats.getAdapter().getView(1, null, chats)).contains("回课的曲子多练几遍左手。"));

        // The item click must start ChatActivity carrying the friend's uid "3" and name as extras.
        chats.performItemClick(chats.getAdapter().getView(0, null, chats), 0, 0);
        Intent chat = started(main, ChatActivity.class);
        assertEquals("3", chat.getStringExtra("friendId"));
        assertEquals("王星星", chat.getStringExtra("friendName"));

        main.findViewById(R.id.fragment_my_message_chat).performClick();
        assertEquals(View.GONE, chats.getVisibility());
    }

    @Test
    public void entriesOpenCommentsLettersAndNotices() {
        MainActivity main = messagesTab();
        main.findViewById(R.id.fragment_my_message_comment).performClick();
        started(main, MyCommnetAct.class);
        main.findViewById(R.id.fragment_my_message_private).performClick();
        started(main, PrivateLetterListAct.class);
        main.findViewById(R.id.fragment_my_message_notice).performClick();
        Intent notice = started(main, EventNoticeAct.class);
        assertEquals("my", notice.getStringExtra("event_audition"));

        // Starting EventNoticeAct with the captured intent gives it the same event_audition extra
        // the tab sent.
        EventNoticeAct notices = start(EventNoticeAct.class, notice);
        ListView lv = notices.findViewById(R.id.activity_event_notice_lv);
        waitFor("the notices", () -> lv.getCount() == 2);
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("陈静老师同意了您的入学申请"));
        assertEquals("1", server.store().find("informs", "id", "2").get("read").getAsString());
        // A null view is enough because only the item click listener for position 0 is wanted; it
        // opens the page of notice 2.
        lv.performItemClick(null, 0, 0);
        assertEquals("notice/2.html", started(notices, AuditionDetailsAct.class).getStringExtra("url"));
    }

    @Test
    public void receivedCommentsAreListedAndCounted() {
        JsonObject answer = new JsonObject(); // 陈静老师 answers 张小明, as a comment route keeps it
        answer.addProperty("type", "blog");
        answer.addProperty("cid", "1");
        answer.addProperty("ruid", "1");
        answer.addProperty("uid", "5");
        answer.addProperty("uname", "陈静老师");
        answer.addProperty("content", "谱子第二页的指法标错了");
        answer.addProperty("createtime", "1719000000");
        server.store().add("comments", "id", answer);
        MainActivity main = messagesTab();
        TextView count = main.findViewById(R.id.frag_mymessage_commentnum);
        // The counter may start empty, so the wait ends once any number shows; that number is the
        // row count the received-comments list must then reach.
        waitFor("the comment count", () -> count.getText().length() > 0);
        int before = Integer.parseInt(count.getText().toString());

        MyCommnetAct comments = start(MyCommnetAct.class, null);
        waitFor("the received comments", () -> comments.findViewById(R.id.lv_my_received_comment) != null
                && ((ListView) comments.findViewById(R.id.lv_my_received_comment)).getCount() == before);
        ListView lv = comments.findViewById(R.id.lv_my_received_comment);
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("谱子第二页的指法标错了"));
        // This reads the local object, so it relies on the store keeping the very object added and
        // marking it read when the list loads.
        assertEquals("1", answer.get("read").getAsString());
    }

    @Test
    public void aHiddenLetterCountShowsAgainWhenALetterArrives() {
        loginAs("13800000002"); // 李小红 has read her letters
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.activity_main_radiobutton4).performClick();
        waitFor("no letter count", () -> main.findViewById(R.id.frg_mymessage_privatenum) != null
                && main.findViewById(R.id.frg_mymessage_privatenum).getVisibility() == View.GONE);

        JsonObject letter = new JsonObject();
        letter.addProperty("uid", "5");
        letter.addProperty("touid", "2");
        letter.addProperty("content", "下周的课改到周六上午。");
        letter.addProperty("time", "1718600000");
        server.store().add("letters", "id", letter);
        // Leaving the tab and coming back makes it fetch its counts again, now counting the letter
        // just stored for uid 2.
        main.findViewById(R.id.activity_main_radiobutton1).performClick();
        main.findViewById(R.id.activity_main_radiobutton4).performClick();
        TextView count = main.findViewById(R.id.frg_mymessage_privatenum);
        waitFor("the letter count", () -> "1".equals(count.getText().toString()));
        assertEquals(View.VISIBLE, count.getVisibility());
    }

    @Test
    public void pullingTheNoticesDownShowsThemAgain() {
        MainActivity main = messagesTab();
        main.findViewById(R.id.fragment_my_message_notice).performClick();
        EventNoticeAct notices = start(EventNoticeAct.class, started(main, EventNoticeAct.class));
        ListView lv = notices.findViewById(R.id.activity_event_notice_lv);
        waitFor("the notices", () -> lv.getCount() == 2);

        // A pull-down refresh empties the adapter at once, before the new answer arrives.
        PlazaBase.pull(notices.findViewById(R.id.activity_event_notice_lv_pull), true);
        assertEquals(0, lv.getAdapter().getCount()); // cleared, asked again
        // The wait also ends on the no-more-data toast, so an empty answer fails on the count
        // below instead of waiting on.
        waitFor("the notices again", () -> lv.getAdapter().getCount() > 0 || "没有数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, lv.getAdapter().getCount());
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("陈静老师同意了您的入学申请"));
    }
}
