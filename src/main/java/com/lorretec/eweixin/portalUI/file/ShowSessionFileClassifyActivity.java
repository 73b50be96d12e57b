/*
 * Shows a chat session's files, passed in through the launching Intent, as a list that can be
 * filtered by name, and lets the user preview a file, pick it, forward it or open its history.
 * childOnCreate builds the message handler, reads the visit type and title and wires the search
 * box; onResume then calls initData every time, which rebuilds the adapter from the Intent's
 * serialized list and reapplies the current keyword. keyWord is shared state: the search box
 * writes it, search() filters fileList with it, and the adapter highlights it in each row. The row
 * buttons store a position in the adapter, and the file action sheet reads it back later.
 * Forwarding first passes checkFileValid, which posts toast requests to the handler.
 */
package com.lorretec.eweixin.portalUI.file;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.ListUtil;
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
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;
import com.lorretec.eweixin.portalUI.search.utils.TextHigBrightUtils;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.util.ArrayList;
import java.util.List;

public class ShowSessionFileClassifyActivity extends TitleManageActivity {
    /**
     * what codes the handler turns into toasts when checkFileValid rejects a forward.
     */
    private static final int SHOW_FORWARD_CONN_ERROR_TIP = 103;

    private static final int SHOW_FORWARD_RES_INVALID_TIP = 104;
    private ClassifyAdapter classifyAdapter;
    private ListView mList;
    private LinearLayout notDataWidget;
    Handler handler;
    /**
     * Decides two things: whether rows show the action-sheet button, and whether a row click opens
     * a preview or hands the file to FileChooser. childOnCreate overwrites it from the "type"
     * extra.
     */
    private DownloadRecordManager.VISIT_TYPE visitType=DownloadRecordManager.VISIT_TYPE.FILE_BROWSER;
    private EditText searchEdit;
    /**
     * The unfiltered source list. initData replaces it with the Intent's list, which may be null.
     * search() and clearing the query read from it, while the adapter keeps its own filtered copy.
     */
    private List<IMFileInfo> fileList = new ArrayList<IMFileInfo>();
    /**
     * Holds the trimmed query. It is not reset in onResume, so initData reapplies it after the
     * adapter is rebuilt.
     */
    String keyWord = "";
    private ChatSession sessionInfo;
    private String localSessionID;
    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.m07_filemanage_classify_activity);
        // The handler is created here on the UI thread, so the toasts posted from checkFileValid
        // are shown on that thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1:{
                        classifyAdapter.notifyDataSetChanged();
                    }break;
                    case SHOW_FORWARD_CONN_ERROR_TIP:{
                        CustemToast.showToast(context, getResources()
                                .getString(R.string.m02_kk_chat_non_network));
                    }break;
                    case SHOW_FORWARD_RES_INVALID_TIP:{
                        CustemToast.showToast(context,
                                getResources().getString(R.string.m02_forward_file_invalid_tip));
                    }break;
                }
            }
        };
        mList = (ListView) findViewById (R.id.tv_cardName);
        notDataWidget = (LinearLayout) findViewById (R.id.single_cancel);
        int type = getIntent().getIntExtra("type", DownloadRecordManager.VISIT_TYPE.FILE_BROWSER.ordinal());
        // The extra is an enum ordinal indexed into values(). A missing extra gives FILE_BROWSER,
        // and a value outside the enum's range throws ArrayIndexOutOfBoundsException.
        this.visitType = DownloadRecordManager.VISIT_TYPE.values()[type];
        String sessionName = getIntent().getStringExtra("title");
        setTitleName(sessionName);
        initSearchLayout();

    }
    @Override
    protected void onClickBack() {
        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a preview, so the list and the click
        // listener are rebuilt each time from the same Intent extras.
        initData();
    }
    private void initData() {
        int sortType = getIntent().getIntExtra("sortType", 0);
        // Same ordinal lookup as the visit type: a missing extra gives 0, the first constant of
        // each enum.
        KKFile.SORT_TYPE st = KKFile.SORT_TYPE.values()[sortType];
        int mimeTypeInt = getIntent().getIntExtra("mimeType", 0);
        KKFile.MIME_TYPE mimeType = KKFile.MIME_TYPE.values()[mimeTypeInt];
        if (mimeType == KKFile.MIME_TYPE.TEXT) {
            KKFile.MIME_TYPE textType = KKFile.MIME_TYPE.TEXT;
            KKFile.MIME_TYPE wordType = KKFile.MIME_TYPE.WORD;
            KKFile.MIME_TYPE pdfType = KKFile.MIME_TYPE.PDF;
            KKFile.MIME_TYPE pptType = KKFile.MIME_TYPE.PPT;
            KKFile.MIME_TYPE excelType = KKFile.MIME_TYPE.EXCEL;
        }


        localSessionID = getIntent().getStringExtra("localSessionID");
        sessionInfo = ChatModule.getInstance().getSessionInfo
                (localSessionID);

        // Unchecked cast of the serialized extra. The result can be null, which the size check
        // below handles.
        fileList = (List<IMFileInfo>) getIntent().getSerializableExtra("classify_list");

        // The adapter is created even when the list is empty, so later search-box callbacks still
        // have an adapter to work with.
        classifyAdapter = new ClassifyAdapter();
        if(fileList != null && fileList.size() > 0){
            mList.setAdapter(classifyAdapter);
            classifyAdapter.setData(fileList);
            // setData has just shown the full list, so a keyword kept from before the pause is
            // applied again here.
            if (!TextUtils.isEmpty(keyWord)) {
                search();
            }
            mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position refers to the adapter's current, possibly filtered, list and not to
                    // fileList.
                    IMFileInfo item=classifyAdapter.getItem(position);
                    if(item==null){
                        return;
                    }
                    KKFile kkFile = IMFileInfo.convertIMFileToKKFile(sessionInfo, item);
                    Log.error("ADC"," ShowSessionFileClassifyActivity kkFile:"+kkFile.toString());
                    if(visitType==DownloadRecordManager.VISIT_TYPE.FILE_BROWSER){
                        Intent intent = new Intent();
                        // A directory's raw message content is parsed as JSON into MessageResDir,
                        // then given the session id and the converted file's id. If parsing fails,
                        // or fromJson returns null so the field assignment throws, the exception
                        // is caught, logged, and the click is dropped.
                        if(item.isDir()){
                            MessageResDir dirRes;
                            try {
                                dirRes = new Gson().fromJson(item.getRawContent(), MessageResDir.class);
                                dirRes.localSessionId = sessionInfo.localSessionId;
                                dirRes.serverMsgid = kkFile.file_id;
                            } catch (Exception e) {
                                Log.error("BaseActivity", "解析 消息失败", e);
                                return;
                            }
                            intent.putExtra("dir_res",dirRes);
                            intent.putExtra("msg_content",item.getRawContent());
                            intent.setClass(context, ShowDirPreviewActivity.class);
                        }else{
                            intent.setClass(context, ShowFilePreviewActivity.class);
                            kkFile.from_activity_type= KKFile.FROM_ACTIVITY_TYPE.FILE_MANAGER;
                            intent.putExtra("kkFileObj", kkFile);
                            intent.putExtra("localSessionId", localSessionID);
                        }
                        context.startActivity(intent);
                    }
                    else {
                        // In any mode other than the file browser, a click only records the file
                        // through FileChooser and opens nothing.
                        FileChooser.setChooseFilePath(kkFile);
                    }

                }
            });
        }else{
            // With no files at all, the list is hidden and the empty-state layout is shown
            // instead.
            mList.setVisibility(View.GONE);
            notDataWidget.setVisibility(View.VISIBLE);
        }



    }
    /**
     * Directories and plain files get different menus. Only the directory path receives the file
     * itself; the file menu looks the row up through the adapter's stored index.
     */
    private void showActionSheet(final IMFileInfo file){
        if (file.isDir()){
            showDirActionSheet(file);
        }else{
            showFileActionSheet();
        }


    }

    private void showDirActionSheet(final IMFileInfo file){
        RoundActionSheet ras = new RoundActionSheet(this);
        String[] menuArray = new String[]{ getString(R.string.m07_record_action_sheet_menu_sendmsg),
                getString(R.string.m07_record_action_sheet_menu_cancel)};
        ras.addMenu(menuArray, -1);
        ras.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // The menu has two entries: 0 forwards the directory, and 1 (cancel) falls through
                // to default and only closes the sheet.
                switch (index){
                    case 0:{
                        KKFile kkFile = IMFileInfo.convertIMFileToKKFile(sessionInfo, file);
                        // Returns false after posting a toast when the network, the command
                        // connection or the resource URL fails the check, so nothing is forwarded.
                        if (!checkFileValid(kkFile)){
                            return;
                        }
                        MessageResDir dirRes;
                        try {
                            dirRes = new Gson().fromJson(file.getRawContent(), MessageResDir.class);
                            dirRes.localSessionId = sessionInfo.localSessionId;
                            dirRes.serverMsgid = kkFile.file_id;
                        } catch (Exception e) {
                            Log.error("BaseActivity", "解析  <文件> 消息失败", e);
                            return;
                        }
                        ChatModule.getInstance().forwardDirMessage(dirRes,file.getRawContent(),null);
                    }break;
                    default:break;
                }
            }
        });
        ras.show();
    }

    /**
     * Three entries: 0 forwards, 1 opens history, 2 cancels.
     */
    private void showFileActionSheet(){
        RoundActionSheet ras = new RoundActionSheet(this);
        String[] menuArray = new String[]{ getString(R.string.m07_record_action_sheet_menu_sendmsg),
                getString(R.string.m07_record_action_sheet_menu_history),
                getString(R.string.m07_record_action_sheet_menu_cancel)};
        ras.addMenu(menuArray, -1);
        ras.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // The row comes from the index set by the row button before the sheet opened. That
                // index starts at 0 and points into the adapter's filtered list.
                int position = classifyAdapter.getCurrentIndex();
                if (position >= 0) {
                    IMFileInfo item = classifyAdapter.getItem(position);
                    KKFile kkFile = IMFileInfo.convertIMFileToKKFile(sessionInfo, item);
                    if (kkFile != null) {
                        switch (index) {
                            case 0: {
                                if (!checkFileValid(kkFile)) {
                                    return;
                                }
                                ChatModule.getInstance().forwardFileMessage(kkFile, null);
                                break;
                            }
                            case 1: {
                                // The history screen receives the converted file and the session
                                // id under the "localSessionID" key.
                                Intent intent = new Intent(context, FileHistoryListActivity.class);
                                intent.putExtra("kkFileObj", kkFile);
                                intent.putExtra("localSessionID", localSessionID);
                                startActivity(intent);
                                break;
                            }
                            case 2:

                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
        ras.show();

    }
    private void initSearchLayout(){
        findViewById (R.id.search_layout).setVisibility(View.VISIBLE);
        final View searchDel = findViewById(R.id.allow_notify_name);
        searchEdit = (EditText) findViewById(R.id.edit_text);
        // Clearing the text fires afterTextChanged with an empty string, which restores the full
        // list.
        searchDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    showSoftInputKeyboard(v);
                }else{
                    hideSoftInputKeyboard();
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Only the keyboard's search action is handled. An empty query hides the
                    // keyboard and returns without filtering. Returning false leaves the editor's
                    // default handling in place.
                    case EditorInfo.IME_ACTION_SEARCH: {
                        keyWord = searchEdit.getText().toString()
                                .trim();
                        hideSoftInputKeyboard();
                        if (TextUtils.isEmpty(keyWord)) {
                            return false;
                        }
                        Log.debug("===", "IME_ACTION_SEARCH");
                        search();
                        break;
                    }
                }
                return false;
            }
        });
        /***************************
         * 搜索编辑框监听
         */
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit stores the trimmed text as keyWord and shows the clear button only
                // while the text is non-empty.
                String str = s.toString().trim();
                keyWord = str;

                if (str.length() > 0) {
                    searchDel.setVisibility(View.VISIBLE);
                } else {
                    searchDel.setVisibility(View.INVISIBLE);
                }
                // An empty query restores the full list. If fileList is empty or null, the adapter
                // is left unchanged.
                if (str.length() <= 0) { //显示全部数据
                    if (!ListUtil.isEmpty(fileList)) {
                        classifyAdapter.setData(fileList);
                    }
                    return;
                }
                // Filtering only starts at two characters. For example, typing "r" leaves the rows
                // unfiltered, while "re" filters them. Deleting from "re" back to "r" keeps the
                // "re" results, although getView now highlights "r".
                if (!StringUtil.isEmpty(keyWord) && keyWord.length() >= 2) {
                    search();
                }
            }
        });
    }
    /**
     * Matches keyWord against each file name as a case-insensitive substring, skipping files with
     * no name; for example "PDF" matches "Report.pdf". Only the adapter's list is replaced, and
     * fileList stays whole.
     */
    private void search() {
        if (ListUtil.isEmpty(fileList)) {
            return;
        }
        List<IMFileInfo> tempRecordInfoList = new ArrayList();
        for (IMFileInfo file: fileList) {
            String fileName =file.getFileName();
            if (!TextUtils.isEmpty(fileName) && fileName.toLowerCase()
                    .contains(keyWord.toLowerCase())) {
                tempRecordInfoList.add(file);
            }
        }
        classifyAdapter.setData(tempRecordInfoList);
    }
    /**
     * Both the device network check and the command connection state (which must be CONNECT) must
     * pass before the resource URL is checked with ChatModule. Each failure posts its own toast
     * code to the handler.
     */
    private boolean checkFileValid(KKFile kkFile){
        CommunicatorManager t = CommunicatorManager.getInstance();
        CommunicatorManagerInterface.ConnState state = t.getCmdConnectState();

        if (!NetworkUtil.CheckNetWork2(context) ||  state != CommunicatorManagerInterface.ConnState.CONNECT) {
            handler.sendEmptyMessage(SHOW_FORWARD_CONN_ERROR_TIP);
            return false;
        }
        if (!ChatModule.getInstance().checkResValid(kkFile.url)) {
            handler.sendMessage(handler.obtainMessage(SHOW_FORWARD_RES_INVALID_TIP));
            return false;
        }
        return true;
    }
    /**
     * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        public ImageView iv_icon;
        public TextView tv_name;
        public TextView tv_info;
        public ImageView icon_available;
        public ImageView iv_icon_select;
        public TextView stateText;
        public Button deleteButton;
    }
     class ClassifyAdapter extends BaseAdapter{
        /**
         * The adapter's own list, which setData fills and which can be a filtered subset of
         * fileList.
         */
        private List<IMFileInfo> imFileList = new ArrayList<>();
        private LayoutInflater inflater;
         /**
          * Position of the row whose action button or delete button was tapped last. It starts at
          * 0.
          */
         private int index;
         public ClassifyAdapter() {
             super();
             this.inflater = LayoutInflater.from(context);
         }

         /**
          * Copies the given elements into imFileList and then refreshes the list, so later changes
          * to the caller's list do not affect what is shown.
          */
         public void setData(List<IMFileInfo> data) {
             this.imFileList.clear();
             this.imFileList.addAll(data);
             notifyDataSetChanged();
         }
         @Override
         public int getCount() {
             return imFileList.size();
         }

         @Override
         public IMFileInfo getItem(int position) {
             return imFileList.get(position);
         }

         @Override
         public long getItemId(int position) {
             // Row ids are just positions, so they change whenever the filter changes.
             return position;
         }

         @Override
         public View getView(final int position, View convertView, ViewGroup parent) {
             ViewHolder item;
             if(null == convertView){
                 item = new ViewHolder();
                 convertView = inflater.inflate(R.layout.m07_session_file_item,null);
                 item.tv_name = (TextView) convertView.findViewById (R.id.create);
                 item.tv_info = (TextView) convertView.findViewById(R.id.info);
                 item.iv_icon = (ImageView) convertView.findViewById (R.id.iv);
                 item.icon_available = (ImageView) convertView.findViewById (R.id.clear_tips);
                 item.iv_icon_select = (ImageView) convertView.findViewById (R.id.fingerprint_image);
                 item.stateText = (TextView) convertView.findViewById (R.id.state_text);
                 item.deleteButton = (Button) convertView.findViewById (R.id.layout_sound_notify);
                 convertView.setTag(item);
             }else{
                 item = (ViewHolder) convertView.getTag();
             }
             SwipeLayout swipe=convertView.findViewById(R.id.swipe);
             // Swiping is turned off for every row in this screen.
             swipe.setSwipeEnabled(false); //禁止滑动
             LinearLayout layout_item=(LinearLayout)convertView.findViewById(R.id.ll_currpath);
             new LayoutSizeStrategy(0,60,64,68).refreshSelf(layout_item);
             new ImageSizeStrategy(40).refreshSelf(item.iv_icon);
             new TextSizeStrategy(16).refreshSelf(item.tv_name);
             new TextSizeStrategy(13).refreshSelf(item.tv_info);
             item.icon_available.setBackgroundResource(R.drawable.m07_file_avaiable);
             item.stateText.setVisibility(View.GONE);
             final IMFileInfo imFile = imFileList.get(position);
             CharSequence name = imFile.getFileName();
             // Any non-empty keyword, even a single character, is highlighted in the name, even
             // though filtering needs two characters.
             if(!TextUtils.isEmpty(keyWord)){
                 name = TextHigBrightUtils.getBrightText(context,keyWord,imFile.getFileName());
             }
             item.tv_name.setText(name);
             item.icon_available.setVisibility(View.GONE);
             KKFile.MIME_TYPE mimetype = imFile.getMimeType();
             // The icon comes from the MIME type, but directories always use the file-manager icon
             // instead.
             int drawableId = KKFile.getMineTypeIconRes(mimetype);
             if (imFile.isDir()){
                 drawableId = R.drawable.m07_filemanager_icon;
             }
             item.iv_icon.setBackgroundResource(drawableId);
             item.iv_icon_select.setBackgroundResource(R.drawable.m07_download_success);
             String typeinfo = imFile.buildFileInfo(context);
             item.tv_info.setText(typeinfo);
             // The action button is shown only in file-browser mode; in other modes it is hidden
             // and has no sheet.
             if(visitType== DownloadRecordManager.VISIT_TYPE.FILE_BROWSER){
                 item.iv_icon_select.setVisibility(View.VISIBLE);
                 item.iv_icon_select.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // The position must be stored before the sheet opens, because
                         // showFileActionSheet finds its row through getCurrentIndex.
                         setCurrentIndex(position);
                         notifyDataSetChanged();
                         showActionSheet(imFile);
                     }
                 });
             }else{
                 item.iv_icon_select.setVisibility(View.GONE);
             }
             // This button only records the row position and starts no other action.
             item.deleteButton.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     setCurrentIndex(position);
                 }
             });
             return convertView;
         }
         private void setCurrentIndex(int pos){
             index=pos;
         }
         private int getCurrentIndex(){
             return index;
         }
    }
}
