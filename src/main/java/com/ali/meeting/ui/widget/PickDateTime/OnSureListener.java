package com.ali.meeting.ui.widget.PickDateTime;

import java.util.Date;

/**
 * Called when the user confirms a DatePickDialog; which method runs depends on its DateType.
 */
public interface OnSureListener {
    void onSelectDate(Date date);

    void onSelectDuration(long duration);
}
