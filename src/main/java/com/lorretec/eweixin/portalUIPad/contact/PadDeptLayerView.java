/*
 * Shows a drill-down company directory: a horizontal breadcrumb row built from deptTree, from the
 * root entry (id 0, labelled contactName) to the current node, and a ListView of the current
 * node's members. showView builds the path and the adaptor that later taps and refreshes reuse.
 * Tapping a user row reports it through OnItemClickListener, tapping a department or category row
 * pushes it onto the path, and tapping a breadcrumb or calling onClickBack pops back. The receiver
 * registered in init turns sync-finished and icon-change broadcasts into handler messages that
 * reload the list, rebuild the whole path, or repaint rows. release must be called to unregister
 * that receiver.
 */
package com.lorretec.eweixin.portalUIPad.contact;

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
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptAddress;
import com.lorretec.eweixin.portal.contact.DeptCategory;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.contact.CheckBoxCallback;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.contact.DeptListAdaptor;

import java.util.ArrayList;
import java.util.List;

public class PadDeptLayerView extends FrameLayout {

    /**
     * Callbacks to the host; address coordinates arrive as strings made by concatenating the
     * numeric values with "".
     */
    public static interface OnItemClickListener {

        void onAddressClick(String longitude, String latitude, String name);

        void onPersonClick(int memberID);
    }

    /**
     * Breadcrumb path: the last entry is the node being shown. Entries with departmentID -1 are
     * category pseudo-nodes whose layerID holds the category ID. An empty list means no visible
     * department, and the no-permission prompt is shown.
     */
    private List<DeptInfo> deptTree;

    LinearLayout deptLayer;
    private LinearLayout deptTreeLayout;
    private HorizontalScrollView scrollView;
    private ListView listView;
    private DeptListAdaptor adaptor;
    private Context mContext;

    private InnerReceiver receiver;
    /**
     * Kept with toInitDeptId so REFRESH_SCREEN_CONTENT can rebuild the view with the same
     * arguments as the last showView call.
     */
    private boolean toMyDepartmentFlag = false;


    /**
     * Offset that keeps these message codes apart from small values of Message.what.
     */
    public final static int HANDLE_MASK = 10000;
    //处理刷新部分内容的消息
    public final static int REFRESH_DEPT_CONTENT = 1 + HANDLE_MASK;
    //刷新联系人头像的消息
    public final static int REFRESH_CONTACTOR_ICON = 2 + HANDLE_MASK;
    //刷新整个界面的消息
    public final static int REFRESH_SCREEN_CONTENT = 3 + HANDLE_MASK;


    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * this view. Broadcasts are relayed through it before the UI is touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REFRESH_DEPT_CONTENT) {
                // The loading frame shown by syncDataAndRefreshView is hidden first, so it also
                // goes away when the early return below is taken.
                loadingFrame.setVisibility(View.GONE);
                // Category nodes (-1) show department lists from getAllDepartmentByCategory, not
                // member lists, so a member sync must not replace their contents.
                if (deptTree.isEmpty() || deptTree.get(deptTree.size() - 1).departmentID == -1) {
                    return;
                }
                int dpid = deptTree.get(deptTree.size() - 1).departmentID;
                List<DepartmentMember6> datas = getContactorDeptDatas(dpid);
                adaptor.setData(datas);

                if (datas == null || datas.size() == 0) {
                    noMember.setVisibility(View.VISIBLE);
                } else {
                    noMember.setVisibility(View.GONE);
                }
            } else if (msg.what == REFRESH_CONTACTOR_ICON) {
                if (adaptor != null) {
                    adaptor.notifyDataSetChanged();
                }
            } else if (msg.what == REFRESH_SCREEN_CONTENT) {
                // A department sync rebuilds the path from its start point, so any navigation
                // inside the view is reset.
                showView(toMyDepartmentFlag, toInitDeptId);
            }
        }

    };
    private OnItemClickListener listener;
    LinearLayout noMember;
    LinearLayout loadingFrame, location_layer;
    private String contactName;

    /**
     * The listener may stay null; person and address clicks are then ignored, because every use
     * checks for null.
     */
    public void setItemClickListener(OnItemClickListener listener) {


        this.listener = listener;
    }


    /**
     * Undoes the registerReceiver call in init; the host calls this when the view is discarded.
     */
    public void release() {
        if (receiver != null)
            mContext.unregisterReceiver(receiver);
    }

    public PadDeptLayerView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public PadDeptLayerView(Context context, AttributeSet attrs ) {
        super(context, attrs);
        mContext = context;
        init(context);
    }


    public PadDeptLayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        deptTree = new ArrayList<DeptInfo>();
        receiver = new InnerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK.deptMemberSyncFinish");
        filter.addAction("EWeixin.KK.departmentSyncFinish");
        filter.addAction("EWeixin.KK.eweixin.contactorIconChange");
        // The permission argument limits delivery to senders holding Constants.KK_BC_SECURE, and
        // the null scheduler makes onReceive run on the main thread.
        context.registerReceiver(receiver, filter, Constants.KK_BC_SECURE, null);

        // Inflated without a parent and then added, so this FrameLayout holds the layout as a
        // single child.
        View rootView = inflate(context, R.layout.pad_dept_view, null);
        addView(rootView);
        deptLayer = (LinearLayout) rootView.findViewById(R.id.bar_notify_switch);
        deptTreeLayout = (LinearLayout) rootView.findViewById(R.id.scrollLine);
        loadingFrame = (LinearLayout) rootView.findViewById(R.id.menu3);
        noMember = (LinearLayout) rootView.findViewById(R.id.layout_function);
        listView = (ListView) rootView.findViewById(R.id.back);
        scrollView = (HorizontalScrollView) rootView.findViewById(R.id.scrollView);
        userPrompt = (TextView) rootView.findViewById(R.id.user_prompt);
        location_layer = (LinearLayout) rootView.findViewById(R.id.ll_urltip);
        // A transparent ColorDrawable removes the default row press highlight.
        listView.setSelector(new ColorDrawable(0));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                // Group rows use special IDs: -2 is a category row carrying the category ID in
                // memberNameTC, -1 is the category header row added by getContactorDeptDatas, and
                // -9999 is also not enterable. Any other group ID is a department.
                DepartmentMember6 member = (DepartmentMember6) adaptor.getItem(position);
                if (member.memberType == EDeparmentMemberType.MemberUser) {
                    if (listener != null) {
                        listener.onPersonClick(member.memberID);
                    }
                } else {
                    //-2表示分类节点，-9999和-1不可进入
                    if (-9999 != member.memberID && -1 != member.memberID) {
                        if (-2 == member.memberID) {
                            String id = member.memberNameTC;
                            String name = member.memberName;
                            enterClassifyNode(id, name);
                        } else
                            enterNextNode(member.memberID);
                    }
                }
            }
        });
        // The directory title comes from global config chosen by the current language, for example
        // the _zh key for any non-English language. If the value is empty, a string resource is
        // used instead.
        if (LanguageManager.getInstance().getCurrLanguage() != LanguageManager.Language.en) {
            contactName = ConfigManager.getInstance().getGlobalConfig("kk_config_client_contact_name_zh");
        } else {
            contactName = ConfigManager.getInstance().getGlobalConfig("kk_config_client_contact_name_en");
        }
        if (TextUtils.isEmpty(contactName))
            contactName = context.getString(R.string.m03_company_contact);
    }

    private boolean isSelect = false;
    private boolean canSelectDept = false;
    private CheckBoxCallback callBack;
    private float textSize = 17;

    /**
     * Turns on selection mode. It takes effect only when initContentView builds a new adaptor,
     * that is, on the next showView call.
     */
    public void setSelect(boolean canSelectDept, CheckBoxCallback callBack) {
        isSelect = true;
        this.canSelectDept = canSelectDept;
        this.callBack = callBack;
    }

    /**
     * initDeptId 0 means start at the root unless toMyDepartment asks for the user's default
     * department.
     */
    public void showView(boolean toMyDepartment) {
        showView(toMyDepartment, 0);
    }

    private int toInitDeptId = 0;
    private TextView userPrompt;

    /**
     * Starts from scratch with one of three paths: root plus the ancestor chain of the user's
     * default department (the flag wins over initDeptId), root plus the chain of initDeptId, or
     * root alone. If the module reports no visible departments, nothing is added. If bulidDeptTree
     * adds nothing, it also drops the root. Either way the path ends up empty and the
     * no-permission prompt replaces the list.
     */
    public void showView(boolean toMyDepartmentFlag, int initDeptId) {
        deptTree.clear();
        this.toMyDepartmentFlag = toMyDepartmentFlag;
        toInitDeptId = initDeptId;
        deptTreeLayout.removeAllViews();
        //如果所一个组织结构的有可见节点就显示相应的部门信息
        if (ContactModule.getInstance().getDeptVisible().size() > 0) {
            if (this.toMyDepartmentFlag) {

                DeptInfo deptInfo = new DeptInfo();
                deptInfo.departmentID = 0;
                deptInfo.departmentName = contactName;

                deptTree.add(deptInfo);
                bulidDeptTree(ContactModule.getInstance().getPersonDefaultDepartment(UserManager.getInstance().getCurrUserID()));
            } else if (initDeptId != 0) {
                DeptInfo deptInfo = new DeptInfo();
                deptInfo.departmentID = 0;
                deptInfo.departmentName = contactName;

                deptTree.add(deptInfo);
                bulidDeptTree(ContactModule.getInstance().getDepartment(initDeptId));
            } else {
                DeptInfo deptInfo = new DeptInfo();
                deptInfo.departmentID = 0;
                deptInfo.departmentName = contactName;
                deptTree.add(deptInfo);
            }
        }

        if (deptTree.size() == 0) {
            deptLayer.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            userPrompt.setText(mContext.getString(R.string.m03_no_permission));
            userPrompt.setVisibility(View.VISIBLE);
        } else {
            deptLayer.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            userPrompt.setVisibility(View.GONE);
            refreshTreeView();

            initContentView();
        }
    }

    /**
     * Builds a fresh adaptor for the last path entry. In selection mode it also receives
     * ChooseUtil's sticky and selected lists and the checkbox callback.
     */
    private void initContentView() {
        DeptInfo deptInfo = deptTree.get(deptTree.size() - 1);
        List<DepartmentMember6> list = getContactorDeptDatas(deptInfo.departmentID);

        if (isSelect) {
            ArrayList<ChatGroupMember> gList = ChooseUtil.getInstance().getStickyList();
            ArrayList<ChatGroupMember> sList = ChooseUtil.getInstance().getSelectList();
            adaptor = new DeptListAdaptor(mContext, list, true, gList, sList, callBack);
            adaptor.setCanSelectDept(canSelectDept);
        } else
            adaptor = new DeptListAdaptor(mContext, list);
        listView.setAdapter(adaptor);

    }

    /**
     * ID of the last path entry as of the latest refreshTreeView; a breadcrumb carrying this ID
     * ignores clicks.
     */
    private int currentNodeId;

    /**
     * Each redraw asks the module to sync the current department's members. Category nodes (-1)
     * are skipped. The result comes back as a deptMemberSyncFinish broadcast, which becomes
     * REFRESH_DEPT_CONTENT. It then recreates one TextView per path entry and the address rows of
     * the last entry.
     */
    private void refreshTreeView() {
        DeptInfo lastNode = deptTree.get(deptTree.size() - 1);
        currentNodeId = lastNode.departmentID;
        //每次刷新列表界面时，都同步一下当前部门的成员
        if (currentNodeId >= 0) {
            ContactModule.getInstance().syncDepartmentMember(currentNodeId);
        }
        deptTreeLayout.removeAllViews();
        for (int i = 0, j = deptTree.size(); i < j; i++) {
            final DeptInfo dept = deptTree.get(i);
            TextView textView = new TextView(mContext);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
            textView.setTextColor(mContext.getColor(R.color.skin_kk_main_color));
            textView.setText(dept.departmentName);

            Drawable dr = mContext.getDrawable(R.color.text_filemanger_color_blue);
            // setCompoundDrawables uses the drawable's own bounds, so they must be set here or the
            // arrow would not be drawn at its minimum size.
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            textView.setCompoundDrawables(null, null, dr, null);
            int padding = AndroidUtil.dip2px(mContext, 6);
            textView.setCompoundDrawablePadding(padding);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(padding, 0, 0, 0);

            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(layoutParams);
            // The current node's crumb is gray and has no trailing arrow, marking the end of the
            // path.
            if (i == deptTree.size() - 1) {
                textView.setTextColor(mContext.getColor(R.color.text_color_gray));
                textView.setCompoundDrawables(null, null, null, null);
            }

            textView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (currentNodeId == dept.departmentID)
                        return;

                    // For a category crumb, pop until it is on top, then reload the category's
                    // departments directly. refreshDeptTree would load a member list for id -1
                    // instead.
                    if (dept.departmentID == -1) {
                        while (deptTree.get(deptTree.size() - 1).departmentID != dept.departmentID) {
                            deptTree.remove(deptTree.size() - 1);
                        }
                        refreshTreeView();
                        setCategoryDepartmentInfos(dept.layerID);
                    } else
                        refreshDeptTree(dept.departmentID);
                }

            });
            deptTreeLayout.addView(textView);
        }
        // Posted so the scroll runs after layout has measured the new crumbs. Scrolling to the
        // full width brings the rightmost crumb into view, and the list is reset to its first row.
        deptTreeLayout.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(deptTreeLayout.getWidth(), 0);
                listView.setSelection(0);
            }
        });

        // Address rows for the current node. Each clickable row carries its DeptAddress as a tag,
        // so the shared listener code reads the right address back from the view.
        location_layer.removeAllViews();
        DeptAddress[] addressList = lastNode.address;
        if (addressList != null && addressList.length > 0) {
            int size = addressList.length;
            for (int i = 0; i < size; i++) {
                DeptAddress address = addressList[i];
                FrameLayout frameLayout = (FrameLayout) View.inflate(mContext, R.layout.m03_dept_location, null);
                TextView addressText = (TextView) frameLayout.findViewById(R.id.message_at_me);
                addressText.setText(address.name);
                RelativeLayout ll_aboutus = (RelativeLayout) frameLayout.findViewById(R.id.top_space);
                ll_aboutus.setTag(address);
                ll_aboutus.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeptAddress address = (DeptAddress) v.getTag();
                        if (address != null) {
                            // Without map capability a toast is shown and the listener is not
                            // called.
                            if (!UserSettingModule.getInstance().hasBaiduMapAbility()) {
                                Toast.makeText(mContext, mContext.getString(R.string.m05_no_function_map), Toast.LENGTH_SHORT).show();
                            } else {
                                if (listener != null) {
                                    listener.onAddressClick(address.longitude + "", address.latitude + "", address.name);
                                }
                            }
                        }
                    }
                });
                // Width -1 is MATCH_PARENT, and each row is 50dp tall.
                location_layer.addView(frameLayout, -1, AndroidUtil.dip2px(mContext, 50));
            }


        }
    }

    /**
     * 构建部门树结构
     */
    private void bulidDeptTree(DeptInfo node) {
        // Climbs parent links from node upward, collecting IDs child-first. It stops at a missing
        // department or at an ID already seen, so a parent cycle cannot loop forever.
        List<Integer> keyList = new ArrayList<>();
        for (; ; ) {
            if (node == null)
                break;

            if (keyList.contains(node.departmentID))
                break;

            keyList.add(node.departmentID);
            node = ContactModule.getInstance().getDepartment(node.parentID);

        }

        // Walks the chain from the top ancestor down. From the first visible department onward,
        // that department and every one below it are appended. For example, keyList [30, 20, 10]
        // with 10 invisible and 20 visible adds 20 then 30 after the root.
        if (keyList.size() > 0) {
            boolean existVisible = false;
            //从最后开始找
            //条件是列表当中如果有可见的部门节点的时候就把这个部门节点放到部门树当中去
            for (int i = keyList.size() - 1; i >= 0; i--) {
                int deptID = keyList.get(i);
                if (!existVisible)
                    existVisible = ContactModule.getInstance().isDeptVisibleExist(deptID);

                if (existVisible) {
                    DeptInfo deptInfo = ContactModule.getInstance().getDepartment(deptID);
                    deptTree.add(deptInfo);
                }
            }
        }

        // If only the root entry added by showView remains, no visible department was found and
        // the path is emptied.
        if (deptTree.size() == 1)
            deptTree.remove(0);
    }

    /**
     * Precondition: dptId is somewhere in the path. Entries above it are popped until it is the
     * last one, then the crumbs and list are refreshed.
     */
    private void refreshDeptTree(int dptId) {
        while (true) {
            if (deptTree.get(deptTree.size() - 1).departmentID == dptId)
                break;

            deptTree.remove(deptTree.size() - 1);
        }
        refreshScreen(dptId);
    }

    /**
     * Shows the departments of a category and toggles the empty hint. The loading frame is left as
     * it is.
     */
    private void setCategoryDepartmentInfos(String categoryID) {
        List<DepartmentMember6> d = ContactModule.getInstance().getAllDepartmentByCategory(categoryID);
        adaptor.setData(d);

        if (d == null || d.size() == 0)
            noMember.setVisibility(View.VISIBLE);
        else
            noMember.setVisibility(View.GONE);
    }


    /**
     * 刷新部门内容
     */
    private void refreshScreen(final int dpId) {
        // The order matters: refreshTreeView starts the member sync, and the cached members are
        // shown right away while the sync runs.
        refreshTreeView();
        syncDataAndRefreshView(dpId);
    }

    private void syncDataAndRefreshView(int dpId) {
        List<DepartmentMember6> datas = getContactorDeptDatas(dpId);
        adaptor.setData(datas);
        // An empty cache shows the loading frame and hides the empty hint; REFRESH_DEPT_CONTENT
        // later hides the loading frame and decides the hint from the synced data.
        if (datas == null || datas.size() == 0)
            loadingFrame.setVisibility(View.VISIBLE);
        else
            loadingFrame.setVisibility(View.GONE);
        noMember.setVisibility(View.GONE);
    }


    /**
     * 获取部门成员
     */
    private List<DepartmentMember6> getContactorDeptDatas(int dpId) {
        // Only the root (id 0) gets extra rows after its members: one header row with id -1, then
        // one -2 row per category. With two categories, three rows are appended.
        List<DepartmentMember6> datas = ContactModule.getInstance().getDepartMembers(dpId, 0, -1);
        if (dpId == 0) {
            List<DeptCategory> categoryList = ContactModule.getInstance().getAllCategory();
            if (categoryList.size() > 0) {
                DepartmentMember6 memberCategory;
                DepartmentMember6 member = new DepartmentMember6();
                member.memberID = -1;
                member.memberName = mContext.getString(R.string.m03_dept_category_title);
                member.memberType = EDeparmentMemberType.MemberGroup;
                datas.add(member);
                for (DeptCategory deptCategory : categoryList) {
                    memberCategory = new DepartmentMember6();
                    memberCategory.memberID = -2;
                    memberCategory.memberNameTC = deptCategory.categoryID;
                    memberCategory.memberName = deptCategory.categoryName;
                    memberCategory.memberType = EDeparmentMemberType.MemberGroup;
                    datas.add(memberCategory);
                }
            }
        }
        return datas;
    }

    /**
     * Pushes a category pseudo-node; its -1 ID makes refreshTreeView skip the member sync, and the
     * category ID is kept in layerID for later crumb and back clicks.
     */
    private void enterClassifyNode(String cateId, String categoryName) {
        DeptInfo deptInfo = new DeptInfo();
        deptInfo.departmentID = -1;
        deptInfo.layerID = cateId;
        deptInfo.departmentName = categoryName;
        deptTree.add(deptInfo);
        refreshTreeView();
        setCategoryDepartmentInfos(cateId);
    }


    /**
     * 点击item，进入下级节点
     */
    private void enterNextNode(int dpId) {
        // From the root, the tapped department is added together with its visible ancestors, using
        // the same climb as bulidDeptTree but without dropping the root. From any other node, the
        // tapped child is simply pushed. If no visible department is found, nothing is pushed, yet
        // dpId's members are still shown under the unchanged path.
        DeptInfo lastNode = deptTree.get(deptTree.size() - 1);
        if (lastNode.departmentID == 0) {
            List<Integer> keyList = new ArrayList<>();

            DeptInfo node = ContactModule.getInstance().getDepartment(dpId);
            for (; ; ) {
                if (node == null)
                    break;

                if (keyList.contains(node.departmentID))
                    break;

                keyList.add(node.departmentID);
                node = ContactModule.getInstance().getDepartment(node.parentID);

            }

            if (keyList.size() > 0) {
                boolean existVisible = false;
                for (int i = keyList.size() - 1; i >= 0; i--) {
                    int deptID = keyList.get(i);
                    if (!existVisible)
                        existVisible = ContactModule.getInstance().isDeptVisibleExist(deptID);

                    if (existVisible) {
                        DeptInfo deptInfo = ContactModule.getInstance().getDepartment(deptID);
                        deptTree.add(deptInfo);
                    }
                }
            }
        } else
            deptTree.add(ContactModule.getInstance().getDepartment(dpId));

        refreshScreen(dpId);
    }


    /**
     * Goes to the entry below the current one. With rootDept -1, a path of one entry gives index
     * -1 and nothing happens. For example, path [0, 10, 20] gives index 1 and refreshDeptTree(10).
     */
    protected void onClickBack() {
        int index = deptTree.size() - 2;
        if (index < rootDept + 1) {
            return;
        }
        int id = deptTree.get(index).departmentID;
        // A category parent is restored by popping to it and reloading its department list, as the
        // category crumb click does.
        if (id == -1) {
            while (deptTree.get(deptTree.size() - 1).departmentID != id) {
                deptTree.remove(deptTree.size() - 1);
            }
            refreshTreeView();
            setCategoryDepartmentInfos(deptTree.get(index).layerID);

        } else {
            refreshDeptTree(id);
        }
    }


    /**
     * Lowest index onClickBack may return to, minus one; at -1, back can reach index 0, the root.
     */
    private int rootDept = -1;


    /**
     * Maps each registered action to its handler message; actions not in the filter are ignored.
     */
    class InnerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("EWeixin.KK.deptMemberSyncFinish")) {
                handler.sendEmptyMessage(REFRESH_DEPT_CONTENT);
            } else if (intent.getAction().equals("EWeixin.KK.departmentSyncFinish")) {
                handler.sendEmptyMessage(REFRESH_SCREEN_CONTENT);
            } else if (intent.getAction().equals("EWeixin.KK.eweixin.contactorIconChange")) {
                handler.sendEmptyMessage(REFRESH_CONTACTOR_ICON);
            }

        }
    }
}
