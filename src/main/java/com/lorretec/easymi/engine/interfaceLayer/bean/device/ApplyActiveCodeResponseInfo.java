package com.lorretec.easymi.engine.interfaceLayer.bean.device;

/** How and where the activation code was sent, and how many minutes it stays valid. */
public class ApplyActiveCodeResponseInfo {

    public enum ActiveCodeSendType {
        SendThruEmail, SendThruSms, SendThruSmsAndEmail
    }

    public int retCode;
    public ActiveCodeSendType sendType;
    public String sendAddr;
    public int validSecond;
}
