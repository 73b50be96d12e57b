package com.almetix.iapppdf.signature;

import static org.junit.Assert.*;

import com.almetix.iapppdf.ui.viewer.IAppPDFView;
import com.almetix.signatureserver.ConnectStampSystemUtil;
import com.almetix.signatureserver.SignatureInfo;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.bouncycastle.asn1.*;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.*;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.crypto.signers.StandardDSAEncoding;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A PDF signature with a GM/T 0031 seal: IAppPDFView.pdfSignature has a stamp server (here on
 * 127.0.0.1) sign the data to sign, and SignatureUtil.verifySM2 checks the result as a reader does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GmSealSignatureTest {
    private static final ASN1ObjectIdentifier SM2_SM3 = GMObjectIdentifiers.sm2sign_with_sm3;
    private static final Date Y2020 = new Date(1577836800000L), Y2099 = new Date(4070908800000L);
    private final AsymmetricCipherKeyPair maker = keys(), signer = keys();
    private final byte[] signerCert = cert(signer, "Signer"), makerCert = cert(maker, "Maker");
    private final byte[] data = "%PDF bytes to sign".getBytes();
    private HttpServer server;
    private volatile AsymmetricCipherKeyPair serverKey = signer;
    private volatile int serverStatus = 200;
    private volatile String received, registryGot, registryCode = "0";

    @Before
    public void startStampServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sign", ex -> {
            received = read(ex.getRequestBody());
            Matcher m = Pattern.compile("\"data\":\"([^\"]+)\"").matcher(received);
            m.find();
            byte[] toSign = Base64.getDecoder().decode(m.group(1).replace("\\/", "/"));
            byte[] sig = sign(serverKey, toSign, StandardDSAEncoding.INSTANCE);
            byte[] body = ("{\"signResult\":\"" + b64(sig) + "\",\"certContext\":\"" + b64(signerCert) + "\"}").getBytes();
            ex.sendResponseHeaders(serverStatus, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.createContext("/gbsign", ex -> {
            byte[] body = ("{\"gbSignature\":\"" + b64(signerCert) + "\"}").getBytes();
            ex.sendResponseHeaders(serverStatus, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.createContext("/gb", ex -> {
            registryGot = read(ex.getRequestBody()).replace("\\/", "/");
            byte[] body = ("{\"code\":\"" + registryCode + "\",\"message\":\"revoked\"}").getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        SignatureUtil.getInstance().setSignType(SignatureUtil.SignType.PDFGM);
        SignatureUtil.getInstance().setServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/sign");
        SignatureUtil.getInstance().setGMCertData(signerCert);
        SignatureUtil.getInstance().setIsCheckGBSealUrl(false);
    }

    @After
    public void stopStampServer() {
        server.stop(0);
    }

    @Test
    public void v4SealSignatureFromStampServerVerifies() throws Exception {
        byte[] ses = signWith(seal(signerCert, maker, Y2020, Y2099));
        assertTrue(received.contains("\"keySN\":\"key-1\"") && received.contains("\"signSN\":\"seal-1\""));

        SignatureUtil.getInstance().verifySM2(ses, sm3(data));
        assertEquals("CN=Signer", SignatureUtil.getInstance().getSignInfo().getSignUser());
    }

    @Test
    public void v2SealSignatureFromStampServerVerifies() throws Exception {
        // a signer certificate valid from 2021 on: the signing time has to keep its century
        SignatureUtil.getInstance().setGMCertData(cert(signer, "Signer", new Date(1609459200000L)));
        byte[] ses = signWith(seal(2, signerCert, maker, Y2020, Y2099), "2");
        SignatureUtil.getInstance().verifySM2(ses, sm3(data));
    }

    @Test
    public void tamperedDocumentOrSignatureIsRejected() throws Exception {
        byte[] ses = signWith(seal(signerCert, maker, Y2020, Y2099));
        assertRejected("文档已被篡改", ses, sm3("other bytes".getBytes()));
        serverKey = maker; // the server signs with a key that is not the certificate's
        assertRejected("验证签名值失败", signWith(seal(signerCert, maker, Y2020, Y2099)), sm3(data));
    }

    @Test
    public void sealThatDoesNotCoverTheSigningIsRejected() throws Exception {
        assertRejected("不匹配", signWith(seal(makerCert, maker, Y2020, Y2099)), sm3(data));
        assertRejected("印章签名值失败", signWith(seal(signerCert, signer, Y2020, Y2099)), sm3(data));
        Date y2021 = new Date(1609459200000L);
        assertRejected("有效期失败", signWith(seal(signerCert, maker, Y2020, y2021)), sm3(data));
    }

    @Test
    public void nationalSealIsCheckedWithTheRegistry() throws Exception {
        byte[] ses = signWith(seal(signerCert, maker, Y2020, Y2099));
        SignatureUtil.getInstance().setIsCheckGBSealUrl(true);
        SignatureUtil.getInstance().setCheckGBSealUrl("");
        assertRejected("国办印章", ses, sm3(data));
        SignatureUtil.getInstance().setCheckGBSealUrl(SignatureUtil.getInstance().getServerUrl().replace("/sign", "/gb"));
        SignatureUtil.getInstance().verifySM2(ses, sm3(data));
        assertTrue(registryGot.contains("\"seal\":\"" + b64(ses) + "\""));
        registryCode = "3"; // the registry reports the seal revoked
        assertRejected("国办印章校验失败", ses, sm3(data));
    }

    @Test
    public void stampServerErrorGivesNoSignature() throws Exception {
        serverStatus = 500;
        assertNull(signWith(seal(signerCert, maker, Y2020, Y2099)));
    }

    @Test
    public void stampSystemErrorLeavesNoOldSignatureToMerge() throws Exception {
        SignatureUtil.getInstance().setSignType(SignatureUtil.SignType.PDFGB);
        SignatureUtil.getInstance().setGBConnectStampUtil(new ConnectStampSystemUtil(
                SignatureUtil.getInstance().getServerUrl().replace("/sign", "/gbsign"), "key-1", "seal-1"));
        assertNotNull(IAppPDFView.pdfSignature(data));
        serverStatus = 500;
        assertNull(IAppPDFView.pdfSignature(data));
        // what doSaveGBSealForPDF merges into the document
        assertNull(SignatureUtil.getInstance().getGMSignatureData());
    }

    private byte[] signWith(byte[] seal) {
        return signWith(seal, "4");
    }

    private byte[] signWith(byte[] seal, String version) {
        SignatureUtil.getInstance().setSealData(seal);
        SignatureUtil.getInstance().setSignatureInfo(new SignatureInfo("key-1", "seal-1", version, seal, "Co", "f.pdf", 40, 40));
        return IAppPDFView.pdfSignature(data);
    }

    private static void assertRejected(String reason, byte[] ses, byte[] hash) throws Exception {
        try {
            SignatureUtil.getInstance().verifySM2(ses, hash);
            fail("accepted, expected: " + reason);
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains(reason));
        }
    }

    /** A version 4 seal listing allowed, made (signed) with key, valid from..to. */
    private byte[] seal(byte[] allowed, AsymmetricCipherKeyPair key, Date from, Date to) throws Exception {
        return seal(4, allowed, key, from, to);
    }

    /** A seal of the given version listing allowed, made (signed) with key, valid from..to. */
    private byte[] seal(int ver, byte[] allowed, AsymmetricCipherKeyPair key, Date from, Date to) throws Exception {
        ASN1Encodable header = seq(new DERIA5String("ES"), new ASN1Integer(ver), new DERIA5String("V1"));
        ASN1Encodable list = seq(new DEROctetString(allowed));
        ASN1Encodable property = ver == 4
                ? seq(new ASN1Integer(1), new DERUTF8String("Seal"), new ASN1Integer(1), list,
                        new DERGeneralizedTime(from), new DERGeneralizedTime(from), new DERGeneralizedTime(to))
                : seq(new ASN1Integer(1), new DERUTF8String("Seal"), list, new DERUTCTime(from), new DERUTCTime(from),
                        new DERUTCTime(to));
        ASN1Encodable picture = seq(new DERIA5String("png"), new DEROctetString(new byte[] {1}), new ASN1Integer(40), new ASN1Integer(40));
        ASN1Sequence info = seq(header, new DERIA5String("11010000000001"), property, picture);
        DEROctetString mc = new DEROctetString(makerCert);
        if (ver == 4) {
            byte[] sig = sign(key, info.getEncoded(), PlainDSAEncoding.INSTANCE);
            return seq(info, mc, SM2_SM3, new DERBitString(sig)).getEncoded();
        }
        byte[] sig = sign(key, seq(info, mc, SM2_SM3).getEncoded(), PlainDSAEncoding.INSTANCE);
        return seq(info, seq(mc, SM2_SM3, new DERBitString(sig))).getEncoded();
    }

    private static byte[] cert(AsymmetricCipherKeyPair k, String cn) {
        return cert(k, cn, Y2020);
    }

    private static byte[] cert(AsymmetricCipherKeyPair k, String cn, Date from) {
        try {
            V3TBSCertificateGenerator t = new V3TBSCertificateGenerator();
            AlgorithmIdentifier alg = new AlgorithmIdentifier(SM2_SM3);
            t.setSerialNumber(new ASN1Integer(1));
            t.setSignature(alg);
            t.setIssuer(new X500Name("CN=CA"));
            t.setSubject(new X500Name("CN=" + cn));
            t.setStartDate(new Time(from));
            t.setEndDate(new Time(Y2099));
            byte[] q = ((ECPublicKeyParameters) k.getPublic()).getQ().getEncoded(false);
            t.setSubjectPublicKeyInfo(new SubjectPublicKeyInfo(
                    new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, GMObjectIdentifiers.sm2p256v1), q));
            return seq(t.generateTBSCertificate(), alg, new DERBitString(new byte[64])).getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static AsymmetricCipherKeyPair keys() {
        X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
        ECKeyPairGenerator g = new ECKeyPairGenerator();
        g.init(new ECKeyGenerationParameters(new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN(), x9.getH()), new SecureRandom()));
        return g.generateKeyPair();
    }

    private static byte[] sign(AsymmetricCipherKeyPair k, byte[] m, org.bouncycastle.crypto.signers.DSAEncoding enc) {
        try {
            SM2Signer s = new SM2Signer(enc);
            s.init(true, new ParametersWithRandom(k.getPrivate(), new SecureRandom()));
            s.update(m, 0, m.length);
            return s.generateSignature();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sm3(byte[] m) {
        SM3Digest d = new SM3Digest();
        d.update(m, 0, m.length);
        byte[] out = new byte[32];
        d.doFinal(out, 0);
        return out;
    }

    private static DERSequence seq(ASN1Encodable... items) {
        return new DERSequence(items);
    }

    private static String b64(byte[] b) {
        return Base64.getEncoder().encodeToString(b);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("UTF-8");
    }
}
