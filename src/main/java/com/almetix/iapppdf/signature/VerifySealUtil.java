/*
 * Verifies an electronic signature and the electronic seal inside it, given parsed signature info
 * and the document digest. verifySignatureStructure stores both, reads the header version and runs
 * one of two paths. Each path checks the ASN.1 layout, verifies the SM2 signature with the signer
 * certificate, parses and verifies the embedded seal, checks the signing time against the
 * certificate and compares digests. Any failure throws a RuntimeException with a Chinese message.
 * Steps pass state through fields: version is overwritten during the run, and useSm2 is set before
 * the seal signature is checked, so the steps must run in this order.
 */
package com.almetix.iapppdf.signature;

import android.util.Log;

import com.almetix.signatureserver.SM2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.kg.bouncycastle.asn1.ASN1EncodableVector;
import org.kg.bouncycastle.asn1.ASN1GeneralizedTime;
import org.kg.bouncycastle.asn1.ASN1InputStream;
import org.kg.bouncycastle.asn1.ASN1Integer;
import org.kg.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.kg.bouncycastle.asn1.ASN1Primitive;
import org.kg.bouncycastle.asn1.ASN1Sequence;
import org.kg.bouncycastle.asn1.ASN1String;
import org.kg.bouncycastle.asn1.ASN1UTCTime;
import org.kg.bouncycastle.asn1.DERBitString;
import org.kg.bouncycastle.asn1.DEROctetString;
import org.kg.bouncycastle.asn1.DERSequence;
import org.kg.bouncycastle.asn1.DLSequence;
import org.kg.bouncycastle.asn1.x509.Certificate;
import org.kg.bouncycastle.asn1.x509.TBSCertificateStructure;
import org.kg.bouncycastle.asn1.x509.X509CertificateStructure;
import org.kg.bouncycastle.crypto.digests.SM3Digest;
import org.kg.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 验证印章
 */
public class VerifySealUtil {

    /**
     * Set from the header version at the start, then overwritten with the seal's own version by
     * asn1SealComplete and again by verifySeal; cerValid and checkSealTime read whichever value
     * was written last.
     */
    private int version;
    private GMSignSealInfo sealinfo;
    /**
     * Compared byte-for-byte with the hash field of the signature, so the caller must pass the
     * digest in the same form as that field, not the raw document bytes.
     */
    private byte[] document;

    /**
     * Stays 0 until a structure check fails; codes 1, 2, 3 and 10 come from asn1Complete, codes 4
     * to 9 from asn1SealComplete, and the value only appears in the structure-failure message.
     */
    private int errorCode = 0;

    /**
     * Chosen anew by selectVerifyAlgorithm inside each verifySeal call; decides whether the seal
     * signature is checked with SM2 or with SHA1withRSA.
     */
    private boolean useSm2 = true;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public GMSignSealInfo getSealinfo() {
        return sealinfo;
    }

    public void setSealinfo(GMSignSealInfo sealinfo) {
        this.sealinfo = sealinfo;
    }

    /**
     * Integer.valueOf throws NumberFormatException on a non-numeric header version; any number
     * other than 4, such as 1 or 3, takes the version 2 path. Returning normally means every check
     * passed.
     */
    public void verifySignatureStructure(GMSignSealInfo sealinfo, byte[] document) throws IOException {
        this.sealinfo = sealinfo;
        this.document = document;
        version = Integer.valueOf(sealinfo.getHeaderVer());
        if (this.version == 4) {
            this.verifyV4Signature();
        } else {
            this.verifyV2Signature();
        }
    }

    /**
     * Checks run in order: structure, signature value, certificate listed in the seal, seal
     * itself, signing time, then document digest; the first failure throws and skips the rest.
     */
    private void verifyV4Signature() throws IOException {
        byte[] sdsign = this.sealinfo.getSignData();
        byte[] cert = this.sealinfo.getCert();
        byte[] sealBytes = this.sealinfo.getTosignData();
        byte[] hash = this.sealinfo.getHash();
        ASN1Sequence seseal = DERSequence.getInstance(this.sealinfo.getSesSignature());
        // SM2 verification here takes a 64-byte r||s value, so any other length is treated as a
        // DER SEQUENCE of two INTEGERs and converted.
        if (sdsign.length != 64) {
            sdsign = derToRawSignature(sdsign);
        }

        if (!this.asn1Complete(seseal)) {
            throw new RuntimeException("验证签章结构体完整性失败！errorCode:" + errorCode);
        } else if (!this.sm2Verify(sealBytes, cert, sdsign)) {
            throw new RuntimeException("验证签名值失败！");
        } else if (!this.certMatchesSeal()) {
            throw new RuntimeException("签章者证书与电子印章不匹配！");
        } else {
            // verifySeal throws on its own failures and resets version to the seal's version,
            // which cerValid then uses to pick its date format.
            byte[] eseal = this.sealinfo.getEseal();
            this.verifySeal(eseal);
            if (!this.cerValid()) {
                throw new RuntimeException("签章时间不在证书有效期内！");
            } else if(!Arrays.equals(hash, this.document)) {
                throw new RuntimeException("验证失败，文档已被篡改！");
            }
        }
    }

    /**
     * Same order as the version 4 path except that the signer certificate is not checked against
     * the certificates listed in the seal.
     */
    private void verifyV2Signature() throws IOException {
        byte[] sdsign = this.sealinfo.getSignData();
        byte[] cert = this.sealinfo.getCert();
        byte[] sealBytes = this.sealinfo.getTosignData();
        byte[] hash = this.sealinfo.getHash();
        ASN1Sequence seseal = DERSequence.getInstance(this.sealinfo.getSesSignature());
        if (sdsign.length != 64) {
            sdsign = derToRawSignature(sdsign);
        }

        if (!this.asn1Complete(seseal)) {
            throw new RuntimeException("验证签章结构体完整性失败！errorCode:" + errorCode);
        } else if (!this.sm2Verify(sealBytes, cert, sdsign)) {
            throw new RuntimeException("验证签名值失败！");
        } else {
            byte[] eseal = this.sealinfo.getEseal();
            this.verifySeal(eseal);
            if (!this.cerValid()) {
                throw new RuntimeException("签章时间不在证书有效期内！");
            } else if(!Arrays.equals(hash, this.document)) {
                throw new RuntimeException("验证失败，文档已被篡改！");
            }
        }
    }

    /**
     * Verifies sealBytes against the 64-byte raw signature using the public key taken from the
     * subject of the DER certificate cert.
     */
    public boolean sm2Verify(byte[] sealBytes, byte[] cert, byte[] sdsign) throws IOException {
        TBSCertificateStructure tbsCertificate = parseTbsCertificate(cert);
        byte[] publicKey = extractPublicKey(tbsCertificate);
        SM2 sm2 = new SM2(true);
        return sm2.Verify(sealBytes, sdsign, publicKey);
    }

    /**
     * A DER X.509 certificate is a SEQUENCE whose first element is the to-be-signed part that
     * holds the subject public key.
     */
    private static TBSCertificateStructure parseTbsCertificate(byte[] cert) throws IOException {
        ASN1Sequence der = (ASN1Sequence)ASN1Primitive.fromByteArray(cert);
        return TBSCertificateStructure.getInstance(der.getObjectAt(0));
    }

    /**
     * An uncompressed EC point is stored as 65 bytes: one 0x04 prefix byte, then X and Y of 32
     * bytes each. Skipping the first byte leaves X||Y; a key shorter than 65 bytes makes arraycopy
     * throw.
     */
    private static byte[] extractPublicKey(TBSCertificateStructure tbsCertificate) {
        DERBitString publicKeyData = tbsCertificate.getSubjectPublicKeyInfo().getPublicKeyData();
        byte[] p = publicKeyData.getBytes();
        byte[] pbt = new byte[64];
        System.arraycopy(p, 1, pbt, 0, pbt.length);
        return pbt;
    }

    /**
     * Cert type "1" compares the full signer certificate with each OCTET STRING in the seal's
     * list. Any other type hashes the certificate with SM3 (32 bytes) and compares it with the
     * second element of each pair in the list. An empty list returns false.
     */
    private boolean certMatchesSeal() {
        String type = this.sealinfo.getCertType();
        byte[] cert = this.sealinfo.getCert();
        DLSequence ceritificateList = this.sealinfo.getCertList();
        int cnt = ceritificateList.size();
        boolean rs = false;
        if (type.equals("1")) {
            for(int i = 0; i < cnt; ++i) {
                DEROctetString item = (DEROctetString)ceritificateList.getObjectAt(i);
                byte[] itemByte = item.getOctets();
                rs = Arrays.equals(cert, itemByte);
                if (rs) {
                    break;
                }
            }
            return rs;
        } else {
            SM3Digest sm3Digest = new SM3Digest();
            sm3Digest.update(cert, 0, cert.length);
            byte[] hash = new byte[sm3Digest.getDigestSize()];
            sm3Digest.doFinal(hash, 0);
            for(int i = 0; i < cnt; ++i) {
                ASN1Sequence list = (ASN1Sequence)ceritificateList.getObjectAt(i);
                DEROctetString item = (DEROctetString)list.getObjectAt(1);
                byte[]tmp = item.getOctets();
                rs = Arrays.equals(hash, tmp);
                if (rs) {
                    break;
                }
            }
            return rs;
        }
    }

    public boolean cerValid() throws IOException {
        boolean rs = false;
        byte[] cer = this.sealinfo.getCert();
        // The first 14 characters of each validity time are read as a yyyyMMddHHmmss number, so
        // comparing the numbers compares the instants.
        Certificate certificateStructure = Certificate.getInstance((ASN1Sequence)ASN1Primitive.fromByteArray(cer));
        String start = certificateStructure.getStartDate().getTime();
        String end = certificateStructure.getEndDate().getTime();
        String timeStamp = this.sealinfo.getSignDate();
        long lssj = 0L;
        // A version 2 signing date has a two-digit year and gets "20" in front; for example
        // "230115083000Z" becomes "20230115083000Z" and then 20230115083000.
        if (this.version == 2) {
            String year = "20";
            timeStamp = (year + timeStamp).substring(0, 14);
            lssj = Long.parseLong(timeStamp);
        } else {
            timeStamp = timeStamp.substring(0, 14);
            lssj = Long.parseLong(timeStamp.toString());
        }
        long istart = Long.parseLong(start.substring(0, 14));
        long iend = Long.parseLong(end.substring(0, 14));
        // Both bounds are inclusive, so a signature made at the exact start or end second passes.
        if (istart <= lssj && iend >= lssj) {
            rs = true;
        }
        return rs;
    }

    /**
     * Compares only the first 14 digits of each string, with the end bound inclusive; a string
     * shorter than 14 characters throws StringIndexOutOfBoundsException.
     */
    public boolean validsigndate(String signDate, String validEnd) {
        boolean valid = false;
        String end = validEnd.substring(0, 14);
        Long signTime = Long.parseLong(signDate.substring(0, 14));
        Long endtime = Long.parseLong(end);
        if (signTime <= endtime) {
            valid = true;
        }
        return valid;
    }

    /**
     * Layout: outer SEQUENCE, then the to-be-signed seal at index 0, whose first element is the
     * header (tag string, version, ...). The seal version found here replaces this.version.
     */
    public void verifySeal(byte[] eseal) throws IOException {
        ASN1InputStream ds = new ASN1InputStream(eseal);
        ASN1Sequence seq = (ASN1Sequence)ds.readObject();
        ASN1Sequence tbseSeal = (ASN1Sequence)seq.getObjectAt(0);
        ASN1Sequence headerSeq = (ASN1Sequence)tbseSeal.getObjectAt(0);
        String esString = ((ASN1String)headerSeq.getObjectAt(0)).toString();
        // The header's first element must be the string "ES"; any other value rejects the seal
        // before signature work.
        if (!esString.equals("ES")) {
            throw new RuntimeException("验证电子印章失败：头标识错误！");
        } else {
            int sealVersion = ((ASN1Integer)headerSeq.getObjectAt(1)).getValue().intValue();
            this.version = sealVersion;
            byte[] tbsSeal;
            ASN1EncodableVector v;
            // Version 4 signs the DER encoding of the to-be-signed seal alone.
            if (sealVersion == 4) {
                DEROctetString imgddata = (DEROctetString)seq.getObjectAt(1);
                DERBitString signData = (DERBitString)seq.getObjectAt(3);
                tbsSeal = tbseSeal.getEncoded();
            } else if (sealVersion == 2) {
                ASN1Sequence signedData = (ASN1Sequence)seq.getObjectAt(1);
                DEROctetString imgdata = (DEROctetString)signedData.getObjectAt(0);
                DERBitString signatureValue = (DERBitString)signedData.getObjectAt(2);
                v = new ASN1EncodableVector();
                v.add(tbseSeal);
                v.add(imgdata);
                ASN1ObjectIdentifier objectIdentifier = (ASN1ObjectIdentifier)signedData.getObjectAt(1);
                v.add(objectIdentifier);
                DERSequence sToSignSeal = new DERSequence(v);
                tbsSeal = sToSignSeal.getEncoded();
            } else {
                throw new RuntimeException("验证电子印章失败：印章版本号错误！");
            }

            // The signature value, algorithm identifier and maker certificate come from the
            // separately decoded seal info, while the signed bytes were rebuilt above from the raw
            // seal.
            GMSealInfo info = Asn1GMSealDecode.getSealInfo(eseal);
            this.selectVerifyAlgorithm(info.getSignatureAlgorithm());
            byte[] cert = info.getCert();
            ASN1InputStream dis = new ASN1InputStream(cert);
            X509CertificateStructure c = new X509CertificateStructure((ASN1Sequence)dis.readObject());
            this.verifySealSignature(c, tbsSeal, info.getSignData(), cert);
            // The validity window is checked only after the seal signature has verified.
            this.checkSealTime(tbseSeal);
        }
    }

    private void verifySealSignature(X509CertificateStructure c, byte[] content, byte[] signData, byte[] cert) throws IOException {
        boolean success = false;

        // Only the SM2 path needs raw r||s; RSA signature bytes are passed through unchanged.
        if(this.useSm2 && signData.length != 64){
            signData = derToRawSignature(signData);
        }
        if (this.useSm2) {
            byte[] p = c.getSubjectPublicKeyInfo().getPublicKeyData().getBytes();
            byte[] pbt = new byte[64];
            System.arraycopy(p, 1, pbt, 0, pbt.length);
            SM2 sm2 = new SM2(true);
            success = sm2.Verify(content, signData, pbt);
        } else {
            CertificateFactory cf;
            X509Certificate cert2;
            try {
                cf = CertificateFactory.getInstance("X.509");
                cert2 = (X509Certificate)cf.generateCertificate(new ByteArrayInputStream(cert));
                PublicKey key = cert2.getPublicKey();
                // For any algorithm outside the two SM2 identifiers, the seal is checked with
                // SHA1withRSA from the Bouncy Castle provider, using the key from the X.509
                // certificate; checked security exceptions are rethrown unchecked.
                Signature s = Signature.getInstance("SHA1withRSA", new BouncyCastleProvider());
                s.initVerify(key);
                s.update(content);
                success = s.verify(signData);

            } catch (InvalidKeyException e) {
                throw new RuntimeException(e);
            } catch (GeneralSecurityException e) {
                throw new RuntimeException(e);
            }
        }
        if (!success) {
            throw new RuntimeException("验证电子印章失败：验证电子印章签名值失败！");
        }

    }

    /**
     * Works on 12-digit yyMMddHHmmss numbers: characters 2 to 13 of a yyyyMMddHHmmss time drop the
     * century. For example 20230115083000 becomes 230115083000, which is then compared with the
     * formatted sign time, bounds inclusive.
     */
    private void checkCertPeriod(X509CertificateStructure c, Date signTime) {
        long certValidStart = Long.parseLong(c.getStartDate().getTime().substring(2, 14));
        long certValidEnd = Long.parseLong(c.getEndDate().getTime().substring(2, 14));
        long signTimeTemp = Long.parseLong(DateUtil.format(signTime, "yyMMddHHmmss"));
        if (certValidStart > signTimeTemp || certValidEnd < signTimeTemp) {
            throw new RuntimeException("验证电子印章失败：验证电子印章制章人证书有效期失败, 制章时间不在制章人证书有效期内！");
        }
    }

    /**
     * Version 4 keeps start and end as GeneralizedTime at elements 5 and 6 of the certificate
     * info, and version 2 keeps them as UTCTime at elements 4 and 5. The last character (the zone
     * marker) is dropped before each value is parsed as a number.
     */
    private void checkSealTime(ASN1Sequence tbseSeal) {
        ASN1Sequence crtInfo = (ASN1Sequence)tbseSeal.getObjectAt(2);
        String validStart;
        if (this.version == 4) {
            validStart = ((ASN1GeneralizedTime)crtInfo.getObjectAt(5)).getTimeString();
        } else {
            validStart = ((ASN1UTCTime)crtInfo.getObjectAt(4)).toString();
        }

        Long validStartLong = Long.parseLong(validStart.substring(0, validStart.length() - 1));
        String validEnd;
        if (this.version == 4) {
            validEnd = ((ASN1GeneralizedTime)crtInfo.getObjectAt(6)).getTimeString();
        } else {
            validEnd = ((ASN1UTCTime)crtInfo.getObjectAt(5)).toString();
        }

        Long validEndLong = Long.parseLong(validEnd.substring(0, validEnd.length() - 1));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmmdd");
        if (validEnd.length() == 15) {
            simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmdd");
        }
        Log.i("VerifySealUtils", "====validEnd length:" + validEnd.length());
        // The signing date is brought to the length of validEnd so the numbers line up. At length
        // 15 a two-digit-year date gets "20" in front, and at length 13 a four-digit-year date
        // loses its first two digits. Example: end "20301231235959Z" with sign date
        // "230115083000Z" gives 20230115083000, which lies within the window.
        String signDateOld = this.sealinfo.getSignDate();
        int signDateLength = validEnd.length();
        String signDate;

        if (signDateLength == 15 && signDateOld.length() != 15) {
            signDate = "20" + signDateOld;
        } else if (signDateLength == 13 && signDateOld.length() != 13) {
            signDate = signDateOld.substring(2, signDateOld.length());
        } else {
            signDate = signDateOld;
        }
        Long signTime = Long.parseLong(signDate.substring(0, signDate.length() - 1));
        // Inclusive on both ends; the empty branch means a signing time inside the window simply
        // returns.
        if (validStartLong <= signTime && validEndLong >= signTime) {
        } else {
            throw new RuntimeException("验证电子印章失败：验证电子印章的有效期失败！");
        }
    }

    /**
     * Only the two listed identifiers select SM2; every other value, including an unknown one,
     * switches the seal check to RSA.
     */
    private void selectVerifyAlgorithm(String sf) throws IOException {
        if (!sf.equals("1.2.156.10197.1.501") && !sf.equals("1.2.156.10197.1.301")) {
            this.useSm2 = false;
        } else {
            this.useSm2 = true;
        }
    }

    /**
     * Checks element counts of the seal structure and records the first failure in errorCode.
     * Versions other than 4 and 2 pass with no checks.
     */
    public boolean asn1SealComplete(ASN1Sequence seq) {
        boolean complete = true;
        // Version sits at seq[0][0][1], the second element of the header inside the to-be-signed
        // seal; it overwrites this.version before any size check.
        int version = ((ASN1Integer)((ASN1Sequence)((ASN1Sequence)seq.getObjectAt(0)).getObjectAt(0)).getObjectAt(1)).getValue().intValue();
        this.version = version;
        if (version == 4) {
            if (seq.size() != 4) {
                this.errorCode = 4;
                complete = false;
                return complete;
            }

            ASN1ObjectIdentifier alg = (ASN1ObjectIdentifier)seq.getObjectAt(2);
            String algStr = alg.toString();
            if (!algStr.equals("1.2.156.10197.1.501")) {
                this.errorCode = 9;
                complete = false;
                return complete;
            }

            ASN1Sequence tbsSeal = (ASN1Sequence)seq.getObjectAt(0);
            int tbslen = tbsSeal.size();
            if (tbslen < 4 || tbslen > 5) {
                this.errorCode = 5;
                complete = false;
                return complete;
            }

            ASN1Sequence header = (ASN1Sequence)tbsSeal.getObjectAt(0);
            if (header.size() != 3) {
                this.errorCode = 6;
                complete = false;
                return complete;
            }

            ASN1Sequence CertInfo = (ASN1Sequence)tbsSeal.getObjectAt(2);
            if (CertInfo.size() != 7) {
                this.errorCode = 7;
                complete = false;
                return complete;
            }

            ASN1Sequence esealInfo = (ASN1Sequence)tbsSeal.getObjectAt(3);
            if (esealInfo.size() != 4) {
                this.errorCode = 8;
                complete = false;
                return complete;
            }
        } else if (version == 2) {
            ASN1Sequence signedData = (ASN1Sequence)seq.getObjectAt(1);
            ASN1ObjectIdentifier alg = (ASN1ObjectIdentifier)signedData.getObjectAt(1);
            String algStr = alg.toString();
            if (!algStr.equals("1.2.156.10197.1.501")) {
                this.errorCode = 9;
                complete = false;
                return complete;
            }

            ASN1Sequence tbsSeal = (ASN1Sequence)seq.getObjectAt(0);
            if (tbsSeal.size() < 4 || tbsSeal.size() > 5) {
                this.errorCode = 5;
                complete = false;
                return complete;
            }

            ASN1Sequence header = (ASN1Sequence)tbsSeal.getObjectAt(0);
            if (header.size() != 3) {
                this.errorCode = 6;
                complete = false;
                return complete;
            }

            ASN1Sequence CertInfo = (ASN1Sequence)tbsSeal.getObjectAt(2);
            if (CertInfo.size() != 6) {
                this.errorCode = 7;
                complete = false;
                return complete;
            }

            ASN1Sequence esealInfo = (ASN1Sequence)tbsSeal.getObjectAt(3);
            if (esealInfo.size() != 4) {
                this.errorCode = 8;
                complete = false;
                return complete;
            }
        }

        return complete;
    }

    /**
     * First requires the header version string to equal the version string, then checks the
     * signature layout for this.version and hands the embedded seal to asn1SealComplete. A version
     * other than 4 or 2 passes unchecked.
     */
    public boolean asn1Complete(ASN1Sequence seq) {
        boolean complete = true;
        String headVer = this.sealinfo.getHeaderVer();
        String ver = this.sealinfo.getVersion();
        if (!headVer.equals(ver)) {
            this.errorCode = 10;
            complete = false;
            return complete;
        } else {
            //版本号
            int ver2 = this.version;

            //签名算法标识
            ASN1ObjectIdentifier alg;
            if (ver2 == 4) {
                alg = (ASN1ObjectIdentifier)seq.getObjectAt(2);
                if (!alg.toString().equals("1.2.156.10197.1.501")) {
                    this.errorCode = 1;
                    complete = false;
                    return complete;
                }

                // The algorithm at index 2 is read before the size check, so a sequence with fewer
                // than three elements throws instead of setting code 2.
                int size = seq.size();

                if (size < 4 || size > 5) {
                    this.errorCode = 2;
                    complete = false;
                    return complete;
                }

                ASN1Sequence tbsSignedData = (ASN1Sequence)seq.getObjectAt(0);
                // The signed content must have exactly five elements; the embedded seal is its
                // element 1.
                if (tbsSignedData.size() != 5) {
                    this.errorCode = 3;
                    complete = false;
                    return complete;
                }

                ASN1Sequence tbsSeal = (ASN1Sequence)tbsSignedData.getObjectAt(1);
                complete = this.asn1SealComplete(tbsSeal);
            } else if (ver2 == 2) {
                if (seq.size() != 2) {
                    this.errorCode = 2;
                    complete = false;
                    return complete;
                }

                // In version 2 the outer sequence has two elements; the first holds the algorithm
                // at index 6 and the seal at index 1.
                ASN1Sequence crtinfo = (ASN1Sequence)seq.getObjectAt(0);
                alg = (ASN1ObjectIdentifier)crtinfo.getObjectAt(6);
                if (!alg.toString().equals("1.2.156.10197.1.501")) {
                    this.errorCode = 1;
                    complete = false;
                    return complete;
                }

                ASN1Sequence tbsSeal = (ASN1Sequence)crtinfo.getObjectAt(1);
                complete = this.asn1SealComplete(tbsSeal);
            }

            return complete;
        }
    }

    /**
     * BigInteger.toByteArray is signed, so a 32-byte value can come out as 33 bytes with a leading
     * zero, or shorter when high bytes are zero. Shorter values are left-padded with zeros, and
     * longer ones keep their last 32 bytes. Example: r of 33 bytes copies from offset 1 into bytes
     * 0..31, and s of 31 bytes lands at 33..63 with byte 32 left zero.
     */
    private byte[] derToRawSignature(byte[] der) throws IOException {
        // 从Der还原
        ASN1Sequence sequence = ASN1Sequence.getInstance(der);
        ASN1Integer r = (ASN1Integer)sequence.getObjectAt(0);
        ASN1Integer s = (ASN1Integer)sequence.getObjectAt(1);
        byte[] bytesR = r.getValue().toByteArray();
        byte[] bytesS = s.getValue().toByteArray();

        // 验签时要调整过，否则验签失败
        byte[] rawSignature = new byte[64];
        if (bytesR.length < 32) {
            System.arraycopy(bytesR, 0, rawSignature, 32 - bytesR.length, bytesR.length);
        } else {
            System.arraycopy(bytesR, bytesR.length == 32 ? 0 : (bytesR.length - 32), rawSignature, 0, 32);
        }

        if (bytesS.length < 32) {
            System.arraycopy(bytesS, 0, rawSignature, 32 - bytesS.length + 32, bytesS.length);
        } else {
            System.arraycopy(bytesS, bytesS.length == 32 ? 0 : (bytesS.length - 32), rawSignature, 32, 32);
        }
        return rawSignature;
    }
}
