// Renamed Bouncy Castle type: reads with the real org.bouncycastle parser and returns the renamed types.
package org.kg.bouncycastle.asn1;

import java.io.IOException;
import java.io.InputStream;

public class ASN1InputStream {
    /**
     * This class wraps the Bouncy Castle stream rather than extending it, so only these
     * constructors, readObject and close exist. The real class is a FilterInputStream.
     */
    private final org.bouncycastle.asn1.ASN1InputStream in;

    public ASN1InputStream(byte[] data) {
        in = new org.bouncycastle.asn1.ASN1InputStream(data);
    }

    public ASN1InputStream(InputStream input) {
        in = new org.bouncycastle.asn1.ASN1InputStream(input);
    }

    public ASN1Primitive readObject() throws IOException {
        org.bouncycastle.asn1.ASN1Primitive p = in.readObject();
        return p == null ? null : top(p);
    }

    public void close() throws IOException {
        in.close();
    }

    static ASN1Primitive top(org.bouncycastle.asn1.ASN1Primitive p) throws IOException {
        Object o = convert(p);
        // Bouncy Castle's readObject returns any primitive, but here a top-level object with no
        // renamed type, such as a NULL or BOOLEAN, throws IOException. Nested ones are kept as
        // real Bouncy Castle objects by convert.
        if (!(o instanceof ASN1Primitive)) {
            throw new IOException("unsupported ASN.1 object: " + p.getClass().getSimpleName());
        }
        return (ASN1Primitive) o;
    }

    /** The renamed counterpart of a real object, its parts converted too; other types are kept. */
    static org.bouncycastle.asn1.ASN1Primitive convert(org.bouncycastle.asn1.ASN1Primitive p) {
        if (p instanceof ASN1Primitive) {
            return p;
        }
        // Every sequence comes back as a DLSequence and every set as this DLSet subclass, whatever
        // the encoding they were read from.
        if (p instanceof org.bouncycastle.asn1.ASN1Sequence) {
            return new DLSequence(convertAll(((org.bouncycastle.asn1.ASN1Sequence) p).toArray()));
        }
        if (p instanceof org.bouncycastle.asn1.ASN1Set) {
            return new ASN1Set(convertAll(((org.bouncycastle.asn1.ASN1Set) p).toArray()));
        }
        if (p instanceof org.bouncycastle.asn1.ASN1TaggedObject) {
            org.bouncycastle.asn1.ASN1TaggedObject t = (org.bouncycastle.asn1.ASN1TaggedObject) p;
            return new ASN1TaggedObject(t.isExplicit(), t.getTagClass(), t.getTagNo(),
                    convert(t.getBaseObject().toASN1Primitive()));
        }
        if (p instanceof org.bouncycastle.asn1.ASN1Integer) {
            return new ASN1Integer(((org.bouncycastle.asn1.ASN1Integer) p).getValue());
        }
        if (p instanceof org.bouncycastle.asn1.ASN1ObjectIdentifier) {
            return new ASN1ObjectIdentifier(((org.bouncycastle.asn1.ASN1ObjectIdentifier) p).getId());
        }
        if (p instanceof org.bouncycastle.asn1.ASN1OctetString) {
            return new DEROctetString(((org.bouncycastle.asn1.ASN1OctetString) p).getOctets());
        }
        if (p instanceof org.bouncycastle.asn1.ASN1BitString) {
            org.bouncycastle.asn1.ASN1BitString b = (org.bouncycastle.asn1.ASN1BitString) p;
            return new DERBitString(b.getBytes(), b.getPadBits());
        }
        if (p instanceof org.bouncycastle.asn1.ASN1UTCTime) {
            return new ASN1UTCTime(((org.bouncycastle.asn1.ASN1UTCTime) p).toString());
        }
        if (p instanceof org.bouncycastle.asn1.ASN1GeneralizedTime) {
            return new ASN1GeneralizedTime(((org.bouncycastle.asn1.ASN1GeneralizedTime) p).getTimeString());
        }
        if (p instanceof org.bouncycastle.asn1.ASN1IA5String) {
            return new ASN1StringValue.IA5(((org.bouncycastle.asn1.ASN1IA5String) p).getString());
        }
        if (p instanceof org.bouncycastle.asn1.ASN1UTF8String) {
            return new ASN1StringValue.UTF8(((org.bouncycastle.asn1.ASN1UTF8String) p).getString());
        }
        if (p instanceof org.bouncycastle.asn1.ASN1PrintableString) {
            return new ASN1StringValue.Printable(((org.bouncycastle.asn1.ASN1PrintableString) p).getString());
        }
        return p;
    }

    static org.bouncycastle.asn1.ASN1EncodableVector convertAll(org.bouncycastle.asn1.ASN1Encodable[] items) {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(items.length);
        for (org.bouncycastle.asn1.ASN1Encodable e : items) {
            v.add(convert(e.toASN1Primitive()));
        }
        return v;
    }
}
