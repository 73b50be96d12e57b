// Stand-in for the NetEase RTC engine (the vendor's native engine and servers are not available here).
package com.netease.lava.nertc.sdk;

import com.netease.lava.api.IVideoRender;

public abstract class NERtc {
    public static NERtc getInstance() {
        return NERtcEx.getInstance();
    }

    public abstract int setupLocalVideoCanvas(IVideoRender render);

    public abstract int setupRemoteVideoCanvas(IVideoRender render, long uid);

    public abstract void release();
}
