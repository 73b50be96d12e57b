// Stand-in for the WPS Office client output stream (an AIDL interface).
package cn.wps.moffice.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface OfficeOutputStream extends IInterface {
    int write(byte[] buffer, int offset, int length) throws RemoteException;

    int close() throws RemoteException;
}
