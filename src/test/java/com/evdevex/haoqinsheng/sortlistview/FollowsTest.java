/*
 * Tests of the contacts screen MainActivity1, with its follows, followers and friends tabs, and of
 * AddNewFriendActivity, run against the stub server's follows rows. Tests add follows rows before
 * a screen starts, and some log in as another user within one test to see both sides of a request.
 * The helper contacts starts the screen, waits for the first tab's answer, then switches tab and
 * waits for an exact list of names.
 */
package com.evdevex.haoqinsheng.sortlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.musichipster.HipsterDetialActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 通讯录 (MainActivity1) and 添加好友 (AddNewFriendActivity). Seed follows: 王星星 (uid 3) follows 赵乐乐 (4) and
 * 好琴声音乐教室 (7); 赵乐乐 and 张小明 (1) follow 王星星 (so 张小明 asks to be a friend).
 */
@RunWith(RobolectricTestRunner.class)
public class FollowsTest extends AppTest {

    private static ListView list(MainActivity1 a) {
        return a.findViewById(R.id.lv_letter_list);
    }

    /**
     * Each row is built fresh and its title read; names are joined with single spaces, so an empty
     * list gives an empty string.
     */
    private static String names(ListView lv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getCount(); i++) {
            sb.append(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.title)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    private static MainActivity1 contacts(int tab, String names) {
        MainActivity1 a = start(MainActivity1.class, null);
        waitFor("the follows first", () -> list(a).getCount() > 0); // a later tab's list takes the answer that comes in
        // A tab of 0 keeps the first tab; switching only after the first tab has shown rows keeps
        // its answer out of the later tab's list, though a first tab with no follows would not
        // meet the first wait.
        if (tab != 0) a.findViewById(tab).performClick();
        waitFor(names, () -> names(list(a)).equals(names));
        return a;
    }

    @Test
    public void followsSortedByPinyinJumpByLetterAndOpenTheHipsterPage() {
        loginAs("13800000003");
        for (String fid : new String[] {"1", "2", "5", "6", "8"}) { // 王星星 follows everyone
            JsonObject f = new JsonObject();
            f.addProperty("uid", "3");
            f.addProperty("fid", fid);
            server.store().rows("follows").add(f);
        }
        // By first pinyin letter the seven names take C, H, L, L, X, Z, Z, so row 1 opens the H
        // group and row 3 is the second L row, whose catalog header is hidden.
        MainActivity1 a = contacts(0, "陈静老师 好琴声音乐教室 李小红 刘洋老师 星光琴房 张小明 赵乐乐");
        ListView lv = list(a);
        assertEquals("H", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.catalog)).getText().toString());
        assertEquals(View.GONE, lv.getAdapter().getView(3, null, lv).findViewById(R.id.catalog).getVisibility());
        // Only uid 1 and uid 4 follow uid 3 back, so the friend count shows 2.
        assertEquals("2", ((TextView) a.findViewById(R.id.bosom_num)).getText().toString());

        View bar = a.findViewById(R.id.slide_basr);
        // The bar holds 27 letters, so y at 7.5/27 of its height is the middle of slot 7, which is
        // H counting A as 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, bar.getHeight() * 7.5f / 27, 0));
        assertEquals("H", ((TextView) a.findViewById(R.id.dialog)).getText().toString());
        waitFor("the H group at the top", () -> lv.getFirstVisiblePosition() == 1);

        // Row 1 is uid 7, and its tap opens HipsterDetialActivity with that id.
        lv.performItemClick(null, 1, 1);
        Intent hipster = shadowOf(a).getNextStartedActivity();
        assertEquals(HipsterDetialActivity.class.getName(), hipster.getComponent().getClassName());
        assertEquals("7", hipster.getStringExtra("id"));

        a.findViewById(R.id.btn_bosom).performClick();
        waitFor("the 知音", () -> names(lv).equals("张小明 赵乐乐"));
    }

    @Test
    public void aRequestAcceptedMakesBothFriends() {
        loginAs("13800000002");
        AddNewFriendActivity find = start(AddNewFriendActivity.class, null);
        type(find, R.id.et_friend_search, "王星星");
        find.findViewById(R.id.ll_search).performClick();
        ListView found = find.findViewById(R.id.lv_add_friend);
        waitFor("the user found", () -> found.getCount() == 1);
        View row = found.getAdapter().getView(0, null, found);
        assertTrue(texts(row).contains("王星星") && texts(row).contains("身份:钢琴达人"));
        // Adding empties the result list, shows the success toast and stores the follow from uid 2
        // to uid 3.
        row.findViewById(R.id.tv_add_freind).performClick();
        waitFor("the request sent", () -> found.getCount() == 0);
        assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());
        assertNotNull(follow("2", "3"));

        loginAs("13800000003");
        // As uid 3, the followers tab lists uid 2 and uid 1 but not uid 4, whom uid 3 already
        // follows; the row button there accepts, storing the follow from 3 to 2, after which the
        // friends tab holds uid 2 and uid 4.
        MainActivity1 star = contacts(R.id.btn_accention_me, "李小红 张小明");
        list(star).getAdapter().getView(0, null, list(star)).findViewById(R.id.adapter_letter_changeremark).performClick();
        waitFor("the request accepted", () -> follow("3", "2") != null);
        star.findViewById(R.id.btn_bosom).performClick();
        waitFor("王星星's 知音", () -> names(list(star)).equals("李小红 赵乐乐"));

        loginAs("13800000002");
        MainActivity1 fan = contacts(R.id.btn_bosom, "王星星");
        // In the friends tab the same row button opens a remark dialog; the saved remark replaces
        // the name in the follows tab and is sorted by its own pinyin, X after C.
        list(fan).getAdapter().getView(0, null, list(fan)).findViewById(R.id.adapter_letter_changeremark).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.dialog_edit)).setText("星星");
        remark.findViewById(R.id.dialog_button).performClick();
        waitFor("the remark", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        fan.findViewById(R.id.btn_attention).performClick();
        waitFor("the remark as the name", () -> names(list(fan)).equals("陈静老师 星星"));
    }

    @Test
    public void aClassroomInvitesAFriend() {
        JsonObject f = new JsonObject();
        f.addProperty("uid", "7");
        f.addProperty("fid", "3");
        server.store().rows("follows").add(f);
        loginAs("13800000007");
        MainActivity1 room = contacts(R.id.btn_bosom, "王星星");
        // Seed follows have uid 3 following uid 7, so the added row makes them friends; for this
        // account the row button sends an invitation, kept as a members row with oid 7, uid 3 and
        // status "2".
        list(room).getAdapter().getView(0, null, list(room)).findViewById(R.id.adapter_letter_changeremark).performClick();
        waitFor("the invitation", () -> "邀请成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().rows("members").stream().anyMatch(m -> m.get("oid").getAsString().equals("7")
                && m.get("uid").getAsString().equals("3") && m.get("status").getAsString().equals("2")));
    }

    @Test
    public void noUserFoundAndNotOneself() {
        loginAs("13800000002");
        AddNewFriendActivity find = start(AddNewFriendActivity.class, null);
        type(find, R.id.et_friend_search, "周杰");
        find.findViewById(R.id.ll_search).performClick();
        waitFor("no user", () -> "没有找到该用户".equals(ShadowToast.getTextOfLatestToast()));

        // Searching by one's own mobile still lists oneself, but adding is refused at once: the
        // toast is checked right after the click and no follow from 2 to 2 exists.
        type(find, R.id.et_friend_search, "13800000002");
        find.findViewById(R.id.ll_search).performClick();
        ListView found = find.findViewById(R.id.lv_add_friend);
        waitFor("oneself found", () -> found.getCount() == 1);
        found.getAdapter().getView(0, null, found).findViewById(R.id.tv_add_freind).performClick();
        assertEquals("不能关注自己", ShadowToast.getTextOfLatestToast());
        assertNull(follow("2", "2"));
    }

    @Test
    public void aRowReusedFromAVipForOneWithoutVipShowsNoVipIcon() {
        loginAs("13800000001");
        JsonObject f = new JsonObject();
        f.addProperty("uid", "1");
        f.addProperty("fid", "6");
        server.store().rows("follows").add(f);
        ListView lv = list(contacts(0, "陈静老师 刘洋老师 王星星"));
        View row = lv.getAdapter().getView(0, null, lv); // 陈静老师 is a VIP
        assertNotNull(((ImageView) row.findViewById(R.id.adapter_letter_isvip)).getDrawable());
        // Passing the previous row as convertView reuses it, so the adapter must clear the VIP
        // icon when binding a user without one.
        row = lv.getAdapter().getView(1, row, lv); // 刘洋老师 is not
        assertNull(((ImageView) row.findViewById(R.id.adapter_letter_isvip)).getDrawable());
    }

    @Test
    public void theFollowsAnsweredAfterTheTabWasSwitchedAreNotShownInIt() throws Exception {
        loginAs("13800000003");
        MainActivity1 a;
        synchronized (server.store()) { // the server answers no list before the 知音 tab is chosen
            a = start(MainActivity1.class, null);
            a.findViewById(R.id.btn_bosom).performClick();
        }
        answersQueued(); // both answers
        // Idling the main looper runs the queued callbacks; only the friends answer, holding uid
        // 4, may reach the list once the tab has changed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("赵乐乐", names(list(a)));
    }

    /**
     * Scans linearly and returns the first match or null; getAsString reads an id stored as a
     * string or a number alike.
     */
    private JsonObject follow(String uid, String fid) {
        for (JsonObject f : server.store().rows("follows")) {
            if (f.get("uid").getAsString().equals(uid) && f.get("fid").getAsString().equals(fid)) return f;
        }
        return null;
    }
}
