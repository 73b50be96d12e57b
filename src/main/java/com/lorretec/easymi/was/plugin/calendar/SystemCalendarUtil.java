/*
 * Writes events into the Android calendar provider and removes them by title. Adding an event
 * first finds a writable calendar, or creates one through a sync-adapter insert and queries again.
 * It then converts the entity's "yyyyMMddHHmmss" strings to milliseconds, building an RRULE when
 * the entity repeats, and inserts the event followed by one reminder row per alarm. All-day times
 * go through setUTCTime, which shifts local midnight to UTC midnight. The methods share one static
 * formatter and one static Calendar, which setUTCTime changes on each call.
 */
package com.lorretec.easymi.was.plugin.calendar;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SystemCalendarUtil {

    /**
     * Content URIs for the provider's calendars, events and reminders tables, used directly
     * instead of the CalendarContract URI constants.
     */
    private static String CALANDER_URL = "content://com.android.calendar/calendars";
    private static String CALANDER_EVENT_URL = "content://com.android.calendar/events";
    private static String CALANDER_REMIDER_URL = "content://com.android.calendar/reminders";

    /**
     * Parses and formats in the device's default time zone; every string time in the entity must
     * match this pattern exactly or parsing throws.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Shared with setUTCTime, which overwrites its time and offsets on each all-day conversion.
     */
    private static Calendar cal = Calendar.getInstance();
    /**
     * Both offsets are read at class load and are refreshed by setUTCTime for each time it converts.
     */
    private static int zoneOffset = cal.get(java.util.Calendar.ZONE_OFFSET);
    private static int dstOffset = cal.get(java.util.Calendar.DST_OFFSET);

    /**
     * Values given to the calendar row created by addCalendarAccount and repeated as its
     * sync-adapter query parameters.
     */
    private static String CALENDARS_NAME = "";
    private static String CALENDARS_ACCOUNT_NAME = "";
    private static String CALENDARS_ACCOUNT_TYPE = "";
    private static String CALENDARS_DISPLAY_NAME = "";

    /**
     * Returns the _ID of the first writable calendar row of any account, or -1 when the query
     * yields no cursor or no rows.
     */
    private static int checkCalendarAccount(Context context) {
        // Contributor access or higher means events can be written, so any such calendar qualifies
        // regardless of account. A null projection returns all columns.
        Cursor cursor = context.getContentResolver().query(Uri.parse(CALANDER_URL), null,
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
                new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null);
        // The finally block closes the cursor on each of the three return paths.
        try {
            if (null == cursor) {
                return -1;
            }
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * Creates an owner-level, visible, syncing calendar in the device time zone and returns its
     * row id, or -1 when the provider refuses the insert.
     */
    public static long addCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(CALANDER_URL);
        // The calendar provider accepts new calendar rows only from a sync adapter, so the URI
        // carries caller_is_syncadapter plus the matching account name and type.
        Uri insertUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();

        Uri result = context.getContentResolver().insert(insertUri, value);

        if (null == result) {
            return -1;
        }
        return ContentUris.parseId(result);
    }

    /**
     * After a successful insert the table is queried again rather than trusting the insert id. The
     * id returned is therefore always the first writable row's.
     */
    public static int checkAndAddCalendarAccount(Context context) {
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        } else {
            // Reached only when no writable calendar exists; a new calendar whose access level
            // does not pass the filter still ends in -1 from the second query.
            long addId = addCalendarAccount(context);
            if (addId < 0) {
                return -1;
            } else {
                return checkCalendarAccount(context);
            }
        }
    }

    public static void addCalendarEvent(Context context, SystemCalendarEntity systemCalendarEntity) {

        // With no usable calendar, the event is dropped silently.
        int calId = checkAndAddCalendarAccount(context);
        if (calId < 0) {
            return ;
        }

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, systemCalendarEntity.getTitle());
        // A description is written only when notes exist; the URL is appended directly with no
        // separator, and a URL without notes is not stored.
        if (!TextUtils.isEmpty(systemCalendarEntity.getNotes())) {
            if (!TextUtils.isEmpty(systemCalendarEntity.getUrl())) {
                event.put(CalendarContract.Events.DESCRIPTION, systemCalendarEntity.getNotes() + systemCalendarEntity.getUrl());
            } else {
                event.put(CalendarContract.Events.DESCRIPTION, systemCalendarEntity.getNotes());
            }
        }
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        long start = 0;
        long end = 0;

        Calendar mCalendar = Calendar.getInstance();
        try {
            // Only the exact string "1" marks an all-day event; anything else, including null, is
            // treated as timed.
            if ("1".equals(systemCalendarEntity.getAllDay())) {
                start = setUTCTime(systemCalendarEntity.getStartT());
                // Adding 86,400,000 ms makes the end the UTC midnight after the last day, so a
                // start and end on the same date span exactly one day.
                end = setUTCTime(systemCalendarEntity.getEndT()) + 1 * 24 * 60 * 60 * 1000;
            } else {
                // Timed events are read as wall-clock times in the device zone.
                start = sdf.parse(systemCalendarEntity.getStartT()).getTime();
                end = sdf.parse(systemCalendarEntity.getEndT()).getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // A bad date is rethrown unchecked, so nothing is inserted and the caller sees
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        // Duration is taken before the round trips below; setting and reading back the millis
        // leaves start and end unchanged.
        long duration = end - start;
        mCalendar.setTimeInMillis(start);
        start = mCalendar.getTime().getTime();

        mCalendar.setTimeInMillis(end);
        long end2 = mCalendar.getTime().getTime();

        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end2);
        // The alarm flag is set even when the entity has no alarms.
        event.put(CalendarContract.Events.HAS_ALARM, 1);

        if (!TextUtils.isEmpty(systemCalendarEntity.getLoc())) {
            event.put(CalendarContract.Events.EVENT_LOCATION, systemCalendarEntity.getLoc());
        }

        // All-day events are stored in UTC, which is why setUTCTime moves their times to UTC
        // midnight. Timed events use the device zone their times were parsed in.
        if ("1".equals(systemCalendarEntity.getAllDay())) {
            event.put(CalendarContract.Events.ALL_DAY, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        } else {
            event.put(CalendarContract.Events.ALL_DAY, 0);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        }

        // Repeating events store DURATION instead of DTEND, as the provider requires for recurring
        // rows; a one-hour event gives "P3600S".
        if (setCalendarParameter(event, systemCalendarEntity)) {
            event.put(CalendarContract.Events.DURATION, "P" + duration / 1000 + "S");
            event.putNull(CalendarContract.Events.DTEND);
        }

        Uri newEvent = context.getContentResolver().insert(Uri.parse(CALANDER_EVENT_URL), event);

        // If the event insert fails, no reminders are written.
        if (null == newEvent) {
            return ;
        }
        // 添加闹钟提醒
        if (systemCalendarEntity.getAlarms() != null && systemCalendarEntity.getAlarms().length > 0) {
            // Each alarm value is a reminder in minutes before the start, given the alert method.
            // The first failed reminder insert stops the loop, and any reminders already written
            // are kept.
            for (int i = 0; i < systemCalendarEntity.getAlarms().length; i++) {
                ContentValues values = new ContentValues();
                long id = ContentUris.parseId(newEvent);
                values.put(CalendarContract.Reminders.EVENT_ID, id);
                values.put(CalendarContract.Reminders.MINUTES, systemCalendarEntity.getAlarms()[i]);
                values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

                Uri uri = context.getContentResolver().insert(Uri.parse(CALANDER_REMIDER_URL), values);
                if (uri == null) {
                    return ;
                }
            }
        }

    }

    /**
     * Returns true only when repeat is day, week, month or year and an RRULE was put into values;
     * any other value leaves values untouched so the event is stored as a single occurrence. A
     * null repeat throws NullPointerException from the string switch.
     */
    public static boolean setCalendarParameter(ContentValues values, SystemCalendarEntity systemCalendarEntity) {
        int repeatTag = -1;
        //day,week,month,year
        switch (systemCalendarEntity.getRepeat()) {
            case "day":
                repeatTag = 0;
                break;
            case "week":
                repeatTag = 1;
                break;
            case "month":
                repeatTag = 2;
                break;
            case "year":
                repeatTag = 3;
                break;
        }
        switch (repeatTag) {
            case 0:
                // "times" adds COUNT and "until" adds UNTIL, both copying the repeat end value
                // verbatim; any other end type repeats without end. Interval 2 with five times
                // gives "FREQ=DAILY;INTERVAL=2;COUNT=5".
                if ("times".equals(systemCalendarEntity.getRepeatEndType())) {
                    values.put(CalendarContract.Events.RRULE, "FREQ=DAILY;" + "INTERVAL=" +
                            systemCalendarEntity.getInterval() + ";" + "COUNT=" + systemCalendarEntity.getRepeatEndValue());
                } else if ("until".equals(systemCalendarEntity.getRepeatEndType())) {
                    values.put(CalendarContract.Events.RRULE, "FREQ=DAILY;" + "INTERVAL=" +
                            systemCalendarEntity.getInterval() + ";" + "UNTIL=" + systemCalendarEntity.getRepeatEndValue());
                } else {
                    values.put(CalendarContract.Events.RRULE, "FREQ=DAILY;" + "INTERVAL=" +
                            systemCalendarEntity.getInterval() + ";");
                }
                break;
            case 1:
                List<String> daysOfWeek = new ArrayList<>();
                if (systemCalendarEntity.getDaysOfWeek() == null || systemCalendarEntity.getDaysOfWeek().length == 0) {
                    // With no weekdays given, the start's weekday is used, with the occurrence
                    // digits removed, so "2TU" becomes "TU". This also writes the derived day back
                    // into the entity.
                    systemCalendarEntity.setDaysOfWeek(new String[]{getWeekOfDate(systemCalendarEntity.getStartT()).replaceAll("^\\d+", "")});
                }
                for (String dayOfWeek : systemCalendarEntity.getDaysOfWeek()) {
                    // Digits 1 to 7 map Monday first; any other string, including a code such as
                    // "TU", passes through unchanged.
                    switch (dayOfWeek) {
                        case "1":
                            dayOfWeek = "MO";
                            break;
                        case "2":
                            dayOfWeek = "TU";
                            break;
                        case "3":
                            dayOfWeek = "WE";
                            break;
                        case "4":
                            dayOfWeek = "TH";
                            break;
                        case "5":
                            dayOfWeek = "FR";
                            break;
                        case "6":
                            dayOfWeek = "SA";
                            break;
                        case "7":
                            dayOfWeek = "SU";
                            break;
                    }
                    daysOfWeek.add(dayOfWeek);
                }
                // Days {"1","3"} with interval 1 and no end give
                // "FREQ=WEEKLY;INTERVAL=1;WKST=SU;BYDAY=MO,WE".
                if ("times".equals(systemCalendarEntity.getRepeatEndType())) {
                    values.put(CalendarContract.Events.RRULE, "FREQ=WEEKLY;" + "INTERVAL=" +
                            systemCalendarEntity.getInterval() + ";" + "COUNT=" + systemCalendarEntity.getRepeatEndValue() + ";" +
                            "WKST=SU;" + "BYDAY=" + listToString(daysOfWeek, ","));
                } else if ("until".equals(systemCalendarEntity.getRepeatEndType())) {
                    values.put(CalendarContract.Events.RRULE, "FREQ=WEEKLY;" + "INTERVAL=" +
                            systemCalendarEntity.getInterval() + ";" + "UNTIL=" + systemCalendarEntity.getRepeatEndValue() + ";" +
                            "WKST=SU;" + "BYDAY=" + listToString(daysOfWeek, ","));
                } else {
                    values.put(CalendarContract.Events.RRULE, "FREQ=WEEKLY;" + "INTERVAL=" +
                            systemCalendarEntity.getInterval() + ";" + "WKST=SU;" + "BYDAY=" + listToString(daysOfWeek, ","));
                }
                break;
            case 2:

                if ("times".equals(systemCalendarEntity.getRepeatEndType())) {
                    // Monthly repeat type "week" repeats on the start's nth weekday, such as
                    // "BYDAY=2TU". Any other type repeats on the start's day of month, such as
                    // "BYMONTHDAY=15".
                    if ("week".equals(systemCalendarEntity.getMonthRepeatType())) {
                        values.put(CalendarContract.Events.RRULE, "FREQ=MONTHLY;" + "INTERVAL=" +
                                systemCalendarEntity.getInterval() + ";" + "COUNT=" + systemCalendarEntity.getRepeatEndValue() + ";" +
                                "BYDAY=" + getWeekOfDate(systemCalendarEntity.getStartT()));
                    } else {
                        values.put(CalendarContract.Events.RRULE, "FREQ=MONTHLY;" + "INTERVAL=" +
                                systemCalendarEntity.getInterval() + ";" + "COUNT=" + systemCalendarEntity.getRepeatEndValue() + ";" +
                                "BYMONTHDAY=" + getMonthDay(systemCalendarEntity.getStartT()));
                    }

                } else if ("until".equals(systemCalendarEntity.getRepeatEndType())) {
                    if ("week".equals(systemCalendarEntity.getMonthRepeatType())) {
                        values.put(CalendarContract.Events.RRULE, "FREQ=MONTHLY;" + "INTERVAL=" +
                                systemCalendarEntity.getInterval() + ";" + "UNTIL=" + systemCalendarEntity.getRepeatEndValue() + ";" +
                                "BYDAY=" + getWeekOfDate(systemCalendarEntity.getStartT()));
                    } else {
                        values.put(CalendarContract.Events.RRULE, "FREQ=MONTHLY;" + "INTERVAL=" +
                                systemCalendarEntity.getInterval() + ";" + "UNTIL=" + systemCalendarEntity.getRepeatEndValue() + ";" +
                                "BYMONTHDAY=" + getMonthDay(systemCalendarEntity.getStartT()));
                    }

                } else {
                    if ("week".equals(systemCalendarEntity.getMonthRepeatType())) {
                        values.put(CalendarContract.Events.RRULE, "FREQ=MONTHLY;" + "INTERVAL=" +
                                systemCalendarEntity.getInterval() + ";" +
                                "BYDAY=" + getWeekOfDate(systemCalendarEntity.getStartT()));
                    } else {
                        values.put(CalendarContract.Events.RRULE, "FREQ=MONTHLY;" + "INTERVAL=" +
                                systemCalendarEntity.getInterval() + ";" +
                                "BYMONTHDAY=" + getMonthDay(systemCalendarEntity.getStartT()));
                    }
                }
                break;
            case 3:
                if ("times".equals(systemCalendarEntity.getRepeatEndType())) {
                    // Yearly rules carry no BY parts, so the provider repeats on the start's month
                    // and day.
                    values.put(CalendarContract.Events.RRULE, "FREQ=YEARLY;" + "INTERVAL=" +
                            systemCalendarEntity.getInterval() + ";" + "COUNT=" + systemCalendarEntity.getRepeatEndValue());
                } else if ("until".equals(systemCalendarEntity.getRepeatEndType())) {
                    values.put(CalendarContract.Events.RRULE, "FREQ=YEARLY;" + "INTERVAL=" +
                            systemCalendarEntity.getInterval() + ";" + "UNTIL=" + systemCalendarEntity.getRepeatEndValue());
                } else {
                    values.put(CalendarContract.Events.RRULE, "FREQ=YEARLY;" + "INTERVAL=" +
                            systemCalendarEntity.getInterval());

                }
                break;
            default:
                return false;
        }
        return true;
    }

    public static void deleteCalendarEvent(Context context, String title) {
        // All events of every calendar are scanned, and each row whose title equals the argument
        // exactly is deleted, so duplicates are all removed. A null or empty title deletes
        // nothing.
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(CALANDER_EVENT_URL), null, null, null, null);
        try {
            if (null == eventCursor) {
                //无日历
                return;
            }
            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                while (!eventCursor.isAfterLast()) {
                    String eventTitle = eventCursor.getString(eventCursor.getColumnIndex("title"));
                    if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
                        // The Calendars._ID constant is the same "_id" column name the events
                        // table uses, so this reads the event's own id.
                        int id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Calendars._ID));
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALANDER_EVENT_URL), id);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        if (rows == -1) {
                            return;
                        }
                    }
                    eventCursor.moveToNext();
                }

            }
        } finally {
            if (null != eventCursor) {
                eventCursor.close();
            }
        }
    }

    /**
     * Appends the separator after every item, then drops the final character, which removes a
     * one-character separator: ["MO","WE"] with "," gives "MO,WE".
     */
    public static String listToString(List list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            sb.append(separator);
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    /**
     * Returns the day of the month, from 1 to 31, of a "yyyyMMddHHmmss" string read in the device
     * zone.
     */
    public static int getMonthDay(String date) {
        Calendar cal = null;
        try {
            Date date1 = sdf.parse(date);
            cal = Calendar.getInstance();
            cal.setTime(date1);
            cal.get(Calendar.DATE);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal.get(Calendar.DATE);
    }

    /**
     * Returns the weekday's occurrence in its month followed by a weekday code. The second Tuesday
     * of a month gives "2TU".
     */
    public static String getWeekOfDate(String date) {
        String[] weekOfDays = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};
        int weekOfMonth = 0;
        int dayOfWeek = 0;
        try {
            Date date1 = sdf.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date1);
            // DAY_OF_WEEK_IN_MONTH counts the weekday's occurrences from 1. DAY_OF_WEEK is 1 for
            // Sunday, so subtracting 1 indexes the array, which starts at "SU".
            weekOfMonth = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
            dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if (dayOfWeek < 0) {
                dayOfWeek = 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }
        return weekOfMonth + weekOfDays[dayOfWeek];
    }

    /**
     * Parses a local wall time and returns the instant at which a UTC clock shows those same
     * fields. In a UTC+8 zone, local midnight is 16:00 UTC on the previous day, and adding 8 hours
     * gives UTC midnight of the intended date.
     */
    public static long setUTCTime(String time) {
        long mstime = 0;
        try {
            mstime = sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }
        cal.setTimeInMillis(mstime);
        // The offsets are read at the parsed instant, so daylight saving in effect on that date is
        // included in the shift.
        zoneOffset = cal.get(java.util.Calendar.ZONE_OFFSET);
        dstOffset = cal.get(java.util.Calendar.DST_OFFSET);

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmmss");
        String gmtTime = sdf2.format(cal.getTime());
        System.out.println("GMT time= " + gmtTime);
        cal.add(java.util.Calendar.MILLISECOND, (zoneOffset + dstOffset));

        // Formatting and re-parsing in the same zone returns the shifted instant, so the result
        // equals the parsed millis plus both offsets.
        String localTime = sdf2.format(cal.getTime());

        try {
            mstime = sdf.parse(localTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mstime;
    }
}
