package com.lorretec.eweixin.portal.vpn;

public class VPNModule {
}
