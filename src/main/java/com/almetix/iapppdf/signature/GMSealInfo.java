package com.almetix.iapppdf.signature;

/**
 * An electronic seal taken apart: the maker's certificate, the signature over the seal and its algorithm.
 */
public class GMSealInfo {
    private byte[] cert;
    private byte[] signData;
    private String signatureAlgorithm;

    public byte[] getCert() {
        return cert;
    }

    void setCert(byte[] cert) {
        this.cert = cert;
    }

    public byte[] getSignData() {
        return signData;
    }

    void setSignData(byte[] signData) {
        this.signData = signData;
    }

    public String getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    void setSignatureAlgorithm(String signatureAlgorithm) {
        this.signatureAlgorithm = signatureAlgorithm;
    }
}
