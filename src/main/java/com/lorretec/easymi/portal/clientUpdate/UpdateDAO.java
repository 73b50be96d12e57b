/*
 * Reads and writes client update state. The installed version comes from the Engine config module.
 * The newest offered version and the user's "later" choices are kept in two tables of the
 * portalcommon database, each holding one row under the key "easymi". Each save first checks
 * whether a row exists, then updates that row or inserts one. The two database reads return null
 * when no row is found.
 */
package com.lorretec.easymi.portal.clientUpdate;

import android.database.Cursor;

import com.lorretec.common.config.Config;
import com.lorretec.common.config.ConfigModule;
import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;
import com.lorretec.common.log.Log;

class UpdateDAO {

    private static String TAG = "UpdateDAO";

    /**
     * 获取当前终端版本号
     *
     * @return
     */
    public static ClientVersion getCurrentVersion() {
        Log.info(TAG, "getCurrentVersion is called");
        ClientVersion version = new ClientVersion();
        ConfigModule module = Config.getInstance().getMoudle("Engine");
        version.code = module.getStringItem("version", "");
        version.visibleVersion = module.getStringItem("versionDisplay", "");//显示版本号
        Log.info(TAG, "clientVersionCode>>" + version.code);
        return version;
    }

    /**
     * 保存版本号
     *
     * @param version
     */
    public static void saveNewVersion(ClientVersion version) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        // Any row counts as existing here, while the update below writes only the row keyed
        // "easymi".
        Cursor cursor = db.rawQuery("select 1 from newest_client_version  ", null);
        if (cursor.moveToFirst()) {
            db.execSQL("update newest_client_version set version_code=?,package_size=?," +
                            "inner_version=?,is_force_update=?,digest=?,descs=?,version_visible=?,package_desc_type=? where normal_key=?",
                    new Object[]{version.code, version.packageSize, version.innerCode,
                            version.isForceUpdate ? 1 : 0, version.digest, version.descs, version.visibleVersion, version.packageDescType, "easymi"});
            cursor.close();
        } else {
            db.execSQL("insert into newest_client_version (normal_key,version_code,package_size,inner_version," +
                            "is_force_update,digest,descs,version_visible,package_desc_type)" +
                            " values(?,?,?,?,?,?,?,?,?)",
                    new Object[]{"easymi", version.code, version.packageSize, version.innerCode,
                            version.isForceUpdate ? 1 : 0, version.digest, version.descs, version.visibleVersion, version.packageDescType});
            cursor.close();
        }
    }

    /**
     * 获取最新版本
     *
     * @return
     */
    public static ClientVersion getNewVersion() {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        // There is no key filter, so the first row returned is taken as the newest version.
        Cursor cursor = db.rawQuery("select version_code,package_size,inner_version,is_force_update,digest," +
                "descs,version_visible,package_desc_type from newest_client_version", null);
        if (cursor.moveToFirst()) {
            ClientVersion version = new ClientVersion();
            version.code = cursor.getString(0);
            version.packageSize = cursor.getInt(1);
            version.innerCode = cursor.getInt(2);
            version.isForceUpdate = cursor.getInt(3) == 1;
            version.digest = cursor.getString(4);
            version.descs = cursor.getString(5);
            version.visibleVersion = cursor.getString(6);
            version.packageDescType = cursor.getInt(7);
            Log.info(TAG, "newestVersionCode>>" + version.code);
            Log.info(TAG, "newestInnerVersion>>" + version.innerCode);
            cursor.close();
            return version;
        }
        cursor.close();
        return null;
    }

    /**
     * 保存点击“下次再说”的标记
     *
     * @param isClickRightBtn
     * @param version
     * @param isDown
     * @param isSetup
     */
    public static void saveClickUndownloadFlag(boolean isClickRightBtn, String version, boolean isDown, boolean isSetup) {
        // A true isClickRightBtn writes nothing.
        if (isClickRightBtn) return;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        Cursor cursor = db.rawQuery("select 1 from dialog_flag", null);
        if (cursor.moveToFirst()) {
            // Column order matters: install_flag receives isSetup and down_flag receives isDown,
            // which matches how getClickUndownloadFlag reads columns 1 and 2.
            db.execSQL("update dialog_flag set install_flag=?,down_flag=?,version=? where normal_key=?",
                    new Object[]{isSetup, isDown, version, "easymi"});
            cursor.close();
        } else {
            db.execSQL("insert into dialog_flag(normal_key,version,install_flag,down_flag) values(?,?,?,?) ",
                    new Object[]{"easymi", version, isSetup, isDown});
            cursor.close();
        }
    }

    /**
     * 获取点击“下次再说”的标记
     *
     * @return
     */
    public static ClientDialogCancelFlag getClickUndownloadFlag() {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        Cursor cursor = db.rawQuery("select version ,install_flag,down_flag from dialog_flag where normal_key =? ", new String[]{"easymi"});
        if (cursor.moveToFirst()) {
            ClientDialogCancelFlag flag = new ClientDialogCancelFlag();
            flag.version = cursor.getString(0);
            // Any nonzero stored value reads back as true.
            flag.isSetup = cursor.getInt(1) != 0;
            flag.isDown = cursor.getInt(2) != 0;
            cursor.close();
            return flag;
        }
        cursor.close();
        return null;
    }
}
