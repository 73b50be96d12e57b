// Stand-in for the old NetEase AV chat engine (the vendor's native engine is not available here): renders are kept, no media flows.
package com.netease.nimlib.sdk.avchat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.netease.nrtc.video.render.IVideoRender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AVChatManager {
    private static AVChatManager instance;
    private final Map<String, IVideoRender> remoteRenders = new HashMap<String, IVideoRender>();
    private final Set<String> mutedAudio = new HashSet<String>();
    private IVideoRender localRender;

    public static synchronized AVChatManager getInstance() {
        if (instance == null) {
            instance = new AVChatManager();
        }
        return instance;
    }

    public boolean setupLocalVideoRender(IVideoRender render, boolean mirror, int scalingType) {
        localRender = render;
        return true;
    }

    public boolean setupRemoteVideoRender(String account, IVideoRender render, boolean mirror, int scalingType) {
        if (render == null) {
            remoteRenders.remove(account);
        } else {
            remoteRenders.put(account, render);
        }
        return true;
    }

    /**
     * Opens no camera: returns true just when a local render has been set, where the real engine
     * starts capture.
     */
    public boolean startVideoPreview() {
        return localRender != null;
    }

    public boolean isRemoteAudioMuted(String account) {
        return mutedAudio.contains(account);
    }

    /**
     * Only records the account; no audio stream is affected.
     */
    public void muteRemoteAudio(String account, boolean mute) {
        if (mute) {
            mutedAudio.add(account);
        } else {
            mutedAudio.remove(account);
        }
    }

    /** The permissions that calls need and that the app does not hold. */
    public List<String> checkPermission(Context context) {
        List<String> lack = new ArrayList<String>();
        for (String p : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}) {
            if (context.checkCallingOrSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                lack.add(p);
            }
        }
        return lack;
    }
}
