package com.lorretec.easymi.portal.app;

/** Told when the app list or one app changes. */
public interface AppObserver {

    void notifyAppsChange();

    void notifyAppChange(String appId);
}
