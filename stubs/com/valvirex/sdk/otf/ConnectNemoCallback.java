// Stand-in for the video-meeting engine SDK (native media engine), not rebuilt here.
package com.valvirex.sdk.otf;

public interface ConnectNemoCallback {
    void onFailed(String error);

    void onNetworkTopologyDetectionFinished(LoginResponseData loginResponseData);

    void onSuccess(LoginResponseData loginResponseData, boolean isDetectingNetworkTopology);
}
