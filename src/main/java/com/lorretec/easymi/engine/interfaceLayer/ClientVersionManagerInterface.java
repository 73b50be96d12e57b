/*
 * Declares the client version check for an OS type string.
 */
package com.lorretec.easymi.engine.interfaceLayer;

import com.lorretec.easymi.engine.interfaceLayer.bean.version.ClientVersion;

public interface ClientVersionManagerInterface {

    ClientVersion checkVersion(String osType);
}
