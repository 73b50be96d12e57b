package com.lanritia.ui_test;

import android.app.Activity;

/**
 * Common base of the test screens.
 */
public class BaseActivity extends Activity {
}
