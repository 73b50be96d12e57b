/*
 * Forwards login, user lookups and OAuth password building to the engine's UserManager, and adds
 * two pieces of its own: a filter over the stored users and the OAuth token request. The token
 * request posts form pairs to the token url and maps the JSON reply into an OauthInfo. The login
 * cookies are kept in the SharedPreferences file oauth under the key cookies.
 */
package com.lorretec.easymi.portal.user;

import android.content.Context;

import com.lorretec.common.http.HttpUtil;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portalUI.login.OauthInfo;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The portal's view of the user: login, remembered accounts and the OAuth login's tokens and cookies. */
public class UserModule {

    private static final String TAG = "UserModule";
    private static final String OAUTH_PREFS = "oauth";
    private static UserModule instance = new UserModule();

    public static UserModule getInstance() {
        return instance;
    }

    public void loginOnline(User user, DEngineCallBack callBack) {
        UserManager.getInstance().loginOnline(user, callBack);
    }

    public void loginOffline(User user, DEngineCallBack callBack) {
        UserManager.getInstance().loginOffline(user, callBack);
    }

    public User getCurrUser() {
        return UserManager.getInstance().getCurrUser();
    }

    public int getCurrUserID() {
        return UserManager.getInstance().getCurrUserID();
    }

    public User.UserState getUserState() {
        return UserManager.getInstance().getUserState();
    }

    public int getUserIdByName(String userName) {
        return UserManager.getInstance().getUserIdByName(userName);
    }

    /** The users who chose to have their name remembered, last login first. */
    public User[] getRememberNameUsers() {
        List<User> result = new ArrayList<User>();
        User[] users = UserManager.getInstance().getUsers();
        // A null user array from UserManager gives an empty array, not null; the order is the one
        // getUsers returns.
        if (users != null) {
            for (User u : users) {
                if (u.isRemUserName()) result.add(u);
            }
        }
        return result.toArray(new User[result.size()]);
    }

    public String generateOauthPassWord(String awsCookie, String accessToken, String refreshToken, String expireIn) {
        return UserManager.getInstance().generateOauthPassWord(awsCookie, accessToken, refreshToken, expireIn);
    }

    /**
     * Posts the query text params to the OAuth token url and reads access_token, refresh_token and
     * expires_in from the JSON reply; null when that fails.
     */
    public OauthInfo getOauthAcessToken2(String url, String params) {
        List<NameValuePair> post = new ArrayList<NameValuePair>();
        // One leading ? is stripped, then each &-separated part becomes a pair split at its first
        // =. Parts with no = or an empty name are dropped, and values are sent as written, with no
        // decoding. E.g. "?code=a=b&x" gives the single pair code → a=b.
        for (String pair : params.replaceFirst("^\\?", "").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) post.add(new BasicNameValuePair(pair.substring(0, eq), pair.substring(eq + 1)));
        }
        String reply = HttpUtil.getHttpContentString(url, null, null, "Post", post);
        if (reply == null) return null;
        try {
            Map<String, Object> json = JSONParser.parse(reply);
            // A reply without access_token counts as a failure; a missing refresh_token or
            // expires_in becomes an empty string instead.
            if (json.get("access_token") == null) return null;
            OauthInfo info = new OauthInfo();
            info.accessToken = String.valueOf(json.get("access_token"));
            info.refreshToken = json.get("refresh_token") == null ? "" : String.valueOf(json.get("refresh_token"));
            info.expireTime = json.get("expires_in") == null ? "" : String.valueOf(json.get("expires_in"));
            return info;
        } catch (Exception e) {
            // Parse errors are logged and reported as null, the same as no reply at all.
            Log.error(TAG, "bad OAuth reply", e);
            return null;
        }
    }

    public void saveOauthCookies(Context context, String cookies) {
        // apply writes in the background, but getOauthCookies can read the value at once.
        context.getSharedPreferences(OAUTH_PREFS, Context.MODE_PRIVATE).edit().putString("cookies", cookies).apply();
    }

    public String getOauthCookies(Context context) {
        // Returns null when no cookies have been saved.
        return context.getSharedPreferences(OAUTH_PREFS, Context.MODE_PRIVATE).getString("cookies", null);
    }
}
