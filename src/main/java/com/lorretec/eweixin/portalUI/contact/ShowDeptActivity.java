/*
 * A screen for browsing an organisation's department directory one level at a time. The path from
 * a root entry to the current node is kept in deptTree. That path is drawn as a horizontal row of
 * clickable labels, and the ListView shows the members of the path's last node. Category nodes are
 * extra path entries with department ID -1 that list the departments of a category instead of
 * members. A registered broadcast receiver posts Handler messages that either refresh the current
 * list, rebuild the whole path from the launch intent, or redraw member icons.
 */
package com.lorretec.eweixin.portalUI.contact;

import KK.DepartmentMember6;
import KK.EDeparmentMemberType;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceInfo;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptAddress;
import com.lorretec.eweixin.portal.contact.DeptCategory;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.map.ShowMapDetailActivity;
import com.lorretec.eweixin.portalUI.search.SearchMultiActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类: ShowDeptActivity <br>
 * 描述: 通讯录界面<br>
 */
public class ShowDeptActivity extends TitleManageActivity {
    public static final String TAG = "ShowDeptActivity";
    /**
     * Message codes are offset from this base, so REFRESH_DEPT_CONTENT is 10001,
     * REFRESH_CONTACTOR_ICON is 10002 and REFRESH_SCREEN_CONTENT is 10003.
     */
    public final static int HANDLE_MASK = 10000;
    public final static int REFRESH_DEPT_CONTENT = HANDLE_MASK + 1;
    public final static int REFRESH_CONTACTOR_ICON = HANDLE_MASK + 2;
    public final static int REFRESH_SCREEN_CONTENT = HANDLE_MASK + 3;

    /**
     * Holds one inflated row per address of the current department; refreshTreeView rebuilds it
     * every time.
     */
    LinearLayout location_layer;
    /**
     * Path from the root entry (ID 0) to the node on screen; the last element is always the
     * displayed node, and every navigation method pushes to or trims from its end.
     */
    private List<DeptInfo> deptTree;
    private DeptListAdaptor adaptor;
    private ListView listView;
    /**
     * Department ID of the path's last element, updated by refreshTreeView; breadcrumb clicks
     * compare against it to ignore taps on the current node.
     */
    private int currentNodeId;
    private HorizontalScrollView scrollView;
    LinearLayout loadingFrame;
    LinearLayout noMember;
    private TextView close;
    private TextView backButton;
    private InnerReceiver receiver;
    /**
     * Read once in initViews and used as an oversized scroll offset so the breadcrumb row scrolls
     * to its right end.
     */
    private int screenWidth = 0;
    private boolean toMyDepartmentFlag = false;   //首次进入的时候，是否直接跳转到自己部门
    private int initiateDeptId = 0; //首次进入的时候，是否直接跳转到指定部门
    private LinearLayout deptLayer;
    private LinearLayout deptTreeLayout;

    /**
     * Created without an explicit Looper, so it binds to the thread that builds the activity;
     * receiver broadcasts are turned into messages handled here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A member sync has finished: the loading frame is hidden, and the list is reloaded
            // for whatever node is now last in the path.
            if (msg.what == REFRESH_DEPT_CONTENT) {
                loadingFrame.setVisibility(View.GONE);
                if (deptTree.isEmpty()) {
                    return;
                }
                // Local variable that shadows the field of the same name; the field is not updated
                // here.
                int currentNodeId = deptTree.get(deptTree.size() - 1).departmentID;
                // A category node (-1) shows category departments, not synced members, so its list
                // is left untouched.
                if (currentNodeId == -1) {
                    return;
                }
                List<DepartmentMember6> deptMembers = getContactorDeptDatas(currentNodeId);
                adaptor.setData(deptMembers);
                // Unlike syncDataAndRefreshView, an empty result here shows the no-member view,
                // because the sync has already completed.
                if (null == deptMembers || deptMembers.size() == 0) {
                    noMember.setVisibility(View.VISIBLE);
                } else {
                    noMember.setVisibility(View.GONE);
                }

            } else if (msg.what == REFRESH_CONTACTOR_ICON) {

                // Null until initContentView has run.
                if (adaptor != null) {
                    adaptor.notifyDataSetChanged();
                }

            } else if (msg.what == REFRESH_SCREEN_CONTENT) {
                // A department sync may change the hierarchy, so the path is rebuilt from the
                // launch intent extras and the list adapter is recreated.
                initData();
            }
        }
    };

    /**
     * Breadcrumb label size, applied in dip units.
     */
    private float textSize = 17.0F;


    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.show_dept_layout);
        //广播接收器
        receiver = new InnerReceiver();
        // The three actions map one-to-one to the handler messages in InnerReceiver. The
        // permission argument limits delivery to senders holding Constants.KK_BC_SECURE.
        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK.deptMemberSyncFinish");
        filter.addAction("EWeixin.KK.departmentSyncFinish");
        filter.addAction("EWeixin.KK.eweixin.contactorIconChange");
        registerReceiver(receiver, filter, Constants.KK_BC_SECURE, null);
        // Must exist before initViews, because initViews ends in initData, which clears and fills
        // this list.
        deptTree = new ArrayList<>();
        initViews();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Guard in case the activity is destroyed before childOnCreate registered the receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    private void initViews() {
        deptLayer = (LinearLayout) findViewById(R.id.bar_notify_switch);
        deptTreeLayout = (LinearLayout) findViewById(R.id.scrollLine);
        loadingFrame = (LinearLayout) findViewById(R.id.menu3);
        noMember = (LinearLayout) findViewById(R.id.layout_function);
        listView = (ListView) findViewById(R.id.back);
        scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
        userPrompt = (TextView) findViewById(R.id.user_prompt);

        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));/*设置透明后点击时才不会显示黄色背景*/
        // Used as the scroll target in refreshTreeView's posted Runnable.
        screenWidth = DeviceInfo.getScreenWidth();
        close = (TextView) findViewById(R.id.ll_cc);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDeptActivity.this.finish();
            }
        });

        searchBtn = (TextView) findViewById(R.id.search_btn);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Launches search with an empty list of show types.
                ArrayList<SearchMultiActivity.ShowType> datas = new ArrayList<>();
                SearchMultiActivity.startThisActivity(context, datas);
            }
        });

        location_layer = (LinearLayout)findViewById(R.id.ll_urltip);

        //初始化ab标题
        if (LanguageManager.getInstance().getCurrLanguage() != LanguageManager.Language.en) {
            // Any language other than English uses the Chinese config key for the directory title.
            contactName = ConfigManager.getInstance().getGlobalConfig("kk_config_client_contact_name_zh");
        }else{
            contactName = ConfigManager.getInstance().getGlobalConfig("kk_config_client_contact_name_en");
        }

        // Falls back to the built-in string when the config value is null or empty. contactName
        // must be set before initData, because it names the root path entry.
        if(TextUtils.isEmpty(contactName)){
            contactName = getResources().getString(R.string.m03_company_contact);
        }
        setTitleName(contactName);
        initData();
    }


    private String contactName; //通讯录名字，由于要拼接标题，这里做全局保存一份
    private TextView searchBtn;
    /**
     * Minimum depth, taken from the "root_dept" extra, that onClickBack will navigate up to; the
     * default -1 lets back go all the way to the root entry.
     */
    private int rootDept = -1;
    private TextView userPrompt;

    /******************************************************
     * 功能:重新初始化数据 <br>
     * **************************************************** */
    private void initData() {

        // Extras are read again on every call, so a REFRESH_SCREEN_CONTENT broadcast rebuilds the
        // same starting path the activity was opened with.
        toMyDepartmentFlag = getIntent().getBooleanExtra("toMyDept",false);
        initiateDeptId = getIntent().getIntExtra("init_deptId",0);
        rootDept = getIntent().getIntExtra("root_dept", -1);
        String categoryId = getIntent().getStringExtra("categoryID");//从分类跳转过来，需要跳转指定项
        String categoryName = getIntent().getStringExtra("categoryName");

        // The breadcrumb views are cleared together with the path so no stale labels remain if the
        // no-permission branch returns early.
        deptTree.clear();
        deptTreeLayout.removeAllViews();
        //开始整顿部门树

            if (ContactModule.getInstance().getDeptVisible().size() > 0) {

                //到我的部门
                if (toMyDepartmentFlag) {
                    DeptInfo rootNode = new DeptInfo();
                    rootNode.departmentID = 0;
                    rootNode.departmentName = contactName;
                    deptTree.add(rootNode);

                    //找到默认的部门
                    DeptInfo nodeInfo = ContactModule.getInstance()
                            .getPersonDefaultDepartment(UserManager.getInstance().getCurrUserID());
                    bulidDeptTree(nodeInfo);
                }else if(initiateDeptId!=0){//指定部门
                    DeptInfo rootNode = new DeptInfo();
                    rootNode.departmentID = 0;
                    rootNode.departmentName = contactName;
                    deptTree.add(rootNode);
                    DeptInfo nodeInfo = ContactModule.getInstance().getDepartment(initiateDeptId);
                    bulidDeptTree(nodeInfo);
                }else {//默认回到顶级
                    DeptInfo rootNode = new DeptInfo();
                    rootNode.departmentID = 0;
                    rootNode.departmentName = contactName;
                    deptTree.add(rootNode);
                }

        }

        // The path stays empty when getDeptVisible is empty, or when bulidDeptTree found no
        // visible department and removed the root.
        if(deptTree.size() == 0){//根结点都没有权限
            deptLayer.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            userPrompt.setText(getResources().getString(R.string.m03_no_permission));
            userPrompt.setVisibility(View.VISIBLE);
            return;
        }else {
            deptLayer.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            userPrompt.setVisibility(View.GONE);
        }

        // The breadcrumb must be drawn before initContentView, which reads the last path element
        // to load the first list.
        refreshTreeView();
        initContentView();

        // Both extras must be non-empty to push a category node on top of the path just built.
        if(!TextUtils.isEmpty(categoryId)&&!TextUtils.isEmpty(categoryName)) {
            enterClassifyNode(categoryId,categoryName);
        }
    }

    /**
     * Appends to deptTree the part of nodeInfo's ancestor chain that starts at the highest visible
     * department; deptTree must already hold only the root entry.
     */
    private void bulidDeptTree(DeptInfo nodeInfo) {
        List<Integer> configId = new ArrayList<>();
        // Walks parent links upward, collecting IDs from nodeInfo to the top. A repeated ID ends
        // the walk, so a cycle in parent links cannot loop forever.
        while (nodeInfo != null) {
            if (configId.contains(nodeInfo.departmentID)) {
                break;
            }
            configId.add(nodeInfo.departmentID);
            nodeInfo = ContactModule.getInstance().getDepartment(nodeInfo.parentID);
        }

        //开始填充部门
        if (configId.size() > 0) {
            boolean visibleFlag = false;
            // Iterates from the topmost ancestor downward. Once the first visible department is
            // met, it and every descendant on the chain are added. Example: chain 7→3→1 gives
            // configId [7,3,1]; if 1 is not visible but 3 is, the path becomes [root, 3, 7].
            for (int i = configId.size() - 1; i >= 0; i--) {
                int id = configId.get(i);
                if (!visibleFlag) {
                    visibleFlag = ContactModule.getInstance().isDeptVisibleExist(id);
                }
                if (visibleFlag) {
                    deptTree.add(ContactModule.getInstance().getDepartment(id));
                }
            }
        }

        // Only the root was added, so no department on the chain is visible; removing the root
        // makes initData show the no-permission prompt.
        if (deptTree.size() == 1) { //没权限
            deptTree.remove(0);
        }
    }

    /******************************************************
     * 功能:刷新部门树和部门列表 <br>
     * @param deptId
     * **************************************************** */
    private void refreshDeptTree(int deptId) {

        // Pops path entries until the last one has deptId. deptId must already be in the path,
        // otherwise the list empties and get(-1) throws.
        while (true) {
            if (deptTree.get(deptTree.size() - 1).departmentID != deptId) {
                deptTree.remove(deptTree.size() - 1);
            } else {
                break;
            }
        }
        refreshScreen(deptId);
    }

    /******************************************************
     * 功能:刷新部门树 <br>
     * **************************************************** */
    private void refreshTreeView() {
        // Both the breadcrumb and the address rows are built from the path's last element.
        DeptInfo dept = deptTree.get(deptTree.size() - 1);
        currentNodeId = dept.departmentID;
        // The close control is shown only when the user is below the root entry.
        if (deptTree.size() == 1) {
            close.setVisibility(View.GONE);
        } else {
            close.setVisibility(View.VISIBLE);
        }

        //强制更新最新的部门成员数据
        if(currentNodeId >= 0) {
            // Category nodes (ID -1) are skipped. A finished member sync arrives as
            // REFRESH_DEPT_CONTENT and reloads the list.
            ContactModule.getInstance().syncDepartmentMember(currentNodeId);
        }

        // Labels are rebuilt from scratch, one per path entry, in path order.
        deptTreeLayout.removeAllViews();

        for (int index = 0; index < deptTree.size(); index++) {
            final DeptInfo removeDepartment = deptTree.get(index);

            TextView tv = new TextView(this);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize);
            tv.setTextColor(getResources().getColor(R.color.skin_kk_main_color));
            String nodeName = removeDepartment.departmentName;
            tv.setText(nodeName);
            // The trailing compound drawable is a separator between labels; the last label removes
            // it below.
            Drawable drawable = getResources().getDrawable(R.color.text_filemanger_color_blue);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, drawable, null);
            int padding = AndroidUtil.dip2px(this,6);
            tv.setCompoundDrawablePadding(padding);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(padding, 0, 0, 0);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            tv.setLayoutParams(params);

            // The last label marks the current node, so it is greyed and has no separator.
            if (index == deptTree.size() - 1) {
                //最后的一个部门不设背景
                tv.setTextColor(getResources().getColor(R.color.text_color_gray));
                tv.setCompoundDrawables(null,null,null,null);
            }

            tv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Captures this label's path entry; tapping the current node does nothing.
                    if (currentNodeId == removeDepartment.departmentID) {
                        return;
                    }

                    // Trims back to the category node, redraws the breadcrumb and reloads that
                    // category's departments, whose ID is kept in layerID.
                    if(removeDepartment.departmentID == -1){//回退到分类
                        while(true){
                            if (deptTree.get(deptTree.size() - 1).departmentID != removeDepartment.departmentID) {
                                deptTree.remove(deptTree.size() - 1);
                            } else {
                                break;
                            }
                        }
                        refreshTreeView();
                        setCategoryDepartmentInfos(removeDepartment.layerID);
                    }else {
                        // Ordinary departments are trimmed and reloaded through refreshDeptTree,
                        // which also refreshes the member list.
                        refreshDeptTree(removeDepartment.departmentID);
                    }
                }
            });
            deptTreeLayout.addView(tv);
        }

        // 滑动树到最大值
        deptTreeLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Posted so it runs after the new labels are laid out; scrolling by the screen
                // width pushes the row to its right end so the current node is visible. The list
                // also jumps back to its first row.
                scrollView.scrollTo(screenWidth, 0);
                listView.setSelection(0);
            }
        });

        // Address rows belong to the current node only, so the old rows are always removed first.
        location_layer.removeAllViews();
        DeptAddress[] addrs = dept.address;
        if (addrs != null) {
            int len = addrs.length;
            for (int i = 0; i < len; i++) {
                DeptAddress addr = addrs[i];
                FrameLayout groupView = (FrameLayout) View.inflate(context, R.layout.m03_dept_location, null);

                TextView addressView = (TextView) groupView.findViewById(R.id.message_at_me);
                addressView.setText(addr.name);

                RelativeLayout clickLayout = (RelativeLayout) groupView.findViewById(R.id.top_space);
                // The address is stored as the view's tag and read back in the click listener.
                clickLayout.setTag(addr);

                clickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeptAddress addr = (DeptAddress) v.getTag();
                        if (addr != null) {
                            //判断百度地图能力是否构建
                            if (!UserSettingModule.getInstance().hasBaiduMapAbility()) {
                                // Map detail is opened only when the map ability is enabled;
                                // otherwise a short toast is shown and nothing starts.
                                Toast.makeText(context, context.getResources().getString(R.string.m05_no_function_map),
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }

                            Intent intent = new Intent(context, ShowMapDetailActivity.class);
                            // Coordinates are passed as strings, built by concatenation with an
                            // empty string.
                            intent.putExtra("longitude", "" + addr.longitude);
                            intent.putExtra("latitude", "" + addr.latitude);
                            intent.putExtra("targetAddress", addr.name);
                            context.startActivity(intent);
                        }
                    }
                });

                // Each address row is added full width and 50 dp high.
                location_layer.addView(groupView, LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(context,50));
            }
        }
    }

    /******************************************************
     * 功能:同步部门的内容数据并刷新界面  <br>
     * @param deptId
     * **************************************************** */
    private void syncDataAndRefreshView(int deptId) {

        // Shows the members already available for deptId before the sync started in
        // refreshTreeView has finished.
        List<DepartmentMember6> deptMembers = getContactorDeptDatas(deptId);
        adaptor.setData(deptMembers);
        if (null == deptMembers || deptMembers.size() == 0) {
            // An empty list shows the loading frame rather than the no-member view. When the sync
            // broadcast arrives, the handler hides the frame and decides on the no-member view.
            loadingFrame.setVisibility(View.VISIBLE);
        } else {
            loadingFrame.setVisibility(View.GONE);
        }
        noMember.setVisibility(View.GONE);
    }

    private void setCategoryDepartmentInfos(String classifyID){
        // Category lists come straight from ContactModule with no sync step, so an empty result
        // shows the no-member view at once.
        List<DepartmentMember6> deptMembers = ContactModule.getInstance().getAllDepartmentByCategory(classifyID);
        adaptor.setData(deptMembers);
        if (null == deptMembers || deptMembers.size() == 0) {
            noMember.setVisibility(View.VISIBLE);
        } else {
            noMember.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the breadcrumb first, so the sync for the new last node starts, and then loads its
     * list.
     */
    private void refreshScreen(int deptId) {
        //刷新部门树
        refreshTreeView();
        //刷新内容
        syncDataAndRefreshView(deptId);
    }

    private void initContentView() {
        // A new adapter is built on every initData call, replacing any earlier one.
        List<DepartmentMember6> deptMembers = getContactorDeptDatas(deptTree.get(deptTree.size() - 1).departmentID);
        adaptor = new DeptListAdaptor(this, deptMembers);
        listView.setAdapter(adaptor);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DepartmentMember6 deptMember = (DepartmentMember6) adaptor.getItem(position);
                // User entries open the person detail screen; every other type is treated as a
                // group entry.
                if (deptMember.memberType == EDeparmentMemberType.MemberUser) {
                    Intent intent = new Intent(ShowDeptActivity.this, ShowPersonDetailActivity.class);
                    intent.putExtra("userID", deptMember.memberID);
                    startActivity(intent);
                } else {
                    // ID -9999 is the "colleagues" entry and -1 is the category header row added
                    // in getContactorDeptDatas; neither can be opened.
                    if (-9999 == deptMember.memberID || -1 == deptMember.memberID) {// "同事"项和分类标题项不进入下一层
                    } else if(-2 == deptMember.memberID){   //分类节点

                        // Category entries (-2) keep the category ID in memberNameTC, as set in
                        // getContactorDeptDatas.
                        String classifyID = deptMember.memberNameTC;//ID放在memberNameTC中
                        String classifyName = deptMember.memberName;

                        enterClassifyNode(classifyID,classifyName);
                    }else {
                        // Any other group entry is a department ID.
                        enterNextNode(deptMember.memberID);
                    }
                }
            }
        });
    }

    /**
     * Returns the member list of deptID; for the root entry (0) it also appends category rows when
     * any categories exist.
     */
    private List<DepartmentMember6> getContactorDeptDatas(int deptID){

        // The result is extended in place, so the root-level category rows are added to this list.
        List<DepartmentMember6> members = ContactModule.getInstance().getDepartMembers(deptID,0,-1);

        //判断是否有分类，如果有，则需要展示分类(顶级节点)
        if(deptID == 0){
            // Example: with two categories, three rows are appended after the members: one header
            // with ID -1 and two entries with ID -2.
            List<DeptCategory> categories = ContactModule.getInstance().getAllCategory();
            if(categories.size()>0) {
                DepartmentMember6 dept = new DepartmentMember6();
                dept.memberID = -1;
                dept.memberName = getResources().getString(R.string.m03_dept_category_title);
                dept.memberType = EDeparmentMemberType.MemberGroup;
                members.add(dept);
                for(DeptCategory category:categories){

                    DepartmentMember6 member = new DepartmentMember6();
                    // Shared marker ID -2 for every category entry; each one is told apart by the
                    // category ID in memberNameTC.
                    member.memberID = -2;
                    member.memberNameTC = category.categoryID;//ID固定放这里
                    member.memberName = category.categoryName;
                    member.memberType = EDeparmentMemberType.MemberGroup;
                    members.add(member);
                }
            }
        }
        return members;
    }

    /******************************************************
     * 功能:进入分类的部门节点 <br>
     *
     **************************************************** */
    private void enterClassifyNode(String classifyId, String name){
        // Builds a synthetic path node. ID -1 marks it as a category, and layerID holds the
        // category ID for later reloads.
        DeptInfo nodeInfo = new DeptInfo();
        nodeInfo.departmentID = -1;    //特殊节点标识
        nodeInfo.layerID = classifyId;
        nodeInfo.departmentName = name;
        deptTree.add(nodeInfo);
        // refreshTreeView skips the member sync for this node because its ID is negative.
        refreshTreeView();
        setCategoryDepartmentInfos(classifyId);
    }

    /******************************************************
     * 功能:进入下一级节点 <br>
     * @param deptId
     * **************************************************** */
    private void enterNextNode(int deptId) {
        // Entries listed under the root may sit deep in the hierarchy, so the route to them is
        // rebuilt. Below the root, each entry is a direct child and is simply pushed.
        DeptInfo currNode = deptTree.get(deptTree.size() - 1);

        // Same ancestor walk and first-visible filling as bulidDeptTree, except that the root is
        // kept even if nothing is added.
        if (currNode.departmentID == 0) {//顶级节点展开，补齐从可见部门到目标部门的路径
            List<Integer> configId = new ArrayList<>();
            DeptInfo nodeInfo = ContactModule.getInstance().getDepartment(deptId);
            while (nodeInfo != null) {
                if (configId.contains(nodeInfo.departmentID)) {
                    break;
                }
                configId.add(nodeInfo.departmentID);
                nodeInfo = ContactModule.getInstance().getDepartment(nodeInfo.parentID);
            }

            //开始填充部门
            if (configId.size() > 0) {
                boolean visibleFlag = false;
                for (int i = configId.size() - 1; i >= 0; i--) {
                    int id = configId.get(i);
                    if (!visibleFlag) {
                        visibleFlag = ContactModule.getInstance().isDeptVisibleExist(id);
                    }
                    if (visibleFlag) {
                        deptTree.add(ContactModule.getInstance().getDepartment(id));
                    }
                }
            }
        } else {
            // This branch also runs when the last node is a category, so a department opened from
            // a category is pushed after the category node.
            currNode = ContactModule.getInstance().getDepartment(deptId);
            deptTree.add(currNode);
        }

        // The list is loaded for deptId, which is the last path entry in both branches.
        refreshScreen(deptId);
    }

    /******************************************************
     * 功能:返回 <br>
     * **************************************************** */
    @Override
    protected void onClickBack() {
        // Index of the parent entry. Example: with rootDept -1, path [root] gives -1 < 0 and the
        // activity finishes, while [root, A] gives 0 and goes back to the root. With rootDept 0,
        // [root, A] already finishes.
        int size = deptTree.size() - 2;
        if (size < rootDept+1) {   //rootDept  为-1，直接执行finish
            finish();
        } else {
            int deptId = deptTree.get(size).departmentID;
            // The parent is a category node, so the path is trimmed to it and its department list
            // is reloaded.
            if(deptId == -1){//回退到分类

                while(true){
                    if (deptTree.get(deptTree.size() - 1).departmentID != deptId) {
                        deptTree.remove(deptTree.size() - 1);
                    } else {
                        break;
                    }
                }
                refreshTreeView();
                // After trimming, index size is the last entry, the category node whose layerID
                // gives the category ID.
                DeptInfo nodeInfo = deptTree.get(size);
                setCategoryDepartmentInfos(nodeInfo.layerID);
            }else {
                refreshDeptTree(deptId);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key walks up the path the same way as the title back button.
        onClickBack();
    }

    @Override
    protected void addRefreshStrategy() {
        // Adds nothing to the parent's behaviour.
        super.addRefreshStrategy();
    }


    //广播接收器
    class InnerReceiver extends BroadcastReceiver {
        /**
         * Each recognised action queues one handler message, so the refresh work runs later on the
         * handler's thread, outside onReceive.
         */
        public void onReceive(Context contex, Intent intent) {
            if (intent.getAction().equals("EWeixin.KK.deptMemberSyncFinish")) {
                // Member sync finished: reloads only the current list.
                handler.sendEmptyMessage(REFRESH_DEPT_CONTENT);
            } else if (intent.getAction().equals("EWeixin.KK.departmentSyncFinish")) {
                handler.sendEmptyMessage(REFRESH_SCREEN_CONTENT);
            } else if (intent.getAction().equals("EWeixin.KK.eweixin.contactorIconChange")) {
                handler.sendEmptyMessage(REFRESH_CONTACTOR_ICON);
            }
        }
    }

}
