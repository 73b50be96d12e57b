package com.lorretec.common.db;

import android.content.Context;

import com.lorretec.common.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates a database with the statements of the asset db/&lt;name&gt;/create.sql, and upgrades it
 * with db/&lt;name&gt;/upgrade_&lt;version&gt;.sql for each version past the old one. Missing scripts are skipped.
 */
public class AssetDBVersionManager implements DBVersionManager {

    private static final String TAG = "AssetDBVersionManager";
    private final Context context;

    public AssetDBVersionManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private List<String> readStatements(String assetPath) {
        List<String> result = new ArrayList<String>();
        String text;
        try {
            InputStream in = context.getAssets().open(assetPath);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                text = out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.info(TAG, "no script " + assetPath);
            return result;
        }
        StringBuilder sb = new StringBuilder();
        for (String line : text.split("\n")) {
            String t = line.trim();
            if (t.length() == 0 || t.startsWith("--")) continue;
            sb.append(line).append('\n');
            if (t.endsWith(";")) {
                result.add(sb.toString().trim());
                sb.setLength(0);
            }
        }
        if (sb.toString().trim().length() > 0) result.add(sb.toString().trim());
        return result;
    }

    private List<String> upgradeStatements(String databaseName, int oldVersion, int newVersion) {
        List<String> result = new ArrayList<String>();
        for (int v = oldVersion + 1; v <= newVersion; v++) {
            result.addAll(readStatements("db/" + databaseName + "/upgrade_" + v + ".sql"));
        }
        return result;
    }

    @Override
    public void onCreate(android.database.sqlite.SQLiteDatabase db, String databaseName, int version) {
        for (String sql : readStatements("db/" + databaseName + "/create.sql")) db.execSQL(sql);
    }

    @Override
    public void onUpgrade(android.database.sqlite.SQLiteDatabase db, String databaseName, int oldVersion, int newVersion) {
        for (String sql : upgradeStatements(databaseName, oldVersion, newVersion)) db.execSQL(sql);
    }

    @Override
    public void onCreate2(net.sqlcipher.database.SQLiteDatabase db, String databaseName, int version) {
        for (String sql : readStatements("db/" + databaseName + "/create.sql")) db.execSQL(sql);
    }

    @Override
    public void onUpgrade2(net.sqlcipher.database.SQLiteDatabase db, String databaseName, int oldVersion, int newVersion) {
        for (String sql : upgradeStatements(databaseName, oldVersion, newVersion)) db.execSQL(sql);
    }
}
