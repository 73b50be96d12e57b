// Renamed Bouncy Castle type: hands on to the real org.bouncycastle class it extends.
package org.kg.bouncycastle.asn1.x509;

@SuppressWarnings("deprecation")
public class TBSCertificateStructure extends org.bouncycastle.asn1.x509.TBSCertificateStructure {
    TBSCertificateStructure(org.bouncycastle.asn1.ASN1Sequence seq) {
        super(seq);
    }

    public static TBSCertificateStructure getInstance(Object obj) {
        if (obj == null || obj instanceof TBSCertificateStructure) {
            return (TBSCertificateStructure) obj;
        }
        return new TBSCertificateStructure(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
    }

    @Override
    public SubjectPublicKeyInfo getSubjectPublicKeyInfo() {
        // This builds a new renamed copy on each call, whereas Bouncy Castle returns its stored
        // field.
        return new SubjectPublicKeyInfo(super.getSubjectPublicKeyInfo());
    }
}
