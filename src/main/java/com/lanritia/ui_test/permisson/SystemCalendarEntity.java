package com.lanritia.ui_test.permisson;

/**
 * One calendar event to write: times as "yyyyMMddHHmmss" text, alarms in minutes before the start,
 * and the repeat rule parts.
 */
public class SystemCalendarEntity {
    private String title;
    private String notes;
    private String url;
    private String loc;
    private String allDay;
    private String startT;
    private String endT;
    private int[] alarms;
    private String repeat;
    private String repeatEndType;
    private String repeatEndValue;
    private String interval;
    private String[] daysOfWeek;
    private String monthRepeatType;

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

    public int[] getAlarms() {
        return alarms;
    }

    public void setAlarms(int[] alarms) {
        this.alarms = alarms;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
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

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String[] getDaysOfWeek() {
        return daysOfWeek;
    }

    public void setDaysOfWeek(String[] daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public String getMonthRepeatType() {
        return monthRepeatType;
    }

    public void setMonthRepeatType(String monthRepeatType) {
        this.monthRepeatType = monthRepeatType;
    }
}
