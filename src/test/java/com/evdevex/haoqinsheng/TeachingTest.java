package com.evdevex.haoqinsheng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

/** Base of the tests of teachers, hipsters, classrooms, piano rooms and favourites: lists, popups, store rows. */
public abstract class TeachingTest extends AppTest {
    /** The adapter count of the list or grid id of a. */
    public static int count(Activity a, int id) {
        return ((AdapterView<?>) a.findViewById(id)).getAdapter().getCount();
    }

    /** Taps row position of the list or grid id of a. */
    public static void tap(Activity a, int id, int position) {
        AdapterView<?> v = a.findViewById(id);
        v.performItemClick(v.getAdapter().getView(position, null, v), position, position);
    }

    /** Taps row position of the list listId in the popup window shown last. */
    public static void pick(int listId, int position) {
        ListView v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(listId);
        v.performItemClick(v.getAdapter().getView(position, null, v), position, position);
    }

    /** Clicks the view id of a. */
    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }

    /** The row of table whose fields equal the given values (field, value, ...), or null. */
    protected JsonObject row(String table, String... kv) {
        synchronized (server.store()) {
            for (JsonObject r : server.store().rows(table)) {
                boolean all = true;
                for (int i = 0; i < kv.length; i += 2) all &= r.has(kv[i]) && r.get(kv[i]).getAsString().equals(kv[i + 1]);
                if (all) return r;
            }
        }
        return null;
    }
}
