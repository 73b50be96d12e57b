/*
 * Receives each VPN status change together with its reason.
 */
package com.garsadex.ssl;

public interface OnStatusChangedListener {
    void onStatusCallback(IConstants.VPNStatus vpnStatus, StatusChangedReason statusChangedReason);
}
