/*
 * Looks up certificate containers and key certificates. The constructor keeps neither its Context
 * nor its Handler, and both list getters return a new empty ArrayList on each call, which callers
 * may modify. startGetKeyCertList ignores its container name and PIN.
 */
package com.almetix.iapppdf.company.signature;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CertInfoController {
    /**
     * The eight status codes 0 through 7 are distinct, so a receiver can switch on them. No shown
     * method sends any of them.
     */
    public static final int LOADINGCERTLIST = 0;
    public static final int LOADCERTFAILED = 1;
    public static final int LOADINGCERTINFO = 2;
    public static final int LOADCERTINFOFAILED = 3;
    public static final int LOADCERTINFOFINISH = 4;
    public static final int LOADKEYFAILED = 5;
    public static final int CONNECTDEVICEFAILED = 6;
    public static final int LOGINFAILED = 7;

    public CertInfoController(Context context, Handler mGetCertInfoListHandler) {
    }

    public List<String> getContainerList() {
        return new ArrayList<>();
    }

    public List<Map<String, String>> getContainerInfoList() {
        return new ArrayList<>();
    }

    public void startGetKeyCertList(String containerDN, String userPin) {
    }


}
