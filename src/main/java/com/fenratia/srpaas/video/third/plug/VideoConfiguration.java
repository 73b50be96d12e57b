/*
 * Builder type whose setters each return the same builder instance, so calls such as
 * setSRMessageAlert, setSREndMeetingDialog and setInvite can be chained before build().
 */
package com.fenratia.srpaas.video.third.plug;

import android.content.Context;

public class VideoConfiguration {

    public static class VideoConfigBuilder{

        public VideoConfigBuilder(Context ctx) {
        }

        public VideoConfigBuilder setSRMessageAlert(boolean isOpenMessage)
        {
            return this;
        }

        public VideoConfigBuilder setSREndMeetingDialog(boolean isOpenDialog){
            return this;
        }

        public VideoConfigBuilder setInvite(boolean isOpenDialog){
            return this;
        }

        public VideoConfiguration build(){
            return null;
        }
    }
}
