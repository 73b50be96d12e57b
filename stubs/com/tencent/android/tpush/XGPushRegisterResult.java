// Stand-in for a Tencent XG push registration result.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private String token;

    public String getToken() {
        return token;
    }
}
