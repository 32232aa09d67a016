/*
 * Opens category 11 (钢琴), waits for its two posts and checks the first title. It then applies the
 * first type filter from the filter popup and waits for the list to drop to one post. Tapping that
 * post must start DiscussDetailsAct with its pid, and the title bar's add view must start
 * DiscussPostAct.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.Entity.getaDiscuss;
import com.evdevex.haoqinsheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A category's posts (newest first), narrowed by the type filter; a tap opens the post, the title bar's add a new post. */
@RunWith(RobolectricTestRunner.class)
public class DiscussCateActTest extends AppTest {
    @Test
    public void theCategoryListsItsPostsAndTheTypeFilterNarrowsThem() {
        loginAs("13800000001");
        DiscussCateAct cate = start(DiscussCateAct.class, new Intent().putExtra("id", "11"));
        ListView lv = cate.findViewById(R.id.activity_teacher_discuss_lv);
        waitFor("the posts of 钢琴", () -> lv.getAdapter().getCount() == 2);
        assertEquals("分享：哈农练习的正确打开方式", ((getaDiscuss) lv.getAdapter().getItem(0)).getTitle());

        TextView filter = cate.findViewById(R.id.activity_teacherdiscuss_radiobutton1);
        // The filter popup opens only once the types have loaded, so the click is retried until a
        // popup window exists.
        waitFor("the filters", () -> {
            filter.performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        // The latest popup is fetched again to reach the list inside the popup just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.normal_popu_content_lv)).performItemClick(null, 0, 0);
        // Row 0 of the popup is 求助, and choosing it relabels the filter before the list reloads.
        assertEquals("求助", filter.getText().toString());
        waitFor("the 求助 posts", () -> lv.getAdapter().getCount() == 1);
        // Only one of the category's two posts is of type 求助, and it is post 1, the same post
        // first on the discussions home.
        assertEquals("成年人零基础学钢琴来得及吗？", ((getaDiscuss) lv.getAdapter().getItem(0)).getTitle());

        lv.performItemClick(null, 0, 0);
        Intent post = shadowOf(cate).getNextStartedActivity();
        assertEquals(DiscussDetailsAct.class.getName(), post.getComponent().getClassName());
        assertEquals("1", post.getStringExtra("pid"));

        // add is the activity's title-bar view, reached directly as a field.
        cate.add.performClick();
        assertEquals(DiscussPostAct.class.getName(), shadowOf(cate).getNextStartedActivity().getComponent().getClassName());
    }
}
