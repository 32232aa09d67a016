/*
 * Fills the new-post form and picks a type from a popup. It picks a category by running the
 * PostDiscussCateAct that the form starts and feeding that activity's result back. Sending must
 * finish the form, toast success and store a forumposts row, and reopening category 11 then lists
 * the new post first among three. The second test leaves the category unset: the form must refuse
 * with a toast, stay open and store nothing beyond the six seeded posts.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.Entity.getaDiscuss;
import com.evdevex.haoqinsheng.PostDiscussCateAct;
import com.evdevex.haoqinsheng.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Writing a post: type from the popup, category from PostDiscussCateAct; the post shows first in its category. */
@RunWith(RobolectricTestRunner.class)
public class DiscussPostActTest extends AppTest {
    @Test
    public void aNewPostShowsFirstInItsCategory() {
        loginAs("13800000001");
        DiscussPostAct write = start(DiscussPostAct.class, null);
        type(write, R.id.activity_discuss_post_title, "电钢琴和原声钢琴怎么选");
        type(write, R.id.activity_discuss_post_content, "家里空间小，想买电钢琴练习，会影响手感吗？");
        // The type popup appears only once the types have loaded, so the tap repeats until a popup
        // window exists.
        waitFor("the types", () -> {
            write.findViewById(R.id.activity_discuss_post_type_ll).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        // Position 2 of the type list is 讨论, which is stored as type 3 below.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.normal_popu_content_lv)).performItemClick(null, 2, 0);
        assertEquals("讨论", ((TextView) write.findViewById(R.id.activity_discuss_post_type)).getText().toString());

        // The category row starts PostDiscussCateAct; Robolectric only records the start, so the
        // test builds that activity from the recorded intent.
        write.findViewById(R.id.activity_discuss_post_cate_ll).performClick();
        Intent started = shadowOf(write).getNextStartedActivity();
        PostDiscussCateAct cates = Robolectric.buildActivity(PostDiscussCateAct.class, started).setup().get();
        ListView lv = cates.findViewById(R.id.act_select_cate_lv);
        // The row is built through the adapter because the list is not laid out; its group's first
        // child is the 钢琴 label.
        View row = lv.getAdapter().getView(0, null, lv);
        ((ViewGroup) row.findViewById(R.id.adapter_bbscate_ll)).getChildAt(0).findViewById(R.id.adapter_normal_popu_tv).performClick();
        // Tapping a category sets the result and finishes the picker.
        assertTrue(cates.isFinishing());
        // The picker's result code and intent are handed back to the form, as a returning activity
        // would deliver them.
        shadowOf(write).receiveResult(started, shadowOf(cates).getResultCode(), shadowOf(cates).getResultIntent());
        assertEquals("钢琴", ((TextView) write.findViewById(R.id.activity_discuss_post_cate)).getText().toString());

        // add is the form's send view.
        write.add.performClick();
        waitFor("the post sent", write::isFinishing);
        assertEquals("发帖成功！", ShadowToast.getTextOfLatestToast());
        List<JsonObject> posts = server.store().rows("forumposts");
        JsonObject post = posts.get(posts.size() - 1);
        // uid 1 for 13800000001, cid 11 for 钢琴 and type 3 for 讨论 are joined so that one assertion
        // compares them.
        assertEquals("1|11|3|电钢琴和原声钢琴怎么选", post.get("uid").getAsString() + "|" + post.get("cid").getAsString()
                + "|" + post.get("type").getAsString() + "|" + post.get("title").getAsString());

        DiscussCateAct cate = start(DiscussCateAct.class, new Intent().putExtra("id", "11"));
        ListView list = cate.findViewById(R.id.activity_teacher_discuss_lv);
        // Category 11 held two posts, so the new one makes three, and it must be listed first.
        waitFor("the category", () -> list.getAdapter().getCount() == 3);
        assertEquals("电钢琴和原声钢琴怎么选", ((getaDiscuss) list.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void aPostWithoutCategoryShowsItsMessage() {
        loginAs("13800000001");
        DiscussPostAct write = start(DiscussPostAct.class, null);
        type(write, R.id.activity_discuss_post_title, "标题");
        waitFor("the types", () -> {
            write.findViewById(R.id.activity_discuss_post_type_ll).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.normal_popu_content_lv)).performItemClick(null, 0, 0);
        // Title and type are set, but no category has been chosen.
        write.add.performClick();
        assertEquals("请选择版块", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
        // Six is the seeded post count, so the refused post was not stored.
        assertEquals(6, server.store().rows("forumposts").size());
    }
}
