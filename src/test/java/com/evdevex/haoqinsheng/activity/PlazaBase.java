package com.evdevex.haoqinsheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.R;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** What the plaza's tests share: the types a post screen is given, popups, pulls, the reply dialog, the device's media. */
public abstract class PlazaBase extends AppTest {
    /** The extras the post screens get from PostFragment: "shipin_type", the types of one kind of post (1..6). */
    public Intent kind(String type) {
        ArrayList<IdAndName> types = new ArrayList<>();
        for (JsonObject t : server.store().rows("post_types")) {
            if (t.get("type").getAsString().equals(type)) types.add(new IdAndName(t.get("id").getAsString(), t.get("name").getAsString()));
        }
        return new Intent().putExtra("shipin_type", types);
    }

    /** The newest post of the store. */
    public JsonObject lastPost() {
        List<JsonObject> posts = server.store().rows("posts");
        return posts.get(posts.size() - 1);
    }

    public static String str(JsonObject row, String field) {
        return row.get(field).getAsString();
    }

    /** The list of the tab MyPostAct shows. */
    public static ListView shown(MyPostAct a) {
        View tab = a.getFragmentManager().findFragmentById(R.id.activity_my_post_frame).getView();
        ListView lv = tab.findViewById(R.id.fragment_video_post_lv);
        return lv != null ? lv : tab.findViewById(R.id.fragment_all_post_lv);
    }

    /** Opens MyPostAct's tab name and waits for its count posts. */
    public static ListView tab(MyPostAct a, String name, int count) {
        click(a.findViewById(R.id.activity_my_post_lv), name);
        waitFor(name, () -> shown(a).getAdapter().getCount() == count);
        return shown(a);
    }

    /** Taps row position of the NormalPopuWindow shown last. */
    public static void pick(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = popup.getContentView().findViewById(R.id.normal_popu_content_lv);
        shadowOf(lv).performItemClick(position);
    }

    /** Types text into the ReplayDialog shown last and sends it. */
    public static void reply(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.replay_dialog_edit)).setText(text);
        d.findViewById(R.id.replay_dialog_send).performClick();
    }

    /** A finger pulling the list down (refresh) or up (next page). */
    public static void pull(AbPullToRefreshView v, boolean down) {
        long t = SystemClock.uptimeMillis();
        float from = down ? 100 : 400, to = down ? 400 : 100;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, (from + to) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, to, 0));
    }

    /** A pull (down or up) whose request fails; waits until the list's refresh or load has ended. */
    public static void failedPull(AbPullToRefreshView v, boolean down) throws Exception {
        offline(() -> pull(v, down));
        waitFor("the spinner stopped", () -> !texts(v).contains(down ? "正在刷新..." : "正在加载..."));
    }

    public static void click(View row, int id) {
        row.findViewById(id).performClick();
    }

    /** Clicks the view under root showing text (or its nearest parent that takes clicks). */
    public static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The screen a started for a result, created. */
    public static <T extends Activity> T started(Activity a, Class<T> type) {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(type.getName(), r.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, r.intent).setup().get();
    }

    /** Hands the result the finished screen b set back to a, which started it. */
    public static void back(Activity a, Activity b) {
        assertTrue(b.isFinishing());
        shadowOf(a).receiveResult(b.getIntent(), shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
    }

    /** A picture file on the device, in the app's files dir. */
    public static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The device's media store (content://media) holding these pictures and videos (.mp4, whose thumbnail is a picture). */
    public static void media(File... files) {
        Media.files = files;
        Robolectric.setupContentProvider(Media.class, "media");
    }

    public static class Media extends ContentProvider {
        static File[] files;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] all = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.TITLE,
                    MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Video.Thumbnails.VIDEO_ID};
            MatrixCursor c = new MatrixCursor(projection == null ? all : projection);
            boolean thumbnails = uri.getPath().contains("thumbnails");
            for (int i = 0; i < files.length; i++) {
                // a video's thumbnail is the first picture
                if (uri.getPath().contains("video") != files[i].getName().endsWith(".mp4") && !thumbnails) continue;
                if (thumbnails && files[i].getName().endsWith(".mp4")) continue;
                Object[] row = {i, files[i].getPath(), files[i].getName(), "", files[i].getName(), selection};
                MatrixCursor.RowBuilder b = c.newRow();
                for (int j = 0; j < all.length; j++) b.add(all[j], row[j]);
                if (thumbnails) break;
            }
            return c;
        }

        // the rest of a provider: nothing to do
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
