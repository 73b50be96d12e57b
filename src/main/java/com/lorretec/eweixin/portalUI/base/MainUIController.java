/*
 * Callback contract the main-screen fragments use to reach their host activity: start chats and
 * groups, share, scan, show or hide bars and overlays, set a red dot or number badge per plugin
 * id, and look up another plugin's fragment by id.
 */
package com.lorretec.eweixin.portalUI.base;

/**
 * What the fragments of the main screen ask of the activity that hosts them.
 */
public interface MainUIController {
    void addPublicService();

    void beginOwnSession();

    void beginSession();

    void browserFile();

    void createGroup();

    void hideLoadingView();

    void moveMainUIToBack();

    void multiVoiceChat();

    void scanQR();

    void sessionManage();

    void shareURL(String url);

    void showRedIcon(String pluginId, boolean show);

    void showNumberIcon(String pluginId, int number);

    void showTabBar();

    void hideTabBar();

    void showTitleBar();

    void hideTitleBar();

    void showShadowLayer();

    void hideShadowLayer();

    BaseFragment getFunctionPlugin(String pluginId);
}
