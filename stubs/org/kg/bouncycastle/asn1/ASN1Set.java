// Renamed Bouncy Castle type: hands on to the real org.bouncycastle class it extends.
package org.kg.bouncycastle.asn1;

public class ASN1Set extends org.bouncycastle.asn1.DLSet implements ASN1Primitive {
    ASN1Set(org.bouncycastle.asn1.ASN1EncodableVector v) {
        super(v);
    }
}
