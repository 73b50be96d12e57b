package com.lorretec.eweixin.portalUI.chat;

import android.media.MediaRecorder;

import com.lorretec.common.log.Log;

/**
 * Records a voice message from the microphone into an AMR file and reports the loudness while it
 * runs (getAmplitude, about 0 to 12).
 */
public class SoundMeter {
    public static final String TAG = "SoundMeter";

    private MediaRecorder mRecorder = null;

    /**
     * Starts recording into path; false when the recorder could not start.
     */
    public boolean start(String path) {
        if (mRecorder != null) {
            return true;
        }
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(path);
            mRecorder.prepare();
            mRecorder.start();
            return true;
        } catch (Exception e) {
            Log.error(TAG, "record start failed", e);
            release();
            return false;
        }
    }

    /**
     * Stops and releases the recorder, even when stopping fails.
     */
    public void stop() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (Exception e) {
            Log.error(TAG, "record stop failed", e);
        } finally {
            release();
        }
    }

    private void release() {
        if (mRecorder != null) {
            try {
                mRecorder.release();
            } catch (Exception e) {
                Log.error(TAG, "record release failed", e);
            }
            mRecorder = null;
        }
    }

    public double getAmplitude() {
        return mRecorder == null ? 0 : mRecorder.getMaxAmplitude() / 2700.0;
    }
}
