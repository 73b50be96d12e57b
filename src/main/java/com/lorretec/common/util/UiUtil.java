package com.lorretec.common.util;

/** Guards against repeated taps. */
public class UiUtil {

    private static final long CONTINUOUS_INTERVAL = 800;
    private static final long DOUBLE_INTERVAL = 500;
    private static UiUtil instance = new UiUtil();

    private long lastClickTime;
    private long lastDoubleCheckTime;

    public static UiUtil getInstance() {
        return instance;
    }

    /** True when this tap follows the last one too soon. */
    public synchronized boolean isContinuousClick() {
        long now = System.currentTimeMillis();
        boolean continuous = now - lastClickTime < CONTINUOUS_INTERVAL;
        if (!continuous) lastClickTime = now;
        return continuous;
    }

    public synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        boolean twice = now - lastDoubleCheckTime < DOUBLE_INTERVAL;
        lastDoubleCheckTime = now;
        return twice;
    }

    /** An id for the i-th copy of a view that has the given id. */
    public int spliceViewId(int id, int i) {
        return (id & 0xFFFFF) * 100 + i;
    }
}
