package com.evdevex.haoqinsheng.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;

import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.R;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps shared by the tests of the personal centre jobs. */
public abstract class CentreTest extends AppTest {

    /** Waits until list shows count rows. */
    static void rows(ListView list, int count) {
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    /** Clicks the view id of row position of list, as its adapter lays it out. */
    static void clickInRow(ListView list, int position, int id) {
        list.getAdapter().getView(position, null, list).findViewById(id).performClick();
    }

    static String rowText(ListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

    /** Chooses row position of the drop-down (NormalPopuWindow) shown last. */
    static void pick(int position) {
        waitFor("the drop-down", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.normal_popu_content_lv);
        list.performItemClick(null, position, 0);
    }

    /** Confirms the address or date dialog shown last (AddressDialog, TimePickerDialog) with its first choices. */
    static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_ok).performClick();
    }

    static void toast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    JsonObject row(String table, String field, String value) {
        return server.store().find(table, field, value);
    }

    /** The members row of oid and uid, or null. */
    JsonObject member(String oid, String uid) {
        for (JsonObject m : server.store().rows("members")) {
            if (m.get("oid").getAsString().equals(oid) && m.get("uid").getAsString().equals(uid)) return m;
        }
        return null;
    }
}
