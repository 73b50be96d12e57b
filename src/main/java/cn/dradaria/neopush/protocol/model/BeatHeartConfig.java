/*
 * Holds process-wide heartbeat settings in one shared instance, on by default with a four-minute
 * interval.
 */
package cn.dradaria.neopush.protocol.model;

/**
 * Heartbeat settings, filled from the server configuration.
 */
public class BeatHeartConfig {
    private static final BeatHeartConfig INSTANCE = new BeatHeartConfig();
    private boolean beatHeartOn = true;
    /**
     * Milliseconds: 4 * 60 * 1000 = 240000. The setters do no checks, so zero or negative values
     * are stored as given.
     */
    private long interval = 4 * 60 * 1000L;

    public static BeatHeartConfig getInstance() {
        return INSTANCE;
    }

    public boolean isBeatHeartOn() {
        return beatHeartOn;
    }

    public void setBeatHeartOn(boolean beatHeartOn) {
        this.beatHeartOn = beatHeartOn;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
