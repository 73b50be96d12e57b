/*
 * Serves as the WPS Office client callback that reads and writes document bytes at the file path
 * passed as key, and decides whether an action is allowed. onOpenFile copies the file at key into
 * the office output stream in 64 KB chunks, and onSaveFile writes the office input stream back to
 * that same path; both return 0 on success and -1 on failure. Only changing the comment user name
 * is refused, and the view, menu and other callbacks return fixed values.
 */
package com.lorretec.easymi.was.plugin.wps;

import android.os.RemoteException;
import android.util.Log;

import com.lorretec.common.util.IOUtil;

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

/**
 * OfficeEventListener实现：实现的功能包括，判断操作是否允许、加载文件、保存文件
 *
 */
public class OfficeEventListenerImpl extends OfficeEventListener.Stub {
	protected MOfficeClientService service = null;
	private boolean mIsValidPackage = true;
	/**
	 * Chunk size shared by the open and save copies: 64 * 1024 = 65536 bytes per read.
	 */
	private static final int BUFFER_SIZE = 64 * 1024;

	public OfficeEventListenerImpl(MOfficeClientService service) {
		this.service = service;
	}

	/**
	 * 判断是否允许指定操作，仅禁止更改批注中的用户名
	 */
	@Override
	public boolean isActionAllowed(String key, ActionType action) throws RemoteException {
		Log.d("OfficeEventListener", "isActionAllowed" + action.toString());
		// Any action other than AT_CHANGE_COMMENT_USER falls through the switch and is allowed.
		switch (action) {
		case AT_CHANGE_COMMENT_USER:
			return false;// 禁止更改批注中的名字
		}
		return true;
	}

	/**
	 * 打开文档时回调，将文件内容写入输出流
	 * 返回0表示可以打开文档；返回-1表示读取失败。
	 */
	@Override
	public int onOpenFile(String key, OfficeOutputStream outputStream)
			throws RemoteException {

		return normalOpenFile(key, outputStream);
	}

	/**
	 * @param: key:当前打开文档的路径，读取该文件，将文件的字节流写入参数OfficeOutputStream。
	 * @param: OfficeOutputStream:输出流。
	 * @throws: 异常信息。
	 **/
	private static int normalOpenFile(String key, OfficeOutputStream outputStream) throws RemoteException {
		byte[] buf = new byte[BUFFER_SIZE];
		int	ret = 0;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(key));
			int len = 0;
			while (true) {
				len = fis.read(buf);
				// A read result of -1 marks end of file, and a 0 also stops the copy.
				if (len <= 0) {
					break;
				}
				outputStream.write(buf, 0, len);
			}
			// On this success path both streams are closed here; when an IOException occurs, the
			// catch block closes them instead and sets the result to -1.
			fis.close();
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			ret = -1;
			IOUtil.closeInputStream(fis);
			if (outputStream != null) {
				outputStream.close();
			}
		}
		return ret;
	}

	/**
	 * 在保存文件时回调，返回0表示保存成功，-1表示失败
	 */
	@Override
	public int onSaveFile(OfficeInputStream inputStream, String key) throws RemoteException {
		return normalSaveFile(inputStream, key);
	}

	/**
	 * @param: OfficeInputStream:输入流，返回给您的数据文件
	 * @param: key:当前打开的文档的路径，将接收到的数据文件字节流OfficeInputStream存储在key所指定的位置，完成保存动作。
	 * @throws: 异常信息
	 **/
	private static int normalSaveFile(OfficeInputStream inputStream, String key) throws RemoteException {
		// Starts as failure, so a null stream or an IOException leaves -1; only finishing the loop
		// sets 0.
		int ret = -1;
		
		if (inputStream != null) {
			FileOutputStream os = null;
			try {
				byte[] buf =new byte[BUFFER_SIZE];
				os = new FileOutputStream(key);
				while (true) {
					// The read reports its byte count through this one-element array, while a
					// negative return value signals an error.
					int[] lenpram = new int[1];
					int iErr = inputStream.read(buf, lenpram);
					if (iErr < 0) {
						break;
					}
					// A zero count is taken as end of data and ends the loop.
					if (lenpram[0] > 0) {
						os.write(buf, 0, lenpram[0]);
					} else
						break;
				}
				ret = 0;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closing in finally releases the file whether the copy succeeded or failed; a
				// close failure is only printed and does not change the result.
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return ret;
	}

	/**
	 * 关闭文档的时候会调用
	 */
	@Override
	public int onCloseFile() throws RemoteException {
		return 0;
	}

	/**
	 * 根据包名和签名校验输入的合法性，当前始终返回false。
	 */
	@Override
	public boolean isValidPackage(String appId, String appKey) throws RemoteException {

		return false;
	}

	/**
	 * 暂未使用
	 */
	@Override
	public void setAllowChangeCallBack(AllowChangeCallBack callBack)
			throws RemoteException {

	}

	/**
	 * 暂未使用
	 */
	@Override
	public int invoke(String key, String value) throws RemoteException {

		return 0;
	}

	/**
	 * 是否允许查看当前参数所指定的文档。true：不允许查看；false：允许查看。
	 */
	@Override
	public boolean isViewForbidden(String key, ViewType view) throws RemoteException {

		return false;
	}

	/**
	 * 是否隐藏当前菜单或按钮。true：隐藏；false：显示。
	 */
	@Override
	public boolean isViewInVisible(String key, ViewType view)
			throws RemoteException {
		return false;
	}

	/**
	 * 用户菜单操作事件回调，暂未处理
	 */
	@Override
	public void onMenuAtion(String key, String actionName) throws RemoteException {

	}

	/**
	 * 暂未使用
	 */
	@Override
	public String getMenuText(String key, String menuId) throws RemoteException {

		return null;
	}

}
