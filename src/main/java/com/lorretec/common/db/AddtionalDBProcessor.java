package com.lorretec.common.db;

/** Work run on a database after it has been opened. */
public interface AddtionalDBProcessor {

    void doAddtionalProcess();
}
