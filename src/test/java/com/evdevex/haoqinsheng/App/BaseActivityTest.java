/*
 * Robolectric tests that save login values through SaveData and check what a BaseActivity subclass
 * reads back, plus the lowercase MD5 format. Each test calls getIntance before saving so the
 * static preferences are bound to the test application; without it the saves would be dropped. The
 * second test clears the login after saving and checks the effect on id, token and mobile.
 */
package com.evdevex.haoqinsheng.App;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.evdevex.haoqinsheng.utils.SaveData;
import com.evdevex.haoqinsheng.utils.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BaseActivity reads the signed-in user's id and token from what SaveData.Login saved. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen on BaseActivity that shows what it reads. */
    public static class UserAct extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        /**
         * These wrappers let the tests read what BaseActivity returns for the user id and token.
         */
        String userId() {
            return getUserId_2();
        }

        String token() {
            return getToken();
        }
    }

    @Test
    public void readsTheSavedUserIdAndToken() {
        // Binds SaveData's static preferences before any save; otherwise each save does nothing
        // and the reads below would be "".
        SaveData.getIntance(RuntimeEnvironment.getApplication());
        SaveData.Login.saveUserId("5");
        SaveData.Login.saveToke("token-u5");
        // The activity is built after the values are saved, so whatever BaseActivity reads during
        // setup already sees them.
        UserAct act = Robolectric.buildActivity(UserAct.class).setup().get();
        assertEquals("5", act.userId());
        assertEquals("token-u5", act.token());
    }

    @Test
    public void afterClearUserInfoTheIdAndTokenAreBlankButTheMobileStays() {
        SaveData.getIntance(RuntimeEnvironment.getApplication());
        SaveData.Login.saveMobile("13800000005");
        SaveData.Login.saveUserId("5");
        SaveData.Login.saveToke("token-u5");
        // clearUserInfo runs before the activity exists, so the expected "" comes from the stored
        // preferences and not from state held by an earlier activity.
        SaveData.Login.clearUserInfo();
        UserAct act = Robolectric.buildActivity(UserAct.class).setup().get();
        assertEquals("", act.userId());
        assertEquals("", act.token());
        assertEquals("13800000005", SaveData.Login.getMobile());
    }

    @Test
    public void passwordsAreSentAsLowercaseMd5() {
        // Checks the output format: 32 lowercase hex characters.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", StringUtil.getMd5Value("123456"));
    }
}
