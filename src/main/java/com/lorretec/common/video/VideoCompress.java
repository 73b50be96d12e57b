package com.lorretec.common.video;

import android.os.Handler;
import android.os.Looper;

import com.lorretec.common.util.FileUtil;

import java.io.File;

/**
 * Stand-in for the video compressor this build does not carry: the video is copied to the
 * destination unchanged, off the calling thread, and the listener hears start, progress and the
 * end on the main thread.
 */
public class VideoCompress {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    public static void compressVideo(final String srcPath, final String destPath, int quality, final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread("VideoCompress") {
            public void run() {
                boolean ok;
                try {
                    new File(destPath).getParentFile().mkdirs();
                    FileUtil.copyFile(srcPath, destPath);
                    ok = true;
                } catch (Exception e) {
                    ok = false;
                }
                final boolean success = ok;
                main.post(new Runnable() {
                    public void run() {
                        if (success) {
                            listener.onProgress(100f);
                            listener.onSuccess();
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }.start();
    }
}
