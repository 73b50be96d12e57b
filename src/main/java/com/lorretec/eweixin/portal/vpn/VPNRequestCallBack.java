package com.lorretec.eweixin.portal.vpn;

public interface VPNRequestCallBack {
}
