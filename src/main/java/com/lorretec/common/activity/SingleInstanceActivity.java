package com.lorretec.common.activity;

import android.app.Activity;
import android.os.Bundle;

/** An activity of which the app holds at most one; the activity manager closes it when the app's screens close. */
public class SingleInstanceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().setSingleInstanceActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().setSingleInstanceActivity(null);
        super.onDestroy();
    }
}
