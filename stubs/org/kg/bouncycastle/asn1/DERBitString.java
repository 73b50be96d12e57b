// Renamed Bouncy Castle type: hands on to the real org.bouncycastle class it extends.
package org.kg.bouncycastle.asn1;

public class DERBitString extends org.bouncycastle.asn1.DERBitString implements ASN1Primitive {
    public DERBitString(byte[] data, int padBits) {
        super(data, padBits);
    }
}
