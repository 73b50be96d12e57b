/*
 * A plain holder filled once by Asn1GMSealDecode.sealinfo through package-private setters, so code
 * outside this package can only read it. Byte arrays are stored and returned as given, without
 * copies, so changing a returned array changes the holder.
 */
package com.almetix.iapppdf.signature;

import org.kg.bouncycastle.asn1.DLSequence;

/**
 * An electronic signature taken apart: its version, the seal it was made with, the signed data and signature, the signer certificate and time, and the seal's certificate list.
 */
public class GMSignSealInfo {
    /**
     * Decimal text of the version integer in toSign.
     */
    private String version;
    private String headerVer;
    private String esId;
    /**
     * DER of the seal, of the signed toSign data, and of the whole signature. tosignData holds the
     * bytes the signature covers.
     */
    private byte[] eseal;
    private byte[] tosignData;
    private byte[] sesSignature;
    /**
     * Raw signature octets, without the ASN.1 wrapper.
     */
    private byte[] signData;
    private byte[] cert;
    private byte[] hash;
    private String signDate;
    /**
     * "1" for a v2 property, which has no type field. Otherwise it is the integer read from the v4
     * property.
     */
    private String certType;
    /**
     * This uses the org.kg.bouncycastle sequence type, not the org.bouncycastle one used elsewhere
     * in this package.
     */
    private DLSequence certList;

    public String getVersion() {
        return version;
    }

    void setVersion(String version) {
        this.version = version;
    }

    public String getHeaderVer() {
        return headerVer;
    }

    void setHeaderVer(String headerVer) {
        this.headerVer = headerVer;
    }

    public String getEsId() {
        return esId;
    }

    void setEsId(String esId) {
        this.esId = esId;
    }

    public byte[] getEseal() {
        return eseal;
    }

    void setEseal(byte[] eseal) {
        this.eseal = eseal;
    }

    public byte[] getTosignData() {
        return tosignData;
    }

    void setTosignData(byte[] tosignData) {
        this.tosignData = tosignData;
    }

    public byte[] getSesSignature() {
        return sesSignature;
    }

    void setSesSignature(byte[] sesSignature) {
        this.sesSignature = sesSignature;
    }

    public byte[] getSignData() {
        return signData;
    }

    void setSignData(byte[] signData) {
        this.signData = signData;
    }

    public byte[] getCert() {
        return cert;
    }

    void setCert(byte[] cert) {
        this.cert = cert;
    }

    public byte[] getHash() {
        return hash;
    }

    void setHash(byte[] hash) {
        this.hash = hash;
    }

    public String getSignDate() {
        return signDate;
    }

    void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getCertType() {
        return certType;
    }

    void setCertType(String certType) {
        this.certType = certType;
    }

    public DLSequence getCertList() {
        return certList;
    }

    void setCertList(DLSequence certList) {
        this.certList = certList;
    }
}
