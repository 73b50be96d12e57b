package com.almetix.iapppdf.listener;

/**
 * Result of inserting a seal: success, and the code of the step that decided it.
 */
public interface OnInsertKGSealCompleteListener {
    void onResult(boolean isSuccess, Integer code);
}
