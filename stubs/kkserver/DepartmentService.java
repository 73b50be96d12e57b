// Replacement of the app's own RPC server (stubs/kkserver): KK.DepartmentManager. The contacts sync
// asks syncOrgUser for the organisation's data newer than its own; the answer points at a package
// over HTTP, made from the data file's departments and users in the form that the app reads: a zip
// of desc.json and one JSON object a line in depts.json, users.json and relations.json, encrypted
// with AES-256-CBC under the corp config's kk_config_org_user_file_key / _iv. getDepartmentVisible
// gives a logged-in user the organisation's top departments (parentId 0), from which all of it is seen.
package kkserver;

import KK.GetDepartmentVisibleRequest;
import KK.GetDepartmentVisibleResponse;
import KK.OrgUserFileInfo;
import KK.SyncOrgUserRequest;
import KK.SyncOrgUserResponse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class DepartmentService extends Servant {
    /** The version of the organisation's data: when this server started, in seconds. */
    private final int version = (int) (System.currentTimeMillis() / 1000);
    private final HttpFiles http;

    DepartmentService(KKServer server, HttpFiles http) {
        super(server, "::KK::DepartmentManager");
        this.http = http;
        on("syncOrgUser", call -> {
            SyncOrgUserRequest req = new SyncOrgUserRequest();
            req.__read(call.in);
            SyncOrgUserResponse rsp = new SyncOrgUserResponse(0, new OrgUserFileInfo[0]);
            if (req.lastUpdate < version) {
                rsp.orgFileInfoList = new OrgUserFileInfo[] {fullPackage()};
            }
            rsp.__write(call.out);
        });
        on("getDepartmentVisible", call -> {
            GetDepartmentVisibleRequest req = new GetDepartmentVisibleRequest();
            req.__read(call.in);
            GetDepartmentVisibleResponse rsp = new GetDepartmentVisibleResponse(UserManagerServant.NOT_LOGGED_IN, new int[0]);
            if (Accounts.voucherOf(server, req.userVoucher, req.userID)) {
                java.util.List<Integer> top = new java.util.ArrayList<>();
                for (JsonElement e : server.data.getAsJsonArray("departments")) {
                    if (e.getAsJsonObject().get("parentId").getAsInt() == 0) top.add(e.getAsJsonObject().get("id").getAsInt());
                }
                rsp.retCode = 0;
                rsp.departmentIDList = top.stream().mapToInt(Integer::intValue).toArray();
            }
            rsp.__write(call.out);
        });
    }

    /** Everything, as a full package (type 1) that replaces what the app holds. */
    private OrgUserFileInfo fullPackage() {
        JsonArray depts = server.data.getAsJsonArray("departments");
        JsonArray users = server.data.getAsJsonArray("users");
        Map<Integer, Integer> members = new HashMap<>();
        StringBuilder userLines = new StringBuilder();
        StringBuilder relLines = new StringBuilder();
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            int dept = u.get("deptId").getAsInt();
            members.merge(dept, 1, Integer::sum);
            JsonObject line = new JsonObject();
            line.addProperty("id", u.get("id").getAsInt());
            line.addProperty("name", str(u, "name"));
            line.addProperty("name_en", str(u, "nameEn"));
            line.addProperty("login_name", str(u, "account"));
            line.addProperty("state", 1);
            line.addProperty("f_spell", "");
            line.addProperty("s_spell", "");
            line.addProperty("sig", str(u, "signature"));
            line.addProperty("email", str(u, "email"));
            line.addProperty("phone", str(u, "mobile"));
            line.addProperty("tel", str(u, "tel"));
            line.addProperty("s_no", str(u, "shortNo"));
            line.addProperty("sex", "male".equals(str(u, "sex")) ? "M" : "female".equals(str(u, "sex")) ? "F" : "");
            line.addProperty("pos", str(u, "title"));
            line.addProperty("level", 0);
            line.addProperty("icon", "");
            line.addProperty("update", version);
            line.addProperty("region", str(u, "region"));
            line.addProperty("position_en", "");
            line.addProperty("position_desc", "");
            line.addProperty("job_number", str(u, "staffNo"));
            line.addProperty("alias_name", "");
            line.addProperty("name_tc", "");
            line.addProperty("position_tc", "");
            userLines.append(line).append('\n');
            JsonObject rel = new JsonObject();
            rel.addProperty("user_id", u.get("id").getAsInt());
            rel.addProperty("dept_id", dept);
            rel.addProperty("state", 1);
            rel.addProperty("sort", u.get("id").getAsInt());
            rel.addProperty("def", true);
            rel.addProperty("update", version);
            relLines.append(rel).append('\n');
        }
        StringBuilder deptLines = new StringBuilder();
        for (JsonElement e : depts) {
            JsonObject d = e.getAsJsonObject();
            int id = d.get("id").getAsInt();
            JsonObject line = new JsonObject();
            line.addProperty("id", id);
            line.addProperty("name", str(d, "name"));
            line.addProperty("name_en", "");
            line.addProperty("parent_id", d.get("parentId").getAsInt());
            line.addProperty("sort", d.has("order") ? d.get("order").getAsInt() : 0);
            line.addProperty("valid", 1);
            line.addProperty("flag", 0);
            line.addProperty("real_id", id);
            line.addProperty("update", version);
            line.addProperty("count", members.getOrDefault(id, 0));
            line.addProperty("cate_id", "");
            line.addProperty("address", str(d, "address")); // a JSON array of {addr, longitude, latitude}, as the app stores it
            line.addProperty("org_type", 0);
            line.addProperty("dept_level", 0);
            line.addProperty("name_tc", "");
            deptLines.append(line).append('\n');
        }
        JsonObject desc = new JsonObject();
        desc.addProperty("type", 1);
        desc.addProperty("minTime", 0);
        desc.addProperty("maxTime", version);
        desc.addProperty("numOfDept", depts.size());
        desc.addProperty("numOfUser", users.size());
        desc.addProperty("numOfRel", users.size());

        OrgUserFileInfo info = new OrgUserFileInfo();
        info.type = 1;
        info.minTime = 0;
        info.maxTime = version;
        info.numOfDept = depts.size();
        info.numOfUser = users.size();
        info.numOfRel = users.size();
        info.ext = new HashMap<>();
        try {
            byte[] zip = zip(new String[] {"desc.json", "depts.json", "users.json", "relations.json"},
                    new String[] {desc.toString(), deptLines.toString(), userLines.toString(), relLines.toString()});
            info.fileUrl = http.put("/org/" + version + ".zip", encrypt(zip));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return info;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static byte[] zip(String[] names, String[] texts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < names.length; i++) {
                zip.putNextEntry(new ZipEntry(names[i]));
                zip.write(texts[i].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** AES-256-CBC under the corp config's key and iv, each cut or padded with zeros as the app reads them. */
    private byte[] encrypt(byte[] data) throws Exception {
        JsonObject config = server.data.getAsJsonObject("config");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(fit(str(config, "kk_config_org_user_file_key"), 32), "AES"),
                new IvParameterSpec(fit(str(config, "kk_config_org_user_file_key_iv"), 16)));
        return cipher.doFinal(data);
    }

    private static byte[] fit(String text, int len) {
        byte[] out = new byte[len];
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(b, 0, out, 0, Math.min(b.length, len));
        return out;
    }
}
