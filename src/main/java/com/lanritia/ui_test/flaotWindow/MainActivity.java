/*
 * Activity that only sets its content view on creation and adds no behaviour of its own.
 */
package com.lanritia.ui_test.flaotWindow;

import android.app.Activity;
import android.os.Bundle;

import com.jrmf360.rplib.R;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.style.MultiSearchCategoryImageViewStyle);

    }
}
