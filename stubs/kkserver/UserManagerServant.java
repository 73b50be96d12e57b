// Replacement of the app's own RPC server (stubs/kkserver): KK.UserManager. It logs users of the
// data file in (the app sends the password as the upper-case hex MD5 of its text, the corp being
// of LocalAuth), hands out vouchers and single-sign-on tokens, tells users' details and presence,
// keeps each user's configuration, device bindings, lock and action log, and forwards commands to
// the receiver's devices through their callbacks.
package kkserver;

import KK.AddUserActionLogRequest;
import KK.AddUserActionLogResponse;
import KK.AuthRequest;
import KK.AuthResponse;
import KK.DeviceBindInfo;
import KK.EDeviceType;
import KK.EOSPlatform;
import KK.EPresence;
import KK.EState;
import KK.EUserSex;
import KK.EventInfo;
import KK.FingerprintSignRequest;
import KK.FingerprintSignResponse;
import KK.GetSsoTokenForUnLoginUserRequest;
import KK.GetSsoTokenNewResponse;
import KK.GetSsoTokenRequest;
import KK.GetUserBindDevices2Request;
import KK.GetUserBindDevices2Response;
import KK.GetUserConfigRequest;
import KK.GetUserConfigResponse;
import KK.GetUserStateRequest;
import KK.GetUserStateResponse;
import KK.LockUserRequest;
import KK.LockUserResponse;
import KK.LoginRequest;
import KK.LoginResponse;
import KK.LogoutRequest;
import KK.LogoutResponse;
import KK.QRCodeBindRequest;
import KK.QRCodeBindResponse;
import KK.QRLoginRspRequest;
import KK.QRLoginRspResponse;
import KK.QueryUserInfoRequest;
import KK.QueryUserInfoResponse;
import KK.QueryUserInfoResponse6;
import KK.SendCommandRequest;
import KK.SendCommandResponse;
import KK.SetDeviceLangRequest;
import KK.SetDeviceLangResponse;
import KK.SetUserConfigRequest;
import KK.SetUserConfigResponse;
import KK.SetUserStateRequest;
import KK.SetUserStateResponse;
import KK.SsoTokenNew;
import KK.ETokenType;
import KK.UserConfig;
import KK.UserDetail6;
import KK.UserState;
import KK.UserSummary;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class UserManagerServant extends StructServant {
    static final int NO_SUCH_DEVICE = DeviceManagerServant.NO_SUCH_DEVICE;
    /** The answer to a voucher that was not handed to that user, or a user that is not logged in. */
    static final int NOT_LOGGED_IN = 300;
    static final int NO_SUCH_USER = DeviceManagerServant.NO_SUCH_USER;
    /** The answer to a wrong account or password (the app counts it as a failed try). */
    static final int WRONG_PASSWORD = 310;
    /** The answer to a user whose account is locked. */
    static final int USER_LOCKED = 3100;
    static final int TOKEN_SECONDS = 3600;

    UserManagerServant(KKServer server) {
        super(server, "::KK::UserManager");
        op("login", LoginRequest.class, (req, call) -> {
            SignIn.Login signIn = SignIn.login(server, req.user, req.password, req.deviceID);
            JsonObject user = signIn.user;
            if (Accounts.device(server, req.deviceID) == null) {
                return new LoginResponse(NO_SUCH_DEVICE, 0, null, null);
            }
            if (user == null) {
                return new LoginResponse(signIn.refusal, 0, null, null);
            }
            int id = user.get("id").getAsInt();
            if (Accounts.num(user, "lockedUntil") > System.currentTimeMillis()) {
                return new LoginResponse(USER_LOCKED, id, null, null);
            }
            JsonObject device = Accounts.device(server, req.deviceID);
            if (!Accounts.isBound(device, id)) {
                Accounts.boundUsers(device).add(id);
            }
            Sessions.Session s = call.session();
            if (s != null) {
                s.userId = id;
                s.deviceId = req.deviceID;
            }
            presence().addProperty(String.valueOf(req.deviceID), req.userPresence.name());
            return new LoginResponse(0, id, Accounts.newVoucher(server, id), signIn.cookieInfo);
        });
        op("userAuth", AuthRequest.class, (req, call) -> {
            JsonObject user = check(req.user, req.password);
            return user == null ? new AuthResponse(WRONG_PASSWORD, 0) : new AuthResponse(0, user.get("id").getAsInt());
        });
        op("logout", LogoutRequest.class, (req, call) -> {
            if (!Accounts.voucherOf(server, req.userVoucher, req.userID)) {
                return new LogoutResponse(NOT_LOGGED_IN);
            }
            Accounts.dropVoucher(server, req.userVoucher);
            Sessions.Session s = call.session();
            if (s != null && s.userId == req.userID) {
                s.userId = 0;
            }
            presence().remove(String.valueOf(req.deviceID));
            return new LogoutResponse(0);
        });
        op("queryUserInfo", QueryUserInfoRequest.class, (req, call) -> {
            List<UserSummary> list = new ArrayList<>();
            for (int id : req.userIDList) {
                JsonObject u = Accounts.user(server, id);
                if (u != null) {
                    list.add(new UserSummary(id, Accounts.str(u, "name"), Accounts.str(u, "nameTc"), Accounts.str(u, "nameEn"),
                            Accounts.str(u, "account"), Accounts.str(u, "signature"), Accounts.str(u, "icon"),
                            (int) Accounts.num(u, "deptId"), EState.Valid, Accounts.num(u, "lastUpdate")));
                }
            }
            return new QueryUserInfoResponse(0, list.toArray(new UserSummary[0]));
        });
        op("queryUserInfo6", QueryUserInfoRequest.class, (req, call) -> {
            List<UserDetail6> list = new ArrayList<>();
            for (int id : req.userIDList) {
                JsonObject u = Accounts.user(server, id);
                if (u != null) {
                    String sex = Accounts.str(u, "sex");
                    list.add(new UserDetail6(id, Accounts.str(u, "fullSpell"), Accounts.str(u, "shortSpell"), "", "",
                            Accounts.str(u, "email"), Accounts.str(u, "mobile"), Accounts.str(u, "telephone"),
                            "male".equals(sex) ? EUserSex.Male : "female".equals(sex) ? EUserSex.Female : EUserSex.UnKnown,
                            Accounts.str(u, "title"), Accounts.str(u, "titleEn"), "", Accounts.str(u, "shortNo"), "",
                            Accounts.num(u, "birthday"), (int) Accounts.num(u, "level"), new HashMap<>()));
                }
            }
            return new QueryUserInfoResponse6(0, list.toArray(new UserDetail6[0]));
        });
        op("getUserState", GetUserStateRequest.class, (req, call) -> {
            List<UserState> list = new ArrayList<>();
            for (int id : req.userList) {
                list.add(state(id));
            }
            return new GetUserStateResponse(0, list.toArray(new UserState[0]));
        });
        op("setUserState", SetUserStateRequest.class, (req, call) -> {
            if (!Accounts.voucherOf(server, req.userVoucher, req.userID)) {
                return new SetUserStateResponse(NOT_LOGGED_IN);
            }
            // the presence of the device that the state names: the caller's own, or its PC's
            if (req.state.mDeviceID > 0 && req.state.mPresence != null) {
                presence().addProperty(String.valueOf(req.state.mDeviceID), req.state.mPresence.name());
            }
            if (req.state.pDeviceID > 0 && req.state.pPresence != null) {
                presence().addProperty(String.valueOf(req.state.pDeviceID), req.state.pPresence.name());
            }
            return new SetUserStateResponse(0);
        });
        op("getSsoTokenNew", GetSsoTokenRequest.class, (req, call) -> {
            if (!Accounts.voucherOf(server, req.userVoucher, req.userID)) {
                return new GetSsoTokenNewResponse(NOT_LOGGED_IN, null);
            }
            return new GetSsoTokenNewResponse(0, tokens(req.userID, req.tokenType, req.domainList));
        });
        op("getSsoTokenForUnLoginUser", GetSsoTokenForUnLoginUserRequest.class, (req, call) -> {
            JsonObject u = Accounts.userByAccount(server, req.loginName);
            if (u == null || Accounts.device(server, req.deviceID) == null) {
                return new GetSsoTokenNewResponse(u == null ? NO_SUCH_USER : NO_SUCH_DEVICE, null);
            }
            return new GetSsoTokenNewResponse(0, tokens(u.get("id").getAsInt(), req.tokenType, req.domainList));
        });
        op("getUserConfig", GetUserConfigRequest.class, (req, call) -> {
            if (!Accounts.voucherOf(server, req.userVoucher, req.userID)) {
                return new GetUserConfigResponse(NOT_LOGGED_IN, null);
            }
            List<UserConfig> list = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : userConfig(req.userID).entrySet()) {
                JsonObject c = e.getValue().getAsJsonObject();
                if (Accounts.num(c, "lastUpdate") > req.lastUpdate) {
                    list.add(new UserConfig(e.getKey(), Accounts.str(c, "value"), EState.valueOf(Accounts.str(c, "state")),
                            Accounts.num(c, "lastUpdate")));
                }
            }
            return new GetUserConfigResponse(0, list.toArray(new UserConfig[0]));
        });
        op("setUserConfig", SetUserConfigRequest.class, (req, call) -> {
            if (!Accounts.voucherOf(server, req.userVoucher, req.userID)) {
                return new SetUserConfigResponse(NOT_LOGGED_IN);
            }
            long now = System.currentTimeMillis();
            for (UserConfig c : req.userConfig) {
                JsonObject o = new JsonObject();
                o.addProperty("value", c.configValue);
                o.addProperty("state", c.configState == null ? EState.Valid.name() : c.configState.name());
                o.addProperty("lastUpdate", Math.max(now, c.lastUpdate));
                userConfig(req.userID).add(c.configName, o);
            }
            return new SetUserConfigResponse(0);
        });
        op("getUserBindDevices2", GetUserBindDevices2Request.class, (req, call) -> {
            if (!Accounts.voucherOf(server, req.userVoucher, req.userID)) {
                return new GetUserBindDevices2Response(NOT_LOGGED_IN, null);
            }
            List<DeviceBindInfo> list = new ArrayList<>();
            for (JsonElement e : Accounts.devices(server)) {
                JsonObject d = e.getAsJsonObject();
                if (Accounts.isBound(d, req.userID)) {
                    KK.DeviceInfo i = DeviceManagerServant.info(d);
                    list.add(new DeviceBindInfo(i.deviceID, i.macAddr, i.clientVersion, i.devType, i.osType, i.osVersion,
                            i.deviceBrand, i.brandModle, i.pixel, (int) Accounts.num(d, "bindTime")));
                }
            }
            return new GetUserBindDevices2Response(0, list.toArray(new DeviceBindInfo[0]));
        });
        op("unbindDevice", KK.UnbindDeviceRequest.class, (req, call) -> {
            if (!Accounts.voucherOf(server, req.userVoucher, req.userID)) {
                return new KK.UnbindDeviceResponse(NOT_LOGGED_IN);
            }
            JsonObject d = Accounts.device(server, req.unbindDeviceID);
            if (d == null) {
                return new KK.UnbindDeviceResponse(NO_SUCH_DEVICE);
            }
            JsonArray left = new JsonArray();
            for (JsonElement e : Accounts.boundUsers(d)) {
                if (e.getAsInt() != req.unbindUserID) {
                    left.add(e);
                }
            }
            d.add("users", left);
            return new KK.UnbindDeviceResponse(0);
        });
        op("qrcodeBind", QRCodeBindRequest.class, (req, call) -> {
            if (!Accounts.voucherOf(server, req.userVoucher, req.userID)) {
                return new QRCodeBindResponse(NOT_LOGGED_IN);
            }
            qrCodes().addProperty(req.qrCode, req.userID);
            return new QRCodeBindResponse(0);
        });
        op("QRCodeLogin", QRLoginRspRequest.class, (req, call) -> {
            if (!Accounts.voucherOf(server, req.userVoucher, req.userID)) {
                return new QRLoginRspResponse(NOT_LOGGED_IN);
            }
            // the code shown by another client: it logs in as this user once the user allowed it
            if (req.allowed == 1) {
                qrCodes().addProperty(req.QRString, req.userID);
            } else {
                qrCodes().remove(req.QRString);
            }
            return new QRLoginRspResponse(0);
        });
        op("lockUser", LockUserRequest.class, (req, call) -> {
            if (!Accounts.voucherOf(server, req.userVoucher, req.userID)) {
                return new LockUserResponse(NOT_LOGGED_IN);
            }
            JsonElement minutes = server.data.getAsJsonObject("config").get("kk_config_user_lock_time");
            Accounts.user(server, req.userID).addProperty("lockedUntil",
                    System.currentTimeMillis() + (minutes == null ? 1 : minutes.getAsLong()) * 60_000L);
            return new LockUserResponse(0);
        });
        op("fingerprintSign", FingerprintSignRequest.class, (req, call) -> {
            JsonObject d = Accounts.device(server, req.deviceID);
            if (!Accounts.voucherOf(server, req.userVoucher, req.userID) || d == null) {
                return new FingerprintSignResponse(d == null ? NO_SUCH_DEVICE : NOT_LOGGED_IN, null);
            }
            try {
                Signature signer = Signature.getInstance("SHA256withRSA");
                signer.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                        new PKCS8EncodedKeySpec(Base64.getDecoder().decode(Accounts.str(d, "key")))));
                signer.update(req.content.getBytes(StandardCharsets.UTF_8));
                return new FingerprintSignResponse(0, Base64.getEncoder().encodeToString(signer.sign()));
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        });
        op("sendCommand", SendCommandRequest.class, (req, call) -> {
            if (!Accounts.voucherOf(server, req.userVoucher, req.userID)) {
                return new SendCommandResponse(NOT_LOGGED_IN);
            }
            if (Accounts.user(server, req.receiverID) == null) {
                return new SendCommandResponse(NO_SUCH_USER);
            }
            server.sessions.notify(req.receiverID, "notifyCommand", os -> {
                os.writeString(req.cmd);
                os.writeByteSeq(req.cmdRequest);
            });
            return new SendCommandResponse(0);
        });
        op("setDeviceLang", SetDeviceLangRequest.class, (req, call) -> {
            JsonObject d = Accounts.device(server, req.deviceID);
            if (d == null) {
                return new SetDeviceLangResponse(NO_SUCH_DEVICE);
            }
            d.addProperty("lang", req.lang);
            return new SetDeviceLangResponse(0);
        });
        op("addUserActionLog", AddUserActionLogRequest.class, (req, call) -> {
            if (!Accounts.voucherOf(server, req.userVoucher, req.userID)) {
                return new AddUserActionLogResponse(NOT_LOGGED_IN);
            }
            if (!server.data.has("actionLog")) {
                server.data.add("actionLog", new JsonArray());
            }
            for (EventInfo e : req.eList) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", req.userID);
                o.addProperty("deviceId", req.deviceID);
                o.addProperty("eventId", e.eventID);
                o.addProperty("clientVersion", e.clientVersion);
                o.addProperty("desc", e.desc);
                o.addProperty("time", e.oprTime);
                server.data.getAsJsonArray("actionLog").add(o);
            }
            return new AddUserActionLogResponse(0);
        });
    }

    /** The user whose account and password these are (the password as the app sends it), or null. */
    private JsonObject check(String account, String password) {
        JsonObject u = Accounts.userByAccount(server, account);
        return u != null && md5(Accounts.str(u, "password")).equals(password) ? u : null;
    }

    static String md5(String text) {
        try {
            return Accounts.hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user's presence on the PC and on the mobile device, from the devices logged in as that user. */
    private UserState state(int userId) {
        UserState st = new UserState(userId, 0, EPresence.Offline, 0, EPresence.Offline, EDeviceType.Phone, EOSPlatform.Android);
        for (Sessions.Session s : server.sessions.online(userId)) {
            JsonObject d = Accounts.device(server, s.deviceId);
            JsonElement p = presence().get(String.valueOf(s.deviceId));
            EPresence presence = p == null ? EPresence.Online : EPresence.valueOf(p.getAsString());
            if (d != null && "PC".equals(Accounts.str(d, "devType"))) {
                st.pDeviceID = s.deviceId;
                st.pPresence = presence;
            } else if (d != null) {
                st.mDeviceID = s.deviceId;
                st.mPresence = presence;
                st.mdeviceType = EDeviceType.valueOf(Accounts.str(d, "devType"));
                st.mosPlatform = EOSPlatform.valueOf(Accounts.str(d, "osType"));
            }
        }
        return st;
    }

    private SsoTokenNew[] tokens(int userId, ETokenType type, String[] domains) {
        List<SsoTokenNew> list = new ArrayList<>();
        for (String domain : domains) {
            String token = Accounts.randomHex(16);
            JsonObject o = new JsonObject();
            o.addProperty("userId", userId);
            o.addProperty("domain", domain);
            o.addProperty("expires", System.currentTimeMillis() + TOKEN_SECONDS * 1000L);
            memory("ssoTokens").add(token, o);
            list.add(new SsoTokenNew(domain, token, 0, type == null ? ETokenType.NormalToken : type, "", TOKEN_SECONDS));
        }
        return list.toArray(new SsoTokenNew[0]);
    }

    private JsonObject userConfig(int userId) {
        JsonObject all = memory("userConfig");
        if (!all.has(String.valueOf(userId))) {
            all.add(String.valueOf(userId), new JsonObject());
        }
        return all.getAsJsonObject(String.valueOf(userId));
    }

    /** Presence by device id, as the devices set it. */
    private JsonObject presence() {
        return memory("presence");
    }

    /** QR codes shown by other clients, with the user who allowed each. */
    private JsonObject qrCodes() {
        return memory("qrCodes");
    }

    private JsonObject memory(String key) {
        if (!server.data.has(key)) {
            server.data.add(key, new JsonObject());
        }
        return server.data.getAsJsonObject(key);
    }
}
