/*
 * Declares the engine's user operations: listing users and the current one, logging in online or
 * offline, logging out, and switching between the two modes, each of which reports back through a
 * DEngineCallBack. It also covers auto-login settings, lookups by id or name, password checks, the
 * PC-side state and kicking the PC offline, user tokens, device unbinding and account
 * authentication.
 */
package com.lorretec.easymi.engine.interfaceLayer;

import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;

import java.util.Map;

import KK.AuthResponse;

public interface UserManagerInterface {

    User[] getUsers();

    User getCurrUser();

    User.UserState getUserState();

    void loginOnline(User user, DEngineCallBack callBack);

    void loginOffline(User user, DEngineCallBack callBack);

    void logout(DEngineCallBack callBack);

    void change2OfflineLogin(DEngineCallBack callBack);

    void change2OnlineLogin(DEngineCallBack callBack);

    boolean getAutoLogin();

    void setUserAutoLogin(boolean autoLogin);

    void setUserAutoLogin(String userName, boolean autoLogin);

    User getUserByID(int userID);

    int getUserIdByName(String userName);

    boolean checkUserPassword(String user, String passWord);

    User.PCState getUserPCState();

    int kickPCOffline();

    Map<String, String> getUserTokens();

    int unbindDevice(int unbindDeviceID, int unbindUserID);

    String generateOauthPassWord(String awsCookie, String accessToken, String refreshToken, String expireIn);

    AuthResponse userAccount(String loginName, String pwd);
}
