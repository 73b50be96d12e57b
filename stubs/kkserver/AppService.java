// Replacement of the app's own RPC server (stubs/kkserver): KK.AppManager, the web apps of the
// workspace. They come from the data's "apps" key: its categories and its apps, each with the
// folder under stubs/kkserver that holds its package (app.xml, its pages, its logo). The package
// that the app downloads is that folder zipped when the server starts; its pkgId is the version
// that the app installs.
package kkserver;

import KK.AppCategory;
import KK.AppInfo6e;
import KK.AppLogo;
import KK.AppPackage;
import KK.AppVersion6;
import KK.DownloadAppPackageRequest;
import KK.DownloadAppPackageResponse;
import KK.EAppArea;
import KK.EAppType;
import KK.EAppUseType;
import KK.GetAppListRequest6;
import KK.GetAppListResponse6;
import KK.GetAppLogoRequest;
import KK.GetAppLogoResponse;
import KK.QueryAppCategoryRequest;
import KK.QueryAppCategoryResponse;
import KK.QueryAppInfoRequest6e;
import KK.QueryAppInfoResponse6e;
import KK.QueryAppPackageRequest;
import KK.QueryAppPackageResponse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class AppService extends Servant {
    /** The version of the apps' information: when this server started. */
    private final long version = System.currentTimeMillis();
    /** appID → its package, zipped */
    private final Map<Integer, byte[]> packages = new HashMap<>();

    AppService(KKServer server) throws IOException {
        super(server, "::KK::AppManager");
        for (JsonObject app : apps()) {
            packages.put(app.get("id").getAsInt(), zipFolder(folder(app)));
        }
        on("queryAppCategory", call -> {
            new QueryAppCategoryRequest().__read(call.in);
            List<AppCategory> list = new ArrayList<>();
            for (JsonElement e : section().getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                list.add(new AppCategory(c.get("id").getAsInt(), str(c, "name"), str(c, "nameEN"), str(c, "nameTC"),
                        c.get("priority").getAsInt(), version));
            }
            new QueryAppCategoryResponse(0, list.toArray(new AppCategory[0])).__write(call.out);
        });
        on("getUserAppList6", call -> {
            new GetAppListRequest6().__read(call.in);
            List<AppVersion6> list = new ArrayList<>();
            for (JsonObject app : apps()) {
                list.add(new AppVersion6(app.get("id").getAsInt(), version, logo(app) == null ? 0 : version,
                        app.get("pkgId").getAsInt()));
            }
            new GetAppListResponse6(0, list.toArray(new AppVersion6[0])).__write(call.out);
        });
        on("queryAppInfo6e", call -> {
            QueryAppInfoRequest6e req = new QueryAppInfoRequest6e();
            req.__read(call.in);
            List<AppInfo6e> list = new ArrayList<>();
            for (JsonObject app : apps(req.appIDList)) {
                AppInfo6e info = new AppInfo6e();
                info.appID = app.get("id").getAsInt();
                info.appCode = str(app, "code");
                info.appName = str(app, "name");
                info.appNameEN = str(app, "nameEN");
                info.appNameTC = str(app, "nameTC");
                info.appType = EAppType.valueOf(str(app, "type"));
                info.subType = "";
                info.appDesc = str(app, "desc");
                info.priority = app.get("priority").getAsInt();
                info.appCategory = app.get("category").getAsInt();
                info.appUseType = EAppUseType.valueOf(str(app, "useType"));
                info.enterURL = str(app, "enterUrl");
                JsonArray areas = app.getAsJsonArray("areas");
                info.appAreas = new EAppArea[areas.size()];
                for (int i = 0; i < areas.size(); i++) {
                    info.appAreas[i] = EAppArea.valueOf(areas.get(i).getAsString());
                }
                info.lastUpdate = version;
                info.appConfig = "";
                info.ext = new HashMap<>();
                info.ext.put("nameTC", str(app, "nameTC"));
                list.add(info);
            }
            new QueryAppInfoResponse6e(0, list.toArray(new AppInfo6e[0])).__write(call.out);
        });
        on("queryAppPackage", call -> {
            QueryAppPackageRequest req = new QueryAppPackageRequest();
            req.__read(call.in);
            List<AppPackage> list = new ArrayList<>();
            for (JsonObject app : apps(req.appIDList)) {
                byte[] pkg = packages.get(app.get("id").getAsInt());
                list.add(new AppPackage(app.get("pkgId").getAsInt(), app.get("id").getAsInt(), str(app, "version"), "",
                        pkg.length, md5(pkg), "", "", "", version));
            }
            new QueryAppPackageResponse(0, list.toArray(new AppPackage[0])).__write(call.out);
        });
        on("downloadAppPackage", call -> {
            DownloadAppPackageRequest req = new DownloadAppPackageRequest();
            req.__read(call.in);
            byte[] pkg = null;
            for (JsonObject app : apps()) {
                if (app.get("pkgId").getAsInt() == req.pkgID) {
                    pkg = packages.get(app.get("id").getAsInt());
                }
            }
            DownloadAppPackageResponse rsp = new DownloadAppPackageResponse(ResourceService.NOT_FOUND, 0, 0, 0, new byte[0]);
            if (pkg != null && req.startByte >= 0 && req.startByte < pkg.length && req.endByte >= req.startByte) {
                int end = (int) Math.min(req.endByte, pkg.length - 1);
                rsp = new DownloadAppPackageResponse(0, pkg.length, (int) req.startByte, end,
                        Arrays.copyOfRange(pkg, (int) req.startByte, end + 1));
            }
            rsp.__write(call.out);
        });
        on("getAppLogo", call -> {
            GetAppLogoRequest req = new GetAppLogoRequest();
            req.__read(call.in);
            List<JsonObject> found = apps(new int[] {req.appID});
            byte[] logo = found.isEmpty() ? null : logo(found.get(0));
            new GetAppLogoResponse(logo == null ? ResourceService.NOT_FOUND : 0, new AppLogo(logo == null ? new byte[0] : logo))
                    .__write(call.out);
        });
    }

    private JsonObject section() {
        return server.data.getAsJsonObject("apps");
    }

    private List<JsonObject> apps() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : section().getAsJsonArray("list")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The apps of these ids that the data holds, in the order asked. */
    private List<JsonObject> apps(int[] ids) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : ids) {
            for (JsonObject app : apps()) {
                if (app.get("id").getAsInt() == id) {
                    list.add(app);
                }
            }
        }
        return list;
    }

    private static File folder(JsonObject app) {
        return new File(new File(System.getProperty("basedir", System.getProperty("user.dir")), "stubs/kkserver"),
                str(app, "package"));
    }

    private static byte[] logo(JsonObject app) {
        File f = new File(folder(app), str(app, "logo"));
        try {
            return app.has("logo") && f.isFile() ? Files.readAllBytes(f.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static byte[] zipFolder(File dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            File[] files = dir.listFiles();
            Arrays.sort(files);
            for (File f : files) {
                if (f.isFile()) {
                    zip.putNextEntry(new ZipEntry(f.getName()));
                    zip.write(Files.readAllBytes(f.toPath()));
                    zip.closeEntry();
                }
            }
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
