/*
 * Backs the authority "com.android.calendar" with an in-memory SQLite provider holding calendars
 * and events tables. It then checks that CalenderUtils.removeEventsByTitle and
 * com.yy.mobile.calender.CalenderUtils.deleteEventsByTitle each delete the app calendar's event of
 * a title but keep a same-titled event in the user's calendar. The insert helper writes rows by
 * table name through the content resolver. The events helper counts one calendar's events through
 * CalenderUtils.EVENTS_URI.
 */
package com.yy.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalenderUtilsTest {

    /** The device's calendar: its calendars and events tables. */
    public static class CalendarProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) gives an in-memory database, so each provider starts with empty tables.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, account_name TEXT, account_type TEXT, ownerAccount TEXT)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the request URI; the insert helper below parses it
            // back.
            return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Only the row whose id ends the URI is deleted, whatever selection and args hold.
            return db.delete(uri.getPathSegments().get(0), "_id = " + ContentUris.parseId(uri), null);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public void shutdown() {
            db.close();
        }
    }

    /**
     * Pairs alternate column name and value, as in "account_name", "YY". Each value is stored as
     * its string form, so a long calendar id is passed as text. An odd count makes pairs[i + 1]
     * run past the end.
     */
    private static long insert(Context context, String table, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return ContentUris.parseId(context.getContentResolver().insert(
                Uri.parse("content://com.android.calendar/" + table), values));
    }

    /**
     * Counts the events whose calendar_id equals the given id, read through the same URI that
     * CalenderUtils uses.
     */
    private static int events(Context context, long calendarId) {
        try (Cursor c = context.getContentResolver().query(Uri.parse(CalenderUtils.EVENTS_URI), null,
                "calendar_id = " + calendarId, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void deletingByTitleKeepsTheUsersOwnEventOfThatTitle() {
        CalendarProvider provider = Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        Context context = RuntimeEnvironment.getApplication();
        // The app's calendar and the user's differ only in their account fields. The user's
        // same-titled event is inserted before either delete runs.
        long app = insert(context, "calendars", "account_name", "YY", "account_type", "LOCAL", "ownerAccount", "YYAndroid");
        long user = insert(context, "calendars", "account_name", "me@example.com", "account_type", "com.google", "ownerAccount", "me@example.com");
        insert(context, "events", "calendar_id", user, "title", "直播提醒");

        insert(context, "events", "calendar_id", app, "title", "直播提醒");
        // Deleting by title must reach only the app calendar's event: the app count drops to 0 and
        // the user count stays 1.
        assertTrue(CalenderUtils.removeEventsByTitle(context, "直播提醒"));
        assertEquals(0, events(context, app));
        assertEquals(1, events(context, user));

        // A fresh app event is added so the second delete method has a row to remove.
        insert(context, "events", "calendar_id", app, "title", "直播提醒");
        assertTrue(com.yy.mobile.calender.CalenderUtils.deleteEventsByTitle(context, "直播提醒"));
        assertEquals(0, events(context, app));
        assertEquals(1, events(context, user));
        // The provider's database is closed by hand at the end of the test.
        provider.shutdown();
    }
}
