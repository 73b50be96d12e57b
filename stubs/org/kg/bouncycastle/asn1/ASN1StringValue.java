// Renamed Bouncy Castle type: hands on to the real org.bouncycastle class it extends.
package org.kg.bouncycastle.asn1;

/** Renamed string types that the parser hands out, so that they can be read as ASN1String. */
final class ASN1StringValue {
    static final class IA5 extends org.bouncycastle.asn1.DERIA5String implements ASN1String, ASN1Primitive {
        IA5(String s) {
            super(s);
        }
    }

    static final class UTF8 extends org.bouncycastle.asn1.DERUTF8String implements ASN1String, ASN1Primitive {
        UTF8(String s) {
            super(s);
        }
    }

    static final class Printable extends org.bouncycastle.asn1.DERPrintableString implements ASN1String, ASN1Primitive {
        Printable(String s) {
            super(s);
        }
    }
}
