// Stand-in for the Ebensz pen picker (the vendor's pen panel is not available here): showing it opens nothing, so the pen stays as it is.
package com.ebensz.widget;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.ebensz.penpanel.PenPanel;

public class PenPickerView {
    private PenPanel.Callback callback;

    public PenPickerView(Context context, String packageName) {
    }

    public void onAdded(View parent, PenPanel.Callback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, View anchor) {
        Log.w("PenPickerView", "pen panel not available");
    }
}
