/*
 * Process-wide ringer built on MediaPlayer: play starts the device's default ringtone on a loop,
 * and stop releases it. Both methods are synchronized on the single instance, and play stops any
 * earlier sound first, so at most one player is alive.
 */
package com.syvalio.avchat.controll;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.EasyMIApplication;

/**
 * Plays the call sounds: the ring of an incoming or outgoing call, repeated until stop().
 */
public class AVChatSoundPlayer {
    private static final String TAG = "AVChatSoundPlayer";
    private static final AVChatSoundPlayer instance = new AVChatSoundPlayer();

    public enum RingerTypeEnum {
        RING
    }

    private MediaPlayer player;

    public static AVChatSoundPlayer instance() {
        return instance;
    }

    public synchronized void play(RingerTypeEnum type) {
        stop();
        Context context = EasyMIApplication.getInstance().getApplicationContext();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Silent or vibrate mode means no sound, but the earlier player has still been stopped.
        if (audio != null && audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        try {
            // create returns null when the ringtone can't be prepared; then nothing plays and
            // player stays null.
            player = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            if (player != null) {
                player.setLooping(true);
                player.start();
            }
        } catch (Exception e) {
            Log.error(TAG, "play " + type + " failed", e);
        }
    }

    public synchronized void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
