package com.lorretec.eweixin.portal.funcplugin;

import android.content.Context;

public class FunctionPluginDownload {
    private static FunctionPluginDownload instance = new FunctionPluginDownload();

    public static FunctionPluginDownload getInstance() {
        return instance;
    }

    public void initPluginModlue(Context arg0) {
        // GEN
    }

    public String[] fileDirectoryPath(String arg0) {
        return null;
    }
}
