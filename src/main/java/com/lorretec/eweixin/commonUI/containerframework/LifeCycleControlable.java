package com.lorretec.eweixin.commonUI.containerframework;

import android.view.View;

/**
 * Life cycle of an item hosted by a UI container: the container creates, resumes, pauses and
 * destroys it, and shows its view.
 */
public interface LifeCycleControlable {
    View getView();

    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();

    void finish();
}
