package com.evdevex.haoqinsheng;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.User;
import com.evdevex.haoqinsheng.utils.SaveData;
import com.evdevex.haoqinsheng.utils.gsonUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Base of the job tests: the stub server, a logged-in user, waiting for answers, reading the screen. */
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.startShared();
    }

    @After
    public void restoreStore() {
        server.store().reset();
        BaseActivity.user = null;
    }

    /** Logs in as the seed user with this mobile, as LoginAct leaves it: SaveData.Login and BaseActivity.user. */
    protected User loginAs(String mobile) {
        JsonObject row = server.store().find("users", "mobile", mobile);
        User user = gsonUtil.getInstance().json2Bean(row.toString(), User.class);
        SaveData.getIntance(RuntimeEnvironment.getApplication());
        SaveData.Login.saveMobile(user.getMobile());
        SaveData.Login.saveToke(user.getToken());
        SaveData.Login.saveUserId(user.getUid());
        SaveData.Login.saveUserGroupId(user.getGroupid());
        SaveData.Login.savePass("123456");
        BaseActivity.user = user;
        return user;
    }

    /** Runs the paused main looper until cond holds (HTTP answers arrive from other threads). */
    public static void waitFor(String what, BooleanSupplier cond) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out waiting for " + what, cond.getAsBoolean());
    }

    /** Waits until the requests in flight (HttpSender's threads) have ended: their answers are queued on the main looper, not yet handled. */
    public static void answersQueued() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("HttpSender")) t.join(10000);
        }
    }

    /** Runs r with app.server at a closed port of this machine, so the requests it sends fail, and waits until they have. */
    public static void offline(Runnable r) throws Exception {
        String server = System.getProperty("app.server");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("app.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            r.run();
            answersQueued();
        } finally {
            System.setProperty("app.server", server);
        }
    }

    /** The activity that a started the last, created and shown. */
    public static <T extends Activity> T next(Activity a, Class<T> type) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName() + " started", intent != null
                && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), type);
        }
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The body of a GET of url (a page a WebView loads, a file the app plays), as UTF-8 text. */
    public static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Every text shown under v, one a line. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) {
                t = "[" + ((EditText) v).getHint() + "]";
            }
            if (t.length() > 0) {
                sb.append(t).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Draws the activity's window into a PNG (needs @GraphicsMode(NATIVE)). */
    public static void shot(Activity a, File png) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
