/*
 * Shows the user's download records in a swipeable list, where they can open, forward, delete,
 * pause, resume or retry downloads; in select mode it instead hands downloaded files to
 * FileChooser. childOnCreate reads the visit type from the intent, builds the action sheet and
 * sort window, creates the Handler, registers a receiver that pauses downloads when the command
 * connection drops, restarts downloading tasks and binds the adapter. Transfer callbacks, cached
 * per record id, post REFRESH, REFRESH_ALL or REFRESH_STATE messages to that Handler, which
 * throttles a redraw, reloads the whole list, or re-reads one record. The adapter's curRid must be
 * set before the action sheet or delete dialog acts, since both read it.
 */
package com.lorretec.eweixin.portalUI.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.commonUI.swipe.SimpleSwipeListener;
import com.lorretec.eweixin.commonUI.swipe.SwipeLayout;
import com.lorretec.eweixin.commonUI.swipe.adapters.BaseSwipeAdapter;
import com.lorretec.eweixin.commonUI.util.OptionDialog;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.file.DownloadRecord;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portal.file.FileChooser;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portal.file.KKFileManager;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;
import com.lorretec.eweixin.portalUI.utils.topmenu.MenuBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadRecordActivity extends BaseSelectFileActivity {
    /**
     * Message codes are offset from HANDLE_MASK, so REFRESH is 10001, REFRESH_STATE 10002 and
     * REFRESH_ALL 10003.
     */
    public static final int HANDLE_MASK = 10000;
    public static final int REFRESH = HANDLE_MASK+1;
    public static final int REFRESH_STATE = HANDLE_MASK+2;
    public static final int REFRESH_ALL = HANDLE_MASK+3;

    DownloadRecordAdapter adapter;
    ListView listView;
    /**
     * Used only for the creation time shown on successful rows, to minute precision.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    RoundActionSheet actionSheet;
    TopMenuGridPopuwindow sortWindow;
    RelativeLayout no_files;
    /**
     * Replaced in childOnCreate from the "type" extra. FILE_BROWSER enables swipe delete and
     * opening files; SELECT_FILE lists only successful records and routes taps to FileChooser.
     */
    DownloadRecordManager.VISIT_TYPE visitType= DownloadRecordManager.VISIT_TYPE.FILE_BROWSER;//从哪里进入的

    /**
     * One sample of bytes done and wall-clock millis for a record, so fillValues can compute speed
     * between two redraws of the same row.
     */
    class SpeedInfo{
        public long lastFinishPart = 0;
        public long lastTime = 0;
    }

    Handler handler;
    BroadcastReceiver receiver;

    /**
     * Keyed by record id, so each restart of the same record reuses one callback object instead of
     * building a new one.
     */
    Map<String,TransferCallBack> cbMap = new HashMap<String, TransferCallBack>();
    /**
     * Synchronized because it is called both from the main thread and from the worker threads
     * started in the row button handlers. The callbacks never touch views; they only post
     * messages, so all list work runs on the Handler's thread.
     */
    private synchronized TransferCallBack getCallBack(final String rid){
        TransferCallBack callback = cbMap.get(rid);
        if(callback == null){
            callback = new TransferCallBack() {
                @Override
                public void onProgress(String taskID, int progress) {
                    // Fires on every progress tick; adapter.refresh throttles the resulting
                    // redraws to at most one per second.
                    handler.sendEmptyMessage(REFRESH);
                }

                @Override
                public void onFinish(String taskID, String savePath) {
                    // A finished download changes which list it belongs in and its order, so the
                    // whole list is reloaded rather than one row.
                    handler.sendEmptyMessage(REFRESH_ALL);
                }

                @Override
                public void onFailed(String taskID, int errorCode, String errorMsg) {
                    // Failure, stop and pause all carry the task id, so REFRESH_STATE re-fetches
                    // just that record.
                    Message message = handler.obtainMessage();
                    message.what = REFRESH_STATE;
                    message.obj = taskID;
                    handler.sendMessage(message);
                }

                @Override
                public void onStop(String taskID) {
                    Message message = handler.obtainMessage();
                    message.what = REFRESH_STATE;
                    message.obj = taskID;
                    handler.sendMessage(message);
                }

                @Override
                public void onPause(String taskID) {
                    Message message = handler.obtainMessage();
                    message.what = REFRESH_STATE;
                    message.obj = taskID;
                    handler.sendMessage(message);
                }
            };
            cbMap.put(rid,callback);
        }
        return callback;
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        finish();
    }

    @Override
    protected void setActivityContentView() {
        setContentView(R.layout.m07_filemanage_record_activity);
    }

    @Override
    protected void onClickPlusIcon() {
        super.onClickPlusIcon();
        sortWindow.show();
    }

    /**
     * Menu for successful records: index 0 forwards the file, 1 deletes the record, 2 cancels with
     * no branch. The record is looked up by the adapter's curRid, which the row's state button
     * sets just before showing the sheet.
     */
    private void initActionSheet(){
        actionSheet = new RoundActionSheet(this);
        String[] menuArr={getResources().getString(R.string.m07_record_action_sheet_menu_sendmsg),
                getResources().getString(R.string.m07_record_action_sheet_menu_delete),
                getResources().getString(R.string.m07_record_action_sheet_menu_cancel),};
        actionSheet.addMenu(menuArr, 1);
        actionSheet.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                String recordIndex = adapter.getCurrentShowMenuIndex();
                DownloadRecord record = DownloadRecordManager.getInstance().getDownloadRecord(recordIndex);
                if(index == 0){//转发
                    if(record == null){
                        return;
                    }
                    // A webview download whose local file is gone cannot be forwarded, so only a
                    // toast is shown.
                    if(record.recordType == DownloadRecord.DOWNLOAD_RECORD_TYPE.WEBVIEW_TASK && !FileUtil.exist(record.savePath)){
                        Toast.makeText(context,getResources().getString(R.string.m07_record_action_dialog_hint_no_local_file_select_mode),Toast.LENGTH_SHORT).show();
                        return ;
                    }
                    // Forwarding needs the KKFile known to KKFileManager for this path; with none,
                    // the tap does nothing.
                    KKFile kkFile = KKFileManager.getInstance().getKKFile(record.savePath);
                    if(kkFile==null)return;

                    ChatModule.getInstance().forwardFileMessage(kkFile,null);
                }else if(index == 1){//删除
                    // If the file is already gone the record is deleted at once with checked true,
                    // skipping the confirmation; otherwise the user is asked first.
                    if(record.state == DownloadRecord.DOWNLOAD_RECORD_STATE.SUCCESS && !FileUtil.exist(record.savePath)){
                        adapter.deleteItem(adapter.getCurrentShowMenuIndex(),true);
                    }else{
                        showDeleteDialog();
                    }
                }
            }
        });
    }

    /**
     * 删除确认弹窗
     */
    private void showDeleteDialog(){
        // Acts on the adapter's curRid; the dialog's option checkbox state is passed through as
        // deleteItem's checked flag.
        OptionDialog dialog = new OptionDialog(context);
        dialog.showOption(true, true);
        dialog.setTitleStr(context.getResources().getString(R.string.m07_record_action_dialog_title));
        dialog.setButton1Text(context.getResources().getString(R.string.m07_record_action_dialog_button_cancel));
        dialog.setButton2Text(context.getResources().getString(R.string.m07_record_action_dialog_button_sure));
        dialog.setMessage(context.getResources().getString(R.string.m07_record_action_dialog_hint_delete_local_file));
        dialog.setClickListener(new OptionDialog.OnPopuClickListener() {
            @Override
            public void onSureClick(boolean isOptionChecked) {
                adapter.deleteItem(adapter.getCurrentShowMenuIndex(),isOptionChecked);
            }

            @Override
            public void onCancelClick() {

            }
        });
        dialog.show();
    }

    /**
     * Popup of mime-type buckets; picking one opens FileClassifyActivity with the bucket name as
     * title, the current visit type and multi-select flag, SUCCESS_RECORD as sort type and the
     * menu id as mime type.
     */
    private void initSortWindow(){
        sortWindow = new TopMenuGridPopuwindow(this, AndroidUtil.dip2px(context,24));
        sortWindow.initDefault();
        sortWindow.setOnItemClickListener(new TopMenuGridPopuwindow.OnItemClickListener() {
            @Override
            public void onItemClick(MenuBean menuBean) {
                Intent intent = new Intent(context,FileClassifyActivity.class);
                intent.putExtra("title",menuBean.menuName);
                intent.putExtra("type",visitType.ordinal());
                intent.putExtra("sortType", KKFile.SORT_TYPE.SUCCESS_RECORD.ordinal());
                intent.putExtra("mimeType",menuBean.menuId);
                intent.putExtra("isMulti",isMultiSelect);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void childOnCreate(){
        super.childOnCreate();

        // The extra is an ordinal index into VISIT_TYPE.values(), so the sender must pass the
        // ordinal of this same enum; it defaults to FILE_BROWSER.
        int typeO = getIntent().getIntExtra("type", DownloadRecordManager.VISIT_TYPE.FILE_BROWSER.ordinal());
        visitType = DownloadRecordManager.VISIT_TYPE.values()[typeO];
        setPlusIconText(context.getResources().getString(R.string.m07_record_tabbar_minetype));
        setTitleName(context.getResources().getString(R.string.m07_record_activity_title_mydownload));

        initActionSheet();
        initSortWindow();

        // Created on the thread running childOnCreate, so every callback and worker thread reaches
        // the adapter only through these messages.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case REFRESH:
                        adapter.refresh();
                        break;
                    case REFRESH_ALL:
                        // Open swipe rows are closed before the data is replaced, so no row stays
                        // open at a position that now holds another record.
                        adapter.closeAllItems();
                        // Must match the list chosen in the initial load below, or a reload would
                        // switch between success-only and full listings.
                        List<DownloadRecord> datas1 = visitType == DownloadRecordManager.VISIT_TYPE.SELECT_FILE
                                ? DownloadRecordManager.getInstance().getDownloadRecordOnlySuccess(KKFile.ORDER_TYPE.TIME_DESC)
                                : DownloadRecordManager.getInstance().getDownloadRecordsForShow(KKFile.ORDER_TYPE.TIME_DESC);
                        adapter.setData(datas1);
                        checkNoFiles();
                        break;
                    case REFRESH_STATE:
                        String rid = (String)msg.obj;
                        adapter.refreshState(rid);
                        break;
                }
            }
        };
        // When the command connection reports UN_CONNECT, every task currently downloading is
        // paused through DownloadRecordManager.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent.getAction().equals("EWeixin.KK.easyMI.cmdConnStateChange")){
                    CommunicatorManagerInterface.ConnState connState = (CommunicatorManagerInterface.ConnState) intent.getSerializableExtra("easyMI.cmdConnState");
                    if(connState == CommunicatorManagerInterface.ConnState.UN_CONNECT){
                        List<DownloadRecord> downloadingTasks = DownloadRecordManager.getInstance().getDownloadingTask();
                        for(DownloadRecord task : downloadingTasks){
                            DownloadRecordManager.getInstance().pauseDownload(task.rid);
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK.easyMI.cmdConnStateChange");
        // Registered with the Constants.KK_BC_SECURE permission, so only senders holding it reach
        // this receiver; onDestroy unregisters it.
        registerReceiver(receiver, filter,Constants.KK_BC_SECURE,null);

        listView = (ListView)findViewById(R.id.title_des);

        List<DownloadRecord> datas;
        if(visitType == DownloadRecordManager.VISIT_TYPE.SELECT_FILE)
            datas = DownloadRecordManager.getInstance().getDownloadRecordOnlySuccess(KKFile.ORDER_TYPE.TIME_DESC);
        else
            datas = DownloadRecordManager.getInstance().getDownloadRecordsForShow(KKFile.ORDER_TYPE.TIME_DESC);

        // Restarts downloads left in the downloading state, attaching callbacks that report to
        // this activity's Handler.
        recoverDownloadingTask();
        adapter = new DownloadRecordAdapter(datas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While a swipe row is open, a tap only closes rows instead of opening a record.
                if(adapter.isInEditMode()){
                    adapter.closeAllItems();
                }else{
                    Log.info("BaseActivity", "onItemClick position >> "+position);
                    final DownloadRecord downloadRecord = (DownloadRecord) adapter.getItem(position);
                    // Section header rows carry the name "fake" and do nothing on tap.
                    if(downloadRecord.name.equals("fake")){
                        return;
                    }
                    // Only successful records react to a row tap; other states are handled by the
                    // row's state button.
                    if(downloadRecord.state == DownloadRecord.DOWNLOAD_RECORD_STATE.SUCCESS) {
                        File file = new File(downloadRecord.savePath);
                        // The record says success but the file is missing: the KKFile is marked
                        // absent and the list redrawn so the missing-file icon appears.
                        if (!file.exists()) {
                            KKFileManager.getInstance().updateKKFileState(downloadRecord.savePath, false);
                            adapter.notifyDataSetChanged();
                            if (visitType == DownloadRecordManager.VISIT_TYPE.FILE_BROWSER) {
                                OptionDialog dialog = new OptionDialog(context);
                                dialog.showOption(false, true);//左右边按钮
                                dialog.setTitleStr(context.getResources().getString(R.string.m07_record_action_dialog_title));
                                dialog.setButton1Text(context.getResources().getString(R.string.m07_record_action_dialog_button_cancel));
                                dialog.setButton2Text(context.getResources().getString(R.string.m07_record_action_dialog_button_sure));
                                dialog.setMessage(context.getResources().getString(R.string.m07_record_action_dialog_hint_no_local_file));
                                dialog.setClickListener(new OptionDialog.OnPopuClickListener() {
                                    @Override
                                    public void onSureClick(boolean isOptionChecked) {
                                        // Re-download: the old transfer task is dropped, the
                                        // create time is set to now so the record sorts first
                                        // under TIME_DESC, and the download restarts with this
                                        // record's callback before a full reload.
                                        TransferManager.getInstance().deleteFileTask(downloadRecord.rid);
                                        DownloadRecordManager.getInstance().updateRecordCreateTime(downloadRecord.rid, System.currentTimeMillis());
                                        DownloadRecordManager.getInstance().startDownload(downloadRecord.rid, downloadRecord.savePath, getCallBack(downloadRecord.rid));
                                        handler.sendEmptyMessage(REFRESH_ALL);
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                });
                                dialog.show();
                            } else {
                                // In select mode a missing webview download cannot be picked, so a
                                // toast explains it; other records still pass their KKFile to
                                // FileChooser.
                                if (downloadRecord.recordType == DownloadRecord.DOWNLOAD_RECORD_TYPE.WEBVIEW_TASK) {
                                    Toast.makeText(context, context.getResources().getString(R.string.m07_record_action_dialog_hint_no_local_file_select_mode), Toast.LENGTH_SHORT).show();
                                } else {
                                    FileChooser.setChooseFilePath( KKFileManager.getInstance().getKKFile(downloadRecord.savePath));
                                }
                            }
                        } else {
                            KKFile kkFile = KKFileManager.getInstance().getKKFile(downloadRecord.savePath);
                            if (visitType == DownloadRecordManager.VISIT_TYPE.FILE_BROWSER) {
                                Intent intent = new Intent(context, ShowFileContentActivity.class);
                                intent.putExtra("kkFile", downloadRecord.savePath);
                                intent.putExtra("kkFileObj", kkFile);
                                startActivity(intent);
                            } else {
                                // Multi-select toggles the file in the chooser cache and redraws
                                // checkboxes; single select chooses it directly.
                                if(isMultiSelect){
                                    FileChooser.switchFileCache(kkFile);
                                    adapter.refreshCheckBox();
                                }else{
                                    FileChooser.setChooseFilePath(kkFile);
                                }
                            }
                        }
                    }
                }
            }
        });

        no_files = (RelativeLayout) findViewById(R.id.layout_text_size);
        checkNoFiles();
    }
    /**
     * Shows the empty placeholder when the adapter has no rows; runs after the first bind and
     * after every REFRESH_ALL.
     */
    private void checkNoFiles() {
        if(adapter.getCount() == 0)
            no_files.setVisibility(View.VISIBLE);
        else
            no_files.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on return so file existence and chooser selections changed while another
        // activity was in front are shown.
        if(adapter!=null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Failure to unregister is logged rather than allowed to escape onDestroy.
        try{
            if(receiver!=null)
                unregisterReceiver(receiver);
        }catch (Exception e){
            Log.error("BaseActivity","",e);
        }
    }

    /**
     * 恢复下载中的任务
     */
    private void recoverDownloadingTask(){
        // Each record reported as downloading is started again with its cached callback.
        List<DownloadRecord> downloadingTasks = DownloadRecordManager.getInstance().getDownloadingTask();
        for(DownloadRecord task : downloadingTasks){
            DownloadRecordManager.getInstance().startDownload(task.rid,task.savePath,getCallBack(task.rid));
        }
    }

    /**
     * Builds extra parameters for restarting a download that came from a chat session. The map is
     * empty when the session is not found or is not P2P, Discuss or Group; otherwise fileID and
     * msgID both take the record's file_id and type is "1".
     */
    private Map<String,String> getImprintParams(DownloadRecord downloadRecord){
        Map<String,String> params =new HashMap<String, String>();
        ChatSession session = ChatDAO.getChatSession(downloadRecord.sessionId);
        if(session==null)return params;
        if(session.sessionType == EMessageSessionType.P2P
                || session.sessionType == EMessageSessionType.Discuss
                || session.sessionType == EMessageSessionType.Group) {
            params.put("fileID", downloadRecord.file_id + "");
            params.put("sessionID", session.serverSessionId + "");
            params.put("msgID", downloadRecord.file_id + "");
            params.put("type", "1");
        }
        return params;
    }

    /**
     * Rows are DownloadRecords; records whose rid is "fake" are section headers with their own
     * layout and view type 0.
     */
    public class DownloadRecordAdapter extends BaseSwipeAdapter {
        List<DownloadRecord> recordList = null;
        Map<String,SpeedInfo> speedInfoMap = new HashMap<String, SpeedInfo>();
        /**
         * curOpenPos is the position of the open swipe row, -1 when none; needChange decides
         * whether onClose may reset it.
         */
        private int curOpenPos = -1;
        private boolean needChange = true;

        /**
         * Record id the action sheet and delete dialog act on, set by the row's delete and state
         * buttons.
         */
        private String curRid="";

        /**
         * Time of the last redraw done by refresh, in millis; starts at 0 so the first refresh
         * always redraws.
         */
        private long lastExecutingTime = 0;//最新执行刷新的时间

        public DownloadRecordAdapter(List<DownloadRecord> recordList){
            this.recordList = recordList;
        }

        public void setData(List<DownloadRecord> recordList){
            this.recordList = recordList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return recordList.size();
        }

        @Override
        public Object getItem(int position) {
            return recordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Besides reporting whether a row is open, resets needChange to true so the next close
         * clears curOpenPos.
         */
        public boolean isInEditMode(){
            needChange = true;
            return curOpenPos != -1;
        }

        /**
         * Replaces the list entry with the same rid by a fresh record from DownloadRecordManager;
         * when the rid is not in the list it only redraws, and an empty list returns at once.
         */
        public void refreshState(String rid){
            if(recordList.size()==0){
                return;
            }
            int index = -1;
            for(DownloadRecord item : recordList){
                if(item.rid.equals(rid)){
                    index = recordList.indexOf(item);
                    break;
                }
            }
            DownloadRecord record = DownloadRecordManager.getInstance().getDownloadRecord(rid);
            Log.debug("BaseActivity", "set index >> "+index);
            if(index>=0){
                recordList.set(index, record);
            }
            notifyDataSetChanged();
        }

        /**
         * Deletes on a background thread, passing checked through to deleteRecord, then posts
         * REFRESH_ALL so the reload runs on the Handler's thread.
         */
        public void deleteItem(final String rid,final boolean checked){
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    DownloadRecordManager.getInstance().deleteRecord(rid,checked);
                    handler.sendEmptyMessage(REFRESH_ALL);
                }
            }.start();
        }

        /**
         * Drops redraws closer than one second apart: with calls at 0, 400, 900 and 1001 ms after
         * a redraw, only the one at 1001 ms calls notifyDataSetChanged.
         */
        public void refresh(){
            long currentTime = System.currentTimeMillis();

            if(currentTime -lastExecutingTime > 1000){
                Log.info("BaseActivity", "adapter refresh");
                lastExecutingTime = currentTime;
                notifyDataSetChanged();
            }
        }

        /**
         * Headers (rid "fake") are type 0 and records type 1, so recycled views never cross
         * between the two layouts.
         */
        @Override
        public int getItemViewType(int position) {
            if(recordList.get(position).rid.equals("fake")){
                return 0;
            }
            return 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        public String getCurrentShowMenuIndex(){
            return curRid;
        }

        /**
         * Headers use a 24dp tall title layout; records use the swipe item layout.
         */
        @Override
        public View generateView(int position, ViewGroup parent) {
            View view = null;
            if(recordList.get(position).rid.equals("fake")){
                view = View.inflate(context,R.layout.m07_download_record_title,null);
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(context,24)));
            }else{
                view = View.inflate(context,R.layout.m07_download_record_item,null);
            }
            return view;
        }

        /**
         * Binds one row: header rows get only their name; record rows get swipe state, delete
         * button, icon, size and time or progress, state label and the state button's action.
         */
        @Override
        public void fillValues(final int position, View convertView) {
            final DownloadRecord downloadRecord = recordList.get(position);
            if(downloadRecord.rid.equals("fake")){
                TextView name = (TextView)convertView.findViewById(R.id.title_name);
                name.setText(downloadRecord.name);
                return;
            }

            SwipeLayout item = (SwipeLayout)convertView.findViewById(getSwipeLayoutResourceId(position));
            // A recycled row keeps its one listener, which reads the bound position from the tag.
            if (item.getTag(R.id.layout_sound_notify) == null) {
                item.addSwipeListener(new SimpleSwipeListener(){
                    @Override
                    public void onOpen(SwipeLayout layout) {
                        // If no row was open, a later close may clear curOpenPos; if another row
                        // was open, needChange is cleared so closing that previous row does not
                        // wipe the new position.
                        if(curOpenPos == -1){
                            needChange=true;
                        }else{
                            needChange = false;
                        }
                        curOpenPos = (Integer) layout.getTag(R.id.layout_sound_notify);
                    }
                    @Override
                    public void onClose(SwipeLayout layout) {
                        if(needChange)
                            curOpenPos = -1;
                    }
                });
            }
            // Updated on every bind so the shared listener reads the position this view currently
            // shows.
            item.setTag(R.id.layout_sound_notify, position);

            // Swipe-to-delete is available only when browsing, not when selecting files.
            item.setSwipeEnabled(visitType == DownloadRecordManager.VISIT_TYPE.FILE_BROWSER);

            ImageView fileIcon = (ImageView)convertView.findViewById(R.id.iv);
            TextView name = (TextView)convertView.findViewById(R.id.create);
            TextView info= (TextView)convertView.findViewById(R.id.info);
            ImageView imageView = (ImageView)convertView.findViewById(R.id.fingerprint_image);
            TextView stateText = (TextView)convertView.findViewById(R.id.state_text);
            Button delete = (Button)convertView.findViewById(R.id.layout_sound_notify);
            ImageView stateIcon = (ImageView)convertView.findViewById(R.id.clear_tips);
            LinearLayout linearLayout = (LinearLayout)convertView.findViewById(R.id.ll_currpath);

            // Rescales row height, icon and text sizes through the refresher strategies before
            // content is set.
            new LayoutSizeStrategy(0,60,64,68).refreshSelf(linearLayout);
            new ImageSizeStrategy(40).refreshSelf(fileIcon);
            new TextSizeStrategy(16).refreshSelf(name);
            new TextSizeStrategy(13).refreshSelf(info);

            delete.setOnClickListener(null);
            // Successful records close open rows and set curRid, then delete at once if the file
            // is gone or ask first; unfinished records are deleted straight away with checked
            // true.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(downloadRecord.state == DownloadRecord.DOWNLOAD_RECORD_STATE.SUCCESS){
                        closeAllItems();
                        curRid = downloadRecord.rid;

                        if(!FileUtil.exist(downloadRecord.savePath)){
                            deleteItem(downloadRecord.rid,true);
                        }else{
                            showDeleteDialog();
                        }
                    }else{
                        deleteItem(downloadRecord.rid,true);
                    }
                }
            });

            fileIcon.setImageResource(KKFile.getMineTypeIconRes(downloadRecord.mineType));
            // Images that finished and still exist get a thumbnail loaded from disk; others keep
            // the mime-type icon.
            if(downloadRecord.mineType == KKFile.MIME_TYPE.IMAGE && downloadRecord.state == DownloadRecord.DOWNLOAD_RECORD_STATE.SUCCESS){
                if(!FileUtil.exist(downloadRecord.savePath)){
                    fileIcon.setImageResource(KKFile.getMineTypeIconRes(downloadRecord.mineType));
                }else{
                    AsyncImageLoader.getInstance().loadLocaBitmap(downloadRecord.savePath,fileIcon,context);
                }
            }
            name.setText(downloadRecord.name);
            long curFinishPart = DownloadRecordManager.getInstance().getDownloadRecordFinishPart(downloadRecord.rid);
            String displayStr;
            if(downloadRecord.state == DownloadRecord.DOWNLOAD_RECORD_STATE.SUCCESS){
                displayStr = FileUtil.convertFileSize(downloadRecord.size)+" "+sdf.format(downloadRecord.createTime);
            }else{
                // Unfinished rows show done size, a slash, then total size, or "未知" when the total
                // size is negative.
                String sizeStr = downloadRecord.size<0l ? "未知":FileUtil.convertFileSize(downloadRecord.size);
                displayStr =FileUtil.convertFileSize(curFinishPart)+"/"+sizeStr;
            }
            info.setText(displayStr);

            // Defaults for a rebound view; NOT_START keeps them unchanged.
            stateText.setVisibility(View.VISIBLE);
            stateIcon.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            if(downloadRecord.state == DownloadRecord.DOWNLOAD_RECORD_STATE.NOT_START){

            }else if(downloadRecord.state == DownloadRecord.DOWNLOAD_RECORD_STATE.SUCCESS){
                stateText.setVisibility(View.GONE);
                imageView.setBackgroundResource(R.drawable.m07_download_success);
                // The success icon is hidden in select mode; the extra state icon marks a success
                // whose file no longer exists.
                imageView.setVisibility(visitType == DownloadRecordManager.VISIT_TYPE.FILE_BROWSER?View.VISIBLE:View.GONE);
                File file = new File(downloadRecord.savePath);
                if(!file.exists()){
                    stateIcon.setVisibility(View.VISIBLE);
                }
            }else if(downloadRecord.state == DownloadRecord.DOWNLOAD_RECORD_STATE.FAILED){
                stateText.setText(context.getResources().getString(R.string.m07_record_state_download_failed));
                imageView.setBackgroundResource(R.drawable.m07_download_failed_selector);
            }else if(downloadRecord.state == DownloadRecord.DOWNLOAD_RECORD_STATE.PAUSE){
                stateText.setText(context.getResources().getString(R.string.m07_record_state_download_paused));
                imageView.setBackgroundResource(R.drawable.m07_download_pause_selector);
            }else if(downloadRecord.state == DownloadRecord.DOWNLOAD_RECORD_STATE.DOWNLOADING){
                // The first draw of a downloading row shows 0KB/S and stores a sample. Later draws
                // divide bytes gained by seconds elapsed: 500000 bytes over 2000 ms gives 250000
                // bytes per second. A zero interval or no gain leaves the previous text, and the
                // sample is replaced on every draw.
                SpeedInfo speedInfo = speedInfoMap.get(downloadRecord.rid);
                if(speedInfo == null){
                    stateText.setText("0KB/S");
                    speedInfo = new SpeedInfo();
                    speedInfo.lastFinishPart = curFinishPart;
                    speedInfo.lastTime = System.currentTimeMillis();
                    speedInfoMap.put(downloadRecord.rid,speedInfo);
                }else{
                    long intervalTime = System.currentTimeMillis() - speedInfo.lastTime;
                    long intervalPart = curFinishPart - speedInfo.lastFinishPart;
                    float speed = intervalTime > 0 ? (intervalPart*1.0f/(intervalTime/1000.0f)) : 0;
                    if(speed>0){
                        stateText.setText(FileUtil.convertFileSize((long)speed)+"/S");
                    }
                    speedInfo = new SpeedInfo();
                    speedInfo.lastFinishPart = curFinishPart;
                    speedInfo.lastTime = System.currentTimeMillis();
                    speedInfoMap.put(downloadRecord.rid,speedInfo);
                }
                imageView.setBackgroundResource(R.drawable.m07_download_start_selector);
            }

            imageView.setOnClickListener(null);
            // The action depends on the state captured when the row was bound; each branch sets
            // the local state at once and posts REFRESH_STATE after 500 ms to re-read the record.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(downloadRecord.state == DownloadRecord.DOWNLOAD_RECORD_STATE.SUCCESS){
                        curRid = downloadRecord.rid;
                        actionSheet.show();
                    }else if(downloadRecord.state == DownloadRecord.DOWNLOAD_RECORD_STATE.DOWNLOADING){
                        // KK tasks are paused and become PAUSE; other tasks are stopped and become
                        // FAILED, so they resume through the retry branch.
                        if(downloadRecord.recordType == DownloadRecord.DOWNLOAD_RECORD_TYPE.KK_TASK){
                            new Thread() {
                                @Override
                                public void run() {
                                    DownloadRecordManager.getInstance().pauseDownload(downloadRecord.rid);
                                }
                            }.start();
                            downloadRecord.state = DownloadRecord.DOWNLOAD_RECORD_STATE.PAUSE;
                            speedInfoMap.remove(downloadRecord.rid);
                        }else{
                            new Thread() {
                                @Override
                                public void run() {
                                    DownloadRecordManager.getInstance().stopDownload(downloadRecord.rid);
                                }
                            }.start();
                            downloadRecord.state = DownloadRecord.DOWNLOAD_RECORD_STATE.FAILED;
                            speedInfoMap.remove(downloadRecord.rid);
                        }
                        Message message = handler.obtainMessage();
                        message.what = REFRESH_STATE;
                        message.obj = downloadRecord.rid;
                        handler.sendMessageDelayed(message, 500);
                    }else if(downloadRecord.state == DownloadRecord.DOWNLOAD_RECORD_STATE.FAILED){
                        // Retry restarts on a worker thread with the chat parameters and this
                        // record's callback.
                        new Thread() {
                            @Override
                            public void run() {
                                Map<String, String> params = getImprintParams(downloadRecord);
                                DownloadRecordManager.getInstance().startDownload(downloadRecord.rid,downloadRecord.savePath,params,getCallBack(downloadRecord.rid));
                            }
                        }.start();
                        downloadRecord.state = DownloadRecord.DOWNLOAD_RECORD_STATE.DOWNLOADING;
                        Message message = handler.obtainMessage();
                        message.what = REFRESH_STATE;
                        message.obj = downloadRecord.rid;
                        handler.sendMessageDelayed(message, 500);
                    }else if(downloadRecord.state == DownloadRecord.DOWNLOAD_RECORD_STATE.PAUSE){
                        // Resuming a paused download is ignored unless the command connection is
                        // CONNECT; unlike the other branches, no state is set locally before the
                        // refresh.
                        if(CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT){
                            return;
                        }
                        new Thread() {
                            @Override
                            public void run() {
                                Map<String, String> params = getImprintParams(downloadRecord);
                                DownloadRecordManager.getInstance().startDownload(downloadRecord.rid,downloadRecord.savePath,params,getCallBack(downloadRecord.rid));
                            }
                        }.start();
                        Message message = handler.obtainMessage();
                        message.what = REFRESH_STATE;
                        message.obj = downloadRecord.rid;
                        handler.sendMessageDelayed(message, 500);
                    }
                }
            });

            // In multi-select the state button becomes a checkbox, replacing the listener set
            // above with one that toggles the file in FileChooser.
            if(isMultiSelect){
                final KKFile kkFile = KKFileManager.getInstance().getKKFile(downloadRecord.savePath);
                if(FileChooser.checkSelected(kkFile)){
                    imageView.setBackgroundResource(R.drawable.checkbox_checked_new);
                }else {
                    imageView.setBackgroundResource(R.drawable.checkbox_normal_new);
                }
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FileChooser.switchFileCache(kkFile);
                        refreshCheckBox();
                    }
                });
            }
        }

        /**
         * Selection changes can affect any row, so the whole list is redrawn.
         */
        private void refreshCheckBox(){
            notifyDataSetChanged();
        }

        /**
         * Every record row uses the same swipe layout id.
         */
        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe;
        }
    }
}
