/*
 * Lists the chat groups or discussion groups of one type, taken from ChatGroupModule, and either
 * returns the tapped group as the selection or opens that group so its members can be picked.
 * childOnCreate reads the intent extras, and initView then loads the list, wires up search and
 * builds the adapter. showList is shared by the adapter and the item-click handler, and the search
 * watcher refills it on each keystroke. In selection mode the tapped group becomes the only entry
 * in the shared ChooseUtil list before selectComplete runs. Otherwise SelectGroupPersonActivity is
 * started with the group id, the type and the dept flag.
 */
package com.lorretec.eweixin.portalUI.contact;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupSearchVO;

import java.util.ArrayList;
import java.util.List;

public class SelectGroupActivity extends BaseSelectActivity {
    public static final String TAG = "SelectGroupActivity";
    /**
     * Intent key for a ChatGroup.ChatGroupType. The same literal "group_type" is written by hand
     * when SelectGroupPersonActivity is started.
     */
    public static final String EXTRA_GROUP_TYPE = "group_type";

    public static final int REQUEST_CODE_MASK = 22000;

    /**
     * initView treats every value other than GROUP as a discussion group when it loads the list
     * and the title.
     */
    private ChatGroup.ChatGroupType mGroupType;

    private ListView listView;
    private GroupAdaptor adaptor;

    private LinearLayout titleBar;//标题布局
    private LinearLayout shadowLayer;//阴影层
    private TextView search_divider;//搜索布局上部分
    private EditText searchText;//搜索文本框
    private TextView noResultText;//没有结果
    private Button cancelButton;//取消

    /**
     * The full list from the module, set once in initView. The search watcher copies it back into
     * showList when the search text becomes empty.
     */
    List<ChatGroup> groupList;//全部群组
    /**
     * This same instance is given to the adapter when it is built, and setData passes it again.
     * Clearing and refilling it in place therefore changes what the list shows.
     */
    List<ChatGroup> showList = new ArrayList<>();//展示的群组
    private boolean selectGroup = false;//true:选择群聊，直接返回 false:进入群组选择成员
    String groupTypeStr;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        // The extras must be read before initView, because initView branches on mGroupType and
        // selectGroup.
        mGroupType = (ChatGroup.ChatGroupType) getIntent().getSerializableExtra(EXTRA_GROUP_TYPE);
        canSelectDept = getIntent().getBooleanExtra("canSelectDept", false);
        selectGroup = getIntent().getBooleanExtra("selectGroup", false);
        initView();

        setAllSelectText(true, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The rows are redrawn whenever the window regains focus, for example on return from
        // another screen, so they match the current selection.
        if (hasFocus) {
            adaptor.notifyDataSetChanged();
        }
    }

    @Override
    protected void setAdapterData() {
        ArrayList<ChatGroupMember> checkFlagList = ChooseUtil.getInstance().getSelectList();
        // adaptor is only created in initContentView, so the guard skips the call until then.
        if (adaptor != null) {
            adaptor.setSelected(checkFlagList);
        }
    }

    private void initView() {
        if (mGroupType == ChatGroup.ChatGroupType.GROUP) {
            groupList = ChatGroupModule.getInstance().getChatGroup();
            groupTypeStr = getResources().getString(R.string.m03_select_group);
        } else {
            groupList = ChatGroupModule.getInstance().getChatDiscussGroup();
            groupTypeStr = getResources().getString(R.string.m03_select_discuss_group);
        }
        // showList gets a copy of the elements rather than the groupList object, so search
        // filtering never changes groupList.
        showList.clear();
        showList.addAll(groupList);

        setTitleName(groupTypeStr);
        titleBar = (LinearLayout) findViewById(R.id.title_layout);
        LinearLayout searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        // The search bar is only offered when a single group is being picked.
        searchLayout.setVisibility(selectGroup ? View.VISIBLE : View.GONE);

        FrameLayout f1 = (FrameLayout) findViewById(com.jrmf360.rplib.R.id.fiter_button);
        // The empty-state frame is hidden by default. It is shown only when there are no groups,
        // with a message that depends on the group type.
        f1.setVisibility(View.GONE);
        if(showList.size() == 0){
            f1.setVisibility(View.VISIBLE);
            TextView textView = (TextView) findViewById(com.jrmf360.rplib.R.id.gesture_tip_layout);
            if (mGroupType == ChatGroup.ChatGroupType.GROUP) {
                textView.setText(getResources().getString(R.string.m03_no_group));
            } else {
                textView.setText(getResources().getString(R.string.m03_no_discuss));
            }

        }
        listView = (ListView) findViewById(com.jrmf360.rplib.R.id.finger_setting_text);
        // A ColorDrawable with color 0 is fully transparent, so tapped rows show no highlight.
        listView.setSelector(new ColorDrawable(0));

        initSearch();
        initContentView();
    }

    /**
     * 初始化搜索功能
     */
    private void initSearch() {
        search_divider = (TextView) findViewById(R.id.search_divider);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) search_divider.getLayoutParams();
        // The divider is sized to the status bar height, so it fills that space while the title
        // bar is hidden during search.
        linearParams.height = AndroidUtil.getStatusBarHeight(context);
        search_divider.setLayoutParams(linearParams);
        noResultText = (TextView) findViewById(com.jrmf360.rplib.R.id.function_space);//暂无搜索结果
        shadowLayer = (LinearLayout) findViewById(R.id.shadowLayer);
        searchText = (EditText) findViewById(com.ebensz.eink.R.id.edit_text);
        cancelButton = (Button) findViewById(com.jrmf360.rplib.R.id.see_source_pic);

        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus switches into search mode by hiding the title bar and showing the
                // shadow, the divider and the cancel button.
                if (hasFocus) {
                    titleBar.setVisibility(View.GONE);
                    shadowLayer.setVisibility(View.VISIBLE);
                    search_divider.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    hideSelectLine();
                } else {
                    showSelectLine();
                    // Clearing the text fires onTextChanged with an empty key, which restores the
                    // full list but makes the shadow visible. The visibility calls below must
                    // therefore come after setText so that the shadow ends up hidden.
                    searchText.setText("");
                    titleBar.setVisibility(View.VISIBLE);
                    shadowLayer.setVisibility(View.GONE);
                    search_divider.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    noResultText.setVisibility(View.GONE);
                }
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String key = s.toString();
                // An empty key restores every group. For example, typing "a" and then deleting it
                // brings back the full groupList.
                if ("".equals(key)) {
                    showList.clear();
                    showList.addAll(groupList);
                    adaptor.setData(showList);
                    shadowLayer.setVisibility(View.VISIBLE);
                    search_divider.setVisibility(View.VISIBLE);
                    noResultText.setVisibility(View.GONE);
                } else {
                    // The module search is limited to 100 results. The results are converted so
                    // the adapter and click handler can keep working with ChatGroup objects.
                    List<ChatGroupSearchVO> temp = ChatGroupModule.getInstance().searchGroupByName(key, mGroupType, 100);
                    List<ChatGroup> cgList = convert2ChatGroup(temp);
                    showList.clear();
                    showList.addAll(cgList);
                    adaptor.setData(showList);
                    // The shadow is removed once a key is typed, so the result rows below it can
                    // be tapped.
                    shadowLayer.setVisibility(View.GONE);
                    // If nothing matches, the no-result message is shown. Otherwise it is hidden,
                    // so a message from an earlier keystroke does not linger.
                    if (cgList.size() == 0) {
                        noResultText.setVisibility(View.VISIBLE);
                        noResultText.setText(getResources().getString(R.string.m03_search_result_nothing));
                    } else {
                        noResultText.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The list is already filtered on every keystroke, so the search key only hides
                // the keyboard. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInputKeyboard();
                    return true;
                }
                return false;
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputKeyboard();
                // Clearing focus runs the focus-lost branch above, which resets the text, the list
                // and the title bar.
                searchText.clearFocus();
            }
        });
        shadowLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the shadow leaves search the same way the cancel button does.
                hideSoftInputKeyboard();
                searchText.clearFocus();
            }
        });
    }

    /**
     * Only id, name and type are filled in. The type comes from mGroupType, because getView passes
     * group.type to getChatGroupIcon.
     */
    private List<ChatGroup> convert2ChatGroup(List<ChatGroupSearchVO> cgList) {
        List<ChatGroup> groupList = new ArrayList<ChatGroup>();
        for (ChatGroupSearchVO chatGroupSearchVO : cgList) {
            ChatGroup group = new ChatGroup();
            group.id = chatGroupSearchVO.getGroupID();
            group.name = chatGroupSearchVO.getGroupName();
            group.type = mGroupType;
            groupList.add(group);
        }
        return groupList;
    }

    private void initContentView() {
        // The adapter shares showList by reference, so the adapter and the click handler index the
        // same elements.
        adaptor = new GroupAdaptor(curContext, showList, checkBoxCallback);
        listView.setAdapter(adaptor);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectGroup) {
                    // The shared selection is cleared before the tapped group is added, so any
                    // earlier choices are dropped and exactly one entry is returned.
                    ArrayList<ChatGroupMember> chatGroupMemberList = ChooseUtil.getInstance().getSelectList();
                    final ChatGroup group = showList.get(position);
                    ChatGroupMember cgm = new ChatGroupMember();
                    cgm.memberID = group.id;
                    cgm.name = group.name;
                    // cgm.type is set only for GROUP and DISCUSS. For any other type it keeps its
                    // default value.
                    if (mGroupType == ChatGroup.ChatGroupType.GROUP) {
                        cgm.type = ChatGroupMember.ChatGroupMemberType.GROUP;
                    } else if (mGroupType == ChatGroup.ChatGroupType.DISCUSS) {
                        cgm.type = ChatGroupMember.ChatGroupMemberType.DISCUSS;
                    }
                    chatGroupMemberList.clear();
                    chatGroupMemberList.add(cgm);
                    selectComplete();
                } else {
                    Intent intent = new Intent(SelectGroupActivity.this, SelectGroupPersonActivity.class);
                    // getItem reads the same list as showList, so the position maps to the group
                    // that was tapped.
                    intent.putExtra("groupId", ((ChatGroup) adaptor.getItem(position)).id);
                    intent.putExtra("group_type", mGroupType);
                    intent.putExtra("canSelectDept", canSelectDept);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void setActivityContentView() {
        setContentView(R.layout.select_group_layout);
    }

    @Override
    protected void selectAll(View v) {

    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        // finish is called after the base back handling, so this screen is always closed on back.
        finish();
    }

    @Override
    protected void setSelectButtonText() {
    }

    class GroupAdaptor extends BaseAdapter {

        /**
         * Points at the activity's showList, both from the constructor and from every setData
         * call.
         */
        List<ChatGroup> gList;
        Context context;
        CheckBoxCallback checkBoxCallback;
        /**
         * setSelected replaces this with the shared selection list itself rather than a copy, so
         * later changes to that list show on the next redraw.
         */
        List<ChatGroupMember> checkFlagList = new ArrayList<>();

        public GroupAdaptor(Context context, List<ChatGroup> gList) {
            this.gList = gList;
            this.context = context;
        }

        public GroupAdaptor(Context context, List<ChatGroup> gList, CheckBoxCallback checkBoxCallback) {
            this.gList = gList;
            this.context = context;
            this.checkBoxCallback = checkBoxCallback;
        }

        public void setSelected(ArrayList<ChatGroupMember> selectList) {
            // The reference is stored, and notifyDataSetChanged redraws the visible rows against
            // it.
            this.checkFlagList = selectList;
            notifyDataSetChanged();
        }

        public void setData(List<ChatGroup> gList) {
            this.gList = gList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return gList.size();
        }

        @Override
        public Object getItem(int position) {
            return gList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the row id, so ids are not stable when the list is
            // refiltered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only a missing one is inflated. Its child views are
            // looked up again on every bind.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.contact_item_layout, null);
            }
            ChatGroup group = gList.get(position);
            //图片
            ImageView pv = (ImageView) convertView.findViewById(androidx.emoji.R.id.icon);
            TextView item_name = (TextView) convertView.findViewById(com.jrmf360.rplib.R.id.vpn_username);
            TextView title = (TextView) convertView.findViewById(androidx.emoji.R.id.title);
            ImageView next = (ImageView) convertView.findViewById(com.jrmf360.rplib.R.id.low_char_row_three_5);
            LinearLayout iv_attachment = (LinearLayout) convertView.findViewById(com.jrmf360.rplib.R.id.iv_attachment);
            // The icon is fetched on each bind using the group's id and type.
            Bitmap userIconBit = ChatGroupModule.getInstance().getChatGroupIcon(group.id, group.type);
            pv.setImageBitmap(userIconBit);
            // The fixed size settings are reapplied on every bind, so recycled rows get the same
            // icon, text and row sizing as new ones.
            BaseRefreshStrategy imageStrategy = new ImageSizeStrategy(40);
            BaseRefreshStrategy textStrategy = new TextSizeStrategy(17);
            BaseRefreshStrategy layoutStrategy = new LayoutSizeStrategy(0, 65, 67, 69);
            imageStrategy.refreshSelf(pv);
            textStrategy.refreshSelf(item_name);
            layoutStrategy.refreshSelf(iv_attachment);

            item_name.setText(group.name);
            item_name.setGravity(Gravity.CENTER_VERTICAL);
            title.setVisibility(View.GONE);
            // The forward arrow is hidden in selection mode, because a tap there returns a result
            // instead of opening another screen.
            next.setVisibility(selectGroup ? View.GONE : View.VISIBLE);
            for (ChatGroupMember member : checkFlagList) {
                if (member.memberID == group.id) {
                    if (member.type == ChatGroupMember.ChatGroupMemberType.GROUP || member.type == ChatGroupMember.ChatGroupMemberType.DISCUSS) {
                        break;
                    }
                }
            }
            return convertView;
        }


    }
}
