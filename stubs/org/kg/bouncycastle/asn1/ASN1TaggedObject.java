// Renamed Bouncy Castle type: hands on to the real org.bouncycastle class it extends.
package org.kg.bouncycastle.asn1;

public class ASN1TaggedObject extends org.bouncycastle.asn1.DLTaggedObject implements ASN1Primitive {
    ASN1TaggedObject(boolean explicit, int tagClass, int tagNo, org.bouncycastle.asn1.ASN1Encodable obj) {
        super(explicit, tagClass, tagNo, obj);
    }

    public org.bouncycastle.asn1.ASN1Primitive getObject() {
        return getBaseObject().toASN1Primitive();
    }
}
