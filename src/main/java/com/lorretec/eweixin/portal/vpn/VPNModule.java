/*
 * Picks a VPN manager class from the kk_config_client_vpn setting in init, passes its state
 * changes on to one registered listener, and answers an expired login by running doGlobalVPNAuth
 * again. The account lives in a cached VPNContext that is built lazily from the saved VPNInfo.
 * vpnLogin writes host, port, name and password into that cache before logging in, and
 * saveGlobalVpnConfig copies the cache back to storage. Connect outcomes reach the
 * GlobalVPNConnectCallBack through notifyGlobalVPNConnectResult as codes 0, 1 or 2. Until init has
 * created a manager, the methods that use it skip their work, report a failed login or report
 * offline.
 */
package com.lorretec.eweixin.portal.vpn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.eweixin.commonUI.vpn.GlobalVPNActivity;
import com.lorretec.eweixin.portal.language.LanguageManager;

/**
 * Runs the configured VPN provider (kk_config_client_vpn: 0 none, 1 EasyApp, other aTrust) and
 * keeps its account in VPNDAO. With a provider configured the whole client connects through it,
 * so doGlobalVPNAuth asks for the account when there is no saved one.
 */
public class VPNModule {
    public interface LoginStateCallBack {
        void onLoginSuccess();

        void onLoginFailed(long errorCode, String errorMsg);
    }

    public interface GlobalVPNStateChangeCallBack {
        void onGlobleVPNStateChange(int nVPNStatus);
    }

    public interface VPNAuthExpiredCallBack {
        void onAuthExpired();
    }

    public interface GlobalVPNConnectCallBack {
        void onSuccess();

        void onFailed();

        void onCancel();
    }

    private static final String TAG = "VPNModule";
    /**
     * Created eagerly, but context stays null until init. A VPNContext built before init therefore
     * has no hint, and doGlobalVPNAuth cannot open the VPN page.
     */
    private static VPNModule instance = new VPNModule();
    private Context context;
    private IVpnManager vpnManager;
    private GlobalVPNStateChangeCallBack globalVPNStateChangeCallBack;
    private GlobalVPNConnectCallBack globalVPNConnectCallBack;
    /**
     * Login state shared by getVPNContext, vpnLogin and both auth methods. Null means it is
     * rebuilt from storage on next use, which doGlobalVPNLogout forces.
     */
    private VPNContext vpnContext;

    public static VPNModule getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        int type = getVPNType();
        // A type of 0 or less, including an unparsable setting, means no VPN. If a manager already
        // exists, a second init only updates context and keeps the first provider, even if the
        // setting has changed since.
        if (type <= 0 || vpnManager != null) {
            return;
        }
        // Type 1 selects EasyAppGarsadexImpl; any other positive value, e.g. 2 or 7, selects
        // ATrustGarsaDexImpl.
        vpnManager = type == 1 ? new EasyAppGarsadexImpl() : new ATrustGarsaDexImpl();
        vpnManager.init(context);
        // This listener is installed once and reads the field on each change, so a callback
        // registered later through setGlobalVPNStateChangeCallBack still receives updates. With
        // none registered, changes are dropped.
        vpnManager.setVpnStateListener(new GlobalVPNStateChangeCallBack() {
            @Override
            public void onGlobleVPNStateChange(int nVPNStatus) {
                if (globalVPNStateChangeCallBack != null) {
                    globalVPNStateChangeCallBack.onGlobleVPNStateChange(nVPNStatus);
                }
            }
        });
        // When the provider reports the login as expired, the global auth runs again: it either
        // logs in with the saved account or opens the VPN page.
        vpnManager.setAuthExpiredListener(new VPNAuthExpiredCallBack() {
            @Override
            public void onAuthExpired() {
                doGlobalVPNAuth();
            }
        });
    }

    public void release() {
        if (vpnManager != null) {
            vpnManager.release();
            // Clearing the field lets a later init create a fresh manager for whatever type is
            // configured then.
            vpnManager = null;
        }
    }

    public void attachActivity(Activity activity) {
        if (vpnManager != null) {
            vpnManager.setActivity(activity);
        }
    }

    public int getVPNType() {
        String code = ConfigManager.getInstance().getGlobalConfig("kk_config_client_vpn", "0");
        try {
            // trim tolerates surrounding spaces, so " 1 " gives 1. A non-numeric value such as "x"
            // falls back to 0, which means no VPN.
            return Integer.parseInt(code.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean isGlobalVPN() {
        return getVPNType() > 0;
    }

    /** "2" binds the VPN account to the user, so it is always saved after a login. */
    public String getVpnBindType() {
        return ConfigManager.getInstance().getGlobalConfig("kk_config_client_vpn_bind_type", "1");
    }

    public boolean getVpnHostEnabled() {
        return ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_client_vpn_host_enabled", true);
    }

    /** BaseVpnManager.VPN_STATE_ONLINE (0) or VPN_STATE_OFFLINE. */
    public int getVPNConnectStatus() {
        // Without a manager the client always counts as offline.
        return vpnManager == null ? BaseVpnManager.VPN_STATE_OFFLINE : vpnManager.getVPNState();
    }

    public void setGlobalVPNStateChangeCallBack(GlobalVPNStateChangeCallBack callBack) {
        this.globalVPNStateChangeCallBack = callBack;
    }

    public void setGlobalVPNConnectCallBack(GlobalVPNConnectCallBack callBack) {
        this.globalVPNConnectCallBack = callBack;
    }

    public VPNInfo getVPNConfig() {
        return VPNDAO.getVPNParams();
    }

    public void updateVPNConfig(VPNInfo info) {
        VPNDAO.updateVPNParams(info);
    }

    public void saveGlobalVpnConfig(VPNInfo info) {
        VPNDAO.updateVPNParams(info);
    }

    /** Saves the account of the last global VPN login. */
    public void saveGlobalVpnConfig() {
        VPNContext c = getVPNContext();
        // The cached context holds the host, port, name and password that vpnLogin last used. The
        // auto-login flag and domain are the ones loaded from storage.
        VPNDAO.updateVPNParams(new VPNInfo(c.isAutoAuth(), c.getHost(), c.getPort(), c.getUserName(), c.getPassWord(), c.getDomain()));
    }

    /** What the global VPN page shows: the saved account and the login hint. */
    public VPNContext getVPNContext() {
        // Built once and reused. A later updateVPNConfig is not reflected here until
        // doGlobalVPNLogout clears the cache.
        if (vpnContext == null) {
            vpnContext = new VPNContext();
            VPNInfo info = getVPNConfig();
            if (info != null) {
                vpnContext.setAutoAuth(info.isAutoLogin());
                vpnContext.setHost(info.getIp_address());
                vpnContext.setPort(info.getPort());
                vpnContext.setUserName(info.getVpn_username());
                vpnContext.setPassWord(info.getVpn_password());
                vpnContext.setDomain(info.getVpn_domain());
            }
            // Whether the host may be edited comes from configuration (default true), and it is
            // set even when no account is saved.
            vpnContext.setHostEditable(getVpnHostEnabled());
            if (context != null) {
                vpnContext.setHint(getVPNHint(context));
            }
        }
        return vpnContext;
    }

    public String getVPNHint(Context ctx) {
        // An English UI reads the _en key; every other language reads the _cn key.
        String key = LanguageManager.getInstance().getCurrLanguage() == LanguageManager.Language.en
                ? "kk_config_client_vpn_login_hint_en" : "kk_config_client_vpn_login_hint_cn";
        String hint = ConfigManager.getInstance().getGlobalConfig(key);
        // A configured hint for the current language wins; an empty or missing one falls back to
        // the bundled string.
        return TextUtils.isEmpty(hint) ? ctx.getResources().getString(com.selnotix.kkplus.R.string.vpn_login_hint) : hint;
    }

    public void vpnLogin(String ip, String port, String name, String pwd, final LoginStateCallBack callBack) {
        // callBack must not be null, because the failure is reported through it at once.
        if (vpnManager == null) {
            callBack.onLoginFailed(-1, "no vpn configured");
            return;
        }
        // The account is written into the cache before the login result is known, so a failed
        // attempt still leaves these values there for the VPN page and for saveGlobalVpnConfig.
        VPNContext c = getVPNContext();
        c.setHost(ip);
        c.setPort(port);
        c.setUserName(name);
        c.setPassWord(pwd);
        // The provider receives only name, password and the cached domain; ip and port are kept in
        // the context alone.
        vpnManager.login(name, pwd, c.getDomain(), callBack);
    }

    public void vpnLogout() {
        if (vpnManager != null) {
            vpnManager.logout();
        }
    }

    public void doGlobalVPNLogout() {
        vpnLogout();
        // Dropping the cache makes the next getVPNContext reload the saved account and the hint.
        vpnContext = null;
    }

    /** Logs in with the saved account when it may log in by itself, otherwise opens the VPN page. */
    public void doGlobalVPNAuth() {
        // There is nothing to do when no provider is configured or the VPN is already online.
        if (!isGlobalVPN() || getVPNConnectStatus() == BaseVpnManager.VPN_STATE_ONLINE) {
            return;
        }
        final VPNContext c = getVPNContext();
        // Auto login needs the saved flag plus a non-empty name and password; otherwise the user
        // is asked.
        if (c.isAutoAuth() && !TextUtils.isEmpty(c.getUserName()) && !TextUtils.isEmpty(c.getPassWord())) {
            vpnLogin(c.getHost(), c.getPort(), c.getUserName(), c.getPassWord(), new LoginStateCallBack() {
                @Override
                public void onLoginSuccess() {
                    notifyGlobalVPNConnectResult(0);
                }

                @Override
                public void onLoginFailed(long errorCode, String errorMsg) {
                    Log.error(TAG, "auto vpn login failed " + errorCode + " " + errorMsg);
                    // Failure is reported as 1, which notifyGlobalVPNConnectResult turns into
                    // onFailed.
                    notifyGlobalVPNConnectResult(1);
                }
            });
        } else if (context != null) {
            // NEW_TASK is required because context need not be an activity. Before init, context
            // is null and nothing is shown.
            context.startActivity(new Intent(context, GlobalVPNActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Bind type "2": the VPN account is the user's own, so the VPN logs in with the name and
     * password given for the client login, and the account is saved once it is accepted.
     */
    public void doGlobalVPNAuth(String userName, String passWord) {
        if (!isGlobalVPN() || getVPNConnectStatus() == BaseVpnManager.VPN_STATE_ONLINE) {
            return;
        }
        final VPNContext c = getVPNContext();
        // The given name and password are used with the host and port already cached. vpnLogin
        // writes them into the context, so saveGlobalVpnConfig on success stores exactly what was
        // accepted.
        vpnLogin(c.getHost(), c.getPort(), userName, passWord, new LoginStateCallBack() {
            @Override
            public void onLoginSuccess() {
                saveGlobalVpnConfig();
                notifyGlobalVPNConnectResult(0);
            }

            @Override
            public void onLoginFailed(long errorCode, String errorMsg) {
                Log.error(TAG, "bound vpn login failed " + errorCode + " " + errorMsg);
                notifyGlobalVPNConnectResult(1);
            }
        });
    }

    /** 0 connected, 2 cancelled by the user, other values failed. */
    public void notifyGlobalVPNConnectResult(int result) {
        // The listener is copied to a local so the null check and the call use the same one. With
        // no listener, the result is dropped.
        GlobalVPNConnectCallBack cb = globalVPNConnectCallBack;
        if (cb == null) {
            return;
        }
        if (result == 0) {
            cb.onSuccess();
        } else if (result == 2) {
            cb.onCancel();
        } else {
            cb.onFailed();
        }
    }
}
