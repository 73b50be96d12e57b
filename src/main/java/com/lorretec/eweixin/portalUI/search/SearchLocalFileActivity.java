/*
 * Lets the user search files by keyword, then either open the tapped file or hand it back as the
 * chosen file, depending on how the screen was started. A keyword passed in the intent starts a
 * search at once through ChatModule for the given session. Pressing the keyboard's search key
 * later runs a search by file name through KKFileManager. Each search runs on its own thread and
 * posts its list to innerHandler, which switches between the loading view, the result list and the
 * no-result text. searchSeq ties each result to the search that produced it, so a slower older
 * search cannot replace a newer one.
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
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.util.FileUtil;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portal.file.FileChooser;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portal.file.KKFileManager;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.map.IOSLoadingView;
import com.lorretec.eweixin.portalUI.file.ShowFileContentActivity;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;
import com.lorretec.eweixin.portalUI.search.adapter.SearchFileAdapter;
import com.lorretec.eweixin.portalUI.search.utils.KeyBoardUtils;
import com.lorretec.eweixin.portalUI.utils.BundleExtra;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SearchLocalFileActivity extends TitleManageActivity{

    private EditText searchText;
    private TextView cacle_btn;
    private LinearLayout search_result_layout;
    private TextView no_result_layout;

    private ListView searchListView;
    private IOSLoadingView loading_progress;

    private List<KKFile> searchFile_result;
    SearchFileAdapter adaptor;
    private String keyWord;
    private String sessionId;
    private static final int SEARCH_PERSON_RESULT = 0;
    private String searchType ;
    /**
     * Counts keyboard searches: each one takes the next value, and the handler ignores results
     * whose arg1 differs. It starts at 0, and the search started from the intent keyword also
     * arrives with arg1 0. So that result is shown only if no keyboard search has begun yet.
     */
    private int searchSeq;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    //访问来源，决定点击条目时是打开文件还是选择文件
    private DownloadRecordManager.VISIT_TYPE visitType = DownloadRecordManager.VISIT_TYPE.FILE_BROWSER;

    RoundActionSheet actionSheet;
    /**
     * Built with the no-argument constructor while the activity is being set up, so handleMessage
     * runs on that thread and may touch views. The search threads only post results to it.
     */
    Handler innerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == SEARCH_PERSON_RESULT){
                // Drops results from a superseded search. For example, if searches 1 and 2 were
                // started and 1 finishes last, its arg1 of 1 differs from searchSeq 2, so it is
                // ignored and the loading view stays up for search 2.
                if(msg.arg1 != searchSeq){
                    return;
                }
                hideLoadProgress();
                List<KKFile> searchResult = (List<KKFile>) msg.obj;
                if(searchResult!=null&&searchResult.size()>0){
                    no_result_layout.setVisibility(View.GONE);
                    searchListView.setVisibility(View.VISIBLE);
                    // The adapter is created on the first non-empty result and reused afterwards
                    // with the new list and keyword. Item clicks and the action sheet both read
                    // from it.
                    if(adaptor==null) {
                        adaptor = new SearchFileAdapter(SearchLocalFileActivity.this, searchResult,keyWord);
                        searchListView.setAdapter(adaptor );
                    }else{
                        adaptor.setDatas(searchResult,keyWord);
                    }
                }else{
                    // A null or empty list shows the no-result text in place of the list.
                    no_result_layout.setVisibility(View.VISIBLE);
                    searchListView.setVisibility(View.GONE);
                }

            }
        }

    };

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        // The layout must be set before initView looks up views. initView must run before
        // initData, which writes to searchText and shows the loading view.
        setContentView(R.layout.activity_search_file_layout);
        searchType = "File";
        keyWord = getIntent().getStringExtra("keyWord");
        // The intent carries the enum's ordinal, which indexes VISIT_TYPE.values(). It falls back
        // to FILE_BROWSER when the extra is absent.
        int index = getIntent().getIntExtra("type",DownloadRecordManager.VISIT_TYPE.FILE_BROWSER.ordinal());
        visitType = DownloadRecordManager.VISIT_TYPE.values()[index];
        sessionId = getIntent().getStringExtra(BundleExtra.localSessionId);
        initView();
        initData();
        initListener();
        initActionSheet();

        // Opens the keyboard only when no keyword was passed. The 100 ms post to the decor view
        // makes it run after creation has returned, not during it.
        if(keyWord == null || keyWord.trim().length() == 0){
            //自动弹出软键盘
            getWindow().getDecorView().postDelayed(new Runnable() {
                public void run() {
                    KeyBoardUtils.openSoftKeyBoard(SearchLocalFileActivity.this);
                    searchText.requestFocus();
                }
            }, 100);
        }
    }
    public void back(View view){
        finish();
    }

    /**
     * Two-entry menu. Entry 0 forwards adaptor.currentSelectFile through
     * ChatModule.forwardFileMessage with a null second argument, skipping a null file. Entry 1,
     * cancel, does nothing.
     */
    private void initActionSheet(){
        actionSheet = new RoundActionSheet(this);
        String[] menus = {getResources().getString( R.string.m07_record_action_sheet_menu_sendmsg ),getResources().getString( R.string.m07_record_action_sheet_menu_cancel )};
        actionSheet.addMenu( menus,-1 );
        actionSheet.setOnItemClickListener( new RoundActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                if(index==0){
                    //发送信息
                    KKFile kkFile = adaptor.currentSelectFile;
                    if(kkFile!=null){
                        ChatModule.getInstance().forwardFileMessage( kkFile,null );
                    }
                }
            }
        } );
    }
    private void initView(){
        searchText = (EditText)findViewById(R.id.search_text) ;
        cacle_btn = (TextView)findViewById(R.id.search_btn);

        search_result_layout = (LinearLayout)findViewById(R.id.search_result_layout);

        searchListView = (ListView)findViewById(R.id.search_list);
        // The no-result and loading views are looked up with ids from the com.jrmf360.rplib R
        // class, not the app's own.
        no_result_layout = (TextView) findViewById( com.jrmf360.rplib.R.id.function_space );
        loading_progress = (IOSLoadingView)findViewById(com.jrmf360.rplib.R.id.group_rd);

        searchText.setFocusable(true);
        searchText.setFocusableInTouchMode(true);
        searchText.requestFocus();  // 自动弹出键盘
        searchText.requestFocusFromTouch();
        // Starts with only the left search icon; afterTextChanged adds the right clear icon once
        // there is text.
        searchText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_icon,0,0,0);
    }
    /**
     * Always resets the result list. With a null or empty keyword it stops there and no search
     * runs.
     */
    private void initData(){
        searchText.setText(keyWord);
        searchFile_result = new ArrayList<>();
        if(TextUtils.isEmpty(keyWord)){
            return;
        }
        showLoadProgress();
        // Runs the session-scoped file search off the UI thread. arg1 is left at 0, so the
        // searchSeq rule above applies.
        new Thread(){
            @Override
            public void run(){
                Message msg = innerHandler.obtainMessage();
                msg.what = SEARCH_PERSON_RESULT;
                searchFile_result = ChatModule.getInstance().searchSessionFile(sessionId,keyWord);
                msg.obj = searchFile_result;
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
                // Index 2 of getCompoundDrawables is the right drawable, which is the clear icon
                // when text is present.
                Drawable drawable = searchText.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if( drawable == null )
                    return false;
                //如果不是抬起事件，不再处理
                if( event.getAction() != MotionEvent.ACTION_UP )
                    return false;
                // A touch hits the icon when x falls in the last icon-width before the right
                // padding. With width 600, padding 20 and a 48 px icon, any x above 532 clears the
                // box. Returning false still lets the EditText handle the touch.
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
                    // Removes spaces one at a time, so "a b c" becomes "ab c" and then "abc".
                    while(newsString.contains(" ")) {
                        int index = newsString.indexOf(" ");
                        newsString = newsString.substring( 0, index ) + newsString.substring( index + 1, newsString.length() );
                    }
                    // setText fires onTextChanged again with the stripped text. That nested call
                    // finds no spaces and sets keyWord, and then this outer call sets it too.
                    searchText.setText( newsString );
                    searchText.setSelection( newsString.length() );
                    CustemToast.showToast( SearchLocalFileActivity.this,getResources().getString( R.string.m02_search_not_support_character ) );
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
                // Shows the clear icon only while there is text; the touch listener relies on this
                // to know when a clear tap is possible.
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
                        // The search reads the box's current text directly instead of relying on
                        // keyWord as kept by onTextChanged.
                        keyWord = searchText.getText().toString();
                        if(TextUtils.isEmpty(keyWord)){
                            return false;
                        }
                        showLoadProgress();
                        // Sequence and keyword are captured as finals, so the thread and the
                        // handler check refer to this search even if the user searches again.
                        final int seq = ++searchSeq;
                        final String word = keyWord;
                        new Thread(){
                            @Override
                            public void run(){
                                Message msg = innerHandler.obtainMessage();
                                msg.what = SEARCH_PERSON_RESULT;
                                // Keyboard searches match by file name through KKFileManager,
                                // unlike the ChatModule search used for the intent keyword.
                                List<KKFile> result = KKFileManager.getInstance().searchKKFileByName(word);
                                searchFile_result = result;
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

        cacle_btn.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // Cancel leaves through ActivityManager.backToSecond rather than finish().
                ActivityManager.getInstance().backToSecond();
            }
        } );

        searchListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KKFile kkFile = (KKFile)adaptor.getItem(position);
                if(kkFile != null){
                    // In FILE_BROWSER mode the tap opens the file's content screen with an empty
                    // localSessionId. Any other visit type treats the tap as choosing the file.
                    if(visitType == DownloadRecordManager.VISIT_TYPE.FILE_BROWSER){
                        Intent showContentIntent = new Intent( context,ShowFileContentActivity.class );
                        showContentIntent.putExtra( "localSessionId", "" );
                        showContentIntent.putExtra( "kkFileObj", kkFile );
                        startActivity( showContentIntent );
                    }else{
                        // A chosen file must exist at kkFile.path. Otherwise a toast reports it
                        // and nothing is passed to FileChooser.
                        if( !FileUtil.exist( kkFile.path ) ){
                            Toast.makeText( context,"文件不存在",Toast.LENGTH_SHORT ).show();
                            return;
                        }
                        FileChooser.setChooseFilePath(kkFile);
                    }

                }
            }
        } );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the soft keyboard that may have been opened when the screen appeared.
        KeyBoardUtils.closeSoftKeyBoard(this);
    }
}
