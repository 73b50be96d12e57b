package com.lorretec.eweixin.portal.rtc.xiaoyu;

import com.valvirex.sdk.otf.LayoutElement;
import com.valvirex.sdk.otf.LayoutPolicy;

import java.util.ArrayList;
import java.util.List;

/** The SDK's layout in speaker mode: the locked (speaking) participant takes the screen. */
public class SpeakerLayoutBuilder implements LayoutPolicy.LayoutBuilder {
    @Override
    public List<LayoutElement> compute(LayoutPolicy layoutPolicy) {
        List<LayoutElement> elements = new ArrayList<LayoutElement>();
        LayoutElement speaker = new LayoutElement();
        speaker.setParticipantId(layoutPolicy.getLockLayoutId());
        elements.add(speaker);
        return elements;
    }
}
