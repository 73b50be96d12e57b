package com.almetix.iapppdf.signature;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1UTCTime;
import org.kg.bouncycastle.asn1.DLSequence;

import java.io.IOException;

/**
 * Reads the GM/T 0031 structures: an electronic signature (SES_Signature, versions 2 and 4) and the
 * electronic seal (SESeal) inside it.
 */
public class Asn1GMSealDecode {

    private static byte[] der(ASN1Encodable e) {
        try {
            return e.toASN1Primitive().getEncoded(ASN1Encoding.DER);
        } catch (IOException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    private static String text(ASN1Encodable e) {
        if (e instanceof ASN1Integer) return ((ASN1Integer) e).getValue().toString();
        if (e instanceof ASN1BitString) return new String(((ASN1BitString) e).getOctets());
        if (e instanceof ASN1String) return ((ASN1String) e).getString();
        if (e instanceof ASN1GeneralizedTime) return ((ASN1GeneralizedTime) e).getTimeString();
        if (e instanceof ASN1UTCTime) return ((ASN1UTCTime) e).getTime().substring(2);
        if (e instanceof ASN1OctetString) return new String(((ASN1OctetString) e).getOctets());
        return e.toString();
    }

    private static byte[] bytes(ASN1Encodable e) {
        if (e instanceof ASN1BitString) return ((ASN1BitString) e).getOctets();
        return ASN1OctetString.getInstance(e).getOctets();
    }

    /**
     * The parts of a signature. Version 4: {toSign, cert, algorithm, signature[, timestamp]} with
     * toSign {version, seal, time, hash, property}. Version 2: {toSign, signature} with toSign
     * {version, seal, time, hash, property, cert, algorithm}.
     */
    public static GMSignSealInfo sealinfo(org.bouncycastle.asn1.ASN1Sequence sesSignature) {
        ASN1Sequence ses = ASN1Sequence.getInstance(sesSignature);
        ASN1Sequence tbs = ASN1Sequence.getInstance(ses.getObjectAt(0));
        ASN1Sequence seal = ASN1Sequence.getInstance(tbs.getObjectAt(1));
        ASN1Sequence sealInfo = ASN1Sequence.getInstance(seal.getObjectAt(0));
        ASN1Sequence header = ASN1Sequence.getInstance(sealInfo.getObjectAt(0));
        ASN1Sequence property = ASN1Sequence.getInstance(sealInfo.getObjectAt(2));

        GMSignSealInfo info = new GMSignSealInfo();
        info.setSesSignature(der(ses));
        info.setTosignData(der(tbs));
        info.setVersion(text(tbs.getObjectAt(0)));
        info.setEseal(der(seal));
        info.setHeaderVer(text(header.getObjectAt(1)));
        info.setEsId(text(sealInfo.getObjectAt(1)));
        info.setSignDate(text(tbs.getObjectAt(2)));
        info.setHash(bytes(tbs.getObjectAt(3)));
        if (ses.size() >= 4) {
            info.setCert(bytes(ses.getObjectAt(1)));
            info.setSignData(bytes(ses.getObjectAt(3)));
        } else {
            info.setCert(bytes(tbs.getObjectAt(5)));
            info.setSignData(bytes(ses.getObjectAt(1)));
        }
        // v4 property: {type, name, certListType, certList, ...}; v2: {type, name, certList, ...}
        ASN1Encodable listTypeOrList = property.getObjectAt(2);
        if (listTypeOrList instanceof ASN1Integer) {
            info.setCertType(text(listTypeOrList));
            info.setCertList((DLSequence) org.kg.bouncycastle.asn1.ASN1Sequence.getInstance(der(property.getObjectAt(3))));
        } else {
            info.setCertType("1");
            info.setCertList((DLSequence) org.kg.bouncycastle.asn1.ASN1Sequence.getInstance(der(listTypeOrList)));
        }
        return info;
    }

    /**
     * The maker's signature of a seal. Version 4: {sealInfo, cert, algorithm, signature}; version 2:
     * {sealInfo, {cert, algorithm, signature}}.
     */
    public static GMSealInfo getSealInfo(byte[] eseal) throws IOException {
        ASN1Sequence seal = ASN1Sequence.getInstance(ASN1Primitive.fromByteArray(eseal));
        ASN1Sequence signPart = seal.size() >= 4 ? seal : ASN1Sequence.getInstance(seal.getObjectAt(1));
        int base = seal.size() >= 4 ? 1 : 0;
        GMSealInfo info = new GMSealInfo();
        info.setCert(bytes(signPart.getObjectAt(base)));
        info.setSignatureAlgorithm(signPart.getObjectAt(base + 1).toString());
        info.setSignData(bytes(signPart.getObjectAt(base + 2)));
        return info;
    }
}
