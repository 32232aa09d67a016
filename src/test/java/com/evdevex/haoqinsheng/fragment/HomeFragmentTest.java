/*
 * Tests the home tab of MainActivity, which openHome logs in and starts before each test. click()
 * presses a view and returns the next started intent, or null when nothing was started. The banner
 * tests wait for three ads and the automatic roll, tap the page shown and check that rolling goes
 * on after a pause and resume. The other tests check each entry's target screen and the search
 * box.
 */
package com.evdevex.haoqinsheng.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.AutoRollViewpager;
import com.evdevex.haoqinsheng.activity.AuditionsAct;
import com.evdevex.haoqinsheng.activity.DiscussAct;
import com.evdevex.haoqinsheng.activity.HomeMusicPlazaActivity;
import com.evdevex.haoqinsheng.activity.HomeSeachAct;
import com.evdevex.haoqinsheng.activity.InformationActivity;
import com.evdevex.haoqinsheng.activity.InterviewDetailsAct;
import com.evdevex.haoqinsheng.activity.MainActivity;
import com.evdevex.haoqinsheng.activity.MusicTeacherAct;
import com.evdevex.haoqinsheng.activity.musicclassroom.MusicClassRoomIndex;
import com.evdevex.haoqinsheng.activity.musichipster.MusicHipsterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 首页 (HomeFragment, the first tab of MainActivity): the banner, the entries and the search box. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppTest {
    private MainActivity main;

    @Before
    public void openHome() {
        loginAs("13800000001");
        main = start(MainActivity.class, null);
    }

    /**
     * Returns null when the click started nothing, which the empty-search check relies on.
     */
    private Intent click(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theBannerRollsThroughTheAdsAndATapOpensThePageOfTheOneShown() {
        AutoRollViewpager banner = main.findViewById(R.id.frag_home_viewpager);
        waitFor("the ads", () -> banner.getAdapter() != null);
        assertEquals(3, banner.getAdapter().getCount());
        // Rolling moves the banner from page 0 to page 1 by itself.
        waitFor("the banner to roll on", () -> banner.getCurrentItem() == 1);

        // A DOWN and an UP at the same point 50 ms apart count as a tap on the page shown, here
        // the second ad, whose page opens with the url and title below.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 20, 20, 0));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(InterviewDetailsAct.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/files/interview2.html", page.getStringExtra("url"));
        assertEquals("广告", page.getStringExtra("title"));
        // Stops the banner's rolling so it does not keep running after the test ends.
        banner.stop();
    }

    @Test
    public void theBannerRollsOnAfterTheScreenIsPausedAndResumed() {
        // A separate controller is built because pause and resume need one; the MainActivity from
        // openHome is not used here.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        AutoRollViewpager banner = c.get().findViewById(R.id.frag_home_viewpager);
        waitFor("the ads", () -> banner.getAdapter() != null);
        waitFor("the banner to roll on", () -> banner.getCurrentItem() == 1);
        c.pause().resume();
        // After the resume the banner must roll on again, from page 1 to page 2.
        waitFor("the banner to roll on after the pause", () -> banner.getCurrentItem() == 2);
        banner.stop();
    }

    @Test
    public void eachEntryOpensItsScreen() {
        // The ids and screens arrays are paired by index, so they must keep the same order and
        // length.
        int[] ids = {R.id.fragment_home_musicplaza, R.id.fragment_home_information, R.id.fragment_home_auditions,
                R.id.ll_musichipster, R.id.fragment_home_music_teacher, R.id.ll_musicclassroom, R.id.fragment_home_discuss};
        Class<?>[] screens = {HomeMusicPlazaActivity.class, InformationActivity.class, AuditionsAct.class,
                MusicHipsterActivity.class, MusicTeacherAct.class, MusicClassRoomIndex.class, DiscussAct.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), click(ids[i]).getComponent().getClassName());
        }
    }

    @Test
    public void theSearchOpensTheResultsOfTheWordAndAnEmptyWordIsRefused() {
        // An empty word starts nothing and only shows a toast.
        assertEquals(null, click(R.id.frag_home_seacher_pic));
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        type(main, R.id.frag_home_seach, "陈静");
        Intent search = click(R.id.frag_home_seacher_pic);
        assertEquals(HomeSeachAct.class.getName(), search.getComponent().getClassName());
        assertEquals("陈静", search.getStringExtra("key"));
    }
}
