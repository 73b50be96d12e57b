/*
 * Keeps download records in step with file transfers. After init, one bridge callback is handed to
 * every download; it updates the DownloadRecordDAO and KKFileDAO rows and then forwards most
 * events to the caller's callback, which is stored in callBackMap under the task's rid. Start,
 * pause, stop and delete calls build the rid from type and file id and update the record state.
 * They then pass the task to TransferManager or, for web-page tasks, to HttpDownloadModule. init
 * must run before starting downloads or building display lists, because bridgeCallBack and context
 * are set only there.
 */
package com.lorretec.eweixin.portal.file;

import android.content.Context;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.eweixin.broadcast.BroadcastSender;
import com.lorretec.eweixin.portal.http.HttpDownloadModule;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件下载记录数据与转移管理
 */
public class DownloadRecordManager {


	public static final String TAG = "DownloadRecordManager";
	private static DownloadRecordManager instance;

	private Context context;

	/**
	 * Caller callbacks keyed by rid; startDownload adds one only when a non-null callback is
	 * given, and only release clears them.
	 */
	private Map<String,TransferCallBack> callBackMap = new HashMap<String, TransferCallBack>();

	public enum VISIT_TYPE{
		FILE_BROWSER,
		SELECT_FILE
	}

	private DownloadRecordManager() {}

	/**
	 * Creates the shared instance on first call; it has no context or bridge callback until init
	 * is called.
	 */
	public static DownloadRecordManager getInstance(){
		if(instance == null){
			instance = new DownloadRecordManager();
		}
		return instance;
	}

	public void init(Context context){

		this.context = context;

		// A new bridge is built on each init, and every startDownload overload passes this one
		// object to the transfer layer.
		bridgeCallBack = new TransferCallBack() {
			@Override
			public void onStop(String taskid) {
				// Marks the record FAILED and, unlike the other events, does not notify the
				// caller's callback.
				DownloadRecordDAO.updateRecordState(taskid, DownloadRecord.DOWNLOAD_RECORD_STATE.FAILED);
			}

			@Override
			public void onProgress(String taskid, int progress) {
				// A size of -1 stands for an unknown size, either because no record exists or
				// because the record's size is not positive.
				long size = -1;
				DownloadRecord downloadRecord = DownloadRecordDAO.getDownloadRecord(taskid);
				if(downloadRecord != null) {
					size = downloadRecord.size;
				}
				if(size > 0){
					// Progress is a percentage; for example, size 2,000,000 and progress 40 give
					// 2,000,000 × 0.4 = 800,000 bytes stored as the finished part.
					DownloadRecordDAO.updateRecordFinishPart(taskid, (long)(size * (progress / 100.0f)));
				}
				else if(downloadRecord != null){
					// With no known size, a KK_TASK stores the engine's task size as the record
					// size, so the next progress event takes the byte branch above.
					if(downloadRecord.recordType == DownloadRecord.DOWNLOAD_RECORD_TYPE.KK_TASK){
						long fileTaskSize = TransferManager.getInstance().getFileTaskSize(taskid);
						//采用传进来的要下在的文件尺寸大小，在完成的时候再更新为真实的大小
						DownloadRecordDAO.updateRecordSize(taskid,fileTaskSize);
					}else{
						// For other record types with no known size, the raw percentage is stored
						// as the finished part.
						DownloadRecordDAO.updateRecordFinishPart(taskid, progress);
					}
				}

				//通知外部回调
				TransferCallBack tcb = callBackMap.get(taskid);
				// The caller is notified even when no record exists for the rid.
				if(tcb !=null){
					tcb.onProgress(taskid,progress);
				}


			}

			@Override
			public void onPause(String taskid) {
				Log.info(TAG,"onPause taskId");
				DownloadRecordDAO.updateRecordState(taskid, DownloadRecord.DOWNLOAD_RECORD_STATE.PAUSE);
				// The engine task is paused as well as the record, so a pause reported by the
				// engine also goes back to TransferManager.
				TransferManager.getInstance().pauseDownloadAppRes(taskid);
				TransferCallBack tcb = callBackMap.get(taskid);
				if(tcb !=null){
					tcb.onPause(taskid);
				}
			}

			@Override
			public void onFinish(String taskid, String filePath) {
				DownloadRecordDAO.updateRecordState(taskid,DownloadRecord.DOWNLOAD_RECORD_STATE.SUCCESS);
				// On success, the create time is reset to the finish time, so time-ordered lists
				// place the record by when it completed.
				DownloadRecordDAO.updateRecordCreateTime(taskid,System.currentTimeMillis());

				KKFileDAO.updateKKFileState(filePath,true);
				KKFileDAO.updateKKFileLastUpdate(filePath,System.currentTimeMillis());
				DownloadRecord downloadRecord = DownloadRecordDAO.getDownloadRecord(taskid);
				if(downloadRecord != null){
					//更新真实文件尺寸大小
					File file = new File(filePath);
					// The size on disk replaces the size estimated during progress; File.length
					// returns 0 if nothing exists at filePath.
					long size = file.length();
					//更新下载记录表尺寸
					DownloadRecordDAO.updateRecordSize(taskid,size );
					//更新文件信息表尺寸
					KKFileDAO.updateKKFileSize(filePath,size);
				}

				//通知外部回调
				TransferCallBack tcb = callBackMap.get(taskid);
				// The caller hears of the finish only after both tables hold the real size; the
				// broadcast then follows with the file path.
				if(tcb !=null){
					tcb.onFinish(taskid,filePath);
				}
				//发送下载文件成功广播
				BroadcastSender.getInstance().sendDownloadFileSuccessBC(filePath);


			}

			@Override
			public void onFailed(String taskid,int errorCode, String errorMsg) {
				DownloadRecordDAO.updateRecordState(taskid,DownloadRecord.DOWNLOAD_RECORD_STATE.FAILED);

				//通知外部回调
				TransferCallBack tcb = callBackMap.get(taskid);
				if(tcb !=null){
					tcb.onFailed(taskid,errorCode,errorMsg);
				}

			}
		};
	}

	public void release(){
		// Only drops caller callbacks; context and the bridge stay set.
		callBackMap.clear();
	}



	// 暂停所有正在下载的任务
	public void pauseAllDownloadingRecord(){
		// Pauses every engine task first, then marks as PAUSE each record the DAO reports as
		// downloading.
		TransferManager.getInstance().pauseAllFileTask();
		List<DownloadRecord> downloadingRecords = DownloadRecordDAO.getDownloadingRecords();
		for(DownloadRecord record : downloadingRecords){
			DownloadRecordDAO.updateRecordState(record.rid, DownloadRecord.DOWNLOAD_RECORD_STATE.PAUSE);
		}
	}


	//根据任务类型type和任务id号生成任务的id号
	private String getRid(String type, String kkFileId) {
		// For example, type "doc" and id "a_b" give rid "doc_a_b"; the type part must not contain
		// "_", or splitRid would split it wrongly.
		return type + "_" + kkFileId;
	}

	private String[] splitRid(String rid) {
		// For "doc_a_b", split gives ["doc","a","b"]; the loop rejoins everything after the first
		// part into "a_b" and stores it in sp[1]. The extra entries stay in the array, and callers
		// read only [0] and [1]. A rid with no "_" yields one element, so callers reading [1]
		// would throw ArrayIndexOutOfBoundsException.
		String[] sp = rid.split("_");
		if (sp.length > 2) { //表明任务id包含下划线
			String firstPart = "";
			for (int i = 1; i <= sp.length - 1; i++) {
				firstPart += sp[i];
				firstPart += "_";
			}
			sp[1] = firstPart.substring(0, firstPart.length()-1);
		}
		return sp;
	}



	public DownloadRecord getDownloadRecord(String rid){
		return DownloadRecordDAO.getDownloadRecord(rid);
	}

	public DownloadRecord getDownloadRecordFileId(int file_id){
		return DownloadRecordDAO.getDownloadRecordFileId(file_id);
	}

	public long getDownloadRecordFinishPart(String rid){
		return  DownloadRecordDAO.getDownloadRecordFinishPart(rid);
	}


	public int getDownloadPercent(String type,String rid){
		// Returns only the first element of the array that getRecordFinishPart returns in full.
		return  TransferManager.getInstance().getFileTaskFinishPart(type,rid)[0];
	}

	public List<DownloadRecord> getDownloadRecordsForShow(KKFile.ORDER_TYPE orderType){
		List<DownloadRecord> result = new ArrayList<DownloadRecord>();
		List<DownloadRecord> downloadingRecords = DownloadRecordDAO.getExecutingDownloadRecords(orderType);
		if(downloadingRecords.size() != 0) {
			// Header rows have rid "fake" and a title with the section count, for example
			// "<downloading title> (3)"; a section with no rows gets no header. This needs the
			// context from init.
			DownloadRecord fake = new DownloadRecord();
			fake.rid = "fake";
			fake.name = context.getString(R.string.m07_record_title_downloading) + " (" + downloadingRecords.size() + ")";
			result.add(fake);
		}
		result.addAll(downloadingRecords);
		List<DownloadRecord> finishedRecords = DownloadRecordDAO.getFinishedDownloadRecords(orderType);
		if(finishedRecords.size() != 0) {
			DownloadRecord fake = new DownloadRecord();
			fake.rid = "fake";
			fake.name = context.getString(R.string.m07_record_title_download_success) + " (" + finishedRecords.size() + ")";
			result.add(fake);
		}
		result.addAll(finishedRecords);
		return result;
	}

	public List<DownloadRecord> getDownloadRecordOnlySuccess(KKFile.ORDER_TYPE orderType){
		List<DownloadRecord> result = new ArrayList<DownloadRecord>();

		List<DownloadRecord> finishedRecords = DownloadRecordDAO.getFinishedDownloadRecords(orderType);
		if(finishedRecords.size() != 0) {
			DownloadRecord fake = new DownloadRecord();
			fake.rid = "fake";
			fake.name = context.getString(R.string.m07_record_title_download_success) + " (" + finishedRecords.size() + ")";
			result.add(fake);
		}
		result.addAll(finishedRecords);
		return result;
	}
	public List<DownloadRecord> getDownloadRecordOnlySuccess(KKFile.MIME_TYPE[] mimeTypes){
		// Returns rows without a header row, always ordered by TIME_DESC.
		return DownloadRecordDAO.getFinishedDownloadRecords(KKFile.ORDER_TYPE.TIME_DESC, mimeTypes);
	}

	public List<DownloadRecord> getDownloadingTask(){
		return DownloadRecordDAO.getDownloadingRecords();
	}

	public int[] getRecordFinishPart(String type,String rid){
		return  TransferManager.getInstance().getFileTaskFinishPart(type, rid);
	}

	public void createDownloadRecord(DownloadRecord record){
		DownloadRecordDAO.saveDownloadRecord(record);
	}

	public void updateRecordSize(String rid, long size){
		DownloadRecordDAO.updateRecordSize(rid,size);
	}
	public void updateRecordFinishPart(String rid, long part){
		DownloadRecordDAO.updateRecordFinishPart(rid, part);
	}
	public void updateRecordPath(String rid, String path,String fileName){
		DownloadRecordDAO.updateRecordSavePath(rid, path,fileName);

	}
	public void updateRecordCreateTime(String rid, long createTime){
		DownloadRecordDAO.updateRecordCreateTime(rid, createTime);
	}
	/**
	 * 更新下载记录的版本信息
	 * @param rid
	 * @param versionID 修改的版本信息
	 */
	public void updateRecordVersionID(String rid, int versionID){
		DownloadRecordDAO.updateRecordVersionID(rid,versionID);
	}

	/**
	 * Stays null until init runs; downloads started before then pass a null callback to the
	 * transfer layer.
	 */
	TransferCallBack bridgeCallBack;

	public void startDownload(final String type, final String kkFileId, final String savePath, int saveType,String module, final String downloadURL, Map<String,String> extraData, final TransferCallBack callback){

		final String rid = getRid(type,kkFileId);

		if(callback != null){
			// Registered before any transfer starts, so the bridge can forward the task's first
			// events.
			callBackMap.put(rid,callback);
		}
		DownloadRecordDAO.updateRecordState(rid, DownloadRecord.DOWNLOAD_RECORD_STATE.DOWNLOADING);
		// The record is read after the state has been set to DOWNLOADING, so the state test below
		// sees that value if the DAO stored it.
		DownloadRecord downloadRecord = DownloadRecordDAO.getDownloadRecord(rid);

		if(downloadRecord != null){
			//处理网页下载任务
			if(downloadRecord.recordType == DownloadRecord.DOWNLOAD_RECORD_TYPE.WEBVIEW_TASK){
				// Web-page tasks use the stored name and size and skip savePath, downloadURL and
				// extraData; TransferManager is not involved.
				HttpDownloadModule.getInstance().startDownload(type,kkFileId,downloadRecord.name,downloadRecord.size,null,"",module,bridgeCallBack);
				return;
			}

			// If the same file is restarted to a different save path while downloading, the old
			// engine task is stopped first. The finished part is reset to 0 and the new path and
			// name are saved, so the download restarts from zero at the new location.
			String[] splitRid = splitRid(downloadRecord.rid);
			String rKkFileId = splitRid[1];
			//保存内存在的任务和重命名任务是属于同一个任务并且任务状态是下载中的时候
			if (rKkFileId.equals(kkFileId) &&
					!downloadRecord.savePath.equals(savePath) &&
					downloadRecord.state == DownloadRecord.DOWNLOAD_RECORD_STATE.DOWNLOADING) {
				TransferManager.getInstance().stopDownloadAppRes(downloadRecord.rid);
				updateRecordFinishPart(downloadRecord.rid, 0);
				String newfileName = KKFile.getFileName(savePath);
				updateRecordPath(downloadRecord.rid, savePath, newfileName);
			}
			TransferManager.getInstance().downloadAppRes(type,kkFileId,savePath,saveType,module,downloadURL,extraData,bridgeCallBack);
		}else{
			// With no record, the engine download still starts; no record row is created here.
			TransferManager.getInstance().downloadAppRes(type,kkFileId,savePath,saveType,module,downloadURL,extraData,bridgeCallBack);
		}
	}
	public void startDownload(final String type, final String kkFileId, final String savePath, int saveType,String module, final String downloadURL, final TransferCallBack callback){
		// Supplies an empty extra-data map.
		startDownload(type, kkFileId, savePath, saveType,module, downloadURL,new HashMap<String, String>(),callback);
	}
	public void startDownload(final String type, final String kkFileId, final String savePath, int saveType, final String downloadURL, final TransferCallBack callback){
		startDownload(type, kkFileId, savePath,saveType,null,downloadURL,callback);
	}

	public void startDownload(final String type, final String kkFileId, final String savePath,Map<String,String> extraData, final TransferCallBack callback){
		// Fills in saveType 2, no module and an empty URL.
		startDownload(type, kkFileId, savePath, 2,null,"",extraData,callback);
	}

	public void startDownload(final String type, final String kkFileId, final String savePath, final TransferCallBack callback){
		startDownload(type, kkFileId, savePath, 2,null,"",callback);
	}

	public void startDownload(String rid,String savePath,Map<String,String> extraData, final TransferCallBack callback){
		String[] splitRid = splitRid(rid);
		// Splits the rid back into type and file id; this needs a rid that contains "_".
		startDownload(splitRid[0],splitRid[1],savePath,2,null,"",extraData,callback);
	}

	public void startDownload(String rid,String savePath, final TransferCallBack callback){
		String[] splitRid = splitRid(rid);
		startDownload(splitRid[0],splitRid[1],savePath,callback);

	}

	public void pauseDownload(String type, String kkFileId){
		String rid = getRid(type,kkFileId);
		// The record is marked PAUSE before the engine is asked to pause.
		DownloadRecordDAO.updateRecordState(rid, DownloadRecord.DOWNLOAD_RECORD_STATE.PAUSE);
		TransferManager.getInstance().pauseDownloadAppRes(rid);
	}

	public void pauseDownload(String rid){
		DownloadRecordDAO.updateRecordState(rid, DownloadRecord.DOWNLOAD_RECORD_STATE.PAUSE);
		TransferManager.getInstance().pauseDownloadAppRes(rid);
	}

	public void stopDownload(String type, String kkFileId){
		String rid = getRid(type,kkFileId);
		stopDownload(rid);
	}

	public void stopDownload(String rid){
		// A stopped task is stored with the same FAILED state as a failed one.
		DownloadRecordDAO.updateRecordState(rid, DownloadRecord.DOWNLOAD_RECORD_STATE.FAILED);

		DownloadRecord downloadRecord = DownloadRecordDAO.getDownloadRecord(rid);
		//处理网页下载任务
		if(downloadRecord != null && downloadRecord.recordType == DownloadRecord.DOWNLOAD_RECORD_TYPE.WEBVIEW_TASK){
			String[] splitRid = splitRid(rid);
			// Web-page tasks are stopped by the file-id part of the rid alone.
			HttpDownloadModule.getInstance().stopTask(splitRid[1]);
		}else{
			TransferManager.getInstance().stopDownloadAppRes(rid);
		}
	}

	public void deleteRecord(String type,String kkFileId,boolean deleteFile){
		String rid = getRid(type,kkFileId);
		deleteRecord(rid,deleteFile);
	}
	/**
	 * 通过文件ID来删除记录
	 * @param file_id
	 * @param type 任务类型
	 * @param kkFileId 文件ID
     * @param deleteFile
	 */
	public void deleteRecordFileId(int file_id, String type, String kkFileId, boolean deleteFile){
		// The rid is built only to stop the engine task. The file and record row are deleted by
		// file_id only when deleteFile is true, so with false the record stays.
		String rid = getRid(type, kkFileId);
		if(deleteFile) {
			DownloadRecord downloadRecord = getDownloadRecordFileId(file_id);
			if (downloadRecord != null) {
				KKFileManager.getInstance().deleteKKFile(downloadRecord.file_id);
				DownloadRecordDAO.deleteRecordFileId(downloadRecord.file_id);
			}
		}
		//停止文件任务的下载
		TransferManager.getInstance().stopDownloadAppRes(rid);
	}

	public void deleteRecord(String rid,boolean deleteFile){
		if(deleteFile){
			DownloadRecord downloadRecord = getDownloadRecord(rid);
			if(downloadRecord != null) {
				// The file is deleted by its saved path, not by file_id as in deleteRecordFileId.
				KKFileManager.getInstance().deleteKKFile(downloadRecord.savePath);
			}
		}
		// Unlike deleteRecordFileId, the record row is always deleted, whatever deleteFile is, and
		// the engine task is stopped afterwards.
		DownloadRecordDAO.deleteRecord(rid);
		//停止文件任务的下载
		TransferManager.getInstance().stopDownloadAppRes(rid);
	}

}
