package com.lorretec.common.util;

import com.lorretec.common.zip.ZipUtil;

public class ZipTools {

    /** Unpacks the zip file into the folder. */
    public static void UnZipFolder(String zipFile, String outDir) throws Exception {
        ZipUtil.unzip(zipFile, outDir);
    }
}
