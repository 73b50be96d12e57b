package com.lorretec.eweixin.portalUI.base;

/**
 * State shared by all managed activities: whether a network error may be shown as a toast.
 */
public class ActivityHelper {
    private static final ActivityHelper instance = new ActivityHelper();
    private volatile boolean showNetWorkError = true;

    private ActivityHelper() {
    }

    public static ActivityHelper getInstance() {
        return instance;
    }

    public boolean getShowNetWorkError() {
        return showNetWorkError;
    }

    public void setShowNetWorkError(boolean show) {
        this.showNetWorkError = show;
    }
}
