/*
 * Implements the office client's binder callback so that documents are read from and written to
 * local files by this app. onOpenFile streams a file's bytes into the client's output stream, and
 * onSaveFile copies the client's input stream back to a path; both use 64 KB buffered loops and
 * return 0 on success and -1 on failure. isActionAllowed blocks only changing the comment user
 * name, and the menu, view, invoke and package hooks return fixed defaults.
 */
package com.selnotix.office.wps;

import android.os.RemoteException;
import android.util.Log;

import com.lorretec.easymi.was.plugin.wps.MOfficeClientService;

import cn.wps.moffice.client.ActionType;
import cn.wps.moffice.client.AllowChangeCallBack;
import cn.wps.moffice.client.OfficeEventListener;
import cn.wps.moffice.client.OfficeInputStream;
import cn.wps.moffice.client.OfficeOutputStream;
import cn.wps.moffice.client.ViewType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class OfficeEventListenerImpl extends OfficeEventListener.Stub {
    protected MOfficeClientService service = null;
    private boolean mIsValidPackage = true;

    public OfficeEventListenerImpl(MOfficeClientService svr) {
        this.service = svr;
    }

    private static final int BUFFER_SIZE = 65536;

    /**
     * Any IOException while opening or reading the file yields -1, while a RemoteException from
     * write or close propagates instead. The client's output stream is closed in finally on both
     * paths, so it cannot be reused after this call.
     */
    private static int normalOpenFile(String path, OfficeOutputStream outputStream) throws RemoteException {
        // 将本地文件内容写入到wps提供的输出流中
        byte[] buf = new byte[BUFFER_SIZE];
        int len = 0;
        FileInputStream is = null;
        try {
            is = new FileInputStream(new File(path));
            // read returns -1 at end of file; the > 0 test also stops the loop on a zero-length
            // read.
            while ((len = is.read(buf)) > 0) {
                outputStream.write(buf, 0, len);
            }
            return 0;// 成功
        } catch (IOException io) {
            io.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
            outputStream.close();
        }
        return -1;// 失败
    }

    /**
     * A null stream returns -1 before the target file is created or truncated.
     */
    private static int normalSaveFile(OfficeInputStream iStream, String path) throws RemoteException {
        if (iStream == null) {
            return -1;
        }
        byte[] buf = new byte[BUFFER_SIZE];
        FileOutputStream os = null;
        try {
            // Opening truncates any existing file at path, so a failure mid-copy leaves a partial
            // file behind.
            os = new FileOutputStream(path);
            // One-element array used as an out-parameter: read reports the number of bytes it
            // filled in len[0].
            int[] len = new int[1];
            // Copying stops when read returns a negative value or reports zero bytes; unlike
            // normalOpenFile, the client's stream is not closed here.
            while (iStream.read(buf, len) >= 0 && len[0] > 0) {
                os.write(buf, 0, len[0]);
            }
            return 0;
        } catch (IOException io) {
            io.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        }
        return -1;
    }

    @Override
    public void onMenuAtion(String packageName, String actionCode)
            throws RemoteException {

    }

    @Override
    public String getMenuText(String packageName, String menuId)
            throws RemoteException {
        return null;
    }

    @Override
    public boolean isActionAllowed(String packageName, ActionType actionType)
            throws RemoteException {
        Log.d("OfficeEventListener", "isActionAllowed" + actionType.toString());
        // 不允许修改批注用户名
        if (actionType.equals(ActionType.AT_CHANGE_COMMENT_USER)) {
            return false;
        }
        return true;
    }


    /**
     * Always reports success; nothing is released on close.
     */
    public int onCloseFile() throws RemoteException {
        return 0; // 成功
    }

    public int onOpenFile(String path, OfficeOutputStream outputStream)
            throws RemoteException {
        return normalOpenFile(path, outputStream);
    }

    public int onSaveFile(OfficeInputStream iStream, String path)
            throws RemoteException {
        return normalSaveFile(iStream, path);
    }

    @Override
    public boolean isViewInVisible(String packageName, ViewType viewType) throws RemoteException {
        return false;
    }

    @Override
    public boolean isViewForbidden(String packageName, ViewType viewType) throws RemoteException {
        return false;
    }

    @Override
    public int invoke(String packageName, String data) throws RemoteException {

        return 0;
    }

    @Override
    public void setAllowChangeCallBack(AllowChangeCallBack cb)
            throws RemoteException {

    }

    @Override
    public boolean isValidPackage(String callerIdentity, String certSha1) throws RemoteException {
        return false;
    }
}
