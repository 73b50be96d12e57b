package com.lorretec.easymi.engine.modal.transfer.task;

import Ice.ConnectionLostException;
import Ice.TimeoutException;

import KK.CreateResDownTask6Response;
import KK.CreateResDownTask6ResponseHolder;
import KK.CreateResDownTaskRequest;
import KK.CreateResUpTask6Request;
import KK.CreateResUpTask6Response;
import KK.CreateResUpTask6ResponseHolder;
import KK.DownRes6Request;
import KK.DownRes6Response;
import KK.DownRes6ResponseHolder;
import KK.EEndType;
import KK.EFileType;
import KK.EndResDownTask6Response;
import KK.EndResDownTask6ResponseHolder;
import KK.EndResDownTaskRequest;
import KK.EndResUpTask6Response;
import KK.EndResUpTask6ResponseHolder;
import KK.EndResUpTaskRequest;
import KK.KKException;
import KK.ResourceTransferPrx;
import KK.ResourceTransferResult6;
import KK.UpRes6Request;
import KK.UpRes6Response;
import KK.UpRes6ResponseHolder;

import android.text.TextUtils;

import com.lorretec.common.config.Config;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface.ConnState;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.FileTaskInfo;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.FileTaskInfo.ExecuteTaskType;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.FileTaskInfo.TaskExecResult;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.FileTaskInfo.TranferUserAction;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User.UserState;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.transfer.TransferDAO;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.engine.modal.transfer.taskpool.FileTaskPool;
import com.lorretec.easymi.engine.modal.user.UserManager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件传输任务
 * 
 * */
public class FileTask extends BaseTask{
	public static final String TAG = "Engine.FileTask";
	
	private ExecuteTaskType execTaskfType = ExecuteTaskType.STANDARD;
	
	private volatile boolean callbackFlag = true;
	
	private String temp_save_path = "";
	
	public void setTaskType(ExecuteTaskType execTaskfType){
		this.execTaskfType = execTaskfType;
	}
	
	public FileTask(FileTaskPool taskPool,FileTaskInfo taskInfo,TransferCallBack callBack){
		this.taskType = taskInfo.getTaskType();
		this.taskPool = taskPool;
		this.taskInfo = taskInfo;
		this.callBack = callBack;
		this.communicatorManager = CommunicatorManager.getInstance();
		this.transferDAO = TransferDAO.getInstance();
	} 
	
	public FileTask(FileTaskPool taskPool,FileTaskInfo taskInfo){
		this(taskPool,taskInfo,null);
	}
	
	public void setCallbackFlag(boolean flag){
		callbackFlag = flag;
	}
	
	private String taskId = "";
	
	@Override
	public void doTask() {
		super.doTask();
		int packSize = Config.getInstance().getMoudle("Engine").getIntItem("transfer.filePackageSize", -1);
		if(packSize > 0)  PACKAGE_SIZE=packSize;
		executeFlag = true;
		FileTaskInfo fileTaskInfo = (FileTaskInfo)taskInfo;
		Log.info(TAG, "doTask() packSize>>"+PACKAGE_SIZE);
		RandomAccessFile raf = null;
		execTaskfType = fileTaskInfo.getFileTaskType();
		
		taskId = fileTaskInfo.getTaskId();
		
		int eflag = this.transferDAO.getFileTaskServerEndflag(taskId);
		
		if(eflag == 1){
			return ;
		}
		
		String rafPath = fileTaskInfo.getSave_path();
		
	    String fName = rafPath.substring(rafPath.lastIndexOf("/")+1);
	    
	    temp_save_path = rafPath.substring(0, rafPath.lastIndexOf("/")+1)+"temp_"+fName;
	    Log.info(TAG, "doTask()temp_save_path>>"+this.temp_save_path);
		Map<String, String> extrasMap = new HashMap<String, String>();
		extrasMap.put("uri", fileTaskInfo.getUrl());
		String extrasStr = getExtrasStr(extrasMap);
		
		if(fileTaskInfo.getTaskType() == 0){
			Log.debug(TAG, "create randomAcesseFile");
			//创建文件
			String rafParent = temp_save_path.substring(0,temp_save_path.lastIndexOf("/"));
			createDirs(rafParent);
			File rafFile = new File(temp_save_path);
	        try {
				raf = new RandomAccessFile(rafFile, "rw");
			} catch (Exception e) {
				Log.error(TAG, "create raf failed....",e);
				closeRaf(raf);
				doDeleteTaskWhenError(callBack, fileTaskInfo.getTaskId(),-2,"create file failed."+extrasStr);
				return ;
			}
		}else if(fileTaskInfo.getTaskType() == 1){
			
			try{
				temp_save_path = fileTaskInfo.getSave_path();
				File uploadFile = new File(temp_save_path);
				//判断文件大小是不是一致的。
				if (fileTaskInfo.getSize()!=uploadFile.length()) {
					Log.debug(TAG, "the length of the upload file has changed , task will be delete !");
					doDeleteTaskWhenError(callBack, fileTaskInfo.getTaskId(),-4,"content of download url has changed." + extrasStr);
					return ;
				}
				raf =  new RandomAccessFile(uploadFile, "r");
			}catch(Exception e){
				Log.error(TAG, "read content from File failed..",e);
				closeRaf(raf);
				doDeleteTaskWhenError(callBack, fileTaskInfo.getTaskId(),-2,"create file failed."+extrasStr);
				return ;
			}
		}
		
		ResourceTransferPrx prx = (ResourceTransferPrx)communicatorManager.getDataIceProxy("KK.ResourceTransfer.ID");
		
		if(prx == null){
			//ICE空
			Log.debug(TAG, "ice proxy is null, the task will be paused");
			closeRaf(raf);
			if(execTaskfType == ExecuteTaskType.IMMIDIATE){
				doDeleteTaskWhenError(callBack, fileTaskInfo.getTaskId(),-9,"ice server error."+extrasStr);
				doDeleteCurrentFile(temp_save_path);
			}else{
				onNetError( callBack	, fileTaskInfo.getTaskId() , "");
			}
			return ;
		}
		
		long countSize = 0;	//累积传输量
		double finishPart = 0;
		
		long[] startIndexAndCount = getStartIndexAndCountInUrl(fileTaskInfo.getUrl());
		
		String realUri = getRealUri(fileTaskInfo.getUrl());
		
		if(fileTaskInfo.getResourceId().equals("")){
			
			try{
				//用资源ID创建任务
				if(fileTaskInfo.getTaskType() == 0){
					//下载任务
					CreateResDownTaskRequest createDownTaskRequest = new CreateResDownTaskRequest();
					CreateResDownTask6ResponseHolder createResDownTaskResponseHolder = new CreateResDownTask6ResponseHolder();
					createDownTaskRequest.appID = Integer.parseInt(fileTaskInfo.getAppId());
					createDownTaskRequest.uri = realUri;
					createDownTaskRequest.deviceID = DeviceManager.getInstance().getDeviceID();
					createDownTaskRequest.userID = UserManager.getInstance().getCurrUserID();
					createDownTaskRequest.userVoucher = UserManager.getInstance().getUserVoucher();
					Map<String,String> ctx = new HashMap<String,String>();
					String cookie = fileTaskInfo.getCookie();
					if (!TextUtils.isEmpty(cookie)) {
						ctx.put("Cookie", cookie);
					}
					String ua = fileTaskInfo.getUa();
					if (!TextUtils.isEmpty(ua)) {
						ctx.put("UA", ua);
					}
					prx.createResDownTask6(createDownTaskRequest, createResDownTaskResponseHolder,ctx);
					CreateResDownTask6Response createResDownTaskResponse = createResDownTaskResponseHolder.value;
					if(createResDownTaskResponse.retCode != 0){
                        closeRaf(raf);
						if(createResDownTaskResponse.ext != null){
							if(createResDownTaskResponse.ext.containsKey("errorDesc")){
								extrasMap.put("errorDesc", createResDownTaskResponse.ext.get("errorDesc"));
								extrasStr = getExtrasStr(extrasMap);
							}
						}
						doDeleteTaskWhenError(callBack, fileTaskInfo.getTaskId(),createResDownTaskResponse.retCode,"ice server error."+extrasStr);
						doDeleteCurrentFile(temp_save_path);
						return ;
					}
					
					String rid = String.valueOf(createResDownTaskResponse.resourceID);
					
					Object transis = TransferManager.getInstance().requireTransferTaskLock(rid);
					
					if(transis != null){
						synchronized (transis) {
							try {
								transis.wait(3*60*1000);
							} catch (InterruptedException e) {
								Log.error(TAG, "",e);
							}
						}
					}
					
					//读取rid值
					ResourceTransferResult6 result = TransferManager.getInstance().getTransferTaskServerResult(rid);
					if(result == null){
						closeRaf(raf);
						doDeleteTaskWhenError(callBack, fileTaskInfo.getTaskId(),-201,"SERVER_RESULT_TIMEOUT."
								+extrasStr);
						doDeleteCurrentFile(temp_save_path);
						return;
					}
					
					if(result.result != 0){
						closeRaf(raf);
						doDeleteTaskWhenError(callBack, fileTaskInfo.getTaskId(),TransferManager.checkIsCanNotDownloadErrorCode(result.result),"ice server error."+extrasStr);
						doDeleteCurrentFile(temp_save_path);
						return ;
					}
					
					long totalSize = result.totalBytes;
					if(totalSize == 0){
						closeRaf(raf);
						doDeleteTaskWhenError(callBack, fileTaskInfo.getTaskId(),-202,"DOWNLOAD_TARGET_IS_EMPTY."
								+extrasStr);
						doDeleteCurrentFile(temp_save_path);
						return;
					}
					
					transferDAO.updateTaskResult(taskId, TaskExecResult.UNSTART.ordinal());
					
					fileTaskInfo.setResourceId(rid);
					
					long resultSize  = totalSize;
					if(startIndexAndCount != null){
						resultSize = startIndexAndCount[1];
					}
					fileTaskInfo.setSize(resultSize);
					transferDAO.updateFileTaskSizeAndResourceId(fileTaskInfo.getTaskId(), resultSize, rid);
					
				}else if(fileTaskInfo.getTaskType() == 1){
					CreateResUpTask6Request createUploadTaskRequest = new CreateResUpTask6Request();
					CreateResUpTask6ResponseHolder createResUpTaskResponseHolder = new CreateResUpTask6ResponseHolder();
					createUploadTaskRequest.appID = Integer.parseInt(fileTaskInfo.getAppId());
					createUploadTaskRequest.totalBytes = fileTaskInfo.getSize();
					createUploadTaskRequest.deviceID = DeviceManager.getInstance().getDeviceID();
					createUploadTaskRequest.userID = UserManager.getInstance().getCurrUserID();
					createUploadTaskRequest.userVoucher = UserManager.getInstance().getUserVoucher();
					createUploadTaskRequest.fileSaveType = EFileType.Temp;
					Log.debug(TAG, "upload ctx >> " + fileTaskInfo.getContextMap().toString());
					prx.createResUpTask6(createUploadTaskRequest, createResUpTaskResponseHolder,fileTaskInfo.getContextMap());
					CreateResUpTask6Response createResUpTaskResponse = createResUpTaskResponseHolder.value;
					if(createResUpTaskResponse.retCode != 0){
						Log.debug(TAG, "update task get resID retcode is not 0 , the value is "+createResUpTaskResponse.retCode);
                        closeRaf(raf);
						if(createResUpTaskResponse.ext != null){
							if(createResUpTaskResponse.ext.containsKey("errorDesc")){
								extrasMap.put("errorDesc", createResUpTaskResponse.ext.get("errorDesc"));
								extrasStr = getExtrasStr(extrasMap);
							}
						}
						doDeleteTaskWhenError(callBack, fileTaskInfo.getTaskId(),createResUpTaskResponse.retCode,"ice server error."+extrasStr);
						doDeleteCurrentFile(temp_save_path);
						return ;
					}
					
					transferDAO.updateTaskResult(taskId, TaskExecResult.UNSTART.ordinal());
					
					String rid = String.valueOf(createResUpTaskResponse.resourceID);
					fileTaskInfo.setResourceId(rid);
					transferDAO.updateFileTaskSizeAndResourceId(fileTaskInfo.getTaskId(), fileTaskInfo.getSize(), rid);
				}else{
					closeRaf(raf);
					doDeleteTaskWhenError(callBack, fileTaskInfo.getTaskId(),-2,"TaskType Error."+extrasStr);
					doDeleteCurrentFile(temp_save_path);
					return ;
				}
			}catch(KKException e1){
				if(CommunicatorManager.getInstance().getDataConnectState() == ConnState.UN_CONNECT){
					Log.debug(TAG, "easyMi Exception <<pause>> the task ~",e1);
					e1.printStackTrace();
					executeFlag = false;
					closeRaf(raf);
					
					transferDAO.updateTaskResult(taskId, TaskExecResult.FAILED.ordinal());
					return ;
				}else if(CommunicatorManager.getInstance().getDataConnectState() == ConnState.CONNECT){
					Log.debug(TAG, "easyMi Exception <<delete>> the task ~",e1);
					closeRaf(raf);
					doDeleteTaskWhenError(callBack, fileTaskInfo.getTaskId(),-3,e1.getMessage()+extrasStr);
					doDeleteCurrentFile(temp_save_path);
					new DeleteServerRecodeTask(fileTaskInfo,false).start();
					return ;
				}
			}catch (Exception e2) {
				Log.error(TAG, "Other error occured when get resourceID",e2);
				e2.printStackTrace();
				
				closeRaf(raf);
				
				doDeleteTaskWhenError(callBack, fileTaskInfo.getTaskId(),-9,"other exception occured when get resourceID"+extrasStr);
				doDeleteCurrentFile(temp_save_path);
				
				if(e2 instanceof TimeoutException || e2 instanceof ConnectionLostException){
					CommunicatorManager.getInstance().notifyCommToServerFailed();
				}
				return ;
			}
			
		}
		Log.debug(TAG, "the task already has a resourceID !");
		taskCreateFlag = true;
		/**
		 * 在此处来校验网络切换
		 * 添加条件判断，如果网络出现故障，则直接跳过该校验逻辑
		 */
		if(UserManager.getInstance().getUserState() == UserState.ONLINE_LOGIN){
			ConnState connState = CommunicatorManager.getInstance().getCmdConnectState();
			if(connState == ConnState.CONNECT){
				String startNetType = fileTaskInfo.getStartNetState();
				String currenetNetType = NetworkUtil.getCurrentNetType(context).name();
				boolean careNetType = fileTaskInfo.isCareNetState();
				if("WIFI".equals(startNetType) && 
						!"WIFI".equals(currenetNetType)	&& careNetType){
					closeRaf(raf);
					doDeleteTaskWhenError(callBack, fileTaskInfo.getTaskId(),-5,"net state change!"+extrasStr);
					return ;
				}
			}
			
		}
		
		if(startIndexAndCount != null){
			countSize = startIndexAndCount[0];
		}
		
		while(executeFlag){
			TranferUserAction ua = this.transferDAO.getUserAction(fileTaskInfo.getTaskId());
			if (ua == TranferUserAction.PAUSE) {
				// 暂停
				Log.debug(TAG, "user action Pause!");
				transferDAO.updateTaskResult(taskId, TaskExecResult.PAUSED.ordinal());
				if(callbackFlag && callBack != null){
					callBack.onPause(fileTaskInfo.getTaskId());
				}
				closeRaf(raf);

				executeFlag = false;
				return ;
			}else if(ua == TranferUserAction.STOP){
				//停止
				Log.debug(TAG, "user action STOP!");	
				closeRaf(raf);
				doDeleteTaskWhenStop(callBack, fileTaskInfo.getTaskId());
				doDeleteCurrentFile(temp_save_path);
				//做一个销毁任务的工作。
				new DeleteServerRecodeTask(fileTaskInfo,false).start();
				FileTask.super.setExecuteFlag(false);
				return ;
			}
			
			if(fileTaskInfo.getSize() > 0 && fileTaskInfo.getFinish_part() >= fileTaskInfo.getSize()+countSize ){
				
				transferDAO.updateFileTaskFinishPart(taskId, fileTaskInfo.getSize());
				
				closeRaf(raf);
				
				doDeleteTask(callBack,fileTaskInfo.getTaskId(),temp_save_path);
				new DeleteServerRecodeTask(fileTaskInfo,true).start();
				
				return ;
			}
			
			if(UserManager.getInstance().getUserState() == UserState.ONLINE_LOGIN
					&& CommunicatorManager.getInstance().getCmdConnectState() == ConnState.CONNECT){
			try{
				prx = (ResourceTransferPrx)communicatorManager.getDataIceProxy("KK.ResourceTransfer.ID");
				if(prx == null){
					closeRaf(raf);
					onNetError(callBack,fileTaskInfo.getTaskId() , "");
					return ;
				}
				if(fileTaskInfo.getTaskType() == 0){
        		//从ICEService读数据
        			DownRes6Request downResRequest = new DownRes6Request();
        			DownRes6ResponseHolder downResResponseHolder = new DownRes6ResponseHolder();
        			downResRequest.appID = Integer.parseInt(fileTaskInfo.getAppId());
        			downResRequest.deviceID = DeviceManager.getInstance().getDeviceID();
        			downResRequest.userID = UserManager.getInstance().getCurrUserID();
        			downResRequest.userVoucher = UserManager.getInstance().getUserVoucher();
        			downResRequest.resourceID = Integer.parseInt(fileTaskInfo.getResourceId());
        			downResRequest.startBytes = fileTaskInfo.getFinish_part() == 0?countSize:fileTaskInfo.getFinish_part()+1;
        			downResRequest.endBytes = fileTaskInfo.getFinish_part()+1+PACKAGE_SIZE;
        			if(fileTaskInfo.getFinish_part() == 0){
        				downResRequest.endBytes += countSize;
        			}
        			if(downResRequest.endBytes >= fileTaskInfo.getSize()+countSize-1){
        				downResRequest.endBytes = fileTaskInfo.getSize()+countSize-1;
        			}
        			Log.debug(TAG, "request start>"+downResRequest.startBytes);
        			Log.debug(TAG, "request end>"+downResRequest.endBytes);
        			Log.debug(TAG, "resourceID>"+downResRequest.resourceID);
        			prx.downRes6(downResRequest, downResResponseHolder);
        			if(downResResponseHolder.value.retCode == 0){
        				//从ICE读取数据
        			long endBytes = downResResponseHolder.value.endBytes;
        			Log.debug(TAG, "resopnec endBytes>"+endBytes);	
        				
					raf.seek(fileTaskInfo.getFinish_part() == 0?0:(fileTaskInfo.getFinish_part()+1-countSize));
					raf.write(downResResponseHolder.value.content);
					finishPart = (double)(downResResponseHolder.value.endBytes-countSize)/fileTaskInfo.getSize();
					if(callbackFlag && callBack != null){
						Log.debug(TAG, "finish part>"+finishPart);
						callBack.onProgress(fileTaskInfo.getTaskId(),(int)(finishPart*100));
					}
					
					transferDAO.updateTaskResult(taskId, TaskExecResult.EXECUTTING.ordinal());
					
					if(endBytes >= fileTaskInfo.getSize()+countSize-1){
						
						Log.debug(TAG, "finish !!");
						
						//保存后更新任务状态。
						closeRaf(raf);
        				//重命名文件
						File tempFile = new File(temp_save_path);
        				tempFile.renameTo(new File(fileTaskInfo.getSave_path()));
						
        				transferDAO.updateFileTaskFinishPart(taskId, fileTaskInfo.getSize());
        				
        				doDeleteTask(callBack,fileTaskInfo.getTaskId(),fileTaskInfo.getSave_path());
        				new DeleteServerRecodeTask(fileTaskInfo,true).start();
        				
        				return ;
					}
					fileTaskInfo.setFinish_part(endBytes);
					transferDAO.updateFileTaskFinishPart(fileTaskInfo.getTaskId(),endBytes);
        			}else{
				//写入失败
						if(downResResponseHolder.value.retCode != 0){
							if(CommunicatorManager.getInstance().getDataConnectState() == ConnState.CONNECT){
							Log.debug(TAG, "download retcode is not 0 ,the value is "+downResResponseHolder.value.retCode);
	                        												
								if(downResResponseHolder.value.ext != null){
									if(downResResponseHolder.value.ext.containsKey("errorDesc")){
										extrasMap.put("errorDesc", downResResponseHolder.value.ext.get("errorDesc"));
										extrasStr = getExtrasStr(extrasMap);
									}
								}
								doDeleteTaskWhenError(callBack, fileTaskInfo.getTaskId(),downResResponseHolder.value.retCode,"ice server error."+extrasStr);
								doDeleteCurrentFile(temp_save_path);
								DeleteServerRecodeTask dst = new DeleteServerRecodeTask(fileTaskInfo,false);
								
								closeRaf(raf);
								dst.start();
								return;
							}
						}
						Log.debug("Plugin", "download else ====================================== code = "
								+ downResResponseHolder.value.retCode);
					}
				
				}else{
					//从本地读数据.上一次上传结束的地方不等于文件大小，则传输数据。
					UpRes6Request upResRequest = new UpRes6Request();
					UpRes6ResponseHolder upResResponseHolder = new UpRes6ResponseHolder();
					byte[] cortenByte = null;
					upResRequest.appID = Integer.parseInt(fileTaskInfo.getAppId());
					upResRequest.userID = UserManager.getInstance().getCurrUserID();
					upResRequest.deviceID = DeviceManager.getInstance().getDeviceID();
					upResRequest.userVoucher = UserManager.getInstance().getUserVoucher();
					upResRequest.resourceID = Integer.parseInt(fileTaskInfo.getResourceId());
					upResRequest.endBytes = fileTaskInfo.getFinish_part()+PACKAGE_SIZE-1;
					if (fileTaskInfo.getFinish_part() != 0) {
						if (upResRequest.endBytes < raf.length() - 1) {
							upResRequest.startBytes = fileTaskInfo.getFinish_part()+1;
							upResRequest.endBytes = fileTaskInfo.getFinish_part()+PACKAGE_SIZE;
							cortenByte = new byte[PACKAGE_SIZE];
							raf.seek(upResRequest.startBytes);
							raf.read(cortenByte);
						}else{
							upResRequest.startBytes = fileTaskInfo.getFinish_part()+1;
							upResRequest.endBytes = raf.length()-1;
							cortenByte = new byte[(int)(raf.length() - upResRequest.startBytes)];
							raf.seek(upResRequest.startBytes);
							raf.read(cortenByte);
						}
					}else{
						upResRequest.startBytes = 0;
						if (fileTaskInfo.getSize()<PACKAGE_SIZE) {
							upResRequest.endBytes=fileTaskInfo.getSize()-1;
							cortenByte = new byte[(int) fileTaskInfo.getSize()];
							raf.read(cortenByte);
						}else{
							upResRequest.endBytes = fileTaskInfo.getFinish_part()+PACKAGE_SIZE-1;
							cortenByte = new byte[PACKAGE_SIZE];
							raf.read(cortenByte);
						}
					}
					upResRequest.content = cortenByte;
					Log.debug(TAG, "update request start>"+upResRequest.startBytes);
					Log.debug(TAG, "update request end>"+upResRequest.endBytes);
					Log.debug(TAG, "update resourceID>"+upResRequest.resourceID);
					Log.debug(TAG, cortenByte.length+"");
					Log.debug(TAG, "upload ctx >> " + fileTaskInfo.getContextMap().toString());
					prx.uploadRes6(upResRequest, upResResponseHolder,fileTaskInfo.getContextMap());
					UpRes6Response onceUploadResponse = upResResponseHolder.value;
					if(onceUploadResponse.retCode == 0){
					//添加成功的处理函数。
						finishPart = (double)upResRequest.endBytes/fileTaskInfo.getSize();
						
						if(callbackFlag && callBack != null){
							callBack.onProgress(fileTaskInfo.getTaskId(),(int)(finishPart*100));
						}
						
						transferDAO.updateTaskResult(taskId, TaskExecResult.EXECUTTING.ordinal());
						
						if(upResRequest.endBytes >= fileTaskInfo.getSize()-1){
							//文件上传已完毕。重新设置任务状态。
							raf.close();
		                    transferDAO.updateFileTaskFinishPart(taskId, fileTaskInfo.getSize());
		                    transferDAO.updateTaskResult(taskId, TaskExecResult.FINISH.ordinal());
		                    this.transferDAO.changeFileTaskServerEndFlag(taskId,1);
		                    
		                    new DeleteServerRecodeTask(fileTaskInfo,true).start();
		                    
		                    return ;
						}else{
							fileTaskInfo.setFinish_part(upResRequest.endBytes);
							transferDAO.updateFileTaskFinishPart(fileTaskInfo.getTaskId(), upResRequest.endBytes);
						}
					}else{
					//上传失败
						if(onceUploadResponse.retCode != 0){
							if(CommunicatorManager.getInstance().getDataConnectState() == ConnState.CONNECT){
							Log.debug(TAG, "upload retcode is not 0 ,the value is "+onceUploadResponse.retCode);
								closeRaf(raf);
								
								if(onceUploadResponse.ext != null){
									if(onceUploadResponse.ext.containsKey("errorDesc")){
										extrasMap.put("errorDesc", onceUploadResponse.ext.get("errorDesc"));
										extrasStr = getExtrasStr(extrasMap);
									}
								}
								doDeleteTaskWhenError(callBack, fileTaskInfo.getTaskId(),onceUploadResponse.retCode,"ice server error."+extrasStr);
								DeleteServerRecodeTask dst = new DeleteServerRecodeTask(fileTaskInfo,false);
								
								dst.start();
								return ;
							}
						}
						Log.debug("Plugin", "upload else ====================================== code = "
								+ onceUploadResponse.retCode);
					}
				}
			}catch (KKException kke) {
				Log.error(TAG, "easyMI Exception ",kke);
				if(CommunicatorManager.getInstance().getDataConnectState() == ConnState.UN_CONNECT){
					//暂停
					Log.error(TAG, "Easymi Exception when data trans <<pause>> task ~");
					kke.printStackTrace();
					closeRaf(raf);
					if(execTaskfType == ExecuteTaskType.IMMIDIATE){
						doDeleteTaskWhenError(callBack, fileTaskInfo.getTaskId(),-1,"no connection!"+extrasStr);
						doDeleteCurrentFile(temp_save_path);
					}else{
				    	onNetError(callBack,fileTaskInfo.getTaskId() , "");
					}
					return ;
				}else if(CommunicatorManager.getInstance().getDataConnectState() == ConnState.CONNECT){
					//删除正在传输的任务。
					Log.error(TAG, "Easymi Exception when data trans <<delete>> task ~");
					kke.printStackTrace();
					
					doDeleteTaskWhenError(callBack, fileTaskInfo.getTaskId(),-3,kke.getMessage()+extrasStr);
					
					doDeleteCurrentFile(temp_save_path);
					DeleteServerRecodeTask deleteServerRecord = new DeleteServerRecodeTask(fileTaskInfo,false);
					closeRaf(raf);
					deleteServerRecord.start();
					return ;
				}else{
					Log.error("Plugin", "transfer error else ======================================");
				}
			}catch (final Exception e) {
				Log.error(TAG, "other exception when data trans",e);
				closeRaf(raf);
		    	if(e instanceof TimeoutException || e instanceof ConnectionLostException){
		    		CommunicatorManager.getInstance().notifyCommToServerFailed();
		    	}
		    	onNetError(callBack,fileTaskInfo.getTaskId() , "");
		    	
			}
			}else{
				//无连接
				closeRaf(raf);
				if(execTaskfType == ExecuteTaskType.IMMIDIATE){
					doDeleteTaskWhenError(callBack, fileTaskInfo.getTaskId(),-1,"no connection!"+extrasStr);
					doDeleteCurrentFile(temp_save_path);
				}else{
					onNetError(callBack,fileTaskInfo.getTaskId() , "");
				}
				break;
			}
		}
	}
	
	@Override
	public void doDeleteTask(TransferCallBack callBack , String taskId,String fileServerPath){
		Log.info(TAG, "doDeleteTask()");
		if(execTaskfType  != ExecuteTaskType.IMPORTANT){
			transferDAO.deleteFileTask(taskId);
		}else{
		    User.UserState us = UserManager.getInstance().getUserState();
		    if (us == User.UserState.OFFLINE_LOGIN || us==User.UserState.NO_USER) {
		        //离线登录
		        transferDAO.updateTaskResult(taskId, TaskExecResult.PAUSED.ordinal());
		    }
		    else if(us == User.UserState.ONLINE_LOGIN){
		        ConnState connState = CommunicatorManager.getInstance().getDataConnectState();
		        if (connState == ConnState.CONNECT) {
		            transferDAO.updateTaskResult(taskId, TaskExecResult.FINISH.ordinal());
                }
		    }
		}
		((FileTaskPool)taskPool).removeFileTask(this);
		// told after the task has left the pool, so that a request of the same id made on this news is a task of its own
		if(callbackFlag && callBack != null){
			callBack.onFinish(taskId , fileServerPath);
		}
	}
	
	@Override
	public void doDeleteTaskWhenError(TransferCallBack callBack , String taskId,int errorCode,String errMsg){
		Log.info(TAG, "doDeleteTaskWhenError errorCode >> " + errorCode + " errMSg >> " + errMsg);
		if(execTaskfType  != ExecuteTaskType.IMPORTANT){
			transferDAO.deleteFileTask(taskId);
		}else{
		    FileTask.super.setExecuteFlag(false);
		    transferDAO.updateTaskResult(taskId, TaskExecResult.FAILED.ordinal());
		}
		((FileTaskPool)taskPool).removeFileTask(this);
		if(callbackFlag && callBack != null){
			callBack.onFailed(taskId , errorCode , errMsg);
		}
	}
	
	private void onNetError(TransferCallBack callBack , String taskId, String extras){
		Log.info(TAG, "onNetError ");
		if(callbackFlag && callBack != null){
			callBack.onPause(taskId);
		}
		FileTask.super.setExecuteFlag(false);
		
		transferDAO.updateTaskResult(taskId, TaskExecResult.FAILED.ordinal());
	}
	
	private void closeRaf(RandomAccessFile raf){
		if(raf != null){
            //自动关闭流
            try {
                raf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
	}
	
	private String getExtrasStr(Map<String, String> extras) {
		String extStr = JSONParser.toJSONString(extras);
		Log.debug(TAG, "extras >>" + extStr);
		return "\u0001" + extStr;
	}
	
	class DeleteServerRecodeTask extends Thread{
		boolean flag = true;
		int errorCount = 0;
		FileTaskInfo info = null;
		boolean isFinish = true;
		
		public DeleteServerRecodeTask(FileTaskInfo info,boolean isFinish){
			this.info = info;
			this.isFinish = isFinish;
		}
		
		@Override
		public void run(){
			Log.info(TAG, "DeleteServerRecodeTask.run(),thread is "+ getId());
			while(flag){
				try{
					ResourceTransferPrx prx = (ResourceTransferPrx)communicatorManager.getDataIceProxy("KK.ResourceTransfer.ID");
					if(prx == null){
						Thread.sleep(5*1000);
						continue;
					}else{
						Map<String, String> extrasMap = new HashMap<String, String>();
						extrasMap.put("uri", info.getUrl());
						String extrasStr = getExtrasStr(extrasMap);
						if(info.getTaskType() == 0){
							//ICE下载任务
							EndResDownTaskRequest endDownTaskRequest = new EndResDownTaskRequest();
							EndResDownTask6ResponseHolder  endResDownTaskResponseHolder= new EndResDownTask6ResponseHolder();
							endDownTaskRequest.action = isFinish ? EEndType.Commit : EEndType.Cancel;
							endDownTaskRequest.appID = Integer.parseInt(info.getAppId());
							endDownTaskRequest.resourceID = Integer.parseInt(info.getResourceId());
							endDownTaskRequest.userID = UserManager.getInstance().getCurrUserID();
							endDownTaskRequest.userVoucher = UserManager.getInstance().getUserVoucher();
							endDownTaskRequest.deviceID = DeviceManager.getInstance().getDeviceID();
							prx.endResDownTask6(endDownTaskRequest, endResDownTaskResponseHolder,info.getContextMap());
							EndResDownTask6Response deleteResDownTaskResponse = endResDownTaskResponseHolder.value;
							if(deleteResDownTaskResponse.retCode == 0){
								Log.debug(TAG, "delete download resource from SCServer successed!");
								Log.debug(TAG, "taskID is >>" + info.getTaskId());
								return ;
							}else{
								if(this.errorCount > 2){
									if(deleteResDownTaskResponse.ext != null){
										if(deleteResDownTaskResponse.ext.containsKey("errorDesc")){
											extrasMap.put("errorDesc", deleteResDownTaskResponse.ext.get("errorDesc"));
											extrasStr = getExtrasStr(extrasMap);
										}
									}
									
									doDeleteTaskWhenError(callBack , info.getTaskId() , -3,"server tran failed!"+extrasStr);
									break;
								}
								this.errorCount++;
								continue;
							}
							
						}else{
							//ICE上传任务
							EndResUpTaskRequest endUpTaskRequest = new EndResUpTaskRequest();
							EndResUpTask6ResponseHolder endResUpTaskResponseHolder = new EndResUpTask6ResponseHolder();
							endUpTaskRequest.action = isFinish ? EEndType.Commit : EEndType.Cancel;
							endUpTaskRequest.appID = Integer.parseInt(info.getAppId());
							endUpTaskRequest.deviceID = DeviceManager.getInstance().getDeviceID();
							endUpTaskRequest.resourceID = Integer.parseInt(info.getResourceId());
							endUpTaskRequest.userID = UserManager.getInstance().getCurrUserID();
							endUpTaskRequest.userVoucher = UserManager.getInstance().getUserVoucher();
							endUpTaskRequest.uri = info.getUrl();
							Log.debug(TAG, "upload ctx >> " + info.getContextMap().toString());
							prx.endResUpTask6(endUpTaskRequest, endResUpTaskResponseHolder,info.getContextMap());
							EndResUpTask6Response deleteResUpTaskResponse = endResUpTaskResponseHolder.value;
							
							Log.debug(TAG, "fucking return code is >>" + deleteResUpTaskResponse.retCode);
							
							if(deleteResUpTaskResponse.retCode == 0){
								Log.debug(TAG, "waiting for server tran result");
								
								String rid = String.valueOf(info.getResourceId());
								
								Object transis = TransferManager.getInstance().requireTransferTaskLock(rid);
								
								if(transis != null){
									synchronized (transis) {
										try {
											transis.wait(3*60*1000);
										} catch (InterruptedException e) {
											Log.error(TAG, "",e);
										}
									}
								}
								
								//读取rid值
								ResourceTransferResult6 result = TransferManager.getInstance().getTransferTaskServerResult(rid);

								if(result == null){
									doDeleteTaskWhenError(callBack  , taskId, -201
											, "server tran failed!"+extrasStr);
									return ;
								}
								
								if(result.result != 0){
									doDeleteTaskWhenError(callBack  , taskId, result.result
											, "server tran failed!"+extrasStr);
									return ;
								}
								doDeleteTask(callBack , taskId , result.uri);
								return ;
							}else{
								if(this.errorCount > 2){
									if(deleteResUpTaskResponse.ext != null){
										if(deleteResUpTaskResponse.ext.containsKey("errorDesc")){
											extrasMap.put("errorDesc", deleteResUpTaskResponse.ext.get("errorDesc"));
											extrasStr = getExtrasStr(extrasMap);
										}
									}
									doDeleteTaskWhenError(callBack , info.getTaskId() , -3 , "error when trans real data from SCService to target IP."+extrasStr);
									Log.debug(TAG, "failed taskID is >>" + info.getTaskId());
									return ;
								}
								Thread.sleep(3*1000);
								this.errorCount++;
								continue;
							} 
						}
					}
				}catch(Exception e){
					e.printStackTrace();
					if(errorCount > 3) break;
					errorCount++;
					try {
						Thread.sleep(3*1000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}
	
	public void doDeleteTaskWhenStop(TransferCallBack callBack , String taskId){
		Log.info(TAG, "doDeleteTask("+taskId+")");
		
		if(callbackFlag && callBack != null){
			callBack.onStop(taskId);
		}
		
		transferDAO.deleteFileTask(taskId);
		((FileTaskPool)taskPool).removeFileTask(this);
	}
	
	private void createDirs(String paths){
		// the path's own folders: joining its names without the leading "/" made them relative to the working folder
		new File(paths).mkdirs();
	}
	
	private String getRealUri(String uri){
		int startIndex = uri.indexOf("startBytes=");
		int endIndex = uri.indexOf("endBytes=");
		if(startIndex != -1 && endIndex != -1 && startIndex < endIndex){
			return uri.substring(0,startIndex);
		}
		return uri;
	}
	
	private long[] getStartIndexAndCountInUrl(String uri){
		long startBytes = 0;
		long endBytes = 0;
		try{
			int startIndex = uri.indexOf("startBytes=");
			int endIndex = uri.indexOf("endBytes=");
			if(startIndex == -1 || endIndex == -1 || startIndex >= endIndex) {
				return null;
			}
			startBytes = Long.parseLong(uri.substring(startIndex+"startBytes=".length(),endIndex));
			endBytes = Long.parseLong(uri.substring(endIndex+"endBytes=".length()));
			System.out.println("startBytes >> " + startBytes);
			System.out.println("endBytes >> " + endBytes);
		}catch(Exception e){
			Log.error(TAG, "", e);
			return null;
		}
		return new long[]{startBytes,endBytes-startBytes+1};
	}
	
}
