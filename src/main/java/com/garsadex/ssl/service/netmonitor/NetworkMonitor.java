/*
 * Singleton that startMonitor must give a context before buildNetworkInformation can return
 * anything; chosen line URLs are cached per network type through updateCacheNetworkInfo and read
 * back with getCacheSelectLine, and stopMonitor drops both the context and the cache.
 */
package com.garsadex.ssl.service.netmonitor;

import android.content.Context;
import android.net.NetworkInfo;

import com.garsadex.ssl.service.line.LineResult;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Knows the current network and caches, per network type, the line last chosen on it.
 */
public class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    private final ConcurrentHashMap<Integer, String> mSelectLineCache = new ConcurrentHashMap<>();
    private volatile Context mContext;

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public void startMonitor(Context context) {
        // The application context is kept when there is one, so the singleton does not hold an
        // activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void stopMonitor(Context context) {
        mContext = null;
        mSelectLineCache.clear();
    }

    /** The active network, or null when there is none or monitoring has not started. */
    public NetworkBean buildNetworkInformation() {
        // The field is read once into a local so a concurrent stopMonitor can not null it between
        // the check and the use.
        Context context = mContext;
        NetworkInfo info = context == null ? null : NetworkHelper.getActiveNetwork(context);
        if (info == null || !info.isConnected()) return null;
        return new NetworkBean(info.getType(), info.getTypeName());
    }

    public String getCacheSelectLine(int networkType) {
        return mSelectLineCache.get(networkType);
    }

    public void updateCacheNetworkInfo(String inputUrl, LineResult lineResult, NetworkBean networkBean) {
        if (lineResult != null && lineResult.selectUrl != null && networkBean != null) {
            mSelectLineCache.put(networkBean.networkType, lineResult.selectUrl);
        }
    }
}
