package com.lorretec.common.db.facade;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorretec.easymi.engine.safe.SafeTool;

public class SQLiteDatabase {
    private net.sqlcipher.database.SQLiteDatabase db_secure;

    private android.database.sqlite.SQLiteDatabase db;
    private static int type = 0;//0: 公共库  1:加密
    private final int mode;//0: 公共库  1:加密


    public SQLiteDatabase(android.database.sqlite.SQLiteDatabase dbNormal, net.sqlcipher.database.SQLiteDatabase dbSecure) {
        this.db_secure = dbSecure;
        this.db = dbNormal;
        mode = db_secure == null ? 0 : 1;
        type = mode;
    }

    /**
     * Begins a transaction. Transactions can be nested. When the outer transaction is ended all of the
     * work done in that transaction and all of the nested transactions will be committed or
     * rolled back. The changes will be rolled back if any transaction is ended without being
     * marked as clean (by calling setTransactionSuccessful). Otherwise they will be committed.
     * <p>
     * <p>Here is the standard idiom for transactions:
     * <p>
     * <pre>
     *   db.beginTransaction();
     *   try {
     *     ...
     *     db.setTransactionSuccessful();
     *   } finally {
     *     db.endTransaction();
     *   }
     * </pre>
     */
    public void beginTransaction() {
        if (mode == 0) {
            db.beginTransaction();
        } else {
            db_secure.beginTransaction();
        }

    }

    /**
     * End a transaction. See beginTransaction for notes about how to use this and when transactions
     * are committed and rolled back.
     * 结束事务
     */
    public void endTransaction() {
        if (mode == 0) {
            db.endTransaction();
        } else {
            db_secure.endTransaction();
        }
    }

    /**
     * Marks the current transaction as successful. Do not do any more database work between
     * calling this and calling endTransaction. Do as little non-database work as possible in that
     * situation too. If any errors are encountered between this and endTransaction the transaction
     * will still be committed.
     * 事务正确的结束 在结束事务时 数据将被提交
     *
     * @throws IllegalStateException if the current thread is not in a transaction or the
     *                               transaction is already marked as successful.
     */
    public void setTransactionSuccessful() {
        if (mode == 0) {
            db.setTransactionSuccessful();
        } else {
            db_secure.setTransactionSuccessful();
        }
    }

    /**
     * return true if there is a transaction pending
     * 是否有一个事务在pending
     */
    public boolean inTransaction() {
        if (mode == 0) {
            return db.inTransaction();
        } else {
            return db_secure.inTransaction();
        }
    }

    /**
     * Compiles an SQL statement into a reusable pre-compiled statement object. The parameters are identical to {@link #execSQL(String)}. You may put ?s in the
     * statement and fill in those values with {@link SQLiteStatement#bindString} and {@link SQLiteStatement#bindLong} each time you want to run the statement.
     * Statements may not return result sets larger than 1x1.
     * 通过sql语句来获得 一个可执行的语句 例如 select xxx from table where id= ?
     *
     * @param sql The raw SQL statement, may contain ? for unknown values to be bound later.
     *            @ 预编译sql语句
     */
    public SQLiteStatement compileStatement(String sql) {
        if (mode == 0) {
            return new SQLiteStatement(db.compileStatement(sql), null);
        } else {
            return new SQLiteStatement(null, db_secure.compileStatement(sql));
        }
    }

    /**
     * Query the given table, returning a Cursor over the result set.
     * 请求指定的表
     *
     * @param distinct      true if you want each row to be unique, false otherwise.
     *                      如果为真 则每个语句都为unique 如果 distinct =true 则 ，表示去重
     * @param table         The table name to compile the query against. 表名
     * @param columns       A list of which columns to return. Passing null will return all columns, which is discouraged to prevent reading data from storage that isn't going to
     *                      be used.
     *                      列 如果为空  则返回所有列
     * @param selection     A filter declaring which rows to return, formatted as an SQL
     *                      WHERE clause (excluding the WHERE itself). Passing null will return
     *                      all rows for the given table.
     *                      筛选的语句 例如 name = ? 如果为空 则全返回
     * @param selectionArgs You may include ?s in selection, which will be replaced by the values from selectionArgs, in order that they appear in the selection. The
     *                      values will be bound as Strings.
     *                      上个语句的替换参数
     * @param groupBy       A filter declaring how to group rows, formatted as an SQL
     *                      GROUP BY clause (excluding the GROUP BY itself). Passing null
     *                      will cause the rows to not be grouped.
     *                      分组的属性
     * @param having        A filter declare which row groups to include in the cursor,
     *                      if row grouping is being used, formatted as an SQL HAVING
     *                      clause (excluding the HAVING itself). Passing null will cause
     *                      all row groups to be included, and is required when row
     *                      grouping is not being used.
     *                      分组的条件
     * @param orderBy       How to order the rows, formatted as an SQL ORDER BY clause
     *                      (excluding the ORDER BY itself). Passing null will use the
     *                      default sort order, which may be unordered.
     * @param limit         Limits the number of rows returned by the query,
     *                      formatted as LIMIT clause. Passing null denotes no LIMIT clause.
     * @return A {@link Cursor} object, which is positioned before the first entry. Note that
     * {@link Cursor}s are not synchronized, see the documentation for more details.
     * 返回一个cursor对象
     */
    public Cursor query(boolean distinct, String table, String[] columns,
                        String selection, String[] selectionArgs, String groupBy,
                        String having, String orderBy, String limit) {
        if (mode == 0) {
            return db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        } else {
            return db_secure.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        }
    }

    /**
     * Query the given table, returning a Cursor over the result set.
     *
     * @param table         The table name to compile the query against.
     * @param columns       A list of which columns to return. Passing null will
     *                      return all columns, which is discouraged to prevent reading
     *                      data from storage that isn't going to be used.
     * @param selection     A filter declaring which rows to return, formatted as an SQL
     *                      WHERE clause (excluding the WHERE itself). Passing null will
     *                      return all rows for the given table.
     * @param selectionArgs You may include ?s in selection, which will be replaced by the values from selectionArgs, in order that they appear in the selection. The
     *                      values will be bound as Strings.
     * @param groupBy       A filter declaring how to group rows, formatted as an SQL
     *                      GROUP BY clause (excluding the GROUP BY itself). Passing null
     *                      will cause the rows to not be grouped.
     * @param having        A filter declare which row groups to include in the cursor, if row grouping is being used, formatted as an SQL HAVING clause (excluding the
     *                      HAVING itself). Passing null will cause all row groups to be included, and is required when row grouping is not being used.
     * @param orderBy       How to order the rows, formatted as an SQL ORDER BY clause
     *                      (excluding the ORDER BY itself). Passing null will use the
     *                      default sort order, which may be unordered.
     * @return A {@link Cursor} object, which is positioned before the first entry. Note that {@link Cursor}s are not synchronized, see the documentation for more
     * details.
     */
    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having,
                        String orderBy) {
        if (mode == 0) {
            return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        } else {
            return db_secure.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        if (mode == 0) {
            return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        } else {
            return db_secure.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        }
    }

    /**
     * Runs the provided SQL and returns a cursor over the result set.
     *
     * @param sql           the SQL query. The SQL string must not be ; terminated
     * @param selectionArgs You may include ?s in where clause in the query, which will be replaced by the values from selectionArgs. The values will be bound as Strings.
     * @return A {@link Cursor} object, which is positioned before the first entry. Note that {@link Cursor}s are not synchronized, see the documentation for more
     * details.
     */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        if (mode == 0) {
            return db.rawQuery(sql, selectionArgs);
        } else {
            return db_secure.rawQuery(sql, selectionArgs);
        }

    }

    /**
     * Convenience method for inserting a row into the database.
     *
     * @param table The table to insert the row into.
     * @param nullColumnHack optional; may be <code>null</code>. SQL doesn't allow
     *            inserting a completely empty row without naming at least one
     *            column name. If your provided <code>values</code> is empty, no
     *            column names are known and an empty row can't be inserted. If
     *            not set to null, the <code>nullColumnHack</code> parameter
     *            provides the name of nullable column name to explicitly insert
     *            a NULL into in the case where your <code>values</code> is
     *            empty.
     * @param values this map contains the initial column values for
     *            the row. The keys should be the column names and the values the
     *            column values
     * @return the row ID of the newly inserted row, or -1 if an error occurred
     */
    public long insert(String table, String nullColumnHack, ContentValues values) {
        if (mode == 0) {
            return db.insert(table, nullColumnHack, values);
        } else {
            return db_secure.insert(table, nullColumnHack, values);
        }

    }


    /**
     * Convenience method for inserting a row into the database.
     *
     * @param table the table to insert the row into
     * @param nullColumnHack optional; may be <code>null</code>.
     *            SQL doesn't allow inserting a completely empty row without
     *            naming at least one column name.  If your provided <code>values</code> is
     *            empty, no column names are known and an empty row can't be inserted.
     *            If not set to null, the <code>nullColumnHack</code> parameter
     *            provides the name of nullable column name to explicitly insert a NULL into
     *            in the case where your <code>values</code> is empty.
     * @param values this map contains the initial column values for the
     *            row. The keys should be the column names and the values the column values
     * @throws SQLException
     * @return the row ID of the newly inserted row, or -1 if an error occurred
     */
    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) {
        if (mode == 0) {
            return db.insertOrThrow(table, nullColumnHack, values);
        } else {
            return db_secure.insertOrThrow(table, nullColumnHack, values);
        }
    }

    public long replace(String table, String nullColumnHack, ContentValues values) {
        if (mode == 0) {
            return db.replace(table, nullColumnHack, values);
        } else {
            return db_secure.replace(table, nullColumnHack, values);
        }

    }

    public long replaceOrThrow(String table, String nullColumnHack, ContentValues values) {
        if (mode == 0) {
            return db.replaceOrThrow(table, nullColumnHack, values);
        } else {
            return db_secure.replaceOrThrow(table, nullColumnHack, values);
        }
    }

    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues initialValues, int conflictAlgorithm) {
        if (mode == 0) {
            return db.insertWithOnConflict(table, nullColumnHack, initialValues, conflictAlgorithm);
        } else {
            return db_secure.insertWithOnConflict(table, nullColumnHack, initialValues, conflictAlgorithm);
        }
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        if (mode == 0) {
            return db.delete(table, whereClause, whereArgs);
        } else {
            return db_secure.delete(table, whereClause, whereArgs);
        }
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        if (mode == 0) {
            return db.update(table, values, whereClause, whereArgs);
        } else {
            return db_secure.update(table, values, whereClause, whereArgs);
        }
    }

    public int updateWithOnConflict(String table, ContentValues values, String whereClause, String[] whereArgs, int conflictAlgorithm) {
        if (mode == 0) {
            return db.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
        } else {
            return db_secure.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
        }
    }

    public void execSQL(String sql) {
        if (mode == 0) {
            db.execSQL(sql);
        } else {
            db_secure.execSQL(sql);
        }
    }

    public void execSQL(String sql, Object[] bindArgs) {
        if (mode == 0) {
            db.execSQL(sql, bindArgs);
        } else {
            db_secure.execSQL(sql, bindArgs);
        }
    }

    public static com.lorretec.common.db.facade.SQLiteDatabase openOrCreateDatabase(String dbPath, Object factory) {
        android.database.sqlite.SQLiteDatabase db = null;
        net.sqlcipher.database.SQLiteDatabase db_secure = null;
        if (type == 0) {
            db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        } else {
            db_secure = net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(dbPath, SafeTool.getKey(), null);
        }
        return new com.lorretec.common.db.facade.SQLiteDatabase(db, db_secure);
    }

    public void close() {
        if (mode == 0) {
            db.close();
        } else {
            db_secure.close();
        }
    }
}
