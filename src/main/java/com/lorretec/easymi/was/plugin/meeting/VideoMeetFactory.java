/*
 * Provides one shared factory that hands out a single cached IVideoMeeting. On the first call with
 * impl "HWMeeting" it stores the HW meeting module and gives it the context. Later calls return
 * that same instance whatever impl or context they pass.
 */
package com.lorretec.easymi.was.plugin.meeting;

import android.content.Context;

import com.lorretec.eweixin.portal.meeting.huawei.HWMeetingModule;

import java.util.Map;

public class VideoMeetFactory implements IVideoMeetFactory{
    public  IVideoMeeting videoMeeting  =null;
    private static volatile  VideoMeetFactory videoMeetFactory;
    /**
     * Double-checked locking on a volatile field, so at most one instance is created even when
     * threads race.
     */
    public static VideoMeetFactory getInstance(){
        if(videoMeetFactory==null){
            synchronized (VideoMeetFactory.class){
                if(videoMeetFactory==null){
                    videoMeetFactory = new VideoMeetFactory();
                }
            }
        }
        return videoMeetFactory;
    }

    @Override
    public IVideoMeeting createVideoMeeting(Map<String, String> params,Context context) {
        String impl  = params.get("impl");
        // Once an instance is cached, this block is skipped. The context passed to later calls is
        // therefore not applied here.
        if (null ==videoMeeting){
            if ("HWMeeting".equals(impl)){
                videoMeeting = HWMeetingModule.getInstance();
            }
            // unknown impl leaves no meeting; callers handle a null result
            if (null != videoMeeting) {
                videoMeeting.setContext(context);
            }
        }

        return videoMeeting;
    }
}
