package com.lorretec.common.db;

import android.content.Context;

import com.lorretec.common.db.facade.SQLiteDatabase;
import com.lorretec.common.log.Log;

import java.util.HashMap;
import java.util.Map;

/** Opens the named databases, creates or upgrades them through the version manager, and hands them out. */
public class DBHelper {

    private static final String TAG = "DBHelper";
    private static DBHelper instance = new DBHelper();

    private DBVersionManager versionManager;
    private final Map<String, SQLiteDatabase> dbs = new HashMap<String, SQLiteDatabase>();

    public static DBHelper getInstance() {
        return instance;
    }

    public void init(Context context, DBVersionManager versionManager) {
        this.versionManager = versionManager;
    }

    public void initDB(String dbName, int version, DBPathBuilder pathBuilder) {
        initDB(dbName, version, pathBuilder, null);
    }

    /** Opens the database again if it is open; the processor runs once it is ready. */
    public void initDB(String dbName, int version, DBPathBuilder pathBuilder, AddtionalDBProcessor processor) {
        String path = pathBuilder.getDBPath(dbName);
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null);
        int oldVersion = db.getVersion();
        if (oldVersion != version && versionManager != null) {
            db.beginTransaction();
            try {
                if (oldVersion == 0) {
                    versionManager.onCreate(db, dbName, version);
                } else if (oldVersion < version) {
                    versionManager.onUpgrade(db, dbName, oldVersion, version);
                }
                if (oldVersion < version) {
                    db.setVersion(version);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        Log.info(TAG, "initDB " + dbName + " v" + oldVersion + "->" + version + " at " + path);
        synchronized (dbs) {
            SQLiteDatabase old = dbs.put(dbName, new SQLiteDatabase(db, null));
            if (old != null) {
                old.close();
            }
        }
        if (processor != null) {
            processor.doAddtionalProcess();
        }
    }

    /** The open database of that name, or null. */
    public SQLiteDatabase getDB(String dbName) {
        synchronized (dbs) {
            return dbs.get(dbName);
        }
    }

    public void releaseDB(String dbName) {
        synchronized (dbs) {
            SQLiteDatabase db = dbs.remove(dbName);
            if (db != null) {
                db.close();
            }
        }
    }

    /** Escapes the escape char, % and _ for a LIKE clause with escape '\'. */
    public static String dealLikeStatementSpecialArgs(String arg) {
        if (arg == null) return null;
        return arg.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }
}
