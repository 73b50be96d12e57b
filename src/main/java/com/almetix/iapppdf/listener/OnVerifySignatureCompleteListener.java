package com.almetix.iapppdf.listener;

/**
 * Result of verifying a signature: whether it holds, the text shown, and the return code.
 */
public interface OnVerifySignatureCompleteListener {
    void onVerifySignature(boolean result, String verifyResult, int iReturn);
}
