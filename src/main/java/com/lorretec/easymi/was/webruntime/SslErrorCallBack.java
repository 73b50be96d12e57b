/*
 * Returns the user's trust decision about a rejected certificate to the code that asked.
 */
package com.lorretec.easymi.was.webruntime;

/**
 * 证书不受信任时由容器询问用户后的回调
 */
public interface SslErrorCallBack {
    void onDoTrustAction(boolean isTrust);
}
