// Renamed Bouncy Castle type: hands on to the real org.bouncycastle class it extends.
package org.kg.bouncycastle.asn1;

import java.io.IOException;

/**
 * Unlike Bouncy Castle's abstract ASN1Sequence, this one is a DLSequence, DERSequence included.
 */
public abstract class ASN1Sequence extends org.bouncycastle.asn1.DLSequence implements ASN1Primitive {
    protected ASN1Sequence(org.bouncycastle.asn1.ASN1EncodableVector v) {
        super(v);
    }

    public static ASN1Sequence getInstance(Object obj) {
        if (obj == null || obj instanceof ASN1Sequence) {
            return (ASN1Sequence) obj;
        }
        return (ASN1Sequence) ASN1InputStream.convert(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
    }

    public static org.bouncycastle.asn1.ASN1Primitive fromByteArray(byte[] data) throws IOException {
        return ASN1InputStream.convert(org.bouncycastle.asn1.ASN1Primitive.fromByteArray(data));
    }
}
