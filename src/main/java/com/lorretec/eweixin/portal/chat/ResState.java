package com.lorretec.eweixin.portal.chat;

/** State of a message resource; stored by ordinal in res_state. */
public enum ResState {
    NORMAL, DOWNLOADING, SUCCESS, FAILED, INVALID
}
