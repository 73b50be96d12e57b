package com.lorretec.eweixin.portal.external;

import android.content.Context;
import android.net.Uri;
import androidx.documentfile.provider.DocumentFile;
import com.lorretec.eweixin.portalUI.setting.RequireSdcardPrivateDirPermissonActivity;

public class UriTool {
    public static String getFilePathByUri(Context arg0, Uri arg1) {
        return null;
    }

    public static Object getURI(Context arg0, Uri arg1) {
        return null;
    }

    public static DocumentFile getDoucmentFile(Context arg0, String arg1) {
        return null;
    }

    public static void requireSdcardPrivateDirPermission(RequireSdcardPrivateDirPermissonActivity arg0, int arg1) {
        // GEN
    }
}
