/*
 * Opens post 2's page as user 13800000003 and sends replies through the dialog that the add view
 * opens. A sent reply must close the dialog, toast success, reload the WebView once and append a
 * forumreplies row with the user, post and category ids. Fetching the page again must then show
 * the reply under the user's name. A blank reply must toast a prompt, keep the dialog open and
 * leave the five seeded rows as they are.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A post's page and its replies: a reply is stored and the page reloads with it; an empty one is not sent. */
@RunWith(RobolectricTestRunner.class)
public class DiscussDetailsActTest extends AppTest {
    /**
     * The page URL passed in; the screen is expected to load the same path from the test server
     * instead of this host.
     */
    private static final String PAGE = "http://www.music-forum.example/app/forum/details?id=2";

    private DiscussDetailsAct open() {
        loginAs("13800000003");
        return start(DiscussDetailsAct.class, new Intent().putExtra("url", PAGE).putExtra("pid", "2").putExtra("cid", "11"));
    }

    /**
     * Types text into the reply dialog and presses send, returning the dialog so the caller can
     * check whether it closed.
     */
    private Dialog reply(DiscussDetailsAct post, String text) {
        post.add.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.replay_dialog_edit)).setText(text);
        dialog.findViewById(R.id.replay_dialog_send).performClick();
        return dialog;
    }

    @Test
    public void aReplyIsStoredAndThePageReloadsWithIt() throws Exception {
        DiscussDetailsAct post = open();
        WebView web = post.findViewById(R.id.activity_discuss_detail_web);
        assertEquals(server.url() + "/app/forum/details?id=2", shadowOf(web).getLastLoadedUrl());

        Dialog dialog = reply(post, "慢练真的有用，谢谢老师");
        // The dialog closing marks the end of the send, after which the toast and the reload are
        // checked.
        waitFor("the reply", () -> !dialog.isShowing());
        assertEquals("回复成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(web).getReloadInvocations());
        List<JsonObject> replies = server.store().rows("forumreplies");
        // The newest reply is the last row of forumreplies.
        JsonObject row = replies.get(replies.size() - 1);
        // uid 3 is the user logged in as 13800000003; pid 2 and cid 11 come from the extras open()
        // passes.
        assertEquals("3|2|11|慢练真的有用，谢谢老师", row.get("uid").getAsString() + "|" + row.get("pid").getAsString()
                + "|" + row.get("cid").getAsString() + "|" + row.get("content").getAsString());

        // fetch reads the page from the server, so this checks that the stored reply is rendered
        // into the page itself.
        String page = fetch(shadowOf(web).getLastLoadedUrl());
        assertTrue(page, page.contains("<b>王星星</b>: 慢练真的有用，谢谢老师"));
    }

    @Test
    public void anEmptyReplyShowsItsMessageAndIsNotSent() {
        DiscussDetailsAct post = open();
        // Two spaces count as empty, so the text is trimmed before it is checked.
        Dialog dialog = reply(post, "  ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Five is the seeded reply count, so nothing was stored.
        assertEquals(5, server.store().rows("forumreplies").size());
    }
}
