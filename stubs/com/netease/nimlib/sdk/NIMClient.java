// Stand-in for the NetEase IM client (the vendor's IM servers are not reachable here): logins fail with code 415 (network unreachable).
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.List;

public class NIMClient {
    /** Code that a failed login reports: the server cannot be reached. */
    public static final int CODE_NETWORK_UNREACHABLE = 415;
    private static StatusCode status = StatusCode.UNLOGIN;
    private static final List<Observer<StatusCode>> statusObservers = new ArrayList<Observer<StatusCode>>();

    public static void init(Context context, LoginInfo info, SDKOptions options) {
    }

    public static StatusCode getStatus() {
        return status;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return (T) AUTH;
        }
        if (clazz == AuthServiceObserver.class) {
            return (T) AUTH_OBSERVER;
        }
        throw new IllegalArgumentException("no such service: " + clazz.getName());
    }

    private static final AuthService AUTH = new AuthService() {
        // Every login fails here: setCallback posts onFailed with CODE_NETWORK_UNREACHABLE on the
        // main thread and the status stays UNLOGIN, while the real client contacts the IM server.
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            return new InvocationFuture<LoginInfo>() {
                public void setCallback(final RequestCallback<LoginInfo> callback) {
                    if (callback == null) {
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            callback.onFailed(CODE_NETWORK_UNREACHABLE);
                        }
                    });
                }
            };
        }

        public void logout() {
            status = StatusCode.UNLOGIN;
        }
    };

    private static final AuthServiceObserver AUTH_OBSERVER = new AuthServiceObserver() {
        // Registered observers are only stored here; none is ever called.
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            synchronized (statusObservers) {
                if (register) {
                    statusObservers.add(observer);
                } else {
                    statusObservers.remove(observer);
                }
            }
        }
    };
}
