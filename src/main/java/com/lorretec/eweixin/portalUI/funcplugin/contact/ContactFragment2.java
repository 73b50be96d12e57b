/*
 * Builds and keeps current a contacts tab: a title bar with the user's own icon, a plus-menu
 * entry, a search button, two robot buttons, a row of shortcut items, and a list of department
 * members followed by department categories. initCustomView inflates the layout and wires every
 * view, then initContactorList fills the shortcut row from getTopItemList and the list adapter
 * from getContactorDeptDatas. Three broadcast receivers are registered in addNesseryEventListener
 * and onInstanceCreate and released in removeNesseryEventListener. They turn sync, icon, robot and
 * group-notice events into messages for two Handlers, which rebuild the row, reset the adapter
 * data or swap icons. A click on a shortcut item is routed by the item's tag, which is its display
 * label.
 */
package com.lorretec.eweixin.portalUI.funcplugin.contact;

import KK.DepartmentMember6;
import KK.EDeparmentMemberType;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.UiUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptCategory;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.funcplugin.FunctionPluginModule;
import com.lorretec.eweixin.portal.notify.GroupNotifyModule;
import com.lorretec.eweixin.portal.robot.RobotModule;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.BaseFragment;
import com.lorretec.eweixin.portalUI.base.MainUIController;
import com.lorretec.eweixin.portalUI.chatGroup.ChatGroupTypeActivity;
import com.lorretec.eweixin.portalUI.contact.DeptListAdaptor;
import com.lorretec.eweixin.portalUI.contact.FavoritePersonActivity;
import com.lorretec.eweixin.portalUI.contact.MyAllDepartmentActivity;
import com.lorretec.eweixin.portalUI.contact.ShowDeptActivity;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;
import com.lorretec.eweixin.portalUI.search.SearchMultiActivity;
import com.lorretec.eweixin.portalUI.search.widget.InnerListView;
import com.lorretec.eweixin.portalUI.setting.MySettingActivity;
import com.lorretec.eweixin.portalUI.utils.topmenu.TopFullMenuPopwindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ContactFragment2 extends BaseFragment {
    /**
     * The three *_PERSON_FLAG values and NO_CONTACT_FLAG are stored in PersonInfo.userID of
     * shortcut items, and buildTopLayout switches on them to pick each item's icon.
     */
    public static final int FAVORITE_PERSON_FLAG = -122;         //常用联系人
    public final static int NO_CONTACT_FLAG = -121;              //没有好友
    public static final int RECENT_PERSON_FLAG = -123;           //最近联系人

    /**
     * Message code for handler: redraws the list rows without reloading data, and is posted
     * whenever any contactor icon changes.
     */
    public static final int REFRESH_CONTACTOR_ICON = 10003;
    /**
     * ACTION_GROUP, ACTION_MY_DEPT and ACTION_SUB_MY_DEPT mark shortcut items through
     * PersonInfo.userID. ACTION_DEPT_ROOT and ACTION_MY_DEPT are also written into
     * DepartmentMember6.memberID by getContactorDeptDatas for the category header and category
     * rows. So ACTION_MY_DEPT means a category row in the list, but the multi-department entry in
     * the shortcut row.
     */
    public final static int ACTION_GROUP = -4;     //群组
    public final static int ACTION_DISCUSS = -5;     //讨论组
    public final static int ACTION_PUBLIC_SRC = -6;     //公众号
    public static final int ACTION_DEPT_ROOT = -1;  //查看所有部门
    public final static int ACTION_MY_DEPT = -2;	//查看我所在的部门
    public final static int ACTION_SUB_MY_DEPT = -3;	//查看我所在的部门的下属部门

    public final static String EXTRA_GROUP_TYPE = "group_type";
    /**
     * Message code for handler: reloads the current user's icon into settingIcon, with the user ID
     * carried in arg1.
     */
    public static final int REFRESH_CURR_ICON = 10019;

    private ImageView robotBtn;
    private ImageView robotBtn1;
    private LinearLayout topLayout;
    private LinearLayout contactsLayout;
    private TextView kkState;
    /**
     * Set once in initContactView and given a fresh bitmap each time handler receives
     * REFRESH_CURR_ICON.
     */
    ImageView settingIcon;
    private LinearLayout contentLayout;
    private LinearLayout titleBar;
    private RelativeLayout searchBtn;
    private InnerListView contactorListView;
    private DeptListAdaptor adaptor;
    /**
     * receiver and innerLocalReceiver are created in addNesseryEventListener and
     * groupNotifyReceiver in onInstanceCreate; removeNesseryEventListener unregisters whichever of
     * the three is non-null.
     */
    private ContactFragment2.InnerReceiver receiver;
    private ContactFragment2.GroupNotifyReceiver groupNotifyReceiver;
    private ContactFragment2.InnerLocalReceiver innerLocalReceiver;

    /**
     * Replaced by a new list on each getTopItemList call, and that call returns the same object,
     * so a list fetched earlier is not updated by later calls.
     */
    private List<PersonInfo> foldSortedInfo; //折叠顶处的顶数据列表

    public static final int FEQUENT_CONTACTOR_CHANGE = 10001;
    public static final int REFRESH_PERSON_CONTENT = 10002;
    /**
     * Created in initContactorList before the first buildTopLayout call. buildTopLayout gives it
     * to every item it inflates, so a rebuild made before it exists would attach a null listener.
     */
    private View.OnClickListener onTopItemClickListener;

    /**
     * REFRESH_ROBOT_ICON goes to handler with the robot type in obj. REFRESH_RED_ICON goes to
     * redPointHandler with arg1 equal to 1 when the group entry has news.
     */
    public static final int REFRESH_ROBOT_ICON = 10020;
    public static final int REFRESH_RED_ICON = 10021;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the fragment.
     */
    private Handler redPointHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == REFRESH_RED_ICON){
                // Only an arg1 of 1 counts as visible. GroupNotifyReceiver defaults to 2 when the
                // extra is missing, so a broadcast without it hides the marker.
                boolean isVisible = msg.arg1 == 1;
                controller.showRedIcon(id, isVisible);
                // The whole shortcut row is rebuilt from fresh data; in buildTopLayout the flag
                // only affects the marker on the ACTION_GROUP item.
                List<PersonInfo> datasTopList = getTopItemList();
                buildTopLayout(topLayout,datasTopList, isVisible);
            }
        }
    };

    public static final int HANDLE_EVENT_SYNC_SINGLE_PUBLIC_SRV_FINISH = 10018;

    @Override
    public View initCustomView() {
        //*****页面布局******//
        initContactView();
        // The inflated root, whose child views initContactView has already wired up.
        return contactsLayout;
    }

    @Override
    public void addNesseryEventListener() {
        receiver = new ContactFragment2.InnerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK.fequentContactorSyncFinish");
        filter.addAction("EWeixin.KK.contactorSyncFinish");
        filter.addAction("EWeixin.KK.onlyfequentContactorChange");
        filter.addAction("EWeixin.KK.departmentSyncFinish");
        filter.addAction("EWeixin.KK.eweixin.contactorIconChange");
        // Because of the permission argument, only broadcasters holding Constants.KK_BC_SECURE are
        // delivered here. The null scheduler runs onReceive on the main thread.
        context.registerReceiver(receiver,filter, Constants.KK_BC_SECURE, null);

        innerLocalReceiver = new ContactFragment2.InnerLocalReceiver();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("kk.send_roboticon_download_finish");
        // The robot icon download notice arrives through the local broadcast manager rather than
        // as a system broadcast.
        localBroadcastManager.registerReceiver(innerLocalReceiver, filter2);
    }

    @Override
    public void removeNesseryEventListener() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
        if(innerLocalReceiver!=null){
            localBroadcastManager.unregisterReceiver(innerLocalReceiver);
        }
        if(groupNotifyReceiver != null){
            context.unregisterReceiver(groupNotifyReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks GroupNotifyModule for the red point again on each resume; onInstanceCreate does the
        // same once at creation.
        GroupNotifyModule.getInstance().getRedPoint();
    }

    /**
     * 初始化"联系人"页面
     */
    private void initContactView() {
        // Inflated with no parent. Every lookup below searches this root, so it must run first.
        contactsLayout = (LinearLayout) View.inflate(context, R.layout.contact_fragment2, null);

        // Needs contactsLayout, which is why it comes right after inflation.
        setOnScrollListener();//增加滚动监听，大于0时，显示一条底线

        titleBar = (LinearLayout) contactsLayout
                .findViewById(com.jrmf360.rplib.R.id.name_hint); //标题栏布局

        kkState = (TextView) contactsLayout
                .findViewById(com.jrmf360.rplib.R.id.tv_bank_name);//联系人标题
        searchBtn = (RelativeLayout) contactsLayout.findViewById(R.id.search_btn);
        kkState.setText(getModuleTitle());

        titleBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //双击回顶部
                boolean doubleClick = UiUtil.getInstance().isDoubleClick();
                // Only a tap that UiUtil counts as a double click scrolls the list back to its
                // first row; a single tap does nothing.
                if (doubleClick) {
                    contactorListView.deferNotifyDataSetChanged();
                    contactorListView.setSelection(0);
                }

            }
        });
        //"个人设置"图标
        settingIcon = (ImageView) contactsLayout
                .findViewById(R.id.setting);

        //联系人头像
        PersonInfo currPerson = ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());
        // If there is no PersonInfo for the current user ID, settingIcon keeps the image given by
        // the layout.
        if (currPerson != null) {
            Bitmap bitmap = ContactModule.getInstance().getPersonIcon(currPerson.userID, currPerson.userName);
            settingIcon.setImageBitmap(bitmap);
        }

        //个人设置按钮事件响应
        settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MySettingActivity.class);
                startActivity(intent);
            }
        });

        //增加入口
        ImageView import_icon = (ImageView) contactsLayout.findViewById(R.id.tab_plus_icon);
        // The entry is shown only when the "tab_mobile_message" plugin exists and
        // TopFullMenuPopwindow reports at least one menu item; if either check fails, it is
        // hidden.
        if(FunctionPluginModule.getInstance().getFunctionPluginById("tab_mobile_message")==null || TopFullMenuPopwindow.getMenuCount()==0){
            import_icon.setVisibility(View.GONE);
        }else{
            import_icon.setVisibility(View.VISIBLE);
        }
        import_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap, anchored to the tapped icon.
                TopFullMenuPopwindow popupWindow= new TopFullMenuPopwindow(context, controller);
                popupWindow.showPopupWindow(v);
            }
        });


        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击搜索，打开全局搜索
                ArrayList<SearchMultiActivity.ShowType> list = new ArrayList<>();
                // An empty ShowType list is passed to the search screen.
                SearchMultiActivity.startThisActivity(context, list);
            }
        });


        //搜索按钮后面两个robot按钮
        robotBtn = (ImageView) contactsLayout.findViewById(com.jrmf360.rplib.R.id.editText);
        robotBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RobotModule.getInstance().startRobot(RobotModule.RobotType.KROBOT);
            }
        });
        robotBtn1 = (ImageView) contactsLayout.findViewById(com.jrmf360.rplib.R.id.new_chat_num);
        robotBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RobotModule.getInstance().startRobot(RobotModule.RobotType.HENGDA);
            }
        });
        // Sets each robot button's icon and visibility once; later updates come through
        // REFRESH_ROBOT_ICON messages. Both calls need robotBtn and robotBtn1 to be assigned just
        // above.
        refreshRobotIcon(RobotModule.RobotType.KROBOT);
        refreshRobotIcon(RobotModule.RobotType.HENGDA);

        //联系人内容布局
        // 点击时隐藏软键盘
        contentLayout = (LinearLayout) contactsLayout.findViewById(com.jrmf360.rplib.R.id.cet_confirm_pwd);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap on the content area closes the soft keyboard through HideKeyboard.
                HideKeyboard(v);
            }
        });
        contactorListView = (InnerListView) contactsLayout.findViewById(com.jrmf360.rplib.R.id.tv_bc_split);
        contactorListView.setHeight(Integer.MAX_VALUE);
        // Must follow the contactorListView lookup, because initContactorList sets the adapter and
        // the item click listener on it.
        initContactorList();
    }

    /**
     * Shows a divider line once the scroll view leaves its top. On API 23 and later, a scrollY of
     * 0 hides the line and any other value shows it, so scrolling to 120 shows it and returning to
     * 0 hides it again. Older versions get no scroll-change listener, so the line simply stays
     * visible.
     */
    private void setOnScrollListener() {
        final ScrollView contact_scroll_view = (ScrollView) contactsLayout.findViewById(com.jrmf360.rplib.R.id.ll_bc);
        final TextView contact_scroll_line = (TextView) contactsLayout.findViewById(com.jrmf360.rplib.R.id.ll_bc_content);
        // 监听控件ScrollView滚动事件
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            contact_scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if(scrollY==0){
                        contact_scroll_line.setVisibility(View.GONE);
                    }else{
                        contact_scroll_line.setVisibility(View.VISIBLE);
                    }
                }
            });
        }else{
            contact_scroll_line.setVisibility(View.VISIBLE);
        }
    }

    private void refreshRobotIcon(RobotModule.RobotType robotType) {
        Log.debug("BaseFragment", "refreshRobotIcon");
        // Any type other than KROBOT maps to robotBtn1, the button whose click starts HENGDA.
        ImageView robotBtnK = robotType == RobotModule.RobotType.KROBOT ? robotBtn : robotBtn1;
        // If the robot is open but its saved icon file is missing, the button is still shown with
        // whatever image it already has. If the robot is closed, its button is hidden.
        if (RobotModule.getInstance().isOpenRobot(robotType)) {
            String path = RobotModule.getInstance().getRobotIconSavePath(robotType);
            if (new File(path).exists()) {
                // The saved icon is decoded through BitmapUtil at a 60 by 60 size.
                Bitmap bm = BitmapUtil.getScaledBitmap2(path, 60, 60);
                robotBtnK.setImageBitmap(bm);
            }
            robotBtnK.setVisibility(View.VISIBLE);
        } else {
            robotBtnK.setVisibility(View.GONE);
        }
    }

    /**
     * 联系人列表
     */
    private void initContactorList() {

        // 点击其中的menu选项的响应
        onTopItemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag is the label that buildTopLayout set, so routing works by comparing it
                // with the same string resources getTopItemList used for those labels.
                Object tag = v.getTag();
                List<PersonInfo> datasTopList1 = getTopItemList();
                boolean recentFlag = false;
                if (getString(R.string.m03_my_dept2).equals(tag)) {
                    // getTopItemList adds a department entry before any other item, so when the
                    // department label is tapped, the first element of the rebuilt list is that
                    // entry. ACTION_MY_DEPT, which means more than one department, opens the list
                    // of all of them with the label as title. ACTION_SUB_MY_DEPT opens
                    // ShowDeptActivity at the single department ID kept in userLevel.
                    PersonInfo info = datasTopList1.get(0);
                    if (info.userID == ACTION_MY_DEPT) {
                        Intent intent = new Intent(context, MyAllDepartmentActivity.class);
                        intent.putExtra("title", (String) tag);
                        startActivity(intent);
                    } else if (info.userID == ACTION_SUB_MY_DEPT) {
                        Intent intent = new Intent(context,
                                ShowDeptActivity.class);
                        intent.putExtra("root_dept", 0);
                        intent.putExtra("init_deptId", info.userLevel);
                        startActivity(intent);
                    }
                } else if (getString(R.string.m03_favorit_person).equals(tag)) {
                    // Favorites and recent both open FavoritePersonActivity; recent differs only
                    // by its isRecent extra set to true.
                    Intent intent = new Intent();
                    intent.putExtra("title_name", (String) tag);
                    intent.setClass(context, FavoritePersonActivity.class);
                    context.startActivity(intent);
                } else if (getString(R.string.str_group_chat).equals(tag)) {
                    Intent intent = new Intent();
                    intent.setClass(context, ChatGroupTypeActivity.class);
                    context.startActivity(intent);
                } else if (getString(R.string.m03_recent_person).equals(tag)) {
                    recentFlag = true;
                    Intent intent = new Intent();
                    intent.putExtra("isRecent", recentFlag);
                    intent.putExtra("title_name", (String) tag);
                    intent.setClass(context, FavoritePersonActivity.class);
                    context.startActivity(intent);
                }
            }
        };
        // 动态创建顶部按钮和信息
        // 组装折叠顶部模块的头顶数据
        topLayout = (LinearLayout) contactsLayout
                .findViewById(com.jrmf360.rplib.R.id.et_bc); //获取布局动态创建的顶部布局
        // The first build shows no new marker on the group item; redPointHandler rebuilds the row
        // with the real flag when a group notice arrives.
        List<PersonInfo> datasTopList = getTopItemList();
        buildTopLayout(topLayout, datasTopList, false);

        // 组装折叠后的列表数据
        List<DepartmentMember6> datas = getContactorDeptDatas(0);
        // Root ID 0 gives the top-level members plus the category rows that getContactorDeptDatas
        // appends.
        adaptor = new DeptListAdaptor(context, datas);
        contactorListView.setAdapter(adaptor);

        // 点击部门，跳到部门后台
        contactorListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Person rows open that person's detail. Group rows are split by memberID:
                        // the ACTION_DEPT_ROOT header and rows with -9999 do nothing. Category
                        // rows (ACTION_MY_DEPT) pass the category ID from memberNameTC and the
                        // category name. Any other group opens ShowDeptActivity at that department
                        // ID.
                        DepartmentMember6 by = (DepartmentMember6) adaptor.getItem(position);
                        if (by.memberType == EDeparmentMemberType.MemberUser) {
                            Intent intent = new Intent(context, ShowPersonDetailActivity.class);
                            intent.putExtra("userID", by.memberID);
                            startActivity(intent);
                        } else if (-9999 != by.memberID && ACTION_DEPT_ROOT != by.memberID) {  //部门层级
                            if (ACTION_MY_DEPT == by.memberID) {
                                Intent intent = new Intent(context,
                                        ShowDeptActivity.class);
                                intent.putExtra("root_dept", 0);
                                intent.putExtra("categoryID", by.memberNameTC);
                                intent.putExtra("categoryName", by.memberName);
                                startActivity(intent);
                            } else {

                                Intent intent = new Intent(context,
                                        ShowDeptActivity.class);
                                intent.putExtra("root_dept", 0);
                                intent.putExtra("init_deptId", by.memberID);
                                startActivity(intent);
                            }

                        }
                    }
                });

    }

    /**
     * 动态创建顶部模块
     * @param topLayout
     * @param datasTopList
     * @param groupIsNew
     */
    private void buildTopLayout(LinearLayout topLayout, List<PersonInfo> datasTopList, boolean groupIsNew) {
        // Returns quietly when the row layout is missing. Otherwise all old items are removed
        // first, so repeated rebuilds never stack duplicates.
        if(topLayout==null){
            return;
        }
        topLayout.removeAllViews();
        // Zero width with weight 1 gives every item an equal share of the row; for example, four
        // items each get a quarter. The same params object is reused for all items.
        LinearLayout.LayoutParams dparams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        for (int i = 0; i < datasTopList.size(); ++i) {
            final View viewItem = View.inflate(context,
                    R.layout.contact_top_item, null);
            PersonInfo mi = datasTopList.get(i);

            ImageView itemIcon = (ImageView) viewItem
                    .findViewById(R.id.top_item_icon);
            View itemIconNew = viewItem.findViewById(com.jrmf360.rplib.R.id.todo_read_click);
            TextView itemText = (TextView) viewItem
                    .findViewById(R.id.top_item_text);
            //顶部每个条目图标公共处理背景
            switch (mi.userID) {
                // Only the group item toggles its new marker; other items leave it as the layout
                // inflates it, and NO_CONTACT_FLAG keeps the layout's default icon.
                case ACTION_GROUP:
                    itemIcon.setImageResource(R.drawable.icon_group);
                    itemIconNew.setVisibility(groupIsNew?View.VISIBLE:View.GONE);
                    break;
                case ACTION_SUB_MY_DEPT:
                case ACTION_MY_DEPT:
                    itemIcon.setImageResource(R.drawable.dept_icon);
                    break;
                case FAVORITE_PERSON_FLAG:    //常用联系人
                    itemIcon.setImageResource(R.drawable.favorite_person_icon);
                    break;
                case RECENT_PERSON_FLAG:
                    itemIcon.setImageResource(R.drawable.recent_person_icon);
                    break;
                case NO_CONTACT_FLAG:
                    break;
            }
            itemText.setText(mi.userName);
            // The label doubles as the tag that onTopItemClickListener reads.
            viewItem.setTag(mi.userName);
            topLayout.addView(viewItem, dparams);
            // 给viewItem所指定的View元素，设置点击响应，且跳转页面
            viewItem.setOnClickListener(onTopItemClickListener);
            new TextSizeStrategy(12).refreshSelf(itemText);
            new ImageSizeStrategy(48).refreshSelf(itemIcon);
        }
    }

    //构建联系人界面折叠顶部项目
    private List<PersonInfo> getTopItemList() {
        // Items come out in a fixed order: department entry, favorites, group chat, recent. With
        // departments shown and three departments, the first entry is a single ACTION_MY_DEPT
        // item. With exactly one department, it is an ACTION_SUB_MY_DEPT item carrying that
        // department ID in userLevel. With none, or a single null entry, there is no department
        // item. Group chat and recent are always added, so the list has at least two items.
        foldSortedInfo = new ArrayList<PersonInfo>();
        if(UserSettingModule.getInstance().getKKConfigShowDepart()) {
            List<DeptInfo> deptInfo = ContactModule.getInstance().getPersonAllDeptInfos(UserManager.getInstance().getCurrUserID());
            if (deptInfo.size() > 1) {
                PersonInfo mi = new PersonInfo();
                mi.userName = context.getResources().getString(R.string.m03_my_dept2);
                mi.userID = ACTION_MY_DEPT;
                foldSortedInfo.add(mi);
            } else {
                // Reached only with zero or one department, so this loop adds at most one item.
                for (DeptInfo deptName : deptInfo) {
                    if (deptName == null) {
                        continue;
                    }
                    PersonInfo mi = new PersonInfo();
                    mi.userID = ACTION_SUB_MY_DEPT;
                    mi.userName = context.getResources().getString(R.string.m03_my_dept2);
                    mi.userLevel = deptName.departmentID;
                    foldSortedInfo.add(mi);
                }
            }
        }

        if(UserSettingModule.getInstance().getKKConfigShowContactor()){
            PersonInfo favoritemi = new PersonInfo();
            favoritemi.userName = context.getResources().getString(R.string.m03_favorit_person);
            favoritemi.userID = FAVORITE_PERSON_FLAG;
            foldSortedInfo.add(favoritemi);
        }

        PersonInfo groupMi = new PersonInfo();
        groupMi.userName = context.getResources().getString(R.string.str_group_chat);
        groupMi.userID = ACTION_GROUP;
        foldSortedInfo.add(groupMi);

        //最近联系人
        PersonInfo recentP = new PersonInfo();
        recentP.userName = context.getResources().getString(R.string.m03_recent_person);
        recentP.userID = RECENT_PERSON_FLAG;
        foldSortedInfo.add(recentP);
        return foldSortedInfo;
    }

    //构建联系人界面折叠列表项目
    private List<DepartmentMember6> getContactorDeptDatas(int rootDeptID) {
        // The list returned for rootDeptID is extended in place below, so it has to accept add.
        List<DepartmentMember6> datas = null;
        datas = ContactModule.getInstance().getDepartMembers(rootDeptID, 0, -1);
        // At the root, when at least one category exists, a header row with ACTION_DEPT_ROOT is
        // appended after the members. Then one ACTION_MY_DEPT row is added per category, with its
        // ID in memberNameTC and its name in memberName; two categories add three rows in all.
        // With no categories, nothing is added.
        if (rootDeptID == 0) {
            List<DeptCategory> categoyList =  ContactModule.getInstance().getAllCategory();
            if(categoyList.size()>0) {
                DepartmentMember6 sp = new DepartmentMember6();
                sp.memberID = ACTION_DEPT_ROOT;
                sp.memberName = context.getResources().getString(R.string.m03_dept_category_title);
                sp.memberType = EDeparmentMemberType.MemberGroup;
                datas.add(sp);
                for (DeptCategory deptCategory : categoyList){
                    DepartmentMember6 dm = new DepartmentMember6();
                    dm.memberID = ACTION_MY_DEPT;
                    dm.memberNameTC = deptCategory.categoryID;
                    dm.memberName = deptCategory.categoryName;
                    dm.memberType = EDeparmentMemberType.MemberGroup;
                    datas.add(dm);
                }
            }
        }

        return datas;
    }


    // 收起键盘实现,绑定在下拉页面的body处单击，收起键盘
    public static void HideKeyboard(View v) {
        // Static, so it works on any view. It asks the input method service to hide the keyboard
        // for the window the view belongs to, and does nothing if the service is unavailable.
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Registers the group-notice receiver at creation, apart from the other two receivers, then
     * requests the current red point so the group marker can be set. context is used only after
     * super.onInstanceCreate returns.
     */
    @Override
    public void onInstanceCreate(MainUIController controller) {
        super.onInstanceCreate(controller);
        groupNotifyReceiver = new ContactFragment2.GroupNotifyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK.eweixin.sysnotify.group");
        context.registerReceiver(groupNotifyReceiver,filter, Constants.KK_BC_SECURE, null);
        GroupNotifyModule.getInstance().getRedPoint();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns null, because this fragment handles its messages through its own two Handler fields.
     */
    @Override
    public Handler.Callback getUIHandlerCallBack() {
        return null;
    }

    @Override
    public boolean handleKeyBackEvent() { return false; }

    //以下为界面事件响应
    class InnerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores every broadcast while the fragment is not attached.
            if(!isAdded()){
                return;
            }
            // 常用联系人变化
            if (intent.getAction().equals(
                    "EWeixin.KK.fequentContactorSyncFinish")
                    || intent.getAction()
                    .equals(
                            "EWeixin.KK.contactorSyncFinish")
                    || intent.getAction()
                    .equals(
                            "EWeixin.KK.onlyfequentContactorChange")
                    ) {
                // The three contactor sync actions only reload the list data through
                // REFRESH_PERSON_CONTENT; the shortcut row is left as it is.
                handler.sendEmptyMessage(REFRESH_PERSON_CONTENT);
            // 组织架构同步完成
            } else if (intent
                    .getAction()
                    .equals("EWeixin.KK.departmentSyncFinish")) {
                // Department sync rebuilds both the shortcut row and the list data right here, but
                // only once the adapter exists, that is, after the views are built.
                if (adaptor != null) {
                    List<PersonInfo> datasTopList1 = getTopItemList();
                    buildTopLayout(topLayout, datasTopList1, false);
                    List<DepartmentMember6> datas = getContactorDeptDatas(0);
                    adaptor.setData(datas);
                }
            } else if (intent.getAction().equals(
                    "EWeixin.KK.eweixin.contactorIconChange")) {
                // Every icon change redraws the list. When the changed ID (0 if the extra is
                // missing) equals the current user ID, a REFRESH_CURR_ICON message carrying that
                // ID also updates the settings icon.
                handler.sendEmptyMessage(REFRESH_CONTACTOR_ICON);
                int contactorID = intent.getIntExtra("eweixin.contactorIconChange.contactorID", 0);
                if(contactorID==UserManager.getInstance().getCurrUserID()) {
                    Message msg = handler.obtainMessage();
                    msg.what = REFRESH_CURR_ICON;
                    msg.arg1 = contactorID;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    class GroupNotifyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwards the notice to redPointHandler, passing the isnew extra through arg1 with 2
            // as the default.
            if (intent.getAction().equals(
                    "EWeixin.KK.eweixin.sysnotify.group")) {
                Message msg = Message.obtain();
                msg.what = REFRESH_RED_ICON;
                msg.arg1 = intent.getIntExtra("EWeixin.KK.eweixin.sysnotify.isnew", 2);
                redPointHandler.sendMessage(msg);
            }

        }
    }

    class InnerLocalReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("kk.send_roboticon_download_finish")){
                // Reads the robot type from a serializable extra and hands it to handler in obj,
                // so the icon swap runs on handler's looper after its isAdded check.
                RobotModule.RobotType robotType = (RobotModule.RobotType) intent.getSerializableExtra("RobotType");
                handler.sendMessage(handler.obtainMessage(REFRESH_ROBOT_ICON,robotType));

            }
        }
    }


    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment is detached are dropped.
            if(!isAdded()){
                return;
            }
            if(msg.what == REFRESH_CONTACTOR_ICON){
                if(adaptor != null){
                    adaptor.notifyDataSetChanged();
                }
            }else if(msg.what == REFRESH_CURR_ICON){
                int contactorID = msg.arg1;
                PersonInfo personInfo = ContactModule.getInstance().getPerson(contactorID);
                // If there is no PersonInfo for the ID, the current icon stays.
                if (personInfo == null) {
                    return;
                }
                Bitmap bm = ContactModule.getInstance().getPersonIcon(contactorID, personInfo.userName);
                settingIcon.setImageBitmap(null);
                settingIcon.setImageBitmap(bm);
            } else if (msg.what == REFRESH_ROBOT_ICON) {
                RobotModule.RobotType robotType = (RobotModule.RobotType) msg.obj;
                refreshRobotIcon(robotType);
            } else if (msg.what == REFRESH_PERSON_CONTENT) {
                // Rebuilds the list from the root without touching the shortcut row.
                if (adaptor != null) {
                    adaptor.setData(getContactorDeptDatas(0));
                }
            }
        }
    };

}
