/*
 * Builds a DER-encoded PKCS#7 SignedData around a signature value computed by the caller, so no
 * private key is needed here. The caller constructs it with the chain and hash name, passes the
 * signature through setExternalDigest, then calls getEncodedPKCS7. The output carries no content
 * and no signed attributes, so the signature must be over the original data itself. The hash and
 * key algorithm names only choose which object identifiers are written.
 */
package com.almetix.iapppdf.signature;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber;
import org.bouncycastle.asn1.pkcs.SignedData;
import org.bouncycastle.asn1.pkcs.SignerInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;

import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

/**
 * Wraps a signature made elsewhere into a detached PKCS#7 SignedData with the signer's certificate
 * chain.
 */
public class PKCS7Sign {
    private final X509Certificate[] chain;
    private final String hashAlgorithm;
    private byte[] signature;
    /**
     * Stays "RSA" unless setExternalDigest receives a non-null name.
     */
    private String encryptionAlgorithm = "RSA";

    /** hashAlgorithm: "SHA1" or "SHA256"; provider is not used. */
    public PKCS7Sign(X509Certificate[] chain, String hashAlgorithm, String provider) {
        this.chain = chain;
        this.hashAlgorithm = hashAlgorithm;
    }

    /** signature: the signature value; encryptionAlgorithm: "RSA" or "SM2". */
    public void setExternalDigest(byte[] signature, byte[] rsaData, String encryptionAlgorithm) {
        // rsaData is ignored; only the signature bytes and the algorithm name are kept.
        this.signature = signature;
        if (encryptionAlgorithm != null) this.encryptionAlgorithm = encryptionAlgorithm;
    }

    private AlgorithmIdentifier digestAlgorithm() {
        // Matches "SHA256" or "SHA-256" in any case; every other name, "SHA1" included, falls back
        // to the second identifier.
        String oid = "SHA256".equalsIgnoreCase(hashAlgorithm) || "SHA-256".equalsIgnoreCase(hashAlgorithm)
                ? "2.16.840.1.101.3.4.2.1" : "1.3.14.3.2.26";
        return new AlgorithmIdentifier(new ASN1ObjectIdentifier(oid), DERNull.INSTANCE);
    }

    private AlgorithmIdentifier encryptionAlgorithm() {
        // Only "SM2", in any case, selects the first identifier; anything else is written with the
        // other one.
        String oid = "SM2".equalsIgnoreCase(encryptionAlgorithm) ? "1.2.156.10197.1.301.1" : "1.2.840.113549.1.1.1";
        return new AlgorithmIdentifier(new ASN1ObjectIdentifier(oid), DERNull.INSTANCE);
    }

    public byte[] getEncodedPKCS7() {
        try {
            ASN1EncodableVector certs = new ASN1EncodableVector();
            // Every chain certificate is re-parsed from its encoding into the certificates set.
            for (X509Certificate c : chain) certs.add(ASN1Primitive.fromByteArray(c.getEncoded()));
            // The signer is chain[0], identified by issuer and serial number, so an empty chain
            // ends in an index error.
            Certificate signer = Certificate.getInstance(chain[0].getEncoded());
            // Signed and unsigned attributes are both null, so the signature is checked directly
            // against the data rather than against attributes.
            SignerInfo signerInfo = new SignerInfo(new ASN1Integer(1),
                    new IssuerAndSerialNumber(X500Name.getInstance(signer.getIssuer()), signer.getSerialNumber().getValue()),
                    digestAlgorithm(), null, encryptionAlgorithm(), new DEROctetString(signature), null);
            // The inner content info has the data type with null content, which makes the
            // signature detached; the same digest algorithm is listed at both levels.
            SignedData signedData = new SignedData(new ASN1Integer(1), new DERSet(digestAlgorithm()),
                    new ContentInfo(new ASN1ObjectIdentifier("1.2.840.113549.1.7.1"), null),
                    new DERSet(certs), null, new DERSet(signerInfo));
            return new ContentInfo(new ASN1ObjectIdentifier("1.2.840.113549.1.7.2"), signedData).getEncoded(ASN1Encoding.DER);
        } catch (IOException | CertificateEncodingException e) {
            // Encoding errors become an unchecked exception rather than a null result.
            throw new IllegalStateException("PKCS#7 encoding failed", e);
        }
    }
}
