// Stand-in for the video-meeting engine SDK (native media engine), not rebuilt here.
package com.valvirex.sdk.otf;

public interface NemoSDKInitCallBack {
    void nemoSdkInitSuccess();

    void nemoSdkInitFail(String errorCode, String errorMessage);
}
