/*
 * Downloads an application package in byte ranges over an Ice proxy or an HTTP fallback, and
 * writes each chunk into a local .zip or .apk file at its own offset. doTask loops and, before
 * each request, re-checks the stored user action, completion, network type and login/connection
 * state. It saves the last byte index received so an interrupted task can resume one byte later.
 * Finishing, stopping or failing reports through the optional callback, deletes the task record
 * and removes the task from the pool list. Stops, server errors and Ice errors on a live
 * connection also delete the partial file.
 */
package com.lorretec.easymi.engine.modal.transfer.task;

import Ice.ConnectionLostException;
import Ice.TimeoutException;

import KK.AppManagerPrx;
import KK.DownloadAppPackageRequest;
import KK.DownloadAppPackageResponse;
import KK.DownloadAppPackageResponseHolder;
import KK.KKException;

import com.lorretec.common.http.DownloadAppPackageReq;
import com.lorretec.common.http.DownloadAppPackageResp;
import com.lorretec.common.http.HttpModule;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.Constants;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.interfaceLayer.TransferManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.FileTaskInfo;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.PackageTaskInfo;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.app.AppManager;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.transfer.TransferDAO;
import com.lorretec.easymi.engine.modal.transfer.taskpool.PkgTaskPool;
import com.lorretec.easymi.engine.modal.user.UserManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 应用程序包升级任务
 * 
 */
public class PackageTask extends BaseTask {
	public static final String	TAG	= "Engine.PackageTask";
	
	/**
	 * Same as the three-argument constructor with no listener; every callback call below checks
	 * for null, so nothing is reported in that case.
	 */
	public PackageTask(PkgTaskPool taskPool, PackageTaskInfo taskInfo) {
		this(taskPool, taskInfo,null);
	}
	
	/**
	 * 创建一个包升级对象
	 * @param taskPool
	 * @param taskInfo
	 * @param listener
	 */
	public PackageTask(PkgTaskPool taskPool, PackageTaskInfo taskInfo,
			TransferCallBack listener) {
		this.taskPool = taskPool;
		this.taskInfo = taskInfo;
		this.callBack = listener;
		// The task pool passed in is the list this task removes itself from when it finishes,
		// stops or fails.
		this.communicatorManager = CommunicatorManager.getInstance();
		this.transferDAO = TransferDAO.getInstance();
	}
	
	@Override
	public void doTask() {
		super.doTask();
		
		PackageTaskInfo task = (PackageTaskInfo) taskInfo;
		Log.info(TAG, "doTask() packSize>>" + PACKAGE_SIZE);
		// Every pause and stop path clears this flag, and the finish_part save below runs only
		// while it is still set.
		executeFlag = true;
		String apkName = Constants.PKG_DIR + task.getTaskId();
		// 判断包类型: 1为zip包, 其余为apk
		if(task.getTaskType() == 1)
			apkName = apkName +".zip";
		else
			apkName = apkName +".apk";
		// 检查下载目录是否存在文件
		File file = checkFile(apkName);
		// 获取文件RandomAccess流
		RandomAccessFile rs = null;
		try {
			rs = new RandomAccessFile(file, "rw");
		} catch (FileNotFoundException e) {
			// rs is still null here, so closeRaf does nothing; the task fails with code -1, but
			// the file from checkFile is not deleted on this path.
			closeRaf(rs);
			e.printStackTrace();
			executeFlag = false;
			doDeleteTaskWhenError( callBack, task.getTaskId(),-1,"Cannot open file.");
			return;
		}
		while (executeFlag) {
			// Read on each pass, so a stop stored through the DAO takes effect before the next
			// chunk is requested.
			FileTaskInfo.TranferUserAction userAction = transferDAO.getPkgUserAction(task.getTaskId());
			// 若用户停止任务, 跳出循环
			if (userAction == FileTaskInfo.TranferUserAction.STOP) {
				closeRaf(rs);
				doDeleteTaskWhenStop(callBack, task.getTaskId(),apkName);
				doDeleteCurrentFile(apkName);
				return;
			}
			// 若任务完成 跳出循环
			if (task.getSize() > 0 && task.getFinish_part() >= task.getSize()) {
				closeRaf(rs);
				doDeleteTask( callBack, task.getTaskId(),apkName);
				return;
			}
			TransferManagerInterface.NetType currentNetType = NetworkUtil.getCurrentNetType(context);
			// The loop ends only when the current type is ALL and differs from the task's type;
			// the record and the partial file stay, so the task can resume later from finish_part.
			if (currentNetType == TransferManagerInterface.NetType.ALL
					&& currentNetType != task.getNetType()) {
				// 网络环境发生变化,停止该任务
				closeRaf(rs);
				executeFlag = false;
				return;
			}
			// 在线且已连接时下载
			if (UserManager.getInstance().getUserState() == User.UserState.ONLINE_LOGIN
					&& CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.CONNECT) {
				try {
					// 获取代理
					AppManagerPrx proxy = (AppManagerPrx) (communicatorManager
							.getDataIceProxy("KK.AppManager.ID"));
					// ice代理为空
					if (proxy == null) {
						// 停止该任务
						closeRaf(rs);
						// A missing proxy is treated as a pause: the record and the partial file
						// are kept.
						executeFlag = false;
						return;
					}
					DownloadAppPackageRequest req = new DownloadAppPackageRequest();
					req.deviceID = DeviceManager.getInstance().getDeviceID();
					req.userID = UserManager.getInstance().getCurrUserID();
					req.userVoucher = UserManager.getInstance().getUserVoucher();
					// A version that is not an int throws NumberFormatException, which the generic
					// catch below turns into a silent pause.
					req.pkgID = Integer.parseInt(task.getVersion());
					// The first request asks for bytes 0 to 1 only, and its response also carries
					// totalBytes; later ranges are inclusive, e.g. finish_part 99, size 150,
					// PACKAGE_SIZE 64 gives start 100, end 163, capped to 149.
					if(task.getFinish_part()==0){
						req.startByte = 0;
						req.endByte = 1;
					}else{
						req.startByte = task.getFinish_part() + 1;
						req.endByte = req.startByte + PACKAGE_SIZE -1 ;
						if(req.endByte > (task.getSize()-1)){
							req.endByte = (task.getSize()-1) ;
						}
					}
					Log.debug(TAG, "request : start "+req.startByte);
					Log.debug(TAG, "request : end "+req.endByte);
					// 执行下载包
					DownloadAppPackageResponse response = null;
					if(AppManager.getInstance().useICE){
						DownloadAppPackageResponseHolder holder = new DownloadAppPackageResponseHolder();
						proxy.downloadAppPackage(req, holder);
						response = holder.value;
					}else{
						DownloadAppPackageReq downReq = new DownloadAppPackageReq();
						downReq.setICEReq(req);
						Log.debug(TAG, "DownloadAppPackageReq body = "+downReq.getBody());
						DownloadAppPackageResp resp = (DownloadAppPackageResp) HttpModule.getInstance().call(downReq);
						response = resp.result;
					}
					if (response.retCode == 0) {
						// 任务开始时 先获取文件长度
						if (task.getSize() == 0) {
							// On the first successful response the total is saved in both the DAO
							// and the task, and the file is pre-sized so later seeks write inside
							// its length.
							transferDAO.updatePkgTaskSize(task.getTaskId(),
									response.totalBytes);
							task.setSize(response.totalBytes);
							rs.setLength(response.totalBytes);
						}
						float filePointer = response.endBytes;
						// 定位文件指针
						long offset;
						// Mirrors the startByte rule above, so each chunk is written at the index
						// it was requested from.
						if(task.getFinish_part()==0){
							offset = 0;
						}else{
							offset = task.getFinish_part()+ 1;
						}
						rs.seek(offset);
						// 写入文件
						rs.write(response.packageContent);
						int endBytes = response.endBytes;//下载包结束字节
						// 更改当前任务下载状态
						float progress = filePointer / task.getSize();

						if(callBack != null) {
							callBack.onProgress(task.getTaskId(),(int)(progress*100));
							Log.debug(TAG, "task onProgress");
						}
						Log.debug(TAG, "responce : endBytes>>" + filePointer);
						// endBytes is the last index received, so a 150-byte package completes
						// when endBytes reaches 149.
						if (endBytes >= task.getSize() - 1) {
							// 下载完成了
							doDeleteTask( callBack, task.getTaskId(),apkName);
							closeRaf(rs);
							return;
						} else {
							// 更改当前应用程序包下载状态，记录已下载字节数
							task.setFinish_part(response.endBytes);
							if(executeFlag){
								transferDAO.updatePkgTaskFinishPart(
										   task.getTaskId(),
											endBytes);
							}
							Log.debug(TAG, "callback>>" + callBack);
						}
					} else {
						// 下载失败
						Log.debug(TAG, "retCode is not 0....retCode is "+response.retCode);
						closeRaf(rs);
						doDeleteTaskWhenError( callBack, task.getTaskId(),response.retCode,"ice server error.");
						doDeleteCurrentFile(apkName);
						// 跳出循环
						return;
					}
				} catch (KKException ie) {
					Log.error(TAG, "pkgTask : IceException",ie);
					closeRaf(rs);
					// If the data connection is down, the task only pauses and keeps its record
					// and file; if it is connected, the error counts as final and the task fails
					// with -1.
					if (CommunicatorManager.getInstance().getDataConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT) {
						// 停止该任务
						executeFlag = false;
						return;
					} else if (CommunicatorManager.getInstance().getDataConnectState() == CommunicatorManagerInterface.ConnState.CONNECT) {
						doDeleteTaskWhenError( callBack, task.getTaskId(),-1,"Not connect to server.");
						doDeleteCurrentFile(apkName);
						return;
					}
				} catch (Exception oe) {
					Log.error(TAG, "pkgTask : OtherException",oe);
					closeRaf(rs);
					executeFlag = false;
					// Only Ice timeouts and lost connections notify the communicator manager; any
					// other exception just pauses the task.
					if(oe instanceof TimeoutException || oe instanceof ConnectionLostException)
							CommunicatorManager.getInstance().notifyCommToServerFailed();
					return;
				}
			}
			else {
				// When the user is offline or the command channel is not connected, the task
				// pauses with its record and partial file kept.
				closeRaf(rs);
				executeFlag = false;
				break;
			}
		}
	}
	@Override
	public void doDeleteTask( TransferCallBack callBack, String taskId,String filePath) {
		Log.info(TAG, "doDeleteTask("+taskId+","+filePath+")");
		if(callBack != null){
			System.out.println("packTask onFinish");
			callBack.onFinish(taskId, filePath);
		}
		transferDAO.deletePkgTask(taskId);
		taskPool.getTaskList().remove(this);
	}
	
	/**
	 * Same cleanup as doDeleteTask, but it reports onStop; doTask deletes the partial file right
	 * after this call.
	 */
	public void doDeleteTaskWhenStop( TransferCallBack callBack, String taskId,String filePath) {
		Log.info(TAG, "doDeleteTask("+taskId+","+filePath+")");
		if(callBack != null){
			System.out.println("packTask onFinish");
			callBack.onStop(taskId);
		}
		transferDAO.deletePkgTask(taskId);
		taskPool.getTaskList().remove(this);
	}
	
	@Override
	public void doDeleteTaskWhenError( TransferCallBack callBack,
			String taskId,int errorCode,String errorMessage) {
		Log.info(TAG, "doDeleteTaskWhenError("+taskId+","+errorCode+")");
		if(callBack != null)
			callBack.onFailed(taskId, errorCode,errorMessage);
		transferDAO.deletePkgTask(taskId);
		taskPool.getTaskList().remove(this);
	}
	

	/**
	 * Null-safe close; an IOException is only printed, so the cleanup paths still report and
	 * return.
	 */
	private void closeRaf(RandomAccessFile rs){
		if(rs != null){
			try {
				rs.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
