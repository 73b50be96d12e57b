/*
 * Holds the recognized text from a speech-to-text reply. parseData expects the decoded reply as a
 * HashMap and keeps its "text" entry.
 */
package com.lorretec.eweixin.portal.voice;

import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.HashMap;

public class SoundToTextRsp  extends Rsp {
    
    private String text;

    @Override
    public void parseData(Object dummy) {
        HashMap map = (HashMap) dummy;
        text=(String) map.get("text");
    }
    
    public String getText(){
        return text;
    }
}
