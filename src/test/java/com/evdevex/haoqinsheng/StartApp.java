package com.evdevex.haoqinsheng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evdevex.haoqinsheng.activity.LoginAct;
import com.evdevex.haoqinsheng.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * The start command (README): the stub server, then the app from its launcher MainActivity2 under Robolectric.
 * The splash opens LoginAct; with -Duser=MOBILE -Dpassword=PASSWORD it logs in and goes on to MainActivity.
 * Each screen's texts are printed and drawn to target/start-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("stub server: " + server.url());
        Activity splash = Robolectric.buildActivity(MainActivity2.class).setup().get();
        show("splash", splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        LoginAct login = next(splash, LoginAct.class);
        show("login", login);
        String user = System.getProperty("user");
        if (user == null || user.isEmpty()) {
            return;
        }
        type(login, R.id.activity_login_name, user);
        type(login, R.id.activity_login_password, System.getProperty("password", ""));
        login.findViewById(R.id.activity_login_login).performClick();
        waitFor("the login answer", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = next(login, MainActivity.class);
        for (int i = 0; i < 50; i++) { // let the first tab's requests answer
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        show("main", main);
    }

    private static void show(String name, Activity a) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        File png = new File("target/start-" + name + ".png");
        shot(a, png);
        System.out.println("==== " + a.getClass().getSimpleName() + " (" + png + ")\n" + texts(a.getWindow().getDecorView()));
    }
}
