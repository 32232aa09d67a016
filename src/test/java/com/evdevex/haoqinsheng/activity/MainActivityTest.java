/*
 * Tests the main screen after logging in as user 5. Each radio button shows its fragment; the
 * personal and message tabs load their content from the server. Back shows a hint the first time
 * and, the second time, finishes the screen and clears the push alias. `tab` clicks a button and
 * then waits until the visible fragment is of the expected class.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.ListView;

import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.AutoRollViewpager;
import com.evdevex.haoqinsheng.fragment.HomeFragment;
import com.evdevex.haoqinsheng.fragment.MyMessageFragment;
import com.evdevex.haoqinsheng.fragment.NewsEventFragment;
import com.evdevex.haoqinsheng.fragment.PersonalFragment;
import com.evdevex.haoqinsheng.fragment.PostFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The main screen: its five tabs, and leaving the app with back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {
    private MainActivity main;

    @Before
    public void openMain() {
        loginAs("13800000005");
        main = start(MainActivity.class, null);
    }

    /**
     * Stops the home banner's automatic rolling after each test, so it does not keep running once
     * the test is done.
     */
    @After
    public void stopTheBanner() {
        ((AutoRollViewpager) main.findViewById(R.id.frag_home_viewpager)).stop();
    }

    /**
     * The fragment switch is not checked right after the click; `tab` waits until the visible
     * fragment is an instance of the expected page.
     */
    private void tab(int button, Class<?> page) {
        main.findViewById(button).performClick();
        waitFor(page.getSimpleName(), () -> page.isInstance(main.getVisibleFragment()));
    }

    @Test
    public void theTabsShowTheirPagesAndPersonalAndMessagesLoad() {
        assertTrue(main.getVisibleFragment() instanceof HomeFragment);
        tab(R.id.activity_main_radiobutton2, PostFragment.class);
        assertTrue(texts(main.getVisibleFragment().getView()).contains("我要发帖"));
        tab(R.id.activity_main_radiobutton3, PersonalFragment.class);
        // The personal tab fills in after a request, so the test waits for the user's name before
        // checking the teacher centre label.
        waitFor("the teacher's centre", () -> texts(main.getVisibleFragment().getView()).contains("陈静老师"));
        assertTrue(texts(main.getVisibleFragment().getView()).contains("教师中心"));
        tab(R.id.activity_main_radiobutton4, MyMessageFragment.class);
        ListView chats = main.findViewById(R.id.fragment_my_message_list);
        waitFor("the chats", () -> chats.getAdapter().getCount() > 0);
        tab(R.id.activity_main_radiobutton5, NewsEventFragment.class);
        assertTrue(texts(main.getVisibleFragment().getView()).contains("最新活动"));
        tab(R.id.activity_main_radiobutton1, HomeFragment.class);
    }

    @Test
    public void backOnceHintsAndTwiceUnbindsThePushAndCloses() {
        // The first back only shows the hint toast and keeps the screen open.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        // On the second back, the alias is set to the empty string. The test waits for that JPush
        // log line.
        waitFor("the push alias", () -> ShadowLog.getLogsForTag("JPush").stream().anyMatch(l -> l.msg.equals("setAlias \"\"")));
    }
}
