package com.lorretec.eweixin.portal.chat;

/** Told how a forward ended: 0 sent, otherwise the error code and its text. */
public interface ForwardResultCallBack {
    void onForwardResult(int resultCode, String resultMsg);
}
