/*
 * Selects the L3VPN mode of GarsadexManager by passing it to the shared GarsadexVpnImpl
 * constructor.
 */
package com.lorretec.eweixin.portal.vpn;

import com.selnotix.garsadex.GarsadexManager;

/**
 * 深信服ATRUST VPN（GarsaDexAtrust）的实现
 */
public class ATrustGarsaDexImpl extends GarsadexVpnImpl {
    
    public ATrustGarsaDexImpl() {
        super(GarsadexManager.L3VPN);
    }
    
}
