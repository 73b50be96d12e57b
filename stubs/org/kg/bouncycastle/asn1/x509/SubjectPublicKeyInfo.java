// Renamed Bouncy Castle type: hands on to the real org.bouncycastle class it extends.
package org.kg.bouncycastle.asn1.x509;

import org.kg.bouncycastle.asn1.DERBitString;

public class SubjectPublicKeyInfo extends org.bouncycastle.asn1.x509.SubjectPublicKeyInfo {
    SubjectPublicKeyInfo(org.bouncycastle.asn1.x509.SubjectPublicKeyInfo info) {
        super(info.getAlgorithm(), info.getPublicKeyData().getBytes());
    }

    @Override
    public DERBitString getPublicKeyData() {
        org.bouncycastle.asn1.ASN1BitString b = super.getPublicKeyData();
        return new DERBitString(b.getBytes(), b.getPadBits());
    }
}
