package com.garsadex.ssl.common;

/**
 * Why the VPN status changed, as the engine numbers it.
 */
public enum ReasonCode {
    STATUS_UNKNOWN(0),
    STATUS_LOGIN_SUCCESS(1),
    STATUS_USER_LOGOUT(2),
    STATUS_VPNINFO_ERROR(3),
    STATUS_NETWORK_CHANGED(4),
    STATUS_TICKET_EXPIRED(5);

    private final int value;

    ReasonCode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** The code with this number, STATUS_UNKNOWN for any other. */
    public static ReasonCode valueOf(int value) {
        for (ReasonCode code : values()) {
            if (code.value == value) return code;
        }
        return STATUS_UNKNOWN;
    }
}
