package com.ali.meeting.ui.widget.PickDateTime.bean;

/**
 * What a DatePickDialog picks: a date with hour and minute, or a duration.
 */
public enum DateType {
    TYPE_YMDHM,
    TYPE_DURATION
}
