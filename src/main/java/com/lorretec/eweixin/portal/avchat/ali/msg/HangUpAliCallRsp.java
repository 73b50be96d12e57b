package com.lorretec.eweixin.portal.avchat.ali.msg;

public class HangUpAliCallRsp {
}
