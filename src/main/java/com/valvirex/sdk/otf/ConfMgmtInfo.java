/*
 * Carries conference control data, here only the chairman's uri string.
 */
package com.valvirex.sdk.otf;

public class ConfMgmtInfo {
    public String chairManUri;
}
