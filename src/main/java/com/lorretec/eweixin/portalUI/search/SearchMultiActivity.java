/*
 * Runs a search screen that queries several categories at once. After a 500 ms pause in typing,
 * the keyboard's search key or a tab change, search() increments mSearchVersion and either replays
 * results cached for that category or posts the category to a background HandlerThread. On that
 * thread, searchData() sets threadCountNum to the number of result messages it expects and starts
 * one worker thread per category; groups, messages and files share one server call when all three
 * are shown. Each worker sends a SearchUnitBean to mResultHandler on the main thread, stamped with
 * the version it inherited. Stale versions are dropped, and once threadCountNum beans have arrived
 * they are cached under the category and shown as a combined list (tag 0) or as a single-category
 * view.
 */
package com.lorretec.eweixin.portalUI.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.ListUtil;
import com.lorretec.common.util.StringUtil;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.SearchMultiVO;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.collect.CollectModule;
import com.lorretec.eweixin.portal.contact.ContactDAO;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.file.KKFileManager;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.search.adapter.CategoryAdapter;
import com.lorretec.eweixin.portalUI.search.adapter.FlowAdapter;
import com.lorretec.eweixin.portalUI.search.adapter.SearchUnitAdapter;
import com.lorretec.eweixin.portalUI.search.bean.SearchUnitBean;
import com.lorretec.eweixin.portalUI.search.factory.SearchCategoryFactory;
import com.lorretec.eweixin.portalUI.search.factory.SearchUnitHolderFactory;
import com.lorretec.eweixin.portalUI.search.holder.SearchUnitHolder;
import com.lorretec.eweixin.portalUI.search.searchDao.SearchLateBean;
import com.lorretec.eweixin.portalUI.search.searchDao.SearchLateDAO;
import com.lorretec.eweixin.portalUI.search.widget.FlowLayoutManager;
import com.lorretec.eweixin.portalUI.search.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 一级页面, 总控页面
 */
public class SearchMultiActivity extends TitleManageActivity {
    private static final String TAG = "SearchMultiActivity";

    //联系人结果返回
    private static final int RESULT_SEARCH_CONTACTS = 1;

    //群结果返回
    private static final int RESULT_SEARCH_GROUPS = 2;

    //消息记录结果返回
    private static final int RESULT_SEARCH_MESSAGES = 3;

    //文件结果返回
    private static final int RESULT_SEARCH_FILES = 4;

    //部门结果返回
    private static final int RESULT_SEARCH_DEPTINFO = 5;

    //公众号结果返回
    private static final int RESULT_SEARCH_OFFICIAL = 6;

    //应用结果返回
    private static final int RESULT_SEARCH_APP = 7;

    //收藏结果返回
    private static final int RESULT_SEARCH_COLLECTION = 8;

    //讨论组结果返回
    private static final int RESULT_SEARCH_GROUPCHAT = 9;

    public static final String IS_FROM_SEARCH = "is_from_search";

    //标记显示的类型
    private static final String KEY_SHOW_TYPE = "show_type";

    //搜索关键字的Intent键
    public static final String INTENT_SEARCH_KEY_NAME = "keyWord";

    //前几条搜索内容
    private static int SEARCH_LIMIT_NUM = 5;

    private EditText mSearchEt;
    private TextView mCancelTv;
    private ImageView mDelIv;
    // 分类标签
    private LinearLayout mCategoryLl;
    //分类标签列表
    private GridView mCategoryGv;
    //历史关键字布局
    private LinearLayout mSearchLate;
    /**
     * Shows recent search keywords from SearchLateDAO, laid out by FlowLayoutManager; its adapter
     * is rebuilt on every onResume.
     */
    private RecyclerView recyclerView;
    private List<SearchLateBean> lateBeanList = new ArrayList<>();
    //分类标签
    private TabLayout mCategoryTab;
    //结果分类展示列表
    private FrameLayout mSearchResult;
    //结果布局
    private LinearLayout mSearchResultLy;
    //全部展示列表
    private ListView mMultiListView;
    //加载布局
    private LinearLayout mLoadingll;
    //加载失败布局
    private LinearLayout mFaildll;

    //控制展示类型
    private List<ShowType> mShowTypeList = null;

    //控制展示类型
    public enum ShowType{
        /**
         * Each value equals the RESULT_SEARCH_* constant of the same category, so a result bean's
         * type, a tab tag and a ShowType value can be compared directly; 0 is not a ShowType and
         * is used as the tag of the combined "all" tab.
         */
        CONTACTS(1),
        GROUPS(2),
        MESSAGES(3),
        FILES(4),
        DEPARTMENT(5),
        OFFICIAL(6),
        APP(7),
        COLLECTION(8),
        GROUPCHAT(9);

        private int _value;

        ShowType(int value){
            _value = value;
        }

        /**
         * Maps 1 to 9 onto the enum; any other number, 0 included, leaves temp null, so callers
         * get null for an unknown code.
         */
        public static ShowType valueOfInt(int t){
            ShowType temp = null;
            switch (t){
                case 1:
                    temp = CONTACTS;
                    break;
                case 2:
                    temp = GROUPS;
                    break;
                case 3:
                    temp = MESSAGES;
                    break;
                case 4:
                    temp = FILES;
                    break;
                case 5:
                    temp = DEPARTMENT;
                    break;
                case 6:
                    temp = OFFICIAL;
                    break;
                case 7:
                    temp = APP;
                    break;
                case 8:
                    temp = COLLECTION;
                    break;
                case 9:
                    temp = GROUPCHAT;
                    break;
            }
            return temp;
        }

        public int value(){
            return _value;
        }
    }

    //分类适配器
    private CategoryAdapter mCategoryAdapter = null;
    //历史关键字适配器
    private FlowAdapter flowAdapter;

    /**
     * Backs mMultiListView, the combined "all" result list, where each item is one category's
     * SearchUnitBean; its more-click listener, set in initEvent, switches to that single category.
     */
    private SearchUnitAdapter mAdapter ;

    //关键字
    private String keyWord = "";

    //线程同步的数据
    private List<SearchUnitBean> mSearchUnitList = new ArrayList<>();

    //显示出的key是TabLayout的tag
    //搜索缓存[key是分类, value是结果 ]
    private Map<Integer ,List<SearchUnitBean>> mSearchCatch = new HashMap<>();

    //用来记录加载到的各个线程数量
    private int threadCountNum = 0;

    //当前搜索的分类
    private int mSearchType = 0;

    //派发搜索任务的后台线程
    private Handler asyncHandler;
    /**
     * Background thread whose Looper drives asyncHandler. Messages posted to it carry the search
     * version in what and the category type in obj; the callback stores the version in
     * mWorkerVersion so worker threads started from this thread inherit it.
     */
    private HandlerThread messageThread;
    //记录异步任务版本 防止异步数据不同步
    private int mSearchVersion = 0;
    //派发时的任务版本, 由搜索线程继承
    private final InheritableThreadLocal<Integer> mWorkerVersion = new InheritableThreadLocal<>();

    //该页面可以外层调用进入
    public static void startThisActivity(Context context , List<ShowType> showTypeList){
        // A null or empty list adds no extra, so the new screen falls back to the five default
        // categories filled in by initView.
        Intent intent = new Intent(context , SearchMultiActivity.class);
        //没集合 默认展示全部的分类
        if(!ListUtil.isEmpty(showTypeList)){
            // The list is sent as an int array of ShowType values, which childOnCreate turns back
            // into a list with int2ShowType.
            intent.putExtra(KEY_SHOW_TYPE , SearchMultiActivity.showType2int(showTypeList));
        }
        context.startActivity(intent);
    }

    /**
     * Judges whether the soft keyboard is up by comparing the decor view's height with the bottom
     * of its visible frame: with a 2000 px decor and a frame ending at 1200 px the gap is 800, so
     * the result is true. Any other nonzero bottom gap counts as showing too.
     */
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return screenHeight - rect.bottom != 0;
    }

    @Override
    protected void childOnCreate() {
        super.childOnCreate();

        setContentView(R.layout.activity_multi_serch);
        TextView divider = findViewById(R.id.search_divider);
        LinearLayout.LayoutParams dividerLayoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
        // Makes the divider exactly as tall as the status bar.
        dividerLayoutParams.height = AndroidUtil.getStatusBarHeight(context);
        divider.setLayoutParams(dividerLayoutParams);

        //如果传递进来的搜索类型为空,则搜索全部
        Intent intent = getIntent();
        // Without an intent or a show_type extra, mShowTypeList stays null and initView fills in
        // the defaults.
        if(intent != null){
            int[] showType = intent.getIntArrayExtra(KEY_SHOW_TYPE);
            if(showType != null){
                mShowTypeList = SearchMultiActivity.int2ShowType(showType);
            }
        }

        // initView must run first, because initEvent attaches listeners to the views and adapters
        // it creates.
        initView();
        initEvent();
        // Focus is requested 100 ms later; the focus listener set in initEvent then opens the
        // keyboard.
        mSearchEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSearchEt.setFocusable(true);
                mSearchEt.requestFocus();
            }
        }, 100);
        // The HandlerThread must be started before getLooper() is called; asyncHandler stays null
        // until this point, and search() depends on it.
        messageThread = new HandlerThread("Search");
        messageThread.start();
        asyncHandler = new Handler(messageThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // obj holds the category type posted by search() and what holds the search
                // version; the type is what reaches searchData.
                int version = (int) msg.obj;
                // Set on this thread before searchData starts any worker, so each new Thread
                // inherits this version through the InheritableThreadLocal.
                mWorkerVersion.set(msg.what);
                searchData(version);
                return false;
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Recent keywords are reloaded on each resume; the history block is made visible when the
        // list is non-empty but is not hidden here when it is empty.
        lateBeanList = SearchLateDAO.getSearchLateBeanList();
        Log.debug(SearchLateDAO.class.getSimpleName(), "SearchLateDAO:" + SearchLateDAO.getSearchLateBeanList().size());
        if (lateBeanList.size()!=0){
            mSearchLate.setVisibility(View.VISIBLE);
        }
        flowAdapter = new FlowAdapter(lateBeanList,context);
        recyclerView.setAdapter(flowAdapter);
        // Dropping the cache makes the first search after resuming query again.
        mSearchCatch.clear();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView(){
        mSearchEt = findViewById(R.id.edit_text);
        mCancelTv = findViewById(R.id.search_cancel_tv);
        mDelIv = findViewById(R.id.allow_notify_name);
        // The clear button starts hidden and is toggled by afterTextChanged.
        mDelIv.setVisibility(View.INVISIBLE);
        mCategoryLl = findViewById(R.id.search_category_ll);
        mCategoryGv = findViewById(R.id.scroll_content);
        mSearchLate  = findViewById(R.id.search_late_ll);
        recyclerView = findViewById(R.id.imageview);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        recyclerView.addItemDecoration(new SpaceItemDecoration(AndroidUtil.dip2px(context,12),AndroidUtil.dip2px(context,16)));
        recyclerView.setLayoutManager(flowLayoutManager);

        mCategoryTab = findViewById(R.id.search_category_tab);
        mSearchResultLy = findViewById(R.id.search_result_layout);
        mSearchResult = findViewById(R.id.search_result_content);
        mMultiListView = findViewById(R.id.vpn_more);
        View footerView = View.inflate(context , R.layout.search_list_footer , null);
        // The footer is added before setAdapter, which older ListView versions require.
        mMultiListView.addFooterView(footerView);
        mAdapter = new SearchUnitAdapter(this);
        mMultiListView.setAdapter(mAdapter);

        mLoadingll = findViewById(R.id.menu3);
        mFaildll = findViewById(R.id.download_qr_scrollView);

        // Default categories when the intent named none; searchAll uses this same list, and its
        // size sets how many results an "all" search waits for.
        if(mShowTypeList == null){
            mShowTypeList = new ArrayList<>();
            mShowTypeList.add(ShowType.CONTACTS);
            mShowTypeList.add(ShowType.GROUPS);
            mShowTypeList.add(ShowType.MESSAGES);
            mShowTypeList.add(ShowType.FILES);
            mShowTypeList.add(ShowType.DEPARTMENT);
        }
        mCategoryAdapter = new CategoryAdapter(this , mShowTypeList);
        mCategoryGv.setAdapter(mCategoryAdapter);
        mCategoryGv.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Tabs are added in the adapter's category order, so grid position p corresponds to tab p
        // + 1.
        List<SearchCategoryFactory.CategoryInfo> categoryInfoList = mCategoryAdapter.getData();

        // Tab 0 is the combined search and is tagged 0; every other tab is tagged with its
        // ShowType value, and every search call takes a tab's tag as the category type.
        mCategoryTab.addTab(mCategoryTab.newTab().setText(getString(R.string.str_search_all)).setTag(0));

        for(SearchCategoryFactory.CategoryInfo info : categoryInfoList){
            // With the default list this gives tags 1 to 5 at positions 1 to 5, so position and
            // tag coincide; onMoreClick relies on that when it looks a tab up by type.
            mCategoryTab.addTab(mCategoryTab.newTab().setText(info.nameId).setTag(info.type.value()));
        }
    }

    private void initEvent(){
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 修改回车键功能
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard's search key searches even a one-character keyword, while the
                    // typing path needs at least two characters.
                    keyWord = mSearchEt.getText().toString().trim();

                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the empty check, so it closes even when
                    // nothing is searched.
                    imm.hideSoftInputFromWindow(SearchMultiActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    if(TextUtils.isEmpty(keyWord)){
                        return false;
                    }

                    int position = mCategoryTab.getSelectedTabPosition();
                    TabLayout.Tab tab= mCategoryTab.getTabAt(position);
                    Log.debug("===", "IME_ACTION_SEARCH");
                    // Searches the category of whichever tab is selected, using the keyword just
                    // read.
                    search((int)(tab.getTag()));
                }
                // Returns false in every case, so the editor's default action handling still runs.
                return false;
            }
        });

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The cache is cleared in all three edit callbacks, so cached results only serve
                // tab switches while the text stays unchanged.
                mSearchCatch.clear();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSearchCatch.clear();
                String keyValue = s.toString();
                if(s.length() == 0){
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                mSearchCatch.clear();
                String str = s.toString().trim();
                if(str.length() > 0){
                    mDelIv.setVisibility(View.VISIBLE);
                }else{
                    mDelIv.setVisibility(View.INVISIBLE);

                    // With the text cleared and the "all" tab selected, the category grid replaces
                    // the result area; on other tabs the last results stay visible.
                    if(mCategoryTab.getTabAt(0).isSelected()){
                        mSearchResultLy.setVisibility(View.GONE);
                        mCategoryLl.setVisibility(View.VISIBLE);
                    }
                }

                // keyWord is updated on every change, even below two characters, so a later tab
                // switch or search key uses the current text.
                keyWord = str;
                if (!StringUtil.isEmpty(keyWord) && keyWord.length() >= 2) {
                    // Debounce: each qualifying change cancels the pending search and schedules a
                    // new one 500 ms later, so typing "ab" and then "abc" within that time leads
                    // to a single search for "abc".
                    mSearchHandler.removeCallbacksAndMessages(null);
                    mSearchHandler.sendEmptyMessageDelayed(0,500);
                }
            }
        });

        mDelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text goes through afterTextChanged, which hides this button and
                // may bring back the category grid.
                mSearchEt.setText("");
            }
        });

        mSearchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    showSoftInputKeyboard(v);
                }else{
                    hideSoftInputKeyboard();
                }
            }
        });

        mMultiListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The keyboard is hidden when the user starts dragging the list.
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && isSoftShowing()){//拖动滚动时隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mCategoryGv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        mCategoryGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid position p maps to tab p + 1 because tab 0 is "all"; the tag check keeps a
                // mismatched tab from being selected. Selecting the tab runs the search through
                // onTabSelected.
                SearchCategoryFactory.CategoryInfo categoryInfo = (SearchCategoryFactory.CategoryInfo) mCategoryAdapter.getItem(position);
                TabLayout.Tab tab = mCategoryTab.getTabAt(position+1);
                if(tab != null && categoryInfo.type.value() == (int)(tab.getTag())){
                    tab.select();
                }
            }
        });

        mCategoryTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.debug(TAG , "onTabSelected >> " + tab.getText().toString());

                String keyWord = mSearchEt.getText().toString();
                    int type = (int) (tab.getTag());

                    // The field keyWord decides: on the "all" tab with no keyword the category
                    // grid comes back instead of a search; any other tab calls search(), which
                    // with an empty keyword only shows the result area without querying.
                    if(type == 0 && TextUtils.isEmpty(SearchMultiActivity.this.keyWord)){
                        mSearchResultLy.setVisibility(View.GONE);
                        mCategoryLl.setVisibility(View.VISIBLE);
                    }else{
                        search(type);
                    }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.debug(TAG , "onTabUnselected >> "+ tab.getText().toString());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.debug(TAG , "onTabReselected >> "+ tab.getText().toString());
            }
        });
        mAdapter.setOnMoreClickListener(new SearchUnitAdapter.OnMoreClickListener() {
            @Override
            public void onMoreClick(SearchUnitBean unitBean) {
                // The bean type is a RESULT_SEARCH_* value, equal to the ShowType value, so it is
                // used both as tab index and as tag; the tab is selected only where both agree, as
                // with the default list. search(type) runs in every case, and its version
                // increment discards results of any search the tab change started.
                int type = unitBean.getType();
                TabLayout.Tab tab = mCategoryTab.getTabAt(type);
                if(tab != null && type == (int)(tab.getTag())){
                    tab.select();
                }
                search(type);
            }
        });
    }

    /**
     * Entry point on the main thread for every search. It increments mSearchVersion so
     * mResultHandler drops any result still in flight, empties the visible list, and then either
     * replays cached beans for the type or posts the type to asyncHandler.
     */
    private void search(int type){
        Log.debug(TAG , "search = " + type);

        // An empty keyword shows the result area as it stands, with no query and no version
        // change.
        keyWord = keyWord.trim();
        if(TextUtils.isEmpty(keyWord)){
            mMultiListView.setVisibility(View.VISIBLE);
            showSearchSuccUI();
            return;
        }

        // Removes a dispatch for the previous version that the search thread has not picked up
        // yet; such a message's what is that version.
        asyncHandler.removeMessages(mSearchVersion);
        mSearchVersion ++;
        showSearchingUI();
        mSearchUnitList.clear();
        // The adapter is handed the now empty list, so old results vanish while loading.
        mAdapter.setdata(mSearchUnitList , keyWord , true);

        List<SearchUnitBean> searchUnitBeans = mSearchCatch.get(type);
        // A missing or empty cached list both count as a miss, so a category that found nothing is
        // queried again.
        if(ListUtil.isEmpty(searchUnitBeans)){
            // what carries the new version and obj the type; the asyncHandler callback reads them
            // back.
            Message message = asyncHandler.obtainMessage(mSearchVersion , type);
            asyncHandler.sendMessage(message);
        }else{
            Log.debug(TAG , "searchUnitBeans = "+ searchUnitBeans.size());
            // A copy becomes the live list, so later appends in mResultHandler never change the
            // cached list.
            mSearchUnitList = new ArrayList<>(searchUnitBeans);
            if(type == 0) {
                mMultiListView.setVisibility(View.VISIBLE);
                mSearchResult.setVisibility(View.GONE);
                mAdapter.setdata(searchUnitBeans , keyWord , type == 0);
            }else{
                mMultiListView.setVisibility(View.GONE);
                // threadCountNum is set to 1 so showTypeResult binds in single-category mode; a
                // cached single-category entry holds one bean, its first element.
                threadCountNum = 1;
                showTypeResult(type , mSearchUnitList.get(0));
            }
            showSearchSuccUI();
        }
    }


    //显示正在搜索页面
    private void showSearchingUI(){
        mSearchResultLy.setVisibility(View.VISIBLE);
        mCategoryLl.setVisibility(View.GONE);
        mLoadingll.setVisibility(View.VISIBLE);
        mMultiListView.setVisibility(View.GONE);
        mFaildll.setVisibility(View.GONE);
    }

    //显示正确结果
    private void showSearchSuccUI(){
        // Leaves mMultiListView's visibility to the caller, which sets it for the combined or
        // single view beforehand.
        mSearchResultLy.setVisibility(View.VISIBLE);
        mCategoryLl.setVisibility(View.GONE);
        mLoadingll.setVisibility(View.GONE);
        mFaildll.setVisibility(View.GONE);
    }

    private void showSearchFailedUI(){
        mSearchResultLy.setVisibility(View.VISIBLE);
        mCategoryLl.setVisibility(View.GONE);
        mLoadingll.setVisibility(View.GONE);
        mMultiListView.setVisibility(View.GONE);
        mFaildll.setVisibility(View.VISIBLE);
    }

    //搜索数据
    private boolean searching = false;
    /**
     * Runs on the search thread with the category type, 0 meaning all shown categories; the type
     * is kept in mSearchType so mResultHandler knows which cache key to fill.
     */
    private void searchData(int type){
        Log.debug(TAG , "searchData = " + type);
        searching = true;
        mSearchType = type;
        if(type == 0){
            // Equals the number of result messages expected, one per shown type. mResultHandler
            // shows results only once this many have arrived for the current version, so it is
            // set before the workers start.
            threadCountNum = mShowTypeList.size();
            searchAll();
        }else{
            // Both branches raise the per-category limit from its initial 5 to 200; being static,
            // it keeps that value for later searches.
            SEARCH_LIMIT_NUM = 200;
            // A single category means one worker and so one expected message.
            threadCountNum = 1;
            startSearchThread(type);
        }
    }

    //按展示类型启动搜索线程, 群、消息、文件都展示时合并为一次服务端搜索
    private void searchAll(){
        // Same defaults as initView, used if the list is still null.
        if(mShowTypeList == null){
            mShowTypeList = new ArrayList<>();
            mShowTypeList.add(ShowType.CONTACTS);
            mShowTypeList.add(ShowType.GROUPS);
            mShowTypeList.add(ShowType.MESSAGES);
            mShowTypeList.add(ShowType.FILES);
            mShowTypeList.add(ShowType.DEPARTMENT);
        }
        SEARCH_LIMIT_NUM = 200;
        boolean groupIsOn = false;
        // When groups, messages and files are all shown, the first of them reached starts
        // mGroupsAndMsgRunnable, which sends all three results, and the other two are skipped; if
        // any of the three is absent, each present one gets its own thread. Either way one message
        // arrives per shown type, matching threadCountNum: the default five types start three
        // threads and expect five messages.
        for(ShowType showType : mShowTypeList){
            if(showType == ShowType.GROUPS || showType == ShowType.MESSAGES || showType == ShowType.FILES){
                if(mShowTypeList.contains(ShowType.GROUPS) && mShowTypeList.contains(ShowType.MESSAGES) && mShowTypeList.contains(ShowType.FILES)){
                    if(!groupIsOn){
                        new Thread(mGroupsAndMsgRunnable).start();
                        groupIsOn = true;
                    }
                    continue;
                }
            }
            startSearchThread(showType.value());
        }

    }

    /**
     * Starts one thread for the runnable of the matching category; a code that valueOfInt maps to
     * null starts nothing. It is called on the search thread, whose mWorkerVersion each new thread
     * inherits.
     */
    private void startSearchThread(int type){
        Log.debug("===" , "startSearchThread = " + type);
        ShowType showType = ShowType.valueOfInt(type);
            if(showType == ShowType.CONTACTS){
                new Thread(mContactsRunnable).start();
            }
            if(showType == ShowType.GROUPS){
                new Thread(mGroupsRunnable).start();
            }
            if(showType == ShowType.MESSAGES){
                new Thread(mMsgRunnable).start();
            }
            if(showType == ShowType.FILES){
                new Thread(mFileRunnable).start();
            }
            if(showType == ShowType.DEPARTMENT){
                new Thread(mDeptInfoRunnable).start();
            }
            if(showType == ShowType.APP){
                new Thread(mAppRunnable).start();
            }
            if(showType == ShowType.OFFICIAL){
                new Thread(mPublicRunnable).start();
            }
            if(showType == ShowType.COLLECTION){
                new Thread(mCollectionRunnable).start();
            }
            if(showType == ShowType.GROUPCHAT){
                new Thread(mGroupChatRunnable).start();
            }
        Log.debug("===" , "endSearchThread = " + type);
    }

    //数据搜索开始
    Runnable mContactsRunnable = new Runnable() {
        @Override
        public void run() {
            Log.debug(TAG , "Search Contacts");
            Log.debug("===","Search Contacts");
            // The version is the one inherited from the dispatching thread and is sent back in
            // arg1 for the staleness check in mResultHandler.
            int version = mWorkerVersion.get();
            Message message = mResultHandler.obtainMessage();
            message.arg1 = version;
            message.what = RESULT_SEARCH_CONTACTS;
            // Local contact search capped at SEARCH_LIMIT_NUM; the bean's type
            // RESULT_SEARCH_CONTACTS is what onMoreClick later reads.
            List<PersonInfo> personInfoList = ContactModule.getInstance().searchPersonLocal(keyWord ,SEARCH_LIMIT_NUM);
            SearchUnitBean<PersonInfo> searchUnitBean = new SearchUnitBean<>(RESULT_SEARCH_CONTACTS , getString(R.string.str_search_contacts) ,personInfoList);
            message.obj = searchUnitBean;
            mResultHandler.sendMessage(message);
        }
    };
    /**
     * One server call returns groups, messages and files together; three messages follow in that
     * order, all stamped with the same version, so they count as three toward threadCountNum.
     */
    Runnable mGroupsAndMsgRunnable = new Runnable() {
        @Override
        public void run() {
            Log.debug(TAG , "Search GroupsAndMsg");
            int version = mWorkerVersion.get();
            SearchMultiVO searchMultiVO = ChatModule.getInstance().searchMultiByServer(0 ,keyWord , SEARCH_LIMIT_NUM);
            Message groupsMessage = mResultHandler.obtainMessage();
            groupsMessage.arg1 = version;
            groupsMessage.what = RESULT_SEARCH_GROUPS;
            SearchUnitBean groupsUnitBean = new SearchUnitBean<>(RESULT_SEARCH_GROUPS , getString(R.string.str_search_group) , searchMultiVO.groupList);
            groupsMessage.obj = groupsUnitBean;
            mResultHandler.sendMessage(groupsMessage);
            Message recordsMessage = mResultHandler.obtainMessage();
            recordsMessage.arg1 = version;
            recordsMessage.what = RESULT_SEARCH_MESSAGES;
            SearchUnitBean recordsUnitBean = new SearchUnitBean<>(RESULT_SEARCH_MESSAGES , getString(R.string.str_search_chat_history) , searchMultiVO.msgList);
            recordsMessage.obj = recordsUnitBean;
            mResultHandler.sendMessage(recordsMessage);
            Message filesMessage = mResultHandler.obtainMessage();
            filesMessage.arg1 = version;
            filesMessage.what = RESULT_SEARCH_FILES;
            List kinkrayFileList = searchMultiVO.fileList;
            Log.debug(TAG, "size > "+kinkrayFileList.size());
            SearchUnitBean filesUnitBean = new SearchUnitBean<>(RESULT_SEARCH_FILES , getString(R.string.str_search_files) , kinkrayFileList);
            filesMessage.obj = filesUnitBean;
            mResultHandler.sendMessage(filesMessage);
        }
    };

    /**
     * Used when groups are searched alone, or when messages and files are not both shown.
     */
    Runnable mGroupsRunnable = new Runnable() {
        @Override
        public void run() {
            Log.debug(TAG , "Search Groups");
            int version = mWorkerVersion.get();
            List result = ChatGroupModule.getInstance().searchGroupServer(keyWord ,SEARCH_LIMIT_NUM);
            Message message = mResultHandler.obtainMessage();
            message.arg1 = version;
            message.what = RESULT_SEARCH_GROUPS;
            SearchUnitBean searchUnitBean = new SearchUnitBean<>(RESULT_SEARCH_GROUPS , getString(R.string.str_search_group) , result);
            message.obj = searchUnitBean;
            mResultHandler.sendMessage(message);
        }
    };

    /**
     * Server search for chat records, used outside the combined groups-messages-files call.
     */
    Runnable mMsgRunnable = new Runnable() {
        @Override
        public void run() {
            Log.debug(TAG , "Search Msg");
            int version = mWorkerVersion.get();
            List messageResultInfos = ChatModule.getInstance().searchMsgByServer(0 ,keyWord ,SEARCH_LIMIT_NUM);
            Message message = mResultHandler.obtainMessage();
            message.arg1 = version;
            message.what = RESULT_SEARCH_MESSAGES;
            SearchUnitBean searchUnitBean = new SearchUnitBean<>(RESULT_SEARCH_MESSAGES , getString(R.string.str_search_chat_history) , messageResultInfos);
            message.obj = searchUnitBean;
            mResultHandler.sendMessage(message);
        }
    };

    /**
     * Server file search by name; its result may be null, which is passed through unchanged.
     */
    Runnable mFileRunnable = new Runnable() {
        @Override
        public void run() {
            Log.debug(TAG , "Search File");
            int version = mWorkerVersion.get();
            Message message = mResultHandler.obtainMessage();
            message.arg1 = version;
            message.what = RESULT_SEARCH_FILES;
            List kinkrayFileList = KKFileManager.getInstance().searchFileByNameServer(0,keyWord);
            Log.debug(TAG, "size > "+(kinkrayFileList == null ? "null" : kinkrayFileList.size()));
            // The file search takes no limit, so the list is cut here: 250 files with a limit of
            // 200 keep the first 200. subList gives a view of the original list.
            if ( kinkrayFileList != null && kinkrayFileList.size() > SEARCH_LIMIT_NUM){
                kinkrayFileList = kinkrayFileList.subList(0 , SEARCH_LIMIT_NUM);
            }
            SearchUnitBean searchUnitBean = new SearchUnitBean<>(RESULT_SEARCH_FILES , getString(R.string.str_search_files) ,kinkrayFileList);
            message.obj = searchUnitBean;
            mResultHandler.sendMessage(message);
        }
    };

    /**
     * Department search by path name; no limit is passed, so every match is returned.
     */
    Runnable mDeptInfoRunnable = new Runnable() {
        @Override
        public void run() {
            Log.debug(TAG , "Search Dept");
            int version = mWorkerVersion.get();
            Message message = mResultHandler.obtainMessage();
            message.arg1 = version;
            message.what = RESULT_SEARCH_DEPTINFO;
            List deptInfos = ContactDAO.getDeptListByPathName(keyWord);
            Log.debug("ADC","首页 deptInfos:  "+deptInfos.size());
            SearchUnitBean searchUnitBean = new SearchUnitBean<>(RESULT_SEARCH_DEPTINFO , getString(R.string.m07_search_categray_title_deptinfo_text) ,deptInfos);
            message.obj = searchUnitBean;
            mResultHandler.sendMessage(message);
        }
    };

    /**
     * Searches the user's own apps, capped at SEARCH_LIMIT_NUM.
     */
    Runnable mAppRunnable = new Runnable() {
        @Override
        public void run() {
            Log.debug(TAG , "Search App");
            int version = mWorkerVersion.get();
            Message message = mResultHandler.obtainMessage();
            message.arg1 = version;
            message.what = RESULT_SEARCH_APP;
            List applicationInfos = AppModule.getInstance().searchMyApp(keyWord,SEARCH_LIMIT_NUM);
            SearchUnitBean searchUnitBean = new SearchUnitBean<>(RESULT_SEARCH_APP , getString(R.string.str_search_apps) ,applicationInfos);
            message.obj = searchUnitBean;
            mResultHandler.sendMessage(message);
        }
    };

    /**
     * Searches the user's subscribed public service accounts, capped at SEARCH_LIMIT_NUM.
     */
    Runnable mPublicRunnable = new Runnable() {
        @Override
        public void run() {
            Log.debug(TAG , "Search Public");
            int version = mWorkerVersion.get();
            Message message = mResultHandler.obtainMessage();
            message.arg1 = version;
            message.what = RESULT_SEARCH_OFFICIAL;
            List publicServiceList = PublicServiceModule.getInstance().searchMyPublicSrv(keyWord,SEARCH_LIMIT_NUM);
            SearchUnitBean searchUnitBean = new SearchUnitBean<>(RESULT_SEARCH_OFFICIAL , getString(R.string.str_search_official_accounts) ,publicServiceList);
            message.obj = searchUnitBean;
            mResultHandler.sendMessage(message);
        }
    };

    /**
     * Searches the user's local favorites, capped at SEARCH_LIMIT_NUM.
     */
    Runnable mCollectionRunnable = new Runnable() {
        @Override
        public void run() {
            Log.debug(TAG , "Search Collection");
            int version = mWorkerVersion.get();
            Message message = mResultHandler.obtainMessage();
            message.arg1 = version;
            message.what = RESULT_SEARCH_COLLECTION;
            List collectInfoList = CollectModule.getInstance().searchMyCollectLocal(keyWord,SEARCH_LIMIT_NUM);
            SearchUnitBean searchUnitBean = new SearchUnitBean<>(RESULT_SEARCH_COLLECTION , getString(R.string.str_search_favorite) ,collectInfoList);
            message.obj = searchUnitBean;
            mResultHandler.sendMessage(message);
        }
    };

    /**
     * Searches chat groups of the discussion type, capped at SEARCH_LIMIT_NUM; unlike the other
     * workers it logs nothing.
     */
    Runnable mGroupChatRunnable = new Runnable() {
        @Override
        public void run() {
            int version = mWorkerVersion.get();
            Message message = mResultHandler.obtainMessage();
            message.arg1 = version;
            message.what = RESULT_SEARCH_GROUPCHAT;
            List chatGroupList = ChatGroupModule.getInstance().searchGroup(keyWord, ChatGroup.ChatGroupType.DISCUSS,SEARCH_LIMIT_NUM);
            SearchUnitBean searchUnitBean = new SearchUnitBean<>(RESULT_SEARCH_GROUPCHAT , getString(R.string.str_search_disscussion_group) ,chatGroupList);
            message.obj = searchUnitBean;
            mResultHandler.sendMessage(message);
        }
    };

    Runnable mMaybeContactsRunnable = new Runnable() {
        @Override
        public void run() {
            int version = mSearchVersion;
            Message message = mResultHandler.obtainMessage();
            message.arg1 = version;
            message.what = RESULT_SEARCH_CONTACTS;
            List<PersonInfo> personInfoList = new ArrayList<>();
            ArrayList<String> userList7Time = ChatDAO.getChatSession7LastTime();
            List<PersonInfo> personMaybeList = ContactDAO.getPersonMaybe(keyWord,userList7Time);

            List<PersonInfo> personInfoList1 = new ArrayList<>();

            //过滤权限之外的人员
            String strModule = "kk_config_search_check_user_level";
            String searchCheckUserLevel =
                    ConfigManager.getInstance().getGlobalConfig(strModule, "0");
            if ("1".equals(searchCheckUserLevel)) {
                int personLevelGap = UserSettingModule.getInstance().getKKConfigPersonLevelGap();
                PersonInfo info = ContactDAO
                        .getPersonInfoById(UserManager.getInstance().getCurrUserID());
                for (PersonInfo s : personMaybeList) {
                    if ((s.userLevel-info.userLevel) > personLevelGap)
                        continue;
                    else
                        personInfoList1.add(s);
                }
            } else {
                personInfoList1.addAll(personMaybeList);
            }
            personInfoList.addAll(personInfoList1);

            //如果7天联系人不足3个，从本地联系人中凑，并去重
            if (personInfoList1.size() < 3) {
                PersonInfo person =
                        ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());
                int deptId = person.departmentID;

                ArrayList<String> userLists = new ArrayList<>();
                personInfoList.addAll(ContactModule.getInstance().searchMaybePersonLocal(keyWord,3,deptId));

                //去重
                ListUtil.repeatList(personInfoList);

            }
            SearchUnitBean<PersonInfo> searchUnitBean = new SearchUnitBean<>(0 , getString(R.string.str_search_maybe_contacts) ,personInfoList);
            message.obj = searchUnitBean;
            mResultHandler.sendMessage(message);
        }
    };

    //搜索分类处理方法
    Handler mResultHandler = new Handler() {
        // The Handler is created by a field initializer on the activity's thread, so results are
        // handled on the main thread and may touch views.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int version = msg.arg1;
            Log.debug(TAG , "mResultHandler version + "+ version+" type "+msg.what);
            // Each worker stamps arg1 with the version of the search that started it. Results from an
            // older search are discarded so they never mix into the current list.
            if(version != mSearchVersion){
                return;
            }

            // Beans are appended in arrival order, so the combined list shows categories in the
            // order their workers finished.
            SearchUnitBean searchUnitBean = (SearchUnitBean) (msg.obj);
            mSearchUnitList.add(searchUnitBean);
            // Results are shown only when the count matches exactly; until then the loading view
            // stays up.
            if(mSearchUnitList.size() == threadCountNum){
                searching = false;
                // The cache gets its own copy, separate from the live list.
                List<SearchUnitBean> searchUnitBeans = new ArrayList<>(mSearchUnitList);

                // The key is the type this search was dispatched for, so the stored results belong
                // to that category.
                mSearchCatch.put(mSearchType , searchUnitBeans);

                // More than one expected message means the combined view; with only one shown
                // type, even an "all" search takes the single-view branch and passes type 0.
                if(threadCountNum > 1) {
                    mMultiListView.setVisibility(View.VISIBLE);
                    mSearchResult.setVisibility(View.GONE);

                    mAdapter.setdata(mSearchUnitList , keyWord , threadCountNum > 1);
                }else{
                    mMultiListView.setVisibility(View.GONE);
                    showTypeResult(mSearchType , mSearchUnitList.get(0));
                }
                showSearchSuccUI();
            }
        }
    };

    /**
     * Receives the debounced message from afterTextChanged. It checks the keyword again, since the
     * text may have changed during the 500 ms, then clears the cache and searches the selected
     * tab's type.
     */
    Handler mSearchHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (StringUtil.isEmpty(keyWord) || keyWord.length() < 2) {
                return;
            }
            int position = mCategoryTab.getSelectedTabPosition();
            TabLayout.Tab tab= mCategoryTab.getTabAt(position);

            mSearchCatch.clear();
            search((int)(tab.getTag()));
        }
    };

    /**
     * Replaces the container's content with a new view and holder that SearchUnitHolderFactory
     * builds for the type, then binds the bean. isAll is read from threadCountNum, so callers set
     * that first.
     */
    private void showTypeResult(int type ,SearchUnitBean searchUnitBean){
        mSearchResult.removeAllViews();
        mSearchResult.setVisibility(View.VISIBLE);
        SearchUnitHolderFactory searchUnitHolderFactory = SearchUnitHolderFactory.getInstance();
        View view = searchUnitHolderFactory.getSearchUnitView(LayoutInflater.from(context), null, type);
        SearchUnitHolder searchUnitHolder = searchUnitHolderFactory.getSearchUnitHolder(context , type , view);
        mSearchResult.addView(view);
        boolean isAll = threadCountNum > 1;
        searchUnitHolder.setData(searchUnitBean , keyWord , isAll);
    }

    /**
     * Quitting the looper discards dispatches that are still pending on the search thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSearchCatch.clear();
        messageThread.quit();
    }

    /**
     * Returns null for null input; otherwise keeps order and duplicates.
     */
    public static int[] showType2int(List<ShowType> showTypeList){
        if(showTypeList == null){
            return null;
        }

        int[] founcType = new int[showTypeList.size()];
        for(int i = 0 ; i < showTypeList.size() ; i++){
            founcType[i] = showTypeList.get(i).value();
        }

        return founcType;
    }

    /**
     * Inverse of showType2int; codes outside 1 to 9 become null entries in the list.
     */
    public static List<ShowType> int2ShowType(int[] founcType){
        if(founcType == null){
            return null;
        }

        List<ShowType> showTypeList = new ArrayList<>();
        for (int type : founcType){
            showTypeList.add(ShowType.valueOfInt(type));
        }

        return showTypeList;
    }

}
