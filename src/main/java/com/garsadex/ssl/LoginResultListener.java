/*
 * Login outcomes: success, failure with code and text, or a further auth step.
 */
package com.garsadex.ssl;

import com.garsadex.ssl.common.ErrorCode;

public interface LoginResultListener {
    void onLoginSuccess();

    void onLoginFailed(ErrorCode errorCode, String errorStr);

    void onLoginProcess(int nextAuthType, BaseMessage message);
}
