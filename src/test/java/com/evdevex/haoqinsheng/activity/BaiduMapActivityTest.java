package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The map of a place (as an event's details open it): the reverse geocoder finds the place, the device its own. */
@RunWith(RobolectricTestRunner.class)
public class BaiduMapActivityTest extends PlazaBase {
    @Test
    public void showsThePlaceAndTheCurrentLocation() {
        loginAs("13800000001");
        BaiduMapActivity a = start(BaiduMapActivity.class, new Intent().putExtra("lat", "31.23").putExtra("lng", "121.47"));
        waitFor("the current location", () -> !a.isFirstLoc);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
