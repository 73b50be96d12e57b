/*
 * Gathers the file features of chat sessions behind one shared instance that is created on first
 * use. It builds online-preview URLs from the global web server setting, fetches session file
 * lists and file version histories through the remote message session proxy, and runs local file
 * searches through IMFileDao. syncSessionFileList is incremental: it sends the last stored sync
 * version and then stores the greatest lastUpdate it receives, so later calls only ask for newer
 * changes. A group of string helpers writes and reads the "startBytes=…endBytes=…" suffix that
 * marks a byte range of a directory child file inside a URI. The remaining methods drive UI steps
 * on the current activity: a prompt after a file is saved online, returning to the screen that
 * opened a file, and refusing files whose suffix is on the deny list.
 */
package com.lorretec.eweixin.portal.file;

import KK.GetIMFileHisRequest;
import KK.GetIMFileHisResponse;
import KK.GetIMFileHisResponseHolder;
import KK.GetIMFileListRequest;
import KK.GetIMFileListResponse;
import KK.GetIMFileListResponseHolder;
import KK.IMFile;
import KK.IMFileHis;
import KK.MessageSessionPrx;

import android.app.Activity;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.file.ShowSessionFilesActivity;
import com.lorretec.eweixin.portalUI.setting.gesture.CheckPassWordDialog;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 *
 * 文件管理中心
 */
public class IMFileManager {
    /**
     * Set by the first getInstance call and returned by every later one; there is no locking
     * around the null check.
     */
    private static IMFileManager instance;

    public static final int OTHER_ERROR_CODE = -9999;

    private static String TAG = "IMFileManager";

    public static IMFileManager getInstance() {
        if (instance == null)
            instance = new IMFileManager();

        return instance;
    }

    /**
     * Returns the raw kk_config_im_file_operation text, or "0" when it is unset; callers interpret
     * the value.
     */
    public String getConfigImFileOperation(){
        return ConfigManager.getInstance().getGlobalConfig("kk_config_im_file_operation","0");
    }

    /**
     * The setting is parsed as a JSON object, and any "enabled" value other than the string "0"
     * gives true, including a missing key, because "0".equals(null) is false. A parse error, or a
     * non-string "enabled" that fails the String cast, is caught, logged and gives false.
     */
    public boolean isConfigWpsCloud(){
        String config = ConfigManager.getInstance().getGlobalConfig("kk_config_wps_cloud","0");
        Log.error(TAG,"configWpsCloud:" + config);
        try {
            Map json = JSONParser.parse(config);
            if(!"0".equals((String) json.get("enabled"))){
                /**
                 * 云服务开启
                 */
                return true;
            }else{
                /**
                 * 云服务未开启
                 */
                return false;
            }
        } catch (Exception e) {
            Log.error(TAG,"",e);
        }
        return false;
    }

    /***
     * 获取文件在线预览地址
     * @param kkFile
     * @return
     */
    public String getIMFileCloudUrl(KKFile kkFile,String params){
        // Starts empty, so a failed encoding returns "" here, while getURLFileCloudUrl returns
        // null in the same case.
        String url = "";
        String baseUrl = ConfigManager.getInstance().getGlobalConfig("kk_config_webserver_http_url");
        try {
            // Only the name is URL-encoded as UTF-8, so spaces and non-ASCII characters survive in
            // the query. The id, version and action fields are appended as they are, and params
            // follows deviceType=M directly, so any extra pairs it carries must begin with "&".
            String resultFileName = URLEncoder.encode(kkFile.name,"utf-8");

            url = baseUrl + "/onlineReader/imFileCloudOper?fileId="+kkFile.file_id+"&fileName="+resultFileName+"&fileVersionId="+kkFile.fileVersionId+"&actionType="+kkFile.fileActionType+"&deviceType=M" +
                   params ;
        }catch (Exception e){
            Log.error(TAG,"",e);
        }
        Log.error(TAG, " CloudUrl :" + url);
        return url;
    }

    /**
     * 获取URL文件在线预览地址
     * @param kkFile
     * @return
     */
    public String getURLFileCloudUrl(KKFile kkFile){
        String baseUrl = ConfigManager.getInstance().getGlobalConfig("kk_config_webserver_http_url");
        String result = null;
        try {
            // The file URL is encoded as well, because it travels as the value of the uri
            // parameter and its own "?" and "&" would otherwise split the outer query.
            String resultFileUrl = URLEncoder.encode(kkFile.url, "utf-8");
            String resultFileName = URLEncoder.encode(kkFile.name, "utf-8");
            result = baseUrl + "/onlineReader/uriResCloudOper?uri=" + resultFileUrl +
                    "&fileName=" + resultFileName + "&fileSize=" + kkFile.size+"&deviceType=M";
        }catch (UnsupportedEncodingException e){
            Log.error(TAG,"", e);
        }
        Log.error(TAG, " getURLFileCloudUrl :" + result);

        return result;
    }


    /**
     * Reads only what syncSessionFileList has stored locally; no network call is made.
     */
    public List<IMFileInfo> getSessionFileList(int sessionId) {
        return IMFileDao.getIMFileBySession(sessionId);
    }

    /**
     * 会话文件同步,数量不限
     * @param sessionId
     */
    public boolean syncSessionFileList(int sessionId) {
        // Holds the lastUpdate of each received file so the greatest one can become the new sync
        // version.
        List<Long> currentVersionMax = new ArrayList<Long>();
        // Sent as lastUpdate so the server returns only the files changed after the last
        // successful sync of this session.
        long currentVersion = IMFileDao.getIMFileSyncVersion(sessionId);
        Log.error(TAG, "getSessionFileList currentVersion >> " + currentVersion);
        MessageSessionPrx prx = (MessageSessionPrx) CommunicatorManager.getInstance().getCmdIceProxy("KK.MessageSession.ID");
        // Without a proxy the method returns false and changes nothing.
        if (prx == null)
            return false;
        GetIMFileListRequest getIMFileListRequest = new GetIMFileListRequest();
        getIMFileListRequest.deviceID = DeviceManager.getInstance().getDeviceID();
        getIMFileListRequest.userID = UserManager.getInstance().getCurrUserID();
        getIMFileListRequest.userVoucher = UserManager.getInstance().getUserVoucher();
        getIMFileListRequest.lastUpdate = currentVersion;
        getIMFileListRequest.sessionId = sessionId;
        //无限制（最大整数)
        getIMFileListRequest.count = Integer.MAX_VALUE;
        GetIMFileListResponseHolder holder = new GetIMFileListResponseHolder();
        try {
            // The synchronous proxy call blocks until the reply arrives and writes it into
            // holder.value.
            prx.getIMFileList(getIMFileListRequest, holder);
            GetIMFileListResponse response = holder.value;
            Log.error(TAG, "getSessionFileList  imFileHis retCode:" + response.retCode);
            // A non-zero retCode skips saving, yet the method still returns true; only a missing
            // proxy or an exception returns false.
            if (response.retCode == 0) {
                IMFile[] imFileList = response.fileList;
                if (imFileList.length > 0) {
                    for (IMFile file : imFileList) {
                        IMFileInfo imFileInfo = new IMFileInfo();
                        imFileInfo.setFileId(file.fileId);
                        imFileInfo.setSessionId(file.sessionId);
                        imFileInfo.setMsgId(file.msgId);
                        imFileInfo.setCreater(file.creater);
                        imFileInfo.setFileName(file.fileName);
                        imFileInfo.setLastVersionId(file.lastVersionId);
                        imFileInfo.setLastEditor(file.lastEditor);
                        imFileInfo.setLastEditorName(file.lastEditorName);
                        imFileInfo.setLastUpdate(file.lastUpdate);
                        imFileInfo.setLastSize(file.lastSize);
                        imFileInfo.setLastUri(file.lastUri);
                        imFileInfo.setOperType(file.operType);
                        imFileInfo.setState(file.state);
                        // In the ext map, a "type" of "1" marks a directory, and the "dir" entry
                        // is kept unparsed as raw content.
                        boolean isDir = "1".equals(file.ext.get("type"));
                        imFileInfo.setDir(isDir);
                        imFileInfo.setRawContent(file.ext.get("dir"));

                        currentVersionMax.add(file.lastUpdate);

                        // Files are saved one at a time. If an exception stops the loop, the files
                        // already saved stay, but the sync version is not advanced, so the next
                        // sync requests from the old version again.
                        IMFileDao.saveIMFile(imFileInfo);
                    }

                    //获取同步的版本
                    Collections.sort(currentVersionMax);

                    long newMaxVersion = currentVersionMax.get(currentVersionMax.size() - 1);
                    Log.info(TAG, "setIMFileSyncVersion newMaxVersion >> " + newMaxVersion);
                    // Written only when at least one file arrived, so an empty reply leaves the
                    // stored version as it was.
                    IMFileDao.saveIMFileSyncVersion(sessionId, newMaxVersion);
                }
            }

            return true;
        } catch (Exception e) {
            Log.error(TAG, "syncSessionFileList failed!", e);
            return false;
        }
    }


    /***
     * 根据文件ID获取文件最新的历史信息
     * @param fileId
     * @return
     */
    public IMFileHistory getIMFileHis(int fileId) {
        Log.error(TAG, "getIMFileHis imFileHis file_id:" + fileId);
        IMFileHistory fileHistory = null;
        MessageSessionPrx prx = (MessageSessionPrx) CommunicatorManager.getInstance().getCmdIceProxy("KK.MessageSession.ID");
        // Null here means that no proxy was available.
        if (prx == null) {
            return null;
        }
        GetIMFileHisRequest imFileHisRequest = new GetIMFileHisRequest();
        imFileHisRequest.deviceID = DeviceManager.getInstance().getDeviceID();
        imFileHisRequest.userID = UserManager.getInstance().getCurrUserID();
        imFileHisRequest.userVoucher = UserManager.getInstance().getUserVoucher();
        imFileHisRequest.fileId = fileId;
        imFileHisRequest.lastUpdate = System.currentTimeMillis();
        GetIMFileHisResponseHolder holder = new GetIMFileHisResponseHolder();

        try {
            prx.getIMFileHis(imFileHisRequest, holder);
            GetIMFileHisResponse response = holder.value;
            Log.error(TAG, " getIMFileHis imFileHis retCode :" + response.retCode);

            // Code 106 comes back as an IMFileHistory that carries only the retCode, so a caller
            // can tell it apart from null; every other field keeps its default.
            if (response.retCode == 106) {
                IMFileHistory IMFileHistory106 = new IMFileHistory();
                IMFileHistory106.setRetCode(106);
                Log.error(TAG, "getIMFileHis >> 106");
                return IMFileHistory106;
            }

            // Any other non-zero code, or a retCode of 0 with no entries, falls through and
            // returns null, the same result as a failure.
            if (response.retCode == 0) {
                IMFileHis[] fileHisList = response.fileHisList;
                Log.error(TAG, " IMFileHisList :" + fileHisList.length);
                if (fileHisList != null && fileHisList.length > 0) {
                    IMFileHis IMFileHis = new IMFileHis();
                    long temp = 0;
                    fileHistory = new IMFileHistory();
                    //不知道是否会有多个历史信息,目前只取最新的一条
                    for (IMFileHis IMFileHis1 : fileHisList) {
                        Log.error(TAG, "server imFileHis:" + IMFileHis1.toString());
                        if (IMFileHis1.lastUpdate > temp) {
                            temp = IMFileHis1.lastUpdate;
                            IMFileHis = IMFileHis1;
                        }
                    }
                    fileHistory.setFileVersionId(IMFileHis.fileVersionId);
                    fileHistory.setFileId(IMFileHis.fileId);
                    fileHistory.setFileName(IMFileHis.fileName);
                    fileHistory.setEditor(IMFileHis.editor);
                    fileHistory.setEditorName(IMFileHis.editorName);
                    fileHistory.setLastUpdate(IMFileHis.lastUpdate);
                    fileHistory.setFileSize(IMFileHis.fileSize);
                    fileHistory.setFileUri(IMFileHis.fileUri);
                    Log.error(TAG, "getIMFileHis imFileHistory:" + fileHistory.toString());
                }
            }
            return fileHistory;
        } catch (Exception e) {
            e.printStackTrace();
            Log.error(TAG, "getIMFileHis failed!", e);
        }
        return null;
    }

    /***
     * 根据文件ID获取文件的历史信息列表
     * @param fileId
     * @return
     */
    public List<IMFileHistory> getIMFileHistoryList(int fileId) {
        List<IMFileHistory> fileHistories = new ArrayList<IMFileHistory>();
        Log.error(TAG, " imFileHis file_id:" + fileId);
        MessageSessionPrx prx = (MessageSessionPrx) CommunicatorManager.getInstance().getCmdIceProxy("KK.MessageSession.ID");
        // Results differ by case: null when there is no proxy or the retCode is non-zero, and an
        // empty list when the retCode is 0 with no entries.
        if (prx == null)
            return null;
        GetIMFileHisRequest imFileHisRequest = new GetIMFileHisRequest();
        imFileHisRequest.deviceID = DeviceManager.getInstance().getDeviceID();
        imFileHisRequest.userID = UserManager.getInstance().getCurrUserID();
        imFileHisRequest.userVoucher = UserManager.getInstance().getUserVoucher();
        imFileHisRequest.fileId = fileId;
        imFileHisRequest.lastUpdate = System.currentTimeMillis();
        GetIMFileHisResponseHolder holder = new GetIMFileHisResponseHolder();

        try {
            prx.getIMFileHis(imFileHisRequest, holder);
            GetIMFileHisResponse response = holder.value;
            Log.error(TAG, " imFileHis:" + response.retCode);
            if (response.retCode == 0) {
                IMFileHis[] fileHisList = response.fileHisList;
                Log.error(TAG, " IMFileHisList :" + fileHisList.length);
                if (fileHisList.length > 0) {
                    // Entries are copied in server order with no sorting, unlike getIMFileHis,
                    // which picks only the newest.
                    for (IMFileHis IMFileHis : fileHisList) {
                        IMFileHistory imFileHistory = new IMFileHistory();
                        imFileHistory.setFileVersionId(IMFileHis.fileVersionId);
                        imFileHistory.setFileId(IMFileHis.fileId);
                        imFileHistory.setFileName(IMFileHis.fileName);
                        imFileHistory.setEditor(IMFileHis.editor);
                        imFileHistory.setEditorName(IMFileHis.editorName);
                        imFileHistory.setLastUpdate(IMFileHis.lastUpdate);
                        imFileHistory.setFileSize(IMFileHis.fileSize);
                        imFileHistory.setFileUri(IMFileHis.fileUri);
                        fileHistories.add(imFileHistory);
                        Log.error(TAG, "getIMFileHis imFileHistory:" + imFileHistory.toString());
                    }
                }
            } else {
                return null;
            }
            return fileHistories;
        } catch (Exception e) {
            e.printStackTrace();
            Log.error(TAG, "getIMFileHis failed!", e);
        }
        // Reached only after an exception, and returns whatever entries were copied before it,
        // which may be a partial list.
        return fileHistories;
    }


    /**
     * 文件在线保存成功通知
     *
     */
    public void getNotifyImFileSaved(final String dataStr) {
        // The foreground activity serves both as the UI thread runner and as the dialog context.
        final Activity context = ActivityManager.getInstance().getCurrActivity();
        // The dialog is built on the UI thread, so this method can be called from any thread.
        context.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                Map<String,Object> json = null;
                try {
                    json = JSONParser.parse(dataStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The payload is expected to carry fileId, fileCreater and sessionId as integers
                // and fileName as a string, since the values are cast directly.
                final int fileId = (Integer)json.get("fileId");
                final int fileVersionId = (Integer)json.get("fileVersionId");
                final String versionTime = (String)json.get("versionTime");
                final String fileName = (String)json.get("fileName");
                final int fileCreater = (Integer)json.get("fileCreater");
                final int sessionId = (Integer)json.get("sessionId");
                // The local session record supplies the session type and typeId that the update
                // report needs.
                final ChatSession sessionInfoChatSession = ChatDAO.getChatSession(sessionId);

                // CheckPassWordDialog is used here as a plain two-button prompt;
                // setShowEdit(false) hides its text field, so newStr carries nothing useful in
                // onSureClick.
                final CheckPassWordDialog mClearDialog = new CheckPassWordDialog(context, R.style.check_dialog, 0);
                mClearDialog.setTitleStr(context.getString(R.string.m07_im_file_online_save_title))
                        .setMessage(context.getString(R.string.m07_im_file_online_tip))
                        .setButton1Text(context.getResources().getString(R.string.m07_im_file_btn_notice))
                        .setButton2Text(context.getResources().getString(R.string.m07_im_file_btn_no_notice))
                        .setShowEdit(false)
                        .setClickListener(new CheckPassWordDialog.OnPopuClickListener() {
                            @Override
                            public void onSureClick(CheckPassWordDialog dialog, String newStr) {
                                //通知服务端发送消息通知有文件更新
                                EMessageSessionType type = sessionInfoChatSession.sessionType;
                                // Converts the session type and typeId into the local session id
                                // that sendFileUpdateSuccessReport takes.
                                String sessionKK = ChatModule.getInstance().getLocalSessionId(type, sessionInfoChatSession.typeId);

                                ChatModule.getInstance().sendFileUpdateSuccessReport(sessionKK,fileId,fileName,fileCreater);
                                mClearDialog.dismiss();
                            }

                            @Override
                            public void onCancelClick() {
                                // Declining sends no report; it only broadcasts a connection state
                                // change with the value 3 and then closes the dialog.
                                EWeixinBroadcastSender.getInstance().sendConnStateChangeBC(3);
                                mClearDialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * 回退到ChatActivity或者ShowSessionFilesActivity
     */
    public void findIndexBack(KKFile imFile){
        // Files opened from the IM chat return to the chat screen, and files opened from any other
        // source return to the session file list.
        Class activityClass = imFile.from_activity_type == KKFile.FROM_ACTIVITY_TYPE.IM? KKChatMessageActivity.class : ShowSessionFilesActivity.class;
        int activityIndex = ActivityManager.getInstance().findObjectIndex(activityClass);
        // backToNActivity returns to the activity at the index found in the stack.
        ActivityManager.getInstance().backToNActivity(activityIndex);
    }


    /**
     * 本地文件搜索
     * @param keyword
     * @return
     */
    public List<IMFileInfo> searchIMFiles(int sessionID,String keyword){
        // Searches only the local database, limited to one session.
        return IMFileDao.searchIMFilesLocal(sessionID,keyword);
    }

    /**
     * 本地文件搜索
     * 全部匹配
     * @param keyword
     * @return
     */
    public List<IMFileInfo> searchIMFiles(String keyword){
        // Same local search with no session filter.
        return IMFileDao.searchIMFilesLocal(keyword);
    }

    public String getFileUri(String uri) {
        // Example: "abc/fstartBytes=0endBytes=99" returns "abc/f"; both markers must be present,
        // with startBytes first, or the URI comes back unchanged.
        int startPos = uri.indexOf("startBytes=");
        int endPos = uri.indexOf("endBytes=");
        if(startPos==-1||endPos==-1||startPos>endPos){
            return uri;
        }else{
            return uri.substring(0,startPos);
        }
    }

    /**
     * Uses the same marker test as getFileUri, so it is true exactly when getFileUri would strip a
     * range suffix.
     */
    public boolean isIMDirChildFileUri(String uri){
        int startPos = uri.indexOf("startBytes=");
        int endPos = uri.indexOf("endBytes=");
        if(startPos==-1||endPos==-1||startPos>endPos){
            return false;
        }else{
            return true;
        }
    }

    /**
     * 获取拆分文件的总长,返回long[0]:startByte
     * @param uriInfo
     * @return
     */
    public long[] getStartIndexAndCountInUrl(String uriInfo){
        // Stays null when the markers are missing or out of order, or when a number fails to
        // parse; that exception is logged, not thrown.
        long[] result = null;
        long startBytes;
        long endBytes;
        try {
            int startPos = uriInfo.indexOf("startBytes=");
            int endPos = uriInfo.indexOf("endBytes=");
            if(startPos==-1||endPos==-1||startPos>endPos){
                
            }else{
                // 11 and 9 are the lengths of "startBytes=" and "endBytes=", so the substrings
                // hold just the digits; the end value runs to the end of the string.
                startPos+=11;
                startBytes = Long.parseLong(uriInfo.substring(startPos,endPos));
                endPos+=9;
                endBytes = Long.parseLong(uriInfo.substring(endPos));
                System.out.println("startBytes >> " + startBytes);
                System.out.println("endBytes >> " + endBytes);
                result = new long[3];
                result[0] = startBytes;
                result[1] = endBytes;
                // The range is inclusive at both ends, so the count adds one;
                // "fstartBytes=100endBytes=199" gives {100, 199, 100}.
                result[2] = endBytes-startBytes+1;
            }
        }catch (Exception e){
            Log.error(TAG,"",e);
        }
        return result;
    }

    public String convertToIMDirChildFileUri( String urlInfo,long startByte, long endByte) {
        // Reverses the parse above, appending with no separator: ("f", 0, 99) gives
        // "fstartBytes=0endBytes=99", which getStartIndexAndCountInUrl reads back as {0, 99, 100}
        // and getFileUri strips back to "f".
        return new StringBuffer().append(urlInfo).append("startBytes=").append(startByte).append("endBytes=").append(endByte).toString();
    }

    /**
     * The deny list is a semicolon-separated setting. Each entry is trimmed and compared to the
     * path's extension without regard to case, and the first match shows a toast naming that entry
     * and stops the check with false. Any exception returns true, so the files pass whenever the
     * check cannot run.
     */
    public boolean checkSuffixSupport( List<String> filePaths){
        Activity context = ActivityManager.getInstance().getCurrActivity();
        try{
            boolean isSupport = true;
            for(String path:filePaths){
                // The deny list is read and split again for every path.
                String [] supports = ConfigManager.getInstance().getGlobalConfig("kk_config_file_deny_suffix").split(";");
                String path_suffix = FileUtil.getFileExtFromFilename(path);
                for(String support:supports){
                    if(support.trim().equalsIgnoreCase(path_suffix)){
                        CustemToast.showToast(context,String.format(context.getResources().getString(R.string.m02_file_deny_suffix,support)));
                        isSupport = false;
                        break;
                    }
                }
                if(!isSupport)
                    break;
            }
            return isSupport;
        }catch (Exception e){
            return true;
        }
    }


    /**
     * Wraps a single path in a list so both overloads share one check.
     */
    public boolean checkSuffixSupport( String filePaths){
        List<String> paths = new ArrayList<String>();
        paths.add(filePaths);
        return checkSuffixSupport(paths);
    }
}
