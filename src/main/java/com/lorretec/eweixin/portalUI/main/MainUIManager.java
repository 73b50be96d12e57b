package com.lorretec.eweixin.portalUI.main;

import android.content.Context;

/**
 * Knows the main screen that is showing, so that other parts of the app can switch its tab.
 */
public class MainUIManager {
    private static final MainUIManager instance = new MainUIManager();
    private Context context;
    private IActivityController controller;

    private MainUIManager() {
    }

    public static MainUIManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setController(IActivityController controller) {
        this.controller = controller;
    }

    /**
     * Shows the tab of this function plugin on the main screen; false when none is showing.
     */
    public boolean selectTab(String pluginId) {
        if (controller == null) {
            return false;
        }
        controller.selectCurrentTab(pluginId);
        return true;
    }
}
