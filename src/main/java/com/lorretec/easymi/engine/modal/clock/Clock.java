package com.lorretec.easymi.engine.modal.clock;

import android.os.SystemClock;

import java.util.UUID;

/**
 * The engine's clock: from start() on it counts on the monotonic clock, so changing the device time
 * does not move it. The id names this run of the clock.
 */
public class Clock {

    private static Clock instance = new Clock();

    private String id;
    private long baseTime;
    private long baseElapsed;

    public static Clock getInstance() {
        return instance;
    }

    public synchronized void start() {
        id = UUID.randomUUID().toString();
        baseTime = System.currentTimeMillis();
        baseElapsed = SystemClock.elapsedRealtime();
    }

    public synchronized String getID() {
        return id;
    }

    /** Milliseconds since 1970 by this clock. */
    public synchronized long now() {
        return id == null ? System.currentTimeMillis() : baseTime + SystemClock.elapsedRealtime() - baseElapsed;
    }
}
