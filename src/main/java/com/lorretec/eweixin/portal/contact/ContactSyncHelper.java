/*
 * Keeps the local department, person and membership tables in step with the organisation data on
 * the server. doSync compares the version of the bundled asset package with the stored client
 * version and asks the server for the data files after the chosen version. It then processes each
 * file in turn: copy or download, decrypt, unzip, read desc.json, apply departments and regenerate
 * their paths, apply users, apply relations, and finally record the file's maxTime as the new
 * version. Every data file is line-delimited JSON written to the database in transactions of
 * DB_TRANSACTION_SIZE lines. All steps share one temporary directory that is wiped before each
 * use, and the isSyncing flag makes an overlapping call return at once.
 */
package com.lorretec.eweixin.portal.contact;

import KK.DepartmentManagerPrx;
import KK.EState;
import KK.EUserSex;
import KK.OrgUserFileInfo;
import KK.SyncOrgUserRequest;
import KK.SyncOrgUserResponse;
import KK.SyncOrgUserResponseHolder;

import android.content.Context;
import android.text.TextUtils;

import com.lorretec.common.crypto.AES;
import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;
import com.lorretec.common.db.facade.SQLiteStatement;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.IOUtil;
import com.lorretec.common.util.ZipTools;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.transfer.TransferPrivateHelper;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人同步辅助类
 * 处理本地联系人初始化和服务器联系人变化
 */
public class ContactSyncHelper {
	private static final String TAG = "ContactSync";
	/**
	 * Created lazily by getInstance; the constructor is private, so every caller shares this
	 * object and its isSyncing flag.
	 */
	private static ContactSyncHelper instance;
	/**
	 * Both directory strings are static, set by the first constructor run and derived from
	 * Constants.ROOTDIR; ver.dat, which caches the package version, lives in CONTACT_DATA_DIR.
	 */
	private static String CONTACT_DATA_DIR;
	/**
	 * Scratch directory shared by doSync and getAppPackageContactDataVersion; each cleans it
	 * before use, so only one extraction can use it at a time.
	 */
	private static String TMP_DIR;
	/**
	 * Separator between department ids in a path; genOneDeptPath also uses it alone as the parent
	 * path of a root department.
	 */
	private static final String DEPT_PATH_SPLIT = ".";
	/**
	 * Number of lines after which the parse methods commit and reopen their transaction;
	 * genOneDeptPath commits once its counter exceeds this value, so after 1001 updates.
	 */
	private static final int DB_TRANSACTION_SIZE = 1000;
	/**
	 * Set at the start of doSync and cleared on each of its exit paths, so a call that arrives
	 * during a running sync does no work.
	 */
	private volatile boolean isSyncing;

	/**
	 * TMP_DIR doubles as the initialised marker, so the directory strings are computed only once
	 * per process.
	 */
	private ContactSyncHelper() {
		if (TMP_DIR == null) {
			CONTACT_DATA_DIR = Constants.ROOTDIR + "contact/";
			TMP_DIR = CONTACT_DATA_DIR + "tmp/";
		}
	}

	public static ContactSyncHelper getInstance() {
		if (instance == null) {
			instance = new ContactSyncHelper();
		}
		return instance;
	}

	/**
	 * Runs on the caller's thread and returns nothing; the outcome shows only in the log, the
	 * stored version and the full-sync broadcasts.
	 */
	public void doSync(Context context) {
		if(isSyncing){
			return;
		}
		isSyncing = true;
		Log.error(TAG, "ContactSyncHelper.doSync()");

		// Version of the data in the bundled asset zip, or 0 if it could not be read.
		long packageDataVersion = getAppPackageContactDataVersion(context);
		long clientDataVersion = ContactDAO.getContactDataVersion();
		Log.error(TAG, "packageDataVersion:" + packageDataVersion);
		Log.error(TAG, "clientDataVersion:" + clientDataVersion);

		List<OrgUserFileInfo> fileList = new ArrayList<OrgUserFileInfo>();
		// Example: package version 1500 and client version 900 send 1500 as lastUpdate; a client
		// version of 1500 or higher takes the else branch and sends its own version instead.
		if (packageDataVersion > clientDataVersion) {
			SyncOrgUserResponse response = SyncOrgUser_server(packageDataVersion);
			// Any nonzero retCode, including the -1 and -3 set by SyncOrgUser_server, ends the
			// sync before any table is touched; no broadcast is sent on this path.
			if (response.retCode != 0) {
				Log.error(TAG, "SyncOrgUserResponse failed:" + response.retCode);
				isSyncing = false;
				return;
			}
			// assemble the response; without a full package (type 1) the bundled asset data goes first
			List<OrgUserFileInfo> responseList = new ArrayList<OrgUserFileInfo>();
			boolean found = false;
			for (OrgUserFileInfo info : response.orgFileInfoList) {
				responseList.add(info);
				if (info.type == 1) {
					found = true;
				}
			}
			if (found) {
				fileList.addAll(responseList);
			} else {
				// A file entry whose URL is this marker is recognised in the loop below and copied
				// from the APK assets instead of being downloaded; only fileUrl is set on it.
				OrgUserFileInfo fileInfo = new OrgUserFileInfo();
				fileInfo.fileUrl = "android_asset://";
				fileList.add(fileInfo);
				fileList.addAll(responseList);
			}
		} else {
			// When the client is level with or ahead of the package, only the server's files are
			// applied, in the order the server lists them.
			SyncOrgUserResponse response = SyncOrgUser_server(clientDataVersion);
			if (response.retCode != 0) {
				Log.error(TAG, "SyncOrgUserResponse failed:" + response.retCode);
				isSyncing = false;
				return;
			}
			for (OrgUserFileInfo info : response.orgFileInfoList) {
				fileList.add(info);
			}
		}

		String tempDir = TMP_DIR;
		FileUtil.checkAndCreateDirs(tempDir);

		// Files are applied in list order, which matters: a full package empties the tables, and
		// the incremental files after it build on its result.
		for (OrgUserFileInfo orgUserFileInfo : fileList) {
			try {
				// Wiping the directory before each file ensures the desc.json and data files read
				// below come from the current package only.
				FileUtil.cleanDir(tempDir);
				String tmpFile = tempDir + "/kk_contacts_src.zip";
				Log.error(TAG, "download data from :" + orgUserFileInfo.fileUrl);

				// A failed asset copy or download ends the whole sync, skipping the remaining
				// files; a failure later in the try block only skips the current file.
				if (orgUserFileInfo.fileUrl.equals("android_asset://")) {
					try {
						FileUtil.copyAssetFile(context, "data/contacts_data.zip",
								tmpFile);
					} catch (Exception copyError) {
						Log.error(TAG, "copyAssetFile failed.", copyError);
						isSyncing = false;
						BroadcastSender.getInstance().sendContactFullSyncBC(false);
						return;
					}
				} else {
					// Downloads to the same temporary zip path as the asset copy, so both sources
					// go through the same decrypt and unzip steps.
					int retCode = TransferPrivateHelper.downloadWebRes(
							orgUserFileInfo.fileUrl, tmpFile);
					if (retCode != 0) {
						Log.error(TAG, "download failed:" + retCode);
						isSyncing = false;
						BroadcastSender.getInstance().sendContactFullSyncBC(false);
						return;
					}
				}
				// 先解密
				String decryptSrcFile = tempDir + "kk_contacts.zip";
				// The fetched zip is encrypted; it is decrypted to a second file in the same
				// directory, which is then unzipped in place next to it.
				decryptDataFile(tmpFile, decryptSrcFile);

				// 解压
				ZipTools.UnZipFolder(decryptSrcFile, tempDir);

				// parse desc.json
				DescJSON descJSON = parseDescJSON(tempDir + "/desc.json");
				Log.error(TAG, "DescJSON:" + descJSON.type + "," + descJSON.maxTime);
				Log.error(TAG, "user:" + descJSON.numOfUser + ",dept:"
						+ descJSON.numOfDept + ",relation:" + descJSON.numOfRel);

				// Type 1 is a full package that replaces the tables and type 2 is incremental; any
				// other type skips the file without advancing the stored version.
				boolean isFullSync = false;
				if(descJSON.type == 1){
					isFullSync = true;
				} else if(descJSON.type == 2){
					isFullSync = false;
				} else {
					Log.error(TAG, "Unknowded type,ignore this data.");
					continue;
				}

				if(isFullSync){
					// The true broadcast is only sent for full packages. The false broadcast is
					// sent when the loop completes or a copy or download failure ends the sync.
					BroadcastSender.getInstance().sendContactFullSyncBC(true);
				}
				
				//解析部门
				if(descJSON.numOfDept > 0){
					// Filled by parseAndSaveDeptData only during incremental sync and read by
					// genDeptPath to decide how much of the tree to rebuild.
					List<Integer> addedDeptIds = new ArrayList<Integer>();
					List<Integer> movedDeptIds = new ArrayList<Integer>();
					List<Integer> deletedDeptIds = new ArrayList<Integer>();
					parseAndSaveDeptData(tempDir + "depts.json",isFullSync,addedDeptIds,movedDeptIds,deletedDeptIds);
					// Must follow the department writes, because path generation reads parent rows
					// and their stored paths from the database.
					genDeptPath(isFullSync,addedDeptIds,deletedDeptIds, movedDeptIds);
				}
				
				//解析用户
				if(descJSON.numOfUser > 0){
					// Users are applied before relations because a default relation writes
					// department_id into the person row, and a full user sync deletes every person
					// row.
					parseAndSaveUserData(tempDir + "users.json",isFullSync);
				}
				
				//解析用户与部门的关系
				if(descJSON.numOfRel > 0){
					parseAndSaveRelationData(tempDir + "relations.json",isFullSync);
				}
				
				//更新版本号
				ContactDAO.updateContactDataVersion(descJSON.maxTime);
				
			} catch (Exception e) {
				// Any exception for one file, such as a bad desc.json or an error escaping a parse
				// method, is logged and the loop moves on; the version is not advanced for that
				// file, though batches the parse methods already committed remain.
				Log.error(TAG, "", e);
			}
		}
		// Reached after the last file whether or not each one succeeded.
		isSyncing = false;
		BroadcastSender.getInstance().sendContactFullSyncBC(false);
		Log.error(TAG, "ContactSyncHelper.doSync()......end");
	}
	
	
	
	/**
	 * 获取客户端目前使用的初始包的公司数据版本号
	 * @param context
	 * @return
	 */
	private long getAppPackageContactDataVersion(Context context){
		// Returns the data version of the bundled asset zip and caches it in ver.dat as "<app
		// version code>_<maxTime>", so the asset is decrypted and unzipped only once per app
		// version. On a cache miss the asset is extracted into TMP_DIR and desc.json's maxTime is
		// taken; any failure there leaves 0, which is then cached and returned.
		String tempDir = TMP_DIR;
		FileUtil.checkAndCreateDirs(tempDir);
		
		String verBak = ClientUpdateModule.getInstance().getCurrentVersion().code;
		
		//如果现在有，直接返回
		String packageDataVer_filePath = CONTACT_DATA_DIR+"ver.dat";
		File ver_file = new File(packageDataVer_filePath);
		if(ver_file.exists()){
			try {
				byte[] ver_data = FileUtil.readFileContent(packageDataVer_filePath);
				String content = new String(ver_data,"utf-8");
				if(!TextUtils.isEmpty(content)){
					// An entry written under an older app version does not match, so after an app
					// update the new bundled asset is read again. Example: verBak "120" and
					// content "120_1500" give the substring "1500", so 1500.
					if(content.startsWith(verBak)){
						return Long.parseLong(content.substring(verBak.length()+1));
					}
				}
			} catch (Exception e) {
				Log.error(TAG, "", e);
			}
		}
		
		
		long dataVersion = 0;
		try {
			// Shares the scratch directory with doSync, which calls this method before its own
			// loop, so the two uses run one after the other.
			FileUtil.cleanDir(tempDir);
			String tmpFile = tempDir+"/kk_contacts_src.zip";
			FileUtil.copyAssetFile(context, "data/contacts_data.zip", tmpFile);
			
			//先解密
			String decryptSrcFile = tempDir+"kk_contacts.zip";
			decryptDataFile(tmpFile, decryptSrcFile);
			
			//解压
			ZipTools.UnZipFolder(decryptSrcFile, tempDir);
			
			//parse desc.json
			DescJSON descJSON = parseDescJSON(tempDir+"/desc.json");
			dataVersion = descJSON.maxTime;
		} catch (Exception e) {
			Log.error(TAG, "", e);
		}
		
		try {
			String newContent = verBak+"_"+dataVersion;
			File f = new File(packageDataVer_filePath);
			if(f.exists()){
				f.delete();
			}
			
			// The old file is deleted first so the new content replaces it entirely.
			FileUtil.saveFileContent(packageDataVer_filePath, newContent.getBytes("utf-8"));
		} catch (Exception e) {
			Log.error(TAG, "", e);
		}
		
		return dataVersion;
	}
	
	
	/**
	 * Calls the department service with this device, the current user, the user's voucher and the
	 * given version. Errors become a response with retCode -1 when no proxy is available or -3
	 * when the call throws; otherwise the server's response, including its retCode and file list,
	 * is returned as received.
	 */
	private SyncOrgUserResponse SyncOrgUser_server(long lastUpdate){
		Log.error(TAG, "SyncOrgUser_server("+lastUpdate+")");
		SyncOrgUserResponse response = new SyncOrgUserResponse();
		
		DepartmentManagerPrx deptPrx = (DepartmentManagerPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.DepartmentManager.ID");
		if(deptPrx == null){
			Log.error(TAG, "deptPrx==null when syncDepartmentMember()..");
			response.retCode = -1;
			return response;
		}
		
		try {
			SyncOrgUserRequest request = new SyncOrgUserRequest();
			request.deviceID = DeviceManager.getInstance().getDeviceID();
			request.userID = UserManager.getInstance().getCurrUserID();
			request.userVoucher = UserManager.getInstance().getUserVoucher();
			request.lastUpdate = lastUpdate;
			SyncOrgUserResponseHolder holder = new SyncOrgUserResponseHolder();
			// The result arrives through the holder's value field rather than as a return value.
			deptPrx.syncOrgUser(request, holder);
			response = holder.value;
		} catch (Exception e) {
			Log.error(TAG, "", e);
			response.retCode = -3;
		}
		
		return response;
	}
	
	
	
	/**
	 * <p>更新部门的路径</p>
	 * <p>path以'.'分隔，必定以'.'开始.如:.3.11.需要在departments都更新/插入完成后调用这个方法</p>
	 * @param isFullSync
	 * @param addedDeptIds
	 * @param deletedDeptIds
	 * @param movedDeptIds
	 */
	private void genDeptPath(boolean isFullSync,List<Integer> addedDeptIds,List<Integer> deletedDeptIds, List<Integer> movedDeptIds){
		// In full sync, or when any department moved or was deleted, every path is rebuilt from
		// the roots with parent 0, since a move or delete can change a whole subtree. When there
		// were only additions, the walk starts at each added department and recurses through its
		// children, taking parent paths from the database. All updates use one compiled statement,
		// in transactions batched by genOneDeptPath.
		Log.error(TAG, "genDeptPath()");
		long startTime = System.currentTimeMillis();
		Map<Integer,DeptInfo> tmpDeptInfoMap = new HashMap<Integer,DeptInfo>();
		List<DeptInfo> rootDeptInfos = new ArrayList<DeptInfo>();
		if(isFullSync){
			rootDeptInfos = ContactDAO.getDeptInfoByParentId(0);
		} else {
			if(movedDeptIds.size() > 0 || deletedDeptIds.size()>0){
				rootDeptInfos = ContactDAO.getDeptInfoByParentId(0);
			} else {
				// An added department whose row cannot be read back is left out of the walk.
				for(Integer deptID : addedDeptIds){
					DeptInfo deptInfo = ContactDAO.getDeptInfoById(deptID);
					if(deptInfo != null){
						rootDeptInfos.add(deptInfo);
					}
				}
			}
		}
		
		SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
		SQLiteStatement state = db.compileStatement("update department set path=?,parent_org_count=? where did=?");
		RecursiveDBHelper dbHelper = new RecursiveDBHelper();
		dbHelper.db = db;
		dbHelper.state = state;
		dbHelper.count = 0;
		// genOneDeptPath may commit and reopen this transaction many times; the helper carries the
		// database so it can do so in the middle of the recursion.
		dbHelper.db.beginTransaction();
		try{
			for(DeptInfo deptInfo : rootDeptInfos){
				genOneDeptPath(deptInfo, tmpDeptInfoMap, dbHelper);
			}
			// Commits the last, partial batch; the finally block only ends a transaction still
			// open after an exception, which discards that last batch.
			if(dbHelper.db.inTransaction()){
				dbHelper.db.setTransactionSuccessful();
				dbHelper.db.endTransaction();
			}
		} finally{
			if(dbHelper.db.inTransaction()){
				dbHelper.db.endTransaction();
			}
			state.close();
		}
		Log.error(TAG, "genDeptPath end.Time spent:"+(System.currentTimeMillis()-startTime));
	}
	
	/**
	 * Computes one department's path and parent_org_count from its parent, writes them, then
	 * recurses depth-first into its children read from the database, so a parent's path is always
	 * known before its children are handled. Example: root 3 gets ".3.", its child 11 gets
	 * ".3.11.", and a grandchild 20 of deptType 2 under 11 with count 0 gets ".3.11.20." and count
	 * 1.
	 */
	private void genOneDeptPath(final DeptInfo deptInfo, final Map<Integer,DeptInfo> tmpDeptInfoMap, RecursiveDBHelper state){
		int parent_org_count = 0;
		String parentPath = "";
		if(deptInfo.parentID != 0){
			DeptInfo parentDept = tmpDeptInfoMap.get(deptInfo.parentID);
			if(parentDept == null){
				// A parent missing from both the cache and the database, or found without a path
				// yet, makes this department and its whole subtree be skipped without a write.
				parentDept = ContactDAO.getDeptInfoById(deptInfo.parentID);
				if(parentDept == null){
					Log.error(TAG, "found a dept["+deptInfo.departmentID+","+deptInfo.departmentName+","+deptInfo.parentID+"] without parent dept.");
					return;
				}
				if(TextUtils.isEmpty(parentDept.deptPath)){
					return;
				}
				tmpDeptInfoMap.put(deptInfo.parentID, parentDept);
			}
			parentPath = parentDept.deptPath;
			// A root always gets count 0, whatever its own type.
			parent_org_count = parentDept.parentOrgCount+(deptInfo.deptType==2?1:0);
		} else {
			//根部门
			parentPath = DEPT_PATH_SPLIT;
		}
		
		deptInfo.deptPath = parentPath+deptInfo.departmentID+DEPT_PATH_SPLIT;
		deptInfo.parentOrgCount = parent_org_count;
		
		state.state.bindString(1, deptInfo.deptPath);
		state.state.bindLong(2, deptInfo.parentOrgCount);
		state.state.bindLong(3, deptInfo.departmentID);
		state.state.execute();
		state.count++;
		// The counter lives in the shared helper, so batching spans the whole recursion rather
		// than one level.
		if(state.count > DB_TRANSACTION_SIZE){
			state.db.setTransactionSuccessful();
			state.db.endTransaction();
			state.count = 0;
			state.db.beginTransaction();
		}
		
		// Cached after the write so its children, processed next, find the new path without
		// reading the database.
		tmpDeptInfoMap.put(deptInfo.departmentID, deptInfo);
		// One query per department; the recursion is as deep as the department tree.
		List<DeptInfo> children = ContactDAO.getDeptInfoByParentId(deptInfo.departmentID);
		for(DeptInfo info : children){
			genOneDeptPath(info, tmpDeptInfoMap,state);
		}
	}
	
	
	/**
	 * Carries the statement, database and batch counter through genOneDeptPath's recursive calls;
	 * count must start at 0 and a transaction must be open before the first call.
	 */
	public static class RecursiveDBHelper{
		public SQLiteStatement state;
		public SQLiteDatabase db;
		public int count;
	}
	
	/**
	 * 解析部门数据并保存
	 * @param deptFilePath
	 * @param addedDeptIds
	 * @param movedDeptIds 仅用于后面生成部门路径
	 * @param deletedDeptIds 仅用于后面生成部门路径
	 * @return int[]{succ,fail}
	 */
	private int[] parseAndSaveDeptData(String deptFilePath, boolean isFullSync, List<Integer> addedDeptIds,List<Integer> movedDeptIds, List<Integer> deletedDeptIds) throws Exception {
		// Reads depts.json one JSON object per line: valid 0 deletes the department, valid 1
		// inserts or updates it, and any other value counts as a failure. In incremental sync it
		// also fills the three id lists for genDeptPath; in full sync the table is emptied first
		// and every valid line is inserted. Returns the succeeded and failed line counts; a line
		// that fails to parse or bind is counted and skipped without stopping the file.
		Log.error(TAG, "parseAndSaveDeptData()");
		long startTime = System.currentTimeMillis();
		SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
		SQLiteStatement stateInsert = db.compileStatement("insert into department(name,ename,parent_id,sort_id,type,real_id,child_inherit,s_last_update,member_count,category_id,address,detp_type,level,name_zh_hk,did) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		SQLiteStatement stateUpdate = db.compileStatement("update department set name=?,ename=?,parent_id=?,sort_id=?,type=?,real_id=?,child_inherit=?,s_last_update=?,member_count=?,category_id=?,address=?,detp_type=?,level=?,name_zh_hk=? where did=?");
		// For an existing department this yields 1 plus its parent id, so a row with parent_id 7
		// gives 8; a result above 0 marks the row as existing and lets the old parent be recovered
		// as result minus 1.
		SQLiteStatement stateExist = db.compileStatement("select (count(*)+sum(parent_id)) from department where did=?");
		SQLiteStatement stateDelete = db.compileStatement("delete from department where did=?");
		if(isFullSync){
			// This clear runs outside the batch transaction opened below.
			SQLiteStatement clearState = db.compileStatement("delete from department");
			clearState.execute();
			clearState.close();
		}
		db.beginTransaction();
		int countSucc = 0;
		int countFail = 0;
		BufferedReader br = null;
		int dbTransCount = 0;
		try{
			br = new BufferedReader(new FileReader(new File(deptFilePath)));
			String line = null;
			while((line = br.readLine()) != null){
				dbTransCount++;
				try {
					DeptJSON deptJSON = new DeptJSON();
					Map<String,Object> json = JSONParser.parse(line);
					// A missing key, or a value that is not an Integer, throws here (for int
					// fields on unboxing), and the line counts as a failure.
					deptJSON.id = (Integer) json.get("id");
					deptJSON.name = (String) json.get("name");
					deptJSON.name_en = (String) json.get("name_en");
					deptJSON.parent_id = (Integer) json.get("parent_id");
					deptJSON.sort = (Integer) json.get("sort");
					deptJSON.valid = (Integer) json.get("valid");
					deptJSON.flag = (Integer) json.get("flag");
					deptJSON.real_id = (Integer) json.get("real_id");
					deptJSON.update = (Integer) json.get("update");
					deptJSON.count = (Integer) json.get("count");
					deptJSON.cate_id = (String) json.get("cate_id");
					deptJSON.address = (String) json.get("address");
					deptJSON.org_type = (Integer) json.get("org_type");
					deptJSON.dept_level = (Integer) json.get("dept_level");
					deptJSON.name_tc = (String) json.get("name_tc");
					
					if(deptJSON.valid == 0){
						//删除
						stateDelete.bindLong(1, deptJSON.id);
						stateDelete.execute();
						// Deletes are reported only in incremental sync; full sync rebuilds every
						// path anyway.
						if(!isFullSync){
							deletedDeptIds.add(deptJSON.id);
						}
						countSucc++;
					} else if(deptJSON.valid != 1){
						countFail++;
						Log.error(TAG, "failed[unknown state]:"+line);
					} else {
						SQLiteStatement dbState = stateInsert;
						int oldParentId = -1;
						stateExist.bindLong(1, deptJSON.id);
						// Full sync skips the lookup because the table was just emptied, so every
						// line is an insert.
						if(!isFullSync){
							//使用旧的判断
							long ret = stateExist.simpleQueryForLong();
							if(ret > 0){
								dbState = stateUpdate;
								oldParentId = (int)(ret-1);
							}
						}
						dbState.bindString(1, deptJSON.name);
						dbState.bindString(2,deptJSON.name_en);
						dbState.bindLong(3,deptJSON.parent_id);
						dbState.bindLong(4,deptJSON.sort);
						// The stored type is the received flag plus one, and child_inherit is
						// always stored as 1.
						dbState.bindLong(5,deptJSON.flag+1);
						dbState.bindLong(6,deptJSON.real_id);
						dbState.bindLong(7,1);
						dbState.bindLong(8,deptJSON.update);
						dbState.bindLong(9,deptJSON.count);
						dbState.bindString(10,deptJSON.cate_id);
						dbState.bindString(11,deptJSON.address);
						dbState.bindLong(12,deptJSON.org_type);
						dbState.bindLong(13,deptJSON.dept_level);
						dbState.bindString(14, deptJSON.name_tc == null?"":deptJSON.name_tc);
						dbState.bindLong(15, deptJSON.id);
						dbState.execute();
						
						if(dbState == stateUpdate){
							//记录调整部门的
							if(oldParentId != deptJSON.parent_id && !isFullSync){
								movedDeptIds.add(deptJSON.id);
							}
						} else if(dbState == stateInsert){
							if(!isFullSync){
								addedDeptIds.add(deptJSON.id);
							}
						}
						countSucc++;
					}
				} catch (Exception e) {
					countFail++;
					Log.error(TAG, "failed[parseAndSave error.]:"+line);
					Log.error(TAG, "", e);
				}
				// Counts every line read, failed ones included, so a commit happens every 1000
				// lines; earlier batches stay committed if an exception later escapes the loop.
				if(dbTransCount >= DB_TRANSACTION_SIZE){
					db.setTransactionSuccessful();
					db.endTransaction();
					db.beginTransaction();
					dbTransCount = 0;
				}
			}
			if(db.inTransaction()){
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		} finally{
			IOUtil.closeReader(br);
			stateInsert.close();
			stateUpdate.close();
			stateExist.close();
			stateDelete.close();
		}
		Log.error(TAG, "parseAndSaveDeptData end."
				+ "succ:"+countSucc+","
				+ "fail:"+countFail+"."
				+ "Time spent:"+(System.currentTimeMillis()-startTime));

		return new int[]{countSucc,countFail};
	}
	
	/**
	 * 解析用户数据并保存
	 * @param userFilePath
	 * @return succ,fail{}
	 * @throws Exception
	 */
	private int[] parseAndSaveUserData(String userFilePath, boolean isFullSync)throws Exception {
		// Reads users.json line by line, writes each user with state 0 or 1 to person as an insert
		// or update, and writes its icon URL to person_icon; other states count as failures. Full
		// sync empties person but not person_icon. New person rows get department_id 0, which
		// parseAndSaveRelationData sets later, and updates leave department_id as it was. Returns
		// the succeeded and failed line counts.
		Log.error(TAG, "parseAndSaveUserData()");
		long startTime = System.currentTimeMillis();
		SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
		SQLiteStatement stateInsert = db.compileStatement("insert into person(name,ename,login_name,user_state,full_spell,short_spell,signature,email,phone,telephone,short_no,sex,position,user_level,s_last_update,region,positionEn,positionDesc,job_number,alias_name,name_tc,position_tc,pid,department_id) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0)");
		SQLiteStatement stateUpdate = db.compileStatement("update person set name=?,ename=?,login_name=?,user_state=?,full_spell=?,short_spell=?,signature=?,email=?,phone=?,telephone=?,short_no=?,sex=?,position=?,user_level=?,s_last_update=?,region=?,positionEn=?,positionDesc=?,job_number=?,alias_name=?,name_tc=?,position_tc=? where pid=?");
		SQLiteStatement stateExist = db.compileStatement("select count(*) from person where pid=?");
		SQLiteStatement stateIconInsert = db.compileStatement("insert into person_icon(s_last_update,icon_url,pid) values(?,?,?)");
		SQLiteStatement stateIconUpdate = db.compileStatement("update person_icon set s_last_update=?,icon_url=? where pid=?");
		SQLiteStatement stateIconExist = db.compileStatement("select count(*) from person_icon where pid=?");
		if(isFullSync){
			SQLiteStatement clearState = db.compileStatement("delete from person");
			clearState.execute();
			clearState.close();
		}
		
		int countSucc = 0;
		int countFail = 0;
		int dbTransCount = 0;
		db.beginTransaction();
		BufferedReader br = null;
		try{
			br = new BufferedReader(new FileReader(new File(userFilePath)));
			String line = null;
			while((line = br.readLine()) != null){
				dbTransCount++;
				try {
					UserJSON userJSON = new UserJSON();
					Map<String,Object> json = JSONParser.parse(line);
					userJSON.id = (Integer)json.get("id");
					userJSON.name = (String)json.get("name");
					userJSON.name_en = (String)json.get("name_en");
					userJSON.login_name = (String)json.get("login_name");
					userJSON.state = (Integer)json.get("state");
					userJSON.f_spell = (String)json.get("f_spell");
					userJSON.s_spell = (String)json.get("s_spell");
					userJSON.sig = (String)json.get("sig");
					userJSON.email = (String)json.get("email");
					userJSON.phone = (String)json.get("phone");
					userJSON.tel = (String)json.get("tel");
					userJSON.s_no = (String)json.get("s_no");
					userJSON.sex = (String)json.get("sex");
					userJSON.pos = (String)json.get("pos");
					userJSON.level = (Integer)json.get("level");
					userJSON.icon = (String)json.get("icon");
					userJSON.update = (Integer)json.get("update");
					userJSON.region = (String)json.get("region");
					userJSON.position_en = (String)json.get("position_en");
					userJSON.position_desc = (String)json.get("position_desc");
					
					userJSON.job_number = (String)json.get("job_number");
					userJSON.alias_name = (String)json.get("alias_name");
					userJSON.name_tc = (String)json.get("name_tc");
					userJSON.position_tc = (String)json.get("position_tc");
					
					if(userJSON.state != 0 && userJSON.state != 1){
						countFail++;
						Log.error(TAG, "failed[unknown state]:"+line);
					} else {
						SQLiteStatement dbState = stateInsert;
						
						stateExist.bindLong(1, userJSON.id); //需要判断一次，避免user存在，icon不存在
						// Full sync skips the person lookup because the table was just emptied.
						if(!isFullSync){
							//使用旧的判断
							long ret = stateExist.simpleQueryForLong();
							if(ret > 0){
								dbState = stateUpdate;
							}
						}
						dbState.bindString(1,userJSON.name);
						dbState.bindString(2,userJSON.name_en);
						dbState.bindString(3,userJSON.login_name);
						// State 1 is stored as the Valid ordinal and state 0 as the InValid
						// ordinal.
						dbState.bindLong(4,(userJSON.state==1?EState.Valid.ordinal():EState.InValid.ordinal()));
						dbState.bindString(5,userJSON.f_spell);
						dbState.bindString(6,userJSON.s_spell);
						dbState.bindString(7,userJSON.sig);
						dbState.bindString(8,userJSON.email);
						dbState.bindString(9,userJSON.phone);
						dbState.bindString(10,userJSON.tel);
						dbState.bindString(11,userJSON.s_no);
						// "M" and "F" map to Male and Female; any other value, null included, is
						// UnKnown, and the stored value is the ordinal plus one.
						EUserSex sex = EUserSex.UnKnown;
						if("M".equals(userJSON.sex)){
							sex = EUserSex.Male;
						} else if("F".equals(userJSON.sex)){
							sex = EUserSex.Female;
						}
						dbState.bindLong(12,(sex.ordinal()+1));
						dbState.bindString(13,userJSON.pos);
						dbState.bindLong(14,userJSON.level);
						dbState.bindLong(15,userJSON.update);
						dbState.bindString(16,userJSON.region);
						dbState.bindString(17,userJSON.position_en);
						dbState.bindString(18,userJSON.position_desc);
						
						dbState.bindString(19, userJSON.job_number);
						dbState.bindString(20, userJSON.alias_name);
						// name_tc is the only text field here that is replaced by an empty string
						// when absent.
						dbState.bindString(21, userJSON.name_tc==null?"":userJSON.name_tc);
						dbState.bindString(22, userJSON.position_tc);
						
						dbState.bindLong(23, userJSON.id);
						dbState.execute();
						
						SQLiteStatement dbState1 = stateIconInsert;
						stateIconExist.bindLong(1, userJSON.id);
						// The icon lookup runs in both sync modes, since the full-sync clear
						// leaves person_icon untouched.
						long ret = stateIconExist.simpleQueryForLong();
						if(ret > 0){
							dbState1 = stateIconUpdate;
						}
						dbState1.bindLong(1, userJSON.update);
						dbState1.bindString(2, userJSON.icon);
						dbState1.bindLong(3, userJSON.id);
						dbState1.execute();
						
						countSucc++;
					}
				} catch (Exception e) {
					countFail++;
					Log.error(TAG, "failed[parseAndSave error.]:"+line);
					Log.error(TAG, "", e);
				}
				
				// Same batching as for departments: a commit every 1000 lines read.
				if(dbTransCount >= DB_TRANSACTION_SIZE){
					db.setTransactionSuccessful();
					db.endTransaction();
					db.beginTransaction();
					dbTransCount = 0;
				}
			}
			if(db.inTransaction()){
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		} finally{
			IOUtil.closeReader(br);
			stateInsert.close();
			stateUpdate.close();
			stateExist.close();
			stateIconInsert.close();
			stateIconUpdate.close();
			stateIconExist.close();
		}
		Log.error(TAG, "parseAndSaveUserData end."
				+ "succ:"+countSucc+","
				+ "fail:"+countFail+"."
				+ "Time spent:"+(System.currentTimeMillis()-startTime));
		return new int[]{countSucc,countFail};
	}
	
	/**
	 * 解析用户部门关系数据并保存
	 * @param relationFilePath
	 * @return succ,fail{}
	 * @throws Exception
	 */
	private int[] parseAndSaveRelationData(String relationFilePath, boolean isFullSync)throws Exception {
		// Reads relations.json, one user–department link per line: state 0 removes the link, state
		// 1 writes it, any other state counts as a failure. A link marked def also becomes the
		// person's department_id. Full sync empties department_member2 first. Returns the
		// succeeded and failed line counts.
		Log.error(TAG, "parseAndSaveRelationData()");
		long startTime = System.currentTimeMillis();
		SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
		// replace into lets a newer record overwrite an existing link without a separate existence
		// check.
		SQLiteStatement stateAdd = db.compileStatement("replace into department_member2(sort_id,is_default,last_time,member_id,did) values(?,?,?,?,?)");
		SQLiteStatement stateUpdateUser = db.compileStatement("update person set department_id=? where pid=?");
		SQLiteStatement stateDelete = db.compileStatement("delete from department_member2 where member_id=? and did=?");
		if(isFullSync){
			SQLiteStatement clearState = db.compileStatement("delete from department_member2");
			clearState.execute();
			clearState.close();
		}
		
		int countSucc = 0;
		int countFail = 0;
		int dbTransCount = 0;
		db.beginTransaction();
		BufferedReader br = null;
		try{
			br = new BufferedReader(new FileReader(new File(relationFilePath)));
			String line = null;
			while((line = br.readLine()) != null){
				dbTransCount++;
				try {
					RelationJSON relationJSON = new RelationJSON();
					Map<String,Object> json = JSONParser.parse(line);
					relationJSON.user_id = (Integer)json.get("user_id");
					relationJSON.dept_id = (Integer)json.get("dept_id");
					relationJSON.state = (Integer)json.get("state");
					relationJSON.sort = (Integer)json.get("sort");
					relationJSON.def = (Boolean)json.get("def");
					relationJSON.update = (Integer)json.get("update");
					
					// Deleting a link that does not exist still counts as a success.
					if(relationJSON.state == 0){
						//要删除
						stateDelete.bindLong(1, relationJSON.user_id);
						stateDelete.bindLong(2, relationJSON.dept_id);
						stateDelete.execute();
						
						countSucc++;
					} else if(relationJSON.state == 1){
						stateAdd.bindLong(1, relationJSON.sort);
						// is_default is stored as 1 for the default department and 2 otherwise.
						stateAdd.bindLong(2, (relationJSON.def?1:2));
						stateAdd.bindLong(3, relationJSON.update);
						stateAdd.bindLong(4, relationJSON.user_id);
						stateAdd.bindLong(5, relationJSON.dept_id);
						stateAdd.execute();
						
						if(relationJSON.def){
							//更新人员默认部门的id
							stateUpdateUser.bindLong(1, relationJSON.dept_id);
							stateUpdateUser.bindLong(2, relationJSON.user_id);
							stateUpdateUser.execute();
						}
						countSucc++;
					} else {
						countFail++;
						Log.error(TAG, "failed[unknown state]:"+line);
					}
				} catch (Exception e) {
					countFail++;
					Log.error(TAG, "failed[parseAndSave error.]:"+line);
					Log.error(TAG, "", e);
				}
				
				if(dbTransCount >= DB_TRANSACTION_SIZE){
					db.setTransactionSuccessful();
					db.endTransaction();
					db.beginTransaction();
					dbTransCount = 0;
				}
			}
			if(db.inTransaction()){
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		} finally{
			IOUtil.closeReader(br);
			stateAdd.close();
			stateUpdateUser.close();
			stateDelete.close();
		}
		Log.error(TAG, "parseAndSaveRelationData end."
				+ "succ:"+countSucc+","
				+ "fail:"+countFail+"."
				+ "Time spent:"+(System.currentTimeMillis()-startTime));
		return new int[]{countSucc,countFail};
	}
	
	/**
	 * 解密文件
	 * @param srcFile
	 * @param decryptFile
	 * @throws Exception
	 */
	private void decryptDataFile(String srcFile, String decryptFile) throws Exception {
		
		// Key and IV come from the global configuration; the whole file is read into memory,
		// passed to AES.decrypt256CBC and written out, and an exception from any step propagates
		// to the caller.
		String key = ConfigManager.getInstance().getGlobalConfig("kk_config_org_user_file_key");
		String iv = ConfigManager.getInstance().getGlobalConfig("kk_config_org_user_file_key_iv");
		
		byte[] rawDatas = FileUtil.readFileContent(srcFile);
		byte[] decryptData = AES.decrypt256CBC(key, iv, rawDatas);
		FileUtil.saveFileContent(decryptFile, decryptData);
	}
	
	/**
	 * Reads desc.json as UTF-8 and copies its six fields; a missing field throws on unboxing,
	 * which the callers treat as a failure of the whole file.
	 */
	private DescJSON parseDescJSON(String descFile)throws Exception {
		DescJSON desc = new DescJSON();
		
		byte[] rawData = FileUtil.readFileContent(descFile);
		Map<String,Object> json = JSONParser.parse(new String(rawData,"utf-8"));
		desc.type = (Integer)json.get("type");
		desc.minTime = (Integer)json.get("minTime");
		desc.maxTime = (Integer)json.get("maxTime");
		
		desc.numOfDept = (Integer)json.get("numOfDept");
		desc.numOfUser = (Integer)json.get("numOfUser");
		desc.numOfRel = (Integer)json.get("numOfRel");
		
		return desc;
	}
	
	
	/**
	 * Describes one package: type 1 is full and 2 incremental, maxTime becomes the stored data
	 * version once the package is applied, and each count above zero makes doSync read the
	 * matching data file.
	 */
	public static class DescJSON{
		public int type;
		public int minTime;
		public int maxTime;
		public int numOfDept;
		public int numOfUser;
		public int numOfRel;
	}
	
	/**
	 * One line of depts.json; valid selects delete (0) or insert or update (1).
	 */
	public static class DeptJSON{
		public String cate_id;
		public int count;
		public int flag;
		public int id;
		public String name;
		public String name_en;
		public int parent_id;
		public int real_id;
		public int sort;
		public int update;
		public int valid;
		public String address;
		public int org_type;
		public int dept_level;
		public String name_tc;
	}
	
	/**
	 * One line of users.json; only state 0 or 1 is accepted, and sex is matched against "M" and
	 * "F".
	 */
	public static class UserJSON{
		public int id;
		public String name;
		public String name_en;
		public String login_name;
		public int state;
		public String f_spell;
		public String s_spell;
		public String sig;
		public String email;
		public String phone;
		public String tel;
		public String s_no;
		public String sex;
		public String pos;
		public int level;
		public String icon;
		public int update;
		public String region;
		public String position_en;
		public String position_desc;
		
		public String job_number;   // 工号	
		public String alias_name;   // 别名
		public String name_tc;      // 繁体中文名
		public String position_tc;  // 繁体职位
	}
	
	/**
	 * One line of relations.json; state 0 removes the link, 1 adds it, and def marks the person's
	 * default department.
	 */
	public static class RelationJSON{
		public int user_id;
		public int dept_id;
		public int state;
		public int sort;
		public boolean def;
		public int update;
	}
}
