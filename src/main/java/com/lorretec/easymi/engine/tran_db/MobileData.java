package com.lorretec.easymi.engine.tran_db;

/** Bytes moved over the mobile network on one day, as of a time. */
public class MobileData {

    private final String day_index;
    private final long time;
    private final long size;

    public MobileData(String day_index, long time, long size) {
        this.day_index = day_index;
        this.time = time;
        this.size = size;
    }

    public String getDay_index() {
        return day_index;
    }

    public long getTime() {
        return time;
    }

    public long getSize() {
        return size;
    }
}
