/*
 * Robolectric test of the expert verification flow for user 4, opened from the personal details
 * page. The form first refuses a submit without an ID number and then one without a video. The
 * test then attaches two camera photos and two videos, feeding each picker's result straight back
 * to the activity, and waits on the private video id fields before submitting. It checks the
 * stored idents and uploadvideos rows, and after a new login it checks that the main page's
 * personal tab shows the pending state.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.evdevex.haoqinsheng.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** 达人认证 (ApplyingAct, from 个人资料): the form with pictures and videos; the state shows on the personal page. */
@RunWith(RobolectricTestRunner.class)
public class ApplyingActTest extends CentreTest {

    private static void photo(ApplyingAct a, int button) {
        a.findViewById(button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 拍照
        Intent camera = shadowOf(a).getNextStartedActivity();
        // The camera's answer is RESULT_OK with a 30 by 20 bitmap in the data extra, which the
        // activity takes as the photo.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)));
    }

    private static void video(ApplyingAct a, int button, File file) {
        a.findViewById(button).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(2).performClick(); // 选择手机中的视频
        Intent select = shadowOf(a).getNextStartedActivity();
        // Result code 45 with the same file as both the path and the thumbnail path is the picker
        // answer the activity reads.
        shadowOf(a).receiveResult(select, 45, new Intent().putExtra("path", file.getPath()).putExtra("thumbpath", file.getPath()));
    }

    @Test
    public void aHipsterAppliesWithPicturesAndVideosAndThePageShowsItUnderReview() throws Exception {
        loginAs("13800000004");
        PersonalDetailsAct details = start(PersonalDetailsAct.class, new Intent().putExtra("state", 2));
        // nickname is a static field set once the profile arrives, so its value shows that the
        // page has loaded.
        waitFor("the profile", () -> "赵乐乐".equals(PersonalDetailsAct.nickname));
        details.findViewById(R.id.frag_personal_details_renzhen).performClick();
        ApplyingAct a = next(details, ApplyingAct.class);
        assertEquals("赵乐乐", text(a, R.id.act_applying_nickname));
        a.findViewById(R.id.act_applying_add_commit).performClick();
        toast("请填写身份证号码");
        type(a, R.id.act_applying_idnum, "440101199201011234");
        a.findViewById(R.id.act_applying_add_commit).performClick();
        toast("请选择上传视频");

        photo(a, R.id.act_applying_add_idpic);
        photo(a, R.id.act_applying_add_persionpic);
        // The clip is a temporary file of 2048 zero bytes, so the upload has some content.
        File clip = File.createTempFile("violin", ".mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[2048]);
        }
        video(a, R.id.act_applying_add_uploadvideo1, clip);
        // The two slots keep their ids in separate fields, videoid and videoidA, so each upload is
        // awaited before the next slot is used.
        waitFor("the first video", () -> ReflectionHelpers.getField(a, "videoid") != null);
        video(a, R.id.act_applying_add_uploadvideo2, clip);
        waitFor("the second video", () -> ReflectionHelpers.getField(a, "videoidA") != null);
        a.findViewById(R.id.act_applying_add_commit).performClick();
        waitFor("the application", a::isFinishing);
        JsonObject ident = row("idents", "uid", "4");
        assertEquals("440101199201011234", ident.get("idcard").getAsString());
        assertTrue(ident.get("idPic").getAsString().contains("/files/up"));
        // The ident's videoidA refers to a row in uploadvideos, whose stored file path lies under
        // the server's upload folder.
        JsonObject video = row("uploadvideos", "videoid", ident.get("videoidA").getAsString());
        assertTrue(video.get("video").getAsString().contains("/files/up"));

        loginAs("13800000004");
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.activity_main_radiobutton3).performClick();
        waitFor("the state on the personal page", () -> texts(main.findViewById(R.id.fraglayout_center)).contains("名人名家（认证中）"));
    }
}
