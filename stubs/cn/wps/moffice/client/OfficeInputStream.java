// Stand-in for the WPS Office client input stream (an AIDL interface); read reports the chunk length in length[0].
package cn.wps.moffice.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface OfficeInputStream extends IInterface {
    int read(byte[] buffer, int[] length) throws RemoteException;
}
