package com.lorretec.eweixin.portal.rtc;

public class RtcAccount {
}
