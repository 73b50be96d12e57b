// Stand-in for the PKCS#7 SignedData helper of old Bouncy Castle releases (no longer in bcprov): built on bcprov's PKCS#7 types and the JCA.
package org.bouncycastle.jce;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.SignedData;
import org.bouncycastle.asn1.pkcs.SignerInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.X509ObjectIdentifiers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

public class PKCS7SignedData {
    private final List<Certificate> certs = new ArrayList<Certificate>();
    private final String digestName;
    private final MessageDigest digest;
    private X509Certificate signCert;
    private SignerInfo signerInfo;

    /** For a detached signature over an externally made RSA signature value (see getEncoded). */
    public PKCS7SignedData(Certificate[] certChain, String hashAlgorithm) throws NoSuchAlgorithmException {
        // Unlike the old Bouncy Castle class, whose signing constructor also takes the private key
        // and whose getEncoded() signs the digested content itself, this object holds no key.
        // certChain[0] becomes the signing certificate, and the signature value must be passed to
        // getEncoded(byte[]).
        certs.addAll(Arrays.asList(certChain));
        signCert = (X509Certificate) certChain[0];
        digestName = hashAlgorithm;
        digest = MessageDigest.getInstance(jcaDigest(hashAlgorithm));
    }

    /** Reads a DER SignedData (inside a ContentInfo, or bare). */
    public PKCS7SignedData(byte[] encoded) throws IOException, CertificateException, NoSuchAlgorithmException {
        ASN1Primitive obj = ASN1Primitive.fromByteArray(encoded);
        ContentInfo info = ContentInfo.getInstance(obj);
        SignedData data = PKCSObjectIdentifiers.signedData.equals(info.getContentType())
                ? SignedData.getInstance(info.getContent()) : SignedData.getInstance(obj);
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        if (data.getCertificates() != null) {
            for (Enumeration<?> e = data.getCertificates().getObjects(); e.hasMoreElements(); ) {
                byte[] der = ((org.bouncycastle.asn1.ASN1Encodable) e.nextElement()).toASN1Primitive().getEncoded(ASN1Encoding.DER);
                certs.add(cf.generateCertificate(new ByteArrayInputStream(der)));
            }
        }
        if (data.getSignerInfos().size() == 0) {
            throw new IOException("no signer in PKCS#7 data");
        }
        signerInfo = SignerInfo.getInstance(data.getSignerInfos().getObjectAt(0));
        IssuerAndSerialNumber isn = signerInfo.getIssuerAndSerialNumber();
        for (Certificate c : certs) {
            X509Certificate x = (X509Certificate) c;
            if (x.getSerialNumber().equals(isn.getCertificateSerialNumber().getValue())
                    && X500Name.getInstance(x.getIssuerX500Principal().getEncoded()).equals(isn.getName())) {
                signCert = x;
            }
        }
        if (signCert == null) {
            throw new CertificateException("signing certificate not found in PKCS#7 data");
        }
        ASN1ObjectIdentifier oid = signerInfo.getDigestAlgorithm().getAlgorithm();
        digestName = X509ObjectIdentifiers.id_SHA1.equals(oid) ? "SHA1"
                : org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha256.equals(oid) ? "SHA256"
                : PKCSObjectIdentifiers.md5.equals(oid) ? "MD5" : oid.getId();
        digest = MessageDigest.getInstance(jcaDigest(digestName));
    }

    public void update(byte[] buf, int off, int len) {
        digest.update(buf, off, len);
    }

    public boolean verify() throws GeneralSecurityException, IOException {
        byte[] contentDigest = digest.digest();
        Signature sig = Signature.getInstance(jcaDigest(digestName).replace("-", "") + "withRSA");
        sig.initVerify(signCert.getPublicKey());
        ASN1Set attributes = signerInfo.getAuthenticatedAttributes();
        if (attributes == null) {
            return verifyOverContent(contentDigest);
        }
        byte[] signedDigest = null;
        for (int i = 0; i < attributes.size(); i++) {
            Attribute a = Attribute.getInstance(attributes.getObjectAt(i));
            if (PKCSObjectIdentifiers.pkcs_9_at_messageDigest.equals(a.getAttrType())) {
                signedDigest = ASN1OctetString.getInstance(a.getAttrValues().getObjectAt(0)).getOctets();
            }
        }
        if (!Arrays.equals(contentDigest, signedDigest)) {
            return false;
        }
        sig.update(attributes.getEncoded(ASN1Encoding.DER));
        return sig.verify(signerInfo.getEncryptedDigest().getOctets());
    }

    /** Without signed attributes the signature is over the content itself: PKCS#1 over its digest. */
    private boolean verifyOverContent(byte[] contentDigest) throws GeneralSecurityException, IOException {
        Signature raw = Signature.getInstance("NONEwithRSA");
        raw.initVerify(signCert.getPublicKey());
        AlgorithmIdentifier alg = new AlgorithmIdentifier(signerInfo.getDigestAlgorithm().getAlgorithm(), DERNull.INSTANCE);
        raw.update(new org.bouncycastle.asn1.x509.DigestInfo(alg, contentDigest).getEncoded(ASN1Encoding.DER));
        return raw.verify(signerInfo.getEncryptedDigest().getOctets());
    }

    public Certificate getSigningCertificate() {
        return signCert;
    }

    /** The DER ContentInfo of a detached SignedData whose signer's RSA signature value is the one given. */
    public byte[] getEncoded(byte[] signature) throws IOException, CertificateException {
        AlgorithmIdentifier digestAlg = new AlgorithmIdentifier(digestOid(digestName), DERNull.INSTANCE);
        ASN1EncodableVector certVector = new ASN1EncodableVector();
        for (Certificate c : certs) {
            certVector.add(ASN1Primitive.fromByteArray(c.getEncoded()));
        }
        IssuerAndSerialNumber isn = new IssuerAndSerialNumber(
                X500Name.getInstance(signCert.getIssuerX500Principal().getEncoded()), signCert.getSerialNumber());
        SignerInfo signer = new SignerInfo(new ASN1Integer(BigInteger.ONE), isn, digestAlg, null,
                new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE),
                new DEROctetString(signature), null);
        SignedData data = new SignedData(new ASN1Integer(BigInteger.ONE), new DERSet(digestAlg),
                new ContentInfo(PKCSObjectIdentifiers.data, null), new DERSet(certVector), null, new DERSet(signer));
        return new ContentInfo(PKCSObjectIdentifiers.signedData, data).getEncoded(ASN1Encoding.DER);
    }

    private static String jcaDigest(String name) {
        String n = name.toUpperCase().replace("-", "");
        return n.startsWith("SHA") && n.length() > 3 && !n.startsWith("SHA3") ? "SHA-" + n.substring(3) : name;
    }

    private static ASN1ObjectIdentifier digestOid(String name) throws CertificateException {
        switch (jcaDigest(name)) {
            case "SHA-1":
                return X509ObjectIdentifiers.id_SHA1;
            case "SHA-256":
                return org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha256;
            case "MD5":
                return PKCSObjectIdentifiers.md5;
            default:
                throw new CertificateException("unsupported digest: " + name);
        }
    }
}
