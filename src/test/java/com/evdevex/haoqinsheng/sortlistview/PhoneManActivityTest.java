/*
 * Tests the phone-contacts screen: a ContentProvider registered under the "com.android.contacts"
 * authority answers the app's address-book queries with three fixed people. The tests check that
 * importing uploads them to the store's phonebook rows, matches numbers to registered users for
 * their icons, replaces earlier uploads on screen and offers an SMS invitation to numbers without
 * an account, and that a phone with no contacts uploads nothing.
 */
package com.evdevex.haoqinsheng.sortlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.evdevex.haoqinsheng.AppTest;
import com.evdevex.haoqinsheng.Entity.MineContacts;
import com.evdevex.haoqinsheng.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

/** 手机联系人: the device's contacts uploaded and matched with registered users. */
@RunWith(RobolectricTestRunner.class)
public class PhoneManActivityTest extends AppTest {

    /** The device's contacts: 陈静 (a registered mobile), 王阿姨, and 物业 without a phone number. */
    public static class Contacts extends ContentProvider {
        /**
         * A path of "/contacts" is the people table, whose display_name column the app reads; any
         * other uri is treated as the phone table, with numbers in data1 chosen by a selection
         * that must be exactly "contact_id=N", so the third person gets no number and any other
         * selection yields an empty cursor.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getPath().equals("/contacts")) {
                MatrixCursor c = new MatrixCursor(new String[] {"_id", "display_name"});
                c.addRow(new Object[] {1, "陈静"});
                c.addRow(new Object[] {2, "王阿姨"});
                c.addRow(new Object[] {3, "物业"});
                return c;
            }
            MatrixCursor phones = new MatrixCursor(new String[] {"contact_id", "data1"});
            if (selection.equals("contact_id=1")) phones.addRow(new Object[] {1, "13800000005"});
            if (selection.equals("contact_id=2")) phones.addRow(new Object[] {2, "13912345678"});
            return phones;
        }

        @Override
        public boolean onCreate() {
            // Returning true tells the framework the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void importedContactsAreMatchedAndInvited() {
        // Registering the provider under this authority routes the app's resolver queries for
        // contact uris to it.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        loginAs("13800000001");
        AddNewFriendActivity find = start(AddNewFriendActivity.class, null);
        find.findViewById(R.id.ll_phoneman).performClick();
        PhoneManActivity phone = next(find, PhoneManActivity.class);
        // Before an import the user has no uploaded contacts, so the screen shows its no-data
        // toast.
        waitFor("no contacts yet", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));

        phone.findViewById(R.id.app_add_click).performClick();
        ListView lv = phone.findViewById(R.id.lv_phoneman);
        // Only two rows come back because the person without a phone number is left out.
        waitFor("the imported contacts", () -> lv.getCount() == 2);
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("陈静\n手机号码:13800000005"));
        // Mobile 13800000005 belongs to a registered user, so item 0 carries that user's avatar
        // url, while the unregistered number gets an empty icon.
        assertTrue(((MineContacts) lv.getAdapter().getItem(0)).getIcon().endsWith("/files/avatar_teacher.png"));
        assertEquals("", ((MineContacts) lv.getAdapter().getItem(1)).getIcon());
        assertEquals(2, server.store().rows("phonebook").size());

        // The letter button of the unregistered row sends an SMS intent to its number through an
        // smsto uri.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.adapter_phoneman_letter).performClick();
        Intent sms = shadowOf(phone).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13912345678", sms.getDataString());
    }

    /** 李老师, uploaded by 张小明 before. */
    private void uploadedBefore() {
        JsonObject p = new JsonObject();
        p.addProperty("uid", "1");
        p.addProperty("name", "李老师");
        p.addProperty("mobile", "13700000000");
        server.store().rows("phonebook").add(p);
    }

    @Test
    public void importingAfterTheFirstPageShowsTheImportedContacts() {
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        uploadedBefore();
        loginAs("13800000001");
        PhoneManActivity phone = start(PhoneManActivity.class, null);
        ListView lv = phone.findViewById(R.id.lv_phoneman);
        waitFor("the contacts uploaded before", () -> lv.getCount() == 1);

        phone.findViewById(R.id.app_add_click).performClick();
        // Two rows, not three, so the imported list replaces the earlier page rather than adding
        // to it, in the provider's order.
        waitFor("the imported contacts", () -> lv.getCount() == 2);
        assertEquals("陈静", ((MineContacts) lv.getAdapter().getItem(0)).getName());
        assertEquals("王阿姨", ((MineContacts) lv.getAdapter().getItem(1)).getName());
    }

    @Test
    public void aPhoneWithoutContactsUploadsNothing() {
        uploadedBefore();
        loginAs("13800000001");
        PhoneManActivity phone = start(PhoneManActivity.class, null);
        ListView lv = phone.findViewById(R.id.lv_phoneman);
        waitFor("the contacts uploaded before", () -> lv.getCount() == 1);
        // No provider is registered in this test; the shadow resolver returns this empty cursor
        // for the contacts uri, so the import finds nobody.
        shadowOf(phone.getContentResolver()).setCursor(ContactsContract.Contacts.CONTENT_URI, new RoboCursor());

        phone.findViewById(R.id.app_add_click).performClick();
        // The toast is checked without a wait and the earlier phonebook row is still there, so
        // nothing was uploaded.
        assertEquals("当前没有通讯录", ShadowToast.getTextOfLatestToast());
        assertEquals("李老师", server.store().find("phonebook", "uid", "1").get("name").getAsString());
    }
}
