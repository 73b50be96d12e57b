// Stand-in for the device TEE (trusted execution environment) key store, not available here: every call fails.
package com.almetix.tee;

import com.almetix.tee.entity.CertResult;
import com.almetix.tee.entity.PhandleResult;

public class TeeManager {
    /** The TEE's "not supported" status. */
    public static final long SAR_NOTSUPPORTYETERR = 0x0A000003L;
    private static final TeeManager INSTANCE = new TeeManager();

    public static TeeManager getInstance() {
        return INSTANCE;
    }

    public CertResult exportPublicKey(long containerHandle, boolean signKey) {
        return new CertResult(SAR_NOTSUPPORTYETERR, null);
    }

    public PhandleResult digestInit(long deviceHandle) {
        return new PhandleResult(SAR_NOTSUPPORTYETERR, 0);
    }

    public CertResult digest(long digestHandle, byte[] data, int maxLen) {
        return new CertResult(SAR_NOTSUPPORTYETERR, null);
    }

    public CertResult signData(long containerHandle, byte[] digest, int digestLen, int maxLen) {
        return new CertResult(SAR_NOTSUPPORTYETERR, null);
    }
}
