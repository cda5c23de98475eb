/*
 * Reads and writes the device calendar through the calendar content provider, using one local
 * calendar identified by account name ACCOUNT_NAME, account type "LOCAL" and owner OWNER_ACCOUNT.
 * Adding an event runs addEventWithPermission, then addEventWithPermissionTips, then
 * requestCalendarPermission, then insertEventWithReminder, which finds or creates that calendar
 * through ensureCalendarId and writes an event row and a reminder row. Deleting runs
 * deleteEventsWithPermission, then deleteEventsWithPermissionTips, then removeEventsByTitle, with
 * CalendarPermissionAction as the denied branch. Outcomes reach callers only through
 * CalenderPermissionCallBack.onResult.
 */
package com.yy.mobile.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yy.mobile.policy.dialog.IPerConstantKt;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.annotation.Nullable;

public class CalenderUtils {

    public static final String TAG = "CalenderUtils";
    public static final String CALENDARS_URI = "content://com.android.calendar/calendars";
    public static final String EVENTS_URI = "content://com.android.calendar/events";
    public static final String REMINDERS_URI = "content://com.android.calendar/reminders";
    public static final String ACCOUNT_NAME = "YY";
    public static final String OWNER_ACCOUNT = "YYAndroid";

    /**
     * Forwards straight to removeEventsByTitle with no permission request, so the caller must
     * already hold the calendar permissions.
     */
    public static boolean deleteEventsByTitle(Context context, String title) {
        return removeEventsByTitle(context, title);
    }

    /**
     * Deletes every event in the app's local calendar whose title equals the given title.
     */
    public static boolean removeEventsByTitle(Context context, String title) {
        // Queries only event rows in this app's calendar, and compares titles in the loop.
        final ContentResolver cr = context.getContentResolver();
        // queryCalendarId never creates the calendar; with no app calendar calId is -1 and the
        // query filters on that value.
        final int calId = queryCalendarId(context);
        final Cursor cursor = cr.query(Uri.parse(EVENTS_URI), null, Events.CALENDAR_ID + " = ?",
                new String[]{String.valueOf(calId)}, null);
        // A null cursor means the provider query failed, reported as false.
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String eventTitle = cursor.getString(cursor
                            .getColumnIndex("title"));
                    // A null or empty title deletes nothing, and matching is exact and
                    // case-sensitive.
                    if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        Uri deleteUri = ContentUris.withAppendedId(Uri
                                .parse(EVENTS_URI), id);
                        int rows = context.getContentResolver().delete(
                                deleteUri, null, null);
                        // A result of -1 stops the loop and returns false, and the finally block
                        // still closes the cursor; 0 deleted rows do not stop the loop.
                        if (rows == -1) {
                            return false;
                        }
                    }
                    cursor.moveToNext();
                }
            }
            // True also when no event matched the title.
            return true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }


    /**
     * On first use queryCalendarId gives -1, createLocalCalendar inserts the calendar and the
     * second query returns its new _id; later calls find it on the first query.
     */
    public static int ensureCalendarId(Context context) {
        int calId = queryCalendarId(context);
        if (calId < 0) {
            // createLocalCalendar returns 1 whatever its insert did, so the re-query decides: a
            // failed insert still leaves calId at -1.
            int i = createLocalCalendar(context);
            if (i >= 0) {
                calId = queryCalendarId(context);
            } else {
                calId = -1;
            }
        }
        return calId;
    }


    public static int queryCalendarId(Context context) {
        Cursor userCursor = null;

        try {
            // The selection matches the three values createLocalCalendar writes; if several
            // calendars match, the first row's _id is used.
            userCursor = context.getContentResolver().query(
                    Uri.parse(CALENDARS_URI),
                    null,
                    "((account_name = ?) AND (account_type = ?) AND (ownerAccount = ?))",
                    new String[]{ACCOUNT_NAME, "LOCAL", OWNER_ACCOUNT}, null);

            if (userCursor == null) {
                return -1;
            }
            // On an empty cursor moveToFirst leaves it after the last row, which gives -1.
            userCursor.moveToFirst();
            if (userCursor.isAfterLast()) {
                return -1;
            }
            int account = userCursor.getInt(userCursor.getColumnIndex("_id"));
            MLog.info(TAG, "checkCalendarAccount getAccount:" + account);
            return account;
        } finally {
            if (userCursor != null) {
                userCursor.close();
            }
        }
    }


    public static int createLocalCalendar(Context ctx) {

        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();

        // name, account_name, account_type and ownerAccount must agree with queryCalendarId's
        // selection, or the new calendar is not found again.
        value.put("name", ACCOUNT_NAME);
        value.put("account_name", ACCOUNT_NAME);
        value.put("account_type", "LOCAL");
        value.put("calendar_displayName", ACCOUNT_NAME);
        value.put("visible", 1);
        value.put("calendar_color", -256);
        value.put("calendar_access_level", Integer.valueOf(700));
        value.put("sync_events", Integer.valueOf(1));
        value.put("calendar_timezone", timeZone.getID());
        value.put("ownerAccount", OWNER_ACCOUNT);
        value.put("canOrganizerRespond", 0);

        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        // The calendar provider accepts inserts into the calendars table only from a caller marked
        // as a sync adapter with a matching account name and type.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter("caller_is_syncadapter", "true")
                .appendQueryParameter("account_name", ACCOUNT_NAME)
                .appendQueryParameter("account_type", "LOCAL").build();

        ContentResolver resolver = ctx.getContentResolver();
        resolver.insert(calendarUri, value);
        // 1 is returned without looking at the Uri from insert.
        return 1;
    }


    /**
     * Opens the system calendar's insert screen prefilled with a fixed event; nothing is written
     * until the user saves there.
     */
    public static void openCalendarInsertEvent(Context ctx) {
        Calendar beginTime = Calendar.getInstance();
        beginTime.set(2012, 0, 19, 7, 30);
        Calendar endTime = Calendar.getInstance();
        endTime.set(2012, 0, 19, 8, 30);
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                        beginTime.getTimeInMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME,
                        endTime.getTimeInMillis())
                .putExtra(Events.TITLE, "Yoga")
                .putExtra(Events.DESCRIPTION, "Group class")
                .putExtra(Events.EVENT_LOCATION, "The gym")
                .putExtra(Events.AVAILABILITY, Events.AVAILABILITY_BUSY)
                .putExtra(Intent.EXTRA_EMAIL, "rowan@example.com,trevor@example.com");
        ctx.startActivity(intent);
    }

    /**
     * add is true when the requested insert or delete succeeded, and false on failure or refused
     * permission.
     */
    public interface CalenderPermissionCallBack {
        void onResult(boolean add);
    }

    /**
     * Adds an event with a reminder 5 minutes before, requesting calendar permission first.
     */
    public static void addEventWithPermission(Context context, String title, String desc, long startMillis, CalenderPermissionCallBack callBack) {
        // The reminder fires 5 minutes before startMillis, and the denied tips come from a string
        // resource.
        addEventWithPermissionTips(context, title, desc, startMillis, 5, context.getString(R.string.str_calendar_permission_tips), callBack);
    }

    public static void addEventWithPermissionTips(Context context,
            final String title,
            final String desc,
            final long startMillis,
            final int leastBeforeMin,
            String deniedTips,
            final CalenderPermissionCallBack callBack) {

        // The allow branch inserts and reports true only for a non-empty reminder path; the denied
        // branch reports false.
        requestCalendarPermission(context, deniedTips, new Runnable() {
            @Override
            public void run() {
                String result = insertEventWithReminder(context,
                        title, desc,
                        startMillis, leastBeforeMin);
                callBack.onResult(!TextUtils.isEmpty(result));
            }
        }, new Runnable() {
            @Override
            public void run() {
                callBack.onResult(false);
            }
        });
    }

    public static void requestCalendarPermission(final Context context,
            final String deniedTips,
            final Runnable allowPermissionRun,
            final Runnable deniedPermissionRun) {

        // When this AndPermission.b check returns true, allowPermissionRun runs at once on the
        // caller's thread and no request is made.
        if (!AndPermission.b(context,
                "android.permission.WRITE_CALENDAR",
                "android.permission.READ_CALENDAR"
        )) {
            AndPermission.b(context)
                    .c()
                    .a("android.permission.WRITE_CALENDAR",
                            "android.permission.READ_CALENDAR"
                    ).a(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    allowPermissionRun.run();
                }
            }).b(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    // context must be an Activity for this cast; the dialog's two Runnables lead
                    // to allowPermissionRun or deniedPermissionRun.
                    IPerConstantKt.requestPermissionsWithTipsTitle((Activity) context,
                            deniedTips,
                            new String[]{"android.permission.WRITE_CALENDAR",
                                    "android.permission.READ_CALENDAR"
                            },
                            new Runnable() {
                                @Override
                                public void run() {
                                    allowPermissionRun.run();
                                }
                            },
                            new Runnable() {
                                @Override
                                public void run() {
                                    deniedPermissionRun.run();
                                }
                            },
                            context.getString(R.string.calender_permission_tips)
                    );
                }
            }).start();
        } else {
            allowPermissionRun.run();
        }
    }

    /**
     * Inserts a one-minute event with a reminder.
     *
     * @return path of the inserted reminder, or null on failure
     */
    @Nullable
    public static String insertEventWithReminder(Context context,
            String title, String desc,
            long startMillis, int leastBeforeMin) {
        // The calendar is created here if needed, and -1 means neither query nor creation produced
        // one.
        int calId = ensureCalendarId(context);
        if (calId < 0) {
            return null;
        }
        // A negative lead time becomes 5 minutes, while 0 is kept and alerts at the start time.
        if (leastBeforeMin < 0) {
            leastBeforeMin = 5;
        }
        ContentValues event = new ContentValues();
        event.put(Events.TITLE, title);
        event.put(Events.DESCRIPTION, desc);
        event.put(Events.CALENDAR_ID, calId);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startMillis);
        long start = cal.getTime().getTime();
        // The event lasts one minute: startMillis 1,700,000,000,000 gives DTEND 1,700,000,060,000.
        cal.setTimeInMillis(start + 1 * 60 * 1000);
        long end = cal.getTime().getTime();
        event.put(Events.DTSTART, start);
        event.put(Events.DTEND, end);
        event.put(Events.HAS_ALARM, 1);
        // The event time zone is fixed to "Asia/Shanghai", whatever the device default that
        // createLocalCalendar stores for the calendar.
        event.put(Events.EVENT_TIMEZONE, "Asia/Shanghai");

        Uri newEvent = context.getContentResolver().insert(Uri.parse(EVENTS_URI), event);
        if (newEvent == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        // parseId reads the trailing numeric id of the new event's Uri, linking the reminder to
        // that event.
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        values.put(CalendarContract.Reminders.MINUTES, leastBeforeMin);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

        Uri uri = context.getContentResolver().insert(Uri.parse(REMINDERS_URI), values);
        // When the reminder insert fails the event row stays in place and null is still returned.
        if (uri == null) {
            return null;
        }
        return uri.getPath();
    }

    /**
     * Deletes events by title, requesting calendar permission first.
     */
    public static void deleteEventsWithPermission(Context context, String title, CalenderPermissionCallBack callBack) {
        deleteEventsWithPermissionTips(context,
                title, context.getString(R.string.str_calendar_permission_tips), callBack);
    }

    /**
     * Follows the same check-then-request pattern as requestCalendarPermission, passing
     * CalendarPermissionAction as the denied-branch Action.
     */
    public static void deleteEventsWithPermissionTips(final Context context, final String title, String deniedTips, final CalenderPermissionCallBack callBack) {

        if (!AndPermission.b(context,
                "android.permission.WRITE_CALENDAR",
                "android.permission.READ_CALENDAR"
        )) {
            AndPermission.b(context)
                    .c()
                    .a("android.permission.WRITE_CALENDAR",
                            "android.permission.READ_CALENDAR"
                    ).a(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    boolean b = removeEventsByTitle(context, title);
                    callBack.onResult(b);
                }
            }).b(new CalendarPermissionAction(context, deniedTips, callBack, title)).start();
        } else {
            // Permissions already held: events are removed on the caller's thread and the callback
            // fires before this method returns.
            boolean b = removeEventsByTitle(context, title);
            callBack.onResult(b);
        }
    }

    /**
     * Adds the sync-adapter flag and account parameters; with Calendars.CONTENT_URI, ACCOUNT_NAME
     * and "LOCAL" it yields the same Uri createLocalCalendar builds inline.
     */
    public static Uri buildCalendarUri(Uri uri, String account, String accountType) {
        return uri.buildUpon()
                .appendQueryParameter("caller_is_syncadapter", "true")
                .appendQueryParameter("account_name", account)
                .appendQueryParameter("account_type", accountType).build();
    }
}
