package com.evdevex.haoqinsheng.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evdevex.haoqinsheng.utils.SaveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** BaseApplication's start-up: the location it is told (the stand-in's default place) is kept through SaveData. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseApplicationTest {

    @Test
    public void startUpStoresTheLocatedCityAndCoordinates() {
        // the location stand-in answers on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上海市", SaveData.Onther.getCurenCity());
        assertEquals("31.2304", SaveData.Login.getUserLat());
        assertEquals("121.4737", SaveData.Login.getUserLon());
    }

    @Test
    public void startUpInstallsTheCrashHandler() {
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }
}
