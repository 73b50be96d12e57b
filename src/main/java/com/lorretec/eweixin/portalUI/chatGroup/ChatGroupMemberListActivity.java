/*
 * Lists a chat group's members as department and person rows, with a search mode, a letter side
 * bar, and optional single or multiple selection whose result goes to a callback looked up in
 * CallbackCenter. childOnCreate reads the intent extras and builds rows with getData, which puts
 * separator rows (groupID -9999) before the departments and before the persons. It then binds
 * MemberAdaptor, registers a receiver that rebuilds rows after contact sync or icon changes, and
 * starts a worker thread that loads mute state and hands it to mHandler. Row taps, row checkboxes
 * and the all-select box all go through onChooseMember or onChooseAllMember, which edit
 * selectedPersonList and selectedDeptList and then call refreshSelectdArea and redraw the adapter.
 * onResume reloads the selection from ChooseUtil unless onActivityResult has just set
 * notNeedRefresh.
 */
package com.lorretec.eweixin.portalUI.chatGroup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.UiUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.commonUI.callback.CallbackCenter;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupPerson;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.language.String_i18n;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.contact.SelectedDetailActivity;
import com.lorretec.eweixin.portalUI.contact.ShowDeptActivity;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;
import com.lorretec.eweixin.portalUI.contact.SideBar;
import com.lorretec.eweixin.portalUI.utils.AlertDialogs;
import com.lorretec.eweixin.portalUI.utils.CenterMenu;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Setup happens in the childOnCreate hook of TitleManageActivity rather than in onCreate. All
 * views, selection lists and mute state belong to one instance and are touched from the UI thread,
 * apart from the two worker threads, which post their results back.
 */
public class ChatGroupMemberListActivity extends TitleManageActivity {
    /**
     * When the title extra is absent, the title bar shows the m02_show_group_mebs string instead.
     */
    public static final String EXTRA_TITLE = "title";
    //选择模式：0-仅查看   1-单选   2-多选
    public static final String EXTRA_CHOOSE_MODE = "chooseMode";
    //是否排除部门选项，默认否
    public static final String EXTRA_EXCLUDE_DEPARTMENT = "excludeDepartment";
    //是否展开部门人员，否则只按群聊成员列表展示，默认是
    public static final String EXTRA_EXPAND_DEPARTMENT = "expandDepartment";
    //能否选择群主
    public static final String EXTRA_CHOOSE_OWNER = "canChooseOwner";
    //能否选择群管理员
    public static final String EXTRA_CHOOSE_ADMIN = "canChooseAdmin";
    //初始黏住选中成员（不能取消选中）（ChatGroupMember类型ArrayList）
    public static final String EXTRA_STICK_LIST = "stickList";
    //初始选中成员（ChatGroupMember类型ArrayList）
    public static final String EXTRA_INIT_PERSON_LIST = "personList";

    //使用CallbackCenter回调返回结果
    public static final String EXTRA_CALLBACK_ID = "callbackID";
    /**
     * The flag is passed unchanged to SelectCallback.onChooseResult, so one registered callback
     * can tell which caller opened the screen.
     */
    public static final String EXTRA_CALLBACK_FLAG = "callbackFlag";
    //最多选择成员
    public static final String EXTRA_MAX_COUNT = "maxPersonCount";
    //是否显示全体成员
    public static final String EXTRA_AT_ALL = "atAll";
    /**
     * Shared with the SideBar, which is given this ListView in childOnCreate.
     */
    ListView memberListView;

    private LinearLayout contentLayout;
    private Button cancelButton;
    private EditText searchText;
    private LinearLayout shadowLayer;
    private TextView noResultText;
    private LinearLayout titleBar;
    private TextView search_divider;
    private FrameLayout search_layout;

    /**
     * Replaced with a new adapter on every search keystroke and on cancel. refreshSelectdArea and
     * onChooseAllMember count over adaptor.infoList, so during a search the counts cover only the
     * search results.
     */
    MemberAdaptor adaptor;
    /**
     * Registered in childOnCreate and unregistered in onDestroy.
     */
    GroupMemberReceiver receiver;

    private CheckBox allSelectCB;
    /**
     * Hosts mDialogText as a separate overlay window; the view must be removed in onDestroy.
     */
    WindowManager mWindowManager;

    /**
     * Floating letter popup handed to the SideBar; it starts INVISIBLE.
     */
    TextView mDialogText;
    SideBar sideBar;

    private ChatGroup mChatGroup;

    /**
     * Read from the "groupID" extra and defaulting to 0. Every ChatGroupModule query in this class
     * uses it.
     */
    int groupId = 0;

    Context context;
    private String title;

    //选择结果回调
    public interface SelectCallback{
        /**
         * departments and persons are the activity's own selectedDeptList and selectedPersonList
         * objects, not copies. The activity does not finish itself after the call, so the callback
         * can call notifyClose.
         */
        public void onChooseResult(ChatGroupMemberListActivity activity, String callbackFlag, List<ChatGroupMember> departments, List<ChatGroupMember> persons);
    };

    /**
     * 0 shows a read-only list with no checkboxes, 1 keeps at most one selected item, and 2 allows
     * many with an all-select row. A tap selects in any mode other than 0, but showChooseView only
     * sets up the select area for 1 and 2.
     */
    private int chooseMode;
    private boolean excludeDepartment;
    private boolean expandDepartment;
    private String callbackID;
    private String callbackFlag;
    private boolean canChooseAdmin;
    private boolean canChooseOwner;
    /**
     * Never null after childOnCreate. Members in it fail memberCanCheck, so they appear checked
     * and disabled, and they are counted against maxPersonCount.
     */
    private List<ChatGroupMember> stickList;
    /**
     * Always starts empty; only later taps, select-all or the ChooseUtil reload in onResume add
     * departments.
     */
    private List<ChatGroupMember> selectedDeptList;
    private List<ChatGroupMember> selectedPersonList;
    /**
     * A value of 0 or less means no limit, because both limit checks run only when it is above 0.
     */
    private int maxPersonCount;
    private boolean is_at_all;

    /**
     * Recomputed in refreshSelectdArea. onChooseAllMember reads it to decide between selecting
     * everything and clearing everything.
     */
    private boolean isChooseAll;
    /**
     * Set by startSearch and endSearch. It changes what a row tap does in modes 0 and 1, and
     * getView uses it to pick the separator layout and to hide letter headers.
     */
    private boolean isSearch;
    private int userID;
    private LinearLayout ll_select_all;
    private LinearLayout ll_select_info;
    private TextView tv_select_hint;
    private TextView tv_select_all_hint;
    private TextView tv_person_count;
    private TextView tv_dept_count;
    private AlertDialogs tipDialog;
    private RelativeLayout rl_at_all;
    /**
     * A one-shot flag: set in onActivityResult and consumed by the next onResume, so returning
     * from a launched screen does not reload the selection from ChooseUtil.
     */
    private boolean notNeedRefresh;

    /**
     * Created on the UI thread in childOnCreate, so the mute result sent from syncMuteState's
     * worker thread is handled on the UI thread.
     */
    private Handler mHandler;
    /**
     * Holds Integer objects on purpose. remove(new Integer(id)) in setMute calls remove(Object);
     * passing a plain int would call remove(index) instead.
     */
    private List<Integer> muteMembers =  new ArrayList<>();
    /**
     * Cleared only in getData when the current user's role is owner or admin, and never set back
     * to true here. It limits long-press muting and which mute icons are shown.
     */
    private boolean isNormalRole =  true;
    /**
     * Set together with isNormalRole in getData; onItemLongClick uses it to stop an admin from
     * muting another admin or the owner.
     */
    private ChatGroupMember.ChatGroupMemberRole currentUserRole = ChatGroupMember.ChatGroupMemberRole.USER;

    /**
     * Must run after adaptor and selectedPersonList exist, because refreshSelectdArea reads
     * adaptor.infoList and the at-all handler edits selectedPersonList; childOnCreate calls it in
     * that order.
     */
    private void initSelectView(){
        ll_select_all = findViewById(R.id.select_all_line);
        ll_select_info = findViewById(R.id.selectd_info);
        rl_at_all = findViewById(R.id.select_at_all_rl);
        tv_select_hint = findViewById(R.id.select_hint);

        tv_person_count = findViewById(R.id.pad_applist);
        tv_dept_count = findViewById(R.id.bar_notify_name);

        allSelectCB = findViewById(R.id.select_all_cb);


        // The "all members" row appears only for an owner or admin in multi-select mode when
        // EXTRA_AT_ALL was true.
        if(isOpenAtallUI())
        {
            rl_at_all.setVisibility(View.VISIBLE);
            rl_at_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a synthetic member with memberID -1 and makes it the only person
                    // selected, then completes at once. selectedDeptList is left unchanged, and
                    // the non-empty person list lets onSelectComplete go ahead.
                    ChatGroupMember m =new ChatGroupMember();
                    m.memberID=-1;
                    m.setName_i18n(String_i18n.newN18("全体成员","All","全體成員"));
                    selectedPersonList.clear();
                    selectedPersonList.add(m);
                    onSelectComplete();
                }
            });
        }



        initSearchFunction();


        //初始化选择区域
        showChooseView();

        //所有选择按钮回调
        allSelectCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //虽然是多选框，但是手动点击操作时当做单选框处理
                Log.e("===","allSelectCB.onCheckedChanged("+isChecked+")");
                // refreshSelectdArea sets a tag before it changes the box in code. That change
                // arrives here with the tag set, and the tag is cleared, so only user toggles
                // reach onChooseAllMember.
                if(buttonView.getTag() != null) {
                    //程序自动点击，无需处理
                    buttonView.setTag(null);
                } else {
                    //用户手动选择/取消
                    onChooseAllMember();
                }
            }
        });
        //已选详情界面
        ((LinearLayout)findViewById(R.id.selectd_count)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isContinuousClick works as a shared debounce, so a quick double tap opens the
                // detail screen only once.
                if(UiUtil.getInstance().isContinuousClick())
                    return;
                goSelectedDetail();
            }
        });
        //全选按钮
        LinearLayout allSelectLayout = findViewById(R.id.select_all_line);
        // In @-all mode the all-select row is hidden; this runs after showChooseView, which may
        // have made it visible.
        if(is_at_all ){
            allSelectLayout.setVisibility(View.GONE);
        }
        allSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UiUtil.getInstance().isContinuousClick())
                    return;
                // The change fires the checkbox listener with no tag, so a tap on the row runs the
                // same path as a tap on the box.
                allSelectCB.setChecked(!allSelectCB.isChecked());
            }
        });
        //选择完成按钮
        TextView completeButton = (TextView)findViewById(R.id.select_complete_text);
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UiUtil.getInstance().isContinuousClick())
                    return;
                onSelectComplete();
            }
        });


    }


    /**
     * In mode 2, tv_select_all_hint is looked up here before refreshSelectdArea writes to it. In
     * other modes it stays null, and that is harmless because refreshSelectdArea returns at once
     * unless the mode is 2.
     */
    private void showChooseView() {
        if(chooseMode==0)
        {
            ll_select_all.setVisibility(View.GONE);
            ll_select_info.setVisibility(View.GONE);
        }
        else if(chooseMode==1)
        {
            ll_select_all.setVisibility(View.GONE);
            ll_select_info.setVisibility(View.VISIBLE);
            tv_select_hint.setText(this.getResources().getString(R.string.m02_group_select_mode_single));
        }
        else if(chooseMode==2)
        {
            ll_select_all.setVisibility(View.VISIBLE);
            ll_select_info.setVisibility(View.VISIBLE);
            tv_select_all_hint = findViewById(R.id.select_all_tv);
            refreshSelectdArea();
        }
    }

    /**
     * Called when the search box gains focus. With isSearch true, a row tap in modes 0 and 1 opens
     * department or person details instead of selecting.
     */
    void startSearch()
    {
        isSearch = true;
        search_layout.setBackgroundColor(this.getResources().getColor(R.dimen.text_size_20));
        ViewGroup.LayoutParams params = memberListView.getLayoutParams();
        params.height= ViewGroup.LayoutParams.MATCH_PARENT;
        memberListView.setLayoutParams(params);
        ll_select_all.setVisibility(View.GONE);
    }
    /**
     * showChooseView puts the select rows back the way the current chooseMode needs them.
     */
    void endSearch()
    {
        isSearch = false;
        search_layout.setBackgroundColor(this.getResources().getColor(R.dimen.text_size_14));
        ViewGroup.LayoutParams params = memberListView.getLayoutParams();
        params.height= ViewGroup.LayoutParams.MATCH_PARENT;
        memberListView.setLayoutParams(params);

        showChooseView();
    }
    private void initSearchFunction() {
        cancelButton = (Button)findViewById(R.id.see_source_pic);
        shadowLayer =  (LinearLayout)findViewById(R.id.shadowLayer);
        noResultText = (TextView)findViewById(R.id.function_space);
        titleBar = (LinearLayout)findViewById(R.id.title_layout);
        searchText = (EditText)findViewById(R.id.edit_text);
        search_divider = (TextView)findViewById(R.id.search_divider);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)search_divider.getLayoutParams();
        // The divider is given the status bar's height so that search content clears the status
        // bar while the title bar is hidden.
        layoutParams.height = AndroidUtil.getStatusBarHeight(context);
        search_divider.setLayoutParams(layoutParams);
        search_layout = (FrameLayout)findViewById(R.id.slate);
        // Gaining focus hides the title and at-all row and enters search mode. Losing focus, for
        // example from clearFocus in the shadow tap or in cancel, leaves search mode and brings
        // the at-all row back only when isOpenAtallUI allows it.
        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    titleBar.setVisibility(View.GONE);
                    shadowLayer.setVisibility(View.VISIBLE);
                    search_divider.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    rl_at_all.setVisibility(View.GONE);
                    startSearch();
                }else{
                    endSearch();
                    titleBar.setVisibility(View.VISIBLE);
                    shadowLayer.setVisibility(View.GONE);
                    search_divider.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);

                    if(isOpenAtallUI())
                    {
                        rl_at_all.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // An empty query only restores the overlay and side bar. The adapter keeps the
                // last result until cancelBtnAction rebuilds the full list.
                String inputKey = charSequence.toString();
                if("".equals(inputKey)){
                    shadowLayer.setVisibility(View.VISIBLE);
                    search_divider.setVisibility(View.VISIBLE);
                    sideBar.setVisibility(View.VISIBLE);
                    noResultText.setVisibility(View.GONE);
                }else{
                    List<ChatGroupMember> searchList = new ArrayList<>();
                    // With departments expanded, matching persons are converted through
                    // convertPersonToMemberBean, so those results contain no -9999 separator rows.
                    // Otherwise the module's member search is used as returned.
                    if (expandDepartment)
                    {
                        List<ChatGroupPerson> chatGroupPersons = ChatGroupModule.getInstance().searchChatGroupMember(groupId,inputKey);
                        searchList = convertPersonToMemberBean(chatGroupPersons);
                    }
                    else
                    {
                        searchList = ChatGroupModule.getInstance().getChatGroupMemberForSearch(groupId, inputKey);
                    }
                    // A new adapter is built on every keystroke, so the selection counts follow
                    // the current result list.
                    adaptor = new MemberAdaptor(searchList);
                    memberListView.setAdapter(adaptor);
                    shadowLayer.setVisibility(View.GONE);
                    sideBar.setVisibility(View.GONE);
                    if(searchList.size()==0){
                        noResultText.setVisibility(View.VISIBLE);
                        noResultText.setText(getResources().getString(R.string.m03_search_at_result_nothing));
                    } else {
                        noResultText.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // On the editor's search action the keyboard is hidden and the list redrawn,
                // and the results are already shown from onTextChanged.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    // View.post runs the Thread's run method on the UI thread as a plain Runnable;
                    // the thread itself is never started.
                    memberListView.post(new Thread(){
                        @Override
                        public void run() {
                            adaptor.notifyDataSetInvalidated();
                        }
                    });
                    return true;
                } else
                    return false;
            }
        });
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UiUtil.getInstance().isContinuousClick())
                    return;
                cancelBtnAction();
            }
        });
        // Tapping the dim layer hides the keyboard and clears focus, and the focus listener then
        // calls endSearch.
        shadowLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_divider.setVisibility(View.GONE);
                shadowLayer.setVisibility(View.GONE);
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                searchText.clearFocus();
            }
        });
    }

    /**
     * Setting the text to "" fires onTextChanged, which shows the shadow layer; the lines below
     * hide it again, so this order matters. The full list comes back from getData, which also
     * refreshes the current user's role.
     */
    private void cancelBtnAction() {
        searchText.setText("");
        List<ChatGroupMember> member = getData();
        adaptor = new MemberAdaptor(member);
        memberListView.setAdapter(adaptor);
        memberListView.setOnItemClickListener(null);
        memberListView.setOnItemClickListener(onItemClickListener);
        sideBar.setVisibility(View.VISIBLE);
        noResultText.setVisibility(View.GONE);
        shadowLayer.setVisibility(View.GONE);
        search_divider.setVisibility(View.GONE);
        hideSoftInputKeyboard();
        // clearFocus makes the focus listener call endSearch, and it is called again below. Both
        // calls only reset the same state, so running twice is harmless.
        searchText.clearFocus();
        titleBar.setVisibility(View.VISIBLE);
        endSearch();
    }

    /**
     * The order matters. context and userID must be set before getData runs, the adapter must
     * exist before initSelectView, and mHandler must be assigned before syncMuteState starts its
     * thread.
     */
    @Override
    protected void childOnCreate(){
        super.childOnCreate();
        context = this;
        Intent intent = getIntent();
        groupId = intent.getIntExtra("groupID", 0);
        chooseMode = intent.getIntExtra(EXTRA_CHOOSE_MODE, 0);
        excludeDepartment = intent.getBooleanExtra(EXTRA_EXCLUDE_DEPARTMENT, false);
        // Departments are expanded into their people unless the caller passes false.
        expandDepartment = intent.getBooleanExtra(EXTRA_EXPAND_DEPARTMENT, true);//默认全展开
        canChooseAdmin = intent.getBooleanExtra(EXTRA_CHOOSE_ADMIN, true);
        canChooseOwner = intent.getBooleanExtra(EXTRA_CHOOSE_OWNER, true);
        stickList = intent.getParcelableArrayListExtra(EXTRA_STICK_LIST);
        if(stickList==null) stickList = new ArrayList<>();
        title = intent.getStringExtra(EXTRA_TITLE);
        callbackID = intent.getStringExtra(EXTRA_CALLBACK_ID);
        callbackFlag = intent.getStringExtra(EXTRA_CALLBACK_FLAG);
        is_at_all = intent.getBooleanExtra(EXTRA_AT_ALL, false);
        // A missing extra gives 0, which means no selection limit.
        maxPersonCount = intent.getIntExtra(EXTRA_MAX_COUNT, 0);
        userID = UserManager.getInstance().getCurrUserID();

        //查找群聊
        mChatGroup = ChatGroupModule.getInstance().getChatGroupInfo(groupId);
        setContentView(R.layout.im_groupmemberdetail_activity);


        receiver = new GroupMemberReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK.contactorSyncFinish");
        filter.addAction("EWeixin.KK.eweixin.contactorIconChange");
        // The broadcast permission means only senders holding Constants.KK_BC_SECURE can reach
        // this receiver.
        registerReceiver(receiver, filter, Constants.KK_BC_SECURE, null);

        tipDialog = new AlertDialogs(context);
        TextView titleText = (TextView)findViewById(R.id.title);
        if(this.title!=null) titleText.setText(this.title);
        else titleText.setText(this.getResources().getString(R.string.m02_show_group_mebs));
        TextView backText = (TextView)findViewById(R.id.symbol_row_one_9);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        memberListView = (ListView) findViewById(R.id.tv_space);

        // The first build of rows; getData also decides isNormalRole and currentUserRole, which
        // the long-press menu and getView depend on.
        List<ChatGroupMember> member = getData();
        adaptor = new MemberAdaptor(member);
        memberListView.setAdapter(adaptor);
        memberListView.setOnItemClickListener(onItemClickListener);
        memberListView.setOnItemLongClickListener(onItemLongClickListener);


        mDialogText = (TextView)View.inflate(this, R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);

        mWindowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        // The overlay cannot take focus or touches, so the letter popup never blocks the list or
        // the side bar under it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        // WindowManager.addView throws if the view already has a parent, so any existing
        // attachment is removed first.
        if(mDialogText.getParent() != null){
            mWindowManager.removeViewImmediate(mDialogText);
        }
        mWindowManager.addView(mDialogText, lp);

        sideBar = (SideBar)findViewById(R.id.sideBar);
        sideBar.setTextView(mDialogText);
        sideBar.setListView(memberListView);

        //处理初始选中成员
        selectedPersonList = intent.getParcelableArrayListExtra(EXTRA_INIT_PERSON_LIST);
        if(selectedPersonList == null) selectedPersonList = new ArrayList<>();
        selectedDeptList = new ArrayList<>();

        initSelectView();

        //用于查询静音用户组
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                ChatGroupModule.GetGroupRsp rsp = (ChatGroupModule.GetGroupRsp)msg.obj;
                int[] users = rsp.userList;
                if(users!=null){
                    for(int i=0;i<users.length;i++)
                      muteMembers.add(new Integer(users[i]));
                }

                adaptor.notifyDataSetChanged();
            }
        };
        // Started after the list exists, so the first redraw from the handler has an adapter to
        // refresh.
        syncMuteState();
    }

    /**
     * Mode 0, or a search in single mode, opens departments or person details. Otherwise the tap
     * toggles the member's selection, which matches the multi-select behaviour during a search.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final ChatGroupMember m = (ChatGroupMember)adaptor.getItem(position);
            // Separator rows carry groupID -9999 and ignore taps.
            if(m.groupID==-9999)//分隔导航
                return;
            if(chooseMode==0 || (isSearch && chooseMode!=2))
            {
                if(m.type == ChatGroupMember.ChatGroupMemberType.DEPARTMENT)
                {
                    //跳转到部门列表
                    if (UiUtil.getInstance().isContinuousClick())
                        return;
                    Intent intent = new Intent(context, ShowDeptActivity.class);
                    intent.putExtra("init_deptId", m.memberID);
                    startActivity(intent);
                }
                else if(m.type == ChatGroupMember.ChatGroupMemberType.PERSON)
                {
                    //跳转到详情
                    if (UiUtil.getInstance().isContinuousClick())
                        return;
                    showPersonDetail(m.memberID);
                }
            }
            else
            {
                //调整当前选中状态：如是部门，则放入部门缓存，如是人员放入人员缓存
                if(!memberCanCheck(m)) return;
                boolean b = false;
                if(m.type== ChatGroupMember.ChatGroupMemberType.DEPARTMENT) b = selectedDeptList.contains(m);
                else if(m.type== ChatGroupMember.ChatGroupMemberType.PERSON) b = selectedPersonList.contains(m);
                // The current state is read from the list that matches the row type, and the
                // opposite state is requested.
                onChooseMember(m, !b);
            }
        }
    };

    /**
     * Returns true in every case, so a long press never falls through to the normal tap. The mute
     * menu is offered only for person rows.
     */
    AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            ChatGroupMember m = (ChatGroupMember)adaptor.getItem(position);
            if(m.groupID == -9999)//分隔导航
                return true;
            if(m.type == ChatGroupMember.ChatGroupMemberType.PERSON) //判断是否有权限
            {
                // An owner may mute anyone but themselves. An admin may mute only ordinary users.
                // A normal member gets no menu.
                if(m.memberID==userID) return true;//不能设置自己
                if(isNormalRole) return true;//普通成员，不能设置
                else {//管理员权限
                    if(currentUserRole== ChatGroupMember.ChatGroupMemberRole.ADMIN)
                        if(m.role == ChatGroupMember.ChatGroupMemberRole.ADMIN || m.role==ChatGroupMember.ChatGroupMemberRole.OWNER)
                         return true;
                }
                //禁言功能
                final ChatGroupMember member = m;
                hideSoftInputKeyboard();
                CenterMenu menu = new CenterMenu((Activity)context);
                //1-禁言  0-解除禁言
                final int muteAction = !muteMembers.contains(new Integer(member.memberID))? 1 : 0;
                menu.setTitle(member.getNameN18i());
                Resources res = ChatGroupMemberListActivity.this.getResources();
                menu.generateMenu(new String[]{muteAction==1?
                        res.getString(R.string.m02_l_dialog_mute_on):
                        res.getString(R.string.m02_l_dialog_mute_off)});
                menu.setOnItemClickListener(new CenterMenu.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        setMute(member.memberID,muteAction);
                    }
                });
            }

            return true;
        }
    };

    /**
     * The server call runs on a worker thread. The waiting dialog always closes, but muteMembers
     * and the list change only when the module returns 0.
     */
    private void setMute(final int memberID, final int action){
        WaittingDialog.initWaittingDialog(context,"");
        new Thread(){
            @Override
            public void run() {
                int flag = action == 1 ? 1 : 0;
                int retCode = ChatGroupModule.getInstance().setGroupMute(groupId,flag,new int[]{memberID});
                final int retCodeF = retCode;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaittingDialog.endWaittingDialog();
                        if(retCodeF == 0){
                            if(action==1){
                                muteMembers.add(new Integer(memberID));
                            }else{
                                muteMembers.remove(new Integer(memberID));
                            }
                            adaptor.notifyDataSetChanged();
                        }
                    }
                });
            }
        }.start();
    }
    /**
     * Builds the full row list. For example, 2 departments and 3 persons give 7 rows: a department
     * separator, D1, D2, a contacts separator, then P1 to P3. With no departments, or with
     * excludeDepartment, the first separator is dropped, which gives 4 rows.
     */
    private List<ChatGroupMember> getData(){
        List<ChatGroupMember> infoList = new ArrayList<>();
        List<ChatGroupMember> deptData;
        //查询所有成员
        List<ChatGroupMember> members = ChatGroupModule.getInstance().getChatGroupMember(groupId);

        List<ChatGroupPerson> persons = ChatGroupModule.getInstance().getChatGroupAllPersons(groupId);
        Log.e("===", "=============");
        for(ChatGroupPerson p: persons)
        {
            // Side effect: if the current user is owner or admin, their role is stored for the
            // long-press and mute-icon logic.
            if(p.getPersonId()==userID )
            {
                if(p.getRole()== ChatGroupMember.ChatGroupMemberRole.OWNER
                 ||p.getRole()== ChatGroupMember.ChatGroupMemberRole.ADMIN )
                {
                    currentUserRole = p.getRole();
                    isNormalRole= false;
                }
            }
            Log.e("===", p.getFirstLetter()+","+p.getName_i18n().value() + "," + p.getRole().name());
        }
        Log.e("===", "=============");
        for(ChatGroupMember m: members)
        {
            Log.e("===", m.firstLetter+","+m.getNameN18i() + "," + m.role.name());
        }

        List<ChatGroupMember> deptSortList = new ArrayList<>();;
        List<ChatGroupMember> persionSortList = new ArrayList<>();;
        // Expanded mode lists every person returned by getChatGroupAllPersons, in the module's
        // order, converted to member rows.
        if(expandDepartment) //展开部门人员
        {
            persionSortList = convertPersonToMemberBean(persons);
        }
        else //按群聊成员列表展示，首先根据角色，然后根据首字母和名称排序
        {
            // Only person members are kept, and each takes its role from the matching group person
            // so the sort below and the role icons use current roles.
            for(ChatGroupMember m: members)
            {
                if(m.type== ChatGroupMember.ChatGroupMemberType.PERSON)
                {
                    for(ChatGroupPerson p: persons)
                    { //获取角色
                        if(p.getPersonId()==m.memberID) m.role = p.getRole();
                    }
                    persionSortList.add(m);
                }
            }
            // A larger role ordinal sorts first. Within a role, rows with the same first letter
            // are ordered by name, "#" goes after every other letter, and other letters compare as
            // strings. For example, with "A" against "#", o2 is "#", so -1 puts "A" first.
            Collections.sort(persionSortList, new Comparator<ChatGroupMember>() {
                @Override
                public int compare(ChatGroupMember o1, ChatGroupMember o2) {
                    int rankDiff = o1.role.ordinal() -o2.role.ordinal();
                    if(rankDiff != 0) //角色序号大的排在前面
                        if(rankDiff > 0)
                        return -1;
                        else return 1;
                    else {//按首字母和名称排序
                        if(o1.firstLetter.equals(o2.firstLetter))
                        {
                            return o1.getNameN18i().compareTo(o2.getNameN18i());
                        }
                        if(o1.firstLetter.equals("#")) return 1;//井号往后排序
                        if(o2.firstLetter.equals("#")) return -1;
                        return o1.firstLetter.compareTo(o2.firstLetter);
                    }

                }
            });
            Log.e("===", "====after sort=========");
            for(ChatGroupMember m: persionSortList)
            {
                Log.e("===", m.firstLetter+","+m.getNameN18i() + "," + m.role.name());
            }
        }

        // Departments are taken only from the member list, so expandDepartment does not affect
        // them.
        if(excludeDepartment)
        {
            deptSortList = new ArrayList<>();
        }
        else
        {
            deptData = new ArrayList<>();
            for(ChatGroupMember m: members)
            {
                if(m.type== ChatGroupMember.ChatGroupMemberType.DEPARTMENT)
                {
                    deptData.add(m);
                }
            }
            deptSortList = deptData;
        }

        // The department separator is added only when at least one department row follows.
        if(deptSortList.size() !=0)
        {
            ChatGroupMember sep =new ChatGroupMember();
            sep.groupID=-9999;
            sep.name = context.getResources().getString(R.string.m02_group_detail_catelog_title1) ;//部门
            infoList.add(sep);
        }
        infoList.addAll(deptSortList);
        // The contacts separator is always added, even when no persons follow.
        ChatGroupMember sep =new ChatGroupMember();
        sep.groupID=-9999;
        sep.name = context.getResources().getString(R.string.m02_group_detail_catelog_title2);//联系人
        infoList.add(sep);
        infoList.addAll(persionSortList);

        return infoList;
    }

    /**
     * 刷新选择区域
     */
    private void refreshSelectdArea() {
        // Only multi-select mode has counts and an all-select box; other modes return at once.
        if(chooseMode != 2) return;
        //计算可选成员数量
        int availableCount = 0;
        // Separators are skipped, and only rows that pass memberCanCheck count, so stuck members,
        // and owners or admins when they are excluded, are left out.
        for(ChatGroupMember m: adaptor.infoList){
            //排除分隔类型
            if(m.groupID == -9999) continue;
            if(memberCanCheck(m)) availableCount++;
        }
        //计算已选数量
        int pCount = selectedPersonList.size();
        int dCount = selectedDeptList.size();
        //刷新全选按钮状态
        if(pCount+dCount == availableCount) isChooseAll = true;
        else isChooseAll = false;
        // For example, with 5 checkable rows and 3 persons plus 2 departments selected, 5 == 5
        // makes isChooseAll true and the label shows select_none. With no checkable rows and
        // nothing selected, 0 == 0 also counts as all chosen.
        if(isChooseAll) tv_select_all_hint.setText(getResources().getString(R.string.m03_select_none));
        else tv_select_all_hint.setText(getResources().getString(R.string.m03_select_all));
        //设置全选按钮状态  避免多次设置状态时回调冲突
        if(allSelectCB.isChecked() != isChooseAll) {
            // The tag marks the change as made by code, so the box listener skips it instead of
            // running onChooseAllMember a second time.
            allSelectCB.setTag(new Object());
            allSelectCB.setChecked(isChooseAll);
        }
        //已选数量
        tv_person_count.setText(String.valueOf(pCount) + getResources().getString(R.string.m02_create_group_select_p_hint));
        tv_dept_count.setText(String.valueOf(dCount) + getResources().getString(R.string.m02_create_group_select_d_hint));
        // The department count stays hidden while no department is selected.
        tv_dept_count.setVisibility(dCount==0?View.GONE:View.VISIBLE);
    }

    /**
     * 进入已选详情界面
     */
    private void goSelectedDetail() {
        // Opens only in multi-select mode with at least one item chosen. The combined list is
        // passed through ChooseUtil, and onResume reads back any edits.
        if(!(chooseMode == 2 && (selectedDeptList.size()>0 || selectedPersonList.size()>0))) return;

        ArrayList<ChatGroupMember> list = new ArrayList<ChatGroupMember>();
        list.addAll(selectedDeptList);
        list.addAll(selectedPersonList);
        ChooseUtil.getInstance().clearChooseInitData();
        ChooseUtil.getInstance().setChooseInitData(list, false);
        startActivity(new Intent(this, SelectedDetailActivity.class));
    }

    /**
     * 选择完成
     */
    private void onSelectComplete() {
        // Does nothing with an empty selection or without a callback ID. A callback that is
        // missing or not a SelectCallback is ignored without notice.
        if(selectedDeptList.size()==0 && selectedPersonList.size()==0) return;
        if(callbackID == null) return;
        Object callback = CallbackCenter.getInstance().getCallback(callbackID);
        if(callback!=null && callback instanceof ChatGroupMemberListActivity.SelectCallback)
            ((ChatGroupMemberListActivity.SelectCallback)callback).onChooseResult(this, callbackFlag, selectedDeptList, selectedPersonList);
    }

    /**
     * 用户选择或取消选中时的操作
     * @param m
     */
    private void onChooseMember(ChatGroupMember m, boolean b) {
        //检查是否已处于改状态，如果处于，则不做任何处理
        if(m.type== ChatGroupMember.ChatGroupMemberType.DEPARTMENT && selectedDeptList.contains(m) == b) return;
        else if(m.type== ChatGroupMember.ChatGroupMemberType.PERSON && selectedPersonList.contains(m) == b) return;
        // The early returns above make a repeated request for the current state a no-op. getView
        // relies on this when its setChecked fires the new listener.
        if(b) {
            // Single mode clears both lists before adding, so at most one department or person is
            // ever held.
            if(chooseMode==1){
                selectedPersonList.clear();
                selectedDeptList.clear();
            }

            // Departments are never limited. Persons are limited only in multi-select mode with a
            // positive maxPersonCount.
            if (m.type == ChatGroupMember.ChatGroupMemberType.DEPARTMENT)
                selectedDeptList.add(m);
            else if(chooseMode==2 && maxPersonCount >0){
                //除逐个选择时，需要判断是否已经达到选择成员最大数量
                if(selectedPersonList.size()+stickList.size() >= maxPersonCount){
                    // For example, with a maximum of 10, 2 stuck members and 8 selected, 8 + 2 >=
                    // 10 refuses the add, and the dialog reports 10 - 2 = 8 as the allowed number.
                    tipDialog.setTitle(getResources().getString(R.string.m03_prompt));
                    tipDialog.setMessage(String.format(context.getResources().getString(R.string.m03_chat_select_member_over), maxPersonCount-stickList.size()));
                    tipDialog.show(getWindow().getDecorView(), true, false);
                }else selectedPersonList.add(m);
            }else
                selectedPersonList.add(m);
        } else {
            // remove works on whichever list matches the row type; a row with any type other than
            // department goes to the person list.
            if(m.type == ChatGroupMember.ChatGroupMemberType.DEPARTMENT)
                selectedDeptList.remove(m);
            else selectedPersonList.remove(m);
        }

        refreshSelectdArea();
        // The redraw resets every checkbox from memberIsCheck, so a box the user ticked for a
        // refused add shows as unchecked again.
        adaptor.notifyDataSetChanged();
    }

    /**
     * 用户选择或取消全选选中时的操作
     */
    private void onChooseAllMember() {
        // Selecting all first checks the person limit. For example, with a maximum of 10, 2 stuck
        // members and 9 checkable persons, 9 + 2 > 10 shows the dialog and nothing changes.
        // Departments are not counted toward the limit.
        Log.e("===", "onChooseAllMember(" + isChooseAll+")");
        //如果原来是处于非全选状态，那么选中所有可选成员
        if(!isChooseAll) {
            int maxCount = 0;
            for (ChatGroupMember m : adaptor.infoList) {
                //排除分隔类型
                if (m.groupID == -9999) continue;
                //排除不可选成员
                if (!memberCanCheck(m)) continue;
                //排除已选择部门
                if (m.type == ChatGroupMember.ChatGroupMemberType.DEPARTMENT) continue;

                maxCount += 1;
            }
            if(chooseMode==2 && maxPersonCount > 0) {
                if (maxCount + stickList.size() > maxPersonCount) {
                    tipDialog.setTitle(getResources().getString(R.string.m03_prompt));
                    tipDialog.setMessage(String.format(context.getResources().getString(R.string.m03_chat_select_member_over), maxPersonCount-stickList.size()));
                    tipDialog.show(getWindow().getDecorView(), true, false);

                    // It returns before the lists are cleared, so the existing selection stays as
                    // it was.
                    allSelectCB.setChecked(false);
                    return;
                }
            }
        }

        // When everything was already chosen, clearing both lists is the whole deselect-all
        // action.
        selectedPersonList.clear();
        selectedDeptList.clear();
        if(!isChooseAll){
            // Selects every checkable row in the current adapter, departments included. During a
            // search this selects only the matching rows.
            for(ChatGroupMember m: adaptor.infoList){
                //排除分隔类型
                if(m.groupID == -9999) continue;
                //排除不可选成员
                if(!memberCanCheck(m)) continue;
                //添加进已选成员
                if(m.type == ChatGroupMember.ChatGroupMemberType.DEPARTMENT) selectedDeptList.add(m);
                else selectedPersonList.add(m);
            }
        }
        refreshSelectdArea();
        adaptor.notifyDataSetChanged();
    }

    /**
     * 成员是否可选（滤除管理员、群主）
     * @param m
     */
    private boolean memberCanCheck(ChatGroupMember m) {
        // Departments are checked against these role rules too, using whatever role value they
        // carry.
        if(m.role==ChatGroupMember.ChatGroupMemberRole.OWNER && !canChooseOwner) return false;
        if(m.role==ChatGroupMember.ChatGroupMemberRole.ADMIN && !canChooseAdmin) return false;
        // Stuck members can never be toggled; getView shows them checked and faded.
        if (stickList!=null && stickList.contains(m)) return false;
        return true;
    }

    /**
     * 判断成员是否已经被选中
     * @param m
     */
    private boolean memberIsCheck(ChatGroupMember m) {
        // Any row that is not a person is looked up in the department list.
        if(m.type == ChatGroupMember.ChatGroupMemberType.PERSON) return selectedPersonList.contains(m);
        else return selectedDeptList.contains(m);

    }

    /**
     * Both request codes set notNeedRefresh, so the onResume that follows keeps the current
     * selection instead of reloading it from ChooseUtil.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == GO_TO_CHAT)
        {
            notNeedRefresh = true;
            return;
        }

        if(requestCode == GO_TO_CONTACTS){
            notNeedRefresh = true;
            // Person details can be opened from search results, so coming back also clears the
            // search and rebuilds the full list.
            cancelBtnAction();  //clear search filter when back to main list.
        }
    }

    /**
     * After the selected-detail screen this takes in the user's edits. The ChooseUtil list
     * replaces both selection lists and is then cleared so it is not applied again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(notNeedRefresh){
            notNeedRefresh = false;
            return;
        }
        //查询已选结果，然后填充选择区域
        List<ChatGroupMember> list = ChooseUtil.getInstance().getSelectList();
        selectedDeptList.clear();
        selectedPersonList.clear();
        // Items are sorted into the department or person list by type, and items of any other type
        // are dropped.
        for(ChatGroupMember m: list)
        {
            if(m.type == ChatGroupMember.ChatGroupMemberType.DEPARTMENT)
                selectedDeptList.add(m);
            else if(m.type == ChatGroupMember.ChatGroupMemberType.PERSON)
                selectedPersonList.add(m);
        }
        ChooseUtil.getInstance().clearChooseInitData();
        //刷新Item
        refreshSelectdArea();
        adaptor.notifyDataSetChanged();
    }

    /**
     * The overlay added in childOnCreate must be removed here, otherwise the window manager keeps
     * a view from a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        Log.e("==", "ChatGroupMemberListActivity.onDestroy()");
        super.onDestroy();
        if(receiver!=null) unregisterReceiver(receiver);
        if(mDialogText.getParent() != null)
            mWindowManager.removeViewImmediate(mDialogText);
    }


    /**
     * Each group person becomes a PERSON member row carrying the group, ID, names, role and the
     * value of its localized first letter, which drives the letter headers and the side-bar
     * lookup.
     */
    private List<ChatGroupMember>  convertPersonToMemberBean(List<ChatGroupPerson> persons){
        List<ChatGroupMember> _tmp_persons =  new ArrayList<>();
        for(ChatGroupPerson p: persons)
        {
            ChatGroupMember m=new ChatGroupMember();
            m.groupID = p.getGroupId();
            m.memberID=p.getPersonId();
            m.type = ChatGroupMember.ChatGroupMemberType.PERSON;
            m.name = p.getName();
            m.firstLetter = p.getFirstLetter_i18n().value();
            m.role = p.getRole();
            m.setName_i18n(p.getName_i18n());
            _tmp_persons.add(m);
        }
        return _tmp_persons;
    }


    /**
     * Both actions rebuild the rows from getData and swap them into the current adapter, so a
     * broadcast that arrives during a search replaces the search results with the full list.
     */
    public class GroupMemberReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if("EWeixin.KK.contactorSyncFinish".equals(intent.getAction())){
                List<ChatGroupMember> member = getData();
                adaptor.setDatas(member);
            } else if("EWeixin.KK.eweixin.contactorIconChange".equals(intent.getAction())){
                List<ChatGroupMember> member = getData();
                adaptor.setDatas(member);
            }

        }
    }
    /**
     * Public so that a SelectCallback holding the activity can close it after it handles the
     * result.
     */
    public void notifyClose(){
        finish();
    }

    /**
     * Requires admin or owner power, multi-select mode and the at-all extra. hasOwnerPower is
     * queried only when hasAdminPower is false.
     */
    private boolean isOpenAtallUI()
    {
        boolean hasAdminPower = hasAdminPower()||hasOwnerPower();
        return hasAdminPower&&chooseMode==2&&is_at_all ;
    }
    /**
     * 是否有管理员权限
     * @return
     */
    private boolean hasAdminPower() {
        List<ChatGroupPerson> persons = ChatGroupModule.getInstance().getChatGroupAllPersons(groupId);
        //判断是否拥有群管理权限
        return ChatGroupModule.getInstance().hasGroupAdminPower(persons, userID);
    }

    private boolean hasOwnerPower() {
        List<ChatGroupPerson> persons = ChatGroupModule.getInstance().getChatGroupAllPersons(groupId);
        //判断是否拥有群主权限
        return ChatGroupModule.getInstance().hasGroupOwnerPower(persons, userID);
    }

    /**
     * Started for a result with GO_TO_CONTACTS, so onActivityResult can skip the reload and clear
     * the search.
     */
    private void showPersonDetail(int memeberID) {
        Intent intent = new Intent(context, ShowPersonDetailActivity.class);
        intent.putExtra("userID", memeberID);
        startActivityForResult(intent, GO_TO_CONTACTS);
    }
    /**
     * Request codes checked in onActivityResult.
     */
    private static final int GO_TO_CONTACTS = 1;
    private static final int GO_TO_CHAT = 2;

    /**
     * Runs the query off the UI thread. On a non-zero result code it only logs, so muteMembers
     * stays empty and no mute icons appear.
     */
    private void syncMuteState()
    {
        new Thread(){
            @Override
            public void run() {
                ChatGroupModule.GetGroupRsp groupRsp = ChatGroupModule.getInstance().getGroupMute(groupId);
                if(groupRsp.resultCode !=0){
                    com.lorretec.common.log.Log.error("BaseActivity", "syncMuteState retCode >> " + groupRsp.resultCode);
                } else {
                    Message msg = mHandler.obtainMessage();
                    msg.what=0;
                    msg.obj = groupRsp;
                    mHandler.sendMessage(msg);
                }
            }
        }.start();
    }



    /**
     * Row views come in two types, separators and member rows. The SectionIndexer part gives the
     * side bar a way to find the first person under a letter.
     */
    class MemberAdaptor extends BaseAdapter implements SectionIndexer {
        List<ChatGroupMember> infoList;

        public MemberAdaptor (List<ChatGroupMember> infoList)
        {
            this.infoList = infoList;
        }

        /**
         * Swaps the row list in place and redraws, which keeps the same adapter attached to the
         * ListView.
         */
        public void setDatas(List<ChatGroupMember> memers){
            this.infoList = memers;
            notifyDataSetChanged();
        }

        public void refreshContactorIcon(){ //>> notifyDataSetChanged
            notifyDataSetChanged();
        }

        /**
         * Two view types make ListView hand back a separator view only for separator rows and a
         * member view only for member rows, so the casts and lookups in getView hold.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            ChatGroupMember m = infoList.get(position);
             if(m.groupID==-9999)
                 return 0;
            return 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return this.infoList.size();
        }

        @Override
        public Object getItem(int position) {
            return this.infoList.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ChatGroupMember  m = this.infoList.get(position);

            // Separator rows use the fake layout during a search, and the titled layout with the
            // separator's name otherwise.
            if(m.groupID==-9999)
            {
                View catalog = null;
                //分隔联系人/部门
                if(isSearch)
                {
                    if(convertView == null){
                        catalog = View.inflate(context, R.layout.m02_category_item_fake ,null);
                    }
                    else catalog=convertView;
                }
                else
                {
                    if(convertView == null){
                        catalog = View.inflate(context, R.layout.m02_category_item ,null);
                    }
                    else catalog=convertView;
                    TextView catalogName  = (TextView)catalog.findViewById(R.id.load_image);
                    catalogName.setText(m.getNameN18i());
                }

                return catalog;
            }

            View contactView = null;
            if(convertView == null){
                contactView = View.inflate(context, R.layout.im_groupmemberdetail_listitem ,null);
            }
            else contactView=convertView;
            ImageView iconView=((ImageView)contactView.findViewById(R.id.icon));
            TextView contactName = (TextView)contactView.findViewById(R.id.ln_login_name);
            ImageView adminIcon = (ImageView)contactView.findViewById(R.id.sign_icon);
            ImageView muteIcon = (ImageView)contactView.findViewById(R.id.about_infotips);
            final ImageView perDetailsMail = (ImageView)contactView.findViewById(R.id.person_detail_top_email);
            LinearLayout chatLayout = (LinearLayout)contactView.findViewById(R.id.iv_attachment);

            // Departments use the shared department icon. Persons get an icon built from their ID
            // and localized name.
            if(m.type == ChatGroupMember.ChatGroupMemberType.DEPARTMENT){
                iconView.setBackgroundDrawable(new BitmapDrawable(ContactModule.getInstance().getDeptIcon()));
            } else {
                String memeberName = m.getNameN18i();
                iconView.setBackgroundDrawable(new BitmapDrawable(ContactModule.getInstance().getPersonIcon(m.memberID, memeberName)));
            }
            contactName.setText(m.getName_i18n().value());
            //分组导航栏
            LinearLayout categoryLy = (LinearLayout)contactView.findViewById(R.id.chat_gif_emoticon);
            TextView categoryTv = (TextView)contactView.findViewById(R.id.load_image);
            categoryTv.setText(m.firstLetter);
            categoryLy.setVisibility(View.GONE);
            // A letter header shows on a USER-role person when the row before is not a USER with
            // the same letter, ignoring case. For example, admin "A" followed by user "A" shows it
            // on the user, while users "B","B" show it only on the first. Headers stay hidden
            // during a search.
            if(position>=1 && m.type == ChatGroupMember.ChatGroupMemberType.PERSON
                    && m.role== ChatGroupMember.ChatGroupMemberRole.USER)
            {
                ChatGroupMember pre = this.infoList.get(position-1);
                if(!(pre.role== ChatGroupMember.ChatGroupMemberRole.USER && m.firstLetter.equalsIgnoreCase(pre.firstLetter)))
                {
                    if(isSearch){
                        categoryLy.setVisibility(View.GONE);
                    }else{
                        categoryLy.setVisibility(View.VISIBLE);
                    }
                }
            }

            if(isSearch && chooseMode==0) {
                perDetailsMail.setVisibility(View.GONE);
                adminIcon.setVisibility(View.GONE);
                perDetailsMail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPersonDetail(m.memberID);
                    }
                });
            }else{
                perDetailsMail.setVisibility(View.GONE);
            }

            // Reset on every bind because views are recycled; only owner or admin person rows
            // switch the role icon back on.
            adminIcon.setVisibility(View.INVISIBLE);

            if(m.type == ChatGroupMember.ChatGroupMemberType.PERSON
                    && m.role== ChatGroupMember.ChatGroupMemberRole.OWNER)
            {
                adminIcon.setImageResource(R.drawable.icon_role_owner);
                adminIcon.setVisibility(View.VISIBLE);
            }
            if(m.type == ChatGroupMember.ChatGroupMemberType.PERSON
                    && m.role == ChatGroupMember.ChatGroupMemberRole.ADMIN)
            {
                adminIcon.setImageResource(R.drawable.icon_role_admin);
                adminIcon.setVisibility(View.VISIBLE);
            }

            // Departments never show a mute icon.
            if(m.type == ChatGroupMember.ChatGroupMemberType.DEPARTMENT){
                //如果是部门类型，那么隐藏不需要的控件
                muteIcon.setVisibility(View.GONE);

            } else if(isNormalRole) //如果是普通用户，那么显示自己的禁言状态
            {
                if(userID == m.memberID
                        && muteMembers.contains(userID))
                    muteIcon.setVisibility(View.VISIBLE);
                else muteIcon.setVisibility(View.GONE);
            }
            else{
                if(muteMembers.contains(m.memberID))
                    muteIcon.setVisibility(View.VISIBLE);
                else
                    muteIcon.setVisibility(View.GONE);
            }
            CheckBox checkBox = (CheckBox)contactView.findViewById(R.id.sendMsgStr);
            if(chooseMode==0){
                checkBox.setVisibility(View.GONE);
            }else{
                checkBox.setVisibility(View.VISIBLE);
                // The recycled view's old listener is removed first, so the setChecked calls below
                // cannot change the selection of the member that view showed before.
                checkBox.setOnCheckedChangeListener(null);
                // Rows that may not be chosen are shown checked, disabled and faded, whatever the
                // selection lists hold.
                if(!memberCanCheck(m))
                {
                    checkBox.setEnabled(false);
                    checkBox.setChecked(true);
                    checkBox.setAlpha((float) 0.4);
                }
                else
                {
                    checkBox.setEnabled(true);
                    checkBox.setAlpha((float) 1);
                    //选择按钮监听
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            onChooseMember(m, isChecked);
                        }
                    });
                    // Set after the listener. If the recycled box's state differs, the listener
                    // fires with the member's current state, and onChooseMember's early return
                    // ignores it.
                    checkBox.setChecked(memberIsCheck(m));
                }
            }
            // Applies this app's size strategies to the name text, the icon and the row layout on
            // every bind.
            new TextSizeStrategy(17).refreshSelf(contactName);
            new ImageSizeStrategy(46).refreshSelf(iconView);
            new LayoutSizeStrategy(0,65,67,69).refreshSelf(chatLayout);
            return contactView;
        }


        /*SectionIndexer*/
        @Override
        public Object[] getSections() {
            // Only getPositionForSection does real work; no section array exists and every
            // position reports section 1.
            return null;
        }

        @Override
        public int getSectionForPosition(int position) {
            return 1;
        }

        /**
         * The section is compared to a character code. The first person row whose first letter,
         * upper-cased, matches is returned, and -1 means no match. For example, section 66 ('B')
         * matches a row whose first letter is "b". Separators, departments and rows with no letter
         * are skipped.
         */
        @Override
        public int getPositionForSection(int section) {
            for (int i = 0; i < this.infoList.size(); i++) {
                ChatGroupMember m = this.infoList.get(i);
                String firstLetter = m.firstLetter;
                if(m.groupID==-9999) continue;
                if(m.type == ChatGroupMember.ChatGroupMemberType.DEPARTMENT) continue;
                if(TextUtils.isEmpty(firstLetter)) continue;
                char firstLetChar = firstLetter.toUpperCase(Locale.getDefault()).charAt(0);
                if(firstLetChar==section) return i;
            }
            return -1;
        }

    }



}
