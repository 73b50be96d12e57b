// Renamed Bouncy Castle type: hands on to the real org.bouncycastle.asn1.x509.Certificate.
package org.kg.bouncycastle.asn1.x509;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Time;

/**
 * Unlike Bouncy Castle's Certificate, this wrapper is not an ASN1Object and exposes only these
 * five getters.
 */
public class Certificate {
    private final org.bouncycastle.asn1.x509.Certificate cert;

    private Certificate(org.bouncycastle.asn1.x509.Certificate cert) {
        this.cert = cert;
    }

    public static Certificate getInstance(Object obj) {
        if (obj == null || obj instanceof Certificate) {
            return (Certificate) obj;
        }
        return new Certificate(org.bouncycastle.asn1.x509.Certificate.getInstance(obj));
    }

    public Time getStartDate() {
        return cert.getStartDate();
    }

    public Time getEndDate() {
        return cert.getEndDate();
    }

    public AlgorithmIdentifier getSignatureAlgorithm() {
        return cert.getSignatureAlgorithm();
    }

    public X500Name getSubject() {
        return cert.getSubject();
    }

    public SubjectPublicKeyInfo getSubjectPublicKeyInfo() {
        return new SubjectPublicKeyInfo(cert.getSubjectPublicKeyInfo());
    }
}
