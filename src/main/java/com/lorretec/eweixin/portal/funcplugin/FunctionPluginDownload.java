package com.lorretec.eweixin.portal.funcplugin;

import android.content.Context;

import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.Constants;

/** Tab icons of the configured function plugins: ROOTDIR/funcplugin/&lt;code&gt;_normal.png and _click.png. */
public class FunctionPluginDownload {
    private static FunctionPluginDownload instance = new FunctionPluginDownload();

    public static FunctionPluginDownload getInstance() {
        return instance;
    }

    private static String dir() {
        return Constants.ROOTDIR + "funcplugin/";
    }

    public void initPluginModlue(Context context) {
        FileUtil.checkAndCreateDirs(dir());
    }

    /** [0] the normal icon path, [1] the selected icon path. */
    public String[] fileDirectoryPath(String moduleCode) {
        return new String[]{dir() + moduleCode + "_normal.png", dir() + moduleCode + "_click.png"};
    }
}
