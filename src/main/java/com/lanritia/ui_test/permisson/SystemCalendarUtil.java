/*
 * Writes events with repeat rules and reminders into the Android system calendar through the
 * CalendarContract content provider, and deletes events by title. addCalendarEvent first gets a
 * writable calendar id from checkAndAddCalendarAccount. That method queries for such a calendar
 * and, if none is found, inserts one as a sync adapter and queries again. It then turns
 * yyyyMMddHHmmss strings into millisecond times, lets setCalendarParameter add an RRULE, inserts
 * the event and inserts one reminder per alarm. All-day times are first shifted to UTC midnight by
 * setUTCTime. The static sdf formatter is shared by every method that parses a time string, and
 * the static cal is used by setUTCTime.
 */
package com.lanritia.ui_test.permisson;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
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
     * Content URIs of the provider's calendars, events and reminders tables; every query, insert
     * and delete here goes through one of them.
     */
    private static String CALANDER_URL = "content://com.android.calendar/calendars";
    private static String CALANDER_EVENT_URL = "content://com.android.calendar/events";
    private static String CALANDER_REMIDER_URL = "content://com.android.calendar/reminders";

    /**
     * Parses and formats yyyyMMddHHmmss strings in the device's default time zone.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Used only by setUTCTime, which sets it fresh from each input before shifting it.
     */
    private static Calendar cal = Calendar.getInstance();

    /**
     * These four values go into the new calendar row and are also sent as URI query parameters in
     * addCalendarAccount, so both places always carry the same account.
     */
    private static String CALENDARS_NAME = "";
    private static String CALENDARS_ACCOUNT_NAME = "";
    private static String CALENDARS_ACCOUNT_TYPE = "";
    private static String CALENDARS_DISPLAY_NAME = "";

    /**
     * 检查是否存在日历提醒账户，存在则返回账户id，否则返回-1
     */
    private static int checkCalendarAccount(Context context) {
        // Keeps calendars whose access level is at least contributor, meaning events can be
        // written into them; a calendar from any account on the device can match, not only one
        // created by this class.
        Cursor cursor = context.getContentResolver().query(Uri.parse(CALANDER_URL), null,
                Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
                new String[]{String.valueOf(Calendars.CAL_ACCESS_CONTRIBUTOR)}, null);
        try {
            if (cursor == null) {
                return -1;
            }
            int count = cursor.getCount();
            if (count > 0) { //存在现有账户并且有效则取第一个账户的id返回
                cursor.moveToFirst();
                // Takes the first writable calendar from any account.
                return cursor.getInt(cursor.getColumnIndex(Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 添加日历账户,账户创建成功则返回账户id，否则返回-1
     */
    public static long addCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues values = new ContentValues();
        values.put(Calendars.NAME, CALENDARS_NAME);
        values.put(Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        values.put(Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        values.put(Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        values.put(Calendars.VISIBLE, 1);
        values.put(Calendars.CALENDAR_COLOR, Color.BLUE);
        // Owner access is above contributor, so the calendar made here passes the filter in
        // checkCalendarAccount once inserted.
        values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        values.put(Calendars.SYNC_EVENTS, 1);
        values.put(Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        values.put(Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        values.put(Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(CALANDER_URL);
        // The provider accepts inserts into the calendars table only from a caller marked as a
        // sync adapter, with the account name and type given as query parameters.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, values);
        // parseId reads the numeric id at the end of the returned row URI; a null result means the
        // insert failed.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * 检查是否已经添加了日历账户，如果没有添加先添加一个日历账户再查询
     */
    public static int checkAndAddCalendarAccount(Context context) {
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        } else {
            long addId = addCalendarAccount(context);
            if (addId >= 0) {
                // Returns the first calendar found by a new query rather than addId; it is -1 only
                // if even the inserted calendar cannot be found.
                return checkCalendarAccount(context);
            } else {
                return -1;
            }
        }
    }

    /**
     * 添加日历提醒事件
     */
    public static void addCalendarEvent(Context context, SystemCalendarEntity entity) {
        //获取日历账户的id
        int calId = checkAndAddCalendarAccount(context);
        if (calId < 0) { // 获取账户id失败直接返回，添加日历事件失败
            return;
        }
        ContentValues event = new ContentValues();
        event.put(Events.TITLE, entity.getTitle());
        // The URL is appended straight after the notes with no separator, and only when notes are
        // non-empty; empty notes leave DESCRIPTION unset even if a URL is given.
        if (!TextUtils.isEmpty(entity.getNotes())) {
            if (!TextUtils.isEmpty(entity.getUrl())) {
                event.put(Events.DESCRIPTION, entity.getNotes() + entity.getUrl());
            } else {
                event.put(Events.DESCRIPTION, entity.getNotes());
            }
        }
        //插入账户的id
        event.put(Events.CALENDAR_ID, calId);

        // If a timed start or end string fails to parse, the exception is only printed, and the
        // value keeps 0.
        long start = 0L;
        long end = 0L;
        Calendar calendar = Calendar.getInstance();
        try {
            // For an all-day event each date becomes UTC midnight, and one day (86,400,000 ms) is
            // added to the end, so an event that starts and ends on the same date spans exactly 24
            // hours.
            if ("1".equals(entity.getAllDay())) {
                start = setUTCTime(entity.getStartT());
                end = setUTCTime(entity.getEndT()) + 24 * 60 * 60 * 1000;

            } else {
                // Timed events are read as local wall-clock times in the default zone.
                start = sdf.parse(entity.getStartT()).getTime();
                end = sdf.parse(entity.getEndT()).getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 如果是全天，第二天0点 - 第一天0点
        // 如果是有具体时间，应该是两天的的时分秒
        long duration = end - start;

        calendar.setTimeInMillis(start);
        long startL = calendar.getTime().getTime();
        calendar.setTimeInMillis(end);
        long endL = calendar.getTime().getTime();

        //开始时间
        event.put(Events.DTSTART, startL);
        // 标记有闹钟，后面会手动添加闹钟
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        //结束时间
        event.put(Events.DTEND, endL);

        if (!TextUtils.isEmpty(entity.getLoc())) {
            event.put(Events.EVENT_LOCATION, entity.getLoc());
        }
        //全天事件
        if ("1".equals(entity.getAllDay())) {
            event.put(Events.ALL_DAY, 1);
            // All-day events are stored in UTC to match the UTC-midnight times produced by
            // setUTCTime; timed events keep the device zone.
            event.put(Events.EVENT_TIMEZONE, "UTC");
        } else {
            event.put(Events.ALL_DAY, 0);
            event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        }

        // 设置循环相关参数
        boolean isRepeat = setCalendarParameter(event, entity);
        if (isRepeat) {
            // The provider expects a recurring event to carry DURATION instead of DTEND, so the
            // span is written as whole seconds and DTEND is cleared. For example, a one-hour timed
            // event gives 3,600,000 ms and "P3600S", and a one-day all-day event gives "P86400S".
            event.put(Events.DURATION, ("P" + String.valueOf(duration / 1000L) + "S"));
            event.put(Events.DTEND, (byte [])null);
        }

        //插入日历事件
        Uri newEvent = context.getContentResolver().insert(Uri.parse(CALANDER_EVENT_URL), event);
        if (newEvent == null) { // 添加日历事件失败直接返回
            return;
        }

        //插入日历提醒
        if (entity.getAlarms() != null && entity.getAlarms().length > 0) {
            // Each alarm value is taken as the number of minutes before the start at which an
            // on-screen alert fires.
            for (int i = 0; i < entity.getAlarms().length; i++) {
                ContentValues values = new ContentValues();
                long eventID = ContentUris.parseId(newEvent);
                values.put(Reminders.EVENT_ID, eventID);
                values.put(Reminders.MINUTES, entity.getAlarms()[i]);
                values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
                Uri uri = context.getContentResolver().insert(Uri.parse(CALANDER_REMIDER_URL), values);
                // A failed reminder insert ends the method, but the event and any reminders
                // inserted before it stay in the calendar.
                if (uri == null) { // 添加闹钟事件失败直接返回
                    return;
                }
            }
        }
    }

    /**
     * 添加循环逻辑
     * @return true 循环事件，false非循环事件
     */
    public static boolean setCalendarParameter(ContentValues event, SystemCalendarEntity entity) {
        // Stays -1 for any repeat value other than the four listed, which reaches default and
        // returns false without setting RRULE.
        int index = -1;
        // 0 = day; 1 = week; 2 = month; 3 = year;
        String tempRepeat = entity.getRepeat();
        // Switching on a String throws NullPointerException when getRepeat() returns null, so
        // callers must always set a repeat value.
        switch (tempRepeat) {
            case "day":
                index = 0;
                break;
            case "week":
                index = 1;
                break;
            case "month":
                index = 2;
                break;
            case "year":
                index = 3;
                break;
        }
        switch (index) {
            case 0: // 天
                // RFC2445 规定了所有的时间日期相关的编码格式都是按照ISO8601建立的格式。比如RRULE的表达式
                // FREQ=DAILY -- 代表每天
                // COUNT=3 -- 执行3次，即3天；-- 忽略，每天都提醒
                // UNTIL=yyyymmddThhmmssZ -- 直到某天, 本质上等同于COUNT
                // INTERVAL=gap -- 每隔gap天
                if ("times".equals(entity.getRepeatEndType())) {
                    // Interval and end value are pasted in as given. "times" gives COUNT, "until"
                    // gives UNTIL, and any other end type gives a rule with no end.
                    String countStr = "FREQ=DAILY;INTERVAL=" + entity.getInterval() + ";COUNT=" + entity.getRepeatEndValue();
                    event.put(Events.RRULE, countStr);
                } else if ("until".equals(entity.getRepeatEndType())) {
                    String untilStr = "FREQ=DAILY;INTERVAL=" + entity.getInterval() + ";UNTIL=" + entity.getRepeatEndValue();
                    event.put(Events.RRULE, untilStr);
                } else {
                    String neverEndStr = "FREQ=DAILY;INTERVAL=" + entity.getInterval() + ";";
                    event.put(Events.RRULE, neverEndStr);
                }
                break;

            case 1: // 周
                // FREQ=WEEKLY -- 每周重复
                // INTERVAL=gap -- 每隔gap周
                // WKST=星期 -- 这里有个古怪的规定，必须是英文的星期缩写，并且这个值要么是SU(周日），要么是MO（周一），你告诉我这值怎么用？
                // BYDAY=MO,TU... -- 英文的星期缩写。可以连续列举多个星期，用逗号隔开。

                // 根据逻辑，开始时间一定有星期信息，如果没有，则根据开始时间进行设置
                List<String> daysList = new ArrayList<>();
                // When no days are given, the weekday of the start time is written back into the
                // entity with setDaysOfWeek, so this call changes the caller's object.
                if (entity.getDaysOfWeek() == null || entity.getDaysOfWeek().length == 0) {
                    // getWeekOfDate returns a week-prefixed value such as "2TU", so only the
                    // two-letter weekday is kept.
                    String dayOfWeek = getWeekOfDate(entity.getStartT());
                    dayOfWeek = dayOfWeek.substring(dayOfWeek.length() - 2);
                    String[] days = {dayOfWeek};
                    entity.setDaysOfWeek(days);
                }
                for (String day : entity.getDaysOfWeek()) {
                    // 无法识别的值原样保留
                    String repeatDay = day;
                    // Digits "1" to "7" map Monday to Sunday. For example, {"1","3"} becomes MO
                    // and WE, and listToString then yields BYDAY=MO,WE.
                    switch (day) {
                        case "1":
                            repeatDay = "MO";
                            break;
                        case "2":
                            repeatDay = "TU";
                            break;
                        case "3":
                            repeatDay = "WE";
                            break;
                        case "4":
                            repeatDay = "TH";
                            break;
                        case "5":
                            repeatDay = "FR";
                            break;
                        case "6":
                            repeatDay = "SA";
                            break;
                        case "7":
                            repeatDay = "SU";
                            break;
                    }
                    daysList.add(repeatDay);
                }

                if ("times".equals(entity.getRepeatEndType())) {
                    // WKST is always SU, whatever days were chosen.
                    String countStr = "FREQ=WEEKLY;INTERVAL=" + entity.getInterval() + ";COUNT=" + entity.getRepeatEndValue() + ";WKST=SU;BYDAY=" + listToString(daysList, ",");
                    event.put(Events.RRULE, countStr);
                } else if ("until".equals(entity.getRepeatEndType())) {
                    String untilStr = "FREQ=WEEKLY;INTERVAL=" + entity.getInterval() + ";UNTIL=" + entity.getRepeatEndValue() + ";WKST=SU;BYDAY=" + listToString(daysList, ",");
                    event.put(Events.RRULE, untilStr);
                } else {
                    String neverEndStr = "FREQ=WEEKLY;INTERVAL=" + entity.getInterval() + ";WKST=SU;BYDAY=" + listToString(daysList, ",");
                    event.put(Events.RRULE, neverEndStr);
                }

                break;
            case 2: //月
                // FREQ=MONTHLY -- 每月重复
                // INTERVAL=gap -- 每隔gap月
                // BYDAY=1SU -- 1代表第几个星期。SU代表星期日
                // BYMONTHDAY=7 --月份的哪一天
                if ("times".equals(entity.getRepeatEndType())) {
                    if ("week".equals(entity.getMonthRepeatType())) {
                        // BYDAY comes from DAY_OF_WEEK_IN_MONTH, the nth weekday of the month, so
                        // the first Sunday of a month gives "1SU".
                        String monthCountStr = "FREQ=MONTHLY;INTERVAL=" + entity.getInterval() + ";COUNT=" + entity.getRepeatEndValue() + ";BYDAY=" + getWeekOfDate(entity.getStartT());
                        event.put(Events.RRULE, monthCountStr);
                    } else {
                        // Without the "week" type the repeat keeps the start's day of the month. A
                        // start on the 15th gives BYMONTHDAY=15.
                        String monthCountStr = "FREQ=MONTHLY;INTERVAL=" + entity.getInterval() + ";COUNT=" + entity.getRepeatEndValue() + ";BYMONTHDAY=" + getMonthDay(entity.getStartT());
                        event.put(Events.RRULE, monthCountStr);
                    }
                } else if ("until".equals(entity.getRepeatEndType())) {
                    if ("week".equals(entity.getMonthRepeatType())) {
                        String monthUntilStr = "FREQ=MONTHLY;INTERVAL=" + entity.getInterval() + ";UNTIL=" + entity.getRepeatEndValue() + ";BYDAY=" + getWeekOfDate(entity.getStartT());
                        event.put(Events.RRULE, monthUntilStr);
                    } else {
                        String monthUntilStr = "FREQ=MONTHLY;INTERVAL=" + entity.getInterval() + ";UNTIL=" + entity.getRepeatEndValue() + ";BYMONTHDAY=" + getMonthDay(entity.getStartT());
                        event.put(Events.RRULE, monthUntilStr);
                    }
                } else {
                    if ("week".equals(entity.getMonthRepeatType())) {
                        String monthNeverEndStr = "FREQ=MONTHLY;INTERVAL=" + entity.getInterval() + ";BYDAY=" + getWeekOfDate(entity.getStartT());
                        event.put(Events.RRULE, monthNeverEndStr);
                    } else {
                        String monthNeverEndStr = "FREQ=MONTHLY;INTERVAL=" + entity.getInterval() + ";BYMONTHDAY=" + getMonthDay(entity.getStartT());
                        event.put(Events.RRULE, monthNeverEndStr);
                    }
                }
                break;
            case 3: //年

                // FREQ=YEARLY -- 每年重复
                // INTERVAL=gap -- 每隔gap年

                if ("times".equals(entity.getRepeatEndType())) {
                    // No BYMONTH or BYMONTHDAY is given, so the yearly date is taken from DTSTART.
                    String yearCountStr = "FREQ=YEARLY;INTERVAL=" + entity.getInterval() + ";COUNT=" + entity.getRepeatEndValue();
                    event.put(Events.RRULE, yearCountStr);
                } else if ("until".equals(entity.getRepeatEndType())) {
                    String yearUntilStr = "FREQ=YEARLY;INTERVAL=" + entity.getInterval() + ";UNTIL=" + entity.getRepeatEndValue();
                    event.put(Events.RRULE, yearUntilStr);
                } else {
                    String yearNeverEndStr = "FREQ=YEARLY;INTERVAL=" + entity.getInterval();
                    event.put(Events.RRULE, yearNeverEndStr);
                }
                break;

            default:
                // 非循环事件直接返回
                return false;
        }
        return true;
    }

    /**
     * 删除日历事件
     */
    public static void deleteCalendarEvent(Context context, String title) {
        // No selection is passed, so every event in every calendar is read and filtered by title
        // in Java. Each event with that title is deleted, including events this class did not
        // create.
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(CALANDER_EVENT_URL), null, null, null, null);
        try {
            if (eventCursor == null) {
                return;
            }
            if (eventCursor.getCount() > 0) {
                //遍历所有事件，找到title跟需要查询的title一样的项
                for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
                    String eventTitle = eventCursor.getString(eventCursor.getColumnIndex("title"));
                    // A null or empty title matches nothing, so nothing is deleted.
                    if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
                        int id = eventCursor.getInt(eventCursor.getColumnIndex(Events._ID));
                        // Deletes by row URI built from the event id, one event at a time.
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALANDER_EVENT_URL), id);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        if (rows == -1) { // 删除失败直接返回
                            return;
                        }
                    }
                }
            }
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }

    // 辅助方法，列表转字符串
    public static String listToString(List list, String sep) {
        StringBuilder builder = new StringBuilder();
        // The separator is added after every element, including the last. For ["MO","WE"] and ","
        // the builder holds "MO,WE,".
        for  (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i));
            builder.append(sep);
        }

        String result = builder.toString();
        // Cuts off exactly one character, so only a one-character separator is fully removed. The
        // list must not be empty, because an empty builder gives substring(0, -1), which throws.
        result = result.substring(0, result.toString().length() -1);
        return result;
    }


    // 辅助方法，获取月份中的天，入参时间格式为yyyyMMddHHmmss
    public static int getMonthDay(String startTime) {
        Date date = null;
        Calendar c = null;
        try {
            // The input must match yyyyMMddHHmmss: on a parse failure c stays null, and the return
            // line throws NullPointerException.
            date = sdf.parse(startTime);
            c = Calendar.getInstance();
            c.setTime(date);
            int day = c.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return c.get(Calendar.DAY_OF_MONTH);
    }

    // 辅助方法，获取日期是当月第几周的星期几，返回格式如"2TU"
    public static String getWeekOfDate(String startTime) {
        String[] weekDays = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};
        Date date = null;
        Calendar calendar = null;
        int weekOfMonth = 0;
        int w = 0;
        try {
            date = sdf.parse(startTime);
            calendar = Calendar.getInstance();
            calendar.setTime(date);

            // Counts which occurrence of that weekday in the month the date is: days 1 to 7 give
            // 1, days 8 to 14 give 2, and so on.
            weekOfMonth = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);

            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes
            // weekDays. A Tuesday on the 10th gives 2 and w = 2, and so "2TU".
            w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (w < 0) {
                w = 0;
            }
        } catch (ParseException e) {
            // On a parse failure both values stay 0 and the result is "0SU".
            e.printStackTrace();
        }
        return "" + weekOfMonth +weekDays[w];
    }

    // 辅助方法， 设置UTC的时间
    public static long setUTCTime(String startT) {
        long start = 0;
        try {
            // An unparsable string leaves start at 0, which is then shifted like any other time.
            start = sdf.parse(startT).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.setTimeInMillis(start);          //設置起時間
        // Used for the debug print and for the format and parse round trip below; it formats in
        // the default zone like sdf.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String gmtTime = formatter.format(cal.getTime());
        System.out.println("GMT time= " + gmtTime);
        // Moves the instant forward by the zone and DST offsets in effect at that instant,
        // so a local midnight becomes UTC midnight of the same calendar date. In a UTC+8 zone with
        // no DST, 28,800,000 ms is added, and local 00:00 becomes 00:00 UTC. The format and parse
        // round trip below keeps that shifted value.
        cal.add(Calendar.MILLISECOND, cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET));

        String run = formatter.format(cal.getTime());
        try {
            start = sdf.parse(run).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return start;
    }
}
