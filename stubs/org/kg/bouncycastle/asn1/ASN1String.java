// Renamed Bouncy Castle type: hands on to the real org.bouncycastle class it extends.
package org.kg.bouncycastle.asn1;

public interface ASN1String {
    String getString();
}
