/*
 * Shows a contact picker: header rows for company contacts, the user's departments, groups,
 * temporary groups and an optional fold toggle, followed by favorite persons. The user can tick
 * persons here or open deeper pickers. Selection state lives in ChooseUtil. Checkbox changes and
 * taps go to checkBoxCallback, and setAdapterData pushes the selected list back into the adapters.
 * Typing switches the list to a SearchResultAdaptor filled by a local search, while the keyboard's
 * search action runs a server search on a worker thread and returns its result through the
 * handler, which also applies contact sync and icon broadcasts. A global layout listener lifts the
 * selection strip and the no-result text above the soft keyboard.
 */
package com.lorretec.eweixin.portalUI.contact;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup.ChatGroupType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember.ChatGroupMemberRole;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember.ChatGroupMemberType;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.ContactUtil;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.language.LanguageManager.Language;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.funcplugin.contact.SearchResultAdaptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择通讯录联系人的页面
 * */
public class SelectContactorActivity extends BaseSelectActivity
{
    /**
     * Tag passed to Log.debug for the keyboard and screen measurements logged below.
     */
    public static final String TAG = "SelectContactorActivity";
    //通讯录联系人
    private static final int CONTACTS = 0;
    //组织部门联系人
    private static final int DEPART = 1;
    //选择组织部门的动作id
    public static final int ACTION_DEPT_ROOT = -1;
    /**
     * Like ACTION_DEPT_ROOT, these negative values are stored as PersonInfo.userID of header rows,
     * so actions share one list with people. getView treats any userID below zero as a header row.
     * The item listener compares userID against each of these constants before it falls back to
     * treating the row as a person.
     */
    public static final int ACTION_MY_DEPT = -2;
    public static final int ACTION_SUB_MY_DEPT = -3;
    public static final int ACTION_GROUP = -4;
    public static final int ACTION_DISCUSS = -5;
    public static final int ACTION_PUBLIC_SRC = -6;
    
    /**
     * userID of the fold/unfold toggle row. Because it is positive, the item listener tests for it
     * before its person branch, and getItemViewType gives this row its own view type.
     */
    public static final int FAVORIT_PERSON_FLAG = 20012;
    /**
     * Key under which the item listener passes a ChatGroupType to SelectGroupActivity.
     */
    public static final String EXTRA_GROUP_TYPE = "group_type";

    /**
     * Base for this page's handler message codes; the codes below are small distinct offsets from
     * it, so handleMessage can tell them apart.
     */
    public static final int HANDLE_MASK = 0x4E20;
    //更新联系人列表
    public static final int REFRESH_PERSON_CONTENT = HANDLE_MASK + 2;
    public static final int REFRESH_CONTACTOR_ICON = HANDLE_MASK + 3;
    /**
     * Sent by the server-search thread: arg1 carries the result code from searchPersonServer and
     * obj carries the result list.
     */
    protected static final int SEARCH_PERSON_RESULT = HANDLE_MASK + 10;

    public static final int REQUEST_CODE_MASK = HANDLE_MASK + 1000;
    private static final int PERSON_START_INDEX = 3;

    private EditText searchText;// 搜索框
    private ListView listView;//联系人列表控件
    private TextView noResultText;//没有搜索结果时显示的文本
    /**
     * Visible only while the search box has focus; tapping it clears the query and leaves search
     * mode.
     */
    private Button cancelButton;
    private TextView mDialogText;// 对话框首字母
    private FequentContactorAdaptor contactorAdaptor;//联系人列表适配器
    private SearchResultAdaptor searchAdaptor;//搜索结果适配器
    private LinearLayout titleBar;//标题栏
    private SideBar sideBar;//右侧首字母滑动栏
    private InnerReceiver receiver;//广播接收者
    private LinearLayout contentLayout;
    /**
     * Given the status bar's height in initView and shown only while the title bar is hidden for
     * searching.
     */
    private TextView search_divider;
    /**
     * Layer over the list shown while the search box has focus with an empty query; tapping it
     * drops the focus.
     */
    private LinearLayout shadowLayer;
    private SelectContactorActivity mContext;

    /**
     * False at start, so the first list built is the full one; flipped by taps on the toggle row.
     */
    private boolean isFold;
    /**
     * Header rows only. Every getDefaultContactorsList call replaces it, so it holds the headers
     * from the most recent build, which the fold toggle then shows.
     */
    private ArrayList<PersonInfo> foldSortedInfo;
    /**
     * ChooseUtil's sticky members plus the current user, built once in initView. getView gives
     * rows whose member is in this list a disabled, pre-ticked checkbox, and getRealCount leaves
     * them out.
     */
    ArrayList<ChatGroupMember> stickyList;
    /**
     * Kept so the normal list's tap handling can be reattached after the list has shown the search
     * adaptor.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    boolean isSticky = false;
    boolean isFromChooseForward = false;
    /**
     * Measured once in childOnCreate and reused on every layout pass by globalLayoutListener.
     */
    private int screenHeight;
    /**
     * Keyboard state from the previous layout pass; the animations run only when this flips.
     */
    private boolean mIsSoftKeyboardShowing;
    private int navigationBarHeight;

    /**
     * Shown while a server search runs and hidden again when its result message arrives.
     */
    LinearLayout loadingFrame;
    /**
     * Turns contact broadcasts into handler messages so the list work runs in handleMessage.
     */
    class InnerReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context , Intent intent)
        {
            // Both sync-finish actions rebuild the list data, while the icon action only redraws
            // the rows of existing adapters.
            if(intent.getAction().equals("EWeixin.KK.fequentContactorSyncFinish")||intent.getAction().equals("EWeixin.KK.contactorSyncFinish"))
            {
                //同步后刷新联系人列表
                handler.sendEmptyMessage(REFRESH_PERSON_CONTENT);
            }else if(intent.getAction().equals("EWeixin.KK.eweixin.contactorIconChange"))
            {
                //联系人头像变化后刷新列表
                handler.sendEmptyMessage(REFRESH_CONTACTOR_ICON);
            }
        }

    };

    /**
     * Order matters here: the receiver is registered, then initView binds the views and builds the
     * list. Screen metrics are measured before the layout listener that uses them is attached.
     */
    @Override
    protected void childOnCreate()
    {
        // Read before the superclass step runs, so canSelectDept is already set during that step.
        canSelectDept = getIntent().getBooleanExtra("canSelectDept", false);
        super.childOnCreate();
        this.mContext = this;
        receiver = new InnerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK.fequentContactorSyncFinish");
        filter.addAction("EWeixin.KK.contactorSyncFinish");
        //联系人头像更新
        filter.addAction("EWeixin.KK.eweixin.contactorIconChange");
        // Registering with a permission string means only senders that hold Constants.KK_BC_SECURE
        // are delivered; onDestroy unregisters the receiver.
        registerReceiver(receiver, filter, Constants.KK_BC_SECURE, null);

        // When true, backing out skips the choose-contactor broadcast in onClickBack.
        this.isFromChooseForward = getIntent().getBooleanExtra(
                "frome_choose_forward", false);
        initView();
        //初始化按钮文本内容
        setSelectButtonText();
        
        // The real screen height includes the system bars; globalLayoutListener compares the
        // bottom of the visible frame against it.
        this.screenHeight = AndroidUtil.getRealScreenHeight(mContext);
        Log.debug(TAG, "screenHeight = "+this.screenHeight);
        this.navigationBarHeight = AndroidUtil.getNavigationBarHeight(mContext);
        Log.debug(TAG, " navigationBarHeight = "+navigationBarHeight);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }
    /**
     * 用来监听界面变化事件，在软键盘弹出时将底部确认按钮，显示上去
     * */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        
        // Runs on every layout of the window. It works out how much of the screen the keyboard
        // covers and moves the views only when the shown or hidden state changes.
        @Override
        public void onGlobalLayout() {
            Log.debug(TAG, "onGlobalLayout screenHeight = "+screenHeight);
            Rect r = new Rect();
            //获取当前界面可视部分  
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数  
            int heightDifference = screenHeight - r.bottom;

            if (AndroidUtil.getNavigationBarShow(mContext)) {
                //有导航栏时内容区再减去导航栏高度
                heightDifference -= navigationBarHeight;
            }

            // Worked example: screenHeight 2000, a visible bottom of 1100 and a shown 100-pixel
            // navigation bar give 2000 - 1100 - 100 = 800. That is above 2000 / 3 = 666 (integer
            // division), so the keyboard counts as shown. A bottom of 1900 gives 0 and counts as
            // hidden.
            boolean visible = heightDifference > screenHeight / 3;

            Log.debug(TAG, "keyboardheight = "+heightDifference);
            // Moving only on a state change keeps repeated layout passes with the keyboard open
            // from stacking translations.
            if(!mIsSoftKeyboardShowing && visible){
                //显示软键盘
                float y = selected_infos.getTranslationY();
                //先将控件移到软键盘上方
                ObjectAnimator.ofFloat(selected_infos, "translationY", y,  0 - heightDifference).setDuration(100).start();

                // For example, a visible bottom of 1100 gives halfBottomY 550.
                int othery = r.bottom;
                int halfBottomY = othery/2;

                float noResultTextY = noResultText.getTranslationY();
                // noResultText moves from its current translation up by half of the visible
                // frame's height.
                ObjectAnimator.ofFloat(noResultText,"translationY",noResultTextY, noResultTextY - halfBottomY).setDuration(100).start();
            }else if(mIsSoftKeyboardShowing && !visible){
                // Both views return to translation 0, undoing the shifts made when the keyboard
                // appeared.
                float y = selected_infos.getTranslationY();
                //键盘收起时
                //先将控件原始y坐标
                ObjectAnimator.ofFloat(selected_infos, "translationY", y,  0).setDuration(100).start();
                float translationY1 = noResultText.getTranslationY();
                ObjectAnimator.ofFloat(noResultText,"translationY",translationY1, 0).setDuration(100).start();
            }
            // Stored after the comparison, so the next layout pass compares against this pass.
            mIsSoftKeyboardShowing = visible;
            
        }
    };

    /**
     * Removes the letter overlay that initView added to mWindowManager, then unregisters the
     * receiver from childOnCreate if it was created.
     */
    @Override  
    protected void onDestroy()  
    {  
        super.onDestroy();  
        //完美に退出して、ゴミは遺さない  
        mWindowManager.removeViewImmediate(mDialogText);  
        if(receiver != null){
            unregisterReceiver(receiver);
        }
    }
    /**
     * Runs when the page comes back after being stopped, for example after a department or group
     * picker started from the list closes. This refreshes the selection display from the shared
     * state.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        refreshSelectedInfo();
    }


    /**
     * Builds stickyList, binds the views and their listeners, and adds the letter overlay to the
     * window. It then fills the list through initContentList, after sideBar has been given the
     * list view.
     */
    private void initView()
    {
        stickyList = new ArrayList<ChatGroupMember>();
        stickyList.addAll(ChooseUtil.getInstance().getStickyList());
         
        //去掉自己
        ChatGroupMember member = new ChatGroupMember();
        // The current user is added as a PERSON member, so their own row is drawn ticked but
        // disabled and is left out of getRealCount.
        member.memberID = UserManager.getInstance().getCurrUserID();
        member.type = ChatGroupMemberType.PERSON;
        stickyList.add(member);
        
        loadingFrame = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.menu3);
         
        listView = (ListView) findViewById(com.jrmf360.rplib.R.id.tv_bc_split);
        sideBar = (SideBar) findViewById(R.id.sideBar);
        searchText = (EditText) findViewById(com.ebensz.eink.R.id.edit_text);
        cancelButton = (Button) findViewById(com.jrmf360.rplib.R.id.see_source_pic);
        shadowLayer = (LinearLayout) findViewById(R.id.shadowLayer);
        titleBar = (LinearLayout)findViewById(R.id.title_layout);
        ((TextView)findViewById(com.jrmf360.rplib.R.id.ad_layout)).setVisibility(View.GONE);
        setTitleName(getResources().getString(R.string.m03_l_select_contact));
        
        contentLayout = (LinearLayout)findViewById(com.jrmf360.rplib.R.id.cet_confirm_pwd);
        // Tapping the content area hides the soft keyboard.
        contentLayout.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        
        noResultText = (TextView) findViewById(com.jrmf360.rplib.R.id.function_space);
        searchText.setOnFocusChangeListener(new OnFocusChangeListener()
        {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if(hasFocus){
                    
                    titleBar.setVisibility(View.GONE);
                    scrollWrapper.setVisibility(View.GONE);
                    shadowLayer.setVisibility(View.VISIBLE);
                    search_divider.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    //隐藏选择框
                    handler.postDelayed(new Runnable()
                    {
                        
                        @Override
                        public void run()
                        {
                            hideSelectLine();
                        }
                    }, 200);
                }else{
                    // Losing focus brings back the select line and title bar and hides the
                    // search-only views.
                    showSelectLine();
                    titleBar.setVisibility(View.VISIBLE);
                    shadowLayer.setVisibility(View.GONE);
                    search_divider.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                }
                
            }
        });
        // The focus listener above reads this field only on later focus changes, so assigning it
        // here is early enough. Its height is then set to the status bar height.
        search_divider = (TextView)findViewById(R.id.search_divider);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) search_divider.getLayoutParams();
        int statusBarHeight = AndroidUtil.getStatusBarHeight(context);
        lp.height = statusBarHeight;
        search_divider.setLayoutParams(lp);
        searchText.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s , int start , int before , int count)
            {
                String searchKey = s.toString();
                // An empty query restores the normal adapter and its tap listener and hides the
                // side bar and no-result text, keeping the shadow up while focus remains.
                if("".equals(searchKey))
                {
                    listView.setAdapter(contactorAdaptor);
                    listView.setOnItemClickListener(null);
                    listView.setOnItemClickListener(itemClickListener);
                    shadowLayer.setVisibility(View.VISIBLE);
                    search_divider.setVisibility(View.VISIBLE);
                    sideBar.setVisibility(View.GONE);
                    noResultText.setVisibility(View.GONE);
                } else
                {
                    //最多搜索100条记录
                    List<PersonInfo> infoList = ContactModule.getInstance().searchPersonLocal(searchKey, 100);
                    
                    // The search adaptor is created once with ChooseUtil's sticky and selected
                    // lists; after that only its data is replaced.
                    if(searchAdaptor == null)
                    {
                        ArrayList<ChatGroupMember> stickyList = ChooseUtil.getInstance().getStickyList();
                        ArrayList<ChatGroupMember> wholeList = ChooseUtil.getInstance().getSelectList();
                        searchAdaptor = new SearchResultAdaptor(mContext, infoList , true , stickyList , wholeList,checkBoxCallback);
                    }else{
                        searchAdaptor.setData(infoList);
                    }
                    listView.setAdapter(searchAdaptor);
                    // Search rows get no item click listener here; the adaptor was given
                    // checkBoxCallback for selection instead.
                    listView.setOnItemClickListener(null);
                    shadowLayer.setVisibility(View.GONE);
                    sideBar.setVisibility(View.GONE);//在搜索情况下不显示控件
                    // An empty local result shows the local no-result text; the server search path
                    // uses a different string.
                    if(infoList.size() == 0)
                    {
                        noResultText.setVisibility(View.VISIBLE);
                        noResultText.setText(getResources().getString(R.string.m03_search_result_nothing));
                    }else
                    {
                        noResultText.setVisibility(View.GONE);//有数据时不显示没有数据的文字
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s , int start , int count , int after)
            {
                
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                
            }
        });

        //远程联系人搜索事件监听
        searchText.setOnEditorActionListener(new OnEditorActionListener()
        {

            @Override
            public boolean onEditorAction(TextView v , int actionId , KeyEvent event)
            {
                // Only the keyboard's search action starts a server search. Returning true
                // consumes it, and any other action falls through to default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    noResultText.setVisibility(View.GONE);
                    loadingFrame.setVisibility(View.VISIBLE);
                    //隐藏搜索框键盘
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The server call runs on a new thread so the UI thread is not blocked. The
                    // result goes to handler, which was created on the main thread, so
                    // handleMessage may touch views.
                    new Thread()
                    {
                        public void run()
                        {
                            String userName = searchText.getText().toString();
                            ArrayList<PersonInfo> searchResult = new ArrayList<PersonInfo>();
                            //向服务器发出搜索用户请求，得到返回码后再判断search_list
                            Message m = handler.obtainMessage();
                            m.what = SEARCH_PERSON_RESULT;
                            // searchResult is passed in empty and then sent as obj, so the call is
                            // expected to fill it. handleMessage treats code 0 as success.
                            m.arg1 = ContactModule.getInstance().searchPersonServer(userName,
                                    searchResult);
                            m.obj = searchResult;
                             
                            handler.sendMessage(m);
                
                        };
                    }.start();
                    return true;
                }
                return false;
            }
        });
        
        // Hidden until the search box gains focus.
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // setText("") fires onTextChanged with an empty key, which shows shadowLayer
                // again. The lines after it must run afterwards so that the shadow is hidden and
                // search mode ends fully.
                searchText.setText("");
                listView.setAdapter(contactorAdaptor);
                listView.setOnItemClickListener(null);
                listView.setOnItemClickListener(itemClickListener);
                sideBar.setVisibility(View.GONE);
                noResultText.setVisibility(View.GONE);

                shadowLayer.setVisibility(View.GONE);
                search_divider.setVisibility(View.GONE);
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                searchText.clearFocus();
                titleBar.setVisibility(View.VISIBLE);
                showSelectLine();
            }
        });
        
        // Tapping the shadow only ends search focus; the typed text and the current adapter stay
        // as they are.
        shadowLayer.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                search_divider.setVisibility(View.GONE);
                shadowLayer.setVisibility(View.GONE);
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                searchText.clearFocus();
                
            }
        });
        // The first-letter bubble is a separate window over the app. It is sized to its content,
        // cannot take focus or touches, is translucent, and starts invisible.
        mDialogText = (TextView) View.inflate(this,
                R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp2 = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        // Detaches the view if it already has a parent, so addView receives an unattached view;
        // onDestroy removes it again.
        if(mDialogText.getParent() != null){
            mWindowManager.removeViewImmediate(mDialogText);
        }
        mWindowManager.addView(mDialogText, lp2);
        // sideBar is given the bubble and the list, whose adapter implements SectionIndexer
        // through getPositionForSection.
        sideBar.setTextView(mDialogText);
        sideBar.setListView(listView);
        initContentList();
    }
    
    /**
     * Pushes ChooseUtil's current selection into each adapter that exists; contactorAdaptor stores
     * the list reference and redraws, which re-evaluates every checkbox.
     */
    @Override
    protected void setAdapterData()
    {
        ArrayList<ChatGroupMember> wholeList = ChooseUtil.getInstance().getSelectList();

        if(contactorAdaptor != null)
        {
            contactorAdaptor.setSelected(wholeList);
        }

        if(searchAdaptor != null)
        {
            searchAdaptor.setSelected(wholeList);
        }
    }
    
    /**
     * Created as a field while the activity object is built on the main thread, so all three
     * message kinds are handled where views may be changed.
     */
    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if(msg.what == REFRESH_PERSON_CONTENT)
            {
                //更新联系人列表
                if(contactorAdaptor != null)
                {
                    // Always loads the unfolded list of headers plus favorites;
                    // getSortedFequentContactors also rebuilds foldSortedInfo as a side effect.
                    List<PersonInfo> infoList = getSortedFequentContactors();
                    contactorAdaptor.setDatas(infoList);
                }
            } else if(msg.what == REFRESH_CONTACTOR_ICON)
            {
                if(contactorAdaptor != null)
                {//更新联系人头像
                    // Every adaptor that exists is refreshed.
                    contactorAdaptor.notifyDataSetChanged();
                }
                if(searchAdaptor != null)
                {
                    searchAdaptor.notifyDataSetChanged();
                }
            } else if(msg.what == SEARCH_PERSON_RESULT)
            {
                // The loading view is hidden on both success and failure.
                loadingFrame.setVisibility(View.GONE);
                if(msg.arg1 == 0)
                {//0代表搜索成功
                    // obj is the list the search thread filled through searchPersonServer.
                    List<PersonInfo> searchPersonList = (List<PersonInfo>) msg.obj;
                    if(searchAdaptor == null)
                    {
                        ArrayList<ChatGroupMember> stickyList = ChooseUtil.getInstance().getStickyList();
                        ArrayList<ChatGroupMember> wholeList = ChooseUtil.getInstance().getSelectList();
                        searchAdaptor = new SearchResultAdaptor(SelectContactorActivity.this,
                                searchPersonList , true, stickyList , wholeList,checkBoxCallback);
                    }else
                    {
                        searchAdaptor.setData(searchPersonList);
                    }
                    if(searchPersonList.size() == 0)
                    {
                        noResultText.setVisibility(View.VISIBLE);
                        noResultText.setText(getResources().getString(R.string.m03_search_server_result_nothing));
                    } else
                    {
                        noResultText.setVisibility(View.GONE);//有数据时不显示没有数据的文字
                    }
                } else
                {
                    // A nonzero code shows the server no-result text and leaves the adaptor data
                    // untouched.
                    noResultText.setVisibility(View.VISIBLE);
                    noResultText.setText(getResources().getString(R.string.m03_search_server_result_nothing));
                }
            }
        }
    };
    
    /**
     * isFold is false on the first call, so the first list is headers plus favorites. The listener
     * built here is stored so that search exit can reattach the same instance.
     */
    private void initContentList()
    {
        List<PersonInfo> contentInfoList = isFold ? getDefaultContactorsList() : getSortedFequentContactors();
        contactorAdaptor = new FequentContactorAdaptor(contentInfoList, checkBoxCallback);
        listView.setAdapter(contactorAdaptor);
        itemClickListener = new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent , View view , int position , long id)
            {
                // Header rows are recognized by their sentinel userID; any other row is a person.
                PersonInfo personInfo = (PersonInfo) contactorAdaptor.getItem(position);
                //当点击的是“公司联系人”时
                if(personInfo.userID == ACTION_DEPT_ROOT)
                {
                    Intent intent = new Intent(SelectContactorActivity.this,SelectDeptActivity.class);
                    intent.putExtra("canSelectDept", canSelectDept);
                    startActivity(intent);
                } else if(personInfo.userID == ACTION_MY_DEPT)
                {//当点击的是“我的部门”时
                    Intent intent = new Intent(context, MyAllDepartmentActivity.class);
                    intent.putExtra("from_choose", true);
                    intent.putExtra("canSelectDept", canSelectDept);
                    // The MyAllDepartmentActivity page is titled with the row's own name, the
                    // my-department string.
                    intent.putExtra("title", personInfo.userName);
                    startActivity(intent);
                } else if(personInfo.userID == ACTION_SUB_MY_DEPT)
                {
                    Intent intent = new Intent(SelectContactorActivity.this,SelectDeptActivity.class);
                    intent.putExtra("canSelectDept", canSelectDept);
                    // For a single department row, getDefaultContactorsList stored departmentID in
                    // userLevel, and it is passed on here as init_deptId.
                    intent.putExtra("init_deptId", personInfo.userLevel);
                    startActivity(intent);
                }else if(personInfo.userID == ACTION_GROUP)
                {//跳转到普通群的选择列表页面
                    Intent intent = new Intent(SelectContactorActivity.this,SelectGroupActivity.class);
                    intent.putExtra(EXTRA_GROUP_TYPE, ChatGroupType.GROUP);
                    intent.putExtra("canSelectDept", canSelectDept);
                    startActivity(intent);
                }else if(personInfo.userID==ACTION_DISCUSS)
                {//跳转到临时群的选择列表页面
                    Intent intent = new Intent(SelectContactorActivity.this,SelectGroupActivity.class);
                    intent.putExtra(EXTRA_GROUP_TYPE, ChatGroupType.DISCUSS);
                    intent.putExtra("canSelectDept", canSelectDept);
                    startActivity(intent);
                }else if(personInfo.userID == FAVORIT_PERSON_FLAG){
                    // Folding shows foldSortedInfo, the header rows from the last build; unfolding
                    // rebuilds headers plus favorites. getView then draws the fold or unfold image
                    // from isFold.
                    isFold = !isFold;
                    if(isFold == true){
                        contactorAdaptor.setDatas(foldSortedInfo);
                    }else {
                        contactorAdaptor.setDatas(getSortedFequentContactors());
                    }
                } else
                {
                    // The PERSON member is built from the tapped row, carrying its id, name and
                    // localized name.
                    ChatGroupMember member = new ChatGroupMember();
                    member.memberID = personInfo.userID;
                    member.name = personInfo.userName;
                    member.type = ChatGroupMemberType.PERSON;
                    member.role = ChatGroupMemberRole.USER;
                    member.setName_i18n(personInfo.name_i18n);

                    // In single mode a tap adds the member and completes at once. Otherwise the
                    // tap toggles the member the same way its checkbox would.
                    if(isSingleMode){
                        addContactorMember(member, null);
                        selectComplete();
                    }else {
                        contactorAdaptor.setSingleSelected(member);
                    }
                }
            }
        };
        listView.setOnItemClickListener(itemClickListener);
    }
    
    /**
     * Builds the header rows in order: company root, departments, group, temporary group, then the
     * toggle when the setting allows it. With 2 departments and the toggle on, the list is root,
     * dept, dept, group, discuss, toggle (6 rows). With 4 departments it is root, my dept, group,
     * discuss, toggle (5 rows). The list is also kept in foldSortedInfo.
     */
    private List<PersonInfo> getDefaultContactorsList()
    {
        foldSortedInfo = new ArrayList<PersonInfo>();
        PersonInfo publicPerson = null;

        PersonInfo top = new PersonInfo();
        String name = null;
        // Any language other than English uses the zh config key. An empty or null value falls
        // back to the built-in company-contacts string.
        if(LanguageManager.getInstance().getCurrLanguage() != Language.en) {
            name = ConfigManager.getInstance().getGlobalConfig("kk_config_client_contact_name_zh");
        }else {
            name = ConfigManager.getInstance().getGlobalConfig("kk_config_client_contact_name_en");
        }
        top.userName = TextUtils.isEmpty(name)? getResources().getString(R.string.m03_company_contact):name;
        top.userID = ACTION_DEPT_ROOT;
        foldSortedInfo.add(top);

        //个人的部门
        List<DeptInfo> deptInfoList = ContactModule.getInstance().getPersonAllDeptInfos(UserManager.getInstance().getCurrUserID());
        // Up to three departments get one row each, with userID ACTION_SUB_MY_DEPT. More than
        // three are collapsed into one ACTION_MY_DEPT row that opens MyAllDepartmentActivity.
        if(deptInfoList.size()<=3){
            for(DeptInfo deptInfo:deptInfoList){
                PersonInfo info = new PersonInfo();
                info.userID = ACTION_SUB_MY_DEPT;
                info.userName = deptInfo.departmentName;
                info.userLevel = deptInfo.departmentID;
                foldSortedInfo.add(info);
            }
        }else {
            PersonInfo mydepartment = new PersonInfo();
            mydepartment.userName = getResources().getString(R.string.m03_my_dept);
            mydepartment.userID = ACTION_MY_DEPT;
            foldSortedInfo.add(mydepartment);
        }
        
        PersonInfo group = new PersonInfo();
        group.userName = getResources().getString(R.string.m03_group);
        group.userID = ACTION_GROUP;
        foldSortedInfo.add(group);
        
        PersonInfo discuss = new PersonInfo();
        discuss.userName = getResources().getString(R.string.m03_temp_group);
        discuss.userID = ACTION_DISCUSS;
        foldSortedInfo.add(discuss);
        // The toggle row is added only when this user setting is on; without it no fold toggle is
        // shown.
        if(UserSettingModule.getInstance().getKKConfigShowContactor()){
            publicPerson = new PersonInfo();
            publicPerson.userName = getResources().getString(R.string.m03_favorit_person);
            publicPerson.userID = FAVORIT_PERSON_FLAG;
            foldSortedInfo.add(publicPerson);
        }
        
        return foldSortedInfo;
    }

    /**
     * 获取联系人列表数据
     */
    private List<PersonInfo> getSortedFequentContactors(){

        // Returns a new list with the header rows first and then getFavoritePersons, so position 0
        // is always the company root row.
        List<PersonInfo> infoList = new ArrayList<PersonInfo>();
        
        List<PersonInfo> defaultList = getDefaultContactorsList();
        infoList.addAll(defaultList);
        infoList.addAll(ContactModule.getInstance().getFavoritePersons());

        return infoList;
    }
    @Override
    protected void setSelectButtonText()
    {
        // Hides allSelectLine each time it is called, from childOnCreate and at the end of
        // selectAll.
        this.allSelectLine.setVisibility(View.GONE);
    }
    /**
     * 选择所有人到选择框
     */
    @Override
    protected void selectAll(View v)
    {
        // Checking adds every row that is neither sticky nor already selected. The whole batch is
        // refused if sticky + selected + new is over the maximum: 2 sticky, 5 selected and 10 new
        // are checked as 17. Unchecking removes a PERSON member for every row in the adapter's
        // list.
        boolean isChecked = ((CompoundButton)v).isChecked();
        ArrayList<ChatGroupMember> stickyinfo = ChooseUtil.getInstance().getStickyList();
        ArrayList<ChatGroupMember> wholeList = ChooseUtil.getInstance().getSelectList();
        if(isChecked)
        {
            ArrayList<ChatGroupMember> unCheckedList = contactorAdaptor.getUnCheckedData();
            //检查是否超出最大支持选择数
            if(isMoreThanMax(stickyinfo.size() + wholeList.size()+unCheckedList.size())){
                return;
            }
            for(ChatGroupMember finfo : unCheckedList)
            {
                addContactorMemberAndRefreshScreen(finfo, contactorImageCallback);
            }
        } else
        {
            List<PersonInfo> checkedList = contactorAdaptor.infoList;
            for(PersonInfo finfo : checkedList)
            {
                ChatGroupMember member = new ChatGroupMember();
                member.memberID = finfo.userID;
                member.name = finfo.userName;
                member.type = ChatGroupMemberType.PERSON;
                removeContactorMemberAndRefreshScreen(member);
            }
        }
        contactorAdaptor.notifyDataSetChanged();
        setSelectButtonText();
    }
    
    /**
     * 初始化布局
     */
    @Override
    protected void setActivityContentView()
    {
        setContentView(R.layout.select_contact_layout);
    }

    /**
     * Adapter for the header rows and favorite persons. checkFlagList holds the selected members
     * and decides which boxes are ticked, while checkbox changes are forwarded to checkBoxCallback
     * rather than stored here.
     */
    class FequentContactorAdaptor extends BaseAdapter implements SectionIndexer
    {
        CheckBoxCallback checkBoxCallback;
        List<PersonInfo> infoList;
        /**
         * Empty until setSelected replaces it with the reference to ChooseUtil's selection list.
         */
        List<ChatGroupMember> checkFlagList = new ArrayList<ChatGroupMember>();

        public FequentContactorAdaptor(List<PersonInfo> infoList, CheckBoxCallback checkBoxCallback)
        {
            this.infoList = infoList;
            this.checkBoxCallback = checkBoxCallback;
        }

        /**
         * Copies into the existing list object instead of replacing it, so the list given to the
         * constructor is emptied and refilled.
         */
        public void setDatas(List<PersonInfo> infoList)
        {
            this.infoList.clear();
            this.infoList.addAll(infoList);
            notifyDataSetChanged();
        }

        public void setSelected(List<ChatGroupMember> infoList)
        {
            this.checkFlagList = infoList;
            notifyDataSetChanged();
        }
        
        /**
         * Members in ChooseUtil's sticky list cannot be toggled. Otherwise the member is matched
         * by memberID alone: not found passes true (select) and found passes false (deselect).
         */
        public void setSingleSelected(ChatGroupMember member){
            
            if(ContactUtil.isChatGroupMemberListContainsMember(ChooseUtil.getInstance().getStickyList(), member)){
                return;
            }

            //判断当前用户是否被选中
            int index = -1;
            for(int i=0;i<checkFlagList.size();i++){
                if(checkFlagList.get(i).memberID == member.memberID){
                    index = i;
                }
            }
            checkBoxCallback.onCheckedChanged(member, index==-1);
        }
        
        /**
         * Counts the rows that remain after skipping userID -999 and every member of stickyList,
         * which includes the current user.
         */
        public int getRealCount(){
            int count = 0;
            for(PersonInfo info:infoList){
                if(info.userID == -999){
                    continue;
                }
                ChatGroupMember member = new ChatGroupMember();
                member.memberID = info.userID;
                member.type = ChatGroupMemberType.PERSON;
                
                if(!ContactUtil.isChatGroupMemberListContainsMember(stickyList, member)){
                    
                    count++;
                }
            }
            
            return count;
        }
        
        /**
         * Returns fresh PERSON members, with name, role and localized name, for the rows whose
         * member is in checkFlagList.
         */
        public ArrayList<ChatGroupMember> getCheckedData(){
            ArrayList<ChatGroupMember> dataList = new ArrayList<ChatGroupMember>();
            ChatGroupMember member;
            for(PersonInfo info:infoList){
                if(info.userID == -999){
                    continue;
                }
                member = new ChatGroupMember();
                member.memberID = info.userID;
                member.name = info.userName;
                member.type = ChatGroupMemberType.PERSON;
                member.role = ChatGroupMemberRole.USER;
                member.setName_i18n(info.name_i18n);
                if(ContactUtil.isChatGroupMemberListContainsMember(checkFlagList, member)){
                    dataList.add(member);
                }
            }
            
            return dataList;
        }
        
        /**
         * Returns the rows that are in neither ChooseUtil's sticky list nor checkFlagList;
         * selectAll adds exactly this set.
         */
        public ArrayList<ChatGroupMember> getUnCheckedData(){
            ArrayList<ChatGroupMember> dataList = new ArrayList<ChatGroupMember>();
            ChatGroupMember member;
            ArrayList<ChatGroupMember> stickyinfo = ChooseUtil.getInstance().getStickyList();
            for(PersonInfo info:infoList){
                if(info.userID == -999){
                    continue;
                }
                member = new ChatGroupMember();
                member.memberID = info.userID;
                member.name = info.userName;
                //添加名称国际化
                member.type = ChatGroupMemberType.PERSON;
                member.role = ChatGroupMemberRole.USER;
                member.setName_i18n(info.name_i18n);
                if(!ContactUtil.isChatGroupMemberListContainsMember(stickyinfo,member) && 
                        !ContactUtil.isChatGroupMemberListContainsMember(checkFlagList,member)){
                    //去掉置顶信息
                    dataList.add(member);
                }
            }
            
            return dataList;
        }

        @Override
        public int getCount()
        {
            return infoList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return infoList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Two row layouts: type 0 for header and person rows, and type 1 only for the toggle row.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }
        @Override
        public int getItemViewType(int position) {
            PersonInfo info = infoList.get(position);
            int flag = 0;
            if(info.userID == FAVORIT_PERSON_FLAG){
                flag = 1;
            }
            return flag;
        }

        @Override
        public View getView(final int position , View convertView , ViewGroup parent)
        {
            final PersonInfo info = infoList.get(position);
            ViewHolder viewHolder = null;
            View layout = null;
            int type = getItemViewType(position);
            // Only type-0 layouts carry a ViewHolder tag, so only those are reused; toggle rows
            // are inflated fresh each time.
            if(convertView != null && convertView.getTag() != null)
            {
                layout = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            } else
            {
                switch (type) {
                case 0:
                    layout = View.inflate(SelectContactorActivity.this, R.layout.contact_item_layout, null);
                    viewHolder = new ViewHolder();
                    viewHolder.mIcon = (ImageView)layout.findViewById(androidx.emoji.R.id.icon);
                    viewHolder.mDisplayName =(TextView)layout.findViewById(com.jrmf360.rplib.R.id.vpn_username);
                    viewHolder.mTitle = (TextView)layout.findViewById(androidx.emoji.R.id.title);
                    viewHolder.mArray = (ImageView)layout.findViewById(com.jrmf360.rplib.R.id.low_char_row_three_5);
                    viewHolder.mCheckBox = (CheckBox) layout.findViewById(com.jrmf360.rplib.R.id.sendMsgStr);
                    viewHolder.mBottomLine = (LinearLayout)layout.findViewById(com.jrmf360.rplib.R.id.widget_block_content);
                    viewHolder.mBottomLine.setVisibility(View.GONE);
                    viewHolder.mContentLine = (LinearLayout)layout.findViewById(com.jrmf360.rplib.R.id.iv_attachment);
                    layout.setTag(viewHolder);
                    break;
                case 1:
                    layout = View.inflate(SelectContactorActivity.this, R.layout.favorit_person_layout, null);
                    viewHolder = null;
                    break;
                }
               
            }
            if(type == 0){
                // When settings hide company contacts or departments, an empty View takes that
                // row's place, so nothing is drawn for it.
                if(info.userID == ACTION_DEPT_ROOT && !UserSettingModule.getInstance().getKKConfigShowContact())
                {
                    return new View(layout.getContext());
                } else if((info.userID == ACTION_MY_DEPT || info.userID == ACTION_SUB_MY_DEPT) && !UserSettingModule.getInstance().getKKConfigShowDepart())
                {
                    return new View(layout.getContext());
                }
                
                // The person icon is set first; header rows replace it below with a fixed
                // drawable.
                viewHolder.mIcon.setBackgroundDrawable(new BitmapDrawable(ContactModule.getInstance().getPersonIcon(info.userID, info.userName)));
                info.getPositionN18i();
                viewHolder.mDisplayName.setText(info.userName);
                
                TextSizeStrategy textSizeStrategy = new TextSizeStrategy(17);
                TextSizeStrategy textStrategy = new TextSizeStrategy(13);
                ImageSizeStrategy imageSizeStrategy = new ImageSizeStrategy(40);
                LayoutSizeStrategy layoutSizeStrategy =
                        new LayoutSizeStrategy(0, 65, 69, 73);
                textSizeStrategy.refreshSelf(viewHolder.mDisplayName);
                textStrategy.refreshSelf(viewHolder.mTitle);
                imageSizeStrategy.refreshSelf(viewHolder.mIcon);
                layoutSizeStrategy.refreshSelf(viewHolder.mContentLine);
                
                // The title line shows the position text only when that text is non-empty and
                // isContactFuncVisible allows it. With a title the name sits at the bottom;
                // without one it is centered vertically.
                if(info.getPositionN18i()!=null&&info.getPositionN18i()!=""&&info.getPositionN18i().length()!=0){
                    if(!ContactModule.getInstance().isContactFuncVisible(info,6)){
                        viewHolder.mTitle.setVisibility(View.GONE);
                        viewHolder.mDisplayName.setGravity(Gravity.CENTER_VERTICAL);
                    }else{
                        viewHolder.mTitle.setText(info.getPositionN18i());
                        viewHolder.mTitle.setVisibility(View.VISIBLE);
                        viewHolder.mDisplayName.setGravity(Gravity.BOTTOM);
                    }
                }else {
                    viewHolder.mTitle.setVisibility(View.GONE);
                    viewHolder.mDisplayName.setGravity(Gravity.CENTER_VERTICAL);
                }
                
                LinearLayout separatorLayout = (LinearLayout) layout.findViewById(com.jrmf360.rplib.R.id.chat_gif_emoticon);
                TextView tv = (TextView) layout.findViewById(com.jrmf360.rplib.R.id.load_image);
                tv.setText(info.firstLetter);

                LinearLayout separatorLayout2 = (LinearLayout) layout.findViewById(com.jrmf360.rplib.R.id.search_bar);
                TextView tv2 = (TextView) layout.findViewById(com.jrmf360.rplib.R.id.search_btn);
                tv2.setText("");

                final ChatGroupMember member = new ChatGroupMember();
                member.memberID = info.userID;
                member.name = info.userName;
                member.setName_i18n(info.name_i18n);
                member.type = ChatGroupMemberType.PERSON;
                member.role = ChatGroupMemberRole.USER;
                // Sticky members, including the current user added in initView, get a disabled,
                // ticked box dimmed to 0.4 alpha; every other row gets a live box.
                if(!ContactUtil.isChatGroupMemberListContainsMember(stickyList,member)){
                    viewHolder.mCheckBox.setEnabled(true);
                    viewHolder.mCheckBox.setAlpha(1.0f);
                    viewHolder.mCheckBox.setOnCheckedChangeListener(null);
                    // The listener captures this row's member, so a recycled checkbox reports
                    // changes for the row it now shows.
                    viewHolder.mCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                        
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            checkBoxCallback.onCheckedChanged(member, isChecked);
                        }
                    });
                    //判断当前用户是否被选中
                    boolean isCheck = false;
                    // The box is ticked when checkFlagList holds a PERSON member with the same
                    // memberID.
                    for(ChatGroupMember finfo:checkFlagList){
                        if(finfo.memberID == member.memberID && finfo.type==ChatGroupMemberType.PERSON){
                            isCheck = true;
                            break;
                        }
                    }
                    viewHolder.mCheckBox.setChecked(isCheck);
                }else {
                    viewHolder.mCheckBox.setOnCheckedChangeListener(null);
                    viewHolder.mCheckBox.setEnabled(false);
                    viewHolder.mCheckBox.setChecked(true);
                    viewHolder.mCheckBox.setAlpha(0.4f);
                }
                
                
                // Negative userIDs are header rows: they get no checkbox and no separators, and an
                // icon chosen by action.
                if(info.userID < 0)
                {
                    separatorLayout.setVisibility(View.GONE);
                    separatorLayout2.setVisibility(View.GONE);
                    viewHolder.mCheckBox.setVisibility(View.GONE);
                    viewHolder.mBottomLine.setVisibility(View.GONE);
                    switch(info.userID)
                    {
                    case ACTION_DEPT_ROOT:
                        viewHolder.mIcon.setBackgroundResource(R.drawable.corp_contactor_icon);
                        break;
                    case ACTION_MY_DEPT:
                        viewHolder.mIcon.setBackgroundResource(R.drawable.dept_icon);
                        break;
                    case ACTION_SUB_MY_DEPT:
                        viewHolder.mIcon.setBackgroundResource(R.drawable.m03_contact_more_new);
                        //最后一个部门项下方显示分割线
                        int nextIndex = position+1;
                        // The bottom line is drawn only under the last department in a run. For
                        // rows root, dept, dept, group there is no line at index 1 and a line at
                        // index 2. A department in the last row clamps nextIndex to itself and
                        // gets no line.
                        if(nextIndex>infoList.size()-1){
                            nextIndex = infoList.size()-1;
                        }
                        if(infoList.get(nextIndex).userID==ACTION_SUB_MY_DEPT){
                            viewHolder.mBottomLine.setVisibility(View.GONE);
                        }else {
                            viewHolder.mBottomLine.setVisibility(View.VISIBLE);
                        }
                        break;
                    case ACTION_GROUP:
                        viewHolder.mIcon.setBackgroundResource(R.drawable.icon_group);
                        break;
                    case ACTION_DISCUSS:
                        viewHolder.mIcon.setBackgroundResource(R.drawable.chat_group_icon);
                        viewHolder.mBottomLine.setVisibility(View.GONE);
                        break;
                    }
                }else
                {
                    separatorLayout.setVisibility(View.GONE);
                    viewHolder.mBottomLine.setVisibility(View.GONE);
                    viewHolder.mArray.setVisibility(View.GONE);
                    viewHolder.mCheckBox.setVisibility(View.VISIBLE);
                    separatorLayout2.setVisibility(View.GONE);
                    // Position 0 is always the company root row, which has a negative userID, so
                    // any row that reaches this branch has position at least 1 and position - 1 is
                    // a valid index.
                    String lastChar = infoList.get(position - 1).firstLetter;
                    //首字母分类
                    if(info.firstLetter.equals(lastChar))
                    {
                        separatorLayout.setVisibility(View.GONE);
                    } else
                    {
                        separatorLayout.setVisibility(View.GONE);
                    }
                }
                //单选模式下隐藏复选框
                if(isSingleMode){
                    viewHolder.mCheckBox.setVisibility(View.GONE);
                }

            }else{
                // The toggle row shows the fold or unfold image that matches isFold.
                ImageView mLine = (ImageView)layout.findViewById(com.jrmf360.rplib.R.id.recommend_loading_scrollView);
                if(isFold == true){
                    mLine.setBackgroundResource(R.drawable.fold);
                }else {
                    mLine.setBackgroundResource(R.drawable.unfold);
                }
            }
            return layout;
        }

        @Override
        public int getPositionForSection(int section)
        {
            // Returns the first row whose upper-cased first letter equals the section char;
            // section 'B' matches a row whose firstLetter is "b". Rows with an empty letter are
            // skipped, and -1 means no row matched.
            for(int i = 0; i < infoList.size(); i++)
            {
                String l = infoList.get(i).firstLetter;
                if(TextUtils.isEmpty(l)){
                    continue;
                }
                char firstChar = l.toUpperCase(Locale.getDefault()).charAt(0);
                if(firstChar == section)
                {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getSectionForPosition(int position)
        {
            return 1;
        }

        @Override
        public Object[] getSections()
        {
            return null;
        }

        public final class ViewHolder
        {
            ImageView mArray;
            TextView mTitle;
            TextView mDisplayName;
            ImageView mIcon;
            CheckBox mCheckBox;
            LinearLayout mBottomLine,mContentLine;
            
        }
    }
    /*
     * 按键事件监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed here, so leaving always goes through onClickBack.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            onClickBack();
            return true;
            }
        return super.onKeyDown(keyCode, event);
    }
    /*
     * 退出页面
     */
    protected void onClickBack() {
        super.onClickBack();
        // The broadcast is skipped when frome_choose_forward was set; finish runs in both cases.
        if(!isFromChooseForward){
            //普通模式联系人选择页面的取消
            EWeixinBroadcastSender.getInstance().sendChooseContactorSelect();
        }
        finish();
    }
}
