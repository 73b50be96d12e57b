/*
 * Shows the file list of one chat session, lets the user filter it by name or by file type, and
 * opens, forwards or picks a file from it. childOnCreate reads the intent extras and looks up the
 * session, then syncSessionFileList loads the list on a worker thread and posts REFRESH. The
 * main-thread handler then hands fileList to GroupFileAdapter. allFileList keeps the full list
 * from the last successful sync, while fileList holds the subset on screen; search and clearing
 * the search box rebuild it in place under the activity lock. Forwarding and chooser picks call
 * checkFileValid first.
 */
package com.lorretec.eweixin.portalUI.file;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.common.util.StringUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.commonUI.swipe.SwipeLayout;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.MessageResDir;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portal.file.FileChooser;
import com.lorretec.eweixin.portal.file.IMFileInfo;
import com.lorretec.eweixin.portal.file.IMFileManager;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;
import com.lorretec.eweixin.portalUI.search.utils.TextHigBrightUtils;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.portalUI.utils.topmenu.MenuBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 群文件页面
 */
public class ShowSessionFilesActivity extends TitleManageActivity {
    private static final String TAG="ShowGroupFilesActivity";
    /**
     * Popup opened by the plus icon; it exists only after initSortWindow has run in childOnCreate.
     */
    TopMenuGridPopuwindow sortWindow;
    /**
     * Decides whether a row tap opens a preview (FILE_BROWSER) or hands the file to FileChooser,
     * and whether each row shows its action button; it is replaced from the "type" extra.
     */
    DownloadRecordManager.VISIT_TYPE visitType = DownloadRecordManager.VISIT_TYPE.FILE_BROWSER;
    /**
     * Full list from the last successful sync; search always filters from this copy, never from
     * fileList.
     */
    List<IMFileInfo> allFileList = new ArrayList<>();
    /**
     * List currently shown; it is rewritten in place by search and by clearing the search box, and
     * the type menu filters this list, so a classification respects an active name filter.
     */
    List<IMFileInfo> fileList = new ArrayList<>();
    ListView listView;
    RelativeLayout noFiles;
    Handler handler;
    GroupFileAdapter adapter;

    /**
     * Handler message codes are offsets from this base: REFRESH is 10001 and the two tip codes are
     * 10003 and 10004.
     */
    public static final int HANDLE_MASK = 10000;
    public static final int REFRESH = HANDLE_MASK + 1;
    public static final int REFRESH_STATE = HANDLE_MASK + 2;

    private static final int SHOW_FORWARD_CONN_ERROR_TIP = HANDLE_MASK + 3;
    private static final int SHOW_FORWARD_RES_INVALID_TIP = HANDLE_MASK + 4;

    /**
     * Numeric id used for syncing and reading the file list, while localSessionID looks up the
     * ChatSession and is passed on to child screens.
     */
    int sessionID = 0;
    private String localSessionID;

    private ChatSession sessionInfo;

    private EditText searchEdit;
    /**
     * Trimmed search text; the adapter also reads it to highlight matches in file names.
     */
    String keyWord = "";
    /**
     * A list entry whose getLastUri() equals this value is drawn as a search view row instead of a
     * file row.
     */
    public static final String FAKE_ITEM_SEARCH = "search_item";

    private void showActionSheet(final IMFileInfo file) {
        if(file.isDir()){
            showDirActionSheet(file);
        }else {
            showFileActionSheet(file);
        }
    }

    /**
     * Two entries: index 0 forwards the directory and index 1 (cancel) does nothing. The raw JSON
     * content is parsed into a MessageResDir and given the local session id and the converted
     * file's file_id; if parsing throws, the error is logged and nothing is forwarded.
     */
    private void showDirActionSheet(final IMFileInfo file){
        RoundActionSheet actionSheet = new RoundActionSheet(this);
        actionSheet.addMenu(new String[]{getString(R.string.m07_record_action_sheet_menu_sendmsg),
                getString(R.string.m07_record_action_sheet_menu_cancel)}, -1);
        actionSheet.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int selectposition) {
                if(selectposition==0){
                    KKFile kkFile = IMFileInfo.convertIMFileToKKFile(sessionInfo,file);

                    if (!checkFileValid(kkFile)) {
                        return;
                    }
                    MessageResDir dir;
                    try{
                        dir = new Gson().fromJson(file.getRawContent(), MessageResDir.class);
                        dir.localSessionId = sessionInfo.localSessionId;
                        dir.serverMsgid = kkFile.file_id;
                    }catch (Exception ex){
                        Log.error(TAG,"解析  <文件> 消息失败",ex);
                        return;
                    }
                    // The original raw JSON is forwarded alongside the parsed directory object.
                    ChatModule.getInstance().forwardDirMessage(dir, file.getRawContent(), null);
                }
            }
        });
        actionSheet.show();
    }

    /**
     * Three entries: 0 forwards, 1 opens the version history and 2 cancels. The KKFile is
     * converted before branching so both actions use the same object.
     */
    private void showFileActionSheet(final IMFileInfo file){
        RoundActionSheet actionSheet = new RoundActionSheet(this);
        actionSheet.addMenu(new String[]{getString(R.string.m07_record_action_sheet_menu_sendmsg),
                getString(R.string.m07_record_action_sheet_menu_history),
                getString(R.string.m07_record_action_sheet_menu_cancel)}, -1);
        actionSheet.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int selectposition) {
                KKFile kkFile = IMFileInfo.convertIMFileToKKFile(sessionInfo,file);
                if(selectposition==0){
                    if(file!=null){
                        if (!checkFileValid(kkFile)) {
                            return;
                        }
                        //转发消息
                        ChatModule.getInstance().forwardFileMessage(kkFile, null);
                     }
                } else if(selectposition==1){
                    //历史版本
                    Intent intent = new Intent(context, FileHistoryListActivity.class);
                    // FileHistoryListActivity reads the file under "kkFileObj" and the session
                    // under "localSessionID".
                    intent.putExtra("kkFileObj", kkFile);
                    intent.putExtra("localSessionID", localSessionID);
                    startActivity(intent);
                }
            }
        });
        actionSheet.show();
    }
    
    /**
     * Builds the type menu with a 24 dip offset. Picking an item filters fileList by the item's
     * menuId and opens ShowSessionFileClassifyActivity with that subset, its title, the visit type
     * ordinal and the GROUP_FILE sort ordinal.
     */
    private void initSortWindow(){
        sortWindow = new TopMenuGridPopuwindow(this,AndroidUtil.dip2px(context,24));
        sortWindow.initDefault();
        sortWindow.setOnItemClickListener(new TopMenuGridPopuwindow.OnItemClickListener() {
            @Override
            public void onItemClick(MenuBean item) {
               final List<IMFileInfo> classifyList = getSessionFileClassifyList(item.menuId);
                Intent intent = new Intent(context, ShowSessionFileClassifyActivity.class);
                intent.putExtra("title",item.menuName);
                intent.putExtra("type",visitType.ordinal());
                intent.putExtra("sortType", KKFile.SORT_TYPE.GROUP_FILE.ordinal());
                intent.putExtra("mimeType",item.menuId);
                // The filtered ArrayList travels through the intent as a Serializable extra.
                intent.putExtra("classify_list",(Serializable)classifyList);
                intent.putExtra("localSessionID", localSessionID);
                startActivity(intent);
            }
        });
    }

    /**
     * A mimeType of 0 selects the document group of five types, TEXT, WORD, PDF, PPT and EXCEL.
     * Any other value is matched against MIME_TYPE ordinals: for example, 3 keeps files whose
     * getMimeType().ordinal() is 3. A file whose type has ordinal 0 is therefore included only if
     * that type is one of the five.
     */
    private List<IMFileInfo> getSessionFileClassifyList(int mimeType){
        List<IMFileInfo>  filterList =  new ArrayList<>();
        if(mimeType==0){
            //文档 word， pdf, txt, excel, ppt
            for(IMFileInfo tmpKkfile:fileList){
                KKFile.MIME_TYPE type = tmpKkfile.getMimeType();
                if(type == KKFile.MIME_TYPE.TEXT ||
                        type == KKFile.MIME_TYPE.WORD ||
                        type == KKFile.MIME_TYPE.PDF ||
                        type == KKFile.MIME_TYPE.PPT ||
                        type == KKFile.MIME_TYPE.EXCEL){
                    filterList.add(tmpKkfile);
                }
            }
        }else{
            for(IMFileInfo tmpKkfile:fileList){
                KKFile.MIME_TYPE type = tmpKkfile.getMimeType();
                if(type.ordinal()==mimeType){
                    filterList.add(tmpKkfile);
                }
            }
        }
        return filterList;
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
    }

    /**
     * Opens the type menu created by initSortWindow.
     */
    @Override
    protected void onClickPlusIcon() {
        super.onClickPlusIcon();
        sortWindow.show();
     }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.m07_group_files_activity);

        //初始化页面访问类型也是全局变量
        int ordinalType = getIntent().getIntExtra("type", DownloadRecordManager.VISIT_TYPE.FILE_BROWSER.ordinal());
        visitType = DownloadRecordManager.VISIT_TYPE.values()[ordinalType];
        setPlusIconText(context.getResources().getString(R.string.m07_record_tabbar_minetype));

        // Created before the session check and the sync, because syncSessionFileList and
        // checkFileValid post to it. The no-argument Handler binds to the thread running
        // childOnCreate, so UI updates from the worker thread happen here. REFRESH closes the
        // waiting dialog, shows the empty view when the list is empty and pushes fileList into the
        // adapter.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case REFRESH:
                        WaittingDialog.endWaittingDialog();
                        if (fileList != null && fileList.size() == 0)
                            noFiles.setVisibility(View.VISIBLE);

                        if (fileList != null && adapter != null) {
                            adapter.setData(fileList);
                        }
                        break;
                    case SHOW_FORWARD_CONN_ERROR_TIP:
                        CustemToast.showToast(context,getResources()
                                .getString(R.string.m02_kk_chat_non_network));
                        break;
                    case SHOW_FORWARD_RES_INVALID_TIP:
                        CustemToast.showToast(context,getResources()
                                .getString(R.string.m02_forward_file_invalid_tip));
                        break;
                }
            }
        };
        sessionID = getIntent().getIntExtra("sessionID", 0);
        localSessionID = getIntent().getStringExtra("localSessionID");
        sessionInfo = ChatModule.getInstance().getSessionInfo(localSessionID);
        // With no session for the given id the screen closes and the rest of the setup is skipped,
        // so no adapter or listeners are created.
        if(sessionInfo == null) {
            finish();
            return;
        }
        setTitleName(getString(R.string.m02_l_group_files));
        initSortWindow();
        noFiles = (RelativeLayout) findViewById(R.id.layout_text_size);
        listView = (ListView) findViewById(R.id.rl_my_rp);

        // Runs before the adapter exists. REFRESH is handled on this same thread only after
        // childOnCreate returns, and by then the adapter is set.
        syncSessionFileList();
        adapter = new GroupFileAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Directories are parsed from their raw JSON and opened in ShowDirPreviewActivity
                // along with that JSON. Files are marked as coming from the file manager and
                // opened in ShowFilePreviewActivity. A directory whose JSON fails to parse opens
                // nothing.
                IMFileInfo file = (IMFileInfo) adapter.getItem(position);
                KKFile kkFile = IMFileInfo.convertIMFileToKKFile(sessionInfo, file);
                Log.error("ADC"," ShowSessionFilesActivity kkFile:"+kkFile.toString());
                if (visitType == DownloadRecordManager.VISIT_TYPE.FILE_BROWSER) {
                    Intent intent = new Intent();
                    if(file.isDir()){
                        MessageResDir dir ;
                        try{
                            dir = new Gson().fromJson(file.getRawContent(), MessageResDir.class);
                            dir.localSessionId = sessionInfo.localSessionId;
                            dir.serverMsgid = kkFile.file_id;
                        }catch (Exception ex){
                            Log.error(TAG,"解析 消息失败",ex);
                            return;
                        }
                        intent.putExtra("dir_res",dir);
                        intent.putExtra("msg_content",file.getRawContent());
                        intent.setClass(context, ShowDirPreviewActivity.class);
                    }else{
                        kkFile.from_activity_type = KKFile.FROM_ACTIVITY_TYPE.FILE_MANAGER;
                        intent.setClass(context, ShowFilePreviewActivity.class);
                        intent.putExtra("kkFileObj", kkFile);
                        intent.putExtra("localSessionId", localSessionID);
                    }
                    context.startActivity(intent);
                } else {
                    //选择器跳转
                    boolean ret = checkFileValid(kkFile);
                    if (!ret) {
                        return;
                    }
                    FileChooser.setChooseFilePath(kkFile);
                }
            }
        });
        initSearchLayout();
    }

    /**
     * Requires both a network and a CONNECT command connection. Otherwise it only shows the
     * no-network tip: no waiting dialog, no REFRESH, and therefore no empty view. The worker syncs
     * with the server and, on success, takes the session list and copies it into allFileList. On
     * failure fileList keeps its previous contents, but REFRESH is still sent so the dialog
     * closes.
     */
    private void syncSessionFileList() {
        if (!NetworkUtil.CheckNetWork(context) || CommunicatorManagerInterface.ConnState.CONNECT
                != CommunicatorManager.getInstance().getCmdConnectState()) {
            handler.sendEmptyMessage(SHOW_FORWARD_CONN_ERROR_TIP);
            return;
        }

        WaittingDialog.initWaittingDialog(context, "");
        new Thread() {
            public void run() {
                //同步群文件列表
                boolean ret = IMFileManager.getInstance().syncSessionFileList(sessionID);
                // Same lock as search and the clear-text branch, so the two lists are not swapped
                // while being filtered.
                synchronized (ShowSessionFilesActivity.this) {
                    if (ret) {
                        fileList = IMFileManager.getInstance().getSessionFileList(sessionID);
                        allFileList = new ArrayList<>(fileList);
                    }
                    handler.sendEmptyMessage(REFRESH);
                }
            }
        }.start();
    }


    /**
     * Wires the search bar. The delete button clears the text, which makes afterTextChanged
     * restore the full list. Focus changes show or hide the keyboard. The keyboard's search action
     * filters on any non-empty keyword and returns false so default handling still runs.
     */
    private void initSearchLayout() {
        findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
        final View searchDel = findViewById(R.id.allow_notify_name);
        searchEdit = ((EditText) findViewById(R.id.edit_text));
        searchDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showSoftInputKeyboard(v);
                } else {
                    hideSoftInputKeyboard();
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWord = searchEdit.getText().toString().trim();
                    hideSoftInputKeyboard();
                    if (TextUtils.isEmpty(keyWord))
                        return false;
                    Log.debug("===", "IME_ACTION_SEARCH");
                    search();
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                keyWord = text;
                // INVISIBLE keeps the delete button's space in the layout while it is hidden.
                searchDel.setVisibility(text.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                // Empty text restores every synced file. Typing filters only from two characters
                // on: "r" leaves the list as it was, and "re" triggers search(). A single
                // character can still be searched through the keyboard action.
                if (text.length() <= 0) {
                    synchronized (ShowSessionFilesActivity.this) {
                        fileList.clear();
                        fileList.addAll(allFileList);
                        adapter.setData(fileList);
                    }
                }else{
                    if(!StringUtil.isEmpty(keyWord)&&keyWord.length()>=2){
                        search();
                    }
                }
            }
        });
    }
    /**
     * Case-insensitive substring match over allFileList that skips files without a name. For
     * example, keyWord "Rep" matches "annual_report.pdf" because both are lowercased before
     * comparing. The result replaces fileList's contents and is pushed to the adapter.
     */
    private void search() {
        synchronized (ShowSessionFilesActivity.this){
            fileList.clear();
            for (IMFileInfo fileInfo:allFileList) {
                String fileName = fileInfo.getFileName();
                if (TextUtils.isEmpty(fileName))
                    continue;
                if (fileName.toLowerCase().contains(keyWord.toLowerCase())) {
                    fileList.add(fileInfo);
                }
            }
            adapter.setData(fileList);
        }
    }

    /**
     * Two checks, each of which posts its own tip message and returns false on failure. First the
     * network (via CheckNetWork2) and the command connection must be up. Then ChatModule must
     * report the file's url as a valid resource. The check runs on the calling thread.
     */
    private boolean checkFileValid(KKFile kkFile) {
        //检查链接是否有效
        CommunicatorManagerInterface.ConnState cmdConnectState = CommunicatorManager.getInstance().getCmdConnectState();
        if (!NetworkUtil.CheckNetWork2(context) || cmdConnectState != CommunicatorManagerInterface.ConnState.CONNECT) {
            handler.sendEmptyMessage(SHOW_FORWARD_CONN_ERROR_TIP);
            return false;
        }

        //检查文件资源是否有效
        boolean ret = ChatModule.getInstance().checkResValid(kkFile.url);
        if (!ret) {
            handler.sendMessage(handler.obtainMessage(SHOW_FORWARD_RES_INVALID_TIP));
            return false;
        }
        return true;
    }


    /**
     * <p>群文件列表的实现</p>
     *
     */
    public class GroupFileAdapter extends BaseAdapter {
        private List<IMFileInfo> list = new ArrayList<>();
        private long lastExecutingTime = 0;

        GroupFileAdapter() {
        }

        public void setData(List<IMFileInfo> list) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position serves as the item id.
            return position;
        }

        /**
         * Type 0 is the search view row and type 1 is a file row, chosen by comparing getLastUri()
         * with FAKE_ITEM_SEARCH.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            String lastUri = list.get(position).getLastUri();
            return FAKE_ITEM_SEARCH.equals(lastUri) ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final IMFileInfo imFile = list.get(position);
            // Search view rows are inflated fresh on each call and never reuse convertView.
            if (FAKE_ITEM_SEARCH.equals(imFile.getLastUri())) {
                convertView = View.inflate(context, R.layout.im_search_view, null);
                return convertView;
            }

            ViewHolder holder;
            // A new row caches its child views in a ViewHolder and disables swiping; a recycled
            // row reads the holder back from its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.m07_session_file_item, null);
                holder.content = (LinearLayout) convertView.findViewById(R.id.ll_currpath);//root view
                holder.recordIcon = (ImageView) convertView.findViewById(R.id.iv);
                holder.recordName = (TextView) convertView.findViewById(R.id.create);
                holder.recordInfo = (TextView) convertView.findViewById(R.id.info);
                holder.controlButton = (ImageView) convertView.findViewById(R.id.fingerprint_image);
                holder.stateText = (TextView) convertView.findViewById(R.id.state_text);
                holder.available = (ImageView) convertView.findViewById(R.id.clear_tips);

                SwipeLayout child = (SwipeLayout) convertView.findViewById(R.id.swipe);

                child.setSwipeEnabled(false);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The size strategies are applied on every bind, so recycled rows get them as well.
            new LayoutSizeStrategy(0, 60, 64, 68).refreshSelf(holder.content);//root view
            new ImageSizeStrategy(40).refreshSelf(holder.recordIcon);
            new TextSizeStrategy(16).refreshSelf(holder.recordName);
            new TextSizeStrategy(13).refreshSelf(holder.recordInfo);
            holder.available.setBackgroundResource(R.drawable.m07_file_avaiable);

            if (imFile.isDir()) {
                holder.recordIcon.setBackgroundResource(R.drawable.m07_filemanager_icon);
            } else{
                holder.recordIcon.setBackgroundResource(KKFile.getMineTypeIconRes(imFile.getMimeType()));
            }
            String title;
            // Names are highlighted whenever keyWord is non-empty, including a single character
            // that has not filtered the list.
            if (!TextUtils.isEmpty(keyWord)) {
                title = imFile.getFileName();
                CharSequence hightText = TextHigBrightUtils.getBrightText(context, keyWord, title);
                holder.recordName.setText(hightText);
            } else {
                holder.recordName.setText(imFile.getFileName());
            }
            String info = imFile.buildFileInfo(context);
            holder.recordInfo.setText(info);
            // Reset on each bind so a recycled row does not keep an earlier row's state.
            holder.available.setVisibility(View.GONE);
            holder.stateText.setVisibility(View.GONE);
            // The action button is shown only in FILE_BROWSER mode.
            holder.controlButton.setVisibility(visitType != DownloadRecordManager.VISIT_TYPE.FILE_BROWSER ? View.GONE : View.VISIBLE);
            holder.controlButton.setBackgroundResource(R.drawable.m07_download_success);
            holder.controlButton.setOnClickListener(null);
            // The listener captures this row's file, replacing the one bound when the view was
            // last used.
            holder.controlButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showActionSheet(imFile);
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views so getView does not look them up on each bind.
         */
        class ViewHolder {
            LinearLayout content;//root view
            ImageView recordIcon;
            TextView recordName;
            TextView recordInfo;
            ImageView controlButton;
            TextView stateText;
            ImageView available;
        }
    }
}
