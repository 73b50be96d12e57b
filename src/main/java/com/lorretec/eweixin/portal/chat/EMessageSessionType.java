package com.lorretec.eweixin.portal.chat;

/**
 * The app's session kinds, in the same order and with the same values as KK.EMessageSessionType,
 * so ordinal(), value() and the server's int all agree.
 */
public enum EMessageSessionType {
    P2P, Group, Discuss, Service, App, Broadcast, SMS, SigService, FeaturePlugin;

    public int value() {
        return ordinal();
    }

    public static EMessageSessionType valueOf(int v) {
        return v >= 0 && v < values().length ? values()[v] : null;
    }

    public KK.EMessageSessionType toKK() {
        return KK.EMessageSessionType.valueOf(value());
    }

    public static EMessageSessionType fromKK(KK.EMessageSessionType t) {
        return t == null ? null : valueOf(t.value());
    }
}
