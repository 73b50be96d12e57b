// Stand-in for the WPS Office client change callback (an AIDL interface).
package cn.wps.moffice.client;

import android.os.IInterface;

public interface AllowChangeCallBack extends IInterface {
}
