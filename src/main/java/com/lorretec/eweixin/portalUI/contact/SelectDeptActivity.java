/*
 * Lets the user browse the department hierarchy as a breadcrumb trail and pick contacts, or
 * departments when the intent allows it, into the shared selection held by ChooseUtil. The list
 * deptTree is the trail: its last entry is the department shown, id 0 is the root entry and id -1
 * marks a category pseudo-node that carries a layerID. Navigation methods push or pop trail
 * entries; refreshTreeView then redraws the breadcrumb and requests a member sync, and the list
 * content is reloaded from ContactModule. Sync-finished and icon-changed broadcasts become handler
 * messages that reload the current list, rebuild the whole screen or just redraw rows.
 */
package com.lorretec.eweixin.portalUI.contact;

import KK.DepartmentMember6;
import KK.EDeparmentMemberType;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptCategory;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.language.LanguageManager;

import java.util.ArrayList;
import java.util.List;

public class SelectDeptActivity extends BaseSelectActivity
{
    /**
     * Base for this screen's handler message codes; REFRESH_DEPT_CONTENT equals HANDLE_MASK + 1
     * and the other two add 3 and 4.
     */
    public static final int HANDLE_MASK = 30000;
    public static final int REFRESH_DEPT_CONTENT = 30001;
    public static final int REFRESH_CONTACTOR_ICON = HANDLE_MASK + 3; // 通讯录图片修改刷新
    public static final int REFRESH_SCREEN_CONTENT = HANDLE_MASK + 4; // 部门同步完成后刷新整个界面
    public static final String TAG = "SelectDeptActivity";

    private InnerReceiver receiver;
    private LinearLayout deptLayer;
    private LinearLayout deptTreeLayout;
    private HorizontalScrollView scrollView;
    private List<DeptInfo> deptTree;// 当前所在部门树形结构
    /**当前节点的部门ID*/
    private int currentNodeId = 0;// 初始化为0
    private ListView listView;
    private DeptListAdaptor adaptor;
    private TextView userPrompt;
    private boolean canVisibleDept; // 是否有可见部门
    /**
     * True when the last loaded member list held no MemberUser entry; it is passed to
     * setAllSelectText when departments cannot be selected.
     */
    private boolean isNoPersonMember = false;
    /**
     * Breadcrumb text size in dip.
     */
    private int textSize=17;

    /**是否进入‘我的部门’*/
    private boolean toMyDepartmentFlag = false;
    /**发起组织架构id*/
    private int initiateDeptId = 0;

    private TextView close;

    LinearLayout loadingFrame;
    LinearLayout noMember;
    /**
     * Created on the activity's thread, so the messages posted by the broadcast receiver are
     * handled on the UI thread, where views may be touched.
     */
    private Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            // Sent after a member sync; hides the loading frame that syncDataAndRefreshView may
            // have shown and reloads the list of the current trail entry.
            if (msg.what == REFRESH_DEPT_CONTENT)
            {
                loadingFrame.setVisibility(View.GONE);
                // A category pseudo-node (id -1) has no members to reload, and an empty trail has
                // no current node, so the list is left as it is.
                if (deptTree.isEmpty() || deptTree.get(deptTree.size() - 1).departmentID == -1)
                {
                    return;
                }
                int deptId = deptTree.get(deptTree.size() - 1).departmentID;
                List<DepartmentMember6> list = getContactorDeptDatas(deptId);
                if (list == null || list.size() == 0)
                {
                    noMember.setVisibility(View.VISIBLE);
                }
                else
                {
                    noMember.setVisibility(View.GONE);
                }
                if(adaptor != null)
                    adaptor.setData(list);
                setSelectButtonText();
            }
            else if (msg.what == REFRESH_CONTACTOR_ICON)
            {
                if(adaptor!=null){
                    adaptor.notifyDataSetChanged();
                }
            }
            else if (msg.what == REFRESH_SCREEN_CONTENT)
            {
                // After a department sync the trail is rebuilt from scratch; clearing it first
                // keeps initViews from appending a second root entry to the old trail.
                deptTree.clear();
                initViews();
                setSelectButtonText();
            }
        }

    };

    @Override
    protected void childOnCreate()
    {
        // Read from the intent before the base setup runs, so the field already holds the caller's
        // choice during the parent class's childOnCreate.
        canSelectDept = getIntent().getBooleanExtra("canSelectDept", false);

        super.childOnCreate();

        receiver = new InnerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK.deptMemberSyncFinish");
        filter.addAction("EWeixin.KK.departmentSyncFinish");
        filter.addAction("EWeixin.KK.eweixin.contactorIconChange");
        // Passing Constants.KK_BC_SECURE as the broadcast permission means only senders holding
        // that permission reach this receiver; it is unregistered in onDestroy.
        registerReceiver(receiver, filter, Constants.KK_BC_SECURE, null);

        // Must exist before initViews, which appends the root entry and the starting path to it.
        deptTree = new ArrayList<DeptInfo>();
        // 判断当前用户是否有可见部门权限
        canVisibleDept = ContactModule.getInstance().getDeptVisible().size() > 0;
        initViews();
        setSelectButtonText();// 设置按钮文字
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // On return to this screen the selection display is refreshed, using refreshSelectedInfo
        // when departments can be selected and setPersonScrollLine otherwise.
        if (canSelectDept)
        {
            refreshSelectedInfo();
        }
        else
        {
            setPersonScrollLine();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    @Override
    protected void setAdapterData()
    {
        // Pushes the current shared selection into the adapter; does nothing before
        // initContentView has created it, as happens when the trail is empty.
        if (adaptor != null)
        {
            ArrayList<ChatGroupMember> list = ChooseUtil.getInstance().getSelectList();
            adaptor.setSelected(list);
        }
    }

    private void initViews()
    {
        deptLayer = (LinearLayout) findViewById(R.id.bar_notify_switch);
        deptTreeLayout = (LinearLayout) findViewById(com.selnotix.kkplus.R.id.scrollLine);
        loadingFrame = (LinearLayout) findViewById(R.id.menu3);
        noMember = (LinearLayout) findViewById(R.id.layout_function);
        listView = (ListView) findViewById(R.id.back);
        scrollView = (HorizontalScrollView) findViewById(com.selnotix.kkplus.R.id.scrollView);
        setTitleName(this.getResources().getString(com.selnotix.kkplus.R.string.m03_l_select_contact));
        userPrompt = (TextView) findViewById(com.selnotix.kkplus.R.id.user_prompt);

        close = (TextView)findViewById(R.id.ll_cc);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // A transparent selector removes the row press highlight.
        listView.setSelector(new ColorDrawable(0));

        // These two extras decide the starting trail: toMyDept wins over init_deptId, and an
        // init_deptId of 0 means no starting department.
        toMyDepartmentFlag = getIntent().getBooleanExtra("toMyDept", false);
        initiateDeptId = getIntent().getIntExtra("init_deptId", 0);
        String name = "";
        // The root entry's label comes from a language-specific global config value; any language
        // other than English reads the zh key, and an empty value falls back to the string
        // resource.
        if (com.lorretec.eweixin.portal.language.LanguageManager.getInstance().getCurrLanguage() != com.lorretec.eweixin.portal.language.LanguageManager.Language.en)
        {
            name = ConfigManager.getInstance().getGlobalConfig("kk_config_client_contact_name_zh");
        }
        else
        {
            name = ConfigManager.getInstance().getGlobalConfig("kk_config_client_contact_name_en");
        }

        if(TextUtils.isEmpty(name))
            name = getResources().getString(com.selnotix.kkplus.R.string.m03_company_contact);

        // Every starting branch begins the trail with a root entry of id 0; without visible
        // departments nothing is added and the trail stays empty.
        deptTreeLayout.removeAllViews();
        if (canVisibleDept)
        {
            if (toMyDepartmentFlag)
            {
                DeptInfo deptInfo = new DeptInfo();
                deptInfo.departmentID = 0;
                deptInfo.departmentName = name;
                deptTree.add(deptInfo);

                DeptInfo myDeptInfo = ContactModule.getInstance().getPersonDefaultDepartment(UserManager.getInstance().getCurrUserID());
                bulidDeptTree(myDeptInfo);
            }
            else if (initiateDeptId != 0)
            {
                DeptInfo deptInfo = new DeptInfo();
                deptInfo.departmentID = 0;
                deptInfo.departmentName = name;
                deptTree.add(deptInfo);

                DeptInfo initiateDeptInfo = ContactModule.getInstance().getDepartment(initiateDeptId);
                bulidDeptTree(initiateDeptInfo);
            }
            else
            {
                DeptInfo deptInfo = new DeptInfo();
                deptInfo.departmentID = 0;
                deptInfo.departmentName = name;
                deptTree.add(deptInfo);
            }
        }

        // The trail is empty when there are no visible departments, or when bulidDeptTree found no
        // visible department on the path and removed the lone root; the list is then hidden and
        // the no-permission prompt shown.
        if (deptTree.size() == 0)
        {
            deptLayer.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            userPrompt.setText(this.getResources().getString(com.selnotix.kkplus.R.string.m03_no_permission));
            userPrompt.setVisibility(View.VISIBLE);
        }
        else
        {
            deptLayer.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            userPrompt.setVisibility(View.GONE);
            refreshTreeView();
            initContentView();
        }
    }

    /**
     * Appends to the trail the path from the topmost visible ancestor of deptInfo down to deptInfo
     * itself. It first walks parentID links upward, collecting ids until getDepartment returns
     * null or an id repeats, which stops a cycle in the parent links. For example, department 12
     * with parent 5, whose parent 1 has no parent, gives num = [12, 5, 1]; if 1 is not visible but
     * 5 is, then 5 and 12 are appended.
     */
    private void bulidDeptTree(DeptInfo deptInfo){
        List<Integer> num = new ArrayList<Integer>();
        while (deptInfo != null && !num.contains(deptInfo.departmentID))
        {
            num.add(deptInfo.departmentID);
            deptInfo = ContactModule.getInstance().getDepartment(deptInfo.parentID);
        }

        boolean visible = false;// 从第一个可见部门开始加入导航

        // Walks from the topmost ancestor down; once one department is visible, every department
        // below it on the path is appended even if isDeptVisibleExist would reject it.
        if (num.size() > 0)
        {
            for (int i = num.size() - 1; i >= 0; i--)
            {
                int id = num.get(i);
                if (!visible)
                {
                    if (ContactModule.getInstance().isDeptVisibleExist(id))
                    {
                        visible = true;
                    }

                }
                if (visible)
                {
                    DeptInfo deptInfo3 = ContactModule.getInstance().getDepartment(id);
                    deptTree.add(deptInfo3);
                }
            }
        }

        // Both callers add the root before calling, so a size of 1 means no visible department was
        // found; the root is then removed, leaving the trail empty.
        if (deptTree.size() == 1)
        {// 导航中只有一个值时不显示导航
            deptTree.remove(0);
        }
    }


    /**
     * Pops trail entries until nodeId is last, then reloads that department. nodeId must be
     * present in the trail; the callers pass an id taken from the trail itself.
     */
    private void refreshDeptTree(int nodeId)
    {
        while (deptTree.get(deptTree.size() - 1).departmentID != nodeId)
        {// 删除当前部门之后的树形层级

            deptTree.remove(deptTree.size() - 1);
        }
        refreshScreen(nodeId);

    }

    /**
     * 刷新导航条
     */
    private void refreshTreeView()
    {
        // currentNodeId mirrors the last trail entry and is what the breadcrumb click handler
        // compares against.
        currentNodeId = deptTree.get(deptTree.size() - 1).departmentID;
        if (deptTree.size() == 1)
        {// 根部门
            close.setVisibility(View.GONE);
        }
        else
        {
            close.setVisibility(View.VISIBLE);
        }

        // A category pseudo-node has id -1, so no member sync is requested for it.
        if (currentNodeId >= 0)
        {
            // 同步本节点的人员和部门信息
            ContactModule.getInstance().syncDepartmentMember(currentNodeId);
        }

        // The breadcrumb is rebuilt entirely on each call, one TextView per trail entry with an
        // arrow drawable on its right.
        deptTreeLayout.removeAllViews();
        for (int i = 0; i < deptTree.size(); i++)
        {
            final DeptInfo dept = deptTree.get(i);

            TextView item = new TextView(this);
            item.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);// 字体大小
            item.setTextColor(getResources().getColor(com.selnotix.kkplus.R.color.skin_kk_main_color));
            item.setText(dept.departmentName);

            Drawable drawable = this.getResources().getDrawable(R.color.text_filemanger_color_blue);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            item.setCompoundDrawables(null, null, drawable, null);// 箭头图标
            int drawPadding = AndroidUtil.dip2px(this, 6);
            item.setCompoundDrawablePadding(drawPadding);

            item.setGravity(Gravity.CENTER);// 居中
            item.setPadding(drawPadding, 0, 0, 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity=Gravity.CENTER;// 在父布局中居中
            item.setLayoutParams(layoutParams);
            // The last crumb is the current node, drawn grey and without an arrow.
            if (i == deptTree.size() - 1)
            {// 最后一个无箭头
                item.setTextColor(getResources().getColor(com.selnotix.kkplus.R.color.text_color_gray));
                item.setCompoundDrawables(null, null, null, null);
            }
            item.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // Clicking the crumb of the current node does nothing.
                    if (currentNodeId == dept.departmentID)
                    {// 防止重复点击
                        return;
                    }
                    if (dept.departmentID != -1)// 不是分类部门
                    {
                        refreshDeptTree(dept.departmentID);
                    }
                    else// 分类通讯录
                    {
                        // A category crumb is popped to directly and its category departments
                        // reloaded, because refreshDeptTree would reload members for id -1 instead
                        // of the category list.
                        while (deptTree.get(deptTree.size() - 1).departmentID != dept.departmentID)
                        {
                            deptTree.remove(deptTree.size() - 1);
                        }

                        refreshTreeView();
                        setCategoryDepartmentInfos(dept.layerID);
                    }
                }
            });

            deptTreeLayout.addView(item);
        }

        // Posted so it runs after the new crumbs are laid out; scrolling by screenWidth reaches
        // the right end because HorizontalScrollView clamps the position to its content, keeping
        // the current crumb in view.
        deptTreeLayout.post(new Runnable()
        {

            @Override
            public void run()
            {
                scrollView.scrollTo(screenWidth, 0);
            }
        });
    }

    /**
     * Loads the list for nodeId at once. When it is empty the loading frame stays visible until
     * the member sync broadcast arrives; REFRESH_DEPT_CONTENT then hides it and shows noMember if
     * the list is still empty.
     */
    private void syncDataAndRefreshView(int nodeId)
    {
        List<DepartmentMember6> list = getContactorDeptDatas(nodeId);
        adaptor.setData(list);
        if (list == null || list.size() == 0)
        {
            loadingFrame.setVisibility(View.VISIBLE);
        }
        else
        {
            loadingFrame.setVisibility(View.GONE);
        }
        noMember.setVisibility(View.GONE);
        setSelectButtonText();
    }

    /**
     * Shows the departments of one category, identified by its layerID; no sync is involved, so an
     * empty result shows noMember immediately.
     */
    private void setCategoryDepartmentInfos(String layerId)
    {
        List<DepartmentMember6> list = ContactModule.getInstance().getAllDepartmentByCategory(layerId);
        adaptor.setData(list);
        if ((list == null || list.size() == 0))
        {
            noMember.setVisibility(View.VISIBLE);
        }
        else
        {
            noMember.setVisibility(View.GONE);
        }
    }

    private void refreshScreen(int nodeId)
    {
        refreshTreeView();
        syncDataAndRefreshView(nodeId);
    }

    /**
     * Creates the adapter for the current trail entry, with the sticky list as preselected members
     * and the shared select list as checked ones. It runs from initViews only when the trail is
     * non-empty.
     */
    private void initContentView()
    {
        int departmentid = deptTree.get(deptTree.size() - 1).departmentID;
        List<DepartmentMember6> dataList = getContactorDeptDatas(departmentid);
        ArrayList<ChatGroupMember> preselect = ChooseUtil.getInstance().getStickyList();
        ArrayList<ChatGroupMember> select = ChooseUtil.getInstance().getSelectList();
        adaptor = new DeptListAdaptor(curContext, dataList, true, preselect, select, checkBoxCallback);
        adaptor.setCanSelectDept(canSelectDept);
        listView.setAdapter(adaptor);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Rows with memberID -1 are the quick-entry header added at the root and are
                // ignored, as are users and the -9999 id; rows with -2 are categories whose
                // categoryID travels in memberNameTC; any other row is a department to descend
                // into.
                DepartmentMember6 info = (DepartmentMember6) adaptor.getItem(position);
                if (info.memberType == EDeparmentMemberType.MemberUser || -9999 == info.memberID
                        || -1 == info.memberID)
                {// 人员无点击事件

                }
                else if(-2 == info.memberID){//分类部门
                    enterClassifyNode(info.memberNameTC, info.memberName);
                }
                else
                {// 进入下个章节点
                    enterNextNode(info.memberID);
                }
            }
        });

    }

    /**
     * Returns the members of nodeId from ContactModule and, at the root, appends a quick-entry
     * header row and one row per category. isNoPersonMember is set before those rows are added;
     * they are groups, so they would not change it anyway.
     */
    private List<DepartmentMember6> getContactorDeptDatas(int nodeId)
    {   DepartmentMember6 info;
        List<DepartmentMember6> list = ContactModule.getInstance()
                .getDepartMembers(nodeId, 0, -1);

        isNoPersonMember = checkIfNoPersonMember(list);// 当前部门是否有人
        // 根节点时追加分类入口
        if(nodeId == 0){
            // Example: with two categories the root list gains three rows, the header with
            // memberID -1 followed by two category rows with memberID -2.
            List<DeptCategory> categories = ContactModule.getInstance().getAllCategory();
            if(categories.size() > 0){
                info = new DepartmentMember6();
                info.memberID = -1;
                info.memberName = "快速入口";
                info.memberType = EDeparmentMemberType.MemberGroup;
                list.add(info);

                for (DeptCategory category : categories)
                {   info = new DepartmentMember6();
                    info.memberID = -2;
                    info.memberNameTC = category.categoryID;
                    info.memberName = category.categoryName;
                    info.memberType = EDeparmentMemberType.MemberGroup;
                    list.add(info);
                }
            }
        }

        return list;
    }

    /**
     * Pushes a category pseudo-node with id -1 and the given layerID, then redraws the breadcrumb
     * and shows that category's departments.
     */
    private void enterClassifyNode(String layerId, String name){
        DeptInfo siteNode = new DeptInfo();
        siteNode.departmentID = -1;
        siteNode.layerID = layerId;
        siteNode.departmentName = name;
        deptTree.add(siteNode);
        refreshTreeView();
        setCategoryDepartmentInfos(layerId);
    }

    /**
     * Descends into department id and reloads the screen for it.
     */
    private void enterNextNode(int id)
    {
        // At the root the trail is filled with the chosen department's path from its topmost
        // visible ancestor, using the same upward walk and cycle stop as bulidDeptTree; unlike
        // bulidDeptTree, the root entry is kept even when nothing is appended.
        if(deptTree.get(deptTree.size() - 1).departmentID == 0){// 当前为根节点时补全部门路径
            List<Integer> num = new ArrayList<Integer>();
            DeptInfo deptInfo = ContactModule.getInstance().getDepartment(id);
            while (deptInfo != null && !num.contains(deptInfo.departmentID))
            {
                num.add(deptInfo.departmentID);
                deptInfo = ContactModule.getInstance().getDepartment(deptInfo.parentID);
            }

            if (num.size() > 0)
            {   boolean visible = false;// 从第一个可见部门开始加入导航
                for (int i = num.size() - 1; i >= 0; i--)
                {
                    int departid = num.get(i);
                    if (!visible)
                    {
                        if (ContactModule.getInstance().isDeptVisibleExist(departid))
                        {
                            visible = true;
                        }

                    }
                    if (visible)
                    {
                        DeptInfo deptInfo3 = ContactModule.getInstance().getDepartment(departid);
                        deptTree.add(deptInfo3);
                    }
                }
            }
        }else{
            // Below the root only the chosen department itself is pushed.
            DeptInfo deptInfo = ContactModule.getInstance().getDepartment(id);
            deptTree.add(deptInfo);
        }

        refreshScreen(id);
    }

    @Override
    protected void setSelectButtonText()
    {
        // isAllSelected holds when the adapter's real count equals its checked count; for example
        // 5 members with 5 checked gives true, and an empty list with nothing checked also gives
        // true.
        boolean isAllSelected = false;
        if (adaptor != null && adaptor.getRealCount() == adaptor.getCheckedData().size())
        {// 部门人数等于勾选人数
            isAllSelected = true;
        }
        // When departments can be selected the first argument is always false; otherwise it is
        // isNoPersonMember.
        if (canSelectDept)
        {
            setAllSelectText(false,isAllSelected);
        }
        else
        {
            setAllSelectText(isNoPersonMember,isAllSelected);
        }
        // Without visible departments the call is repeated with true, replacing the values set
        // just above.
        if (!canVisibleDept)
        {//没有可见部门权限
            setAllSelectText(canVisibleDept?false:true,isAllSelected);
        }
    }

    /**
     * Returns true when no entry is a MemberUser, including for an empty list.
     */
    private boolean checkIfNoPersonMember(List<DepartmentMember6> list)
    {
        boolean flag = true;
        for (DepartmentMember6 e : list)
        {
            if (e.memberType == EDeparmentMemberType.MemberUser)
            {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * Maps each of the three registered actions to a handler message, so the refresh work runs
     * through handleMessage.
     */
    class InnerReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent){
            if (intent.getAction().equals("EWeixin.KK.deptMemberSyncFinish")){
                handler.sendEmptyMessage(REFRESH_DEPT_CONTENT);
            }else if (intent.getAction().equals("EWeixin.KK.departmentSyncFinish")){
                handler.sendEmptyMessage(REFRESH_SCREEN_CONTENT);
            }else if(intent.getAction().equals("EWeixin.KK.eweixin.contactorIconChange")){
                handler.sendEmptyMessage(REFRESH_CONTACTOR_ICON);
            }
        }
    };

    @Override
    protected void setActivityContentView()
    {
        setContentView(com.selnotix.kkplus.R.layout.select_dept_layout);
    }

    /**
     * Moves one level up the trail, or closes the screen when there is no parent entry.
     */
    @Override
    protected void onClickBack()
    {
        //判断是否有父部门
        int layerSize = deptTree.size() - 2;
        // With fewer than two trail entries there is no parent, for example only the root or an
        // empty trail.
        if(layerSize<0){
            finish();
            return;
        }

        // Example: the trail [root, 5, 12] gives layerSize 1, so the parent is 5, entry 12 is
        // popped and department 5 is reloaded.
        DeptInfo parentDeptInfo = deptTree.get(layerSize);
        int parentDeptId = parentDeptInfo.departmentID;
        // A parent category pseudo-node is restored by popping to it and reloading its category
        // departments, as the breadcrumb click does.
        if (parentDeptId == -1){
            while (deptTree.get(deptTree.size() - 1).departmentID != parentDeptId)
            {
                deptTree.remove(deptTree.size() - 1);
            }
            refreshTreeView();
            setCategoryDepartmentInfos(parentDeptInfo.layerID);
            return;
        }
        refreshDeptTree(parentDeptId);
    }

    /**
     * The system back key follows the same trail walk as the back button instead of closing the
     * screen at once.
     */
    @Override
    public void onBackPressed() {
        onClickBack();
    }

    /**
     * Handles the select-all checkbox for the rows of the current list.
     */
    @Override
    protected void selectAll(View v)
    {
        if (adaptor == null)
        {
            return;
        }
        boolean isChecked = ((CompoundButton) v).isChecked();
        ArrayList<ChatGroupMember> preselect = ChooseUtil.getInstance().getStickyList();
        ArrayList<ChatGroupMember> select = ChooseUtil.getInstance().getSelectList();
        if (isChecked)
        {
            ArrayList<ChatGroupMember> list = adaptor.getUncheckedData();
            // Checks the resulting total before adding anything; for example 3 sticky, 10 selected
            // and 40 unchecked rows give 53 to isMoreThanMax.
            if (isMoreThanMax(preselect.size() + select.size() + list.size()))
            {// 大于上限
                // Over the limit, the checkbox is reset after a 500 ms delay on the handler and
                // nothing is added.
                handler.postDelayed(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        allSelectCB.setChecked(false);
                    }
                }, 500);

                return;
            }

            for (ChatGroupMember data : list)
            {
                addContactorMemberAndRefreshScreenAll(data, contactorImageCallback);
            }

            selectAllRefresh();
        }
        else
        {
            // Unchecking removes every row in adaptor.infoList from the selection, each rebuilt as
            // a ChatGroupMember from its memberID, name and type.
            for (DepartmentMember6 data : adaptor.infoList)
            {
                ChatGroupMember item = new ChatGroupMember();
                item.memberID = data.memberID;
                item.name = data.memberName;
                // The type is mapped by ordinal, so both enums must declare their constants in the
                // same order.
                item.type = ChatGroupMember.ChatGroupMemberType.values()[data.memberType.ordinal()];
                removeContactorMemberAndRefreshScreenAll(item);
            }

            selectAllRefresh();
        }

        adaptor.notifyDataSetChanged();
        setSelectButtonText();
    }

    /**
     * After bulk changes, refreshes the selected-info display, then the adapter's checked list,
     * then changeNumber.
     */
    private void selectAllRefresh(){
        refreshSelectedInfo();
        setAdapterData();
        changeNumber();
    }

    /**
     * Keeps the parent class's refresh strategy unchanged.
     */
    @Override
    protected void addRefreshStrategy()
    {
        super.addRefreshStrategy();
    }


}
