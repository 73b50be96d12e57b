// Renamed Bouncy Castle type: hands on to the real org.bouncycastle class it extends.
package org.kg.bouncycastle.asn1;

public class ASN1ObjectIdentifier extends org.bouncycastle.asn1.ASN1ObjectIdentifier implements ASN1Primitive {
    public ASN1ObjectIdentifier(String identifier) {
        super(identifier);
    }
}
