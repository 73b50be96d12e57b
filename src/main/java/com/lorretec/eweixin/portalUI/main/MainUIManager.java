package com.lorretec.eweixin.portalUI.main;

import android.content.Context;

/**
 * Keeps the application context and the main screen (tab controller) that is showing.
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
}
