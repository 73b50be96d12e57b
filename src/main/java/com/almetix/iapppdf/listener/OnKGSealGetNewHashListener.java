package com.almetix.iapppdf.listener;

/**
 * Asked for the signing data when a seal changes the document hash; returns it as JSON text.
 */
public interface OnKGSealGetNewHashListener {
    String onGetNewHash(String newHash, String oldHash);
}
