/*
 * Selects the EASYAPPVPN mode of GarsadexManager by passing it to the shared GarsadexVpnImpl
 * constructor.
 */
package com.lorretec.eweixin.portal.vpn;

import com.selnotix.garsadex.GarsadexManager;

/**
 * 深信服EasyApp（GarsadexEasyApp）的实现
 */
public class EasyAppGarsadexImpl extends GarsadexVpnImpl {
    
    public EasyAppGarsadexImpl() {
        super(GarsadexManager.EASYAPPVPN);
    }
    
}
