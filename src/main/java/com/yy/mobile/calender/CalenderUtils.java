/*
 * Adds and removes reminder events in the device calendar through the Android calendar content
 * provider, under a local calendar account that the code creates on first use. The public entry
 * points pass the read and write calendar permissions to AndPermission, then call the insert or
 * delete helpers and report a boolean through CalenderPermissionCallBack. Both insert helpers
 * resolve the account id with getCalendarId, which queries for the account and, if none exists,
 * creates it and queries again. Each event insert is followed by a reminder insert keyed on the
 * new event's id. A CalenderInfo becomes one event per day offset, with times built by
 * toMilliSecondTime and existing copies skipped by hasEvent.
 */
package com.yy.mobile.calender;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yy.mobile.policy.dialog.IPerConstantKt;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class CalenderUtils {
    public static final String LOG_TAG = "CalenderUtils";

    /**
     * Each content URI is kept as a string and passed through Uri.parse at every use.
     */
    public static final String CALENDARS_URI = "content://com.android.calendar/calendars";
    public static final String EVENTS_URI = "content://com.android.calendar/events";
    public static final String REMINDERS_URI = "content://com.android.calendar/reminders";

    /**
     * ACCOUNT_NAME and OWNER_ACCOUNT are written by createLocalAccount and matched by
     * queryCalendarId. If the two sides ever differ, the query never finds the created account,
     * and getCalendarId would try to create a new one on every call.
     */
    public static final String ACCOUNT_NAME = "YY";
    public static final String OWNER_ACCOUNT = "YYAndroid";

    /**
     * Receives the outcome of each permission-gated operation. In every branch shown, a failed
     * operation and the permission-refused path both pass false.
     */
    public interface CalenderPermissionCallBack {
        void onResult(boolean isSuccess);
    }

    public static void addEventsIfPermitted(final CalenderInfo info, final Context context, final CalenderPermissionCallBack callBack) {
        // The result of this AndPermission call chooses the branch. When it is true, the events
        // are inserted synchronously and the callback fires before this method returns. Otherwise
        // the result arrives later through one of the two Actions.
        boolean hasPermissions = AndPermission.b(context, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        if(hasPermissions){

            MLog.info(LOG_TAG, "hasPermissions");
            boolean isSuccess = insertTaskEvents(info, context);
            callBack.onResult(isSuccess);

        }else{
            // The first Action attached to the chain inserts and reports the result. The second
            // Action reports false without touching the calendar.
            AndPermission.b(context).c().a(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR).a(new Action<List<String>>() {
                @Override
                public void onAction(List<String> strings) {
                    boolean isSuccess = insertTaskEvents(info, context);
                    callBack.onResult(isSuccess);
                }
            }).b(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    callBack.onResult(false);
                }
            }).start();
        }

    }

    /**
     * preventTime is the reminder lead time in minutes. tips is the text given to
     * requestPermissionsWithTipsTitle when the second Action of the chain runs.
     */
    public static void addEventWithTipsIfPermitted(final Context context, final String title, final String description, final long startTime, final int preventTime, final String tips, final CalenderPermissionCallBack callBack) {
        if (AndPermission.b(context, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)) {
            boolean isSuccess = insertEvent(context, title, description, startTime, preventTime);
            callBack.onResult(isSuccess);
        } else {
            AndPermission.b(context).c().a(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR).a(new Action<List<String>>() {
                @Override
                public void onAction(List<String> strings) {
                    boolean isSuccess = addEvent(context, title, description, startTime, preventTime);
                    callBack.onResult(isSuccess);
                }
            }).b(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    // Casting context to Activity means callers must pass an Activity here; any
                    // other Context fails the cast at this point. Both Runnables end in the
                    // callback, one with the insert result and one with false.
                    IPerConstantKt.requestPermissionsWithTipsTitle((Activity) context, tips, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, new Runnable() {
                        @Override
                        public void run() {
                            boolean isSuccess = addEvent(context, title, description, startTime, preventTime);
                            callBack.onResult(isSuccess);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResult(false);
                        }
                    }, context.getString(R.string.calender_permission_tips));
                }
            }).start();
        }
    }

    public static void addEventIfPermitted(final Context context, final String title, final String description, final long startTime, final CalenderPermissionCallBack callBack) {
        // Uses a fixed lead time of 5 minutes and the default permission tips string.
        addEventWithTipsIfPermitted(context, title, description, startTime, 5, context.getString(R.string.str_calendar_permission_tips), callBack);
    }

    public static boolean addEvent(final Context context, final String title, final String description, final long startTime, final int preventTime) {
        return insertEvent(context, title, description, startTime, preventTime);
    }

    /**
     * Returns true only when the account id resolves and both the event row and its reminder row
     * are inserted. If the reminder insert fails, the event row inserted before it is still in the
     * calendar when false is returned.
     */
    public static boolean insertEvent(final Context context, final String title, final String description, final long startTime, int preventTime) {

        int id = getCalendarId(context);

        if (id < 0) {
            return false;
        }

        // A negative lead time falls back to 5 minutes. Zero is kept, which gives a reminder at
        // the start time.
        if (preventTime < 0) {
            preventTime = 5;
        }

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);

        event.put(CalendarContract.Events.CALENDAR_ID, id);

        // The event always lasts one minute. For example, startTime 1,000,000 gives DTSTART
        // 1,000,000 and DTEND 1,060,000. The round trip through Calendar returns the same
        // millisecond value that was set.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(startTime);
        long start = mCalendar.getTime().getTime();
        mCalendar.setTimeInMillis(startTime + 60 * 1000);
        long end = mCalendar.getTime().getTime();

        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);

        event.put(CalendarContract.Events.HAS_ALARM, 1);
        //这个是时区，必须有
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");

        //插入日历事件
        Uri newEvent = context.getContentResolver().insert(Uri.parse(EVENTS_URI), event);
        // A null URI means the provider rejected the row. Without the row's id there is nothing to
        // attach a reminder to.
        if (newEvent == null) {
            return false;
        }
        //事件提醒的设定
        ContentValues values = new ContentValues();
        // The new event's id is the last path segment of the returned URI, read here by
        // ContentUris.parseId.
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        // 提前preventTime分钟有提醒
        values.put(CalendarContract.Reminders.MINUTES, preventTime);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri uri = context.getContentResolver().insert(Uri.parse(REMINDERS_URI), values);

        if (uri == null) {
            return false;
        }
        return true;
    }

    /**
     * 获取日历账户id
     */
    public static int getCalendarId(Context context) {
        //获取日历账户的id
        int calId = queryCalendarId(context);
        // Zero is a valid id, so only negative values mean the account is missing.
        if (calId >= 0) {
            //如果存在账户id  直接返回calId
            return calId;
        } else {
            //如果不存在账户，则需要创建一个账户
            long addCalendarAccountId = createLocalAccount(context);

            // createLocalAccount does not report the id it created. This branch queries again, and
            // that query is what tells whether creation worked: it returns -1 if the account still
            // cannot be found.
            if (addCalendarAccountId >= 0) {
                //获取账户id
                return queryCalendarId(context);
            }
        }
        return -1;
    }

    /**
     * The three selection arguments pair with the three placeholders in order: name, the local
     * account type, and the owner.
     */
    public static int queryCalendarId(Context context) {
        //tap：按表的顺序分别表示:账户名称、账户类型、账户的所有者账户
        final String accountSelection = "((" + CalendarContract.Calendars.ACCOUNT_NAME + " = ?) AND ("
                + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?) AND ("
                + CalendarContract.Calendars.OWNER_ACCOUNT + " = ?))";
        //tapAgs：存储 以上三个 = ? 代替的字段
        final String[] accountSelectionArgs = new String[]{ACCOUNT_NAME, CalendarContract.ACCOUNT_TYPE_LOCAL, OWNER_ACCOUNT};

        Cursor cursor = null;
        int id = -1;
        try {
            cursor = context.getContentResolver().query(
                    Uri.parse(CALENDARS_URI), null,
                    accountSelection, accountSelectionArgs, null);
            if (cursor == null) {
                return -1;
            }

            // Only the first matching row is used. If several calendars match, the one the
            // provider lists first wins.
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                // A null cursor, or a cursor with no rows, leaves id at -1, which callers treat as
                // no account.
                id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                MLog.info(LOG_TAG, "checkCalendarAccount getAccount:" + id);
            }
        } finally {
            if (cursor != null)
                cursor.close();

        }
        return id;
    }

    /**
     * The provider accepts new calendar rows only from a caller that marks itself as a sync
     * adapter and names the account in the URI. That is why the query parameters below are added
     * instead of inserting into the plain CONTENT_URI.
     */
    public static int createLocalAccount(Context context) {

        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        // 账户名称
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        // 账户类型：与是否显示有关
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        // 日历名字
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        // 日历颜色
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.YELLOW);
        // Owner access level and SYNC_EVENTS 1 let events be written into this calendar. VISIBLE 1
        // makes it show in calendar apps.
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // The calendar takes the device's default time zone ID at the moment of creation.
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        // 账户的所有者账户
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, OWNER_ACCOUNT);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        final Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        Uri calendarUri1 = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        // The returned URI is not examined, and the method returns 1 in every case. getCalendarId
        // learns the real outcome by querying again.
        context.getContentResolver().insert(calendarUri1, value);

        return 1;
    }

    /**
     * Inserts one event, with its reminder, for each day offset from info.getStartDate() to
     * info.getEndDate() inclusive. For example, 0 to 2 covers today, tomorrow and the day after.
     * Returns false on the first failure; events already inserted for earlier days stay in place.
     */
    public static Boolean insertTaskEvents(CalenderInfo info, Context con) {

        int id = getCalendarId(con);//获取日历账户id

        if (id < 0) {
            // 获取日历账户失败直接返回，添加日历事件失败！
            MLog.info(LOG_TAG, "获取日历账户id:" + id);
            return false;
        }

        Cursor cursor = null;

        try {
            // All events are read once, before the loop. The same cursor is rescanned for each day
            // to detect duplicates, and a null cursor makes hasEvent report no match.
            cursor = con.getContentResolver().query(
                    Uri.parse(EVENTS_URI), null,
                    null, null, null);

            for (int i = info.getStartDate(); i <= info.getEndDate(); i++) {
                Boolean bool = false;
                Long tempStartTime = toMilliSecondTime(i, info.getStartTime());
                // toMilliSecondTime returns 0 when the time string cannot be parsed. This loop
                // uses that 0 as its failure signal.
                if (tempStartTime == 0) {
                    MLog.info(LOG_TAG, "start time parse failed");
                    return false;
                }

                bool = hasEvent(tempStartTime, info.getTitle(), cursor);

                // A day that already has an event with the same exact start time and title is
                // skipped, so calling this again with the same info does not add duplicates.
                if (bool) {
                    MLog.info(LOG_TAG, "have this task");
                    continue;
                }

                ContentValues event = buildEventValues(id, info);
                Long tempEndTime = toMilliSecondTime(i, info.getEndTime());

                event.put(CalendarContract.Events.DTSTART, tempStartTime);
                // A missing or unparseable end time makes a zero-length event that ends at its
                // start.
                if (tempEndTime != 0) {
                    event.put(CalendarContract.Events.DTEND, tempEndTime);
                } else {
                    event.put(CalendarContract.Events.DTEND, tempStartTime);
                }

                // 插入日历事件
                Uri newEvent = con.getContentResolver().insert(
                        Uri.parse(EVENTS_URI), event);

                if (newEvent == null) {
                    MLog.info(LOG_TAG, "添加日历事件失败");
                    return false;
                }

                // 事件提醒的设定
                ContentValues values = new ContentValues();

                values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
                // 提前previousTime分钟有提醒
                values.put(CalendarContract.Reminders.MINUTES, info.getPreviousTime());
                values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

                Uri uri = con.getContentResolver().insert(Uri.parse(REMINDERS_URI), values);

                // A failed reminder insert is only logged. The event stays, and the loop goes on
                // to the next day.
                if (uri == null) {
                    MLog.info(LOG_TAG, "CalendarContract.Reminders error");
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return true;
    }

    /**
     * 删除所有的任务线到日历中
     */
    public static Boolean deleteTaskEvents(CalenderInfo info, Context con) {
        Boolean isSuccess = true;

        Cursor cursor = null;

        try {
            cursor = con.getContentResolver().query(
                    Uri.parse(EVENTS_URI), null,
                    null, null, null);

            if (cursor == null) {
                MLog.info(LOG_TAG, "eventCursor = null");
                return false;
            }

            for (int i = info.getStartDate(); i <= info.getEndDate(); i++) {
                Boolean bool = false;
                Long tempStartTime = toMilliSecondTime(i, info.getStartTime());
                // hasEvent leaves the cursor on the matching row when it returns true. The _ID
                // read right after depends on that position, so no other cursor move may come
                // between the two calls.
                bool = hasEvent(tempStartTime, info.getTitle(), cursor);

                if (bool) {
                    MLog.info(LOG_TAG, "have this task, will delete");

                    int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                    Uri deleteUri = ContentUris
                            .withAppendedId(Uri.parse(EVENTS_URI), id);
                    int rows = con.getContentResolver().delete(deleteUri, null,
                            null);
                    if (rows == -1) {
                        // The log shows the start day offset, not the computed millisecond time.
                        MLog
                                .infoTagged(LOG_TAG,
                                        "dtStart:%s delete error",
                                        info.getStartDate());
                        return false;
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isSuccess;
    }

    /**
     * Function: 判断是否有该任务事件 Input: tempStartTime 任务开始时间 cursor 日历事件列表
     */
    public static Boolean hasEvent(long tempStartTime, String title,
                                    Cursor cursor) {

        // An empty cursor answers false without moving it.
        if (cursor == null || cursor.getCount() <= 0) {
            return false;
        }

        // The scan always starts from the first row, so one cursor can be reused for many lookups.
        // Both the start time and the title must match; a null title in the row never matches.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            long startTime = cursor.getLong(cursor
                    .getColumnIndex(CalendarContract.Events.DTSTART));
            String tempTitle = cursor.getString(cursor
                    .getColumnIndex(CalendarContract.Events.TITLE));
            if (startTime == tempStartTime && tempTitle != null && tempTitle.equals(title)) {
                return true;
            }
            cursor.moveToNext();
        }

        return false;
    }

    /**
     * Sets the fields shared by every task event: title, description (null becomes an empty
     * string), calendar id, alarm flag and time zone. DTSTART and DTEND are left for the caller.
     */
    public static ContentValues buildEventValues(int id, CalenderInfo info) {
        String desc = info.getDescription();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, info.getTitle());
        event.put(CalendarContract.Events.DESCRIPTION, desc == null ? "" : desc);
        event.put(CalendarContract.Events.CALENDAR_ID, id);
        event.put(CalendarContract.Events.HAS_ALARM, info.getHasAlarm());
        // 这个是时区，必须有
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");

        return event;
    }

    /**
     * 将日期和时间格式组合成毫秒级时间
     */
    public static Long toMilliSecondTime(int offsetDay, String time) {

        // 获取系统当前时间
        String dateStr = Calendar.getInstance().get(Calendar.YEAR) + "-"
                + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-"
                + (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + offsetDay)
                + " " + time;
        MLog.info(LOG_TAG, "dateStr: " + dateStr);
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            // A ParseException, such as a time string that does not match the pattern, is logged
            // and turned into 0L.
            return dateFormat.parse(dateStr).getTime();
        } catch (ParseException e) {
            Log.i(LOG_TAG, "toMilliSecondTime ParseException e = " + e);
        }
        return 0L;
    }

    /**
     * 转换成有的账户
     */
    public static Uri appendAccountParams(Uri uri, String accountName,
                                   String accountType) {
        return uri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER,
                        "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME,
                        accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE,
                        accountType).build();
    }

    /**
     * 根据活动标题删除日历事件
     */
    public static boolean deleteEventsByTitle(Context context, String title) {
        boolean isSuccess = true;

        // The selection limits the query to the id that queryCalendarId returns. That id is not
        // checked before it is used, so -1 is passed on as a plain string.
        Cursor cursor = context.getContentResolver().query(
                Uri.parse(EVENTS_URI), null,
                CalendarContract.Events.CALENDAR_ID + " = ?",
                new String[]{String.valueOf(queryCalendarId(context))}, null);

        if (cursor == null) {
            return false;
        }

        try {
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String tempTitle = cursor.getString(cursor
                            .getColumnIndex(CalendarContract.Events.TITLE));

                    if (!TextUtils.isEmpty(title) && title.equals(tempTitle)) {

                        int id = cursor.getInt(cursor
                                .getColumnIndex(BaseColumns._ID));

                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(EVENTS_URI), id);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);

                        // A -1 delete count stops the scan at once with false. Events matched
                        // earlier in the scan are already gone.
                        if (rows == -1) {
                            return false;
                        }

                    }

                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isSuccess;
    }

    public static void deleteEventByTitleIfPermitted(final Context context, final String title, final CalenderPermissionCallBack callBack) {
        deleteEventByTitleWithTipsIfPermitted(context, title, context.getString(R.string.str_calendar_permission_tips), callBack);
    }

    /**
     * Follows the same permission flow as addEventWithTipsIfPermitted, with delete by title in
     * place of insert. Here too, the tips path casts context to Activity.
     */
    public static void deleteEventByTitleWithTipsIfPermitted(final Context context, final String title, final String tips, final CalenderPermissionCallBack callBack) {
        if (AndPermission.b(context, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)) {
            boolean isSuccess = deleteEventsByTitle(context, title);
            callBack.onResult(isSuccess);
        } else {
            AndPermission.b(context).c().a(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR).a(new Action<List<String>>() {
                @Override
                public void onAction(List<String> strings) {
                    boolean isSuccess = deleteEventByTitle(context, title);
                    callBack.onResult(isSuccess);
                }
            }).b(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    IPerConstantKt.requestPermissionsWithTipsTitle((Activity) context, tips, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, new Runnable() {
                        @Override
                        public void run() {
                            boolean isSuccess = deleteEventByTitle(context, title);
                            callBack.onResult(isSuccess);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResult(false);
                        }
                    }, context.getString(R.string.calender_permission_tips));
                }
            }).start();
        }
    }

    public static boolean deleteEventByTitle(Context context, String title) {
        return deleteEventsByTitle(context, title);
    }

    /**
     * Unlike the other permission-gated methods, this one never requests permission. If the
     * AndPermission check is false, it only reports false.
     */
    public static void deleteEventsIfPermitted(final CalenderInfo info, final Context context, final CalenderPermissionCallBack callBack) {
        boolean hasPermissions = AndPermission.b(context, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        if (hasPermissions) {
            boolean isSuccess = deleteTaskEvents(info, context);
            callBack.onResult(isSuccess);
        } else {
            callBack.onResult(false);
        }
    }

    /**
     * 启动界面
     */
    public static void startCalendarInsertActivity(Context ctx) {
        Calendar beginTime = Calendar.getInstance();
        beginTime.set(2012, 0, 19, 7, 30);
        Calendar endTime = Calendar.getInstance();
        endTime.set(2012, 0, 19, 8, 30);
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
                .putExtra(CalendarContract.Events.TITLE, "Yoga")
                .putExtra(CalendarContract.Events.DESCRIPTION, "Group class")
                .putExtra(CalendarContract.Events.EVENT_LOCATION,
                        "The gym")
                .putExtra(CalendarContract.Events.AVAILABILITY,
                        CalendarContract.Events.AVAILABILITY_BUSY)
                .putExtra(Intent.EXTRA_EMAIL, "rowan@example.com,trevor@example.com");
        ctx.startActivity(intent);
    }

}
