package com.ali.meeting.ui.widget.PickDateTime;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ali.meeting.ui.widget.PickDateTime.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Picks a start date and time (no earlier than the start date, at most yearLimit years later) or a
 * duration in hours and minutes, and hands the choice to an OnSureListener.
 */
public class DatePickDialog extends Dialog {
    private static final long MINUTE = 60 * 1000L;

    private DateType type = DateType.TYPE_YMDHM;
    private int themeColor;
    private int yearLimit = 1;
    private int minuteGap = 1;
    private long duration;
    private Date startDate = new Date();
    private String messageFormat = "yyyy-MM-dd HH:mm";
    private String title;
    private OnSureListener onSureListener;

    private DatePicker datePicker;
    private TimePicker timePicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private TextView messageView;

    public DatePickDialog(Context context) {
        super(context);
    }

    public void setThemeColor(int themeColor) { this.themeColor = themeColor; }
    public void setType(DateType type) { this.type = type; }
    public void setYearLimit(int yearLimit) { this.yearLimit = yearLimit; }
    public void setMinuteGap(int minuteGap) { this.minuteGap = Math.max(1, minuteGap); }
    public void setDuration(long duration) { this.duration = duration; }
    public void setStartDate(Date startDate) { this.startDate = startDate; }
    public void setMessageFormat(String messageFormat) { this.messageFormat = messageFormat; }
    public void setTitle(String title) { this.title = title; }
    public void setOnSureListener(OnSureListener onSureListener) { this.onSureListener = onSureListener; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(themeColor);
        root.addView(titleView);
        if (type == DateType.TYPE_DURATION) {
            LinearLayout row = new LinearLayout(context);
            hourPicker = new NumberPicker(context);
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);
            hourPicker.setValue((int) (duration / (60 * MINUTE)));
            minutePicker = new NumberPicker(context);
            String[] minutes = new String[60 / minuteGap];
            for (int i = 0; i < minutes.length; i++) {
                minutes[i] = String.valueOf(i * minuteGap);
            }
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(minutes.length - 1);
            minutePicker.setDisplayedValues(minutes);
            minutePicker.setValue((int) (duration / MINUTE % 60) / minuteGap);
            row.addView(hourPicker);
            row.addView(minutePicker);
            root.addView(row);
        } else {
            Calendar start = Calendar.getInstance();
            start.setTime(startDate);
            datePicker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
            datePicker.setMinDate(start.getTimeInMillis() - MINUTE);
            Calendar max = (Calendar) start.clone();
            max.add(Calendar.YEAR, yearLimit);
            datePicker.setMaxDate(max.getTimeInMillis());
            datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
            timePicker = new TimePicker(context, null, 0, com.selnotix.kkplus.R.style.m_meeting_time_spinner);
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(start.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(start.get(Calendar.MINUTE));
            messageView = new TextView(context);
            messageView.setText(new SimpleDateFormat(messageFormat).format(startDate));
            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    messageView.setText(new SimpleDateFormat(messageFormat).format(selectedDate()));
                }
            });
            datePicker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    messageView.setText(new SimpleDateFormat(messageFormat).format(selectedDate()));
                }
            });
            root.addView(messageView);
            root.addView(datePicker);
            root.addView(timePicker);
        }
        Button sure = new Button(context);
        sure.setText(android.R.string.ok);
        sure.setTextColor(themeColor);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSureListener == null) {
                    return;
                }
                if (type == DateType.TYPE_DURATION) {
                    onSureListener.onSelectDuration(hourPicker.getValue() * 60 * MINUTE
                            + minutePicker.getValue() * minuteGap * MINUTE);
                } else {
                    onSureListener.onSelectDate(selectedDate());
                }
            }
        });
        root.addView(sure);
        setContentView(root);
    }

    private Date selectedDate() {
        Calendar c = Calendar.getInstance();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
