package com.lorretec.eweixin.portalUI.main.ios7style;

/**
 * Told which page a paged app view settled on after a fling.
 */
public interface OnflingListenr {
    void onFling(int page);
}
