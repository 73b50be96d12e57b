// Stand-in for the device TEE (trusted execution environment) key store, not available here: every call fails.
package com.almetix.tee.entity;

/** Status of a TEE call and the handle it opened. */
public class PhandleResult {
    private final long status;
    private final long handle;

    public PhandleResult(long status, long handle) {
        this.status = status;
        this.handle = handle;
    }

    public boolean isSAROK() {
        return status == 0;
    }

    public long getHandle() {
        return handle;
    }
}
