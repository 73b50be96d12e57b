/*
 * Signs data, exports signer certificates and verifies signatures through a backend picked by the
 * current SignMode: a PFX helper, a hardware key reached through SOF_AppLib, or a TEE container.
 * It also moves SM2/ECDSA signatures between DER (r, s) sequences, fixed 64-byte r||s arrays and a
 * delimited Base64 envelope, and it reads PKCS#7 signed data. A separate document hash is built in
 * two calls that share the digest and refsMap fields. getKGHash walks every page, hashes its
 * contents, annotations and resources, and records referenced streams in refsMap. getKGNewHash
 * later folds those streams, one annotation and an image into the same digest, so it only sees
 * referenced streams after getKGHash has run on the same instance.
 */
package com.almetix.iapppdf.signature;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.sydanor.pdf.core.SPAnnotation;
import com.sydanor.pdf.core.SPDocument;
import com.sydanor.pdf.core.SPPage;
import com.sydanor.pdf.core.SPRect;
import com.sydanor.pdf.core.kgsignature.KGBase64;
import com.sydanor.pdf.core.kgsignature.KGMessageDigest;
import com.sydanor.pdf.core.kgsignature.cosobject.PdfArray;
import com.sydanor.pdf.core.kgsignature.cosobject.PdfBoolean;
import com.sydanor.pdf.core.kgsignature.cosobject.PdfDictionary;
import com.sydanor.pdf.core.kgsignature.cosobject.PdfIndirectReference;
import com.sydanor.pdf.core.kgsignature.cosobject.PdfName;
import com.sydanor.pdf.core.kgsignature.cosobject.PdfNumber;
import com.sydanor.pdf.core.kgsignature.cosobject.PdfObject;
import com.sydanor.pdf.core.kgsignature.cosobject.PdfStream;
import com.sydanor.pdf.core.kgsignature.cosobject.PdfString;
import com.sydanor.pdf.viewer.SignInfo;
import com.almetix.signatureserver.ConnectStampSystemUtil;
import com.almetix.signatureserver.SignatureInfo;
import com.almetix.signatureserver.SignatureServer;
import com.almetix.tee.TeeManager;
import com.almetix.tee.entity.CertResult;
import com.almetix.tee.entity.PhandleResult;
import com.longmai.security.plugin.SOF_AppLib;
import com.longmai.security.plugin.SOF_DeviceLib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bouncycastle.jce.PKCS7SignedData;
import org.kg.bouncycastle.asn1.ASN1EncodableVector;
import org.kg.bouncycastle.asn1.ASN1InputStream;
import org.kg.bouncycastle.asn1.ASN1Integer;
import org.kg.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.kg.bouncycastle.asn1.ASN1OctetString;
import org.kg.bouncycastle.asn1.ASN1Primitive;
import org.kg.bouncycastle.asn1.ASN1Sequence;
import org.kg.bouncycastle.asn1.ASN1Set;
import org.kg.bouncycastle.asn1.ASN1TaggedObject;
import org.kg.bouncycastle.asn1.DERSequence;
import org.kg.bouncycastle.asn1.DLSequence;
import org.kg.bouncycastle.jce.provider.BouncyCastleProvider;
import org.kg.bouncycastle.util.encoders.Hex;

/**
 * One process-wide instance holds the mode, key and container names, and TEE handles that the
 * signing and certificate methods read, so these setters must be called before sign, getCert or
 * getSubjectName.
 */
@SuppressWarnings("static-access")
public class SignatureUtil {

	/**
	 * Created lazily by getInstance and never replaced, so configuration set through it stays for
	 * the whole process.
	 */
	private static SignatureUtil instance = null;
	public static final String KG_BASE64 = "=ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	public static String TAG = "SignatureUtil";
	
	
	private static final String base64Alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "abcdefghijklmnopqrstuvwxyz" + "0123456789+/=";
	private static final String base64UrlAlphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "abcdefghijklmnopqrstuvwxyz" + "0123456789@*-";
	private static final String defaultBase64Name = "";
	private static final String certificateType = "";
	/**
	 * Indexed by Math.abs(escLevel) in hashPdfObject, so escLevel must lie in -2..2; every caller
	 * here passes 2, which gives false, so an array's first element gets no leading space.
	 */
	private static final boolean spacedTypes[] = new boolean[] { false, true,false };

	// maps a PdfObject type to a column of the spacing tables below
	private static final int[] typeIndex = new int[] { 0, 0, 1, 3, 4, 6, 7, 8, 5, 0, 9 };

	/**
	 * Rows are the escLevel magnitude and columns come from typeIndex; an entry decides whether a
	 * space is hashed before an array element of that column, provided the previous element asked
	 * for one.
	 */
	private static final boolean spaceBeforeTable[][] = new boolean[][] {
			new boolean[] { true, true, true, true, true, true, true, true,true, true },
			new boolean[] { true, true, true, false, false, true, true, true,true, true },
			new boolean[] { true, true, true, false, false, true, false, false,false, true }};

	/**
	 * After each array element, the entry for its column becomes the spaceNeeded flag consulted
	 * before the next element.
	 */
	private static final boolean spaceAfterTable[][] = new boolean[][] {
			new boolean[] { true, true, true, true, true, true, true, true,true, true },
			new boolean[] { true, true, true, false, true, true, true, true,true, true },
			new boolean[] { true, true, true, false, true, true, false, false,false, true } };
	private static final int version = 1;
	
	/**
	 * Only turns on the extra Log.v messages in the SOF_AppLib and P7 paths.
	 */
	private boolean debug = false;
	
	/**
	 * Read by every dispatching method; NONE and OFDMGSYS match none of their branches, so with
	 * those modes they return null.
	 */
	private SignMode mode = SignMode.NONE;
	private SignType signType = SignType.DIGITALLY;
	private SignAlgo signAlgo = SignAlgo.RSA;
	private SignSeal signSeal = SignSeal.SINGLE;
	
	/**
	 * Length of the last non-null signature from any signing path; a failed call leaves the
	 * previous value in place, and it starts at 0.
	 */
	private int signatureLength;
	private String containerName = "";
	private String keyName;

	/**
	 * A handle of 0 means not set, and getTeeCert and getTeeSign return null while theirs is 0.
	 */
	private long teeDeviceHandle;
	private long teeContainerHandle;
	
	/**
	 * The same algorithm code goes to both SOF_DigestData and SOF_SignData, so the signature
	 * covers a digest made with the code it declares.
	 */
	private  final int digestType = 2;

	private String checkGBSealUrl;

	/**
	 * When true, verifySM2 sends seals with 14-digit numeric ids to checkGBSealUrl before the
	 * local structure check.
	 */
	private boolean checkGBSealEnabled = false;

	private SignInfo signInfo;
	
	private GMSignSealInfo gmSignSealInfo;
	
	private byte[] gmCertData;
	
	private byte[] sealData;
	
	private String serverUrl;	
	
    private SignatureInfo signatureInfo;

	private byte[] gmSignatureData;

	private ConnectStampSystemUtil connectStampUtil;

	/**
	 * Keyed by indirect object number and kept in insertion order, so getKGNewHash hashes
	 * referenced streams in the order hashPage first met them; a repeated number is stored only
	 * once.
	 */
	private LinkedHashMap<Integer, PdfIndirectReference> refsMap = new LinkedHashMap<Integer, PdfIndirectReference>();

	/**
	 * Returns the shared instance and creates it on the first call; all later callers see the same
	 * configuration and signing state.
	 */
	public static SignatureUtil getInstance() {

		if (instance == null) {
			instance = new SignatureUtil();

		}

		return instance;
	}
	public void setDebug(boolean debug) {
		this.debug = debug;
	}	
	
	/**
	 * Replaced with a fresh digest by getKGHash and then reused without reset by getKGNewHash,
	 * which chains the second hash onto the first call's digest object.
	 */
	private KGMessageDigest digest;

	private SignatureUtil() {
	}
	
	/**
	 * Dispatches on mode: SOF signs PKCS#7 through the PFX helper, TF and BLE build PKCS#7 from a
	 * hardware-key signature, and OFDTEE returns the TEE signature as produced; CA, NONE and
	 * OFDMGSYS return null.
	 */
	public byte[] sign(byte[] data) {
		byte[] hashData = null;
		if(getMode() == SignMode.SOF){
			hashData=PFXUtil.getInstance().signP7New(data);
			if (hashData != null){
				signatureLength = hashData.length;
			}
		}else if(getMode() == SignMode.TF||getMode() == SignMode.BLE){
			hashData=getLMSignData(data, keyName, containerName);
			if (hashData != null){
				signatureLength = hashData.length;
			}
		}else if(getMode() == SignMode.CA){
			
		}else if(getMode() == SignMode.OFDTEE){
			hashData = getTeeSign(data);
			if (hashData != null){
				signatureLength = hashData.length;
			}
		}
		return hashData;
	}
	
	
	/**
	 * Same dispatch as sign, except that the SOF branch calls the helper's signP7 instead of
	 * signP7New.
	 */
	public byte[] signP7Old(byte[] data) {
		byte[] hashData = null;
		if(getMode() == SignMode.SOF){
			hashData=PFXUtil.getInstance().signP7(data);
			if (hashData != null){
				signatureLength = hashData.length;
			}
		}else if(getMode() == SignMode.TF||getMode() == SignMode.BLE){
			hashData=getLMSignData(data, keyName, containerName);
			if (hashData != null){
				signatureLength = hashData.length;
			}
		}else if(getMode() == SignMode.CA){
			
		}else if(getMode() == SignMode.OFDTEE){
			hashData = getTeeSign(data);
			if (hashData != null){
				signatureLength = hashData.length;
			}
		}
		return hashData;
	}
		
	/**
	 * Returns a raw PKCS#1 signature with no PKCS#7 wrapper; there is no OFDTEE branch, so TEE
	 * mode yields null here.
	 */
	public byte[] signP1(byte[] data) {
		
		byte[] hashData = null;
		if(getMode() == SignMode.SOF){
			hashData=PFXUtil.getInstance().signP1(data);
			if (hashData != null){
				signatureLength = hashData.length;
			}
		}else if(getMode() == SignMode.TF||getMode() == SignMode.BLE){
			Log.i(TAG, "====sign p1");
			hashData=getLMP1SignData(data, keyName, containerName);
			if (hashData != null){
				signatureLength = hashData.length;
			}
		}else if(getMode() == SignMode.CA){
			
		}
		return hashData;
	}


	/**
	 * Passes the helper's int status straight back to the caller.
	 */
	public int setPFXInfo(String pfxFilePath,String certPassword){
		return PFXUtil.getInstance().setPFXInfo(pfxFilePath, certPassword);
	}

	/**
	 * Decodes the Base64 certificate and raw signature and wraps them into PKCS#7 with PKCS7Sign
	 * as an external digest. It returns a map with "cert" holding the re-encoded certificate and
	 * "sign" holding the encoded PKCS#7, both in Base64.
	 */
	public Map<String, String> parseP1ToP7(String certBase64, String p1, String biteData) throws CertificateException, NoSuchAlgorithmException {
		KGBase64 kgBase64 = new KGBase64();
		byte[] cert = kgBase64.decode(certBase64);
		byte[] sinData = kgBase64.decode(p1);
		CertificateFactory certificateFactory = CertificateFactory.getInstance("");
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(cert);
		X509Certificate x509 = (X509Certificate) certificateFactory
				.generateCertificate(byteArrayInputStream);
		X509Certificate[] x509Certificates = new X509Certificate[] { x509 };
		PKCS7Sign pkcs7Sign = new PKCS7Sign(x509Certificates, "SHA1", "");
		// biteData is turned into bytes with the platform default charset, so the caller must use
		// the same charset when it produced the signed content.
		pkcs7Sign.setExternalDigest(sinData, biteData.getBytes(), "RSA");
		byte[] finalSign = pkcs7Sign.getEncodedPKCS7();
		byte[] certBytes = x509.getEncoded();

		String finalCert = kgBase64.encode(certBytes);
		Log.i(TAG, "====finalCert: " + certBase64);
		String finalSignData = kgBase64.encode(finalSign);
		Log.i(TAG, "====finalSign: " + p1);
		Map<String, String> map = new HashMap<>();
		map.put("cert",finalCert);
		map.put("sign",finalSignData);
		return map;
	}

	/**
	 * Returns a password only for a DIGITALLY signature in SOF mode; every other combination gets
	 * null.
	 */
	public String getPFXPassword(){
		if(signType == SignType.DIGITALLY && mode == SignMode.SOF) {
			return PFXUtil.getInstance().getPfxPassword();
		}
		return null;
	}

	/**
	 * Only SOF, TF and BLE give a name; OFDTEE and the remaining modes return null.
	 */
	public String getSubjectName() {
		if(getMode() == SignMode.SOF){
			return PFXUtil.getInstance().getSubjectNameByPfx();
		}else if(getMode() == SignMode.TF||getMode() == SignMode.BLE){
			return getLMCertSubjectName();
		}else if(getMode() == SignMode.CA){
			
		}
		return null;
		
	}

	public byte[] getCert() {
		if(getMode() == SignMode.SOF){
			return PFXUtil.getInstance().getCert();
		}else if(getMode() == SignMode.TF||getMode() == SignMode.BLE){
			return getLMCert();
		}else if(getMode() == SignMode.CA){
			
		}else if(getMode() == SignMode.OFDTEE){
			return getTeeCert( );
		}
		return null;
	}

	/**
	 * Parses the certificate from the first certLength bytes and wraps the first signLength bytes
	 * of signData into SHA1 PKCS#7 along with that certificate. Any of the caught exceptions is
	 * logged and the method returns null; on success it also updates signatureLength.
	 */
	public byte[] getP7DataByP1(byte certData[], int certLength, byte[] signData, int signLength) {
		byte signedData[] = null;
		try {
			InputStream inputStreamSign = new ByteArrayInputStream(certData, 0, certLength);
			CertificateFactory cf = CertificateFactory.getInstance(certificateType);
			X509Certificate x509Certs = (X509Certificate) cf.generateCertificate(inputStreamSign);
			inputStreamSign.close();

			Certificate certChain[] = new Certificate[] { x509Certs };

			PKCS7SignedData sigp7 = null;
			sigp7 = new PKCS7SignedData(certChain,"SHA1");
				
			// Device output buffers are fixed-size, so only the first signLength bytes are
			// signature; copying them keeps trailing buffer bytes out of the PKCS#7.
			byte[] input = new byte[signLength];
			System.arraycopy(signData, 0, input, 0, signLength);
			signedData = sigp7.getEncoded(input);
			if (signedData != null) {
				signatureLength = signedData.length;
			}else{
				if(debug){
					Log.v(TAG, "");
				}
			}
		} catch (SecurityException e) {

			Log.e(TAG, "SecurityException:" + e.toString());
		} catch (NoSuchAlgorithmException e) {

			Log.e(TAG, "NoSuchProviderException:" + e.toString());
		} catch (IOException e) {

			Log.e(TAG, "IOException:" + e.toString());
		} catch (CertificateException e) {

			Log.e(TAG,"CertificateException:" + e.toString());
		}
		return signedData;
	}
	
	/**
	 * Non-empty arguments replace the stored key and container names, but the emptiness check
	 * below tests the arguments, not the fields, so empty arguments return null even when the
	 * fields are already set. The data is digested on the device, the digest is signed in the
	 * container, and the exported certificate is combined with the signature into PKCS#7.
	 */
	public byte[] getLMSignData(byte[] data, String keyName, String containerName) {
		if (!TextUtils.isEmpty(keyName)) {
			this.keyName = keyName;
		}
		if (!TextUtils.isEmpty(containerName)) {
			this.containerName = containerName;
		}
		if (TextUtils.isEmpty(keyName) || TextUtils.isEmpty(containerName)) {
			if(debug){
				Log.v(TAG, "keyName or containerName is null");
			}
			return null;
		}
		SOF_AppLib mSOFAppLib = null;
		mSOFAppLib = SOF_DeviceLib.SOF_GetInstance(keyName);
		if (mSOFAppLib == null || TextUtils.isEmpty(keyName)
				|| TextUtils.isEmpty(containerName)) {
			return null;
		}

		int ret = 0;
		// 128, 2048 and 4096 are the fixed capacities of the device output buffers; the real
		// lengths come back in the one-element arrays.
		byte[] digest = new byte[128];
		int[] digestlen = new int[1];
		ret = mSOFAppLib.SOF_DigestData(digestType, data, data.length, digest, digestlen);
		// A non-zero return means failure, and the device's last error code is logged before
		// returning null.
		if (ret != 0) {
			Log.e(TAG,"SOF_DigestData error,错误码：" + mSOFAppLib.SOF_GetLastError());
			return null;
		}

		byte[] sign = new byte[2048];
		int[] signLen = new int[1];
		ret = mSOFAppLib.SOF_SignData(containerName, 1, digestType, digest,
				digestlen[0], sign, signLen);
		if (ret != 0) {
			Log.e(TAG, "SOF_SignData error,错误码：" + mSOFAppLib.SOF_GetLastError());
			return null;
		}
		byte[] cert = new byte[4096];
		int[] certLen = new int[1];

		// certLen[0] set here limits how many bytes getP7DataByP1 parses as the certificate.
		mSOFAppLib.SOF_ExportUserCert(containerName, 1, cert, certLen);
		return getP7DataByP1(cert, certLen[0], sign, signLen[0]);		
	}

	/**
	 * Same digest-then-sign steps on the device as getLMSignData, but it returns the raw signature
	 * cut to signLen[0] bytes instead of wrapping it in PKCS#7.
	 */
	public byte[] getLMP1SignData(byte[] data, String keyName, String containerName) {

		if (!TextUtils.isEmpty(keyName)) {
			this.keyName = keyName;
		}
		if (!TextUtils.isEmpty(containerName)) {
			this.containerName = containerName;
		}
		if (TextUtils.isEmpty(keyName) || TextUtils.isEmpty(containerName)) {
			if(debug){
				Log.v(TAG, "keyName or containerName is null");
			}
			return null;
		}
		SOF_AppLib mSOFAppLib = null;
		mSOFAppLib = SOF_DeviceLib.SOF_GetInstance(keyName);
		if (mSOFAppLib == null || TextUtils.isEmpty(keyName)
				|| TextUtils.isEmpty(containerName)) {
			return null;
		}

		int ret = 0;
		byte[] digest = new byte[128];
		int[] digestlen = new int[1];
		ret = mSOFAppLib.SOF_DigestData(digestType, data, data.length, digest, digestlen);
		if (ret != 0) {
			Log.e(TAG,"SOF_DigestData error,错误码：" + mSOFAppLib.SOF_GetLastError());
			return null;
		}

		byte[] sign = new byte[2048];
		int[] signLen = new int[1];
		ret = mSOFAppLib.SOF_SignData(containerName, 1, digestType, digest,
				digestlen[0], sign, signLen);
		if (ret != 0) {
			Log.e(TAG, "SOF_SignData error,错误码：" + mSOFAppLib.SOF_GetLastError());
			return null;
		}
		Log.i(TAG, "====sign p1 return data");
		return java.util.Arrays.copyOf(sign, signLen[0]);
	}

	/**
	 * Returns 0 when the PKCS#7 verifies over bitSource, and -1 when it does not or when any
	 * exception occurs while parsing or verifying.
	 */
	public int verifyP7SignData(byte[] p7Bytes, byte[] bitSource) {
		boolean flag = false;
		try {
			PKCS7SignedData p7 = new PKCS7SignedData(p7Bytes);
			p7.update(bitSource, 0, bitSource.length);
			flag = p7.verify();
		} catch (Exception e) {
			Log.e(TAG, "" + e.toString());
		}
		if (!flag) {
			return -1;
		} else {
			return 0;
		}
	}
	
	/**
	 * Walks the PKCS#7 ASN.1 by hand: ContentInfo, then the SignedData sequence, then skips the
	 * optional tagged certificate and CRL fields that follow version, digest algorithms and
	 * content, then takes the single SignerInfo. Element 4 of that SignerInfo is read as the
	 * signature value, which is where it sits when no authenticated attributes come before it. The
	 * value is checked directly over bitSource with the certificate's public key under algo;
	 * certificate parse errors return false and verification errors are rethrown.
	 */
	public boolean verifyP7(byte[] cert, byte[] p7, byte[] bitSource, String algo){
		ASN1InputStream aIn = new ASN1InputStream(new ByteArrayInputStream(p7));
		 ASN1Primitive obj = null;
		try {
			obj = aIn.readObject();
		} catch (IOException e) {
            throw new IllegalArgumentException("");
		}
        if (!(obj instanceof ASN1Sequence))
            throw new IllegalArgumentException("not.a.valid.pkcs.7.object.not.a.sequence");
        
        ASN1Sequence signedData = (ASN1Sequence)obj;
        ASN1ObjectIdentifier objId = (ASN1ObjectIdentifier)signedData.getObjectAt(0);
        if (!objId.getId().equals(""))
            throw new IllegalArgumentException("not.a.valid.pkcs.7.object.not.signed.data");
        ASN1Sequence content = (ASN1Sequence)((ASN1TaggedObject)signedData.getObjectAt(1)).getObject();
		// SignedData positions 0 to 2 are always present, so the optional [0] and [1] tagged
		// fields start at 3; the loop stops at the first untagged element, the signer set.
		int position = 3;
		
		while (content.getObjectAt(position) instanceof ASN1TaggedObject)
			position++;

		ASN1Set signerInfos = (ASN1Set)content.getObjectAt(position);
		if (signerInfos.size() != 1)
			throw new IllegalArgumentException("this.pkcs.7.object.has.multiple.signerinfos.only.one.is.supported.at.this.time");
		ASN1Sequence signerInfo = (ASN1Sequence)signerInfos.getObjectAt(0);
		byte[] encodedData = ((ASN1OctetString)signerInfo.getObjectAt(4)).getOctets();
		try {
			CertificateFactory certificateFactory = CertificateFactory.getInstance("");
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(cert);
			X509Certificate x509 = (X509Certificate) certificateFactory.generateCertificate(byteArrayInputStream);
			PublicKey publicKey = x509.getPublicKey();
			try {
			    Signature sig = Signature.getInstance(algo, new BouncyCastleProvider());
			    sig.initVerify(publicKey);
			    sig.update(bitSource);
			    return sig.verify(encodedData);
			} catch (Exception e) {
			    throw new RuntimeException(e);
			}
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		return false;

	}
	/**
	 * Decodes the seal and stores it, then builds and stores a SignInfo from the embedded
	 * certificate's validity dates, algorithm OID and subject plus the seal's sign date. Both
	 * stores happen before any check, so the getters show this seal even when a later check
	 * throws.
	 */
	public void verifySM2(byte[] esseal, byte[] b64Sourcedata) throws IOException,
			ParseException {
			GMSignSealInfo gmSignSealInfo = Asn1GMSealDecode.sealinfo(ASN1Sequence
					.getInstance(esseal));
			setGMSignSealInfo(gmSignSealInfo);

			org.kg.bouncycastle.asn1.x509.Certificate certificate = org.kg.bouncycastle.asn1.x509.Certificate
					.getInstance((ASN1Sequence) ASN1Primitive.fromByteArray(gmSignSealInfo.getCert()));

			String signStartDate = certificate.getStartDate().getTime();
			String signEndDate = certificate.getEndDate().getTime();
			String signAlgo = certificate.getSignatureAlgorithm().getAlgorithm()
					.toString();
			String signUser = certificate.getSubject().toString();

			SignInfo signInfo = new SignInfo();
			signInfo.setSignAlgorithm(signAlgo);
			signInfo.setCertStartDate(signStartDate);
			signInfo.setCertEndDate(signEndDate);
			signInfo.setSignUser(signUser);

			signInfo.setSignDate(gmSignSealInfo.getSignDate());
			setSignInfo(signInfo);

			String esId = gmSignSealInfo.getEsId();
			
			if (checkGBSealEnabled) {
				// Only ids of exactly 14 digits go to the remote check; any other id skips
				// straight to the local structure verification.
				if (esId.length() == 14 && esId.matches("[0-9]+")) {
					if (!TextUtils.isEmpty(checkGBSealUrl)) {
						String base64STR = Base64.encodeToString(esseal, Base64.NO_WRAP);
						Map mapResult = SignatureServer.checkGBSealStats(checkGBSealUrl, base64STR);
						String code = (String) mapResult.get("code");
						String message = (String) mapResult.get("message");
						Log.i(TAG, "====verifySM2 code:" + code);
						Log.i(TAG, "====verifySM2 message:" + message);
						// The service reports success with code "0"; any other code, including a
						// missing one, throws with the service's message.
						if (!"0".equals(code)) {
							throw new RuntimeException("国办印章校验失败！" + message);
						}
					} else {
						throw new RuntimeException("无法校验国办印章，校验国办印章服务地址为空！");
					}
				}
			}
			
			VerifySealUtil ver = new VerifySealUtil();	
			ver.verifySignatureStructure(gmSignSealInfo,b64Sourcedata);
	}

	
	/**
	 * SHA1 over the first len bytes of data; returns null only if SHA1 is not available.
	 */
	public byte[] digest(byte[] data, int len) {
		byte[] digests = null;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA1");
			md.update(data, 0, len);
			digests = md.digest();
		} catch (NoSuchAlgorithmException e1) {
			Log.e(TAG, e1.toString());
		}
		return digests;
	}


	/**
	 * Reports 1.5 times the last signature length, truncated; for example 1400 gives 2100, and it
	 * is 0 before any signature has been made.
	 */
	public int getLength() {
		return (int) (signatureLength * 1.5);
	}


	/**
	 * Exports the container's certificate and re-encodes it through CertificateFactory, so any
	 * bytes past the first certificate are dropped; returns null when the device or names are
	 * missing or parsing fails.
	 */
	public byte[] getLMCert() {
		byte[] cert = new byte[4096];
		int[] certLen = new int[1];
		SOF_AppLib mSOFAppLib = null;
		mSOFAppLib = SOF_DeviceLib.SOF_GetInstance(keyName);
		if (mSOFAppLib == null || TextUtils.isEmpty(keyName)
				|| TextUtils.isEmpty(containerName)) {
			return null;
		}
		mSOFAppLib.SOF_ExportUserCert(containerName, 1, cert, certLen);

		InputStream inputStream = new ByteArrayInputStream(cert, 0, certLen[0]);
 
		try {
			CertificateFactory certificateFactory = CertificateFactory
					.getInstance(certificateType);
			X509Certificate x509Certs = (X509Certificate) certificateFactory
					.generateCertificate(inputStream);
			inputStream.close();
			return x509Certs.getEncoded();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Uses the same export and parse as getLMCert but returns the subject DN string, or null on
	 * any failure.
	 */
	public String getLMCertSubjectName() {
		byte[] cert = new byte[4096];
		int[] certLen = new int[1];
		SOF_AppLib mSOFAppLib = null;
		mSOFAppLib = SOF_DeviceLib.SOF_GetInstance(keyName);
		if (mSOFAppLib == null || TextUtils.isEmpty(keyName)
				|| TextUtils.isEmpty(containerName)) {
			return null;
		}
		mSOFAppLib.SOF_ExportUserCert(containerName, 1, cert, certLen);
		
		InputStream inputStream = new ByteArrayInputStream(cert, 0, certLen[0]);

		String subjectName = null;
		try {

			CertificateFactory certificateFactory = CertificateFactory.getInstance(certificateType);
			X509Certificate x509Certs = (X509Certificate) certificateFactory.generateCertificate(inputStream);
			subjectName = x509Certs.getSubjectDN().getName();
			inputStream.close();

		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        return subjectName;
	}

	public void setTeeContainerHandle(long handle) {
		this.teeContainerHandle = handle;
	}

	public long getTeeContainerHandle() {
		return this.teeContainerHandle;
	}
	public void setTeeDeviceHandle(long handle) {
		this.teeDeviceHandle = handle;
	}
	
	public long getTeeDeviceHandle() {
		return this.teeDeviceHandle;
	}	
	
	/**
	 * Asks the TEE to export the container's public key with the flag set to true and returns the
	 * certificate bytes only when the result reports success.
	 */
	public byte[] getTeeCert(){
		if(teeContainerHandle == 0){
			return null;
		}
		 CertResult teeCertResult =TeeManager.getInstance().exportPublicKey(teeContainerHandle,true);

		 if(teeCertResult.isSAROK()){
			 return teeCertResult.getCert();
		 }
		return null;
	}
	
	
	/**
	 * Runs three TEE steps in order: open a digest on the device handle, digest the data, and sign
	 * the digest result in the container. Each step runs only if the previous one reported
	 * success; any failure, or an unset handle, returns null.
	 */
	public byte[] getTeeSign(byte[] data){
        if((teeDeviceHandle == 0) || (teeContainerHandle == 0)){
        	return null;
        }
		
        PhandleResult phandleResult = TeeManager.getInstance().digestInit(teeDeviceHandle);

        if(phandleResult.isSAROK()){
            CertResult certResult = TeeManager.getInstance().digest(phandleResult.getHandle(), data, 2048);
            
            if(certResult.isSAROK()){
            	CertResult signResult = TeeManager.getInstance().signData(teeContainerHandle, certResult.getCert(), certResult.getCertLen(), 128);
            	if(signResult.isSAROK()){
            		return signResult.getCert();
            	}
            }
        }

        return null;

		}


	/**
	 * Turns a DER SEQUENCE of two INTEGERs into 64 bytes, r in the first 32 and s in the last 32,
	 * by reading each INTEGER's own encoding of tag, length and value.
	 */
	public byte[] ofdDealSignData(byte[] data) throws IOException{
			ByteArrayInputStream b = new ByteArrayInputStream(data);
			
			ASN1InputStream aIn = new ASN1InputStream(b);
			byte[] out=null;
			try {
				ASN1Sequence seq = (ASN1Sequence) aIn.readObject();
				out = new byte[32+32];
				
				byte[] rs_r=seq.getObjectAt(0).toASN1Primitive().getEncoded();
				// A 35-byte encoding is tag, length, a 0x00 sign byte and 32 value bytes, so
				// copying starts at offset 3; a 34-byte encoding has no sign byte and starts at 2.
				if(rs_r.length==35){				
					System.arraycopy(rs_r, 3, out, 0, 32);
				}else if(rs_r.length==34){				
					System.arraycopy(rs_r, 2, out, 0, 32);
				}else{				
					// A shorter value is right-aligned in its half: an encoding of 33 bytes
					// carries 31 value bytes, which land at offset 34-33=1 and leave byte 0 as
					// zero.
					System.arraycopy(rs_r, 2, out, 34 - rs_r.length, rs_r.length - 2);
				}
				
				byte[] rs_s=seq.getObjectAt(1).toASN1Primitive().getEncoded();
				if(rs_s.length==35){				
					System.arraycopy(rs_s, 3, out, 32, 32);
				}else if(rs_s.length==34){				
					System.arraycopy(rs_s, 2, out, 32, 32);
				}else{				
					// Same right-alignment shifted into the second half: a 33-byte encoding puts s
					// at 66-33=33.
					System.arraycopy(rs_s, 2, out, 66 - rs_s.length, rs_s.length - 2);
				}
				
			
			}finally {
				aIn.close();
			}
			return out;
      }
	
	/**
	 * Same 64-byte r||s output as ofdDealSignData, but built from BigInteger.toByteArray, which
	 * may add a leading sign byte or drop leading zero bytes.
	 */
	public byte[] sigDataAns1To64bit(byte[] data) throws IOException {
		ASN1Sequence asn1 = ASN1Sequence.getInstance(data);
		ASN1Integer rInt = (ASN1Integer) asn1.getObjectAt(0);
		ASN1Integer sInt = (ASN1Integer) asn1.getObjectAt(1);

		byte[] rByte = rInt.getValue().toByteArray();
		byte[] sByte = sInt.getValue().toByteArray();
		byte[] data64 = new byte[64];

		// Short values are left-padded with zeros: a 31-byte r is copied to offset 1.
		if (rByte.length < 32) {
			System.arraycopy(rByte, 0, data64, 32-rByte.length, rByte.length);
		} else {
			// A 33-byte value carries a sign byte, so the last 32 bytes are taken from offset 1.
			int srcPos = rByte.length == 32 ? 0 : rByte.length - 32;
			System.arraycopy(rByte, srcPos, data64, 0, 32);
		}
		if (sByte.length < 32) {
			System.arraycopy(sByte, 0, data64, 32-sByte.length + 32, sByte.length);
		} else {
			int srcPos = sByte.length == 32 ? 0 : sByte.length - 32;
			System.arraycopy(sByte, srcPos, data64, 32, 32);
		}

		return data64;
	}

	/**
	 * Decodes the envelope with KGBase64 under the table set here, keeps the text from index 3 up
	 * to the first '@', and splits it at '|' into Base64 r and s. Each is decoded and cut by
	 * normalizeTo32Bytes, then re-encoded as a DER SEQUENCE of two INTEGERs. It throws if '@' is
	 * missing or a '|' part is absent.
	 */
	public byte[] dismantleSigndata(byte[] data) throws IOException {
		KGBase64 kgBase64 = new KGBase64();
		kgBase64.setBase64Table("");
		String base64Decoded = new String(kgBase64.decode(new String(data)));
		byte[] signbase64Decoded;
		byte[] r;
		byte[] s;

		int atInt = base64Decoded.indexOf("@");
		String rsbase64Decoded = base64Decoded.substring(3, atInt);
		String[] rsBase64DecodedSplit = rsbase64Decoded.split("\\|");
		byte[] rByte = kgBase64.decode(rsBase64DecodedSplit[0]);
		byte[] sByte = kgBase64.decode(rsBase64DecodedSplit[1]);
		r = normalizeTo32Bytes(rByte);
		s = normalizeTo32Bytes(sByte);

		BigInteger rbi = new BigInteger(r);
		BigInteger sbi = new BigInteger(s);
		ASN1EncodableVector v1 = new ASN1EncodableVector();
		v1.add(new ASN1Integer(rbi));
		v1.add(new ASN1Integer(sbi));
		ASN1Sequence sq = new DERSequence(v1);
		signbase64Decoded = sq.getEncoded();

		return signbase64Decoded;
	}


	/**
	 * Keeps bytes 32..63 of a 64-byte field, the half spellSignadata fills. When byte 32 has its
	 * top bit set, a 0x00 is placed in front so BigInteger reads the value as positive; for
	 * example 0x80 first gives 33 bytes starting 0x00 0x80.
	 */
	private byte[] normalizeTo32Bytes(byte[] byteArray) {
		byte[] newByte;
		if (byteArray[32] >= 0) {
			newByte = new byte[32];
			System.arraycopy(byteArray, 32, newByte, 0, 32);
		} else {
			newByte = new byte[33];
			System.arraycopy(byteArray, 32, newByte, 1, 32);
		}
		return newByte;
	}
	


	/**
	 * Builds the envelope that dismantleSigndata reads: r and s, each right-aligned in the second
	 * half of a 64-byte field and Base64-encoded, joined by '|', then '@', the public key x and y
	 * in the same form, the 256 marker, the certificate text and a trailing tag, with the whole
	 * string encoded once more.
	 */
	public byte[] spellSignadata(String oldCertfromRSA, byte[] newSign) throws IOException {
		KGBase64 kgBase64 = new KGBase64();
		String certfromRSA = null;
		byte[] sign;
		// The Base64 certificate is kept as text with a PEM-style end marker appended, and that
		// text goes into the envelope below.
		certfromRSA = "" + oldCertfromRSA + "-----END CERTIFICATE-----";


		// The certificate is decoded here, before setBase64Table is called below, while every
		// encode after that call uses the table set there.
		ASN1InputStream aIn = new ASN1InputStream(kgBase64.decode(oldCertfromRSA));
		ASN1Sequence seq = (ASN1Sequence) aIn.readObject();
		aIn.close();

		org.kg.bouncycastle.asn1.x509.Certificate certificate = org.kg.bouncycastle.asn1.x509.Certificate.getInstance(seq);
		byte[] keyByte = certificate.getSubjectPublicKeyInfo().getPublicKeyData().getBytes();


		kgBase64.setBase64Table("");
		byte[] keyx = new byte[64];
		byte[] keyy = new byte[64];
		// Skips byte 0 of the subject public key bits, the uncompressed-point prefix, and reads x
		// from 1..32 and y from 33..64 into the second half of each 64-byte field.
		System.arraycopy(keyByte, 1, keyx, 32, 32);
		System.arraycopy(keyByte, 33, keyy, 32, 32);

		String kgx = kgBase64.encode(keyx);
		String kgy = kgBase64.encode(keyy);

		byte[] kgr = new byte[64];
		byte[] kgs = new byte[64];
		ASN1Sequence signSeq;
		signSeq = (ASN1Sequence) DLSequence.fromByteArray(newSign);
		ASN1Integer r = (ASN1Integer) signSeq.getObjectAt(0);
		ASN1Integer s = (ASN1Integer) signSeq.getObjectAt(1);
		byte[] rByte = r.getValue().toByteArray();
		// A 33-byte r carries a sign byte, which is dropped; a shorter r is right-aligned, so 31
		// bytes land at offset 64-31=33.
		if (rByte.length == 33) {
			System.arraycopy(rByte, 1, kgr, 32, 32);

		} else {
			System.arraycopy(rByte, 0, kgr, 32 - rByte.length + 32, rByte.length);
		}
		byte[] sByte = s.getValue().toByteArray();

		if (sByte.length == 33) {
			System.arraycopy(sByte, 1, kgs, 32, 32);
		} else {
			System.arraycopy(sByte, 0, kgs, 32 - sByte.length + 32, sByte.length);
		}

		String kgrBase64 = kgBase64.encode(kgr);
		String kgsBase64 = kgBase64.encode(kgs);


		String oldrs = "" + kgrBase64 + "|" + kgsBase64 + "@" + kgx + "|" + kgy + "|256&" + certfromRSA

				+ "&BASE64_NO";

		sign = kgBase64.encode(oldrs.getBytes()).getBytes();

		return sign;
	}

	public void setMode(SignMode mode) {
		this.mode = mode;
	}

	public SignMode getMode() {
		return mode;
	}

	public void setSignType(SignType signType) {
		this.signType = signType;
	}

	public SignType getSignType() {
		return signType;
	}

	public void setSignSeal(SignSeal signSeal) {
		this.signSeal = signSeal;
	}

	public SignSeal getSignSeal() {
		return signSeal;
	}

	/**
	 * Stored for getLMCert, getLMCertSubjectName and sign, which read the field instead of taking
	 * a key name argument.
	 */
	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}

	/**
	 * Returns issuer, not-before and not-after as yyyy/MM/dd, and subject of the PKCS#7 signing
	 * certificate; if anything fails midway, the entries not yet filled stay null and no exception
	 * escapes.
	 */
	public String[] getSignatureCertficateInfo(byte[] certData) {

		String[] info=new String[4];
		try {

			Certificate signCert = new PKCS7SignedData(certData).getSigningCertificate();
			info[0]=((X509Certificate) signCert).getIssuerDN().getName();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			info[1]=sdf.format(((X509Certificate) signCert).getNotBefore());
			info[2]=sdf.format(((X509Certificate) signCert).getNotAfter());
			info[3]=((X509Certificate) signCert).getSubjectDN().getName();

		} catch (Exception e) {
			Log.e(TAG, "getSignatureCertficateInfo:"+e.toString());
		}

		return info;
}

	/**
	 * Same four fields taken from a bare X.509 certificate; null input returns null, and a parse
	 * failure returns an array of nulls.
	 */
	public String[] getCertInfos(byte[] certData) {

		if(certData==null){
			return null;
		}
		String[] info=new String[4];
		InputStream inputStreamSign = new ByteArrayInputStream(certData, 0,certData.length);

		CertificateFactory cf = null;
		try {
			cf = CertificateFactory.getInstance(certificateType);
			X509Certificate x509Certs = (X509Certificate) cf.generateCertificate(inputStreamSign);
			info[0]= x509Certs.getIssuerDN().toString();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			info[1]=sdf.format(x509Certs.getNotBefore());
			info[2]=sdf.format(x509Certs.getNotAfter());
			info[3]=x509Certs.getSubjectDN().toString();
			inputStreamSign.close();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return info;
	}

	public void setSealData(byte[] sealData) {
		this.sealData = sealData;
	}

	public void setGMCertData(byte[] gmCertData) {
		this.gmCertData = gmCertData;
	}

	public void setSignatureInfo(SignatureInfo signatureInfo) {
		this.signatureInfo = signatureInfo;
	}

	public void setGMSignSealInfo(GMSignSealInfo signInfoFromServer) {
		this.gmSignSealInfo = signInfoFromServer;
	}

	public void setSignInfo(SignInfo signInfo) {
		this.signInfo = signInfo;
	}

	public SignInfo getSignInfo() {
		return signInfo;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}


	public void setGMSignatureData(byte[] gmSignatureData) {
		this.gmSignatureData = gmSignatureData;
	}	
	
	public byte[] getSealData() {
		return sealData;
	}	
	
	public byte[] getGMCertData() {
		return gmCertData;
	}

    public SignatureInfo getSignatureInfo() {
        return signatureInfo;
    }

	public GMSignSealInfo getGMSignSealInfo() {
		return gmSignSealInfo;
	}
	
	public String getServerUrl() {
		return serverUrl;
	}

	public byte[] getGMSignatureData() {
		return gmSignatureData;
	}

	public void setGBConnectStampUtil(ConnectStampSystemUtil connectStampUtil) {
		this.connectStampUtil = connectStampUtil;
	}

	public ConnectStampSystemUtil getGBConnectStampUtil() {
		return connectStampUtil;
	}

	public void setCheckGBSealUrl(String checkGBSealUrl) {
		this.checkGBSealUrl = checkGBSealUrl;
	}

	public String getCheckGBSealUrl() {
		return checkGBSealUrl;
	}

	public void setIsCheckGBSealUrl(boolean checkGBSealEnabled) {
		this.checkGBSealEnabled = checkGBSealEnabled;
	}

	public boolean isCheckGBSealUrl() {
		return checkGBSealEnabled;
	}
	
	/**
	 * Read by getPFXPassword, which returns a password only for DIGITALLY.
	 */
	public enum SignType {
		DIGITALLY,
		KGSEAL,
		PDFGM,
		PDFGB
	}

	
	/**
	 * Selects the backend for every dispatching method above; OFDTEE is handled only by sign,
	 * signP7Old and getCert.
	 */
	public enum SignMode {
		NONE,
		BLE,
		CA,
		TF,
		SOF,
		OFDMGSYS,
		OFDTEE
	}

	public enum SignAlgo {
		RSA,
		SM2
	}
	
	public enum SignSeal {
		SINGLE,
		SERIES,
		QFZ
	}

	/**
	 * Uses the same table as debase64 and hashPage, so values encoded here decode back with
	 * debase64.
	 */
	public String base64(byte[] sourceData) {
		KGBase64 base64 = new KGBase64();
		base64.setBase64Table("");
		String outstr = base64.encode(sourceData);
		return outstr;
	}

	/**
	 * A null from the decoder is passed through to the caller unchanged.
	 */
	public  byte[] debase64(String sourceData) {
		KGBase64 base64 = new KGBase64();
		base64.setBase64Table("");
		byte[] outputData = base64.decode(sourceData);
		if (outputData == null) {
			return null;
		}
		return outputData;
	}


	/**
	 * Starts each document hash with a new digest and an empty refsMap, so nothing from an earlier
	 * run leaks in, and returns hashDocument's result encoded by base64.
	 */
	public String getKGHash(SPDocument spDocument) {
		digest = new KGMessageDigest();
		refsMap.clear();
		return base64(hashDocument(spDocument));
	}



	/**
	 * Continues on the shared digest rather than a new one. It seeds the digest with clearHash in
	 * the default charset, then hashes each stream recorded during getKGHash, the annotation
	 * geometry and streams, and img. It returns lower-case hex and empties refsMap, so a second
	 * call without a new getKGHash sees no streams.
	 */
	public String getKGNewHash(String clearHash, SPDocument spDocument, SPAnnotation oldAnnotation,
							   byte[] img) {

		if (digest == null)
			digest = new KGMessageDigest();
		Log.i(TAG, "====getKGNewHash fun oldhash:" + clearHash);
		digest.update(clearHash.getBytes());
		Log.i(TAG, "====refsMap size:" + refsMap.size());
		for (Map.Entry<Integer, PdfIndirectReference> entry : refsMap.entrySet()) {
			PdfIndirectReference iref = entry.getValue();
			try {
				// Passing a null map with digestIndirectObject true makes nested stream references
				// inside these objects hash inline instead of being recorded again.
				hashPdfObject(iref, 2, false, digest, true, null);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		digestAnnotation(digest, oldAnnotation);
		digest.update(img);
		String hash = new String(Hex.encode(digest.digest()));
		refsMap.clear();
		return hash;
	}



	/**
	 * Hashes the rectangle and bounding box as four numbers with two decimals, for example 10.5 as
	 * "10.50"; DecimalFormat uses the default locale's symbols, so the separator hashed follows
	 * the device locale.
	 */
	private void digestAnnotation(KGMessageDigest digest, SPAnnotation oldAnnotation) {
		SPRect rect = oldAnnotation.getRect();
		DecimalFormat def = new DecimalFormat("0.00");
		String annotRect = def.format(rect.llx) + " " + def.format(rect.lly) + " "
				+ def.format(rect.urx) + " " + def.format(rect.ury);
		Log.i(TAG, "====annotRect:" + annotRect);
		digest.update(annotRect.getBytes());
		float[] bbox = oldAnnotation.getBBox();
		String annotBBox = def.format(bbox[0]) + " " + def.format(bbox[1]) + " "
				+ def.format(bbox[2]) + " " + def.format(bbox[3]);
		Log.i(TAG, "====annotBBox:" + annotBBox);
		digest.update(annotBBox.getBytes());
		float[] matrix = oldAnnotation.getMatrix();
		String annotMatrix = "";
		if(matrix != null) {
			// Each matrix entry is truncated to an int and followed by a space, so {1, 0, 0, 1,
			// 12.7, 3.2} becomes "1 0 0 1 12 3" once the last space is cut; a null matrix hashes
			// an empty string.
			for(int i = 0;i < matrix.length; i++) {
				Float value = new Float(matrix[i]);
				annotMatrix += String.valueOf(value.intValue()) + " ";
			}
			annotMatrix = annotMatrix.substring(0, annotMatrix.length() - 1);
		}
		Log.i(TAG, "====annotMatrix:" + annotMatrix);
		digest.update(annotMatrix.getBytes());
		digest.update(oldAnnotation.getNStream());
		digest.update(oldAnnotation.getImage());
	}



	/**
	 * When a page has no id, derives one by hashing its object number text and stores it on the
	 * page, so later hashes reuse the stored id; any exception returns null.
	 */
	private String getOrCreatePageId(SPPage spPage) {
		String pageId = spPage.getPageId();
		try{
			if (TextUtils.isEmpty(pageId)) {
				String pageNumber = spPage.getPageObjectNum();
				MessageDigest digest = MessageDigest.getInstance("");
				digest.update(pageNumber.getBytes());
				pageId = base64(digest.digest());
				spPage.setPageId(pageId);
			}
			return pageId;
		}catch (Exception e){
			return null;
		}
	}



	/**
	 * For each page it writes the page id, '$', the page hash and CRLF into a buffer, then digests
	 * the whole buffer. A null page id throws on getBytes, and any exception makes the whole
	 * document hash null.
	 */
	private byte[] hashDocument(SPDocument spDocument) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			for(long index = 0; index < spDocument.getPages().getCount(); index++) {
				SPPage spPage = spDocument.getPages().getPage((int) index);
				spPage.load();

				baos.write(getOrCreatePageId(spPage).getBytes());

				// If hashPage fails, string concatenation writes "$null" here instead of aborting
				// the document hash.
				baos.write(("$" + hashPage(spPage, digest) + "\r\n").getBytes(""));
			}

			digest.update(baos.toByteArray());
			return digest.digest();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}



	/**
	 * Feeds the page's content stream, or each element of a content array, then qualifying
	 * annotations, then resource entries into the shared digest, and returns the encoded result of
	 * digest.digest(); any exception returns null.
	 */
	private String hashPage(SPPage spPage, KGMessageDigest digest) {
		try {
			Log.d(TAG, "hashPageByIndex start index：" + spPage.getIndex());
			PdfObject pobj = spPage.getPageObjectContents();
			if (pobj != null) {
				if (pobj.isStream()) {
					digest.update(pobj.getBytes());
				} else if (pobj.isArray()) {
					PdfArray arr = (PdfArray) pobj;
					for (int i = 0; i < arr.size(); ++i) {
						digest.update(arr.getPdfObject(i).getBytes());
					}
				}
			}

			SPAnnotation annot = spPage.loadAnnotation();
			ArrayList<SPAnnotation> annotList = new ArrayList<SPAnnotation>();
			while (annot != null) {
				annotList.add(annot);
				annot = annot.getNext();
			}
			Log.i(TAG, "====annot.size:" + annotList.size());
			// Annotations are hashed from the last loaded to the first, so the hash depends on
			// this order; annotations matching the subtype or field-name test are skipped.
			for (int i = annotList.size() - 1; i >= 0; i--) {
				SPAnnotation spAnnot = annotList.get(i);
				String annotSubType = spAnnot.getSubtype();
				String annotFTName  = spAnnot.getAnnotFTName();
				if (annotSubType.equals("GoldGrid:AddSeal") || annotFTName.equals("")) {
					continue;
				}

				PdfObject apobj = spAnnot.getAnnotObjectContents();
				Log.i(TAG, "====annot hash annot title:" + spAnnot.getTitle());
				hashPdfObject(apobj, 2, false, digest, false, refsMap);
			}


			// Array resources are hashed element by element and dictionary resources value by
			// value; their keys are not hashed.
			ArrayList<PdfObject> prinarr = spPage.getResObjectContents();
			for (int i = 0; i < prinarr.size(); i++) {
				PdfObject eobj = prinarr.get(i);
				if (eobj.isArray()) {
					PdfArray arr = (PdfArray) eobj;
					for (int j = 0; j < arr.size(); ++j) {
						hashPdfObject(arr.getPdfObject(j), 2, false, digest, false, refsMap);
					}
				} else if (eobj.isDictionary()) {
					PdfDictionary dic = (PdfDictionary) eobj;
					for (PdfName key : dic.getKeys()) {
						hashPdfObject(dic.get(key), 2, false, digest, false, refsMap);
					}
				}
			}
		} catch (Exception e) {
			Log.d(TAG, "has exception");
			e.printStackTrace();
			return null;
		}

		KGBase64 kgBase64 = new KGBase64();
		kgBase64.setBase64Table("");
		return kgBase64.encode(digest.digest());
	}

	/**
	 * Writes a canonical text form of obj into the digest by type code: 1 boolean, 2 number, 3
	 * string, 4 name, 5 array, 6 dictionary, 7 stream, 8 null, 10 indirect reference; any other
	 * code adds nothing. typeIndex has 11 entries, so an array element's type must be 0..10.
	 */
	private void hashPdfObject(PdfObject obj, int escLevel, boolean includeIndirectRef, KGMessageDigest digest,
							   boolean digestIndirectObject, LinkedHashMap<Integer, PdfIndirectReference> refsMap) throws IOException {

		int objtyp = obj.type();
		int type = Math.abs(escLevel);
		boolean spaceNeeded = spacedTypes[type];
		switch (objtyp) {
			case 1:
				digest.update(((PdfBoolean) obj).booleanValue()?"true".getBytes(""):"false".getBytes(""));
				break;
			case 2:
				PdfNumber number = (PdfNumber)obj;
				String pdfStr = number.toString();
				// Trailing zeros after the point are dropped but one digit is kept: "1.500"
				// becomes "1.5", "2.000" becomes "2.0" and "0.25" stays; numbers with no point are
				// rewritten from intValue.
				int index = pdfStr.indexOf('.');
				if (index != -1) {
					index++;
					for (int i = pdfStr.length() - 1; i > index; i--) {
						if (pdfStr.charAt(i) != '0') {
							index = i;
							break;
						}
					}
					pdfStr = pdfStr.substring(0, index + 1);
				} else {
					pdfStr = String.valueOf(number.intValue());
				}
				digest.update(pdfStr.getBytes(""));
				break;
			case 3:
				PdfString str = (PdfString) obj;
				byte[] b = str.getBytes();
				// Hex-written strings are hashed as '<', upper-case hex of the raw bytes and '>',
				// in ISO-8859-1.
				if (str.isHexWriting()) {
					digest.update(("<" + new String(Hex.encode(b)).toUpperCase() + ">").getBytes("ISO-8859-1"));
					break;
				}

				String u = str.toString();
				digest.update(new byte[]{});
				// Characters other than the listed escape cases are hashed one ISO-8859-1 byte
				// each, and a backslash is hashed as itself after its escape update.
				for (int i1 = 0; i1 < u.length(); ++i1) {
					char c = u.charAt(i1);
					switch (c) {
						case '\b':
							digest.update(new byte[]{});
							break;
						case '\t':
							digest.update(new byte[]{});
							break;
						case '\n':
							digest.update(new byte[]{});
							break;
						case '\f':
							digest.update(new byte[]{});
							break;
						case '\r':
							digest.update(new byte[]{});
							break;
						case '(':
							digest.update(new byte[]{});
							break;
						case ')':
							digest.update(new byte[]{});
							break;
						case '\\':
							digest.update(new byte[]{});
							digest.update((new String(new char[]{c})).getBytes("ISO-8859-1"));
							break;
						default:
							digest.update((new String(new char[]{c})).getBytes("ISO-8859-1"));
					}
				}

				digest.update(new byte[]{});

				break;
			case 4:
				PdfName nam = (PdfName) obj;
				String na;
				String h1;
				String h2;
				// A name is given a leading '/' unless it is flagged as a UTF string, whose text
				// is used as it is.
				if(!nam.isStringUTF()){
					na = "/"+nam.toString();
				}else{
					na = nam.toString();
				}

				h1 = na;

				// '#xx' escapes in the name are decoded before hashing
				while (true) {
					int k = h1.indexOf('#');
					if (k == -1) {
						break;
					}
					digest.update(h1.substring(0, k).getBytes("ISO-8859-1"));


					k++;
					// Every '#' must be followed by two characters or substring throws; an
					// unlisted pair is hashed as the single byte it spells, so "/A#42C" hashes
					// "/A", 0x42, then "C".
					h2 = h1.substring(k, k + 2);

					if(h2.equalsIgnoreCase("00")){
						digest.update(new byte[]{});
						h1 = h1.substring(k + 2);
					}else if(h2.equalsIgnoreCase("09")){
						digest.update(new byte[]{});
						h1 = h1.substring(k + 2);
					}else if(h2.equalsIgnoreCase("")){
						digest.update(new byte[]{});
						h1 = h1.substring(k + 2);
					}else if(h2.equalsIgnoreCase("")){
						digest.update(new byte[]{});
						h1 = h1.substring(k + 2);
					}else if(h2.equalsIgnoreCase("")){
						digest.update(new byte[]{});
						h1 = h1.substring(k + 2);
					}else if(h2.equalsIgnoreCase("20")){
						digest.update(new byte[]{});
						h1 = h1.substring(k + 2);
					}else if(h2.equalsIgnoreCase("25")){
						digest.update(new byte[]{});
						h1 = h1.substring(k + 2);
					}else if(h2.equalsIgnoreCase("28")){
						digest.update(new byte[]{});
						h1 = h1.substring(k + 2);
					}else if(h2.equalsIgnoreCase("29")){
						digest.update(new byte[]{});
						h1 = h1.substring(k + 2);
					}else if(h2.equalsIgnoreCase("")){
						digest.update(new byte[]{});
						h1 = h1.substring(k + 2);
					}else if(h2.equalsIgnoreCase("")){
						digest.update(new byte[]{});
						h1 = h1.substring(k + 2);
					}else if(h2.equalsIgnoreCase("")){
						digest.update(new byte[]{});
						h1 = h1.substring(k + 2);
					}else if(h2.equalsIgnoreCase("")){
						digest.update(new byte[]{});
						h1 = h1.substring(k + 2);
					}else if(h2.equalsIgnoreCase("")){
						digest.update(new byte[]{});
						h1 = h1.substring(k + 2);
					}else if(h2.equalsIgnoreCase("")){
						digest.update(new byte[]{});
						h1 = h1.substring(k + 2);
					}else if(h2.equalsIgnoreCase("")){
						digest.update(new byte[]{});
						h1 = h1.substring(k + 2);
					}else{
						digest.update(Hex.decode(h2));
						h1 = h1.substring(k + 2);
					}
				}
				// Whatever follows the last escape, or the whole name when it has no '#', is
				// hashed as ISO-8859-1.
				digest.update(h1.getBytes("ISO-8859-1"));
				break;

			case 5:

				digest.update("[".getBytes(""));
				ArrayList<PdfObject> objarr = ((PdfArray) obj).getArrayList();

				for (PdfObject element : objarr) {

					// With escLevel 2, two numbers hash as "[1 2]": the first gets no space
					// because spacedTypes[2] is false, and the second gets one because the number
					// column is true in both row-2 tables.
					if (spaceBeforeTable[type][typeIndex[element.type()]] && spaceNeeded) {
						digest.update(" ".getBytes(""));
					}
					spaceNeeded = spaceAfterTable[type][typeIndex[element.type()]];
					hashPdfObject(element, escLevel, includeIndirectRef,  digest, digestIndirectObject, refsMap);

				}
				digest.update("]".getBytes(""));
				break;
			case 6:
				digest.update("<<".getBytes(""));
				// Entries are hashed in getKeyValSet iteration order as key name then value; the
				// CRLF after a pair is only written when escLevel is 0.
				for (Map.Entry<PdfName, PdfObject> entry : ((PdfDictionary) obj).getKeyValSet()) {
					PdfName elementKeyPdfName = entry.getKey();
					hashPdfObject(elementKeyPdfName,escLevel,includeIndirectRef,digest,digestIndirectObject, refsMap);
					PdfObject element = entry.getValue();

					if (spaceBeforeTable[type][typeIndex[element.type()]]) {
						digest.update(new byte[]{});
					}
					hashPdfObject(element,escLevel,includeIndirectRef,digest,digestIndirectObject, refsMap);

					if (spaceNeeded && type == 0) {
						digest.update("\r\n".getBytes(""));
					}
					spaceNeeded = true;
				}
				digest.update(">>".getBytes(""));
				break;
			case 7:
				// The stream's dictionary is copied into a plain dictionary and hashed first,
				// followed by "stream" and CRLF, the bytes from getBytes, and CRLF with
				// "endstream".
				PdfDictionary dic = new PdfDictionary();
				dic.merge((PdfStream)obj);
				hashPdfObject(dic,escLevel,includeIndirectRef,digest,digestIndirectObject, refsMap);
				digest.update("stream\r\n".getBytes(""));
				digest.update(((PdfStream)obj).getBytes());
				digest.update("\r\nendstream".getBytes(""));
				break;
			case 8:
				digest.update("null".getBytes(""));
				break;

			case 10:
				Log.i(TAG, "====hash Indirect call");
				PdfIndirectReference iref = (PdfIndirectReference) obj;
				// The reference's own text is hashed only when includeIndirectRef is set, and
				// every caller here passes false.
				if (includeIndirectRef) {
					digest.update(((PdfIndirectReference) obj).toString().getBytes(""));
					Log.i(TAG, "====hash Indirect update");
				}
				Log.i(TAG, "====PdfIndirectReference number:" + iref.getNumber());
				PdfObject refObj = iref.getStreamObject();
				// A missing target gives -1, and only stream targets (type 7) are followed;
				// references to any other type add nothing to the digest.
				int refType = refObj != null ? refObj.type() : -1;
				// referenced streams are collected first and hashed later by getKGNewHash
				if (refType == 7) {
					if (refsMap != null) {
						Log.i(TAG, "====hash Indirect put map");
						if (!refsMap.containsKey(iref.getNumber())) {
							refsMap.put(iref.getNumber(), iref);
						}
					} else if (digestIndirectObject) {
						Log.i(TAG, "====hash Indirect digest");
						hashPdfObject(refObj, escLevel, includeIndirectRef, digest, digestIndirectObject, refsMap);
					}

				}
				break;
			default:
				break;
		}

	}
}
