/*
 * Searches the chat messages of one session by keyword and opens the chat at the tapped message. A
 * keyword passed in the intent starts a search at once, and the keyboard's search key starts later
 * ones. Both go through ChatModule.searchSessionMsg with the session id from the intent. Each
 * search runs on its own thread and posts its list to innerHandler, which switches between the
 * loading view, the result list and the no-result text. searchSeq pairs each result with its
 * search, so only the newest keyboard search is displayed.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.chat.map.IOSLoadingView;
import com.lorretec.eweixin.portalUI.search.adapter.SearchLocalMessageAdapter;
import com.lorretec.eweixin.portalUI.search.utils.KeyBoardUtils;
import com.lorretec.eweixin.portalUI.utils.BundleExtra;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.util.ArrayList;
import java.util.List;

public class SearchLocalMessageRecordActivity extends TitleManageActivity {

    private EditText searchText;
    private TextView cancle_btn;
    private LinearLayout search_result_layout;
    private TextView no_result_layout;
    private ListView searchListView;
    private IOSLoadingView loading_progress;
    private List<ChatSessionMessage> sessionList;
    private SearchLocalMessageAdapter adaptor;
    private String keyWord;
    private String sessionId;
    private static final int SEARCH_PERSON_RESULT = 0;
    private String searchType ;
    /**
     * Incremented once per keyboard search; results carrying another arg1 are ignored. The search
     * started from the intent keyword posts arg1 0, so it shows only while no keyboard search has
     * started.
     */
    private int searchSeq;
    /**
     * Created during activity setup, so results are handled on that thread, where views may be
     * updated; the search threads only post to it.
     */
    Handler innerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if(msg.what == SEARCH_PERSON_RESULT){
                // Ignores stale results. For example, if search 1 finishes after search 2 started,
                // its arg1 of 1 differs from searchSeq 2, so it is dropped.
                if(msg.arg1 != searchSeq){
                    return;
                }

                hideLoadProgress();
                List<ChatSessionMessage> searchResult = (List<ChatSessionMessage>) msg.obj;
                if(searchResult!=null&&searchResult.size()>0){
                    no_result_layout.setVisibility(View.GONE);
                    searchListView.setVisibility(View.VISIBLE);
                    // The adapter is built on the first non-empty result and later given each new
                    // list plus the keyword; item clicks read messages from it.
                    if(adaptor==null) {
                        adaptor = new SearchLocalMessageAdapter(SearchLocalMessageRecordActivity.this, searchResult,keyWord);
                        searchListView.setAdapter(adaptor );
                    }else{
                        adaptor.setDatas(searchResult,keyWord);
                    }
                }else{
                    // A null or empty list shows the no-result text and hides the list.
                    no_result_layout.setVisibility(View.VISIBLE);
                    searchListView.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        // The layout must be set before initView finds the views, and initView must run before
        // initData uses them.
        setContentView(R.layout.activity_search_message_layout);
        keyWord = getIntent().getStringExtra("keyWord");
        sessionId = getIntent().getStringExtra(BundleExtra.localSessionId);
        initView();
        initData();
        initListener();

        // Opens the keyboard only when no keyword was passed. Focus was already requested in
        // initView, and the 100 ms post runs after creation has returned.
        if(keyWord == null || keyWord.trim().length() == 0){
            //自动弹出软键盘
            getWindow().getDecorView().postDelayed(new Runnable() {
                public void run() {
                    KeyBoardUtils.openSoftKeyBoard(SearchLocalMessageRecordActivity.this);
                }
            }, 100);
        }
    }

    public void back(View view){
        finish();
    }


    private void initView(){
        searchText = (EditText)findViewById(R.id.search_text) ;
        cancle_btn = (TextView)findViewById(R.id.search_btn);

        search_result_layout = (LinearLayout)findViewById(R.id.search_result_layout);

        searchListView = (ListView)findViewById(R.id.search_list);
        // These two ids come from the com.jrmf360.rplib R class, not the app's own.
        no_result_layout = (TextView) findViewById( com.jrmf360.rplib.R.id.function_space );
        loading_progress = (IOSLoadingView)findViewById(com.jrmf360.rplib.R.id.group_rd);

        searchText.setFocusable(true);
        searchText.setFocusableInTouchMode(true);
        searchText.requestFocus();  // 自动弹出键盘
        searchText.requestFocusFromTouch();

        // Only the left search icon at first; the clear icon appears once text is entered.
        searchText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_icon,0,0,0);

    }
    /**
     * Resets the list every time, but starts a search only for a non-empty keyword.
     */
    private void initData(){
        searchText.setText(keyWord);
        sessionList = new ArrayList<>();
        if(TextUtils.isEmpty(keyWord)){
            return;
        }
        showLoadProgress();
        // Searches off the UI thread. arg1 keeps its default 0, so the searchSeq check above
        // applies.
        new Thread(){
            @Override
            public void run(){
                Message msg = innerHandler.obtainMessage();
                msg.what = SEARCH_PERSON_RESULT;
                sessionList = ChatModule.getInstance().searchSessionMsg( sessionId,keyWord);
                msg.obj = sessionList;
                innerHandler.sendMessage(msg);
            }
        }.start();
    }
    private void showLoadProgress(){
        loading_progress.setVisibility( View.VISIBLE );
        searchListView.setVisibility( View.GONE );
        no_result_layout.setVisibility( View.GONE );
    }
    private void hideLoadProgress(){
        loading_progress.setVisibility( View.GONE );
    }
    private void initListener(){
        searchText.setOnTouchListener( new View.OnTouchListener()
        {
            @Override
            public boolean onTouch( View v, MotionEvent event )
            {
                // Index 2 is the right compound drawable, the clear icon.
                Drawable drawable = searchText.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if( drawable == null )
                    return false;
                //如果不是抬起事件，不再处理
                if( event.getAction() != MotionEvent.ACTION_UP )
                    return false;
                // A touch counts as hitting the icon when x lies within the icon width before the
                // right padding. With width 600, padding 20 and a 48 px icon, x above 532 clears
                // the text. Returning false lets the EditText handle the touch as well.
                if( event.getX() > searchText.getWidth() - searchText.getPaddingRight() - drawable.getIntrinsicWidth() )
                {
                    searchText.setText( "" );
                }
                return false;
            }
        } );
        searchText.setOnFocusChangeListener( new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange( View v, boolean hasFocus )
            {
            }
        } );

        searchText.addTextChangedListener( new TextWatcher()
        {

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count )
            {
                String newsString = s.toString();
                if(s.length() == 0){
                    return;
                }
                //不支持输入空格
                if(newsString.contains(" ")){
                    // Deletes one space per pass: "a b" becomes "ab".
                    while(newsString.contains(" ")) {
                    int index = newsString.indexOf(" ");
                    newsString = newsString.substring( 0, index ) + newsString.substring( index + 1, newsString.length() );
                    }
                    // setText re-enters onTextChanged with the stripped text, and that nested call
                    // sets keyWord. The return below skips the assignment in this outer call.
                    searchText.setText( newsString );
                    searchText.setSelection( newsString.length() );
                    CustemToast.showToast( SearchLocalMessageRecordActivity.this,getResources().getString( R.string.m02_search_not_support_character ) );
                    return;

                }
                keyWord = newsString;

            }

            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after )
            {

            }

            @Override
            public void afterTextChanged( Editable s )
            {
                // The clear icon is present only while there is text, which the touch listener
                // depends on.
                if(s.toString().length()>0) {
                    searchText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_icon, 0, R.drawable.search_delete, 0);
                }else {
                    searchText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_icon, 0, 0, 0);
                }
            }
        } );

        searchText.setOnEditorActionListener( new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId){
                    case EditorInfo.IME_ACTION_SEARCH:
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        // Reads the text straight from the box at the moment of the search.
                        keyWord = searchText.getText().toString();
                        if(TextUtils.isEmpty(keyWord)){
                            return false;
                        }
                        showLoadProgress();
                        // Final copies bind the thread and the handler's check to this particular
                        // search.
                        final int seq = ++searchSeq;
                        final String word = keyWord;
                        new Thread(){
                            @Override
                            public void run(){
                                Message msg = innerHandler.obtainMessage();
                                msg.what = SEARCH_PERSON_RESULT;
                                // Uses the same session-scoped message search as initData, now
                                // with the typed word.
                                List<ChatSessionMessage> result = ChatModule.getInstance().searchSessionMsg( sessionId,word);
                                sessionList = result;
                                msg.obj = result;
                                msg.arg1 = seq;
                                innerHandler.sendMessage(msg);
                            }
                        }.start();
                        break;

                }
                return false;
            }

        } );

        cancle_btn.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // Cancel navigates through ActivityManager.backToSecond instead of finish().
                ActivityManager.getInstance().backToSecond();
            }
        } );


        searchListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatSessionMessage selectMsg = (ChatSessionMessage)adaptor.getItem(position);
                // Looks up the tapped message's session and passes the chat screen a local session
                // id rebuilt from the session type and type id. The msgIndex and isfromnewsearch
                // extras go along with it.
                ChatSession session = ChatModule.getInstance().getSessionInfo(selectMsg.localSessionId);
                Intent intent = new Intent( SearchLocalMessageRecordActivity.this,KKChatMessageActivity.class);
                intent.putExtra( "sessionID", ChatModule.getInstance().getLocalSessionId(session.sessionType, session.typeId));
                intent.putExtra("isfromnewsearch",true);
                intent.putExtra("msgIndex",selectMsg.msgIndex);
                startActivity(intent);
            }
        } );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any soft keyboard left open when the screen is destroyed.
        KeyBoardUtils.closeSoftKeyBoard(this);
    }
}
