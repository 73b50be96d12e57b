/*
 * Builds a speech-to-text request for the "ai/asr.ajax" endpoint whose reply is parsed as
 * SoundToTextRsp. Each setter stores one named request parameter through Req.setParam.
 */
package com.lorretec.eweixin.portal.voice;

import com.lorretec.eweixin.portal.messageStack.Req;

public class SoundToTextReq extends Req {
    public SoundToTextReq() {
        url = "ai/asr.ajax";
        rspClass = SoundToTextRsp.class;
    }
    
    public void setVoiceData(String voiceData){
        setParam("voicedata",voiceData);
    }
    
    public void setBizType(String bizType){
        setParam("bizType",bizType);
    }
    
    public void setBizId(String bizId){
        setParam("bizId",bizId);
    }

    public void setFormat(String format){
        setParam("format",format);
    }
    
    public void setRate(int rate){
        setParam("rate",rate);
    }
}
