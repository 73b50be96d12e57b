package com.lorretec.easymi.engine.interfaceLayer.bean.version;

import java.io.Serializable;

/** A client package version as the version server reports it. */
public class ClientVersion implements Serializable {

    public int retCode;
    public String code;
    public String visibleVersion;
    public int packageSize;
    public int innerCode;
    public boolean isForceUpdate;
    public String digest;
    public String descs;
    public int packageDescType;
}
