/*
 * Activity whose creation only defers to its ManagedActivity parent, adding nothing.
 */
package com.lorretec.eweixin.portal.rtc.ui;

import com.ali.meeting.ui.base.ManagedActivity;

public class RtcOngoingConfirmActivity extends ManagedActivity {
    @Override
    protected void childOnCreate() {
        super.childOnCreate();
    }
}
