package com.lorretec.eweixin.portal.kan.module;


public class KanManager {
    private static KanManager instance = new KanManager();

    public static KanManager getInstance() {
        return instance;
    }

    public void notifyKanInfoChange(String arg0) {
        // GEN
    }

    public void notifyKanStateChange(String arg0) {
        // GEN
    }
}
