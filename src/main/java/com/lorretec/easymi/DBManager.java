/*
 * Wraps the shared DBHelper so the two portal databases are opened under fixed names, each with
 * its version and path builder from PortalInitor. initUserDB opens the common database first
 * whenever DBHelper has none under that name, then opens the per-user one. releaseUserDB closes
 * only the per-user database and leaves the common one open.
 */
package com.lorretec.easymi;

import android.content.Context;

import com.lorretec.common.db.DBHelper;
import com.lorretec.easymi.portal.PortalInitor;

/** Opens and releases the portal databases: portalcommon for all users, portaluser for the logged-in one. */
public class DBManager {

    private static DBManager instance = new DBManager();

    public static DBManager getInstance() {
        return instance;
    }

    public void initCommonDB(Context context) {
        DBHelper.getInstance().initDB("portalcommon", PortalInitor.getInstance().getPortalCommonDBVer(),
                new PortalInitor.MyDBPathBuilder(0));
    }

    public void initUserDB(int userID, Context context) {
        if (DBHelper.getInstance().getDB("portalcommon") == null) {
            initCommonDB(context);
        }
        // The path builder takes userID, so each user gets a separate file; only this database
        // gets the dynamic table upgrader.
        DBHelper.getInstance().initDB("portaluser", PortalInitor.getInstance().getPortalUserDBVer(),
                new PortalInitor.MyDBPathBuilder(userID), PortalInitor.getInstance().dynamicTableUpgrader);
    }

    public void releaseUserDB() {
        DBHelper.getInstance().releaseDB("portaluser");
    }
}
