package com.almetix.signatureserver;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.math.ec.ECPoint;

/**
 * SM2 signature check on the sm2p256v1 curve, with SM3 over Z and the message.
 */
public class SM2 {
    private static final byte[] DEFAULT_USER_ID = "1234567812345678".getBytes();
    private final boolean withDefaultUserId;

    /** withDefaultUserId: Z is computed from the standard default user id, else from an empty id. */
    public SM2(boolean withDefaultUserId) {
        this.withDefaultUserId = withDefaultUserId;
    }

    /**
     * content: the signed data; signature: r||s, 64 bytes; publicKey: X||Y, 64 bytes (a leading
     * 0x04 is accepted).
     */
    public boolean Verify(byte[] content, byte[] signature, byte[] publicKey) {
        X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
        ECDomainParameters domain = new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN(), x9.getH());
        byte[] encoded = publicKey;
        if (publicKey.length == 64) {
            encoded = new byte[65];
            encoded[0] = 0x04;
            System.arraycopy(publicKey, 0, encoded, 1, 64);
        }
        try {
            ECPoint q = x9.getCurve().decodePoint(encoded);
            SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
            byte[] id = withDefaultUserId ? DEFAULT_USER_ID : new byte[0];
            signer.init(false, new ParametersWithID(new ECPublicKeyParameters(q, domain), id));
            signer.update(content, 0, content.length);
            return signer.verifySignature(signature);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
