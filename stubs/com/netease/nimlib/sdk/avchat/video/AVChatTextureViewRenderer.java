// Stand-in for the old NetEase AV chat video view (the vendor's renderer is not available): a plain texture view that shows no video.
package com.netease.nimlib.sdk.avchat.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.netease.nrtc.video.render.IVideoRender;

public class AVChatTextureViewRenderer extends TextureView implements IVideoRender {
    public AVChatTextureViewRenderer(Context context) {
        super(context);
    }

    public AVChatTextureViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
