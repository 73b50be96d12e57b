package com.lorretec.common.db;

/** Where the file of a named database lies. */
public interface DBPathBuilder {

    String getDBPath(String dbName);
}
