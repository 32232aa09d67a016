/*
 * Checks the search screen that several lists open from their title button. search waits for a
 * list to hold more than one row, starts SearchAct from the intent the list launched, and submits
 * a keyword padded with spaces. The screen must finish and return the trimmed keyword in its data
 * extra; that result is fed back to the list, which must reload to exactly one row containing the
 * expected text. Each call therefore needs the list's adapter view id and a keyword that matches
 * only one row. An empty keyword keeps the screen open with a message.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.musicclassroom.MusicClassRoomIndex;
import com.evdevex.haoqinsheng.activity.musichipster.MusicHipsterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The search screen (SearchAct) opened by the title button of six lists: the keyword goes back to the list (result
 * code 2, "data"), which reloads with it and shows what it finds.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActTest extends AppTest {

    @Before
    public void login() {
        loginAs("13800000001");
    }

    /**
     * Waiting for more than one row first makes the later count of 1 a real narrowing.
     */
    private void search(Activity list, int items, String key, String found) {
        AdapterView<?> view = list.findViewById(items);
        waitFor("the whole list", () -> view.getAdapter().getCount() > 1);
        list.findViewById(R.id.app_add_click).performClick();
        ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
        SearchAct search = start(SearchAct.class, next.intent);
        // The spaces around the keyword check that the returned value is trimmed.
        type(search, R.id.et_search, " " + key + " ");
        search.findViewById(R.id.act_search_search).performClick();
        assertTrue(search.isFinishing());
        assertEquals(key, shadowOf(search).getResultIntent().getStringExtra("data"));
        // The list learns the keyword only through this hand-delivered result.
        shadowOf(list).receiveResult(next.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // getView builds row 0 so its text can be searched, covering rows that show several
        // fields.
        waitFor(found + " found", () -> view.getAdapter().getCount() == 1
                && texts(view.getAdapter().getView(0, null, view)).contains(found));
    }

    @Test
    public void theVideoAndInterviewListsFindByTitleOrAuthor() {
        search(start(VideoAct.class, null), R.id.activity_video_lv, "王星星", "吉他弹唱《平凡之路》");
        search(start(InterviewActivity.class, null), R.id.activity_interview_lv, "教室", "好琴声音乐教室：十年坚守社区音乐教育");
    }

    @Test
    public void theAuditionVoteListFindsByProgramOrName() {
        // The vote list is started with an id extra to load its entries.
        search(start(AuditionVoteAct.class, new Intent().putExtra("id", "4")), R.id.activity_audition_lv, "梦幻", "舒曼《梦幻曲》");
    }

    @Test
    public void theTeacherClassroomAndHipsterListsFindByName() {
        search(start(MusicTeacherAct.class, null), R.id.activity_musicteacher_gv, "刘洋", "刘洋老师");
        search(start(MusicClassRoomIndex.class, null), R.id.lv_rooms, "星光", "星光琴房");
        search(start(MusicHipsterActivity.class, null), R.id.gv_hipster, "赵乐乐", "赵乐乐");
    }

    @Test
    public void anEmptyKeywordIsNotAnswered() {
        // Started without an intent, since no list waits on its result.
        SearchAct search = start(SearchAct.class, null);
        // A keyword of only spaces counts as empty once trimmed.
        type(search, R.id.et_search, "   ");
        search.findViewById(R.id.act_search_search).performClick();
        assertFalse(search.isFinishing());
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }
}
