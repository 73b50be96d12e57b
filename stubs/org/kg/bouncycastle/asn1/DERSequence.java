// Renamed Bouncy Castle type: hands on to the real org.bouncycastle class it extends.
package org.kg.bouncycastle.asn1;

public class DERSequence extends ASN1Sequence {
    public DERSequence(org.bouncycastle.asn1.ASN1EncodableVector v) {
        super(v);
    }
}
