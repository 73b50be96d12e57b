package com.lorretec.eweixin.portalUI.main;

/**
 * A main screen whose tabs (function plugin pages) can be switched by the plugin id.
 */
public interface IActivityController {
    void selectCurrentTab(String id);

    /** Scrolls the page of this function plugin back to its top. */
    void backToItemTop(String pluginId);
}
