package com.lorretec.easymi.was.plugin;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts plugin views and reports their results through a {@link PluginViewCallback}.
 */
public interface PluginViewStartActivity {

    void startPluginView(int reqCode, Intent intent, PluginViewCallback callBack);

    /**
     * Same as the Intent overload, but takes the activity class instead of a prepared Intent;
     * results still arrive through callBack.
     */
    void startPluginView(int reqCode, Class<? extends Activity> activity, PluginViewCallback callBack);

    /**
     * Starts the view and waits for a broadcast with the given action to deliver the result.
     */
    void startPluginViewWaitingForBroadCast(String intentAction, Intent intent, final PluginViewCallback callback);
}
