/*
 * Lists the edit history of one file sent in chat and lets the user preview an older version. The
 * KKFile arrives as a serializable extra; on every resume a worker thread loads its history from
 * IMFileManager and posts the list to innerHandler, which fills FileHistoryAdapter on the main
 * thread. A local broadcast receiver watches for "kk.recallfile"; when the recalled file id
 * matches this file, the same handler shows a recall notice. That notice calls
 * IMFileManager.findIndexBack when it is dismissed or confirmed. The receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.lorretec.eweixin.portalUI.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.common.util.FileUtil;
import com.lorretec.eweixin.portal.file.IMFileHistory;
import com.lorretec.eweixin.portal.file.IMFileManager;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class FileHistoryListActivity extends TitleManageActivity {


    public static final String TAG = "FileHistoryListActivity";

    private FileDownloadBroadReceiver receiver;

    private FileHistoryAdapter adapter;

    private ListView listView;

    private KKFile kkFile;

    /**
     * Message codes for innerHandler: history list loaded, and file recalled.
     */
    private final static int HANDLER_REFRESH_HISTORY_LIST = 101;

    private final static int CMD_FILE_RECALL = 102;//撤回文件

    /**
     * Created in onCreate on the main thread, so messages sent from the loader thread and the
     * receiver are handled on the UI thread.
     */
    private Handler innerHandler;

    private String localSessionID;

    private LocalBroadcastManager mLocalBroadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_history_list);
        innerHandler = new Handler(callback);
        // Must be present; its file_id drives both the history query and the recall match.
        kkFile = (KKFile) getIntent().getSerializableExtra("kkFileObj");
        localSessionID = getIntent().getStringExtra("localSessionID");

        receiver = new FileDownloadBroadReceiver();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("kk.recallfile");
        mLocalBroadcastManager.registerReceiver(receiver, filter);
        initUI();
    }

    private void initUI(){
        setTitleName(getString(R.string.m07_im_file_history_title));

        listView = (ListView) findViewById(R.id.layout_top);
        // The adapter starts empty and is filled when the first load completes.
        adapter = new FileHistoryAdapter();
        listView.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData(){
        // The waiting dialog stays up until the handler receives the load result.
        WaittingDialog.initWaittingDialog(context,"");

        new Thread(){
            @Override
            public void run() {
                // Runs off the main thread; the result, possibly null, goes to the handler as
                // msg.obj.
                List<IMFileHistory> resultList = IMFileManager.getInstance().getIMFileHistoryList(kkFile.file_id);
                Message message = innerHandler.obtainMessage(HANDLER_REFRESH_HISTORY_LIST,resultList);
                innerHandler.sendMessage(message);
            }
        }.start();
    }

    @Override
    protected void onClickBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        onClickBack();
    }

    /**
     * Shows a preview/cancel sheet for one history entry; only position 0 does anything.
     */
    private void onClickMore(final IMFileHistory fileHistory){
        String[] menu = {getString(R.string.m07_im_file_history_menu_preview), getString(R.string.m01_str_common_cancel)};
        RoundActionSheet sheet = new RoundActionSheet(this);
        sheet.addMenu(menu,1);

        sheet.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(position == 0){
                    int fileId = fileHistory.getFileId();
                    int fileVersionId = fileHistory.getFileVersionId();

                    // These writes change a copy, so this activity's kkFile keeps the original
                    // file_id for the next reload and the recall check.
                    KKFile previewFile = new KKFile(kkFile);
                    previewFile.file_id = fileHistory.getFileId();
                    previewFile.fileVersionId = fileHistory.getFileVersionId();
                    previewFile.size = fileHistory.getFileSize();
                    previewFile.url =fileHistory.getFileUri();
                    previewFile.previewActionType = KKFile.PREVIEW_ACTION_TYPE.HISTORY_PREVIEW;
                    Log.debug("FileHistoryListActivity","file id = "+fileId+" ; fileVersionId = "+fileVersionId+" fileHistory url:"+fileHistory.getFileUri());
                    Log.error("FileHistoryListActivity"," 历史记录 kkFile:"+previewFile.toString());
                    Intent intent = new Intent();
                    intent.setClass(context,ShowFilePreviewActivity.class);
                    intent.putExtra("kkFileObj",previewFile);
                    // Passed on under the key "localSessionId", not the "localSessionID" key this
                    // activity reads.
                    intent.putExtra("localSessionId", localSessionID);
                    context.startActivity(intent);
                }
            }
        });
        sheet.show();
    }

    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case HANDLER_REFRESH_HISTORY_LIST:
                    WaittingDialog.endWaittingDialog();
                    // A null result still closes the waiting dialog but leaves the list as it was.
                    if(msg.obj==null)
                        return false;
                    List<IMFileHistory> list = (List<IMFileHistory>) msg.obj;
                    adapter.setData(list);
                    break;
                case CMD_FILE_RECALL:
                        // Shown only when the receiver matched this file's id.
                        final CenterWindowTips tips = new CenterWindowTips(FileHistoryListActivity.this);
                        tips.setContentStr(getResources().getString(R.string.m02_str_chat_file_has_recall));
                        tips.setsureButtonStr(getResources().getString(R.string.m05_str_mysettinglanguage_sure));
                        tips.show();
                        tips.setOnDismissListener(new CenterWindowTips.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // Dismissing and confirming both call findIndexBack, so the same
                                // call runs either way the notice closes.
                                IMFileManager.getInstance().findIndexBack(kkFile);
                            }
                        });
                        tips.setClickListener(new CenterWindowTips.OnClickListener() {
                            @Override
                            public void onSureClick() {
                                IMFileManager.getInstance().findIndexBack(kkFile);
                            }
                            @Override
                            public void onCancelClick() {
                            }
                        });
                    break;
            }
            return false;
        }
    };

    class FileHistoryAdapter extends BaseAdapter{

        private List<IMFileHistory> list = new ArrayList<IMFileHistory>();
        /**
         * Full size of the last loaded list, kept even when fewer rows are shown; version numbers
         * are derived from it.
         */
        private int dataCount;

        public void setData(List<IMFileHistory> list){

            List<IMFileHistory> historyList = null;
            dataCount = list.size();
            this.list.clear();
            // At most 50 entries are shown: with 60 history items, rows 0 to 49 are kept and
            // dataCount stays 60.
            if(dataCount > 50){
                historyList = list.subList(0,50);
            }else{
                historyList = list;
            }
            this.list.addAll(historyList);

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public IMFileHistory getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final IMFileHistory fileHistory = getItem(position);

            ViewHolder holder;
            if(convertView == null){
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.file_history_list_item,null);
                holder.historyFlag = (ImageView) convertView.findViewById(R.id.txtResult);
                holder.versionName = (TextView) convertView.findViewById(R.id.show_edit_pic);
                holder.fileSize = (TextView) convertView.findViewById(R.id.camera_preview);
                holder.editorName = (TextView) convertView.findViewById(R.id.viewfinder_view);
                holder.editTime = (TextView) convertView.findViewById(R.id.preview_view);
                holder.fileName = (TextView) convertView.findViewById(R.id.screen);
                holder.moreBtn = (ImageView) convertView.findViewById(R.id.tv_hint);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }


            int imgResId = R.drawable.icon_file_his_flag;
            // Older rows count down from dataCount: with dataCount 60, row 1 shows version 59 and
            // row 49 shows version 11; row 0 is labelled as the latest version instead.
            String versionName = String.format(getString(R.string.m07_im_file_history_version_name),(dataCount-position));
            if(position == 0){
                imgResId = R.drawable.icon_file_his_new_flag;
                versionName = getString(R.string.m07_im_file_history_last_version_name);
            }
            holder.historyFlag.setImageResource(imgResId);

            //版本名称
            holder.versionName.setText(versionName);

            //文件大小
            String fileSize = FileUtil.convertFileSize(fileHistory.getFileSize());
            holder.fileSize.setText(fileSize);

            //编辑者名字
            String editorName = fileHistory.getEditorName();
            holder.editorName.setText(editorName);

            //编辑时间
            String editTime = TimeUtil.getTimeStr("yyyy-MM-dd HH:mm",fileHistory.getLastUpdate());
            holder.editTime.setText(editTime);

            //文件名字
            String fileName = fileHistory.getFileName();
            holder.fileName.setText(fileName);

            //更多按钮
            holder.moreBtn.setOnClickListener(null);
            holder.moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickMore(fileHistory);
                }
            });
            return convertView;
        }
        class ViewHolder{
            ImageView historyFlag;  //版本标记
            TextView versionName;   //版本名字
            TextView fileSize;  //文件大小
            TextView editorName;    //修改者名字
            TextView editTime;  //编辑时间
            TextView fileName;  //文件名字

            ImageView moreBtn;  //更多按钮

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if a receiver was created, matching the registration in onCreate.
        if(receiver!=null)
            mLocalBroadcastManager.unregisterReceiver(receiver);
    }
    /**
     * Reacts only to "kk.recallfile" broadcasts for the file shown here.
     */
    public class FileDownloadBroadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("kk.recallfile")){
                intent.getStringExtra("kk.recallfile_path");
                // A missing id extra reads as 0.
                int recall_fileId = intent.getIntExtra("kk.recallfile_fileid",0);
                Log.error(TAG,"编辑时 撤回了 recall_fileId:"+recall_fileId+"  fileId:"+kkFile.toString());
                // Only a recall of this screen's file_id triggers the notice; others are ignored.
                if(kkFile.file_id == recall_fileId){
                    innerHandler.sendEmptyMessage(CMD_FILE_RECALL);
                }
            }
        }
    }
}
