/*
 * Manages a device key and certificate and string encryption for the app. The device private key
 * and X.509 certificate are saved as files under Constants.ROOTDIR. The certificate supplies a MAC
 * from its subject name, and the key signs data through RSA. Symmetric encryption uses a key and
 * IV that init() fetches from the native library, so init() must run before any method that reads
 * KEY or IV_TOKEN. The decode methods try CBC first and fall back to an older AES routine when
 * padding fails, so strings from both schemes can still be read.
 */
package com.lorretec.easymi.engine.safe;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import com.lorretec.common.crypto.AES;
import com.lorretec.common.crypto.MD5;
import com.lorretec.common.crypto.RSA;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.BadPaddingException;

public class SafeTool {

    /**
     * Filled by init() from fetchPrivateKey(). Every platform-key encode and decode method,
     * encodePassword and getKey read it.
     */
    private static String KEY = "";
    /**
     * IV for every CBC call below, filled by init() from fetchAESivToken().
     */
    private static String IV_TOKEN = "";
    /**
     *  用户应用秘钥文件存放路径
     */
    private static final String PRIVATEKEYFILE = "p.dat";
    private static final String CERTFILE = "device_cert.der";

    static{
        // Runs once when the class loads, which binds the native methods before init(),
        // encodeByAES or any other native call can run.
        System.loadLibrary("native-lib");
    }

    /**
     * Must run before the platform-key methods, because they read KEY and IV_TOKEN, and only this
     * method assigns them.
     */
    public static void init(){
        KEY = fetchPrivateKey();
        IV_TOKEN = fetchAESivToken();
    }

    /*
    * jni方法：获取本地私钥
    * */
    public static native String fetchPrivateKey();

    /*
    * jni方法：获取AES IV
    * */
    public static native String fetchAESivToken();

    /**
     * 保存设备私钥
     *
     * @param privateKey
     */
    public static void saveDevicePrivateKey(byte[] privateKey) throws Exception {
        // Both files sit directly under Constants.ROOTDIR. hasDeviceKeyAndCert and
        // clearDeviceKeyAndCert build the same paths, so all three must change together.
        FileUtil.saveFileContent(Constants.ROOTDIR + PRIVATEKEYFILE, privateKey);
    }

    /**
     * 保存设备证书
     *
     * @param cert
     */
    public static void saveDeviceCert(byte[] cert) throws IOException {
        FileUtil.saveFileContent(Constants.ROOTDIR + CERTFILE, cert);
    }

    /**
     * 检测设备证书和私钥是否存在
     *
     * @return
     */
    public static boolean hasDeviceKeyAndCert() {
        // True only when both files exist. If one file exists without the other, the pair counts
        // as missing.
        boolean result = (new File(Constants.ROOTDIR + PRIVATEKEYFILE).exists()
                && new File(Constants.ROOTDIR + CERTFILE).exists());
        return result;
    }

    /**
     * 获取证书中的MAC
     *
     * @return
     * @throws Exception
     */
    public static String getCertMac() throws Exception {
        FileInputStream fis = null;
        String mac = null;
        try {
            fis = new FileInputStream(Constants.ROOTDIR + CERTFILE);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) cf.generateCertificate(fis);
            // The subject name is split on "@@". Only a name with exactly three parts yields a
            // MAC, taken from the middle part; any other shape returns null. Example: "a@@b@@c"
            // gives "b".
            String[] token = cert.getSubjectDN().getName().split("@@");
            if (token != null && token.length == 3) {
                mac = token[1];
            }
        } finally {
            // Runs in finally, so the stream closes even when certificate parsing throws. The
            // exception still reaches the caller.
            FileUtil.closeInputStream(fis);
        }
        return mac;
    }

    /**
     * 使用设备私钥签名
     *
     * @param data 待签名数据
     * @return
     * @throws Exception
     */
    public static String signWithPrivateKey(byte[] data) throws Exception {

        // Reads the key file written by saveDevicePrivateKey on each call rather than caching it.
        byte[] pri_key = FileUtil.readFileContent(Constants.ROOTDIR + PRIVATEKEYFILE);
        String sign2 = RSA.RSASign2(data, pri_key);
        android.util.Log.d("TEST", "sign2:" + sign2);
        return sign2;
    }

    /**
     * 清理设备证书和私钥
     */
    public static void clearDeviceKeyAndCert() {
        // The results of delete are ignored. A file that cannot be removed stays, and
        // hasDeviceKeyAndCert may still report true.
        new File(Constants.ROOTDIR + PRIVATEKEYFILE).delete();
        new File(Constants.ROOTDIR + CERTFILE).delete();
    }

    /**
     * 检测包签名的md5
     *
     * @param context
     * @return
     */
    public static boolean checkSignMD5(Context context) {
        Signature[] signs = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            // Any exception from the package lookup is caught below and makes the method return
            // false.
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                signs = packageInfo.signatures;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (signs == null || signs.length == 0) {
            return false;
        }
        // Only the first signature is hashed. Any further signers play no part in the result.
        Signature sign = signs[0];
        try {
            String md5 = MD5.getHexMD5Str(sign.toByteArray());
            Log.e("===","package sign md5:"+md5);
            // The hex digest must equal this constant exactly, letter case included. A mismatch or
            // a hashing exception both lead to false.
            if ("7CB81937B9AEBE8EF796E17AC3C1FED7".equals(md5)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Does the same as encodeWithPlatformKey: CBC with KEY and IV_TOKEN.
     */
    public static String encodeWithPlatformKey2(String text) throws Exception {
        return AES.encryptUserCBC(KEY, IV_TOKEN, text);
    }

    /**
     * Unlike decodeWithPlatformKey, a padding failure here falls back to AES.decrypt2 rather than
     * AES.decrypt. Exceptions other than BadPaddingException propagate.
     */
    public static String decodeWithPlatformKey2(String text) throws Exception {
        try {
            return AES.decryptUseCBC(KEY, IV_TOKEN, text);
        }catch(BadPaddingException e){
            // 处理旧的加密密码字符串
            return AES.decrypt2(KEY, text);
        }
    }

    public static String getKey(){
        return KEY;
    }

    /**
     * Native AES over key bytes and source bytes. encodePassword and encodeString hex-encode its
     * output.
     */
    public static native byte[] encodeByAES(byte[] b1, byte[] b2);

    /**
     * 将密码使用平台中复杂key加密
     * @param pwd 密码明文
     * @return
     */
    public static String encodePassword(String pwd) throws Exception {
        // Key bytes come from KEY through AES.getKeyBytes. String.getBytes() uses the platform
        // default charset, so the ciphertext depends on it.
        byte [] key = AES.getKeyBytes(KEY);
        byte [] src = pwd.getBytes();
        byte [] d = SafeTool.encodeByAES(key,src);
        return AES.byte2HexStr(d);
    }

    /**
     * 用字符串加密字符串,可进行对字符串进行加密。
     * @param content 待加密字符串
     * @param key 加密密钥
     * @return
     * @throws Exception
     */
    public static String encodeString(String content, String key) throws Exception{
        // Same pipeline as encodePassword, but with a key supplied by the caller instead of KEY.
        byte [] keyBytes = AES.getKeyBytes(key);
        byte [] src = content.getBytes();
        byte [] d = SafeTool.encodeByAES(keyBytes,src);
        return AES.byte2HexStr(d);
    }

    public static String encodeWithPlatformKey(String text) throws Exception {
        return  AES.encryptUserCBC(KEY,IV_TOKEN,text);
    }

    /**
     * A BadPaddingException from the CBC attempt is handled by retrying with AES.decrypt. Any
     * other exception propagates.
     */
    public static String decodeWithPlatformKey(String text) throws Exception {
        try{
            return AES.decryptUseCBC(KEY, IV_TOKEN, text);
        }catch(BadPaddingException e){
            // 处理旧的加密数据字符串
            return AES.decrypt(KEY, text);
        }
    }

    /**
     * Marks strings produced by encodeDataWithPlatformKey, so the decode methods can tell
     * encrypted values from plain ones.
     */
    private  static final String PREFIX = "？？？";
    /**
     * Example: for text "x", the result is PREFIX followed by the CBC ciphertext of "x".
     */
    public static String encodeDataWithPlatformKey(String text) throws Exception {
        return PREFIX + SafeTool.encodeWithPlatformKey(text);
    }

    public static String decodeDataWithPlatformKey(String text) throws Exception {
        // Null gives null. Text without PREFIX is returned unchanged, so unencrypted stored values
        // pass through.
        if(text == null) return null;

        // 如果字符串不包含 ？？？ 则原样返回
        if(!text.startsWith(PREFIX)) return text;

        // 去除特殊字符前缀
        text = text.substring(PREFIX.length());

        try{
            return AES.decryptUseCBC(KEY, IV_TOKEN, text);
        }catch(BadPaddingException e){
            // 处理旧的加密数据字符串
            return AES.decrypt(KEY, text);
        }
    }

    /**
     * 旧版本加密字符解码兼容方法，用于为旧版本的数据加密提供解密功能。
     * 对于新版本加密字符串，使用该方法解码将不能获得到数据
     * @param text
     * @return
     * @throws Exception
     */
    public static String oldCompatDecode(String text) throws Exception{
        // Applies the same null and prefix handling as decodeDataWithPlatformKey but skips the CBC
        // attempt entirely.
        if(text == null) return null;

        // 如果字符串不包含 ？？？ 则原样返回
        if(!text.startsWith(PREFIX)) return text;

        // 去除特殊字符前缀
        text = text.substring(PREFIX.length());

        return AES.decrypt(KEY, text);
    }

}
