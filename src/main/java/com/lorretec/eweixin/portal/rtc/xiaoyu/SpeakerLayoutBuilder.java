package com.lorretec.eweixin.portal.rtc.xiaoyu;

import com.valvirex.sdk.otf.LayoutPolicy;

/** The SDK's layout in speaker mode: the active speaker large, the others small. */
public class SpeakerLayoutBuilder implements LayoutPolicy.LayoutBuilder {
}
