package com.almetix.iapppdf.listener;

/**
 * Result of deleting a signature: 0 on success, else the error code.
 */
public interface OnDeleteSignatureListener {
    void onDeleteSignature(int returnValue);
}
