// Renamed Bouncy Castle type: hands on to the real org.bouncycastle class it extends.
package org.kg.bouncycastle.asn1;

public class DLSequence extends ASN1Sequence {
    public DLSequence(org.bouncycastle.asn1.ASN1EncodableVector v) {
        super(v);
    }
}
