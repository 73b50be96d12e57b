// Stand-in for the IFAA fingerprint task queue (the device's IFAA trusted application is not available here): each request reports result 111 (not supported) on a worker thread.
package com.ifaa.sdk.authenticatorservice.fingerprint.task;

import android.content.Context;
import android.os.Bundle;

import com.ifaa.sdk.auth.AuthenticatorCallback;
import com.ifaa.sdk.auth.message.AuthenticatorResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FingerpirntTaskManager {
    private static FingerpirntTaskManager instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized FingerpirntTaskManager getInstance() {
        if (instance == null) {
            instance = new FingerpirntTaskManager();
        }
        return instance;
    }

    public void runAsyncMessage(Context context, Bundle message, final AuthenticatorCallback callback) {
        executor.submit(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.onResult(new AuthenticatorResponse(AuthenticatorResponse.RESULT_NOT_SUPPORTED, ""));
                }
            }
        });
    }
}
