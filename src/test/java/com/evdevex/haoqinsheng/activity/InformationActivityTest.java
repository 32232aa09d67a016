/*
 * Checks that each of the information screen's three entries starts its own screen. The ids and
 * expected classes are paired by index in one loop, and each started intent is consumed before the
 * next tap.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 音乐资讯 (InformationActivity, from the home page): its three entries. */
@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest extends AppTest {

    @Test
    public void theEntriesOpenEventsInterviewsAndVideos() {
        loginAs("13800000001");
        InformationActivity a = start(InformationActivity.class, null);
        int[] ids = {R.id.activity_information_event, R.id.activity_information_interview, R.id.activity_information_video};
        Class<?>[] screens = {EventAct.class, InterviewActivity.class, VideoAct.class};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen its own tap started.
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
