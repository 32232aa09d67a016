/*
 * Opens the discussions home as a logged-in user and waits for the hot-post list, then checks the
 * hot posts, the category grid and the title bar's add icon. Tapping the first hot post must start
 * DiscussDetailsAct, and tapping the fourth category must start DiscussCateAct, each with extras
 * taken from the seeded data.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The discussions home: hot posts (most replies first) and the categories; a tap opens the post or the category. */
@RunWith(RobolectricTestRunner.class)
public class DiscussActTest extends AppTest {
    @Test
    public void theHomeShowsHotPostsAndCategoriesThatOpenThePostAndTheCategory() {
        loginAs("13800000001");
        DiscussAct home = start(DiscussAct.class, null);
        ListView hot = home.findViewById(R.id.activity_discuss_lv);
        GridView cates = home.findViewById(R.id.act_discuss_gv);
        // Only the hot list is waited on; the category count is then read directly.
        waitFor("the home", () -> hot.getAdapter().getCount() == 4);

        assertEquals(5, cates.getAdapter().getCount());
        String shown = texts(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains("成年人零基础学钢琴来得及吗？\n今年28岁"));
        assertTrue(shown, shown.contains("钢琴\n小提琴\n古筝\n考级经验\n演出资讯"));
        // getCreatedFromResId tells which drawable resource the right title icon was set from.
        assertEquals(R.drawable.app_title_add, shadowOf(((ImageView) home.findViewById(R.id.app_title_iv2_right)).getDrawable()).getCreatedFromResId()); // 发帖

        // A null view is passed because the screen's item listener works from the position alone.
        hot.performItemClick(null, 0, 0);
        Intent post = shadowOf(home).getNextStartedActivity();
        assertEquals(DiscussDetailsAct.class.getName(), post.getComponent().getClassName());
        // The post's page URL, its id and its category id 11 travel as extras.
        assertEquals("http://www.music-forum.example/app/forum/details?id=1", post.getStringExtra("url"));
        assertEquals("1", post.getStringExtra("pid"));
        assertEquals("11", post.getStringExtra("cid"));

        // Position 3 is 考级经验, the fourth label in the order checked above, and it carries id 21.
        cates.performItemClick(null, 3, 0);
        Intent cate = shadowOf(home).getNextStartedActivity();
        assertEquals(DiscussCateAct.class.getName(), cate.getComponent().getClassName());
        assertEquals("21", cate.getStringExtra("id"));
    }
}
