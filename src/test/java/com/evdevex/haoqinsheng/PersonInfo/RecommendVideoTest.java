/*
 * The account 13800000005 manages which of its videos are recommended and under what category, and
 * the teacher page shows the result by tab. AddRecomendationActivity first lists the recommended
 * videos, and its second button switches to all of them. A row's remarks button opens
 * RecommendToActivity for an unrecommended video, or cancels a recommended one. The chosen
 * category is saved as the video's cid in the stub store, and RecommentdVideoAct then shows the
 * video under the matching tab. A recommendation without a category is refused and its screen
 * stays open.
 */
package com.evdevex.haoqinsheng.PersonInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.Entity.CenterVideo;
import com.evdevex.haoqinsheng.Entity.TeacherVideo;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.MusicTeacherDetailsAct;
import com.evdevex.haoqinsheng.activity.RecommentdVideoAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 推荐管理 (AddRecomendationActivity, from a teacher's or room's personal page), 推荐到 (RecommendToActivity) and the
 * recommended videos of the teacher's page (RecommentdVideoAct, cid 1 优秀视频 2 老师视频 3 学生视频).
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendVideoTest extends AppTest {

    /**
     * Builds a fresh row view for position i, so clicks reach the handlers the adapter sets.
     */
    private static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Picks item i of the category drop-down the last click opened. */
    private static void pickCategory(int i) {
        // The drop-down is the application's latest popup window, so this must run right after the
        // click that opened it.
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.normal_popu_content_lv);
        items.performItemClick(null, i, i);
    }

    @Test
    public void aVideoChosenAsStudentVideoShowsOnTheTeachersPageUnderThatCategory() {
        loginAs("13800000005");
        AddRecomendationActivity manage = start(AddRecomendationActivity.class, null);
        ListView lv = manage.findViewById(R.id.lv_addrecommendation);
        waitFor("the recommended videos", () -> lv.getAdapter().getCount() == 1);
        assertEquals("(老师视频)", text(row(lv, 0), R.id.adapter_videorecommend_cname));

        manage.findViewById(R.id.activity_add_recomendation_button2).performClick();
        // The second button lists all videos, two of them, with the unrecommended one first.
        waitFor("all videos", () -> lv.getAdapter().getCount() == 2);
        View first = row(lv, 0);
        assertEquals("学生小雨《小星星变奏曲》", text(first, R.id.adapter_videorecommend_title));
        assertEquals("(未推荐)", text(first, R.id.adapter_videorecommend_cname));
        first.findViewById(R.id.adapter_videorecommend_remarks).performClick();
        RecommendToActivity to = next(manage, RecommendToActivity.class);
        // The remarks button passes the whole CenterVideo as the serializable "info" extra, here
        // with id "12".
        assertEquals("12", ((CenterVideo) to.getIntent().getSerializableExtra("info")).getId());

        to.findViewById(R.id.act_recommend_to_cidll).performClick();
        // Position 2 shows 学生视频 and is saved below as cid "3".
        pickCategory(2);
        assertEquals("学生视频", text(to.getWindow().getDecorView(), R.id.act_recommend_to_cid));
        type(to, R.id.act_recommend_to_key, "小星星");
        to.findViewById(R.id.act_recommend_to_button).performClick();
        waitFor("the recommendation saved", to::isFinishing);
        assertEquals("推荐成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("3", server.store().find("videos", "id", "12").get("cid").getAsString());

        MusicTeacherDetailsAct teacher = start(MusicTeacherDetailsAct.class, new Intent().putExtra("id", "5"));
        teacher.findViewById(R.id.activity_music_teacher_details_video).performClick();
        RecommentdVideoAct page = next(teacher, RecommentdVideoAct.class);
        ListView videos = page.findViewById(R.id.recommend_video_lv);
        // The tab shown on opening has no videos and answers with this toast before the student
        // tab is picked.
        waitFor("the excellent videos, none", () -> "没有跟多数据了！".equals(ShadowToast.getTextOfLatestToast()));
        page.findViewById(R.id.recommend_video_button3).performClick();
        waitFor("the student videos", () -> videos.getAdapter().getCount() == 1);
        TeacherVideo v = (TeacherVideo) videos.getAdapter().getItem(0);
        assertEquals("学生小雨《小星星变奏曲》", v.getTitle());
        // The video URL comes back absolute, on the stub server's base.
        assertEquals(server.url() + "/files/video_green.mp4", v.getUrl());
    }

    @Test
    public void aCancelledRecommendationLeavesTheList() {
        loginAs("13800000005");
        AddRecomendationActivity manage = start(AddRecomendationActivity.class, null);
        ListView lv = manage.findViewById(R.id.lv_addrecommendation);
        waitFor("the recommended videos", () -> lv.getAdapter().getCount() == 1);
        row(lv, 0).findViewById(R.id.adapter_videorecommend_remarks).performClick();
        waitFor("the cancel", () -> lv.getAdapter().getCount() == 0);
        // Cancelling resets video 11's stored cid to "0".
        assertEquals("0", server.store().find("videos", "id", "11").get("cid").getAsString());
    }

    @Test
    public void aRecommendationNeedsACategory() {
        loginAs("13800000005");
        CenterVideo video = new CenterVideo();
        video.setId("12");
        RecommendToActivity to = start(RecommendToActivity.class, new Intent().putExtra("info", video));
        to.findViewById(R.id.act_recommend_to_button).performClick();
        waitFor("the refusal", () -> "请选择推荐分类".equals(ShadowToast.getTextOfLatestToast()));
        // With no category picked, the screen stays open.
        assertFalse(to.isFinishing());
    }
}
