package com.lorretec.eweixin.portalUIPad.padfuncpligin.padworkspace;

/**
 * Told when a finger is lifted from a MyGallery.
 */
public interface TouchUpListener {
    void touchUpListener();
}
