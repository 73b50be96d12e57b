package com.almetix.iapppdf.signature;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

import java.io.IOException;
import java.io.InputStream;

/**
 * Builds the electronic signature structures of GM/T 0031: the data to sign (TBS_Sign) around a
 * seal, a document hash and the signing time, and the signed result (SES_Signature).
 * Version 2 carries the signer certificate inside the data to sign; version 4 carries it beside the
 * signature.
 */
public class Asn1EncodingFile {
    /** SM2 signature with SM3. */
    private static final String SM2_SM3 = "1.2.156.10197.1.501";

    private InputStream sealData;
    private ASN1Primitive eseal;
    private byte[] hash;
    private byte[] cert;
    private String propertyInfo;
    private String time;
    private byte[] toSignData;
    private byte[] signature;

    /** Data to sign for a version 4 seal. */
    public Asn1EncodingFile(InputStream sealData, byte[] hash, String propertyInfo, String time) {
        this.sealData = sealData;
        this.hash = hash;
        this.propertyInfo = propertyInfo;
        this.time = time;
    }

    /** Data to sign for a version 2 seal, which carries the signer certificate. */
    public Asn1EncodingFile(InputStream sealData, byte[] hash, byte[] cert, String propertyInfo, String time) {
        this(sealData, hash, propertyInfo, time);
        this.cert = cert;
    }

    /** A version 2 signature over toSignData. */
    public Asn1EncodingFile(byte[] toSignData, byte[] signature) {
        this.toSignData = toSignData;
        this.signature = signature;
    }

    /** A version 4 signature over toSignData, with the signer certificate. */
    public Asn1EncodingFile(byte[] toSignData, byte[] cert, byte[] signature) {
        this(toSignData, signature);
        this.cert = cert;
    }

    /** The seal, read from the stream on first use. */
    private ASN1Primitive seal() throws IOException {
        if (eseal == null) {
            ASN1InputStream ais = new ASN1InputStream(sealData);
            try {
                eseal = ais.readObject();
            } finally {
                ais.close();
            }
            if (eseal == null) throw new IOException("empty seal data");
        }
        return eseal;
    }

    private static byte[] der(ASN1EncodableVector v) throws IOException {
        return new DERSequence(v).getEncoded(ASN1Encoding.DER);
    }

    /**
     * TBS_Sign v2: version, seal, time, hash, property, certificate, algorithm. The time goes into
     * the bit string in UTCTime form (yyMMddHHmmssZ), so a 4-digit year loses its century.
     */
    public byte[] getToSignData() throws IOException {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(2));
        v.add(seal());
        v.add(new DERBitString(time.substring(time.length() - 13).getBytes("US-ASCII")));
        v.add(new DERBitString(hash));
        v.add(new DERIA5String(propertyInfo));
        v.add(new DEROctetString(cert == null ? new byte[0] : cert));
        v.add(new ASN1ObjectIdentifier(SM2_SM3));
        return der(v);
    }

    /** TBS_Sign v4: version, seal, generalized time, hash, property. */
    public byte[] getToSignDataV4() throws IOException {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(4));
        v.add(seal());
        v.add(new DERGeneralizedTime(time));
        v.add(new DERBitString(hash));
        v.add(new DERIA5String(propertyInfo));
        return der(v);
    }

    /** SES_Signature v2: the signed data and the signature. */
    public byte[] getDatFileData() throws IOException {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(ASN1Primitive.fromByteArray(toSignData));
        v.add(new DERBitString(signature));
        return der(v);
    }

    /** SES_Signature v4: the signed data, certificate, algorithm and signature. */
    public byte[] getDatFileDataV4() throws IOException {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(ASN1Primitive.fromByteArray(toSignData));
        v.add(new DEROctetString(cert));
        v.add(new ASN1ObjectIdentifier(SM2_SM3));
        v.add(new DERBitString(signature));
        return der(v);
    }
}
