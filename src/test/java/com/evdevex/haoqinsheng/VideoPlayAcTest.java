/*
 * Robolectric tests of VideoPlayAc, launched with a "url" extra. A non-empty address must reach
 * the activity's VideoView unchanged, while an empty one must raise the failure toast and finish
 * the activity.
 */
package com.evdevex.haoqinsheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayAcTest {

    /**
     * setup() runs the whole start-up lifecycle, so onCreate has already read the extra and acted
     * on it before a test looks at the views, the toast or isFinishing.
     */
    private VideoPlayAc start(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayAc.class).putExtra("url", url);
        return Robolectric.buildActivity(VideoPlayAc.class, intent).setup().get();
    }

    @Test
    public void playsTheGivenUrl() {
        VideoPlayAc act = start("http://127.0.0.1/v/1.mp4");
        VideoView view = act.findViewById(R.id.videp_videoview);
        assertEquals("http://127.0.0.1/v/1.mp4", shadowOf(view).getVideoURIString());
    }

    @Test
    public void emptyUrlShowsFailureAndFinishes() {
        VideoPlayAc act = start("");
        assertEquals("视频加载失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }
}
