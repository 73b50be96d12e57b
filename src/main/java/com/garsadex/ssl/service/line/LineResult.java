package com.garsadex.ssl.service.line;

/**
 * The line chosen for a VPN address: the URL to use, its IP form, the transport type and the
 * candidate addresses that were tried.
 */
public class LineResult {
    public final String selectUrl;
    public final int fakeTcp;
    public final String vpnAddress;
    public final String[] candidates;

    public LineResult(String selectUrl, int fakeTcp, String vpnAddress, String[] candidates) {
        this.selectUrl = selectUrl;
        this.fakeTcp = fakeTcp;
        this.vpnAddress = vpnAddress;
        this.candidates = candidates;
    }
}
