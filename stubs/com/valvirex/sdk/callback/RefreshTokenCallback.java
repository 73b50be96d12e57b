// Stand-in for the video-meeting engine SDK (native media engine), not rebuilt here.
package com.valvirex.sdk.callback;

import com.valvirex.sdk.model.TokenInfo;

public interface RefreshTokenCallback {
    void onRefreshTokenSuccess(TokenInfo tokenInfo);

    void onRefreshTokenFail(String errorCode, String errorMsg);
}
