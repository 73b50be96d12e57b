/*
 * Wraps a native signature handle and the form field handle it belongs to, and forwards signing,
 * saving, verification and metadata requests to JNI methods that return long status codes. Signing
 * and metadata calls use the signature handle, the invalid flag uses the field handle, and
 * verification uses both. getSignDate turns the native date string into a readable form, and
 * getByteFromRange rebuilds the signed bytes of a saved file from a byte range with two parts.
 * signVerifyNew keeps the certificate bytes that getCert returns later.
 */
package com.sydanor.pdf.core;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SPSignature {
    private long mNativeSig = 0;
    private long mNativeField = 0;
    private long mVerifyResult;
    private String mCommonName;
    /**
     * Holds the bytes from the last signVerifyNew call and stays null until that call runs.
     */
    private byte[] mSignCert;


    public SPSignature(long nativeField, long nativeSigSign) {
        mNativeSig = nativeSigSign;
        mNativeField = nativeField;
    }

    /**
     * The handle is zeroed after freeing, so a second call skips the native free; the field handle
     * is not released here.
     */
    public void free() {
        if (mNativeSig != 0) {
            nativeSigFree(mNativeSig);
        }
        mNativeSig = 0;
    }

    public String getVerifiedCertCN() { return mCommonName; }

    public long setName(String name) {
        return nativeSigSetName(this.mNativeSig, name);
    }

    /**
     * Takes the certificate as a file path, while the overload below takes its bytes already in
     * memory.
     */
    public long signSave(String filePath, String certFile, String password) {
        return nativeSigSaveByFile(this.mNativeSig, filePath, certFile, password);
    }

    public long signSave(String filePath, byte[] cert, String password) {
        return nativeSigSaveByMem(this.mNativeSig, filePath, cert, password);
    }

    public long signVerify(String password) {
        return nativeSigVerify(this.mNativeField, this.mNativeSig, password);
    }
    public native long nativeSigSetName(long nativeSig, String signatureName);
    public native long nativeSigSaveByFile(long nativeSig, String saveFileName, String certFileName, String certPwd);
    public native long nativeSigSaveByMem(long nativeSig, String saveFileName, byte[] certFileBuf, String certPwd);
    public native long nativeSigVerify(long nativeField, long nativeSig, String certPwd);
    public native String nativeSigGetSubFilter(long nativeSig);
    public native long nativeSigFree(long nativeSig);
    public native byte[] nativeSigVerifyNew(long nativeSig, long nativeField);

    public String getSubFilter() {
        return nativeSigGetSubFilter(this.mNativeSig);
    }

    public long signSavePKCS1(String saveFileName, byte[] certBytes, String certPassword) {
        return nativeSigSavePKCS1(this.mNativeSig, saveFileName, certBytes, certPassword);
    }

    public int[] getByteRange() {
        return nativeSigGetByteRange(this.mNativeSig);
    }

    /**
     * The native string must be non-empty and begin with 'D'; any other string is returned
     * unchanged.
     */
    public String getSignDate() {
        String signDate = nativeSigGetSignDate(this.mNativeSig);
        if (signDate.length() != 0){
            // PDF date string of the form D:yyyyMMddHHmmss
            try {
                if (signDate.charAt(0) == 'D') {

                    // For a string of the form D:yyyyMMddHHmmss the colon sits at index 1, so
                    // substring(2, 16) keeps exactly the 14 date digits and drops anything after
                    // them. A string shorter than 16 characters throws IndexOutOfBoundsException,
                    // which is caught below, and the raw string is returned.
                    String dateDigits = signDate.substring(signDate.indexOf(":") + 1, 16);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date date = new Date();

                    try {
                        date = simpleDateFormat.parse(dateDigits);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // A digit run that cannot be parsed is returned in its raw form and not
                        // reformatted.
                        return signDate;
                    }
                    simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    return simpleDateFormat.format(date);
                }
            }catch (IndexOutOfBoundsException e) {}
        }
        return signDate;
    }

    public long signSavePKCS7(String fileName, String certFile) {
        return nativeSigSavePKCS7(this.mNativeSig, fileName, certFile);
    }

    public long signSaveSM2() {
        return nativeSigSaveSM2(this.mNativeSig);
    }

    public long mergeSignature(byte[] keep_value) {
        return nativeSigMergeSignature(this.mNativeSig, keep_value);
    }

    public byte[] getSignatureContent() {
        return nativeSigGetSignatureContent(this.mNativeSig);
    }

    /**
     * The boolean is sent as 1 or 0 on the field handle; getSignatureInvalid treats any nonzero
     * native value as invalid.
     */
    public void setSignatureInvalid(boolean invalid) {
        nativeSigInvalid(this.mNativeField, invalid ? 1 : 0);
    }

    public boolean getSignatureInvalid() {
        return nativeSigGetInvalid(this.mNativeField) != 0;
    }

    /**
     * byteRange is read as {offset1, length1, offset2, length2}, and the whole file is loaded into
     * memory first. For example, {0, 100, 200, 50} returns bytes 0–99 followed by bytes 200–249,
     * 150 bytes in all. A missing or unreadable file returns null.
     */
    public byte[] getByteFromRange(int[] byteRange, String fileName) {
        ByteArrayOutputStream signatureBAOS = new ByteArrayOutputStream(4096);
        try {
            FileInputStream is = new FileInputStream(fileName);
            ByteArrayOutputStream fileBAOS = new ByteArrayOutputStream(4096);
            int length;
            byte[] buffer = new byte[4096];
            while ((length = is.read(buffer)) != -1) {
                fileBAOS.write(buffer, 0, length);
            }
            is.close();
            fileBAOS.close();
            byte[] dataByte = fileBAOS.toByteArray();
            // The second argument of write is an offset and the third a length, so each pair gives
            // a start and a count, not an end position; a pair that runs past the file end throws
            // IndexOutOfBoundsException to the caller.
            signatureBAOS.write(dataByte, byteRange[0], byteRange[1]);
            signatureBAOS.write(dataByte, byteRange[2], byteRange[3]);
            signatureBAOS.close();
            return signatureBAOS.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    private native long nativeSigSavePKCS1(long nativeSig, String saveFileName, byte[] certFile, String certPwd);

    private native long nativeSigSavePKCS7(long nativeSig, String saveFileName, String certFile);


    private native long nativeSigSaveSM2(long nativeSig);

    private native int[] nativeSigGetByteRange(long nativeSig);

    public native String nativeSigGetSignDate(long nativeSig);

    private native byte[] nativeSigGetSignatureContent(long nativeSig);

    private native long nativeSigMergeSignature(long nativeSig, byte[] keep_value);

    private native long nativeSigInvalid(long nativeField, int invalid);
    private native long nativeSigGetInvalid(long nativeField);

    public long setLocation(String location) {
        return nativeSigSetLocation(this.mNativeSig, location);
    }

    public long setGMFilter() {
        return nativeSigSetGMFilter(this.mNativeSig);
    }

    public native long nativeSigSetLocation(long nativeSig, String location);
    public native long nativeSigSetGMFilter(long nativeSig);

    /**
     * The certificate bytes from the native call are stored for getCert, and the value returned is
     * the one held in mVerifyResult.
     */
    public long signVerifyNew() {
        mVerifyResult = 0;
        mSignCert = nativeSigVerifyNew(this.mNativeSig, this.mNativeField);
        Log.i("SPSignature", "====signVerifyNew ret:" + mVerifyResult);
        return mVerifyResult;
    }

    public byte[] getCert() { return mSignCert; }
}
