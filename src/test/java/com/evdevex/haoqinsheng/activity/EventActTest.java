/*
 * Two tests of the events grid. The first opens EventAct and narrows the events to one by picking
 * the first province and the first city from the area popup. It then checks that a tap opens
 * EventDetails with the event id and that the add view opens ReleaseActivityAct. The second hosts
 * NewsEventFragment in a SearchAct and steps its calendar popup to January 2027. It then picks the
 * first day and checks that a further page load keeps the one event and toasts that no more data
 * exist.
 */
package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import com.evdevex.haoqinsheng.Entity.Competition;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.AreaPopuWindows;
import com.evdevex.haoqinsheng.fragment.NewsEventFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Calendar;
import java.util.List;

/** Job 1: the events list (EventAct and the NewsEventFragment tab) with its area and date filters. */
@RunWith(RobolectricTestRunner.class)
public class EventActTest extends EventAppTest {

    /**
     * Reads the title of the Competition at that grid position.
     */
    private static String title(GridView gv, int position) {
        return ((Competition) gv.getAdapter().getItem(position)).getTitle();
    }

    @Test
    public void areaFilterThenATapOpensTheEventAndPublishOpensTheForm() {
        loginAs("13800000005");
        EventAct a = start(EventAct.class, null);
        GridView gv = a.findViewById(R.id.activity_event_gv);
        waitFor("the events", () -> gv.getAdapter().getCount() == 3);

        a.findViewById(R.id.activity_event_radiobutton1_ll).performClick();
        // field reads the activity's popu field by reflection, searching superclasses too, to
        // reach the area popup.
        AreaPopuWindows area = field(a, "popu");
        // clickRow builds each row through the adapter, because the popup's lists are not laid
        // out.
        clickRow(listIn(area.getPopu(), R.id.popuwindow_area_province), 0);
        clickRow(listIn(area.getPopu(), R.id.popuwindow_area_city), 0);
        // The first province and city narrow the three events to the one in Beijing.
        waitFor("the events in Beijing", () -> gv.getAdapter().getCount() == 1);
        assertEquals("少儿声乐公益课堂", title(gv, 0));

        clickRow(gv, 0);
        EventDetails details = next(a, EventDetails.class);
        // The params extra carries the tapped event's id, 2.
        assertEquals("2", details.getIntent().getStringExtra("params"));

        a.findViewById(R.id.app_add_click).performClick();
        next(a, ReleaseActivityAct.class);
    }

    @Test
    public void theTabFiltersByDateAndPagesToTheEnd() {
        loginAs("13800000001");
        // The tab as MainActivity adds it (MainActivity itself would also roll its home banners without end).
        SearchAct main = start(SearchAct.class, null);
        // commitNow adds the fragment at once, so its view exists for the lookup below.
        NewsEventFragment tab = new NewsEventFragment();
        main.getFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        GridView gv = tab.getView().findViewById(R.id.activity_event_gv);
        waitFor("the events", () -> gv.getAdapter().getCount() == 3);

        tab.getView().findViewById(R.id.activity_event_radiobutton2_ll).performClick();
        // The calendar is a separate window, so the last view added to the window manager is taken
        // as its content.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getSystemService(WindowManager.class))).getViews();
        View calendar = windows.get(windows.size() - 1);
        Calendar now = Calendar.getInstance();
        // Months count as year*12 + zero-based month: March 2025 is 2025*12+2 = 24302 and January
        // 2027 is 24324, so this takes 22 next-month taps.
        for (int m = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH); m < 2027 * 12; m++) {
            calendar.findViewById(R.id.popupwindow_calendar_next_month).performClick();
        }
        // When run after January 2027 the count steps backwards instead; in January 2027 itself
        // neither loop runs.
        for (int m = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH); m > 2027 * 12; m--) {
            calendar.findViewById(R.id.popupwindow_calendar_last_month).performClick();
        }
        // Five cells precede that Friday, so the grid's weeks begin on Sunday.
        clickRow(calendar.findViewById(R.id.popupwindow_calendar), 5); // 2027-01-01, a Friday
        waitFor("the events of the day", () -> gv.getAdapter().getCount() == 1);
        assertEquals("2027新年钢琴音乐会", title(gv, 0));

        // The next page is requested directly; a null argument is enough for the fragment here.
        tab.onFooterLoad(null);
        waitFor("the next page", () -> "已无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        // The empty page leaves the one event in place.
        assertEquals(1, gv.getAdapter().getCount());
    }
}
