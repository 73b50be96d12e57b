/*
 * Runs a keyword search over the messages of one chat session and shows the results, with a list
 * of past keywords for quick reuse. childOnCreate loads the session before building the views,
 * because the history labels are keyed by its server id. A search starts when the user submits the
 * input or taps a history label. searchData then clears the old results, bumps searchVersion and
 * starts a worker thread. Workers post SearchUnitBean results to mResultHandler tagged with that
 * version, and the handler drops stale ones. Once threadCountNum results have arrived, it shows
 * the failure view, the multi-unit list or a single unit.
 */
package com.lorretec.eweixin.portalUI.chat.search;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.ListUtil;
import com.lorretec.eweixin.commonUI.util.LabelsView;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSearchInfo;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionSearchVO;
import com.lorretec.eweixin.portal.chat.SearchMultiVO;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.search.adapter.SearchLocalUnitAdapter;
import com.lorretec.eweixin.portalUI.search.bean.SearchUnitBean;
import com.lorretec.eweixin.portalUI.search.factory.SearchUnitHolderFactory;
import com.lorretec.eweixin.portalUI.search.holder.SearchLocalUnitHolder;
import com.lorretec.eweixin.portalUI.search.utils.KeyBoardUtils;
import com.lorretec.eweixin.portalUI.utils.BundleExtra;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天详情内的搜索界面
 */
public class ChatSearchActivity extends TitleManageActivity {
    public static final String TAG = "ChatSearchActivity";
    public static final String INTENT_SEARCH_KEY_NAME = "keyWord";

    /**
     * Loaded from the local session id at creation; when the lookup returns null the activity
     * finishes before any view is bound.
     */
    private ChatSession sessionInfo;
    private String localSessionId;
    /**
     * Key for the search history rows and for the server-side message queries, while
     * localSessionId goes to the adapter and the local file search.
     */
    private int serverSessionId;//服务器sessionid
    /**
     * Kept in step with the input by the TextWatcher; worker threads read this field when they run
     * rather than receiving it as an argument.
     */
    private String keyWord = "";
    private ListView mMultiSearchRl;
    private SearchLocalUnitAdapter mAdapter;
    /**
     * Results of the current search version, one SearchUnitBean per finished worker, appended by
     * the handler.
     */
    private List<SearchUnitBean> mSearchUnitList = new ArrayList<>();
    /**
     * The handler treats a search as finished when mSearchUnitList holds this many beans;
     * searchData sets it to 1.
     */
    private int threadCountNum=0;//线程总数
    /**
     * Incremented on every search; each result Message carries the value it was tagged with in
     * arg1.
     */
    private int searchVersion = 0;//搜索版本
    /**
     * Passed as the limit to the server queries and used to trim file lists with subList, so at
     * most 200 files are shown.
     */
    private static final int SEARCH_LIMIT_NUM = 200;//最大查询数量

    private EditText mSearchEt;
    private LabelsView mLabelsView;
    private ImageView mDelIv;
    private TextView mClearHistoryTv;
    private LinearLayout mLoadingll, mFaildll;
    private RelativeLayout mSearchHistoryll;
    private FrameLayout mSearchResult;
    private TextView divider;
    private TextView mCancelTv;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.activity_chat_local_serch);
        localSessionId = getIntent().getStringExtra(BundleExtra.localSessionId);
        //从数据库获取对象
        sessionInfo = ChatModule.getInstance().getSessionInfo(localSessionId);
        // Returning here skips initView and initEvent, so no listener is attached for a missing
        // session.
        if(sessionInfo == null){
            finish();
            return;
        }
        //获取serverSessionId
        serverSessionId = sessionInfo.serverSessionId;
        initView();
        initEvent();
        //打开键盘
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.openSoftKeyBoard(ChatSearchActivity.this);
            }
        },100);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Shows only the loading view, hiding the list, the single-unit container and the failure
     * view.
     */
    private void showSearchingUI(){
        mSearchResult.setVisibility(View.GONE);
        mLoadingll.setVisibility(View.VISIBLE);
        mMultiSearchRl.setVisibility(View.GONE);
        mFaildll.setVisibility(View.GONE);
    }
    /**
     * Leaves mSearchResult untouched; the handler hides it itself before calling this for
     * multi-unit results.
     */
    private void showSearchSucUI(){
        mLoadingll.setVisibility(View.GONE);
        mMultiSearchRl.setVisibility(View.VISIBLE);
        mFaildll.setVisibility(View.GONE);
    }
    private void showSearchFaildUI(){
        mSearchResult.setVisibility(View.GONE);
        mLoadingll.setVisibility(View.GONE);
        mMultiSearchRl.setVisibility(View.GONE);
        mFaildll.setVisibility(View.VISIBLE);
    }


    /**
     * Clears the list and rebinds the adapter first so old rows disappear at once. Then it
     * increments the version before starting the thread, so the worker tags its result with the
     * new value. Example: a search moves the version to 1; if another search moves it to 2 before
     * the first worker returns, the message tagged 1 is dropped.
     */
    private void searchData() {

        mSearchUnitList.clear();
        mAdapter.setdata(mSearchUnitList, keyWord, localSessionId, false);
        mMultiSearchRl.setAdapter(mAdapter);
        // 保证 search view version ++；
        searchVersion++;
        // 开启线程查询
        new Thread(mMsgRunnable).start();
        // 设置查询的线程数量
        threadCountNum=1;

        // Every started search is stored in history, and the history panel is hidden while results
        // are pending or shown.
        insertSearchLog(keyWord);
        mSearchHistoryll.setVisibility(View.GONE);
    }
    //插入历史搜索纪录
    public void insertSearchLog(String searchKey){
        // Stored in whole seconds, e.g. 1500 ms becomes 1.
        long currentTime = System.currentTimeMillis()/1000;
        ChatSearchInfo chatSearchInfo = new ChatSearchInfo();
        chatSearchInfo.sessionId  = serverSessionId;
        chatSearchInfo.searchKey = searchKey;
        chatSearchInfo.searchTime = currentTime;
        ChatModule.getInstance().insertChatSearchLog(chatSearchInfo);
    }

    /**
     * Binds the list adapter with the empty result list, hides the delete icon and the title line,
     * and sizes the divider to the status bar height. It also focuses the input and loads the
     * history labels.
     */
    private void initView() {
        mMultiSearchRl = (ListView) findViewById(com.jrmf360.rplib.R.id.help_space);
        mAdapter = new SearchLocalUnitAdapter(this);
        mMultiSearchRl.setAdapter(mAdapter);

        mCancelTv = (TextView) findViewById(R.id.search_cancel_tv);
        mSearchEt = (EditText) findViewById(com.ebensz.eink.R.id.edit_text);
        mLoadingll = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.menu3);

        mFaildll = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.download_qr_scrollView);
        mDelIv = (ImageView) findViewById(com.jrmf360.rplib.R.id.allow_notify_name);
        mClearHistoryTv = (TextView) findViewById(com.jrmf360.rplib.R.id.sound_notify_space);

        mSearchResult = (FrameLayout) findViewById(R.id.search_result_content);
        mAdapter.setdata(mSearchUnitList, keyWord, localSessionId, false);
        mSearchHistoryll = (RelativeLayout) findViewById(R.id.search_history_ll);
        mDelIv.setVisibility(View.INVISIBLE);

        mLabelsView = (LabelsView)findViewById(com.jrmf360.rplib.R.id.textViewHintTop);
        ((LinearLayout) findViewById(R.id.title_line)).setVisibility(View.GONE);
        divider = (TextView) findViewById(com.jrmf360.rplib.R.id.auto_login);
        // The cast requires the divider's parent to be a LinearLayout; any other parent type
        // throws ClassCastException here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) divider.getLayoutParams();
        // 换成状态栏高度
        lp.height = AndroidUtil.getStatusBarHeight(context);
        divider.setLayoutParams(lp);
        mSearchEt.requestFocus();
        refreshLabelList();
    }
    //刷新labels
    private void refreshLabelList(){
        ArrayList<String> labelList = new ArrayList<>();
        List<ChatSearchInfo> chatSearchInfoList = ChatModule.getInstance().getChatSearchLog(serverSessionId);
        if(chatSearchInfoList != null){
            int showMaxSize = 10;
            for(int i=0;i<chatSearchInfoList.size();i++){
                if(i == showMaxSize)
                    break;
                labelList.add(chatSearchInfoList.get(i).searchKey);
            }
        }
        mLabelsView.setLabels(labelList);
    }

    private void clearHistory(){
        // The clear call takes no session id, and the labels are reloaded afterwards so the view
        // matches the stored history.
        ChatModule.getInstance().clearChatSearchLogAll();
        refreshLabelList();
    }

    private void initEvent() {
        //历史搜索的标签词组
        mLabelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String labelText, int position) {
                // setText also fires the TextWatcher, which strips spaces and updates keyWord; the
                // cursor is then moved to the end before searching.
                mSearchEt.setText(labelText);
                mSearchEt.setSelection(labelText.length());
                keyWord = labelText;
                searchData();
            }
        });
        //取消
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //搜素输入框回车开始搜索
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. The keyboard is hidden before the empty
                // check, so an empty submit still closes it, and false is returned in every case.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWord = mSearchEt.getText().toString();
                    hideSoftInputKeyboard();
                    // An empty keyword starts no search and leaves the current view as it is.
                    if (TextUtils.isEmpty(keyWord)) {
                        return false;
                    }
                    showSearchingUI();
                    searchData();
                }
                return false;
            }
        });
        mSearchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes every ' ' character one at a time until none is left, e.g. "a b c"
                // becomes "abc", and shows a toast saying it is not supported.
                String content = s.toString();
                int len = s.length();
                if(content.contains(" ")){
                    while(content.contains(" ")){
                        int index = content.indexOf(" ");
                        String start1 = content.substring(0,index);
                        String end1 = content.substring(index +1, content.length());
                        content = start1 + end1;
                    }
                    // setText re-enters onTextChanged with text that has no spaces, so the second
                    // pass skips this block and the recursion ends.
                    mSearchEt.setText(content);
                    mSearchEt.setSelection(content.length());
                    //展示
                    CustemToast.showToast(ChatSearchActivity.this,getResources().getString(R.string.m02_search_not_support_character));
                }

                // keyWord always holds the space-free text, even when nothing was removed.
                keyWord = content;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE keeps the icon's space in the layout, so the input does not shift as
                // text appears or disappears.
                if (s.toString().length() > 0) {
                    mDelIv.setVisibility(View.VISIBLE);
                } else {
                    mDelIv.setVisibility(View.INVISIBLE);
                }
            }
        });
        //清除搜索框的关键字删除
        mDelIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The TextWatcher runs on this change, emptying keyWord and hiding the delete
                // icon.
                mSearchEt.setText("");
            }
        });
        //清除历史搜索
        mClearHistoryTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                clearHistory();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the keyboard if it is still open as the activity is destroyed.
        hideSoftInputKeyboard();
    }

    /**
     * One server call returns both messages and files, and two messages are posted: messages as
     * type 10, then files as type 11. Both carry searchVersion as read at send time. Files are
     * trimmed to the limit, e.g. 250 become 200.
     */
    Runnable mMsgAndFileRunnable = new Runnable() {

        @Override
        public void run() {

            Log.debug("ChatSearchActivity","search msg and file");
            //通过服务器查询消息和文件
            SearchMultiVO searchMultiVO = ChatModule.getInstance().searchMultiByServer(serverSessionId, keyWord, SEARCH_LIMIT_NUM);
            Message msg = mResultHandler.obtainMessage();
            //处理消息
            List<ChatSessionSearchVO.ChatSessionSearchMsgVO> chatTmpMsgList = searchMultiVO.msgList;
            // Raw list so it can hold whatever convertIMFileToKKFile returns.
            List msgList = new ArrayList<>();
            for(ChatSessionSearchVO.ChatSessionSearchMsgVO chatSessionSearchMsgVO : chatTmpMsgList){
                //转换搜索结果
                msgList.add(chatSessionSearchMsgVO.convertIMFileToKKFile());
            }

            SearchUnitBean searchUnitBean = new SearchUnitBean(
                    10,//item类型
                    getString(R.string.str_search_local_chat_history), //标题
                    msgList);//数据
            msg.arg1 = searchVersion;//搜索version
            msg.obj = searchUnitBean;
            mResultHandler.sendMessage(msg);
            Log.debug("ChatSearchActivity","search msg >"+msgList.size());

            //发送文件结果
            Message fileMsg = mResultHandler.obtainMessage();
            List chatSessionMsgVOList = searchMultiVO.fileList;
            //查询文件结果控制数量
            if(chatSessionMsgVOList != null && chatSessionMsgVOList.size()> SEARCH_LIMIT_NUM){
                chatSessionMsgVOList = chatSessionMsgVOList.subList(0, SEARCH_LIMIT_NUM);
            }

            SearchUnitBean fileUnitBean = new SearchUnitBean(
                    11,//item类型
                    getString(R.string.str_search_files),//标题
                    chatSessionMsgVOList);//数据
            fileMsg.arg1 = searchVersion;
            fileMsg.obj = fileUnitBean;
            mResultHandler.sendMessage(fileMsg);
            Log.debug("ChatSearchActivity","search file >"+chatSessionMsgVOList.size());
        }
    };

    /**
     * Captures the version before the server call, so the tag marks when the query started. A
     * newer search started meanwhile makes this result stale.
     */
    Runnable mMsgRunnable = new Runnable() {

        @Override
        public void run() {

            final int version = searchVersion;
            // Server message search for this session, capped at SEARCH_LIMIT_NUM results.
            List<ChatSessionSearchVO.ChatSessionSearchMsgVO> chatTmpMsgList = ChatModule.getInstance().searchMsgByServer(serverSessionId, keyWord, SEARCH_LIMIT_NUM);
            List msgList = new ArrayList<>();
            //转换搜索结果
            for(ChatSessionSearchVO.ChatSessionSearchMsgVO chatSessionSearchMsgVO : chatTmpMsgList){
                msgList.add(chatSessionSearchMsgVO.convertIMFileToKKFile());
            }
            Message msg = mResultHandler.obtainMessage();
            msg.arg1 = version;
            SearchUnitBean searchUnitBean = new SearchUnitBean(
                    10,
                    getString(R.string.str_search_local_chat_history), msgList);
            msg.obj = searchUnitBean;
            mResultHandler.sendMessage(msg);

        }
    };

    /**
     * Searches the files of the local session and posts one type 11 unit, tagged with the version
     * read before the query.
     */
    Runnable mFileRunnable = new Runnable() {

        @Override
        public void run() {
            Message fileMsg = mResultHandler.obtainMessage();
            fileMsg.arg1 = searchVersion;
            List fileList = ChatModule.getInstance().searchSessionFile(localSessionId,keyWord);
            if(fileList != null && fileList.size()>SEARCH_LIMIT_NUM){
                fileList = fileList.subList(0, SEARCH_LIMIT_NUM);
            }

            SearchUnitBean fileUnitBean = new SearchUnitBean(
                    11, getString(R.string.str_search_files), fileList);

            fileMsg.obj = fileUnitBean;
            mResultHandler.sendMessage(fileMsg);

        }
    };

    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity, and
     * handleMessage updates views on that thread.
     */
    Handler mResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A message whose version is not the current one is discarded, and the current view is
            // kept.
            int version = msg.arg1;
            int type = msg.what;

            // 判断当前的搜索是否有造成水位,即查询的版本是否是最新
            if (version != searchVersion) {
                return;
            }
            // 获取查询的结果
            SearchUnitBean searchUnitBean = (SearchUnitBean) msg.obj;
            // Only results of the current version are collected, so the list never mixes units
            // from different searches.
            mSearchUnitList.add(searchUnitBean);

            // Example: with threadCountNum at 1, the first current result completes the search and
            // triggers display.
            if (mSearchUnitList.size() == threadCountNum) {// 当前版本搜索线程都执行结束

                // When every collected unit has empty data, the failure view replaces the loading
                // view.
                if (isNullDataSearchResultList()) {
                    showSearchFaildUI();
                } else {
                    // Several units are shown as a list through the adapter with its multi flag
                    // true. A single unit is rendered directly in the result container instead.
                    if (threadCountNum > 1) {
                        mMultiSearchRl.setVisibility(View.VISIBLE);
                        mSearchResult.setVisibility(View.GONE);

                        mAdapter.setdata(mSearchUnitList, keyWord,localSessionId, threadCountNum > 1 ? true : false);
                        showSearchSucUI();
                    } else {
                        mMultiSearchRl.setVisibility(View.GONE);
                        mLoadingll.setVisibility(View.GONE);
                        mFaildll.setVisibility(View.GONE);
                        // The single unit is rendered with view type 10, the type the message
                        // workers use.
                        showTypeResult(10, mSearchUnitList.get(0));
                    }
                }
            }
        }
    };

    /**
     * Clears the container so each call shows exactly one unit. It takes a view for the type from
     * the factory and its matching holder, then adds the view and binds the result, keyword and
     * session id.
     */
    private void showTypeResult(int type, SearchUnitBean result) {


        mSearchResult.removeAllViews();
        mSearchResult.setVisibility(View.VISIBLE);
        SearchUnitHolderFactory searchUnitHolderFactory = SearchUnitHolderFactory
                .getInstance();
        View searchUnitView = searchUnitHolderFactory.getSearchUnitView(
                LayoutInflater.from(context), null, type);

        SearchLocalUnitHolder searchUnitHolder = searchUnitHolderFactory
                .getSearchLocalUnitHolder(context, type, searchUnitView);

        mSearchResult.addView(searchUnitView);
        searchUnitHolder.setData(result, keyWord, localSessionId, threadCountNum > 1 ? true : false);
    }

    /**
     * Returns true when no units were collected or every unit's data is empty; any unit with data
     * makes it false. Example: an empty message unit plus a unit with 3 files gives false.
     */
    private boolean isNullDataSearchResultList() {
        boolean result = true;

        if (ListUtil.isEmpty(mSearchUnitList)) {
            result = true;
        } else {
            for (int i = 0; i < mSearchUnitList.size(); i++) {
                if (!ListUtil.isEmpty(mSearchUnitList.get(i).getData())) {
                    result = false;
                }
            }
        }
        return result;
    }
}
