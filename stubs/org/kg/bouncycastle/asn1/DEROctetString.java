// Renamed Bouncy Castle type: hands on to the real org.bouncycastle class it extends.
package org.kg.bouncycastle.asn1;

public class DEROctetString extends org.bouncycastle.asn1.DEROctetString implements ASN1OctetString, ASN1Primitive {
    public DEROctetString(byte[] octets) {
        super(octets);
    }
}
