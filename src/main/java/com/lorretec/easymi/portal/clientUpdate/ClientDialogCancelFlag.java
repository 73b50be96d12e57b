package com.lorretec.easymi.portal.clientUpdate;

/** What the user chose in the update dialog for one version. */
public class ClientDialogCancelFlag {

    public String version;
    public boolean isSetup;
    public boolean isDown;
}
