// Stand-in for the Baidu speech SDK (the vendor's recognition service is not reachable here): a start ends at once with asr.finish carrying error 2 (network), then asr.exit.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class EventManagerFactory {
    /**
     * This stub ignores the name, so every manager acts as a recognizer; the Baidu SDK uses it to
     * choose the kind, such as asr or wp.
     */
    public static EventManager create(Context context, String name) {
        return new EventManager() {
            private final List<EventListener> listeners = new ArrayList<EventListener>();
            private final Handler handler = new Handler(Looper.getMainLooper());

            public void registerListener(EventListener listener) {
                if (listener != null && !listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }

            public void send(String event, String params, byte[] data, int offset, int length) {
                if ("asr.start".equals(event)) {
                    emit("asr.finish", "{\"error\":2,\"sub_error\":2000,\"desc\":\"speech service not reachable\"}");
                    emit("asr.exit", "{}");
                } else if ("asr.stop".equals(event) || "asr.cancel".equals(event)) {
                    emit("asr.exit", "{}");
                }
            }

            private void emit(final String event, final String params) {
                handler.post(new Runnable() {
                    public void run() {
                        for (EventListener l : new ArrayList<EventListener>(listeners)) {
                            l.onEvent(event, params, null, 0, 0);
                        }
                    }
                });
            }
        };
    }
}
