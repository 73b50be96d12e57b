package com.lorretec.easymi.portal.clientUpdate;

/** The local or the newest known client version, as the portal keeps it. */
public class ClientVersion extends com.lorretec.easymi.engine.interfaceLayer.bean.version.ClientVersion {
}
