package com.garsadex.ssl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Keeps the session ticket of the last successful login and its VPN address, so a later start can
 * log in with the ticket alone.
 */
class TicketAuthManager {
    private static final String PREFS = "garsadex_ticket";
    private static final String KEY_TICKET = "ticket";
    private static final String KEY_ADDRESS = "vpn_address";
    private static final TicketAuthManager INSTANCE = new TicketAuthManager();
    private SharedPreferences mPrefs;

    static TicketAuthManager getInstance() {
        return INSTANCE;
    }

    synchronized void init(Context context) {
        if (mPrefs == null) {
            mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }

    synchronized boolean ticketAuthAvailable(Context context) {
        init(context);
        return !TextUtils.isEmpty(getmTicketCode()) && !TextUtils.isEmpty(getmVpnAddress());
    }

    synchronized String getmTicketCode() {
        return mPrefs == null ? "" : mPrefs.getString(KEY_TICKET, "");
    }

    synchronized String getmVpnAddress() {
        return mPrefs == null ? "" : mPrefs.getString(KEY_ADDRESS, "");
    }

    /** Stores the engine's current session and address when bNeedSave holds. */
    synchronized void saveTicketInfo(boolean bNeedSave) {
        if (!bNeedSave || mPrefs == null) return;
        GarsadexAuth auth = GarsadexAuth.getInstance();
        mPrefs.edit().putString(KEY_TICKET, auth.getTwfid()).putString(KEY_ADDRESS, auth.getVpnAddress()).apply();
    }

    synchronized void clearTicketInfo() {
        if (mPrefs != null) mPrefs.edit().clear().apply();
    }
}
