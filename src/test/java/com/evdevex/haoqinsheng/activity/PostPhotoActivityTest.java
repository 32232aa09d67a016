/*
 * Checks the photo post screen, opened with the type-3 post types from kind. The first test puts
 * three PNG files in a fake media store, picks a type from the popup and picks two pictures in
 * SelectPictureActivity. It hands the album's result back, sends, and checks the stored post, that
 * its first picture URL serves bytes, and that the plaza lists the new post with two pictures. The
 * second test checks the order of the send checks, content first and then pictures, and that
 * nothing is sent when either fails.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;

import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.SelectPictureActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

/** Sharing a photo post: pictures picked from the device's album, uploaded, shown in the plaza and served back. */
@RunWith(RobolectricTestRunner.class)
public class PostPhotoActivityTest extends PlazaBase {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturesArePostedAndShownInThePlaza() throws Exception {
        loginAs("13800000001");
        media(picture("a.png"), picture("b.png"), picture("c.png"));
        PostPhotoActivity a = start(PostPhotoActivity.class, kind("3"));
        type(a, R.id.tv_theme_value, "周末练琴");
        type(a, R.id.et_content, "阳光正好，练了两个小时");
        a.findViewById(R.id.rl_photo_types).performClick();
        // Row 1 of the type popup is 琴房生活, which the type field must then show.
        pick(1);
        assertEquals("琴房生活", texts(a.findViewById(R.id.tv_type_value)).trim());

        GridView gv = a.findViewById(R.id.gv_send);
        // The first grid cell opens the album, which is started for a result after a delay, hence
        // the wait.
        click(gv.getAdapter().getView(0, null, gv), R.id.img_head);
        waitFor("the album", () -> shadowOf(a).peekNextStartedActivityForResult() != null);
        SelectPictureActivity album = started(a, SelectPictureActivity.class);
        GridView pictures = album.findViewById(R.id.gridview);
        assertEquals(3, pictures.getAdapter().getCount());
        shadowOf(pictures).performItemClick(0);
        // Pictures 0 and 2 are picked; back hands the album's result to the post screen.
        shadowOf(pictures).performItemClick(2);
        album.findViewById(R.id.btn_ok).performClick();
        back(a, album);
        // The grid now has three cells for two pictures; the stored post ends up with two.
        assertEquals(3, gv.getAdapter().getCount());

        a.findViewById(R.id.app_add_click).performClick();
        waitFor("the post sent", a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject post = lastPost();
        assertEquals("3", str(post, "type"));
        // sid records the picked type, and descr holds the typed content.
        assertEquals("6", str(post, "sid"));
        assertEquals("阳光正好，练了两个小时", str(post, "descr"));
        JsonArray pics = post.getAsJsonArray("pic");
        assertEquals(2, pics.size());
        // Reading the first picture's URL proves the upload stored real bytes on the server.
        try (InputStream in = new URL(str(pics.get(0).getAsJsonObject(), "url")).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }

        HomeMusicPlazaActivity plaza = start(HomeMusicPlazaActivity.class, null);
        ListView lv = plaza.findViewById(R.id.list_musicplaza_all);
        // Eleven seeded posts plus the new one make 12, and the new post is row 0.
        waitFor("the plaza", () -> lv.getAdapter().getCount() == 12);
        GridView shown = lv.getAdapter().getView(0, null, lv).findViewById(R.id.adapter_comments_gv);
        assertEquals(2, shown.getAdapter().getCount());
    }

    @Test
    public void withoutTextOrPicturesNothingIsPosted() {
        loginAs("13800000001");
        PostPhotoActivity a = start(PostPhotoActivity.class, kind("3"));
        type(a, R.id.tv_theme_value, "周末练琴");
        a.findViewById(R.id.rl_photo_types).performClick();
        pick(0);
        a.findViewById(R.id.app_add_click).performClick();
        // With no content, the content check fires first, before the picture check.
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_content, "阳光正好");
        a.findViewById(R.id.app_add_click).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // After the picture check fails, the send button stays enabled, no dialog is left showing,
        // the screen stays open and the store still has 11 posts.
        assertTrue(a.findViewById(R.id.app_add_click).isEnabled()); // send again once pictures are added
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
        assertEquals(11, server.store().rows("posts").size());
    }
}
