package com.lorretec.eweixin.portalUIPad.base;

/**
 * What the fragments of the tablet main screen ask of the activity that hosts them.
 */
public interface MainUIController {
    void showRedIcon(String id, boolean show);

    void showNumberIcon(String id, int number);

    void showTitleBar();

    void hideTitleBar();

    void showTabBar();

    void hideTabBar();

    void hideLoadingView();

    void beginSession();

    void beginOwnSession();

    void scanQR();

    void addPublicService();

    void multiVoiceChat();

    int getSideBarWidth();

    BaseFragment getFunctionPlugin(String id);

    void showFullScreenMode(boolean fullScreen);

    void createGroup();

    void showShadowLayer();

    void hideShadowLayer();
}
