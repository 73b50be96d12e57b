// Renamed Bouncy Castle type: hands on to the real org.bouncycastle class it extends.
package org.kg.bouncycastle.asn1.x509;

import org.kg.bouncycastle.asn1.ASN1Sequence;

@SuppressWarnings("deprecation")
public class X509CertificateStructure extends org.bouncycastle.asn1.x509.X509CertificateStructure {
    public X509CertificateStructure(ASN1Sequence seq) {
        super(seq);
    }

    @Override
    public SubjectPublicKeyInfo getSubjectPublicKeyInfo() {
        return new SubjectPublicKeyInfo(super.getSubjectPublicKeyInfo());
    }
}
