// Renamed Bouncy Castle type: hands on to the real org.bouncycastle class it extends.
package org.kg.bouncycastle.asn1;

import java.io.IOException;

public interface ASN1Primitive {
    static ASN1Primitive fromByteArray(byte[] data) throws IOException {
        return ASN1InputStream.top(org.bouncycastle.asn1.ASN1Primitive.fromByteArray(data));
    }
}
