/*
 * Provides the shared search screen that subclasses complete through abstract hooks for data,
 * ordering, adapter, title and item taps. childOnCreate builds the views, fills the box with any
 * "keyWord" extra and runs the first search, then attaches listeners, calling an after-hook after
 * each step. Typing schedules a search 500 ms after the last edit once the text has two or more
 * characters, while the keyboard's search key starts one at once. Each search runs getData on a
 * worker thread and posts the rows to innerHandler, which keeps only the newest search by sequence
 * number.
 */
package com.lorretec.eweixin.portalUI.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.common.util.StringUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.map.IOSLoadingView;
import com.lorretec.eweixin.portalUI.search.utils.KeyBoardUtils;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索基本功能框架处理
 */
public abstract class SearchNormalBaseActivity<T> extends TitleManageActivity{

    /**
     * Used as the message code both for the delayed search on mSearchHandler and for a finished
     * result on innerHandler; the two handlers have separate queues.
     */
    protected final static int SEARCH_RESULT = 0;

    /**
     * Upper bound passed as count to getData for every search.
     */
    protected final static int SEARCH_CONUNT = 100;
    /**
     * 显示网络连接异常的消息
     */
    protected final static int SHOW_NETERROR = -1;
    /**
     * 搜索关键词
     */
    protected String keyWord;

    protected EditText searchText;
    protected TextView cancle_btn;
    protected ListView searchListView;
    //无结果显示的视图
    protected TextView no_result_layout;
    //加载的视图
    protected IOSLoadingView loading_progress;


    /**
     * Created on the first non-empty result and reused afterwards through setDatas, so a click
     * hook can only read rows from it once a result has been shown.
     */
    protected SearchSingleTypeBaseActivity.SearchBaseAdapterImpl adaptor;
    protected List<T> sessionList;
    private boolean isFirstEntry = true;
    //真正搜索的类型
    protected String searchType;

    protected TextView titleMsg;




    /**
     * The order matters: the layout must be set before initView looks up views, initData needs
     * those views, and listeners are attached only after initData, so its setText fires no text
     * watcher and the first search comes from initData itself.
     */
    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(getContentLayoutId());
        Intent intent = getIntent();
        // A missing extra becomes "", so keyWord is non-null from here on and initData can call
        // length() on it.
        keyWord = intent.getStringExtra("keyWord")==null?"":intent.getStringExtra("keyWord");
        initView();
        afterInitView();
        initData();
        afterInitData();
        initListener();
        afterInitListener();
        // Only an empty or blank starting keyword raises the soft keyboard, posted 100 ms later on
        // the decor view rather than at once.
        if(keyWord==null || keyWord.trim().length()==0) {
            // 最近搜索，默认弹键盘
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyBoardUtils.openSoftKeyBoard(SearchNormalBaseActivity.this);
                }
            },100);
        }
        afterOnCreate();
    }
    protected int getContentLayoutId(){
        return R.layout.activity_normal_search_base_layout;
    }
    protected abstract void afterInitView();
    protected abstract void afterInitData();

    protected abstract void afterInitListener();
    protected abstract void afterOnCreate();

    /**
     * Receives searchedKeyWord, the keyword of the search whose rows are being shown.
     */
    protected abstract SearchSingleTypeBaseActivity.SearchBaseAdapterImpl getNewAdapter(List<T> sessionList,String keyWord);

    /**
     * Runs on the background thread started by search(), so implementations must not touch views;
     * count is SEARCH_CONUNT.
     */
    protected abstract List<T> getData(String keyWord,int count);
    protected abstract void initChildItemClickAction(AdapterView<?> parent, View view, int position, long id);
    /**
     * Also runs on the background thread, right after getData, and reorders the list in place
     * before it is posted.
     */
    protected abstract void OrderData(List<T> sessionList);

    public void back(View view){
        finish();
    }
    private void initView() {
        searchText = (EditText) findViewById(R.id.search_text);
        cancle_btn = (TextView) findViewById(R.id.search_btn);
        searchListView = (ListView) findViewById(R.id.search_list);
       no_result_layout = (TextView) findViewById(com.jrmf360.rplib.R.id.function_space);
        loading_progress = (IOSLoadingView) findViewById(com.jrmf360.rplib.R.id.group_rd);
        titleMsg = (TextView) findViewById(com.jrmf360.rplib.R.id.del_tip);
        // getSearchTitleName is a subclass hook called here, before afterInitView runs.
        titleMsg.setText(getSearchTitleName());
        // 输入框默认获取焦点
        searchText.setFocusable(true);
        searchText.setFocusableInTouchMode(true);
        searchText.requestFocus();
        searchText.requestFocusFromTouch();

        searchText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.search_icon, 0, 0, 0);
    }
    protected abstract String getSearchTitleName();
    /**
     * Null or empty titles are ignored, leaving the current title in place.
     */
    protected void setTitleMsg(String title){
        if(TextUtils.isEmpty(title)){
            return;
        }
        titleMsg.setText(title);
    }
    private void initData() {
        searchText.setText(keyWord);
        // Puts the cursor after the prefilled keyword.
        searchText.setSelection(keyWord.length());

        sessionList = new ArrayList<T>();
        // No starting keyword means no initial search until the user types or presses the search
        // key.
        if (TextUtils.isEmpty(keyWord)){
            isFirstEntry = false;
            return;
        }
        showLoadProgress();
        search();
        isFirstEntry = false;
    }

    private void showLoadProgress() {
        //显示中心的加载框，隐藏列表和无结果提示
        loading_progress.setVisibility(View.VISIBLE);
        searchListView.setVisibility(View.GONE);
        no_result_layout.setVisibility(View.GONE);
    }

    /**
     * Only the spinner is hidden; innerHandler then shows either the list or the no-result view
     * depending on the rows.
     */
    private void hideLoadProgress() {
        loading_progress.setVisibility(View.GONE);
    }
    private void initListener() {
        // 删除关键词
        searchText.setOnTouchListener(new View.OnTouchListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Index 2 of getCompoundDrawables() is the right-hand drawable, which
                // afterTextChanged sets to the delete icon only while the box holds text, so an
                // empty box ignores taps here.
                final Drawable drawable = searchText
                        .getCompoundDrawables()[2];
                if (drawable == null){
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // A release counts as tapping the delete icon when it lands within the icon's
                // width of the right padding edge: with width 600, right padding 20 and a 40 px
                // icon, any x above 540 clears the text.
                if (event.getX() > searchText.getWidth()
                        - searchText.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                    searchText.setText("");
                }
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false;

            }
        });

        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence buf, int start,
                                      int lengthBefore, int lengthAfter) {
                String input =buf.toString();
                if (buf.length() == 0)
                    return;
                // Each pass removes the first space, so "a b c" becomes "ab c" and then "abc".
                // setText re-enters this watcher, but the new text holds no spaces, so that nested
                // call changes nothing.
                if(input.contains(" ")){
                    // 不支持空格输入
                    while(input.contains(" ")){
                        int blankIndex = input.indexOf(" ");
                        input = input.substring(0,blankIndex)+input.substring(blankIndex+1,input.length());
                    }
                    searchText.setText(input);
                    searchText.setSelection(input.length());
                    CustemToast.showToast(SearchNormalBaseActivity.this, getResources().getString(R.string.m02_search_not_support_character));
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                String tempName = s.toString();
                // The right-hand delete icon is shown only while there is text, which is what the
                // touch listener checks for.
                if (s.toString().length() > 0)
                    searchText.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.search_icon, 0,
                            R.drawable.search_delete, 0);
                else
                    searchText.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.search_icon, 0, 0, 0);
                // The field is updated on every change, including to "", and search() reads it
                // later.
                SearchNormalBaseActivity.this.keyWord = tempName;
                // Any pending delayed search is cancelled on every edit, including deleting all
                // text, so clearing the box stops a search that was about to run.
                mSearchHandler.removeCallbacksAndMessages(null);
                if(StringUtil.isEmpty(keyWord)){
                    return;
                }
                // Single-character text never schedules a search from typing; the keyboard's
                // search key has no such minimum.
                if(keyWord.length()<2){
                    return;
                }
                if(!isFirstEntry){
                    mSearchHandler.removeCallbacksAndMessages(null);
                    // Debounce: typing "a", "ab", "abc" within 500 ms leaves only the last message
                    // queued, so one search runs, for "abc".
                    mSearchHandler.sendEmptyMessageDelayed(SEARCH_RESULT,500);
                }
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the search action is handled, and the keyword is reread from the box here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    SearchNormalBaseActivity.this.keyWord = searchText.getText()
                            .toString();
                    // With an empty box the keyboard is still hidden, but no search starts.
                    if(TextUtils.isEmpty(keyWord)){
                        return false;
                    }
                    showLoadProgress();
                    search();

                }

                // Returning false in every case leaves the action to the editor's default
                // handling.
                return false;
            }
        });

        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back(null);
            }
        });

        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                initChildItemClickAction(parent,view,position,id);
            }
        });
    }
    /**
     * Created while the activity is constructed, so it runs on the main thread, where views may be
     * changed; whatever the message, it shows the spinner and starts a search.
     */
    Handler mSearchHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showLoadProgress();
            search();
        }
    };

    private int searchSeq = 0;

    private String searchedKeyWord;

    /**
     * Each call gets a new sequence number, and the keyword is copied for the worker thread while
     * searchedKeyWord keeps it for the adapter; innerHandler uses both later to match results to
     * this call.
     */
    private void search() {
        final int seq = ++searchSeq;
        final String searchKey = keyWord;
        searchedKeyWord = keyWord;
        new Thread() {
            public void run() {
                Message message = innerHandler.obtainMessage();
                message.what = SEARCH_RESULT;
                message.arg1 = seq;
                // Data is fetched only when the device has a network and the command connection
                // reports CONNECT; otherwise an error message with the same sequence number is
                // posted.
                if (NetworkUtil.CheckNetWork2(SearchNormalBaseActivity.this)
                        && CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.CONNECT) {
                    List<T> chatSessions = getData(searchKey,SEARCH_CONUNT);// 先只取100个会话
                    OrderData(chatSessions);
                    message.obj = chatSessions;
                    innerHandler.sendMessage(message);
                } else {
                    message.what = SHOW_NETERROR;
                    innerHandler.sendMessage(message);
                }
            }

        }.start();

    }
    Handler innerHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Results from any search other than the latest are dropped: if "ab" (seq 1) finishes
            // after "abc" (seq 2) has started, 1 differs from 2 and its rows are ignored.
            if (msg.arg1 != searchSeq) {
                return;
            }
            switch (msg.what) {
                case SEARCH_RESULT:
                    hideLoadProgress();
                    List<T> chatSessionVOs = (List<T>) msg.obj;
                    sessionList = chatSessionVOs;
                    // A null or empty result shows the no-result view and hides the list, leaving
                    // the adapter's old rows in place.
                    if (chatSessionVOs == null || chatSessionVOs.size() <= 0) {
                        no_result_layout.setVisibility(View.VISIBLE);
                        searchListView.setVisibility(View.GONE);
                    } else {
                        no_result_layout.setVisibility(View.GONE);
                        searchListView.setVisibility(View.VISIBLE);
                        if (adaptor == null) {
                            adaptor = getNewAdapter(chatSessionVOs,searchedKeyWord);
                            searchListView.setAdapter(adaptor);
                        } else {
                            adaptor.setDatas(chatSessionVOs, searchedKeyWord);
                        }
                    }
                    break;
                case SHOW_NETERROR:
                    hideLoadProgress();
                    no_result_layout.setVisibility(View.VISIBLE);
                    searchListView.setVisibility(View.GONE);
                    CustemToast.showToast(SearchNormalBaseActivity.this,
                            getString(R.string.str_search_no_result_net_refresh));
                    break;
            }
        }

        ;
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSearchHandler.removeCallbacksAndMessages(null);
        // Bumping the counter makes any result still coming from a running thread fail the
        // sequence check, and clearing both queues keeps a pending delayed search from starting
        // after the screen closes.
        searchSeq++;
        innerHandler.removeCallbacksAndMessages(null);
        KeyBoardUtils.closeSoftKeyBoard(SearchNormalBaseActivity.this);
    }
}
