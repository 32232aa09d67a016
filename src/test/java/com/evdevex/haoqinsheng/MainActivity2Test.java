/*
 * Checks the splash screen's delayed hand-off. Once the main looper's clock has moved 1600 ms,
 * MainActivity2 has started LoginAct and is finishing. A splash destroyed at 500 ms starts
 * nothing, even after the same time has passed.
 */
package com.evdevex.haoqinsheng;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evdevex.haoqinsheng.activity.LoginAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test extends AppTest {

    @Test
    public void splashOpensLoginAndFinishes() {
        MainActivity2 splash = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Nothing starts at once; the hand-off waits on the looper clock.
        assertTrue(shadowOf(splash).peekNextStartedActivity() == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        LoginAct login = next(splash, LoginAct.class);
        assertTrue(splash.isFinishing());
        assertTrue(texts(login.getWindow().getDecorView()).contains("登录"));
    }

    @Test
    public void aSplashClosedBeforeItsTimeOpensNoLogin() {
        ActivityController<MainActivity2> c = Robolectric.buildActivity(MainActivity2.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Destroying the splash before the delay runs out must leave no start pending.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertNull(shadowOf(c.get()).peekNextStartedActivity());
    }
}
