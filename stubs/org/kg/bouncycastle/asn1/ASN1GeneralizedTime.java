// Renamed Bouncy Castle type: hands on to the real org.bouncycastle class it extends.
package org.kg.bouncycastle.asn1;

public class ASN1GeneralizedTime extends org.bouncycastle.asn1.ASN1GeneralizedTime implements ASN1Primitive {
    public ASN1GeneralizedTime(String time) {
        super(time);
    }
}
