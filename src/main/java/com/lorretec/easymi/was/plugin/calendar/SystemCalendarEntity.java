/*
 * Holds one calendar event, filled by CalendarPlugin.toEntity from web request parameters and
 * handed to the calendar writer. Every value is kept exactly as the string or string array it
 * arrived as. No parsing, validation or defaulting happens here, so formats such as yyyyMMddHHmmss
 * times or "1" for all-day are conventions between the caller and the writer. Setters store the
 * given references and getters return them, arrays included.
 */
package com.lorretec.easymi.was.plugin.calendar;

/**
 * 要写入系统日历的日程
 */
public class SystemCalendarEntity {
    /** 标题 */
    private String title;
    /** 备注 */
    private String notes;
    /** 链接，附在备注后 */
    private String url;
    /** 地点 */
    private String loc;
    /** "1" 全天 */
    private String allDay;
    /** 开始时间 yyyyMMddHHmmss，全天时为日期 */
    private String startT;
    /** 结束时间 */
    private String endT;
    /** 重复：day、week、month、year */
    private String repeat;
    /** 重复间隔 */
    private String interval;
    /** 结束方式：times 次数、until 截止日期 */
    private String repeatEndType;
    /** 次数或截止日期 */
    private String repeatEndValue;
    /** 按月重复方式：week 第n个星期几，其他为每月同一天 */
    private String monthRepeatType;
    /** 按周重复的星期，"1"-"7" */
    private String[] daysOfWeek;
    /** 提前提醒的分钟数 */
    private String[] alarms;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getAllDay() {
        return allDay;
    }

    public void setAllDay(String allDay) {
        this.allDay = allDay;
    }

    public String getStartT() {
        return startT;
    }

    public void setStartT(String startT) {
        this.startT = startT;
    }

    public String getEndT() {
        return endT;
    }

    public void setEndT(String endT) {
        this.endT = endT;
    }

    /**
     * When set by CalendarPlugin, this is "" rather than null if the page sent no repeat value.
     */
    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    /**
     * When set by CalendarPlugin, this is "1" if the page sent no interval. Any other text passes
     * through unparsed.
     */
    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getRepeatEndType() {
        return repeatEndType;
    }

    public void setRepeatEndType(String repeatEndType) {
        this.repeatEndType = repeatEndType;
    }

    public String getRepeatEndValue() {
        return repeatEndValue;
    }

    public void setRepeatEndValue(String repeatEndValue) {
        this.repeatEndValue = repeatEndValue;
    }

    public String getMonthRepeatType() {
        return monthRepeatType;
    }

    public void setMonthRepeatType(String monthRepeatType) {
        this.monthRepeatType = monthRepeatType;
    }

    /**
     * Is null when the daysOfWeek parameter was absent or empty. Otherwise it holds the
     * comma-split pieces as given.
     */
    public String[] getDaysOfWeek() {
        return daysOfWeek;
    }

    public void setDaysOfWeek(String[] daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    /**
     * Each entry is an untrimmed piece of the comma list, for example {"10","30"} from "10,30".
     */
    public String[] getAlarms() {
        return alarms;
    }

    public void setAlarms(String[] alarms) {
        this.alarms = alarms;
    }
}
