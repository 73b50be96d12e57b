package com.lorretec.eweixin.portal.scanCodeLogin;


public class ScanCodeRsp {
    public int errorCode;
    public String loginName;
    public String authToken;
    public String expireTime;
    public String errMsg;

}
