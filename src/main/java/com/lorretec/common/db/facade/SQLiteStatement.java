package com.lorretec.common.db.facade;

public class SQLiteStatement {
    private net.sqlcipher.database.SQLiteStatement db_secure;

    private android.database.sqlite.SQLiteStatement db;
    private int type ;//0: 公共库  1:加密

    SQLiteStatement(android.database.sqlite.SQLiteStatement db, net.sqlcipher.database.SQLiteStatement db_secure){
        this.db_secure= db_secure;
        this.db=db;
        type = db_secure == null ? 0 : 1;
    }


    /**
     * Execute this SQL statement, if it is not a query. For example, CREATE TABLE, DELETE, INSERT, etc.
     * 如果sql不是一个查询语句，那么执行这条SQL语句 例如建表 删除 插入等
     *
     * @throws android.database.SQLException If the SQL string is invalid for some reason
     *                                       如果 sql 语句非法将抛出该异常
     */
    public void execute() {
        if (type == 0) {
            db.execute();
        } else {
            db_secure.execute();
        }
    }

    /**
     * Execute this SQL statement and return the ID of the row inserted due to this call. The SQL statement should be an INSERT for this to be a useful
     * call.
     * 执行这条sql语句 并且返回这条语句在数据库中的id 这条语句应是一个insert语句 否则这个函数的返回值没用
     *
     * @return the row ID of the last row inserted, if this insert is successful. -1 otherwise. 如果返回值为-1 表示插入失败 否则返回这条语句在数据库中的id
     * @throws android.database.SQLException If the SQL string is invalid for some reason
     *                                       同上面的函数
     */
    public long executeInsert() {
        if(type == 0) {
            return db.executeInsert();
        } else {
            return db_secure.executeInsert();
        }
    }

    /**
     * Execute this SQL statement and return the number of rows affected.
     * 执行这条语句 并且返回改变的行数 例如 delete insert
     *
     * @return the number of rows affected by this SQL statement execution.
     * @throws android.database.SQLException If the SQL string is invalid for some reason
     *                                       同上面的函数
     */
    public long executeUpdateDelete() {
        if(type == 0) {
            return db.executeUpdateDelete();
        } else {
            return db_secure.executeUpdateDelete();
        }
    }

    /**
     * Execute a statement that returns a 1 by 1 table with a numeric value. For example, SELECT COUNT(*) FROM table; *
     *
     * @return The result of the query.
     * @throws android.database.sqlite.SQLiteDoneException if the query returns zero rows
     */
    public long simpleQueryForLong() {
        if(type == 0) {
            return db.simpleQueryForLong();
        } else {
            return db_secure.simpleQueryForLong();
        }
    }

    /**
     * Execute a statement that returns a 1 by 1 table with a text value. For example, SELECT COUNT(*) FROM table;
     *
     * @return The result of the query.
     * @throws android.database.sqlite.SQLiteDoneException if the query returns zero rows
     */
    public String simpleQueryForString() {
        if(type == 0) {
            return db.simpleQueryForString();
        } else {
            return db_secure.simpleQueryForString();
        }
    }

    /**
     * Bind long to the most recently used statement.
     *
     * @param index The 1-based index to the parameter to bind
     * @param value The value to bind
     */
    public void bindLong(int index, long value) {
        if(type == 0) {
            db.bindLong(index, value);
        } else {
            db_secure.bindLong(index, value);
        }
    }

    /**
     * Bind an String value or null to the most recently used statement.
     *
     * @param index 1-based, same order the ?s were in the most recently used statement
     * @param value String to bind, or null.
     */
    public void bindString(int index, String value) {
        if (value == null) {
            if(type == 0) {
                db.bindNull(index);
            } else {
                db_secure.bindNull(index);
            }
            return;
        }
        if(type == 0) {
            db.bindString(index, value);
        } else {
            db_secure.bindString(index, value);
        }
    }

    public void close() {
        if(type == 0) {
            db.close();
        } else {
            db_secure.close();
        }
    }
}
