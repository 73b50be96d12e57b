// Stand-in for the video-meeting engine SDK (native media engine), not rebuilt here.
package com.valvirex.sdk.otf;

import com.valvirex.sdk.model.TokenInfo;

public class LoginResponseData {
    private final TokenInfo tokenInfo;

    public LoginResponseData(TokenInfo tokenInfo) {
        this.tokenInfo = tokenInfo;
    }

    public TokenInfo getTokenInfo() {
        return tokenInfo;
    }
}
