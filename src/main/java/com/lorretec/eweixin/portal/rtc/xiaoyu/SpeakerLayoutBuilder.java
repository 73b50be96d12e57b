package com.lorretec.eweixin.portal.rtc.xiaoyu;

public class SpeakerLayoutBuilder {
}
