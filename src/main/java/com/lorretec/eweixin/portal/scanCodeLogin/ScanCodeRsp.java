package com.lorretec.eweixin.portal.scanCodeLogin;

public class ScanCodeRsp {
}
