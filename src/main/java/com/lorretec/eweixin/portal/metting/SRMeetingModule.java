package com.lorretec.eweixin.portal.metting;

public class SRMeetingModule {
}
