/*
 * Opens the 知音 details of user 4 for logged-in user 3 and checks the name, category, level and
 * hobby fields once they load. The add button then toggles a popup menu of six entries, the second
 * being 发消息. An id no user has ends in the 用户不存在 toast.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 知音详情 of 赵乐乐 (uid 4) for 王星星 (uid 3), and its menu. */
@RunWith(RobolectricTestRunner.class)
public class TxlBosomDetailActTest extends AppTest {

    @Test
    public void fieldsThenTheMenu() {
        loginAs("13800000003");
        // The id extra names the friend to show; here user 4.
        TxlBosomDetailAct a = start(TxlBosomDetailAct.class, new Intent().putExtra("id", "4"));
        TextView name = a.findViewById(R.id.ac_txlbosmdrtails_name);
        // The fields fill in after the server replies, so the name's first text marks the load.
        waitFor("the details", () -> name.getText().length() > 0);
        assertEquals("赵乐乐", name.getText().toString());
        assertEquals("名人名家", ((TextView) a.findViewById(R.id.ac_txlbosmdrtails_cname)).getText().toString());
        assertEquals("LV8", ((TextView) a.findViewById(R.id.ac_txlbosmdrtails_level)).getText().toString());
        assertEquals("爱好：小提琴、室内乐", ((TextView) a.findViewById(R.id.ac_txlbosmdrtails_hobby)).getText().toString());

        a.findViewById(R.id.app_add_click).performClick();
        // The popup is reached through the application's shadow, since it is not part of the
        // activity's views.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ListView items = menu.getContentView().findViewById(R.id.pop_window_bosom_lv);
        assertEquals(6, items.getCount());
        // Row 1 of the menu adapter, built afresh, reads 发消息.
        assertEquals("发消息", texts(items.getAdapter().getView(1, null, items)).trim());
        // A second click on the same button closes the open menu.
        a.findViewById(R.id.app_add_click).performClick();
        assertFalse(menu.isShowing());
    }

    @Test
    public void anUnknownFriendIsReported() {
        loginAs("13800000003");
        // No user has id 99, so the screen can only report the failure.
        start(TxlBosomDetailAct.class, new Intent().putExtra("id", "99"));
        waitFor("the failure", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
