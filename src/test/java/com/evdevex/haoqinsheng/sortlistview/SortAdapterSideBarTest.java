/*
 * Builds a SortAdapter over eight entities sorted as PinyinSortTest does and a SideBar laid out
 * without a window, then dispatches touch events straight to the bar and records each letter its
 * listener reports. Tests check row-to-letter and letter-to-first-row lookups, and that letters
 * touched on the bar lead to the rows MainActivity1 would scroll to, with -1 for a letter that has
 * no rows.
 */
package com.evdevex.haoqinsheng.sortlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evdevex.haoqinsheng.Entity.FocusEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter index beside the contacts list: touching a letter of the SideBar reports it, and
 * SortAdapter finds the first row of that letter's group (the row MainActivity1 scrolls to).
 */
@RunWith(RobolectricTestRunner.class)
public class SortAdapterSideBarTest {

    private SortAdapter adapter;
    private SideBar sideBar;
    private TextView dialog;
    /**
     * Collects the reported letters in order; JUnit makes a fresh instance per test, so it starts
     * empty each time.
     */
    private final List<String> touched = new ArrayList<>();

    @Before
    public void setUp() {
        // rows: 0 alice, 1 安琪, 2 Bob, 3 李娜, 4 刘洋, 5 张伟, 6 123乐队, 7 @小明
        List<FocusEntity> list = PinyinSortTest.sorted("张伟", "123乐队", "李娜", "alice", "Bob", "@小明",
                "安琪", "刘洋");
        // A null context is enough because these tests only call index methods, getItem and
        // getCount, never getView.
        adapter = new SortAdapter(null, list, "attention");

        // At 270 px high each slot is 10 px, so y selects slot y/10: 5 is A, 115 is slot 11 L, 165
        // is Q, 255 is Z and 265 is slot 26 "#".
        sideBar = new SideBar(RuntimeEnvironment.getApplication());
        // 27 letters, 10 px each
        sideBar.layout(0, 0, 30, 270);
        dialog = new TextView(RuntimeEnvironment.getApplication());
        // The dialog starts hidden so the tests can see the bar show it on touch and hide it on
        // release.
        dialog.setVisibility(View.INVISIBLE);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                touched.add(s);
            }
        });
    }

    private void touch(int action, float y) {
        long t = SystemClock.uptimeMillis();
        // An x of 15 is mid-width; the recycle after dispatch returns the event to the pool.
        MotionEvent e = MotionEvent.obtain(t, t, action, 15, y, 0);
        sideBar.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The row MainActivity1 scrolls to for a letter. */
    private int rowFor(String letter) {
        // The char widens to the int section that getPositionForSection takes.
        return adapter.getPositionForSection(letter.charAt(0));
    }

    @Test
    public void sectionOfARowIsItsSortLetter() {
        assertEquals('A', adapter.getSectionForPosition(0));
        assertEquals('A', adapter.getSectionForPosition(1));
        assertEquals('B', adapter.getSectionForPosition(2));
        assertEquals('L', adapter.getSectionForPosition(4));
        assertEquals('Z', adapter.getSectionForPosition(5));
        assertEquals('#', adapter.getSectionForPosition(7));
        assertNull(adapter.getSections());
    }

    @Test
    public void positionOfASectionIsTheFirstRowOfItsGroup() {
        assertEquals(0, adapter.getPositionForSection('A'));
        assertEquals(2, adapter.getPositionForSection('B'));
        assertEquals(3, adapter.getPositionForSection('L'));
        assertEquals(5, adapter.getPositionForSection('Z'));
        assertEquals(6, adapter.getPositionForSection('#'));
        assertEquals(-1, adapter.getPositionForSection('Q'));
        // a row starts its group (and shows the letter) exactly when it is its section's first row
        for (int i = 0; i < adapter.getCount(); i++) {
            boolean first = i == 0 || adapter.getSectionForPosition(i) != adapter.getSectionForPosition(i - 1);
            assertEquals("row " + i, first, i == adapter.getPositionForSection(adapter.getSectionForPosition(i)));
        }
    }

    @Test
    public void touchingTheSideBarReportsTheLetterUnderTheFinger() {
        touch(MotionEvent.ACTION_DOWN, 5);       // A
        touch(MotionEvent.ACTION_MOVE, 8);       // still A: not reported again
        touch(MotionEvent.ACTION_MOVE, 115);     // L
        touch(MotionEvent.ACTION_MOVE, 265);     // #
        assertEquals(List.of("A", "L", "#"), touched);
        assertEquals("#", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());

        // Release hides the dialog and reports nothing new.
        touch(MotionEvent.ACTION_UP, 265);
        assertEquals(View.INVISIBLE, dialog.getVisibility());
        assertEquals(3, touched.size());
    }

    @Test
    public void sideBarLettersLeadToTheirRows() {
        touch(MotionEvent.ACTION_DOWN, 15);      // B
        touch(MotionEvent.ACTION_MOVE, 255);     // Z
        touch(MotionEvent.ACTION_MOVE, 265);     // #
        touch(MotionEvent.ACTION_MOVE, 165);     // Q: nobody
        touch(MotionEvent.ACTION_UP, 165);
        assertEquals(List.of("B", "Z", "#", "Q"), touched);
        List<Integer> rows = new ArrayList<>();
        for (String s : touched) rows.add(rowFor(s));
        // B opens at row 2, Z at 5, "#" at 6, and Q, with no rows, gives -1.
        assertEquals(List.of(2, 5, 6, -1), rows);
        assertEquals("李娜", ((FocusEntity) adapter.getItem(rowFor("L"))).getName());
        assertEquals("123乐队", ((FocusEntity) adapter.getItem(rowFor("#"))).getName());
    }
}
