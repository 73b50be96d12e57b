package com.lorretec.eweixin.portal.rtc.nim2;

public class Nim2RtcItem {
}
