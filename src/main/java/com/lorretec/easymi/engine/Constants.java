package com.lorretec.easymi.engine;

/** Engine folders, all ending with "/"; the root comes from com.lorretec.easymi.Constants.ROOTDIR. */
public class Constants extends com.lorretec.easymi.Constants {

    /** Databases: engine.db, portal.db and &lt;uid&gt;/portaluser.db. */
    public static final String DBDIR = com.lorretec.easymi.Constants.ROOTDIR + "db/";

    /** Downloaded client and app packages. */
    public static final String PKG_DIR = com.lorretec.easymi.Constants.ROOTDIR + "pkg/";
}
