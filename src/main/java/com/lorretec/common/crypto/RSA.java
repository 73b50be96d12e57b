package com.lorretec.common.crypto;

import com.lorretec.easymi.EasyMIApplication;

import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSA {

    /** The public key of the server certificate shipped in the assets, X.509 encoded. */
    public static byte[] getPublicKey() throws Exception {
        InputStream in = EasyMIApplication.getInstance().getAssets().open("easymica.der");
        try {
            return CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey().getEncoded();
        } finally {
            in.close();
        }
    }

    public static byte[] encryptByPublicKey(byte[] data, byte[] key) throws Exception {
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }

    /** SHA1withRSA signature by a PKCS#8 private key, as Base64. */
    public static String RSASign2(byte[] data, byte[] privateKey) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(privateKey)));
        signature.update(data);
        return Base64.encodeBytes(signature.sign());
    }
}
