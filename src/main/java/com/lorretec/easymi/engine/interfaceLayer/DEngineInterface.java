/*
 * Holds one process-wide instance through which callers reach the engine's managers. Each manager
 * is stored by a setter and read back by its getter, with no other logic in between. A getter
 * returns whatever was last set, so the managers must be wired before any caller reads them.
 */
package com.lorretec.easymi.engine.interfaceLayer;

import com.lorretec.easymi.engine.modal.location.LocationManager;

/** The one entry to the engine managers, wired up by the engine initor. */
public class DEngineInterface {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static DEngineInterface instance = new DEngineInterface();

    /**
     * Each manager field below is null until its setter runs, and a later set replaces the earlier
     * value.
     */
    private CommunicatorManagerInterface communicatorManager;
    private UserManagerInterface userManager;
    private DeviceManagerInterface deviceManager;
    private AppManagerInterface appManager;
    private MessageManagerInterface messageManager;
    private TransferManagerInterface transferManager;
    private ClientVersionManagerInterface clientVersionManager;
    private LocationManager locationManager;

    public static DEngineInterface getInstance() {
        return instance;
    }

    public CommunicatorManagerInterface getCommunicatorManager() {
        return communicatorManager;
    }

    public void setCommunicatorManager(CommunicatorManagerInterface communicatorManager) {
        this.communicatorManager = communicatorManager;
    }

    public UserManagerInterface getUserManager() {
        return userManager;
    }

    public void setUserManager(UserManagerInterface userManager) {
        this.userManager = userManager;
    }

    public DeviceManagerInterface getDeviceManager() {
        return deviceManager;
    }

    public void setDeviceManager(DeviceManagerInterface deviceManager) {
        this.deviceManager = deviceManager;
    }

    public AppManagerInterface getAppManager() {
        return appManager;
    }

    public void setAppManager(AppManagerInterface appManager) {
        this.appManager = appManager;
    }

    public MessageManagerInterface getMessageManager() {
        return messageManager;
    }

    public void setMessageManager(MessageManagerInterface messageManager) {
        this.messageManager = messageManager;
    }

    public TransferManagerInterface getTransferManager() {
        return transferManager;
    }

    public void setTransferManager(TransferManagerInterface transferManager) {
        this.transferManager = transferManager;
    }

    public ClientVersionManagerInterface getClientVersionManager() {
        return clientVersionManager;
    }

    public void setClientVersionManager(ClientVersionManagerInterface clientVersionManager) {
        this.clientVersionManager = clientVersionManager;
    }

    /**
     * Unlike the other managers, the location manager is held by its concrete class rather than an
     * interface.
     */
    public LocationManager getLocationManager() {
        return locationManager;
    }

    public void setLocationManager(LocationManager locationManager) {
        this.locationManager = locationManager;
    }
}
