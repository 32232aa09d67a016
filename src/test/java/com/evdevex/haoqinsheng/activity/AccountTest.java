package com.evdevex.haoqinsheng.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.R;

import org.junit.After;
import org.robolectric.shadows.ShadowToast;

/** Steps shared by the tests of the account jobs (login, registration, password, phone, signing). */
public abstract class AccountTest extends AppTest {

    @After
    public void closeChatSocket() {
        if (BaseActivity.wsku != null) BaseActivity.wsku.disconnect();
        BaseActivity.wsku = null;
        BaseActivity.isLoginSocket = false;
    }

    /** Asks for the SMS code with button and waits for its countdown. */
    static void sendCode(Activity a, int button) {
        a.findViewById(button).performClick();
        waitFor("the code", () -> text(a, button).startsWith("剩余"));
    }

    /** Logs in on a new LoginAct; returns what it started (MainActivity) or null after waiting for a toast. */
    static Intent logIn(String name, String password) {
        LoginAct login = start(LoginAct.class, null);
        type(login, R.id.activity_login_name, name);
        type(login, R.id.activity_login_password, password);
        return logIn(login);
    }

    static Intent logIn(LoginAct login) {
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.activity_login_login).performClick();
        waitFor("the login answer", () -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
        return shadowOf(login).getNextStartedActivity();
    }
}
