// Renamed Bouncy Castle type: hands on to the real org.bouncycastle class it extends.
package org.kg.bouncycastle.asn1;

import java.math.BigInteger;

public class ASN1Integer extends org.bouncycastle.asn1.ASN1Integer implements ASN1Primitive {
    public ASN1Integer(BigInteger value) {
        super(value);
    }
}
