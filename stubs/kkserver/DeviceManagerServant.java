// Replacement of the app's own RPC server (stubs/kkserver): KK.DeviceManager. It registers devices
// (each gets an id, an RSA key and a certificate whose subject is "<id>@@<mac>@@<corp>"), binds them
// to users, keeps their push token, device token, state ("N" normal, "L" locked, "I" to be
// initialised) and pending erase requests, and answers the heartbeat. Devices live in memory.
package kkserver;

import KK.ApplyActiveCodeRequest;
import KK.ApplyActiveCodeResponse;
import KK.ActiveCodeSendMode;
import KK.BindDevice2UserRequest;
import KK.BindDevice2UserResponse;
import KK.DeviceInfo;
import KK.EDeviceType;
import KK.EOSPlatform;
import KK.ExpRegisterDeviceRequest;
import KK.ExpRegisterDeviceResponse;
import KK.GetDeviceBindUsersRequest;
import KK.GetDeviceBindUsersResponse;
import KK.GetDeviceInfoRequest;
import KK.GetDeviceInfoResponse;
import KK.GetDeviceState6Request;
import KK.GetDeviceState6Response;
import KK.GetDeviceTokenRequest;
import KK.GetDeviceTokenResponse;
import KK.KKException;
import KK.KeepAliveRequest;
import KK.KeepAliveResponse;
import KK.RegisterDeviceAndBindRequest;
import KK.RegisterDeviceAndBindResponse;
import KK.RegisterDeviceRequest;
import KK.RegisterDeviceResponse;
import KK.SetApnsTokenRequest;
import KK.SetApnsTokenResponse;
import KK.SetDeviceEraseBitRequest;
import KK.SetDeviceEraseBitResponse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.DERNull;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class DeviceManagerServant extends StructServant {
    static final int NO_SUCH_CORP = SystemRouterServant.NO_SUCH_CORP;
    /** The answer about a device that was never registered here. */
    static final int NO_SUCH_DEVICE = 201;
    /** The answer about a user or staff number that the data file does not hold. */
    static final int NO_SUCH_USER = 301;
    /** The answer to a wrong or expired activation code. */
    static final int BAD_ACTIVE_CODE = 302;
    static final int ACTIVE_CODE_SECONDS = 300;

    DeviceManagerServant(KKServer server) {
        super(server, "::KK::DeviceManager");
        op("registerDevice", RegisterDeviceRequest.class, (req, call) -> {
            if (req.corpID != Accounts.num(Accounts.corp(server), "id")) {
                return new RegisterDeviceResponse(NO_SUCH_CORP, 0, null, null);
            }
            JsonObject d = register(req.macAddr, req.clientVersion, req.devType, req.osType, req.osVersion, req.deviceBrand, req.brandModle, req.pixel, call);
            return new RegisterDeviceResponse(0, d.get("id").getAsInt(), key(d), cert(d));
        });
        op("registerDeviceAndBind", RegisterDeviceAndBindRequest.class, (req, call) -> {
            if (req.corpID != Accounts.num(Accounts.corp(server), "id")) {
                return new RegisterDeviceAndBindResponse(NO_SUCH_CORP, 0, null, null);
            }
            JsonObject user = Accounts.userByAccount(server, req.loginName);
            if (user == null) {
                return new RegisterDeviceAndBindResponse(NO_SUCH_USER, 0, null, null);
            }
            JsonObject d = register(req.macAddr, req.clientVersion, req.devType, req.osType, req.osVersion, req.deviceBrand, req.brandModle, req.pixel, call);
            bind(d, user.get("id").getAsInt());
            return new RegisterDeviceAndBindResponse(0, d.get("id").getAsInt(), key(d), cert(d));
        });
        op("applyActiveCode", ApplyActiveCodeRequest.class, (req, call) -> {
            JsonObject user = byStaffNo(req.staffNo);
            if (req.corpID != Accounts.num(Accounts.corp(server), "id") || user == null) {
                return new ApplyActiveCodeResponse(req.corpID != Accounts.num(Accounts.corp(server), "id") ? NO_SUCH_CORP : NO_SUCH_USER, null, null, 0);
            }
            String mobile = Accounts.str(user, "mobile");
            String email = Accounts.str(user, "email");
            String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
            JsonObject c = new JsonObject();
            c.addProperty("code", code);
            c.addProperty("expires", System.currentTimeMillis() + ACTIVE_CODE_SECONDS * 1000L);
            activeCodes().add(req.staffNo, c);
            // no message service here: the code is "sent" to the server's console
            System.out.println("KK server: activation code for " + req.staffNo + " (" + mobile + " " + email + "): " + code);
            ActiveCodeSendMode mode = mobile.isEmpty() ? ActiveCodeSendMode.SendThruEmail
                    : email.isEmpty() ? ActiveCodeSendMode.SendThruSms : ActiveCodeSendMode.SendThruSmsAndEmail;
            return new ApplyActiveCodeResponse(0, mode, mobile.isEmpty() ? email : mobile, ACTIVE_CODE_SECONDS);
        });
        op("expRegisterDevice", ExpRegisterDeviceRequest.class, (req, call) -> {
            JsonObject c = activeCodes().getAsJsonObject(req.staffNo);
            JsonObject user = byStaffNo(req.staffNo);
            if (c == null || user == null || !Accounts.str(c, "code").equals(req.activeCode)
                    || Accounts.num(c, "expires") < System.currentTimeMillis()) {
                return new ExpRegisterDeviceResponse(BAD_ACTIVE_CODE, 0, null, null);
            }
            activeCodes().remove(req.staffNo);
            JsonObject d = register(req.macAddr, req.clientVersion, req.devType, req.osType, req.osVersion, req.deviceBrand, req.brandModle, req.pixel, call);
            bind(d, user.get("id").getAsInt());
            return new ExpRegisterDeviceResponse(0, d.get("id").getAsInt(), cert(d), key(d));
        });
        op("bindDevice2User", BindDevice2UserRequest.class, (req, call) -> {
            JsonObject d = Accounts.device(server, req.deviceID);
            if (d == null) {
                return new BindDevice2UserResponse(NO_SUCH_DEVICE);
            }
            for (int id : req.userIDList) {
                if (Accounts.user(server, id) == null) {
                    return new BindDevice2UserResponse(NO_SUCH_USER);
                }
            }
            for (int id : req.userIDList) {
                bind(d, id);
            }
            return new BindDevice2UserResponse(0);
        });
        op("getDeviceBindUsers", GetDeviceBindUsersRequest.class, (req, call) -> {
            JsonObject d = Accounts.device(server, req.deviceID);
            return d == null ? new GetDeviceBindUsersResponse(NO_SUCH_DEVICE, null)
                    : new GetDeviceBindUsersResponse(0, Accounts.ints(Accounts.boundUsers(d)));
        });
        op("getDeviceInfo", GetDeviceInfoRequest.class, (req, call) -> {
            JsonObject d = Accounts.device(server, req.deviceID);
            return d == null ? new GetDeviceInfoResponse(NO_SUCH_DEVICE, null, null)
                    : new GetDeviceInfoResponse(0, info(d), new HashMap<>());
        });
        op("setApnsToken", SetApnsTokenRequest.class, (req, call) -> {
            JsonObject d = Accounts.device(server, req.deviceID);
            if (d == null) {
                return new SetApnsTokenResponse(NO_SUCH_DEVICE);
            }
            d.addProperty("pushToken", req.apnsToken);
            return new SetApnsTokenResponse(0);
        });
        op("getDeviceToken", GetDeviceTokenRequest.class, (req, call) -> {
            JsonObject d = Accounts.device(server, req.deviceID);
            if (d == null) {
                return new GetDeviceTokenResponse(NO_SUCH_DEVICE, null, null);
            }
            d.addProperty("token", Accounts.randomHex(16));
            return new GetDeviceTokenResponse(0, Accounts.str(d, "token"), new HashMap<>());
        });
        op("keepAlive", KeepAliveRequest.class, (req, call) -> {
            JsonObject d = Accounts.device(server, req.deviceID);
            if (d == null) {
                throw new KKException();
            }
            d.addProperty("lastSeen", System.currentTimeMillis());
            return new KeepAliveResponse();
        });
        op("getDeviceState6", GetDeviceState6Request.class, (req, call) -> {
            JsonObject d = Accounts.device(server, req.deviceID);
            if (d == null) {
                return new GetDeviceState6Response(NO_SUCH_DEVICE, null, null, 0, null);
            }
            Sessions.Session s = call.session();
            if (s != null) {
                s.deviceId = req.deviceID;
            }
            Map<String, String> ext = new HashMap<>();
            ext.put("CorpInfoVersion", String.valueOf(Accounts.num(Accounts.corp(server), "lastUpdate")));
            ext.put("CorpConfigVersion", String.valueOf(Accounts.num(Accounts.corp(server), "configVersion")));
            return new GetDeviceState6Response(0, Accounts.str(d, "state"), Accounts.ints(eraseBits(d)),
                    s == null ? 0 : s.userId, ext);
        });
        op("setDeviceState6", SetDeviceEraseBitRequest.class, (req, call) -> {
            JsonObject d = Accounts.device(server, req.deviceID);
            if (d == null) {
                return new SetDeviceEraseBitResponse(NO_SUCH_DEVICE, null);
            }
            // the app reports the kinds of data it has erased: they are no longer pending
            JsonArray left = new JsonArray();
            for (JsonElement e : eraseBits(d)) {
                if (!Accounts.contains(req.eraseBit, e.getAsInt())) {
                    left.add(e);
                }
            }
            d.add("eraseBit", left);
            return new SetDeviceEraseBitResponse(0, new HashMap<>());
        });
    }

    /** A device for that MAC address: the one already registered under it, or a new one. */
    private JsonObject register(String mac, String clientVersion, EDeviceType devType, EOSPlatform osType, String osVersion,
                                String brand, String model, String pixel, Servant.Call call) {
        JsonObject d = null;
        int next = 1;
        for (JsonElement e : Accounts.devices(server)) {
            JsonObject o = e.getAsJsonObject();
            next = Math.max(next, o.get("id").getAsInt() + 1);
            if (!mac.isEmpty() && mac.equals(Accounts.str(o, "mac"))) {
                d = o;
            }
        }
        if (d == null) {
            d = new JsonObject();
            d.addProperty("id", next);
            d.addProperty("mac", mac);
            d.addProperty("state", "N");
            Accounts.devices(server).add(d);
        }
        d.addProperty("clientVersion", clientVersion);
        d.addProperty("devType", devType.name());
        d.addProperty("osType", osType.name());
        d.addProperty("osVersion", osVersion);
        d.addProperty("brand", brand);
        d.addProperty("model", model);
        d.addProperty("pixel", pixel);
        try {
            issueCertificate(d);
        } catch (GeneralSecurityException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Sessions.Session s = call.session();
        if (s != null) {
            s.deviceId = d.get("id").getAsInt();
        }
        return d;
    }

    private void bind(JsonObject device, int userId) {
        if (!Accounts.isBound(device, userId)) {
            Accounts.boundUsers(device).add(userId);
        }
    }

    private JsonObject byStaffNo(String staffNo) {
        for (JsonElement e : Accounts.users(server)) {
            JsonObject u = e.getAsJsonObject();
            if (Accounts.str(u, "staffNo").equals(staffNo) || Accounts.str(u, "account").equalsIgnoreCase(staffNo)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject activeCodes() {
        if (!server.data.has("activeCodes")) {
            server.data.add("activeCodes", new JsonObject());
        }
        return server.data.getAsJsonObject("activeCodes");
    }

    static JsonArray eraseBits(JsonObject device) {
        if (!device.has("eraseBit")) {
            device.add("eraseBit", new JsonArray());
        }
        return device.getAsJsonArray("eraseBit");
    }

    static DeviceInfo info(JsonObject d) {
        return new DeviceInfo(d.get("id").getAsInt(), Accounts.str(d, "mac"), Accounts.str(d, "clientVersion"),
                EDeviceType.valueOf(Accounts.str(d, "devType")), EOSPlatform.valueOf(Accounts.str(d, "osType")),
                Accounts.str(d, "osVersion"), Accounts.str(d, "brand"), Accounts.str(d, "model"), Accounts.str(d, "pixel"));
    }

    private static byte[] key(JsonObject d) {
        return Base64.getDecoder().decode(Accounts.str(d, "key"));
    }

    private static byte[] cert(JsonObject d) {
        return Base64.getDecoder().decode(Accounts.str(d, "cert"));
    }

    /** A new RSA key for the device (PKCS#8) and its certificate (DER), whose subject names the device. */
    private void issueCertificate(JsonObject d) throws GeneralSecurityException, java.io.IOException {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair pair = gen.generateKeyPair();
        X500Name subject = new X500Name("CN=" + d.get("id").getAsInt() + "@@" + Accounts.str(d, "mac") + "@@"
                + Accounts.num(Accounts.corp(server), "id"));
        AlgorithmIdentifier alg = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        long now = System.currentTimeMillis();
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(BigInteger.valueOf(now).shiftLeft(16).add(BigInteger.valueOf(d.get("id").getAsInt()))));
        tbs.setIssuer(subject);
        tbs.setSubject(subject);
        tbs.setStartDate(new Time(new Date(now - 60_000L)));
        tbs.setEndDate(new Time(new Date(now + 3650L * 24 * 3600 * 1000)));
        tbs.setSignature(alg);
        tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded()));
        TBSCertificate certificate = tbs.generateTBSCertificate();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(certificate.getEncoded());
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(certificate);
        v.add(alg);
        v.add(new DERBitString(signer.sign()));
        d.addProperty("cert", Base64.getEncoder().encodeToString(new DERSequence(v).getEncoded()));
        d.addProperty("key", Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded()));
        d.addProperty("publicKey", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
    }
}
