// Stand-in for the device TEE (trusted execution environment) key store, not available here: every call fails.
package com.almetix.tee.entity;

/** Status of a TEE call and the bytes it returned. */
public class CertResult {
    private final long status;
    private final byte[] cert;

    public CertResult(long status, byte[] cert) {
        this.status = status;
        this.cert = cert;
    }

    public boolean isSAROK() {
        return status == 0;
    }

    public byte[] getCert() {
        return cert;
    }

    public int getCertLen() {
        return cert == null ? 0 : cert.length;
    }
}
