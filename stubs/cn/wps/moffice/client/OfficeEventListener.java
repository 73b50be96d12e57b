// Stand-in for the WPS Office client event interface (an AIDL binder that the WPS app calls; the app is not available here).
package cn.wps.moffice.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OfficeEventListener extends IInterface {
    int onOpenFile(String path, OfficeOutputStream output) throws RemoteException;

    int onSaveFile(OfficeInputStream input, String path) throws RemoteException;

    int onCloseFile() throws RemoteException;

    boolean isActionAllowed(String path, ActionType type) throws RemoteException;

    boolean isViewForbidden(String path, ViewType type) throws RemoteException;

    boolean isViewInVisible(String path, ViewType type) throws RemoteException;

    int invoke(String actionId, String args) throws RemoteException;

    void setAllowChangeCallBack(AllowChangeCallBack callBack) throws RemoteException;

    boolean isValidPackage(String packageName, String key) throws RemoteException;

    void onMenuAtion(String path, String menuId) throws RemoteException;

    String getMenuText(String path, String menuId) throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, this one has no onTransact or asInterface, so no binder call
     * reaches these methods.
     */
    abstract class Stub extends Binder implements OfficeEventListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
