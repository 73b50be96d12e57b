/*
 * Wraps one signature of an open document as a pair of native handles, one for the document and
 * one for the signature. Each query forwards both handles to a native method and returns its
 * result unchanged. Signatures form a chain: KgOfdDocument.getRootSignature returns the first, and
 * getNext and getPrev wrap the neighbouring handles or return null at either end. isValid is
 * cached Java state that stays false until sigVerify or setValid sets it.
 */
package com.almetix.ireader.core;

import android.util.Log;

public class KgOfdSignature {

    private static String TAG = "KgOfdSignature";
    private long mNativeSig;
    private long mNativeDoc;
    /**
     * Holds only this wrapper's result; a new wrapper from getNext or getPrev starts at false.
     */
    private boolean isValid;

    public KgOfdSignature(long docHander, long sigHander){
        mNativeSig = sigHander;
        mNativeDoc = docHander;
    }

    /***
     * 检查文档的签章信息是否未被修改
     */
    public long sigVerify(int mode){
        // mode is passed straight to the native verifier; only a result of 0 marks the signature
        // valid, and any other code is returned to the caller unchanged.
        long ret = verify(mNativeDoc,mNativeSig,mode);
        isValid = (ret == 0);
        return ret;
    }

    public boolean isValid() {
        return isValid;
    }

    /**
     * 设置签名验证是否有效
     *
     * @param isValid
     */
    public void setValid(boolean isValid) {
        // Overrides the cached flag without any native verification.
        this.isValid = isValid;
    }
    public byte[] getSigCertData() {
        return getCertData(mNativeDoc,mNativeSig);
    }

    /**
     * 获取签名标识名称
     */
    public String getSigName(){
        return getName(mNativeDoc,mNativeSig);
    }

    /**
     * 获取签名库版本
     */
    public String getSigLibVersion(){
        return getLibversion(mNativeDoc,mNativeSig);
    }

    /**
     *  获取签名版本
     */
    public String getSigVersion(){
        return getVersion(mNativeDoc,mNativeSig);
    }

    public String getSigFlag(){
        return getFlag(mNativeDoc,mNativeSig);
    }

    /**
     * 类型
     *
     * @return 签名类型（如签名原文、签名图片等）
     */
    public String getSigType(){
        return getType(mNativeDoc,mNativeSig);
    }

    /**
     * 有效期开始时间
     */
    public String getSigStartDate(){
        return getStartDate(mNativeDoc,mNativeSig);
    }

    /**
     * 有效期结束时间
     */
    public String getSigEndDate(){
        return getEndDate(mNativeDoc,mNativeSig);
    }

    /**
     * 签名方法
     *
     * @return 加密算法名
     */
    public String getSigMethod(){
        return getSignMethod(mNativeDoc,mNativeSig);
    }

    /**
     * 证书供应商
     *
     * @return 证书供应商
     */
    public String getSigCompany(){
        return getCompany(mNativeDoc,mNativeSig);
    }

    /***
     *  取得签名日期
     */
    public String getSigSignedDate(){
        return getSignedDate(mNativeDoc,mNativeSig);
    }

    /**
     *  取得签名用户名
     */
    public String getSigSigner(){
        return getSigner(mNativeDoc,mNativeSig);
    }

    /**
     * 获得当前唯一标识的下个签名
     * @return
     */
    public KgOfdSignature getNext() {
        KgOfdSignature ofdSignature = null;
        // The new wrapper shares this document handle, so every signature in the chain refers to
        // the same open document.
        long ret = getSignNext(mNativeDoc, mNativeSig);
        Log.i(TAG, "====KgOfdSignature getNext handle:" + ret);
        if (ret != 0) {
            ofdSignature = new KgOfdSignature(mNativeDoc, ret);
        }
        return ofdSignature;
    }

    public KgOfdSignature getPrev() {
        KgOfdSignature ofdSignature = null;
        // Mirrors getNext in the other direction; 0 from native code means there is no earlier
        // signature.
        long ret = getSignPrev(mNativeDoc, mNativeSig);
        if (ret != 0) {
            ofdSignature = new KgOfdSignature(mNativeDoc, ret);
        }
        return ofdSignature;
    }

    /**
     * sigVerify treats a return value of 0 as success.
     */
    public native long verify(long keHandle, long sighandle, int mode);
    public native byte[] getCertData(long keHandle,long sighandle);
    public native String getName(long keHandle,long sighandle);
    public native String getVersion(long keHandle,long sighandle);
    public native String getFlag(long keHandle,long sighandle);
    public native String getType(long keHandle,long sighandle);
    public native String getStartDate(long keHandle,long sighandle);
    public native String getEndDate(long keHandle,long sighandle);
    public native String getSignMethod(long keHandle,long sighandle);
    public native String getCompany(long keHandle,long sighandle);
    public native String getSigner(long keHandle,long sighandle);
    public native String getSignedDate(long keHandle,long sighandle);

    public native String getLibversion(long keHandle,long sighandle);
    public native long getSignNext(long keHandle,long sighandle);

    public native long getSignPrev(long keHandle,long sighandle);

}
