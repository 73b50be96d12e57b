package com.lorretec.eweixin.portal.rtc;

public class RtcRoomMember {
}
