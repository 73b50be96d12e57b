/*
 * Holds the parameters of one seal and checks its seal data, which is kept as DER bytes and parsed
 * again through seal() by each check. checkOFDSealData only tests that the data parses to a
 * sequence of at least two elements. checkCertIsInList walks into that structure to find the
 * allowed signer certificates. Both checks report failure by throwing RuntimeException and return
 * nothing on success.
 */
package com.almetix.signatureserver;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.crypto.digests.SM3Digest;

import java.io.IOException;
import java.util.Arrays;

/**
 * A seal to sign with, as the signature server describes it: the key and seal serial numbers, the
 * seal version, the seal data (SESeal), the company and file names, and the seal size.
 */
public class SignatureInfo {
    private String keySN;
    private String signSN;
    private String sealVersion;
    private byte[] ofdSealData;
    private String compName;
    private String fileName;
    private float width;
    private float height;

    public SignatureInfo(String keySN, String signSN, String sealVersion, byte[] ofdSealData,
                         String compName, String fileName, float width, float height) {
        this.keySN = keySN;
        this.signSN = signSN;
        this.sealVersion = sealVersion;
        this.ofdSealData = ofdSealData;
        this.compName = compName;
        this.fileName = fileName;
        this.width = width;
        this.height = height;
    }

    public String getKeySN() {
        return keySN;
    }

    public String getSignSN() {
        return signSN;
    }

    public String getSealVersion() {
        return sealVersion;
    }

    public byte[] getOFDSealData() {
        return ofdSealData;
    }

    public String getCompName() {
        return compName;
    }

    public String getFileName() {
        return fileName;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    private ASN1Sequence seal() {
        // Null and empty data are rejected before parsing, so every check fails at once with the
        // same message.
        if (ofdSealData == null || ofdSealData.length == 0) throw new RuntimeException("印章数据为空！");
        try {
            return ASN1Sequence.getInstance(ASN1Primitive.fromByteArray(ofdSealData));
        } catch (IOException | IllegalArgumentException e) {
            throw new RuntimeException("印章数据格式错误！", e);
        }
    }

    /** Throws unless the seal data is a well-formed seal. */
    public void checkOFDSealData() {
        ASN1Sequence seal = seal();
        if (seal.size() < 2) throw new RuntimeException("印章数据格式错误！");
    }

    /**
     * Throws unless the signer certificate is one the seal allows: listed itself, or by its SM3
     * digest.
     */
    public void checkCertIsInList(byte[] cert) {
        // Path into the seal: element 0 is the seal info and its element 2 is the property. The
        // property's element 2 is either an integer type or the certificate list itself; other
        // shapes make these calls throw.
        ASN1Sequence sealInfo = ASN1Sequence.getInstance(seal().getObjectAt(0));
        ASN1Sequence property = ASN1Sequence.getInstance(sealInfo.getObjectAt(2));
        ASN1Encodable typeOrList = property.getObjectAt(2);
        // Type 2 means the list holds digests, not whole certificates.
        boolean byDigest = typeOrList instanceof ASN1Integer && ((ASN1Integer) typeOrList).getValue().intValue() == 2;
        // With an integer type present, the list follows it at element 3.
        ASN1Sequence list = ASN1Sequence.getInstance(typeOrList instanceof ASN1Integer ? property.getObjectAt(3) : typeOrList);
        byte[] wanted = cert;
        if (byDigest) {
            SM3Digest sm3 = new SM3Digest();
            sm3.update(cert, 0, cert.length);
            // SM3 gives 32 bytes, the length a listed digest must have to match.
            wanted = new byte[sm3.getDigestSize()];
            sm3.doFinal(wanted, 0);
        }
        for (ASN1Encodable item : list) {
            // For digests, each list entry is a sequence whose element 1 is the digest octet
            // string.
            ASN1Encodable value = byDigest ? ASN1Sequence.getInstance(item).getObjectAt(1) : item;
            if (Arrays.equals(wanted, ASN1OctetString.getInstance(value).getOctets())) return;
        }
        throw new RuntimeException("签章人证书不在印章证书列表中！");
    }
}
