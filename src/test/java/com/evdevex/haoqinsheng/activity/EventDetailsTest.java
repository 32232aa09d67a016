/*
 * Drives the event details screen and each screen it opens, against a test server, by tapping
 * views and following the activities they start. The `open` helper starts the details screen for a
 * type and id, then returns once the title has been rendered. Later steps depend on that data
 * being shown. The tests then check the introduction and summary pages and their served HTML, the
 * summary toast, writing a comment and its stored row, notices for auditions, videos and the map's
 * latitude. One test holds the server's store lock so the map can be tapped before the details
 * arrive.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.haoqinsheng.EventSummaryAct;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.VideoPlayAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Job 2: an event's details and the screens it opens: introduction, summary, notices, comments, videos, map. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailsTest extends EventAppTest {

    /**
     * Starts EventDetails with the "type" and "params" extras and blocks until the title appears
     * anywhere in the window. Callers may then read fields and tap buttons that need the loaded
     * details.
     */
    private EventDetails open(String type, String id, String title) {
        EventDetails d = start(EventDetails.class, new Intent().putExtra("type", type).putExtra("params", id));
        waitFor("the details", () -> texts(d.getWindow().getDecorView()).contains(title));
        return d;
    }

    @Test
    public void anEventShowsItsFieldsAndOpensIntroCommentsVideosAndMap() throws Exception {
        loginAs("13800000002");
        EventDetails d = open("event", "1", "2027新年钢琴音乐会");
        String shown = texts(d.getWindow().getDecorView());
        assertTrue(shown, shown.contains("举行活动地点：上海音乐厅") && shown.contains("￥80") && shown.contains("我要报名"));
        // The comment counter shows the number of comments the server holds for event 1, which is
        // one; the comment list below confirms it by showing one row.
        assertEquals("1", ((android.widget.TextView) d.findViewById(R.id.tv_event_detial_comment)).getText().toString());

        d.findViewById(R.id.activity_event_introduce).performClick();
        EventIntroduceAct intro = next(d, EventIntroduceAct.class);
        // The introduction is a WebView page, so the test reads the URL it last loaded. It then
        // fetches that same URL to check the server's HTML, not just the address.
        String page = shadowOf((WebView) intro.findViewById(R.id.activity_event_introduce_web)).getLastLoadedUrl();
        assertEquals(server.url() + "/app/activity/intro?id=1", page);
        assertTrue(fetch(page).contains("<p>新年之夜，陈静老师携十二位学生演奏肖邦"));

        // Event 1 has no summary, so this button only shows a toast and starts nothing.
        d.findViewById(R.id.activity_event_four).performClick();
        assertEquals("暂未添加活动总结", ShadowToast.getTextOfLatestToast());

        d.findViewById(R.id.activity_event_comment).performClick();
        EventCommentAct comments = next(d, EventCommentAct.class);
        ListView lv = comments.findViewById(R.id.activity_event_comment_lv);
        waitFor("the comments", () -> lv.getAdapter().getCount() == 1);
        comments.findViewById(R.id.app_add_click).performClick();
        // The comment list opens the editor for a result, so the editor is started by hand from
        // the captured intent.
        ShadowActivity.IntentForResult write = shadowOf(comments).getNextStartedActivityForResult();
        EditCommentAct edit = start(EditCommentAct.class, write.intent);
        type(edit, R.id.activity_edit_comment_edit, "票已经买好了");
        edit.findViewById(R.id.activity_edit_comment_button).performClick();
        waitFor("the comment", edit::isFinishing);
        // The stored row's type shows that the intent built by the comment list carried the
        // activity type through to the server.
        assertEquals("activity", rows("comments", "content", "票已经买好了").get(0).get("type").getAsString());
        // Hands a result back to the comment list as if the editor had returned. The list must
        // then reload, which is why the count rises from 1 to 2.
        shadowOf(comments).receiveResult(write.intent, 0xc, null);
        waitFor("the new comment", () -> lv.getAdapter().getCount() == 2);

        d.findViewById(R.id.activity_event_video).performClick();
        EventVideoAct videos = next(d, EventVideoAct.class);
        GridView gv = videos.findViewById(R.id.activity_event_video_lv);
        waitFor("the videos", () -> gv.getAdapter().getCount() == 1);
        clickRow(gv, 0);
        String video = next(videos, VideoPlayAc.class).getIntent().getStringExtra("url");
        // "ftyp" is the MP4 file-type box, so finding it shows the URL serves a real video, not an
        // error page.
        assertTrue(video.endsWith("/files/video_green.mp4") && fetch(video).contains("ftyp"));

        d.findViewById(R.id.activity_event_details_map).performClick();
        assertEquals("31.2290", next(d, BaiduMapActivity.class).getIntent().getStringExtra("lat"));
    }

    /**
     * With type "audition", the same comment button opens the notice list instead of the comments.
     */
    @Test
    public void anAuditionOpensItsNotices() throws Exception {
        loginAs("13800000002");
        EventDetails d = open("audition", "4", "“好琴声”青少年器乐大赛海选");
        d.findViewById(R.id.activity_event_comment).performClick();
        EventNoticeAct notices = next(d, EventNoticeAct.class);
        ListView lv = notices.findViewById(R.id.activity_event_notice_lv);
        waitFor("the notices", () -> lv.getAdapter().getCount() == 2);
        clickRow(lv, 0);
        AuditionDetailsAct notice = next(notices, AuditionDetailsAct.class);
        String page = shadowOf((WebView) notice.findViewById(R.id.activity_audition_details_web)).getLastLoadedUrl();
        assertEquals(server.url() + "/app/competition/noticeinfo?id=2", page);
        // Notice row 0 has id 2; the test fetches the loaded URL to check the notice's HTML body.
        assertTrue(fetch(page).contains("<p>应广大家长要求，杭州赛区报名延期至12月31日。"));
    }

    @Test
    public void eventNoticesAskForTheirListOnOpeningAndAFailedRefreshStopsItsSpinner() throws Exception {
        loginAs("13800000002");
        // Started directly, without details, using only the "event_audition" extra. The "没有数据了"
        // toast shows the list was requested on opening and came back empty.
        EventNoticeAct notices = start(EventNoticeAct.class, new Intent().putExtra("event_audition", "event"));
        waitFor("the answer", () -> "没有数据了".equals(ShadowToast.getTextOfLatestToast()));
        AbPullToRefreshView pull = notices.findViewById(R.id.activity_event_notice_lv_pull);
        // Runs PlazaBase's failed-pull check on this screen's pull-to-refresh view.
        PlazaBase.failedPull(pull, true);
    }

    @Test
    public void aSummaryOpensAndAnEmptyCommentIsRefused() throws Exception {
        loginAs("13800000002");
        EventDetails d = open("event", "3", "古筝名家交流会");
        // Event 3 has a summary, so the button that only toasted for event 1 now opens the summary
        // screen. That screen reuses the introduction's WebView id.
        d.findViewById(R.id.activity_event_four).performClick();
        String page = shadowOf((WebView) next(d, EventSummaryAct.class).findViewById(R.id.activity_event_introduce_web)).getLastLoadedUrl();
        assertEquals(server.url() + "/app/activity/summarypage?id=3", page);
        assertTrue(fetch(page).contains("<p>交流会到场学员七十余人"));

        // Counts the comment rows first, so an empty send can be shown to write nothing.
        int comments = server.store().rows("comments").size();
        EditCommentAct edit = start(EditCommentAct.class, new Intent().putExtra("type", "activity").putExtra("aid", "3"));
        edit.findViewById(R.id.activity_edit_comment_button).performClick();
        assertEquals("请输入评论内容！", ShadowToast.getTextOfLatestToast());
        assertEquals(comments, server.store().rows("comments").size());
    }

    @Test
    public void theMapOpensOnlyOnceTheDetailsArrived() {
        loginAs("13800000002");
        EventDetails d;
        // Taps the map before any details exist. The assertNull below shows the tap started
        // nothing, and a second tap after loading opens the map.
        synchronized (server.store()) { // the server answers nothing until the tap is done
            d = start(EventDetails.class, new Intent().putExtra("type", "event").putExtra("params", "1"));
            d.findViewById(R.id.activity_event_details_map).performClick();
        }
        assertNull(shadowOf(d).getNextStartedActivity());
        waitFor("the details", () -> texts(d.getWindow().getDecorView()).contains("2027新年钢琴音乐会"));
        d.findViewById(R.id.activity_event_details_map).performClick();
        assertEquals("31.2290", next(d, BaiduMapActivity.class).getIntent().getStringExtra("lat"));
    }
}
