/*
 * Process-wide registry of status listeners.
 */
package com.garsadex.ssl;

import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the status listeners and tells each of them about a VPN status change. */
class StatusChangeManager {
    private static final StatusChangeManager INSTANCE = new StatusChangeManager();
    /**
     * Copy-on-write: notification walks a snapshot, so a listener may add or remove listeners
     * inside its callback without an exception.
     */
    private final CopyOnWriteArrayList<OnStatusChangedListener> mListeners = new CopyOnWriteArrayList<>();

    static StatusChangeManager getInstance() {
        return INSTANCE;
    }

    void addStatusChangedListener(OnStatusChangedListener listener) {
        // addIfAbsent keeps a listener from being registered, and so called, twice.
        mListeners.addIfAbsent(listener);
    }

    void removeStatusChangedListener(OnStatusChangedListener listener) {
        mListeners.remove(listener);
    }

    void clearStatusChangedListener() {
        mListeners.clear();
    }

    void notifyStatusListener(IConstants.VPNStatus status, StatusChangedReason reason) {
        for (OnStatusChangedListener listener : mListeners) {
            // Listeners are called on the notifier's thread, in registration order.
            listener.onStatusCallback(status, reason);
        }
    }
}
