/*
 * Holds conference control state from the server as public operation and muteIsDisabled strings.
 */
package com.valvirex.sdk.model;

/**
 * 服务器端会议控制状态
 */

public class ConfMgmtState {
    public String  operation;

    public String  muteIsDisabled;
}
