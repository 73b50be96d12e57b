/*
 * Answers connectivity questions through ConnectivityManager: whether any network is connected,
 * which one, and whether Wi-Fi is up. Two helpers are asynchronous and report through small
 * callback interfaces. ping tests reachability on a new background thread and calls success or
 * fail there. getConnectStateAysnc registers a one-shot broadcast receiver that reports the
 * connected state from a connectivity broadcast. The class keeps no state of its own.
 */
package com.lorretec.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.TransferManagerInterface;

import java.net.InetAddress;

/**
 * 网络相关工具类
 */
public class NetworkUtil {
    public static final String CONNECTION_TEST = "connection_test";

    /**
     * 检查网络连接状态
     *
     * @param context context
     * @return boolean 如果已连接网络返回true,否则返回false
     */
    public static boolean CheckNetWork2(final Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }

        // From API 21 it walks getAllNetworks and queries each Network's info; older levels use
        // the array form, as CheckNetWork does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = manager.getAllNetworks();

            NetworkInfo info = null;
            for (Network item : networks) {
                info = manager.getNetworkInfo(item);
                if (info != null && NetworkInfo.State.CONNECTED.equals(info.getState())) {

                    return true;
                }
            }
        } else {
            // Returns true at the first connected entry; false if there are none or the manager
            // returned null.
            NetworkInfo[] networks = manager.getAllNetworkInfo();

            if (networks == null) {
                return false;
            }

            for (int i = 0; i < networks.length; ++i) {
                if (networks[i].isConnected()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 检查网络连接状态
     *
     * @param context context
     * @return boolean 如果已连接网络返回true,否则返回false
     */
    public static boolean CheckNetWork(final Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }

        // Always takes the NetworkInfo array route, whatever the API level.
        NetworkInfo[] networks = manager.getAllNetworkInfo();

        if (networks == null) {
            return false;
        }

        for (int i = 0; i < networks.length; ++i) {
            if (networks[i].isConnected()) {
                return true;
            }
        }

        return false;
    }

    public NetworkUtil() {
    }

    /**
     * 获取已连接的网络链接
     *
     * @param context context
     * @return NetworkInfo 返回已连接的网络链接,没有已连接的网络链接返回null
     */
    public static NetworkInfo getConnectedNetWork(final Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager == null) {
            return null;
        }

        NetworkInfo[] networks = manager.getAllNetworkInfo();

        if (networks == null) {
            return null;
        }

        // The order is whatever the manager reports, so with several connected networks the first
        // in that array is returned.
        for (NetworkInfo item : networks) {
            if (item.isConnected()) {
                return item;
            }
        }

        return null;
    }

    /**
     * Only Wi-Fi is detected; any other state, including no network at all, yields ALL.
     */
    public static TransferManagerInterface.NetType getCurrentNetType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
            return TransferManagerInterface.NetType.WIFI;
        }
        return TransferManagerInterface.NetType.ALL;
    }

    /**
     * Any exception from the lookup is swallowed and read as not on Wi-Fi.
     */
    public static boolean isWifi(Context context) {
        boolean res = false;
        try {
            res = TransferManagerInterface.NetType.WIFI == getCurrentNetType(context);
        } catch (Exception e) {
        }

        return res;
    }


    /**
     * Result handler for ping, called on the worker thread, not on the caller's thread.
     */
    public interface ICallBack {
        public void success();

        public void fail();
    }

    /**
     * 在子线程中测试地址是否可达
     *
     * @param address ip地址
     * @param CB      回调对象
     */
    public static void ping(final String address, final ICallBack CB) {
        // A null or empty address returns silently without calling either method, while a null
        // callback is rejected at once on the caller's thread.
        if (address == null || TextUtils.isEmpty(address)) {
            return;
        } else if (CB == null) {
            throw new NullPointerException(" ICallBack can not be null !!! ");
        }

        // Reachability can block for up to the timeout, so it runs on its own thread; callbacks
        // run there too and must hand off to the UI thread themselves.
        new Thread() {

            public void run() {
                boolean hasRst = false;

                // A lookup failure or any other exception leaves hasRst false, so it is reported
                // through fail().
                try {
                    // 超时时间为2秒，不可达或超时返回false
                    hasRst = InetAddress.getByName(address).isReachable(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.info("NetworkUtil", "ping -- " + hasRst);
                if (hasRst == true) {
                    CB.success();
                } else {
                    CB.fail();
                }
            }

            ;
        }.start();
    }

    /**
     * Receives the connected flag from getConnectStateAysnc.
     */
    public static interface ConnectStateCallBack {
        void onResult(boolean hasNetwork);
    }

    /**
     * Result comes from the first CONNECTIVITY_ACTION broadcast that carries network info; if
     * registration throws, the error is swallowed and no callback ever comes.
     */
    public static void getConnectStateAysnc(final Context context, final ConnectStateCallBack callBack) {
        Log.error("NetworkUtil", "getConnectStateAysnc");
        try {
            // Registers on the application context so the receiver does not hold on to a
            // short-lived context such as an activity.
            final Context mContext = context.getApplicationContext();
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    android.net.NetworkInfo info = intent.getParcelableExtra(android.net.ConnectivityManager.EXTRA_NETWORK_INFO);
                    // A broadcast without network info is ignored and the receiver stays
                    // registered for the next one.
                    if (info == null) {
                        return;
                    } else {
                        if (callBack != null) {
                            Log.error("NetworkUtil", "onReceive hasNetwork >> " + info.isConnected());
                            callBack.onResult(info.isConnected());
                        }
                        // Unregisters after the first usable broadcast, even with a null callback,
                        // so each call reports at most once.
                        mContext.unregisterReceiver(this);
                    }
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registration must come after the receiver is built; the filter lets only
            // connectivity-change broadcasts through.
            mContext.registerReceiver(receiver, filter);
        } catch (Exception e) {

        }


    }

}
